#version 100
// Earth-like planet (Pianeta TYPE_TERRA). rotationMatrix turns the normal into the world,
// where lightVec (the sun direction) lights it. ModelViewMatrix (the view only) is not needed.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 rotationMatrix;

attribute vec3 s_xyz;
attribute vec3 s_normal;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;
varying vec3 v_normal;

void main()
{
	v_texcoord = s_texcoord;
	v_normal = (rotationMatrix * vec4(s_normal, 0.0)).xyz;
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
