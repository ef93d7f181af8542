#version 100
precision mediump float;

// noise on unit 0; IntensityFactor2 falls from 1 to 0, so more of the mesh is cut away;
// Color2 is the body colour, with a glowing edge where the cut is close
uniform sampler2D tex0;
uniform float IntensityFactor2;
uniform vec4 Color2;

varying vec2 v_texcoord;

void main()
{
	float n = texture2D(tex0, v_texcoord).r;
	if (n > IntensityFactor2)
		discard;
	float edge = 1.0 - clamp((IntensityFactor2 - n) * 10.0, 0.0, 1.0);
	gl_FragColor = vec4(Color2.rgb + vec3(1.0, 0.5, 0.0) * edge, 1.0);
}
