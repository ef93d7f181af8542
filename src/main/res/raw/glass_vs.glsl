#version 100
// Texture mixed with a cube-map reflection (ActorScenario, TestActor, UfoDisco).
// view is the camera position in the world.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 modelMat;
uniform mat4 modelNormalInverse;
uniform vec3 view;

attribute vec3 s_xyz;
attribute vec3 s_normal;
attribute vec2 s_texcoord;

varying vec2 v_texcoord;
varying vec3 v_normal;
varying vec3 v_eye;

void main()
{
	vec3 world = (modelMat * vec4(s_xyz, 1.0)).xyz;
	v_texcoord = s_texcoord;
	v_normal = (modelNormalInverse * vec4(s_normal, 0.0)).xyz;
	v_eye = normalize(world - view);
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
