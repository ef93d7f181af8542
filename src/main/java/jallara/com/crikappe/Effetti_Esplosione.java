/*
 * Animates an explosion at a model matrix. StartEsplosione keeps the matrix, sets the clock to 1,
 * adds a light and plays the sound. Update advances the clock, grows the expansion as t to the
 * sixth, resizes the light, and past 5 removes the light and stops. Render draws the explosion
 * mesh three times with additive blending. onSurfaceCreated must run before StartEsplosione,
 * because it loads the sound that StartEsplosione plays.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

//effetto esplosione animato
public class Effetti_Esplosione {

	/**
	 * m_modelmat is kept by reference, so the explosion follows the object's matrix after it
	 * starts.
	 */
	public mat4 m_modelmat=null;
	private  mat4 gira=new mat4();
	private  mat4 gira2=new mat4();
	private  mat4 giratmp=new mat4();
	private vec3 tmp=new vec3();
	private mat4 ModelViewProjectionMatrix = new mat4();
	private mat4 ModelView = new mat4();
	private Suono suono;
	
	private Texture m_tex_espo0=GAMELOADER.LoadTex(R.raw.base_polar,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	private Texture m_tex_espo1=GAMELOADER.LoadTex(R.raw.espo,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	private Mesh m_mesh_espo=GAMELOADER.LoadMesh(R.raw.esplosione_mesh);
	private Shader m_shader_espo=GAMELOADER.LoadShader(R.raw.esplosione_vs, R.raw.esplosione_fs);
	private Light m_light_espo=new Light();
	
	/**
	 * The clock starts at 1, so the expansion starts at 1 rather than 0.
	 */
	float m_time_esplosione;
	float espandi_espo;
	float m_size;
	private float m_espandi;
	private boolean m_start;//se non started
	float m_moltiplicare_espansione;
	
	Effetti_Esplosione() {
		m_light_espo.SetColor(new vec4(1,1,1,1));
		m_time_esplosione=1.0f;
		m_size=1.0f;
		m_espandi=0.0f;
		m_start=false;
		m_moltiplicare_espansione=10.0f;
	}

	//chiamare dal thread opengl
    public void onSurfaceCreated()
    {
    	GAMELOADER.AddObj(m_shader_espo);
    	GAMELOADER.AddObj(m_mesh_espo);
    	GAMELOADER.AddObj(m_tex_espo1);
    	GAMELOADER.AddObj(m_tex_espo0);
    	suono=GAMELOADER.MUSICA.LoadSound(R.raw.esplosione_mp3);
    }
	
    public void StartEsplosione(mat4 pmodelmat,float size)
    {
    	m_modelmat=pmodelmat;
    	m_time_esplosione=1.0f;
    	m_size=size;
    	espandi_espo=size;
    	m_start=true;
    	
    	//crea la luce esplosione
    	
    	m_light_espo.SetPos(m_modelmat.position(tmp));
    	// A near-zero radius keeps the new light negligible until the first Update sizes it.
    	m_light_espo.SetRadius(0.00001f);
    	
    	RENDER.AddLight(m_light_espo);
    	
    	suono.Play();
    }
    
    public void Update(float ifps)
    {
    	if(m_start==true)
    	{
    		float t;
        	m_time_esplosione+=ifps;
        	
        	t=m_time_esplosione;
    		// Sixth power: t 1.5 gives about 11.4, t 2 gives 64 and t 5 gives 15625.
    		m_espandi=t*t*t*t*t*t;
        	
        	//set intensità luce
        	m_light_espo.SetPos(m_modelmat.position(tmp));
        	espandi_espo=0;
        	// Before 2, the light radius is 2·size·t, so size 3 at t 1.5 gives 9. From 2 on it is
        	// size·(−t) floored at 0, which is 0 for a positive size.
        	if(m_time_esplosione<2)espandi_espo=(m_size*2)*(t);
        	else
        	{
        		espandi_espo=((m_size)*(-t));
        		if(espandi_espo<=0)espandi_espo=0;
        	}
    		m_light_espo.SetRadius(espandi_espo);
    		
        	//auto on - off
        	if(m_time_esplosione>5.0f)
        	{
        		//spegni la luce
        		RENDER.RemoveLight(m_light_espo);
        		m_start=false;
        	}
    	}
    }
	
	//chiamare dal render opengl finito
	public void Render()
	{
		if(m_start!=true)return;
    	
		// gira combines the model matrix with an X rotation of 180·t. gira2 combines it with a Z
		// rotation of −180·t and a 0.9 scale, so the two layers spin opposite ways as the clock
		// runs.
		gira.identity();
    	gira.rotate_x(180.0f*m_time_esplosione);
    	giratmp.set(m_modelmat);
    	giratmp.Multiplies(gira);
    	gira.set(giratmp);
    	gira2.identity();
    	gira2.rotate_z(-180.0f*m_time_esplosione);
    	giratmp.set(m_modelmat);
    	giratmp.Multiplies(gira2);
    	gira2.identity();
    	gira2.scale(0.9f, 0.9f, 0.9f);
    	giratmp.Multiplies(gira2);
    	gira2.set(giratmp);
		
		float alpha1,alpha0;
    	// The first layers use three quarters of the expansion as alpha and the last uses half: at
    	// 64 these are 48 and 32.
    	alpha0=m_espandi-(m_espandi/4.0f);
    	
    	m_modelmat.position(tmp);
		
    	GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// Additive blending without depth writes lets the layers brighten each other instead of
		// hiding each other, while they are still tested against the scene.
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);
        //no scrittura sullo z-buffer
        GLES20.glDepthMask(false);
    	    	
    	//texture 0
    	m_tex_espo0.enable(0);
    	m_tex_espo0.bind(0);
            	
    	m_shader_espo.enable();
    	m_shader_espo.setFastParameter("time", m_espandi, 1);
    	m_shader_espo.setFastParameter("alpha", alpha0, 1);
    	
    	//Projection * View * Model Matrix
    	Matrix.multiplyMM(ModelView.mat, 0, RENDER.view.mat, 0, gira.mat, 0);
        Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0, RENDER.prospettive.mat, 0, ModelView.mat, 0);

        m_shader_espo.setFastParameter("ModelViewProjection", ModelViewProjectionMatrix.mat, 16);

        // Culls with the object position and the current light radius as the sphere radius.
        if(RENDER.FRUSTUM.inside(tmp, espandi_espo)==1)m_mesh_espo.Render(1,m_shader_espo.GetProgram());
        
        ModelView.identity();
    	Matrix.multiplyMM(ModelView.mat, 0, RENDER.view.mat, 0, gira2.mat, 0);
        Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0, RENDER.prospettive.mat, 0, ModelView.mat, 0);
        m_shader_espo.setFastParameter("ModelViewProjection", ModelViewProjectionMatrix.mat, 16);
        if(RENDER.FRUSTUM.inside(tmp, espandi_espo)==1)m_mesh_espo.Render(1,m_shader_espo.GetProgram());
        m_tex_espo0.disable(0);

        //texture 1
        m_tex_espo1.enable(0);
    	m_tex_espo1.bind(0);
            	
    	alpha1=m_espandi-(m_espandi/2.0f);
    	m_shader_espo.setFastParameter("alpha", alpha1, 1);
    	m_shader_espo.setFastParameter("time", m_espandi, 1);
    	// The third layer uses the plain model matrix, the second texture and 0 instead of 1 as
    	// the Render argument.
    	gira.identity();
    	gira.set(m_modelmat);
    	ModelView.identity();
    	Matrix.multiplyMM(ModelView.mat, 0, RENDER.view.mat, 0, gira.mat, 0);
    	Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0, RENDER.prospettive.mat, 0, ModelView.mat, 0);
        m_shader_espo.setFastParameter("ModelViewProjection", ModelViewProjectionMatrix.mat, 16);
        if(RENDER.FRUSTUM.inside(tmp, espandi_espo)==1)m_mesh_espo.Render(0,m_shader_espo.GetProgram());
        m_tex_espo1.disable(0);
        
        m_shader_espo.disable();
        
        // Restores depth writes and leaves blending and depth testing off.
        GLES20.glDepthMask(true);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	}
	
	public boolean IsStarted() {
		return m_start;
	}
	
	public float GetEspandi() {
		return m_espandi;
	}
	
	public float GetTimeEsplosione() {
		return m_time_esplosione;
	}
	
	public float GetSizeEsplosione() {
		return espandi_espo;
	}

	public float GetMoltiplicatoreEspasione() {
		return m_moltiplicare_espansione;
	}

	public void SetMoltiplicatoreEspasione(float x) {
		this.m_moltiplicare_espansione = x;
	}
	
}
