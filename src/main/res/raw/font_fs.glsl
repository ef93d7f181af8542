#version 100
precision mediump float;

// Shared by font_vs (Sprite, FontGPU) and sprite_3d_vs (Sprite3D).
// colore tints the texture; alpha is the fade amount: 0 shows the texture as it is,
// 1 hides it. Colour and alpha fade together, as the callers blend with GL_ONE.
uniform sampler2D tex0;
uniform vec3 colore;
uniform float alpha;

varying vec2 v_texcoord;

void main()
{
	vec4 c = texture2D(tex0, v_texcoord) * vec4(colore, 1.0);
	gl_FragColor = c * (1.0 - clamp(alpha, 0.0, 1.0));
}
