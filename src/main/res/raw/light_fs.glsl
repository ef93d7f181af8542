#version 100
precision mediump float;

uniform sampler2D tex0;
uniform vec4 ambiente;
uniform vec4 color;

varying vec2 v_texcoord;
varying vec3 v_normal;
varying vec3 v_tolight;

void main()
{
	float d = max(dot(normalize(v_normal), normalize(v_tolight)), 0.0);
	vec4 t = texture2D(tex0, v_texcoord);
	gl_FragColor = vec4(t.rgb * (ambiente.rgb + color.rgb * d), t.a);
}
