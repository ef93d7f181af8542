/*
 * Mini blaster that fires two projectiles at the same target on each call, gives each one a point
 * light and plays one sound per pair. Both textures, the crosshair and the sound are loaded in
 * onSurfaceCreated, which must run before Spara and rendering. Update follows the same light
 * lifecycle as the lasers: it deletes the light when the projectile switches off and halves its
 * radius on each call after a hit.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class SparoMiniBlaster extends Sparo{
	private Suono sparo_suono;
	
	private Sprite3D m_sp_laser;
	private Sprite m_mirino;
	private float rota;
	SparoMiniBlaster()
	{
		super.SetType(6);
		super.SetRadius(1.0f);
		super.SetLevelCollide(1);
		super.SetMaxTimeLive(1.0f);
		super.SetIntervalTime(0.1f);
		super.SetmaxCount(10);
		super.SetPower(0.4f);
		m_mod_vec=1;
		m_mod_tra=1.2f;
		m_sp_laser = new Sprite3D();
		m_mirino=new Sprite();
		rota=0.0f;
	}
	
	public void onSurfaceCreated()
	{
		m_sp_laser.onSurfaceCreated();
		m_sp_laser.m_tex = GAMELOADER.LoadTex(R.raw.flare_d,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_sp_laser.m_tex);
		m_mirino.m_tex=GAMELOADER.LoadTex(R.raw.mirino_mini,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_mirino.m_tex);
		m_mirino.SetAlpha(0, 1, 1);
		m_mirino.onSurfaceCreated();
		sparo_suono = GAMELOADER.MUSICA.LoadSound(R.raw.vortex_mp3);
	}
	

	public Proiettile Spara(vec3 origine,vec3 destinazione,float velocita,boolean mesh_arma)
	{
		
		Proiettile p=super.Spara(origine, destinazione,velocita,mesh_arma);
		if(p!=null)
		{
			CalcolateMod(p,p.m_p0,p.m_p1);
			Spara(p);
			
			// second projectile fired at once, ignoring the interval
			float intervallo=super.GetIntervalTime();
			// The interval is zeroed only for this second call and then restored below whether or
			// not the call succeeds, so later calls use the saved value again.
			super.SetIntervalTime(0);
			p=super.Spara(origine, destinazione, velocita, mesh_arma);
			if(p!=null)
			{
				super.SetIntervalTime(intervallo);
				CalcolateMod(p,p.m_p0,p.m_p1);
				Spara(p);
			}
			
			super.SetIntervalTime(intervallo);
			// One sound per pair, played even when the second call returned null.
			sparo_suono.Play();
		}
		
		// This returns the second projectile, so the result can be null even though the first one
		// was fired.
		return p;
	}

	public int Render(float ifps, mat4 modelview,vec3 cam) 
	{
		m_sp_laser.m_tex.enable(0);
		m_sp_laser.m_tex.bind(0);
		rota+=0.9f;
		float dif=0.0f;
		int i;
		for(i=0;i<m_proiettili.size();i++)
		{
			Proiettile p=m_proiettili.get(i);
			if(p.m_on_off && !p.m_ha_colpito)
			{
				// A fixed 0.8 scale; rota and dif give the same per-frame spin and 0.1 stagger as
				// the laser sprites.
				m_sp_laser.SetScale(0.8f );
				m_sp_laser.SetRotation(rota+dif);
				m_sp_laser.SetPosition(p.m_pos);
				m_sp_laser.Render(ifps  );
				dif+=0.1f;
			}
		}
		m_sp_laser.m_tex.unbind(0);
		m_sp_laser.m_tex.disable(0);
		return 1;
	}
	
	public void Update(float ifps,vec3 verso)
	{
		super.Update(ifps, verso);
		int i;
		for(i=0;i<m_proiettili.size();i++)
		{
			Proiettile p=m_proiettili.get(i);
			if(p.m_uno_oggetto!=null)
			{
				Light l=(Light)p.m_uno_oggetto;
				if(!p.m_on_off)
				{
					RENDER.DeleteLight(l);
					p.m_uno_oggetto=null;
				}
				else
				{
					if(p.m_ha_colpito)
					{
						// After a hit, the radius halves on every Update: 10.5, 5.25, 2.625 and so
						// on.
						l.SetRadius(l.GetRadius()/2.0f);
					}
				}
			}
		}
	}

	public int RenderMirino(float ifps, mat4 modelview,vec3 cam,int h,int w)
	{
		m_mirino.m_tex.enable(0);
		m_mirino.m_tex.bind(0);
		m_mirino.SetSize(16);
		// Centred on screen at size 16; for example w=720 and h=1280 place it at (360, 640).
		m_mirino.SetPostion(w/2, h/2);
		m_mirino.Render(ifps);
		m_mirino.m_tex.unbind(0);
		m_mirino.m_tex.disable(0);
		return 1;
		
	}


	public void Spara(Proiettile p)
	{
		// Only the first call per projectile creates a light; Update later removes it through
		// RENDER.DeleteLight once the projectile switches off.
		if(p.m_uno_oggetto==null)
		{
			Light l=new Light();
			l.SetPosPointer(p.m_pos);
			l.SetRadius(10.5f);
			l.SetColor(0.97f,0.0f,0.50f+0.005f);
			RENDER.AddLight(l);
			p.m_uno_oggetto=l;
		}
	}

	public Proiettile DeQueue(mat4 modelmat) {
		return null;
	}

}
