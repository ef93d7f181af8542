/*
 * Green laser that gives each fired projectile a point light coloured from colore_light and draws
 * live projectiles as a spinning sprite that grows with their lifetime. The texture is loaded only
 * in onSurfaceCreated from id_tex_resorce, so SetIdText has to come first. Update deletes a
 * projectile's light once it switches off and halves the radius on each call while it has hit. No
 * crosshair is drawn.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class SparoLaserVerde extends Sparo{
	private Sprite3D m_sp_laser;
	private float rota;
	private int id_tex_resorce;
	SparoLaserVerde()
	{
		SetType(SPARO_LASER_VERDE);
		SetRadius(2.2f);
		SetMaxTimeLive(5.0f);
		m_sp_laser = new Sprite3D();
		rota=0.0f;
		SetPower(0.34f);
		id_tex_resorce=R.raw.laser_verde_sparo;
		// Spara(Proiettile) colours each new light from colore_light.
		SetColorLight(0.00f,0.78f,0.00f,1.0f  );
	}
	
	public void SetIdText(int idtex)
	{
		id_tex_resorce=idtex;
	}	
	
	public void onSurfaceCreated()
	{
		m_sp_laser.onSurfaceCreated();
		m_sp_laser.m_tex = GAMELOADER.LoadTex(id_tex_resorce,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_sp_laser.m_tex);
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
						l.SetRadius(l.GetRadius()/2.0f);
					}
				}
			}
		}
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
				// Scale ramps with time alive: 0.2 gives 0.6, and from about 0.367 onward it stays
				// capped at 1.1.
				m_sp_laser.SetScale(Math3D.clamp(p.m_time_live*3.0f,0.0f,1.1f ));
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

	@Override
	public int RenderMirino(float ifps, mat4 modelview,vec3 cam,int h,int w)
	{
		// Draws nothing and returns 0, unlike the other weapons here.
		return 0;
		
	}

	public Proiettile Spara(vec3 origine,vec3 destinazione,float velocita,boolean mesh_arma)
	{
		Proiettile p=super.Spara(origine, destinazione,velocita,mesh_arma);
		// Unlike the red laser, this weapon calls no CalcolateMod and plays no sound.
		if(p!=null)
			Spara(p);
		return p;
	}

	public void Spara(Proiettile p)
	{
		if(p.m_uno_oggetto==null)
		{
			Light l=new Light();
			l.SetPosPointer(p.m_pos);
			l.SetRadius(5.0f);
			l.SetColor(colore_light.x,colore_light.y,colore_light.z);
			RENDER.AddLight(l);
			p.m_uno_oggetto=l;
		}
	}

	public Proiettile DeQueue(mat4 modelmat) {
		return null;
	}
}
