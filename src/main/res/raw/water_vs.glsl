#version 100
// Rippling shields (Effetti_Scudo) and the emitter hole (Emitter).
// TextureMatrix maps the object position to texture space; rotationMatrix turns the normal;
// modelMat and camera give the view direction for a brighter rim.
uniform mat4 ModelViewProjectionMatrix;
uniform mat4 modelMat;
uniform mat4 rotationMatrix;
uniform mat4 TextureMatrix;
uniform vec3 camera;

attribute vec3 s_xyz;
attribute vec3 s_normal;

varying vec2 v_texcoord;
varying float v_rim;

void main()
{
	v_texcoord = (TextureMatrix * vec4(s_xyz, 1.0)).xy;
	vec3 n = normalize((rotationMatrix * vec4(s_normal, 0.0)).xyz);
	vec3 e = camera - (modelMat * vec4(s_xyz, 1.0)).xyz;
	e = e / max(length(e), 0.0001);
	v_rim = 1.0 - abs(dot(n, e));
	gl_Position = ModelViewProjectionMatrix * vec4(s_xyz, 1.0);
}
