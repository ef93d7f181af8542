#version 100
precision mediump float;

// unit 0 surface, unit 1 cloud bands shifted by btimev; ambiente is the light colour
uniform sampler2D tex0;
uniform sampler2D tex1;
uniform float btimev;
uniform vec3 lightVec;
uniform vec3 ambiente;

varying vec2 v_texcoord;
varying vec3 v_normal;

void main()
{
	float d = max(dot(normalize(v_normal), lightVec), 0.0);
	vec3 s = texture2D(tex0, v_texcoord).rgb;
	vec4 cl = texture2D(tex1, v_texcoord + vec2(btimev * 0.01, 0.0));
	vec3 c = mix(s, cl.rgb, cl.a * 0.5) * ambiente * (0.1 + d);
	gl_FragColor = vec4(c, 1.0);
}
