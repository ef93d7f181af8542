#version 100
precision mediump float;

// unit 0 day surface, unit 1 night side, unit 2 clouds drifting with btimev (seconds);
// ambiente is the light colour (RENDER.RGBAcolore)
uniform sampler2D tex0;
uniform sampler2D tex1;
uniform sampler2D tex2;
uniform float btimev;
uniform vec3 lightVec;
uniform vec3 ambiente;

varying vec2 v_texcoord;
varying vec3 v_normal;

void main()
{
	float d = max(dot(normalize(v_normal), lightVec), 0.0);
	vec3 day = texture2D(tex0, v_texcoord).rgb * ambiente * (0.1 + d);
	vec3 night = texture2D(tex1, v_texcoord).rgb * (1.0 - smoothstep(0.0, 0.2, d));
	float cloud = texture2D(tex2, v_texcoord + vec2(btimev * 0.002, 0.0)).r;
	vec3 c = mix(day + night, ambiente * (0.1 + d), cloud * 0.5);
	gl_FragColor = vec4(c, 1.0);
}
