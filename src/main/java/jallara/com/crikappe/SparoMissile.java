/*
 * Implements a homing missile weapon on top of Sparo. Render keeps up to GetMaxCount enemy UFOs in
 * a lock list and draws a shrinking reticle on each. Spara gives each fired missile a lock that no
 * other missile follows yet. Update flies each missile along its launch line for m_verso_time
 * seconds, then steers it every frame toward its assigned actor. When a missile goes off, Update
 * removes its point light and frees its target. The Actor flag lo_seguano, kept in step with the
 * lock list, marks whether some missile chases that actor. Locks are only acquired in Render, so a
 * missile fired before any frame is drawn has no target.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Vector;

public class SparoMissile extends Sparo
{
	
	private Suono sparo_suono;
	private Suono sparo_suono_seek;
	private  Sprite m_mirino;
	
	public mat4 ModelViewProjection;
	public mat4 Modelmatrix;
	public mat4 ModelNormalMatrix;
	public Mesh m_mesh;
	public Texture tex;
	public Shader sha_sun;	
	public ParticelleGPU parti;
	public Texture tex_parti;
	private mat4 tr;
	private mat4 ttt;
	private vec3 npos;
	private vec3 nforze;
	/**
	 * Locked targets, filled only by Render through FindFrist; an actor appears at most once
	 * because FindFrist skips actors already listed.
	 */
	private Vector<Actor> m_actor_vs_spari;
	/**
	 * FindFrist never picks an actor in this list; it is public, and nothing in this class adds to
	 * it.
	 */
	public Vector<Actor> m_actor_escludi;
	private vec3 tmp;
	private Sprite3D m_sp_select;
	private float ttime;
	
	
	SparoMissile()
	{
		super.SetType(6);
		super.SetRadius(3.5f);
		super.SetLevelCollide(1);
		super.SetMaxTimeLive(4.0f);
		super.SetIntervalTime(0.3f);
		super.SetmaxCount(2);
		super.SetPower(0.9f);
		m_mod_vec=1;
		m_mod_tra=1.2f;
		m_mirino=new Sprite();
		ModelViewProjection=new mat4();
		Modelmatrix=new mat4();
		ModelNormalMatrix=new mat4();
		m_mesh=GAMELOADER.LoadMesh(R.raw.missile_mesh);
		tex=GAMELOADER.LoadTex(R.raw.missile_tx,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		sha_sun=GAMELOADER.LoadShader(R.raw.light_vs,R.raw.light_fs);
		//Sparo
		{
			// Flame trail emitter; Render overwrites its force and position for each missile, so
			// these are only starting values.
			parti=new ParticelleGPU(10);
			parti.SetForce(new vec3(-1,0,0));
			parti.SetSystemPosition(new vec3(-0.8f,0,0));
			parti.SetSystemHeight(3.0f);
			parti.SetSpeed(9.44f);
			parti.SetSpread(0.01f);
			parti.SetSystemShape(1);
			parti.SetShape(0.3f);
			parti.SetSize(0.3f);
			tex_parti=GAMELOADER.LoadTex(R.raw.flame,GLES20.GL_TEXTURE_2D,Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
			// tr is a translation 0.8 units back along model x; Render multiplies each missile
			// matrix by it to place the exhaust.
			tr=new mat4();
			tr.translate(new vec3(-0.8f,0,0));
			ttt=new mat4();
			npos=new vec3();
			nforze=new vec3();
		}
		m_actor_vs_spari=new Vector<Actor>();
		m_actor_escludi=new Vector<Actor>();
		tmp=new vec3();	
		m_sp_select=new Sprite3D();
		ttime=0;
	}
	
	
	@Override
	public void onSurfaceCreated()
	{
		m_sp_select.onSurfaceCreated();
		m_sp_select.m_tex=GAMELOADER.LoadTex(R.raw.mira_select,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_sp_select.m_tex);
		
		parti.onSurfaceCreated();
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(tex);
		GAMELOADER.AddObj(sha_sun);
		GAMELOADER.AddObj(tex_parti);
		//Mirino
		m_mirino.m_tex=GAMELOADER.LoadTex(R.raw.mirino,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		GAMELOADER.AddObj(m_mirino.m_tex);
		// Blend factors 1, 1 are GL_ONE, GL_ONE, so the crosshair is drawn additively.
		m_mirino.SetAlpha(0.0f,1,1);
		m_mirino.onSurfaceCreated();
		//Suono
		sparo_suono=GAMELOADER.MUSICA.LoadSound(R.raw.missile_mp3);
		sparo_suono_seek=GAMELOADER.MUSICA.LoadSound(R.raw.missile_seek_mp3);
	}

	@Override
	public Proiettile Spara(vec3 start,vec3 end,float velocita,boolean mesh_arma)
	{
		Proiettile p=super.Spara(start,end,velocita,mesh_arma);
		if(p!=null)
		{
			// Update flies along p0→p1 for the first 0.3 s of life and only then steers to the
			// target.
			p.m_verso_time=0.3f;
			CalcolateMod(p,p.m_p0,p.m_p1);
			boolean entrato=false;
			// Take the first lock no missile follows yet. Example: locks A (followed) and B (free)
			// → this missile takes B and marks it followed.
			for(int i=0;i<m_actor_vs_spari.size();i++)
			{
				Actor act1=m_actor_vs_spari.get(i);
				if(act1.lo_seguano==false) 
				{ p.m_uno_oggetto2=act1;act1.lo_seguano=true;entrato=true;break;}
			}
			
			if(entrato==false)
			{
				// Every lock is already followed. With exactly one lock the new missile shares it;
				// with two or more it gets no target and keeps its initial heading.
				if(m_actor_vs_spari.size()==1)
				{
					p.m_uno_oggetto2=m_actor_vs_spari.get(0);
					m_actor_vs_spari.get(0).lo_seguano=true;
					
				}
			}
			Spara(p);
			sparo_suono.Play();			
		}
		return p;
	}

	
	
	/**
	 * Returns the first world actor that is an enemy UFO that is not exploding, not ACTOR_NONE and
	 * not dead. It must be fully inside the frustum (inside returns exactly 1) and in neither the
	 * lock list nor the exclusion list. Returns null if no actor qualifies.
	 */
	private Actor FindFrist()
	{
		Actor a1 = null;
		for(int i=0;i<RENDER.m_actor_world.size();i++)
		{
			 a1 = RENDER.m_actor_world.get(i);
			
			 if(a1.GetType()!=Actor.TYPE_UFO_NEMICO) continue;
			 if(a1.GetAction()==Actor.ACTOR_ESPLOSION) continue;
			 if(a1.GetAction()==Actor.ACTOR_NONE) continue;
			 if(a1.GetState()==Actor.STATUS_MORTO) continue;
			 if(RENDER.FRUSTUM.inside(a1.mpos,a1.m_mesh.radius*a1.scale_factor)!=1) continue;
			 boolean disponibile=true;
			 
			 for(int iii=0;iii<m_actor_vs_spari.size();iii++)
			 {
				 Actor act1=m_actor_vs_spari.get(iii);
				 if(act1==a1) {disponibile=false;break;}
			 }
			 
			 if(disponibile==true)
				 for(int iii=0;iii<m_actor_escludi.size();iii++)
			 {
				 Actor act1=m_actor_escludi.get(iii);
				 if(act1==a1) {disponibile=false;break;}
			 }
			 
			if(disponibile==true)
			 {
				return a1; 
			 }
		}
		return null;
	}
	
	
	@Override
	public int Render( float time,mat4 ModelView,vec3 at_point)
	{	
		ttime+=time;
		//Disegna il mirino
		
		for(int mi=0;mi<GetMaxCount();mi++)
		{
			if(m_actor_vs_spari.size()-1<mi)
			{
				Actor act=FindFrist();
				if(act!=null)
				{
					// v1_usage holds the reticle size, starting at 8 times the actor's scaled
					// radius.
					act.v1_usage=act.m_mesh.radius*act.scale_factor*8.0f;
					m_actor_vs_spari.add(act);
				}
			}
		}
		
		float rradius;
		for(int mi=0;mi<m_actor_vs_spari.size();mi++)
		{
			Actor a1=m_actor_vs_spari.get(mi);
			if(a1.GetAction()==Actor.ACTOR_ESPLOSION) 
			{
				// mi-- makes up for the removal, so the element shifted into slot mi is still
				// checked.
				m_actor_vs_spari.remove(mi--);
				a1.lo_seguano=false;
				continue;
			}
			if(a1.GetAction()==Actor.ACTOR_NONE) 
				{
					m_actor_vs_spari.remove(mi--);
					a1.lo_seguano=false;
					continue;
				}
			
			 if(a1.GetState()==Actor.STATUS_MORTO)
			 {
				m_actor_vs_spari.remove(mi--);
				a1.lo_seguano=false;
				continue;
			 }
			 
			 // outside the view: not drawn, dropped only if no missile follows it
			 if(RENDER.FRUSTUM.inside(a1.mpos,a1.m_mesh.radius*a1.scale_factor)!=1)
			 {
				 if(a1.lo_seguano==false)
				 {
					m_actor_vs_spari.remove(mi--);
				 }
				 continue;
			 }
			
			
			//mirino
			m_sp_select.m_tex.enable(0);
			m_sp_select.m_tex.bind(0);
			// Shrinks by 8 × mesh radius per second, clamped to [r, 8r] with r the scaled radius.
			// Example: radius 2, scale 1 → starts at 16, loses 16 per second, reaches 2 after
			// 0.875 s.
			a1.v1_usage-=a1.m_mesh.radius*time*8;
			rradius=a1.m_mesh.radius*a1.scale_factor;
			a1.v1_usage=Math3D.clamp(a1.v1_usage,rradius,rradius*8.0f);
			
			// Green while still shrinking, with the seek sound played on every such frame; white
			// once the reticle has reached r.
			if(a1.v1_usage>rradius)
			{
				m_sp_select.SetColor(0.0f, 1.0f, 0.0f);
				sparo_suono_seek.Play();
			}
			else
				m_sp_select.SetColor(1.0f, 1.0f, 1.0f);
	
			m_sp_select.SetScale(a1.v1_usage);
			m_sp_select.SetPosition(a1.mpos);
			m_sp_select.Render(time);
			m_sp_select.m_tex.unbind(0);
			m_sp_select.m_tex.disable(0);
			
		}
		//Render
		for(int iq=0;iq<m_proiettili.size();iq++)
		{
			Proiettile q1=m_proiettili.get(iq);
	
			if(q1.m_on_off&&!q1.m_ha_colpito)
			{
				// For each active missile not yet hit, MVP = projection × view × model is written
				// into RENDER's shared matrices. The rotation part of the model matrix is passed
				// as the normal matrix.
				Matrix.multiplyMM(RENDER.ModelView.mat,0,RENDER.view.mat,0,q1.m_mat.mat,0);
				Matrix.multiplyMM(RENDER.ModelViewProjection.mat,0,RENDER.prospettive.mat,0,RENDER.ModelView.mat,0);
				Modelmatrix.set(q1.m_mat);
				Modelmatrix.rotation(ModelNormalMatrix);
				sha_sun.enable();
				sha_sun.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
				sha_sun.setFastParameter("modelMat", Modelmatrix.mat, 16);
				sha_sun.setFastParameter("modelNormalInverse", ModelNormalMatrix.mat, 16);
				sha_sun.setFastParameter("light", RENDER.SUN_pos.GetValue(), 3);
				sha_sun.setFastParameter("ambiente", RENDER.RGBAambiente.GetValue(), 4);
				sha_sun.setFastParameter("color", RENDER.RGBAcolore.GetValue(), 4);
				tex.enable(0);
				tex.bind(0);
				m_mesh.Render( -1, sha_sun.GetProgram());
				tex.unbind(0);
				tex.disable(0);
				sha_sun.disable();
					tex_parti.enable(0);
					tex_parti.bind(0);
					// ttt = missile matrix × tr; entries 12–14 are its translation, the exhaust
					// point 0.8 behind the missile in world space.
					q1.m_mat.Multiplies(ttt, tr);
					npos.set(ttt.mat[12],ttt.mat[13],ttt.mat[14]);
					// Flame force points from p1 to p0, against the launch line, not along the
					// current homing heading.
					nforze.set(q1.m_p0);
					nforze.Sottrai(q1.m_p1);
					nforze.Normalize();
					parti.SetForce(nforze);
					parti.SetSystemPosition(npos);
					parti.Render(time);
					tex_parti.unbind(0);
					tex_parti.disable(0);				
			}
			
		}
		return 1;
	}
	
	
	@Override
	public void Update(float time,vec3 at_point)
	{			
		// Advances the shot interval timer inherited from Sparo.
		m_interval+=time;
		for(int iq=0;iq<m_proiettili.size();iq++)
		{
			Proiettile q1=m_proiettili.get(iq);

			if(q1.m_uno_oggetto!=null)
			{
				Light luce=(Light) q1.m_uno_oggetto;
				// The missile went off, so its light is removed and its target leaves the lock
				// list with lo_seguano cleared. Render can then lock an actor in that slot on the
				// next frame.
				if(q1.m_on_off==false)
				{
					RENDER.DeleteLight(luce);
					q1.m_uno_oggetto=null;
					if(q1.m_uno_oggetto2!=null)
					{
						Actor a1=(Actor)q1.m_uno_oggetto2;
						for(int mi=0;mi<m_actor_vs_spari.size();mi++)
						{
							 Actor ax=m_actor_vs_spari.get(mi);
							 if(ax==a1)
							 {
								 m_actor_vs_spari.remove(mi);
								 break;
							 }
						}
						a1.lo_seguano=false;
						q1.m_uno_oggetto2=null;
					}
					continue;
				}
				if(q1.m_ha_colpito)
				{
					// Halved on every update after a hit: 10.5 → 5.25 → 2.625, so the glow fades
					// within a few frames.
					luce.SetRadius(luce.GetRadius()/2);
				}
			}
			
			if(q1.m_on_off)
			{
				//aggiornamneto proiettile
				{
					// Past m_verso_time, head for the target's current position, recomputed each
					// frame. With no target, m_verso keeps its previous value.
					if(q1.m_time_live>q1.m_verso_time)
					{
						Actor a1=(Actor)q1.m_uno_oggetto2;
						if(a1!=null)
						{
							tmp.set(a1.mpos);
							q1.m_verso.set(tmp);
							q1.m_verso.Sottrai(q1.m_pos);
						}
					}
					else
					{
						q1.m_verso.set(q1.m_p1);
						q1.m_verso.Sottrai(q1.m_p0);
					}
					
					// Moves by speed × time along the unit heading, then aims m_mat at pos +
					// heading so the mesh faces its motion.
					q1.m_verso.Normalize();
					tmp.set(q1.m_verso);
					tmp.Multiplies(q1.m_velocita*time);
					q1.m_pos.Add(tmp);
					
					tmp.set(q1.m_pos);
					tmp.Add(q1.m_verso);
					Math3D.GetTargetDirection(q1.m_mat,q1.m_pos,tmp);
					
				}
				q1.m_time_live+=time;
				// Lifetime is capped by GetMaxTimeLive, 4 s as set in the constructor.
				if(q1.m_time_live>this.GetMaxTimeLive()) q1.Reset();
			}
		}
	}
	
	@Override
	public int RenderMirino(float time,mat4 ModelView,vec3 at_point,int h,int w)
	{
		// Draws a 16-pixel crosshair at the screen centre; w/2 and h/2 use integer division.
		m_mirino.m_tex.enable(0);
		m_mirino.m_tex.bind(0);
		m_mirino.SetSize(16);
		m_mirino.SetPostion(w/2, h/2);
		m_mirino.Render(time);
		m_mirino.m_tex.unbind(0);
		m_mirino.m_tex.disable(0);
		return 1;
	}

	
	@Override
	public void Spara(Proiettile p0)
	{
		// Creates one white light of radius 10.5 per projectile, only when none is attached;
		// Update deletes it once the projectile is off.
		if(p0.m_uno_oggetto==null)
		{
			Light l1=new Light();
			l1.SetPosPointer(p0.m_pos);
			l1.SetRadius(10.5f);
			l1.SetColor(0.97f,0.97f,0.97f);
			RENDER.AddLight(l1);
			p0.m_uno_oggetto=l1;			
		}
	}
	@Override
	public Proiettile DeQueue(mat4 mat_position)
	{
		return null;
	}
}
