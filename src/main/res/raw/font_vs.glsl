#version 100
// Screen quads: glyphs (FontGPU) and 2D sprites (Sprite).
// modelMat carries ortho * translate * scale.
uniform mat4 modelMat;

attribute vec3 s_xyz;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;

void main()
{
	v_texcoord = s_texcoord;
	gl_Position = modelMat * vec4(s_xyz, 1.0);
}
