#version 100
// Expanding shells (Effetti_Esplosione) and teleport rings (Effetti_Teletrasporto).
// time is the scale of the mesh about its origin.
uniform mat4 ModelViewProjection;
uniform float time;

attribute vec3 s_xyz;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;

void main()
{
	v_texcoord = s_texcoord;
	gl_Position = ModelViewProjection * vec4(s_xyz * time, 1.0);
}
