/*
 * Fires rapid laser bolts, drawn as short textured line segments with additive blending, and gives
 * each bolt a red point light. Spara launches a projectile through the base class, passes it to
 * CalcolateMod with its own m_p0 and m_p1, attaches the light and plays the sound. Update lets the
 * base class advance the projectiles, then removes the light of any bolt that is off and shrinks
 * the light of any bolt that has hit. onSurfaceCreated loads the sound and builds the two-vertex
 * buffer, so it must run before Spara or Render. Render draws each live, unhit bolt in the frustum
 * with its own matrix.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SparoLaser extends Sparo
{
	private Texture tex_laser;
	private Shader sha;	
	private Sprite	m_mirino;
	private mat4 modelmat;
	private mat4	ModelViewProjectionMatrix;
	private Suono	sparo_suono;
	/**
	 * Ten floats: two vertices, each of x, y, z, u, v.
	 */
	FloatBuffer buffer;
	/**
	 * GL buffer name, which stays 0 until onSurfaceCreated generates it.
	 */
	int[]  vertex_id;	
	//-------------------------------------------------------------------------------------------------
	SparoLaser()
	{
		super();
		super.SetType(6);
		super.SetRadius(3.5f);
		super.SetLevelCollide(1);
		super.SetMaxTimeLive(1.5f);
		super.SetIntervalTime(0.14f);
		super.SetmaxCount(9);
		super.SetPower(0.3f);
		m_mod_vec = 1;
		m_mod_tra = 1.2f;  
		// 
		tex_laser= GAMELOADER.LoadTex(R.raw.laser,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		sha	 = GAMELOADER.LoadShader(R.raw.default_vs,R.raw.default_fs);
		//
		m_mirino		= new Sprite();
		//	
		modelmat	= new mat4();
		ModelViewProjectionMatrix = new mat4();
		vertex_id	   = new int[1];
	}
	//-------------------------------------------------------------------------------------------------
	public Proiettile Spara( vec3 origin, vec3 target,float velocita, boolean mesh_arma )
	{
		Proiettile p = super.Spara( origin, target, velocita,  mesh_arma);
		if(p!=null)
		{			
			CalcolateMod( p, p.m_p0, p.m_p1);
			Spara(p);
			sparo_suono.Play();
		}
		return  p;
	}
	//-------------------------------------------------------------------------------------------------
	public void Spara(Proiettile p)
	{
		// A light is added only when the projectile has none, so a second call on the same
		// projectile adds nothing.
		if (p.m_uno_oggetto == null) 
		{	
		    Light l = new Light();
		    l.SetPosPointer(p.m_pos);
		    l.SetRadius(10.5f);
		    l.SetColor(0.8f, 0, 0);		    
		    // Registered with RENDER here; Update deletes it once the projectile switches off.
		    RENDER.AddLight(l);
            p.m_uno_oggetto = l;
        }	
	}
	//-------------------------------------------------------------------------------------------------
	public void onSurfaceCreated()
	{
		sparo_suono = GAMELOADER.MUSICA.LoadSound(R.raw.laser2_mp3);
		//
		m_mirino.m_tex = GAMELOADER.LoadTex(R.raw.mirino_laser,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_mirino.m_tex);
		m_mirino.SetAlpha( 0, 1, 1);
		m_mirino.onSurfaceCreated();
		//
		GAMELOADER.AddObj(tex_laser);
		GAMELOADER.AddObj(sha);
		//      Linea
	    //          x  y  z  u  v
		float[] v = {-0.6f, 0.0f, 0.0f, 1.0f, 0.0f,
					  0.6f, 0.0f, 0.0f, 0.0f, 1.0f };
		// 5 * 2 << 2 evaluates as (5*2)<<2 = 40 bytes, ten 4-byte floats, because multiplication
		// binds tighter than shift.
		this.buffer = ByteBuffer.allocateDirect( 5 * 2 << 2 ).order(ByteOrder.nativeOrder()).asFloatBuffer();
		this.buffer.put(v[0]);
		this.buffer.put(v[1]);
		this.buffer.put(v[2]);
		this.buffer.put(v[3]);
		this.buffer.put(v[4]);
		this.buffer.put(v[5]);
		this.buffer.put(v[6]);
		this.buffer.put(v[7]);
		this.buffer.put(v[8]);
		this.buffer.put(v[9]);
		// Any buffer name from an earlier call is deleted first, so repeat calls replace the
		// buffer instead of adding another.
		if (vertex_id[0] > 0)
			GLES20.glDeleteBuffers(1, vertex_id, 0);
		((Buffer) this.buffer).rewind();
		GLES20.glGenBuffers(1, vertex_id, 0);
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,vertex_id[0]);
	    // 10 floats × 32 bits / 8 gives the same 40 bytes.
	    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,this.buffer.capacity() * Float.SIZE / 8,this.buffer,GLES20.GL_STATIC_DRAW);
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}
	//-------------------------------------------------------------------------------------------------
	public void Update(float ifps,vec3 verso)
	{
		super.Update(ifps,verso);
		//
		for(int i=0;i<m_proiettili.size();i++)
		{
			Proiettile p = m_proiettili.get(i);
			if (p.m_uno_oggetto != null) 
			{
			    Light l = (Light)p.m_uno_oggetto;
			    // Lights of switched-off projectiles are removed from RENDER and unlinked, so a
			    // reused projectile gets a fresh light in Spara.
			    if (p.m_on_off== false)
			    {
					RENDER.DeleteLight( l);
		            p.m_uno_oggetto =null;
			    }
			    else if (p.m_ha_colpito)
			    {
				// Halved on every Update while the hit flag is set: 10.5, then 5.25, then 2.625
				// and so on.
				l.SetRadius(l.GetRadius() / 2.0f);
			    }
			}
		}
	}
	//-------------------------------------------------------------------------------------------------
	public int Render(float ifps,mat4 modelview,vec3 cam)
	{			
		GLES20.glEnable(GLES20.GL_BLEND);
		// GL_ONE, GL_ONE adds the beam colour onto the scene, and with depth writes off,
		// overlapping bolts do not hide each other.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
		GLES20.glDepthMask(false);
		//
		tex_laser.enable(0);
		tex_laser.bind(0);
		sha.enable();
		int id_program = sha.GetProgram();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,vertex_id[0]);
		int handlerGPU1 = GLES20.glGetAttribLocation(id_program, "s_xyz");
		if( handlerGPU1 >= 0 )
		{	
			GLES20.glEnableVertexAttribArray(handlerGPU1);
			// The stride is 5*4 = 20 bytes per vertex; the position is the first three floats and
			// the texture coordinate starts at byte 12.
			GLES20.glVertexAttribPointer(handlerGPU1,3,GLES20.GL_FLOAT,false,5*4,0);
		}
		int handlerGPU2 = GLES20.glGetAttribLocation(id_program, "s_texcoord");
		if( handlerGPU2 >= 0 )
		{
			GLES20.glEnableVertexAttribArray(handlerGPU2);
			GLES20.glVertexAttribPointer(handlerGPU2,2,GLES20.GL_FLOAT,false,5*4,3*4);
		}		
		//
		GLES20.glLineWidth(7.0f);	
		for(int i=0;i<m_proiettili.size();i++)
		{
			Proiettile p = m_proiettili.get(i);
			// Skips bolts that are off, that have hit something, or whose GetRadius sphere is not
			// inside the frustum (inside must return 1).
			if(p.m_on_off==true && p.m_ha_colpito==false && RENDER.FRUSTUM.inside(p.m_pos,super.GetRadius())==1)
			{				
				modelmat.set(p.m_mat);				
				// Projection-view times the projectile's m_mat places the 1.2-unit segment, -0.6
				// to 0.6 along local x, in the scene.
				Matrix.multiplyMM(ModelViewProjectionMatrix.mat, 0,RENDER.prospettive_x_view.mat, 0,modelmat.mat, 0);
				sha.setFastParameter("modelMat",ModelViewProjectionMatrix.mat,16);
				GLES20.glDrawArrays(GLES20.GL_LINES, 0,2);	
			}	
		}		
		if(handlerGPU1>=0)
			GLES20.glDisableVertexAttribArray(handlerGPU1);
		if(handlerGPU2>=0)
			GLES20.glDisableVertexAttribArray(handlerGPU2);				
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);			
		//	
		tex_laser.disable(0);
		tex_laser.unbind(0);
		sha.disable();
		// Restores depth writes and blending; the depth function is then set to GL_LEQUAL.
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthFunc (GLES20.GL_LEQUAL); 
		return 1;
	}
	//-------------------------------------------------------------------------------------------------
	public int RenderMirino(float ifps,mat4 modelview,vec3 cam,int h,int w)
	{
		m_mirino.m_tex.enable(0);
		m_mirino.m_tex.bind(0);
		m_mirino.SetSize(16.0f);
		m_mirino.SetPostion(w/2, h/2);
		m_mirino.Render(ifps);
		m_mirino.m_tex.unbind(0);
		m_mirino.m_tex.disable(0);
		return 1;
	}
	//-------------------------------------------------------------------------------------------------
	public Proiettile DeQueue(mat4 modelmat)
	{	
		return super.DeQueueMaster( modelmat);
	}	
	//-------------------------------------------------------------------------------------------------
}
