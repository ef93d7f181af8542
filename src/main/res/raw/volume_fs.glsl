#version 100
precision mediump float;

// glow falls off with the ray's closest distance to the sun centre (in glow radii):
// lightColor0 at the core, lightColor1 in the halo
uniform vec4 lightColor0;
uniform vec4 lightColor1;

varying vec3 v_ray;
varying vec3 v_centre;

void main()
{
	vec3 dir = normalize(v_ray);
	vec3 closest = dir * max(dot(v_centre, dir), 0.0);
	vec3 d = v_centre - closest;
	float att = 1.0 / (1.0 + dot(d, d));
	gl_FragColor = lightColor0 * att * att + lightColor1 * att;
}
