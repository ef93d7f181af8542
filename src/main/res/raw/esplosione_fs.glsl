#version 100
precision mediump float;

// alpha grows with the effect's age: up to 1 the texture shows fully, then it fades as 1/alpha
uniform sampler2D tex0;
uniform float alpha;

varying vec2 v_texcoord;

void main()
{
	gl_FragColor = texture2D(tex0, v_texcoord) / max(alpha, 1.0);
}
