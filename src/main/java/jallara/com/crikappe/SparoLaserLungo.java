/*
 * Fires a single long laser beam that stays tied to the player's view. Each Update re-aims the
 * live beam from RENDER.m_player's camera and view, moves it along that direction and rebuilds its
 * matrix, then resets it after GetMaxTimeLive() seconds. This Update replaces the base update and
 * advances m_interval itself. Collide tests actors against a 500-unit ray along each live beam and
 * resets a beam on its first hit. Render draws the beam as a 10-unit textured line with additive
 * blending. onSurfaceCreated must run first, because it creates that line's buffer and loads the
 * firing sound.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SparoLaserLungo extends Sparo
{
	private Texture tex_laser;
	private Shader sha;	
	private Sprite	m_mirino;
	private mat4 modelmat;
	private mat4	ModelViewProjectionMatrix;
	private Suono	sparo_suono;
	FloatBuffer buffer;
	int[]  vertex_id;	
	//-------------------------------------------------------------------------------------------------
	SparoLaserLungo()
	{
		super();
		super.SetType(6);
		super.SetRadius(2.5f);
		super.SetLevelCollide(1);
		super.SetMaxTimeLive(1.5f);
		super.SetIntervalTime(0.0f);
		// Only one beam exists at a time.
		super.SetmaxCount(1);
		super.SetPower(0.05f);
		m_mod_vec = 1;
		m_mod_tra = 2.2f;  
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
	public void onSurfaceCreated()
	{
		sparo_suono = GAMELOADER.MUSICA.LoadSound(R.raw.sparo_lungo_mp3);
		//
		m_mirino.m_tex = GAMELOADER.LoadTex(R.raw.mirino_lungo,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_mirino.m_tex);
		m_mirino.SetAlpha( 0, 1, 1);
		m_mirino.onSurfaceCreated();
		//
		GAMELOADER.AddObj(tex_laser);
		GAMELOADER.AddObj(sha);
		//      Linea
	    //          x  y  z  u  v
		float[] v = {0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
					 10.0f, 0.0f, 0.0f, 0.0f, 1.0f };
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
		if (vertex_id[0] > 0)
			GLES20.glDeleteBuffers(1, vertex_id, 0);
		((Buffer) this.buffer).rewind();
		GLES20.glGenBuffers(1, vertex_id, 0);
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,vertex_id[0]);
	    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,this.buffer.capacity() * Float.SIZE / 8,this.buffer,GLES20.GL_STATIC_DRAW);
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}
	//-------------------------------------------------------------------------------------------------
	public Proiettile Spara( vec3 origin, vec3 target,float velocita, boolean mesh_arma )
	{
		Proiettile p = super.Spara( origin, target, velocita,  mesh_arma);
		if(p!=null)
		{			
			sparo_suono.Play();
		}
		return  p;
	}
	//-------------------------------------------------------------------------------------------------
	public void Update(float ifps,vec3 verso)
	{
		// The base Update is not called, so the interval counter is advanced here.
		m_interval+=ifps;	
		for(int i=0;i<m_proiettili.size();i++)
		{
			Proiettile p = m_proiettili.get(i);
			// Nothing in this class attaches a light; this branch only handles one that is already
			// on the projectile.
			if (p.m_uno_oggetto != null) 
			{
			    Light l = (Light)p.m_uno_oggetto;
			    if (p.m_on_off== false)
			    {
					RENDER.DeleteLight( l);
		            p.m_uno_oggetto =null;
		            // continue skips the motion below for a projectile that is already off.
		            continue;
			    }
			    else if (p.m_ha_colpito)
			    {
			    	l.SetRadius(l.GetRadius() / 2.0f);
			    }
			}
			// the beam follows the player's camera and view direction
			if(p.m_on_off==true){
				p.m_time_live+=ifps;
				CalcolateMod( p, RENDER.m_player.camera,RENDER.m_player.view);
				// The direction is m_p1 minus m_p0, normalised; the position then moves
				// m_velocita*ifps along it, for example velocity 40 at ifps 0.02 moves 0.8 units.
				p.m_verso.set(p.m_p1);
				p.m_verso.Sottrai(p.m_p0);
				p.m_verso.Normalize();
				v3tmp.set(p.m_verso);
				v3tmp.Multiplies(p.m_velocita*ifps);
				p.m_pos.Add(v3tmp);
				// The matrix is aimed from the new position toward a point one unit ahead, so the
				// line drawn in Render points along the beam.
				v3tmp.set(p.m_pos);
				v3tmp.Add(p.m_verso);
				Math3D.GetTargetDirection( 	p.m_mat,p.m_pos, v3tmp);
				// Lifetime is counted here, so the beam resets after 1.5 seconds of accumulated
				// ifps.
				if(p.m_time_live> this.GetMaxTimeLive()){
					p.Reset();
				}
			}
		}
	}
	//-------------------------------------------------------------------------------------------------
	public int Render(float ifps,mat4 modelview,vec3 cam)
	{			
		// Same additive, no-depth-write state as the short laser, so the beam brightens what lies
		// behind it.
		GLES20.glEnable(GLES20.GL_BLEND);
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
			// The frustum test uses radius 2.5 around the beam's start point.
			if(p.m_on_off==true && p.m_ha_colpito==false && RENDER.FRUSTUM.inside(p.m_pos,super.GetRadius())==1)
			{				
				modelmat.set(p.m_mat);				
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
	public Proiettile DeQueue(mat4 modelmat){return null;}	
	//-------------------------------------------------------------------------------------------------
	public void Spara(Proiettile p){}
	//-------------------------------------------------------------------------------------------------
	public boolean	Collide(Actor a,vec3 point_res,vec3 verso_proittile)
	{
		Proiettile p;
		// Actors that are exploding, have no action or are dead can never be hit.
		if(a.GetAction()==Actor.ACTOR_ESPLOSION || a.GetAction()==Actor.ACTOR_NONE || a.GetState()==Actor.STATUS_MORTO )
			return false;	
		for(int i=0;i<m_proiettili.size();i++)
		{
			p = m_proiettili.get(i);
			if(p.m_on_off==true)
			{
				// m_verso is unit length after Update, so s0 lies 500 units ahead of the beam
				// start; the sphere radius is mesh radius times scale factor, for example 2 × 1.5
				// = 3.
				v3tmp.set(p.m_verso);				
				v3tmp.Multiplies(500.0f);
				s0.set(p.m_pos);
				s0.Add(v3tmp);
				if(Math3D.FindLineSphereIntersections(p.m_pos,s0,a.mpos,a.m_mesh.radius*a.scale_factor,point_res)==true)
				{		
					// verso_proittile may be null; when it is not, the caller receives the beam
					// direction.
					if(verso_proittile!=null)
						verso_proittile.set(p.m_verso);
					// The beam resets on its first hit and the method returns at once, so at most
					// one beam is reported per call.
					p.Reset();return true;
				}
			}	
		}
		return false;
	}	
	//-------------------------------------------------------------------------------------------------
}
