#version 100
// Dissolve of a dying actor (Effetti_Erosione): the mesh drawn with the actor's MVP.
uniform mat4 ModelViewProjectionMatrix;

attribute vec3 s_xyz;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;

void main()
{
	v_texcoord = s_texcoord;
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
