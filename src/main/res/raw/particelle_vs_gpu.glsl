#version 100
// GPU particles (ParticelleGPU, ParticelleEsplosione). Each quad of ParticelleBuffer is one
// particle: xy its corner (-1..1), z its index * 0.01. Each particle loops through a life
// 0..1 at particleSpeed/10 per second, from its own random phase: it moves
// particleSystemHeight along dire and drifts particleSpread off the axis (growing as
// life^particleSystemShape), shrinking by particleShape. ModelViewProjectionMatrix is
// projection * view; the quad faces the camera through view_inverse_matrix.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 view_inverse_matrix;
uniform float time_0_X;
uniform float particleSystemHeight;
uniform float particleSpeed;
uniform float particleSpread;
uniform float particleSystemShape;
uniform float particleShape;
uniform float particleSize;
uniform vec3 particleSystemPosition;
uniform vec3 dire;

attribute vec3 s_xyz;

varying vec2 v_texcoord;
varying float v_fade;

void main()
{
	float id = floor(s_xyz.z * 100.0 + 0.5);
	float h = fract(sin(id * 12.9898 + 1.0) * 43758.5453);
	vec3 rnd = vec3(h, fract(h * 17.13), fract(h * 31.71)) * 2.0 - 1.0;
	float life = fract(time_0_X * particleSpeed * 0.1 + h);
	vec3 centre = particleSystemPosition + dire * (life * particleSystemHeight)
		+ rnd * particleSpread * pow(max(life, 0.0001), particleSystemShape);
	float size = particleSize * (1.0 - life * clamp(particleShape, 0.0, 1.0));
	vec3 corner = (view_inverse_matrix * vec4(s_xyz.xy * size, 0.0, 0.0)).xyz;
	v_texcoord = s_xyz.xy * 0.5 + 0.5;
	v_fade = 1.0 - life;
	gl_Position = ModelViewProjectionMatrix * vec4(centre + corner, 1.0);
}
