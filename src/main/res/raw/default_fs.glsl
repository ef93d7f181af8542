#version 100
precision mediump float;

// texture on unit 0
uniform sampler2D tex0;

varying vec2 v_texcoord;

void main()
{
	gl_FragColor = texture2D(tex0, v_texcoord);
}
