/*
 * Red laser weapon that sets the shared Sparo parameters, gives each fired projectile a warm point
 * light and plays a sound. It draws live projectiles as one rotating textured sprite and also
 * draws a centred crosshair. Textures are loaded in the constructor, but they are registered and
 * the sound is loaded only in onSurfaceCreated, so that must run before Spara or the render
 * methods. Update removes each light once its projectile switches off.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class SparoLaserRosso extends Sparo{
	
	/**
	 * Loaded from id_suono in onSurfaceCreated; protected so the extended variant can play it once
	 * per pellet.
	 */
	protected Suono sparo_suono;
	
	private Sprite3D m_sp_laser;
	private Sprite m_mirino;
	private float rota;
	protected int id_suono;
	
	SparoLaserRosso()
	{
		super.SetType(6);
		super.SetRadius(3.5f);
		super.SetLevelCollide(1);
		super.SetMaxTimeLive(1.5f);
		super.SetIntervalTime(0.14f);
		super.SetmaxCount(9);
		super.SetPower(0.4f);
		m_mod_vec=1;
		m_mod_tra=1.2f;
		m_sp_laser = new Sprite3D();
		m_mirino=new Sprite();
		rota=0.0f;
		m_sp_laser.m_tex = GAMELOADER.LoadTex(R.raw.laser_rosso_tx,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		m_mirino.m_tex=GAMELOADER.LoadTex(R.raw.mirino,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		// Only a default: onSurfaceCreated reads id_suono, so SetIdSuono or SetSuono take effect
		// only when called before it.
		id_suono=R.raw.sparo_laser_mp3;
	}
	
	void SetIdSuono(int ids)
	{
		id_suono=ids;
	}
	
	public void onSurfaceCreated()
	{
		m_sp_laser.onSurfaceCreated();
		GAMELOADER.AddObj(m_sp_laser.m_tex);
		GAMELOADER.AddObj(m_mirino.m_tex);
		m_mirino.SetAlpha(0, 1, 1);
		m_mirino.onSurfaceCreated();
		sparo_suono = GAMELOADER.MUSICA.LoadSound(id_suono);
	}

	public void SetTexSparo(int idr){m_sp_laser.m_tex=GAMELOADER.LoadTex(idr,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);}
	public void SetTexMirino(int idr){m_mirino.m_tex=GAMELOADER.LoadTex(idr,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);}

	public void SetSuono(int idr){id_suono=idr;}

	public Proiettile Spara(vec3 origine,vec3 destinazione,float velocita,boolean mesh_arma)
	{
		// A null result means the base fired nothing, and the light, CalcolateMod and the sound
		// are all skipped.
		Proiettile p=super.Spara(origine, destinazione,velocita,mesh_arma);
		if(p!=null)
		{
			CalcolateMod(p,p.m_p0,p.m_p1);
			Spara(p);
			sparo_suono.Play();
		}
		return p;
	}
	//same se ma sneza effetto sonoro e feffetti luce
	public Proiettile Spara2(vec3 origine,vec3 destinazione,float velocita,boolean mesh_arma)
	{
		return super.Spara(origine, destinazione,velocita,mesh_arma);
	}
	
	public int Render(float ifps, mat4 modelview,vec3 cam) 
	{
		m_sp_laser.m_tex.enable(0);
		m_sp_laser.m_tex.bind(0);
		// rota advances 0.9 per frame, and dif adds 0.1 for each projectile drawn, so the third
		// visible one spins at rota+0.2 and neighbours stay out of phase.
		rota+=0.9f;
		float dif=0.0f;
		int i;
		for(i=0;i<m_proiettili.size();i++)
		{
			Proiettile p=m_proiettili.get(i);
			if(p.m_on_off && !p.m_ha_colpito)
			{
				m_sp_laser.SetScale(1.1f );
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
				// While a hit projectile stays on, its light radius halves on every Update: 10.5,
				// 5.25, 2.625 and so on.
				Light l=(Light)p.m_uno_oggetto;
				if(!p.m_on_off)
				{
					// Nulling the field after the delete stops the same light from being deleted
					// again on the next Update.
					RENDER.DeleteLight(l);
					p.m_uno_oggetto=null;
				}
				else
				{
					if(p.m_ha_colpito)
					{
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
		// Centre of the screen; for example w=1080 and h=1920 give (540, 960).
		m_mirino.SetPostion(w/2, h/2);
		m_mirino.Render(ifps);
		m_mirino.m_tex.unbind(0);
		m_mirino.m_tex.disable(0);
		return 1;
	}
	
	public void Spara(Proiettile p)
	{
		// The guard keeps a projectile from getting a second light if this is called again for it.
		if(p.m_uno_oggetto==null)
		{
			Light l=new Light();
			l.SetPosPointer(p.m_pos);
			l.SetRadius(10.5f);
			l.SetColor(0.97f,0.84f,0.65f );
			RENDER.AddLight(l);
			p.m_uno_oggetto=l;
		}
	}

	public Proiettile DeQueue(mat4 modelmat) {
		return null;
	}
}
