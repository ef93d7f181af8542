/*
 * Runs a three-second erosion effect. Start resets the timer, Update advances it by ifps and keeps
 * the latest matrix while running, and Render draws the mesh with a noise texture and the erosion
 * shader. Over time the shader intensity falls and the colour rises. onSurfaceCreated must queue
 * the texture and shader with GAMELOADER. Render draws nothing until SetMesh has been called and
 * Update has supplied a matrix after Start.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

//erosione durata tipica 3 secondi
public class Effetti_Erosione {

	private Texture m_tex_nois=GAMELOADER.LoadTex(R.raw.noise,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	private Shader m_sha= GAMELOADER.LoadShader(R.raw.erosione_vs, R.raw.erosione_fs);
	private Mesh mesh_p=null;
	mat4 m_modelviewprojection=null;
	boolean m_start=false;//se non started
	float m_time_erosione=0;
	vec4 m_color=new vec4(1.0f,0.0f,0.0f,1.0f);
	vec4 m_color_sha=new vec4();
	/**
	 * Sphere radius for the frustum test, set by SetMesh.
	 */
	float m_radius=0.00001f;
	
	Effetti_Erosione()
	{
		
	}
	
	//chiamare dal thread opengl
    public void onSurfaceCreated()
    {
    	GAMELOADER.AddObj(m_tex_nois);
    	GAMELOADER.AddObj(m_sha);
    }
	
    //chiamare dall'update fisico
	public void Update(float ifps,mat4 ModelViewProjectionMatrix)
	{
		if(m_start==true){
			m_time_erosione+=ifps;
			m_modelviewprojection=ModelViewProjectionMatrix;
		}
	}
	
	public void Start()
	{
		//start effetto
		m_time_erosione=0.0f;
		m_start=true;
	}
	
	public void SetTexuture(Texture tex)
	{
		m_tex_nois=tex;
	}
	
	public boolean IsStarted()
	{
		return m_start;
	}
	
	public void SetMesh(Mesh mesh,float radius)
	{
		mesh_p=mesh;
		m_radius=radius;
	}
	
	vec3 tpos=new vec3();
	
	//chiamta da opengl
	public void Render()
	{
		if(m_start==true && mesh_p!=null && m_modelviewprojection!=null)
		{
			//time diminuire alpha per rendere l'effetto graduale
			if(m_time_erosione>3.0)m_start=false;
			
			// IntensityFactor2 is 1 − t/0.99 clamped to 0..5, so t = 0.5 gives about 0.495 and it
			// reaches 0 near 0.99 s.
			float IntensityFactor2=Math3D.clamp(1.0f-((m_time_erosione+0.00001f)/0.99f),0,5);
			//color timer per rendere il rosso graduale
			float color_factor=(m_time_erosione+0.00001f)/3.0f;
		
			m_tex_nois.enable(0);
			m_tex_nois.bind(0);
					
			m_sha.enable();
			//bind attribute parameter to shader
			m_sha.setFastParameter("ModelViewProjectionMatrix", m_modelviewprojection.mat,16);
			m_sha.setFastParameter("IntensityFactor2",IntensityFactor2, 1);
			// Each channel is t/3 capped by m_color, so with red (1,0,0) the red rises to 1 at 3 s
			// while green and blue stay 0.
			m_color_sha.set(Math3D.clamp(color_factor,0,m_color.x), Math3D.clamp(color_factor,0,m_color.y), Math3D.clamp(color_factor,0,m_color.z), 1.0f);
			m_sha.setFastParameter("Color2",m_color_sha.GetValue(), 4);
			//render
			m_modelviewprojection.position(tpos);
			// Culls with the translation read from the model-view-projection matrix.
			if(RENDER.FRUSTUM.inside(tpos, m_radius)==1)
			mesh_p.Render(-1,m_sha.GetProgram());
	
			m_sha.disable();
			
			m_tex_nois.disable();
		}
	}
}
