#version 100
// CPU particles (Particles): quads already built in the world, colour in s_normal (rgba).
// No caller sets a uniform for this program; ModelViewProjectionMatrix is the name to set.
uniform mat4 ModelViewProjectionMatrix;

attribute vec3 s_xyz;
attribute vec2 s_texcoord;
attribute vec4 s_normal;

varying vec2 v_texcoord;
varying vec4 v_color;

void main()
{
	v_texcoord = s_texcoord;
	v_color = s_normal;
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
