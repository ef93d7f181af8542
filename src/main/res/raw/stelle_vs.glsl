#version 100
// Star field (StelleScenario) drawn as GL_POINTS; the colour comes in s_normal (rgba).
uniform mat4 ModelViewProjectionMatrix;

attribute vec3 s_xyz;
attribute vec4 s_normal;

varying vec4 v_color;

void main()
{
	v_color = vec4(s_normal.rgb, 1.0);
	gl_PointSize = 2.0;
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
