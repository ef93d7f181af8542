#version 100
precision mediump float;

uniform sampler2D tex0;

varying vec2 v_texcoord;
varying vec4 v_color;

void main()
{
	gl_FragColor = texture2D(tex0, v_texcoord) * v_color;
}
