#version 100
precision mediump float;

// colour on unit 0, ripple normals on unit 1 scrolled by time0; alpha fades the whole
uniform sampler2D tex0;
uniform sampler2D tex1;
uniform float time0;
uniform float alpha;

varying vec2 v_texcoord;
varying float v_rim;

void main()
{
	vec2 ripple = texture2D(tex1, v_texcoord + vec2(time0 * 0.01, 0.0)).xy * 2.0 - 1.0;
	vec4 c = texture2D(tex0, v_texcoord + ripple * 0.05 + vec2(0.0, time0 * 0.005));
	gl_FragColor = c * (0.5 + 0.5 * v_rim) * clamp(alpha, 0.0, 1.0);
}
