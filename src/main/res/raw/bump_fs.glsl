#version 100
precision mediump float;

// colour on unit 0, normal map on unit 1; reflaction scales the highlight
uniform sampler2D tex0;
uniform sampler2D tex1;
uniform vec4 ambiente;
uniform vec4 color;
uniform float reflaction;

varying vec2 v_texcoord;
varying vec3 v_light;
varying vec3 v_eye;
varying float v_att;

void main()
{
	vec3 n = normalize(texture2D(tex1, v_texcoord).xyz * 2.0 - 1.0);
	vec3 l = normalize(v_light);
	vec3 e = normalize(v_eye);
	float d = max(dot(n, l), 0.0);
	float s = pow(max(dot(reflect(-l, n), e), 0.0), 16.0) * reflaction;
	vec4 t = texture2D(tex0, v_texcoord);
	vec3 c = t.rgb * (ambiente.rgb + color.rgb * d) + color.rgb * s;
	gl_FragColor = vec4(c * v_att, t.a);
}
