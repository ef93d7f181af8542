/*
 * Draws a looping teleport effect: several copies of one explosion mesh, each with its own phase
 * in raggi. The copies are placed behind pos along the unit direction and blended additively. Each
 * Render call advances every phase by ifps and wraps it to 0 once it passes durata, so the copies
 * slide back, fade in and grow in a cycle.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class Effetti_Teletrasporto {
	
	private Texture m_tex_espo1 = GAMELOADER.LoadTex(R.raw.espo, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	
	private Mesh m_mesh_espo = GAMELOADER.LoadMesh(R.raw.esplosione_mesh);
	private Shader m_shader_espo = GAMELOADER.LoadShader(R.raw.esplosione_vs, R.raw.esplosione_fs);

	private mat4 ModelViewProjectionMatrix = new mat4();
	private mat4 ModelView = new mat4();
	private mat4 m_modelmat = new mat4();
	private mat4 rotation = new mat4();
	
	private vec3 pos;
	private vec3 dir;
	private vec3 dirn;
	private float m_time;
	private float durata;
	private float lunghezza;
	private float size;
	
	Effetti_Teletrasporto()
	{
		rotation.rotate_y(90);
		pos = new vec3();
		dir = new vec3();
		dirn = new vec3();
		m_time = 1;
		durata = 2;
		lunghezza = 2;
		size = 1;
		SetNumeroRaggi(5);
	}
	
	/**
	 * Spaces the phases evenly over the current durata, so SetDurata must come first for even
	 * spacing; 5 rays with durata 2 give phases 0, 0.4, 0.8, 1.2 and 1.6.
	 */
	public void SetNumeroRaggi(int n)
	{
		raggi = new float[n];
		for(int i=0; i<raggi.length; i++)
		{
			raggi[i] = (float)i / raggi.length * durata;
		}
	}
	
	public void onSurfaceCreated()
	{
		GAMELOADER.AddObj(m_shader_espo);
		GAMELOADER.AddObj(m_mesh_espo);
		GAMELOADER.AddObj(m_tex_espo1);
	}
	public void SetPos(float x, float y, float z)
	{
		pos.set(x, y, z);
	}
	
	public void SetDir(float x, float y, float z)
	{
		dir.set(x, y, z);
		dirn.set(dir);
		dirn.Normalize();
	}
	
	public void SetDurata(float d)
	{
		durata = d;
	}
	
	public void SetAltezza(float a)
	{
		lunghezza = a;
	}
	
	public void SetSize(float s)
	{
		size = s;
	}
	
	private float [] raggi;
	public void Render(float ifps)
	{
		Math3D.GetTargetDirection(m_modelmat, pos, dir);
		m_modelmat.Multiplies(rotation);
		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		// With additive blending and depth writes off, overlapping copies add up without hiding
		// each other, while the depth test still hides them behind scene geometry.
		GLES20.glDepthMask(false);
		m_shader_espo.enable();
		m_tex_espo1.enable(0);
		m_tex_espo1.bind(0);
		vec3 tmp = new vec3();
		for(int i=0; i<raggi.length; i++)
		{
			tmp.set(dirn);
			// The offset is phase times lunghezza against dirn: with lunghezza 2, a copy at phase
			// 1.2 sits 2.4 units behind pos.
			tmp.Multiplies(-raggi[i] * lunghezza);			
			tmp.Add(pos);
			// Only the translation entries are replaced, so every copy keeps the same orientation.
			m_modelmat.mat[12] = tmp.x; 
			m_modelmat.mat[13] = tmp.y; 
			m_modelmat.mat[14] = tmp.z;
			
			// Both values grow linearly with phase: with durata 2 and size 1, phase 1 gives alpha
			// 25 and expansion 0.5.
			float alpha = 50.0f / durata * raggi[i];
			float espandi = size / durata * raggi[i];
			m_shader_espo.setFastParameter("alpha", alpha, 1);
			m_shader_espo.setFastParameter("time", espandi, 1);
						
			ModelView.identity();
			Matrix.multiplyMM(ModelView.mat, 0, RENDER.view.mat, 0, m_modelmat.mat, 0);
			Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0, RENDER.prospettive.mat , 0, ModelView.mat, 0);
			m_shader_espo.setFastParameter("ModelViewProjection", ModelViewProjectionMatrix.mat, 16);			
			m_mesh_espo.Render(0 , m_shader_espo.GetProgram());
			raggi[i] += ifps;
			if(raggi[i] > durata)
			{
				raggi[i] = 0;
			}
		}
		
		m_tex_espo1.disable(0);
		m_shader_espo.disable();
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	}
}
