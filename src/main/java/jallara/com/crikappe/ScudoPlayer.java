/*
 * Draws a timed shield: a textured sphere scaled by 20 and placed by the owner's model matrix,
 * blended additively for a set time after Start. The constructor requests the texture, sphere mesh
 * and shader from GAMELOADER, onSurfaceCreated adds them to the loader, and the owner must write
 * modelmat before each Render. Render adds ifps to m_time and switches itself off once it reaches
 * the duration given to Start.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ScudoPlayer {

	
	/**
	 * Render multiplies a 90 degree y rotation into this matrix in place on each call, so the
	 * rotation accumulates unless the owner rewrites it before every frame.
	 */
	public mat4							modelmat	   = new mat4();
    public Texture						m_tex;
    public Mesh							m_mesh_sphera;
    public Shader						m_sha;
    private boolean						start = false;
    public float 						m_x_time = 0;
    public float 						m_time = 0; 
	
	
    ScudoPlayer()
    {
    	 m_tex      	           = GAMELOADER.LoadTex(R.raw.scudo_player_tx, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	     m_mesh_sphera               = GAMELOADER.LoadMesh(R.raw.sfera_mesh);
	     m_sha             = GAMELOADER.LoadShader(R.raw.default_vs, R.raw.default_fs);
	     m_time            = 0;
	     start             = false;
	     m_x_time          = 0;
    }
    
    
    public void onSurfaceCreated()
    {	
    	GAMELOADER.AddObj(m_tex);
        GAMELOADER.AddObj(m_mesh_sphera);
        GAMELOADER.AddObj(m_sha);
    }
    
    
    
    /**
     * x_time is the duration in the same units as ifps; restarting also clears elapsed time.
     */
    public void Start(float x_time)
    {	
    	start     = true;
    	m_time    = 0;
    	m_x_time  = x_time;
    }
    
    
    public boolean IsStarted()
    {
    	return start;
    }
    
    

	public void  Render(float ifps)
	{
	    if(start==false)
	         return;//se non attivo non faccio nulla.. 

	  
	    m_time+=ifps;
	    // The check comes before drawing, so the frame that reaches the limit is still drawn; e.g.
	    // x_time 2 at 0.5 per frame draws four frames.
	    if(m_time>=m_x_time)
	       start=false;

	    
	    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	    GLES20.glDisable(GLES20.GL_CULL_FACE);
	    GLES20.glEnable( GLES20.GL_BLEND );
	    // Additive blending: the shield only brightens what is behind it, and black texels add
	    // nothing.
	    GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);
		GLES20.glDepthMask( true );
	    
	    m_tex.enable(0);
	    m_tex.bind(0);


	    //Scala Scudo
	    mat4 tmp=new mat4();
	    mat4 matrixscale=new mat4();
	    matrixscale.scale( 20.0f, 20.0f, 20.0f);
	    
	    
	   mat4 tmp2=new mat4();
	   tmp2.rotate_y( 90.0f );
	   modelmat.Multiplies( tmp2);

	    // Scale is applied first in local space, then the model placement, view and projection,
	    // giving the matrix uploaded as modelMat.
	    Matrix.multiplyMM(tmp.mat, 0, modelmat.mat,0, matrixscale.mat,0);
	    
	    Matrix.multiplyMM(RENDER.ModelView.mat, 0, RENDER.view.mat,0, tmp.mat,0);
	    Matrix.multiplyMM(RENDER.ModelViewProjection.mat, 0, RENDER.prospettive.mat,0, RENDER.ModelView.mat,0);
	      
	    m_sha.enable();  //disable a fine ciclo.
	    m_sha.setFastParameter("modelMat", RENDER.ModelViewProjection.mat,16); 
	    m_mesh_sphera.Render(-1, m_sha.GetProgram() );
	    m_sha.disable();
	    	    
	    m_tex.unbind(0);
	    m_tex.disable(0);
	    
		// Switches blending off and restores back-face culling for later draws; depth test stays
		// enabled.
		GLES20.glDepthMask( true );
	    GLES20.glDisable( GLES20.GL_BLEND );
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
	}
		
	
}
