#version 100
precision mediump float;

// 2D texture on unit 0, cube map on unit 1; rainbowiness is the reflection share
uniform sampler2D tex0;
uniform samplerCube tex1;
uniform float rainbowiness;

varying vec2 v_texcoord;
varying vec3 v_normal;
varying vec3 v_eye;

void main()
{
	vec3 r = reflect(normalize(v_eye), normalize(v_normal));
	vec4 base = texture2D(tex0, v_texcoord);
	vec4 env = textureCube(tex1, r);
	gl_FragColor = mix(base, env, clamp(rainbowiness, 0.0, 1.0));
}
