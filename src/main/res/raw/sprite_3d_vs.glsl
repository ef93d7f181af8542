#version 100
// Camera-facing quad in the world (Sprite3D), drawn with font_fs.
// ModelViewProjectionMatrix already holds the sprite position (Actor.PrepareForRender),
// so the quad corner is only turned (rotation about z, then to face the camera) and sized.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 view_inverse_matrix;
uniform mat4 rotation;
uniform float particleSize;

attribute vec3 s_xyz;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;

void main()
{
	v_texcoord = s_texcoord;
	// w = 0: directions only, the translations drop out
	vec4 corner = rotation * vec4(s_xyz.xy * particleSize, 0.0, 0.0);
	vec3 offset = (view_inverse_matrix * corner).xyz;
	gl_Position = ModelViewProjectionMatrix * vec4(offset, 1.0);
}
