/*
 * Fires one main bomb projectile at a time through the base Spara and refuses further shots while
 * it flies. Each frame, Update records the bomb's position. Once the bomb switches off, Update
 * spawns up to GetMaxCount() splinter projectiles in random directions from that last position.
 * The start flag and m_pric hold the bomb state that Spara, Update and Render share. Render draws
 * live splinters in one batched flare sprite session and draws the bomb as a larger sprite.
 * onSurfaceCreated loads the textures and both sounds, so it must run before Spara, Update or
 * Render.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class SparoBomba extends Sparo
{	
	/**
	 * True from a successful shot until the burst in Update; while true, Spara fires nothing.
	 */
	private boolean start;
	/**
	 * The bomb projectile; it is still held after the burst so Render can leave it out of the
	 * splinter pass.
	 */
	private Proiettile	m_pric;
	/**
	 * Last position seen while the bomb was on; it is the centre of the burst.
	 */
	private vec3 p_pos;
	private vec3 p_pos_to;
	private Sprite3D m_sp_scheggia,m_sp_princ;
	/**
	 * Grows by 0.9 on each Render call and is not scaled by ifps.
	 */
	private float rota;
	private Sprite	m_mirino;
	private Suono	sparo_suono1;
	private Suono	sparo_suono2;
	//-------------------------------------------------------------------------------------------------
	SparoBomba()
	{
		super();
		super.SetType(6);
		super.SetRadius(3.5f);
		super.SetLevelCollide(1);
		super.SetMaxTimeLive(1.5f);
		super.SetIntervalTime(0.0f);
		super.SetmaxCount(50);
		super.SetPower(0.4f);
		//
		start = false;
		m_mod_vec = 0;
		m_pric 	 = null;
		p_pos		= new vec3();
		p_pos_to= new vec3();
		m_sp_scheggia	= new Sprite3D();
		m_sp_princ		= new Sprite3D();
		rota 			= 0;
		m_mirino		= new Sprite();
	}
	//-------------------------------------------------------------------------------------------------
	public void onSurfaceCreated()
	{
		m_sp_scheggia.onSurfaceCreated();
		m_sp_scheggia.m_tex = GAMELOADER.LoadTex(R.raw.flare_d,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);	
		GAMELOADER.AddObj( m_sp_scheggia.m_tex);
		m_sp_princ.onSurfaceCreated();
		m_sp_princ.m_tex = GAMELOADER.LoadTex(R.raw.flare_b,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);	
		GAMELOADER.AddObj( m_sp_princ.m_tex);
		m_mirino.m_tex = GAMELOADER.LoadTex(R.raw.mirino_bomba,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_mirino.m_tex);
		m_mirino.SetAlpha( 0, 1, 1);
		m_mirino.onSurfaceCreated();
		//
		sparo_suono2 = GAMELOADER.MUSICA.LoadSound(R.raw.sparo_bomb1_mp3);
		sparo_suono1 = GAMELOADER.MUSICA.LoadSound(R.raw.sparo_bomb2_mp3);	
	}	
	//-------------------------------------------------------------------------------------------------
	public Proiettile Spara( vec3 origin, vec3 target,float velocita, boolean mesh_arma )
	{
		Proiettile p;
		// Only one bomb may be in flight; a null return tells the caller nothing was fired.
		if(start==true)
			p =  null;
		else
		{
			p = super.Spara( origin, target, velocita,  mesh_arma);
			if(p!=null)
			{
				start = true;
				m_pric = p;
				sparo_suono1.Play();
			}
			
		}
		return  p;
	}
	//-------------------------------------------------------------------------------------------------
	public Proiettile DeQueue(mat4 modelmat){return null;}
	//-------------------------------------------------------------------------------------------------
	public void Spara(Proiettile p){}
	//-------------------------------------------------------------------------------------------------
	public void Update(float ifps,vec3 verso)
	{	
		if(m_pric!=null && start==true && m_pric.m_on_off)
		{
			// Copied before super.Update and only while the bomb is on, so after the bomb switches
			// off p_pos still holds its last live position.
			p_pos.set(m_pric.m_pos);
		}
		
		super.Update(ifps,verso);

		// the main projectile has ended: burst into splinters from its last position
		if(m_pric!=null && m_pric.m_on_off==false && start==true)
		{
			start = false;
			sparo_suono2.Play();
			for(int s=0;s<GetMaxCount();s++)
			{
				// t is 0.1 to 1.0 and is added to both angles, so they are not whole degrees.
				float t = (float)Math3D.randInt(1, 10) / 10.0f;
				float i_rad = (Math3D.randInt(1, 360)+t)*Math3D.DEG2RAD;
				float i_rad_cos = (float)Math.cos(i_rad);
				float i_rad_sin = (float)Math.sin(i_rad);
				// j is the polar angle from +z and i_rad the azimuth, so p_pos_to lies on a unit
				// sphere around p_pos; for example j = 90.5 gives sin ≈ 1 and cos ≈ -0.009, a
				// direction almost in the xy plane.
				float j = Math3D.randInt(1,180)+t;
				float j_rad = j*Math3D.DEG2RAD;
				p_pos_to.x =  p_pos.x + ((float)Math.sin(j_rad)*i_rad_cos);
				p_pos_to.y =  p_pos.y + ((float)Math.sin(j_rad)*i_rad_sin);
				p_pos_to.z =  p_pos.z + (float)Math.cos(j_rad);
				// Each splinter travels at GetVelocity(); a null return ends the loop, so fewer
				// than GetMaxCount() splinters may be launched.
				Proiettile p = super.Spara( p_pos, p_pos_to, GetVelocity(),  true);
				if(p==null)
					return;	
			}	
		}
	}
	//-------------------------------------------------------------------------------------------------
	public int Render(float ifps,mat4 modelview,vec3 cam)
	{
		m_sp_scheggia.m_tex.enable(0);
		m_sp_scheggia.m_tex.bind(0);
		// All splinters share one texture bind between SessionStart and SessionEnd.
		m_sp_scheggia.SessionStart();
		rota+=0.9f;
		float dif = 0.0f;
		//
		for(int i=0;i<m_proiettili.size();i++)
		{
			Proiettile p = m_proiettili.get(i);
			// The m_pric check leaves out the bomb, which is drawn separately below at double
			// scale.
			if(p.m_on_off==true && p.m_ha_colpito==false && m_pric!=p)
			{
				m_sp_scheggia.SetScale(1.0f);
				m_sp_scheggia.SetRotation(rota+dif);
				m_sp_scheggia.SetPosition(p.m_pos);
				m_sp_scheggia.SessionRender(ifps);		
				// Each drawn splinter turns 0.1 further than the one before, so they do not spin
				// in step; the bomb then uses rota plus the total offset.
				dif+= 0.1f;
			}
		}	
		m_sp_scheggia.SessionEnd();
		m_sp_scheggia.m_tex.unbind(0);
		m_sp_scheggia.m_tex.disable(0);
		//
		if(m_pric!=null && m_pric.m_on_off==true && start==true)
		{
			m_sp_princ.m_tex.enable(0);
			m_sp_princ.m_tex.bind(0);
			m_sp_princ.SetScale(2.0f);
			m_sp_princ.SetRotation(rota+dif);
			m_sp_princ.SetPosition(m_pric.m_pos);
			m_sp_princ.Render(ifps);				
			m_sp_princ.m_tex.unbind(0);
			m_sp_princ.m_tex.disable(0);
		}
		return 1;
	}
	//-------------------------------------------------------------------------------------------------
	public int RenderMirino(float ifps,mat4 modelview,vec3 cam,int h,int w){
		m_mirino.m_tex.enable(0);
		m_mirino.m_tex.bind(0);
		m_mirino.SetSize(16.0f);
		// Centres the crosshair on screen; the parameters arrive as h then w.
		m_mirino.SetPostion(w/2, h/2);
		m_mirino.Render(ifps);
		m_mirino.m_tex.unbind(0);
		m_mirino.m_tex.disable(0);
		return 1;
	}
	//-------------------------------------------------------------------------------------------------
}
