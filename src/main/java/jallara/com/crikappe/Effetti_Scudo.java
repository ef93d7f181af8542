/*
 * Keeps a fixed pool of shield entries drawn with a water shader and two textures. GetUnoScudo
 * hands out entries in turn, Update advances each entry with positive alpha, and Render draws
 * those entries with additive blending. The SPHERE type uses the sphere mesh plus the shared
 * modelmat and radius for every entry; other types use each Scudo's own matrix and the mesh
 * radius. onSurfaceCreated queues the assets with GAMELOADER.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

//scudo protettivo animato
public class Effetti_Scudo {

	private int m_index=0,m_count;
	private Shader m_sha;
	private Mesh m_mesh;
	private Texture m_tex0,m_tex1;
	private Scudo[] m_scudi;
	private int m_type;
	public static final int SPHERE=1;
	public static final int NORMAL=2;
	public static final int ACTOR=3;
	private vec3 tmp;
	public float radius=1;
	public mat4 modelmat=new mat4();
	private  mat4 rotat=new mat4();
	private mat4 ModelViewProjectionMatrix = new mat4();
	private mat4 ModelView = new mat4();
	private mat4 TextureMatrix=new mat4();
	
	Effetti_Scudo (int quanti,int type) 
	{
		// TextureMatrix combines a 0.5 translation and a 0.5 scale, built once and sent unchanged
		// for every entry.
		mat4 tra=new mat4(),sca=new mat4();
		tra.translate(new vec3(0.5f,0.5f,0.5f));
		sca.scale(0.5f, 0.5f, 0.5f);
		TextureMatrix.Multiplies(tra);
		TextureMatrix.Multiplies(sca);
		tmp=new vec3();
		// A count of zero or less becomes 1, so the pool is never empty.
		if(quanti<=0)quanti=1;
		m_count=quanti;
		m_scudi=new Scudo[quanti];
		for (int z=0;z<quanti;z++)
		{
			m_scudi[z]=new Scudo();
		}
		
		m_type=type;
		m_sha=GAMELOADER.LoadShader(R.raw.water_vs,R.raw.water_fs);
		if(m_type==SPHERE)m_mesh=GAMELOADER.LoadMesh(R.raw.sfera_mesh);
		else m_mesh=GAMELOADER.LoadMesh(R.raw.scudi_mesh);
		m_tex0=GAMELOADER.LoadTex(R.raw.clouds_b,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		m_tex1=GAMELOADER.LoadTex(R.raw.water_normal,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	
	public void onSurfaceCreated()
	{
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(m_sha);
		GAMELOADER.AddObj(m_tex0);
		GAMELOADER.AddObj(m_tex1);
	}
	
	public void Update(float ifps)
	{
		for(int z=0;z<m_count;z++)
		{
			Scudo s=m_scudi[z];
			// Entries at alpha 0 or below are idle and are not advanced.
			if(s.m_alpha>0)s.Update(ifps);
		}
	}
	
	//solo se non e sfera settare la posizione e la velocita
	public void Render(float ifps)
	{
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);
        
        //no scrittura sullo z-buffer
        GLES20.glDepthMask(false);
        
        m_tex0.enable(0);
    	m_tex0.bind(0);
        m_tex1.enable(1);
        m_tex1.bind(1);
    	
        m_sha.enable();
        // The camera position is set once per pass from the active player.
        m_sha.setFastParameter("camera", RENDER.m_player.camera.GetValue(), 3);
        
        for(int z=0;z<m_count;z++)
		{
			Scudo s=m_scudi[z];
			if(s.m_alpha>0)
	        {
				m_sha.setFastParameter("alpha", s.m_alpha, 1);
				// rotat is zeroed before each entry takes the rotation part of its matrix for
				// rotationMatrix.
				rotat.zero();
				if(m_type==SPHERE)
				{
		        	m_sha.setFastParameter("modelMat",modelmat.mat, 16);
		    		modelmat.position(tmp);
		    		// Entries outside the frustum are skipped with continue; all sphere entries
		    		// share one matrix, so they pass or fail together.
		    		if(RENDER.FRUSTUM.inside(tmp, radius)==0)continue;
		    		modelmat.rotation(rotat);
					Matrix.multiplyMM(ModelView.mat, 0, RENDER.view.mat, 0, modelmat.mat, 0);
		    		Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0, RENDER.prospettive.mat, 0, ModelView.mat, 0);
				}
				else
				{
					m_sha.setFastParameter("modelMat",s.modelmat.mat, 16);
	        		s.modelmat.position(tmp);
	        		if(RENDER.FRUSTUM.inside(tmp, m_mesh.radius)==0)continue;
			    	s.modelmat.rotation(rotat);
			    	//single
					Matrix.multiplyMM(ModelView.mat, 0, RENDER.view.mat, 0, s.modelmat.mat, 0);
					Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0, RENDER.prospettive.mat, 0, ModelView.mat, 0);
				}
				
				m_sha.setFastParameter("ModelViewProjectionMatrix", ModelViewProjectionMatrix.mat, 16);
				m_sha.setFastParameter("TextureMatrix", TextureMatrix.mat, 16);
				m_sha.setFastParameter("rotationMatrix", rotat.mat, 16);
				//singola
		        m_sha.setFastParameter("time0", s.m_time, 1);
		        m_mesh.Render(-1,m_sha.GetProgram());
	        }
		}
		
    	
        m_sha.disable();
        m_tex1.unbind(1);
        m_tex1.disable(1);
        m_tex0.unbind(0);
        m_tex0.disable(0);
        
        GLES20.glDepthMask(true);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        
	}
	
	public Scudo GetUnoScudo()
	{
		// The index advances before returning. With 3 entries, calls return 1, 2, 0, 1 and so on;
		// with 1 entry they always return 0.
		m_index++;
		if(m_index+1>m_count)m_index=0;
		return m_scudi[m_index];
	}
}
