#version 100
// Sun glow (Sun): back faces of a box around the sun. modelMat places the box,
// ModelViewProjectionMatrix is projection * view. The ray from the camera through each
// fragment is passed relative to the camera, with the sun centre.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 modelMat;
uniform vec3 light;
uniform vec3 camera;
uniform float invRadius;

attribute vec3 s_xyz;

varying vec3 v_ray;
varying vec3 v_centre;

void main()
{
	vec4 world = modelMat * vec4(s_xyz, 1.0);
	// in units of the glow radius, small enough for mediump
	v_ray = (world.xyz - camera) * invRadius;
	v_centre = (light - camera) * invRadius;
	gl_Position = ModelViewProjectionMatrix * world;
}
