package jallara.com.crikappe;

import java.util.Vector;

/**
 * Launches actors through free exits, at most one per interval, while fewer than m_actor_max are
 * registered.
 */
public class UscitaUfo 
{
	private float m_interval_time;//tempo u qualae emetto i miei ufo
	private int m_count_usciti;//quanti ufo sono già usciti
	private float m_i_time;//tiempo interno cumulatee
	private Vector<UscitaEmitter> m_uscite;
	private Vector<Actor> m_attori;//quelli cmq nella base
	private int m_actor_max;//quanti al massimo posso avere in scena
	private int m_actor_register;//quelli effettivamente in scena
	
	UscitaUfo()
	{
		m_interval_time=0.3f;m_count_usciti=0;m_i_time=0.0f;m_actor_max=10000;m_actor_register=0;
		m_uscite=new Vector<UscitaEmitter>();
		m_attori=new Vector<Actor>();
	}
	public void onSurfaceCreated()
	{
		for(int u=0;u<m_uscite.size();u++){m_uscite.get(u).GetEmitter().onSurfaceCreated();}
	}
	public void SetInternalTimeUscita(float ttime){m_interval_time=ttime;}
	public void AddPointUscita(vec3 pos,vec3 dir,boolean render)
	{
		UscitaEmitter sp=new UscitaEmitter(pos,dir,render);
		sp.SetEmitter(new Emitter());
		m_uscite.add(sp);
	}
	public void AddActor(Actor actor)
	{
		m_attori.add(actor);
	}
	public void SetMaxInScena(int actor_max)
	{
		m_actor_max=actor_max;
	}
	public void RegisterActorInScena(int n_actor)
	{
		// Only set from outside; launches here never change it.
		m_actor_register=n_actor;
	}
	public void Render(float ifps)
	{
		m_i_time+=ifps;
		int u1;
		for(u1=0;u1<m_uscite.size();u1++)
		{
			m_uscite.get(u1).GetEmitter().Render(ifps);
		}
		if(m_i_time<m_interval_time ||  m_actor_register>=m_actor_max){return;}
		UscitaEmitter sp=null;//mi seleziono la firs tu piu libera
		for(int u=0;u<m_uscite.size();u++)
		{
			if(m_uscite.get(u).GetEmitter().IsStarted()==false)
			{
				sp=m_uscite.get(u);break;
			}
		}
		if(sp==null){return;}
		//e sta uscita la emetto rapidametne se ho un attore libre da emettere
		m_i_time=0.0f;
		// Only actors with action 0 launch, scanning from m_count_usciti.
		for(int i=m_count_usciti;i<m_attori.size();i++)
		{
			if(m_attori.get(i).GetAction()==Actor.ACTOR_NONE)
			{
				sp.GetEmitter().SetIsRenderable(sp.m_to_render);
				sp.GetEmitter().StartEmiter(sp.m_pos, sp.m_dir, m_attori.get(i));
				++m_count_usciti;
				return;
			}
		}
		
	}
	//ifasa x ieniziarea  posso aggiongere dei punti ufo random sulla sfra la base
	public void CreateSphereExit(vec3 center,float distanze,int count)
	{
		float t=0.0f,i_rad,i_sin,i_cos,j,j_rad;
		for(int num=0;num<count;num++)
		{
			t=(float)Math3D.randInt(1, 10)/10.0f;
			// t adds a fraction to the integer degree angles.
			i_rad=((float)Math3D.randInt(1, 360)+t)*Math3D.DEG2RAD;
			i_cos=(float)Math.cos(i_rad);
			i_sin=(float)Math.sin(i_rad);
			j=(float)Math3D.randInt(1, 180)+t;
			j_rad=j*Math3D.DEG2RAD;
			vec3 nrandv=new vec3();
			// The point is center + unit direction*distanze, on a sphere of radius distanze
			// around center.
			nrandv.x=center.x+(float)Math.sin(j_rad)*i_cos*distanze;
			nrandv.y=center.y+(float)Math.sin(j_rad)*i_sin*distanze;
			nrandv.z=center.z+(float)Math.cos(j_rad)*distanze;
			this.AddPointUscita(nrandv, center, true);
		}
	}
	
}
