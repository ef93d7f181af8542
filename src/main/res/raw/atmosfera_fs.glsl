#version 100
precision mediump float;

// color: the atmosphere colour; thicker (more opaque) towards the rim, brighter on the sun side
uniform vec3 color;

varying vec3 v_normal;
varying vec3 v_eye;
varying vec3 v_tolight;

void main()
{
	vec3 n = normalize(v_normal);
	float rim = 1.0 - abs(dot(n, normalize(v_eye)));
	float lit = 0.2 + 0.8 * max(dot(n, normalize(v_tolight)), 0.0);
	gl_FragColor = vec4(color * lit, rim * rim * lit);
}
