#version 100
// Textured mesh lit by one light (sun or point light): Asteroid, Monster, Torretta,
// UfoDisco, SparoMissile, ActorBlend, Pianeta (moon and ring).
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 modelMat;
uniform mat4 modelNormalInverse;
uniform vec3 light;

attribute vec3 s_xyz;
attribute vec3 s_normal;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;
varying vec3 v_normal;
varying vec3 v_tolight;

void main()
{
	vec4 world = modelMat * vec4(s_xyz, 1.0);
	v_texcoord = s_texcoord;
	v_normal = (modelNormalInverse * vec4(s_normal, 0.0)).xyz;
	// normalized here: world distances can be too large for mediump
	v_tolight = normalize(light - world.xyz);
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
