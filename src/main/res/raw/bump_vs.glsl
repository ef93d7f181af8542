#version 100
// Normal-mapped light pass for one point light (Monster, UfoDisco; Asteroid loads it too).
// Tangent and binormal turn with the model (modelNormal), the normal with its inverse
// transpose (modelNormalInverse). Light and eye vectors go to tangent space.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 modelMat;
uniform mat4 modelNormal;
uniform mat4 modelNormalInverse;
uniform vec3 light;
uniform vec3 camera;
uniform float invRadius;

attribute vec3 s_xyz;
attribute vec3 s_normal;
attribute vec2 s_texcoord;
attribute vec3 s_tangent;
attribute vec3 s_binormal;

varying vec2 v_texcoord;
varying vec3 v_light;
varying vec3 v_eye;
varying float v_att;

void main()
{
	vec3 world = (modelMat * vec4(s_xyz, 1.0)).xyz;
	vec3 t = normalize((modelNormal * vec4(s_tangent, 0.0)).xyz);
	vec3 b = normalize((modelNormal * vec4(s_binormal, 0.0)).xyz);
	vec3 n = normalize((modelNormalInverse * vec4(s_normal, 0.0)).xyz);
	vec3 l = light - world;
	vec3 e = camera - world;
	// 1 at the light, 0 at its radius and beyond
	v_att = clamp(1.0 - dot(l, l) * invRadius * invRadius, 0.0, 1.0);
	l = normalize(l);
	e = normalize(e);
	v_light = vec3(dot(l, t), dot(l, b), dot(l, n));
	v_eye = vec3(dot(e, t), dot(e, b), dot(e, n));
	v_texcoord = s_texcoord;
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
