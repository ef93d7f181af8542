#version 100
// Surprise boxes: textured mesh tinted with Material (rgb colour, a fade).
// view_position (the camera) is set by the caller but no model matrix is, so it is not used.
uniform mat4 ModelViewProjectionMatrix;

attribute vec3 s_xyz;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;

void main()
{
	v_texcoord = s_texcoord;
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
