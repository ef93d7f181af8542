#version 100
precision mediump float;

uniform sampler2D tex0;
uniform vec4 Material;

varying vec2 v_texcoord;

void main()
{
	// flat tint: the caller blends with (SRC_ALPHA, ONE), so Material.a fades it out
	vec4 t = texture2D(tex0, v_texcoord);
	gl_FragColor = vec4(t.rgb * Material.rgb, t.a * Material.a);
}
