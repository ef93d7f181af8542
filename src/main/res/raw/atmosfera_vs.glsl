#version 100
// Atmosphere shell of a planet (Pianeta.RenderAtmospfere): inner faces of a slightly larger
// sphere, blended (SRC_ALPHA, ONE_MINUS_SRC_ALPHA). ViewProjectionMatrix is projection * view,
// modelMat places the shell. ModelViewMatrix and traspinve are not needed.
uniform mat4 ViewProjectionMatrix;
uniform mat4 modelMat;
uniform mat4 rotationMatrix;
uniform vec3 light;
uniform vec3 camera;

attribute vec3 s_xyz;
attribute vec3 s_normal;

varying vec3 v_normal;
varying vec3 v_eye;
varying vec3 v_tolight;

void main()
{
	vec4 world = modelMat * vec4(s_xyz, 1.0);
	v_normal = (rotationMatrix * vec4(s_normal, 0.0)).xyz;
	v_eye = normalize(camera - world.xyz);
	v_tolight = normalize(light - world.xyz);
	gl_Position = ViewProjectionMatrix * world;
}
