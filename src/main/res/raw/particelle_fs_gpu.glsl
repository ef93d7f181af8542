#version 100
precision mediump float;

// particle texture on unit 0, dimmed as the particle ages (additive blending)
uniform sampler2D tex0;

varying vec2 v_texcoord;
varying float v_fade;

void main()
{
	gl_FragColor = texture2D(tex0, v_texcoord) * v_fade;
}
