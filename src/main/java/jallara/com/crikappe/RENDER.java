package jallara.com.crikappe;

import java.util.Vector;

/*
 * Renderer
 */

public final class RENDER {
	public static MainActivity pmain_app;
	public static mat4 view=null; // matrice di trasformazione del punto 
	public static mat4 prospettive=null; // matrice proizione 
	public static mat4 prospettive_x_view=new mat4();
	public static mat4 ModelView=new mat4();
	public static mat4 ModelViewProjection=new mat4();
	public static final mat4 ortho=new mat4();
	public static float width=0;
	public static float height=0;
	public static Player m_player=null;
	public static final int MAX_RENDER_LIGHT=3;
	public static final Frustum FRUSTUM=new Frustum();
	public static final vec4 RGBAambiente=new vec4(0.1f,0.12f,0.12f,1f);
	public static final vec4 RGBAcolore=new vec4(1.386f,1.386f,1.386f,0.09f);// 0.09
	public static final vec3 SUN_pos=new vec3(0, 0, 0);
	public static FontGPU font=null;
	public static final Vector<Actor> m_actor_world=new Vector<Actor>();
	public static final Vector<ActorBlend> m_actor_blend=new Vector<ActorBlend>();
	
	public static final Vector<Light> m_lights=new Vector<Light>();
	
	private RENDER() {
		
	}
	//**********************
	// num di moduli presenti 
	public static final int num_max_schemi=18;
	/**
	 * m_actor_blend is not cleared here.
	 */
	public static final void Reset() {
		
	   m_actor_world.clear();
	   m_lights.clear();
		
	}
	
	
	/**
	 * Rejects null and duplicates by reference; false means nothing was added.
	 */
	public static final boolean AddActor(Actor pactor) {
		if(pactor==null)
			return false;
		for(int i=0;i<m_actor_world.size();i++) {
			if(m_actor_world.get(i)==pactor)
				return false;
		}
		m_actor_world.add(pactor);
		return true;
	}
	
	public static final void ResetActor() {
		m_actor_world.clear();
	}
	
	public static final void RemoveActor(Actor pactor) {
		if(pactor==null)
			return ;
		for(int i=0;i<m_actor_world.size();i++) {
			if(m_actor_world.get(i)==pactor) {
				m_actor_world.remove(i);
				return;
			}
		}
	}
	
	public static final void AddLight(Light plights) {
		if(plights!=null)
			m_lights.add(plights);
	}
	
	public static final void RemoveLight(Light plights) {
		if(plights!=null) {
			for(int i=0;i<m_lights.size();i++) {
				if(m_lights.get(i)==plights)
					m_lights.remove(i--);
			}
		}
	}
	
	public static final void ResetAllLight() {
		m_lights.clear();
	}
	/**
	 * Removes only the first matching entry.
	 */
	public static final void DeleteLight(Light plights) {
		
		for(int i=0;i<m_lights.size();i++) {
			if(m_lights.get(i)==plights) {
				m_lights.remove(i);
				return;
			}
		}
	}
	
	// funzione per il rendering di attori con luci
	public static final void RenderLight(float ifps) {
		vec3 tmp=new vec3();
		vec3 tmp2=new vec3();
		Light lt;
		Actor a;
		Surface s;
		Mesh m;
		float new_radius;
		for(int l=0;l<RENDER.m_lights.size();l++) {
			lt=m_lights.get(l);
			// A light whose x position is 100000 or more counts as disabled and is skipped for
			// every actor.
			if(lt.GetPos().x>=100000)// luci disabilitata
				continue;
			// controllo se la luce è visibile a video...
			if(FRUSTUM.inside(lt.GetPos(), lt.GetRadius())!=0) {
				// controllo quali attori che stanno nel volume della luce....
				for(int x=0;x<m_actor_world.size();x++) {
					a=m_actor_world.get(x);
					if(FRUSTUM.inside(a.mpos, a.m_mesh.radius*a.scale_factor)!=0) {
						tmp.set(a.mpos);
						tmp.Sottrai(lt.GetPos());
						
						// Sphere overlap test: with mesh radius 2, scale 3 and light radius 10,
						// the actor is skipped once its centre is more than 16 units from the
						// light.
						if(tmp.Length()>(a.m_mesh.radius*a.scale_factor+lt.GetRadius()))
							continue;
						
						// potrebbe essere visibile se arriviamo qua anche se per solo pochi pixel
						// eseguiamo il clipping delle facce
						m=a.m_mesh;
						if(m!=null) {
							for(int face=0;face<m.getNumSurfaces();face++) {
								s=m.GetSurface(face);
								// Each surface takes at most MAX_RENDER_LIGHT lights per frame,
								// summed over all lights in list order, so later lights lose out.
								if(s.num_render_light>=RENDER.MAX_RENDER_LIGHT)
									continue;
								// tmp now holds the surface centre in world space, replacing the
								// actor offset.
								a.Modelmatrix.Multiplies(tmp, s.center);
								new_radius=s.radius*a.scale_factor;
								if(FRUSTUM.inside(tmp, new_radius)!=0) {
									// potrebbe essere visibile se arriviamo qua 
									tmp2.set(tmp);
									tmp2.Sottrai(lt.GetPos());
									if(tmp2.Length()>(lt.GetRadius()+new_radius))
										continue;
									// The slot is taken only by a light that is drawn.
									s.num_render_light++;
									a.Render(ifps, lt, face);// renderizzo con la luce attuale
								}
							}
						}
					}
				}
			}
		}
		// annullo la variabile dopo il rendering con luci
		for(int x=0;x<m_actor_world.size();x++) {
			a=m_actor_world.get(x);
			m=a.m_mesh;
			if(m!=null) {
				for(int face=0;face<m.getNumSurfaces();face++) {
					s=m.GetSurface(face);
					s.num_render_light=0;
				}
			}
		}
	}
	
}
