/*
 * Abstract weapon base that owns a pool of projectiles, reuses inactive ones and caps their number
 * at m_max. Firing is gated by m_interval, the time since the last shot, which Update advances
 * every frame while also moving live projectiles and retiring them after their lifetime. Shots can
 * also be queued with QuequeSparo and released later by DeQueueMaster, which fires through Spara
 * and places the projectile relative to a model matrix. The static COUNT_SPARI and sparo_verso are
 * shared by all weapons, and subclasses supply rendering and projectile setup.
 */
package jallara.com.crikappe;

import java.util.Vector;

public abstract class Sparo
{
	public static final int SPARO_0 = 1;
	public static final int SPARO_LASER_VERDE = 2;
	/**
	 * Shared by every weapon: each shot increments it and uses it as the projectile id, and
	 * GetVersoIA uses its parity.
	 */
	public static int  COUNT_SPARI = 0;
	/**
	 * GetVersoIA returns this one static object, so a caller must copy the result before the next
	 * call overwrites it.
	 */
	private static  vec3 sparo_verso = new vec3();
	Sparo(){}
	private  float     m_interval_time;
	public   vec3      m_pos_traslate = new vec3();
	public   Vector<Proiettile>   m_proiettili =  new Vector<Proiettile>();
	public   Vector<Proiettile>   m_proiettili_queue =  new Vector<Proiettile>();
	private  int       m_max = 1;			                    // quanti proiettili possibile spari contemporaneamente
	private  float     m_max_time_live = 1.0f; 
	private  float     m_power = 1.0f;
	/**
	 * Time since the last shot: Update adds frame time and a successful Spara sets it back to 0.
	 */
	float     m_interval = 0.0f;
    private  int       m_type = 1;
    private  float     radius_di_collisione = 1;
    private  float     m_radius = 0.5f;          // radius relativo allo sparo
    private  int       m_level_collide = 1;
    private  Mesh      m_gui_icon = null;        // icona da visualizzare sulla gui
    /**
     * m_mod_vec picks the offset mode for successive shots, m_mod_tra is the offset size, and
     * m_mod counts shots to alternate sign and axis.
     */
    public int         m_mod_vec = 0;
    public float       m_mod_tra = 0;
    public int         m_mod = 0;
    public boolean     m_is_mp = false;   // is multiplay
    /**
     * Scratch objects reused by several methods, so each call overwrites what a previous one left
     * there.
     */
    protected mat4 tmp = new mat4();
    protected mat4 tmp1 = new mat4();
    protected vec3 v3tmp  = new vec3();
    protected vec3 s0   = new vec3();
    protected vec3 s1   = new vec3();
    protected vec3 vCross = new vec3();
    protected vec3 vStrafe = new vec3();
    private   float m_velocita_interna = 1;
    private   boolean m_mesh_arma_interna = false;
    
    private   String m_txt = new String();
    protected vec4   colore_light = new vec4();
    
    // vettore per l' AI
    public static final vec3 GetVersoIA(vec3 pos,vec3 kill_you,int AI_sparo,float ttime,float velocty_kill_you)
    {
    	// Example with ttime 0: mode 1 aims at target + (3.5, 0, 3.5). Mode 2 aims straight on odd
    	// counts and at + (8.5, 0, 8.5) on even counts. Mode 3 offsets only x. Any other mode
    	// returns the previous result unchanged.
    	if (AI_sparo == 0) 
    	{   // mira direttamente al bersaglio
    		sparo_verso.set(kill_you);
    	}else if (AI_sparo == 1) 
    	{    // quando ha da sparare varia il target come se strafingiasse a me stesso 
    		sparo_verso.set(kill_you);
          	sparo_verso.x += (float)Math.cos(ttime)*3.5f;
          	sparo_verso.y += (float)Math.sin(ttime)*3.5f;
          	sparo_verso.z += (float)Math.cos(ttime)*3.5f;
        }else if (AI_sparo == 2) 
        {    // quando ha da sparare varia il target come se strafingiasse a me stesso 
        	if (Sparo.COUNT_SPARI % 2 == 1)
        		sparo_verso.set(kill_you);
        	else
        	{	
            	sparo_verso.set(kill_you);
            	sparo_verso.x += (float)Math.cos(ttime)*8.5f;
            	sparo_verso.y += (float)Math.sin(ttime)*8.5f;
            	sparo_verso.z += (float)Math.cos(ttime)*8.5f;
            }
        } else if (AI_sparo == 3) 
        {    // quando ha da sparare varia il target come se strafingiasse a me stesso 
        	if (Sparo.COUNT_SPARI % 2 == 1)
        		sparo_verso.set(kill_you);
        	else
        	{	
            	sparo_verso.set(kill_you);
            	sparo_verso.x += (float)Math.cos(ttime)*8.5f;
            }
        }
    	
    	return sparo_verso;
    }
    
    public void  SetVelocity(float v) 
    {
    	m_velocita_interna = v;
    }
    
    public float GetVelocity()
    {
    	return m_velocita_interna;
    }
    
    public void SetRadiusCollide(float v) 
    {
    	radius_di_collisione =  v;
    }
    
    public float GetRadiusCollide() 
    {
    	return radius_di_collisione;
    }
    
    public void SetColorLight(float r,float g,float b,float a)
    {
    	colore_light.set(r,g,b,a);
    }    
    
    public void SetMeshArma(boolean m)
    {
    	m_mesh_arma_interna = m;
    }
    
    public boolean GetMeshArma()
    {
    	return m_mesh_arma_interna;
    }    
    
    public void SetName(String txt)
    {
    	m_txt = txt;
    }
    
    public String GetName()
    {
    	return m_txt;
    }
    
    
    public abstract void Spara(Proiettile p);                       // definisce un proiettile da sparare fatto su misura
    public abstract int  Render(float ifps,mat4 modelmat,vec3 verso);
    public abstract int  RenderMirino(float ifps,mat4 modelmat,vec3 verso,int h,int w);  // renderizza il mirino
    public abstract void onSurfaceCreated();
    public abstract Proiettile DeQueue(mat4 modelmat);
     
    // restituisce true se un proiettile ha colpito qualche actor
    public boolean Collide(Actor a,vec3 point_res,vec3 verso_proittile)
    {
    	   Proiettile p;
    	   for (int i=0;i<m_proiettili.size();i++)
    	   {
    		   p = m_proiettili.get(i);
    		   if (p.m_on_off)
    		   {    			   
    			   if ( a.Collide(p.m_pos,p.m_verso,radius_di_collisione,point_res))  
    			   {
    				    if (verso_proittile!=null) verso_proittile.set(p.m_verso); 
    				    p.m_ha_colpito = true;
    					return true;
    			   }
    		   }
    	   }
    	   return false;
    }    
    //  AREA PROJECTION
    public boolean Collide(vec3 pos,float radius)
    {
    	   Proiettile p;
    	   for (int i=0;i<m_proiettili.size();i++)
    	   {
    		   p = m_proiettili.get(i);
    	       if (p.m_on_off)
    	       {   	
                  v3tmp.set(p.m_pos);
    		      v3tmp.Sottrai( pos ); 
    		      if (v3tmp.Length() <=  radius  )   // simple test , area collision
    		      { 
    		    	   p.m_ha_colpito = true;
    		    	   return true;
    		      }
    	       }
    	   }
    	   return false;
    }     
    
    // ritorna un proiettile, se ne crea uno nuovo o recupera uno esistente
    public Proiettile Spara(vec3 start,vec3 end,float velocita,boolean mesh_arma)
    {
    	// Order matters: rate gate first, then reuse a free slot, and only when none exists is the
    	// m_max cap checked. A new projectile is created only while the pool is below the cap.
    	if (m_interval < GetIntervalTime()) return null;
    	Proiettile p = FindLibero();
    	if ( (p == null) && (m_proiettili.size()>=GetMaxCount()) ) return null;   
    	boolean nuovo = false;
    	if (p == null) {p = new Proiettile();nuovo = true;}
    	m_interval = 0;
    	p.Reset();
    	p.m_mesh_arma = mesh_arma;
    	// Ids rise across all weapons because the counter is static.
    	COUNT_SPARI++;
    	p.ID = COUNT_SPARI;
        p.m_on_off = true;
        p.m_p0.set(start);
        p.m_p1.set(end);
        p.m_pos.set(p.m_p0);
        // Direction is the unit vector from start to end, for example start (0,0,0) and end
        // (0,0,10) give (0,0,1).
        p.m_verso.set(p.m_p1);
        p.m_verso.Sottrai(p.m_p0);
        p.m_verso.Normalize();
        p.m_velocita = velocita;
        p.m_mat_mesh.translate(p.m_pos);
    	// Only new projectiles are appended, so the list never grows past m_max through this path.
    	if (nuovo) m_proiettili.add(p);
        return p;
    }    
    
    //  aggiorna i proiettili attivi e li fa avanzare
    public void Update(float ifps,vec3 verso)
    {
        // The fire timer advances even when no projectile is active, so a weapon left idle can
        // fire at once.
        m_interval+=ifps;
        for (int i=0;i<m_proiettili.size();i++)
        {
        	Proiettile p = m_proiettili.get(i);
            if (p.m_on_off)
	        {
            	  p.m_time_live+=ifps;
            	  // After m_verso_time, a non-null verso makes the projectile steer toward that
            	  // point from its current position. Otherwise it keeps flying along p0 to p1.
            	  if ( (verso != null) && (p.m_time_live > p.m_verso_time)) 
            	  {
            		  v3tmp.set(verso);
            	      p.m_verso.set(v3tmp);
            	      p.m_verso.Sottrai(p.m_pos); 
            	  }else
            	  {
            		  p.m_verso.set(p.m_p1);
                      p.m_verso.Sottrai(p.m_p0);
            	  }    
                  p.m_verso.Normalize();
                  v3tmp.set(p.m_verso);
                  // The step is speed times frame time, for example velocita 20 and ifps 0.05 move
                  // it 1 unit.
                  v3tmp.Multiplies(p.m_velocita * ifps); 
                  p.m_pos.Add(v3tmp);
                  // Projectiles drawn as a mesh have their matrix turned to face a point one unit
                  // ahead along their direction.
                  if (p.m_mesh_arma) 
                  {
                	  v3tmp.set(p.m_pos);
                      v3tmp.Add(p.m_verso);         
                      Math3D.GetTargetDirection(p.m_mat, p.m_pos, v3tmp);            	  
                  }
                  
        	      // Once its lifetime passes GetMaxTimeLive, the projectile is reset.
        	      if (p.m_time_live > GetMaxTimeLive()) p.Reset(); 		         
	        }	
        }	
    }    
    
    //  restituisce il max colpi per volta per questa arma
    public int GetMaxCount()
    {
    	return m_max;
    }    
    //  imposta il max colpi per volta per questa arma
    public void SetmaxCount(int count)
    {
    	   m_max = count;
    }    
    //  restituisce il massimo tempo entro cui il proiettile di questa arma deve spirare 
    public float GetMaxTimeLive()
    {
    	return m_max_time_live;
    }    
    //  regola il massimo tempo entro cui il projettile deve spirare
    public void  SetMaxTimeLive(float live)
    {
    	m_max_time_live = live; 	
    }    
    // imposta il tempo minimo tra due spari
    public void SetIntervalTime(float t)
    {
    	m_interval_time = t;
    }    
    // restituisce il tempo possibile intermedio per sparare l'arma
    public float GetIntervalTime()
    {
    	return m_interval_time;
    }    
    // inpposta il power dell' arma
    public void  SetPower(float power)
    {
    	m_power = power;
    }
    // restituisce il power dell' arma
    public float GetPower()
    {
    	return m_power;
    }        
    // restituisce un proiettile libero e pronto da utilizzare
    public Proiettile FindLibero()
    {
    	// Linear scan that returns the first inactive projectile, so lower slots are reused first.
    	for (int i=0;i<m_proiettili.size();i++)
        {
           if (!m_proiettili.get(i).m_on_off) 
           {
        	   return m_proiettili.get(i); 
           }
        }        
        return null;
    }   
    // restituisce un proiettile libero e pronto da utilizzare
    public Proiettile FindLiberoQueue()
    {
    	for (int i=0;i<m_proiettili_queue.size();i++)
        {
           if (!m_proiettili_queue.get(i).m_on_off) 
           {
        	   return m_proiettili_queue.get(i); 
           }
        }        
        return null;
    }        
    // ritorna se una reiamma potrà aprare senza problemi di intervalime o di crash di munizioni
    public boolean PuoSparare()
    {
    	// Applies the same two gates as Spara without side effects, so the two must be changed
    	// together.
    	if (m_interval < GetIntervalTime()) return false;
    	Proiettile p = FindLibero();
    	if ( (p == null) && (m_proiettili.size()>=GetMaxCount()) ) return false ;  	        
        return true;
    }    
    
    public int GetType()
    {
    	return m_type;
    }    
    
    public void SetType(int type)
    {
    	m_type = type;
    }
    
    public float GetRadius()
    {
    	return m_radius;
    }
    
    public void SetRadius(float radius)  {  m_radius = radius;   }
    
    int GetLevelCollide()    {    return m_level_collide;   }    
    void SetLevelCollide(int level_collide)  { m_level_collide = level_collide;     } 
    public Mesh GetGuiIcon()  { return m_gui_icon; }
    public void SetGuiIcon(Mesh m) { m_gui_icon = m; }
    void QuequeSparo(vec3 p0,vec3 p1,float velocita,int id_sparo,boolean mesh_arma) 
    {
    	// Pending shots are marked by m_on_off. The queue reuses a consumed entry or grows without
    	// limit.
    	Proiettile c = FindLiberoQueue();
	    boolean nuovo = false;
	    if (c == null) { c= new Proiettile(); nuovo = true;}
	    c.m_p0.set(p0);
	    c.m_p1.set(p1);
	    c.m_velocita = velocita;
        c.ID =  id_sparo;
        c.m_on_off = true;  // slota la queqe
        c.m_mesh_arma = mesh_arma;
	    if (nuovo) m_proiettili_queue.add(c);
    }	
    
    public Proiettile DeQueueMaster(mat4 modelmat)
    {
    	 // Releases the first pending entry that Spara accepts. If the rate gate or the pool cap
    	 // refuses it, the entry stays pending for a later call.
    	 if (m_interval < GetIntervalTime()) return null;
    	 for (int i=0;i<m_proiettili_queue.size();i++)
    	 {
    		 Proiettile q = m_proiettili_queue.get(i);
    		 if (q.m_on_off)
			 { 			
    			 Proiettile c = Spara(q.m_p0,q.m_p1,q.m_velocita,q.m_mesh_arma);
                 if (c!=null)
                 {
                	 modelmat.getposition(c.m_pos);
	                 c.m_mat_mesh.translate(c.m_pos);
                     // The queued id replaces the counter id Spara assigned, so the shot keeps the
                     // id it was queued with.
                     c.ID =  q.ID;
                     if (m_mod_vec > 0 )
                     {	
                   	     float conf = m_mod_tra;
                		 // The sign alternates by shot: with m_mod_tra 0.3, shots get 0.3, -0.3,
                		 // 0.3 and so on.
                		 if (m_mod % 2 >= 1) conf = 0-m_mod_tra;
          			     m_mod++;
          			     // Wrapping to 0 at Integer.MAX_VALUE keeps the counter from overflowing
          			     // into negative values.
          			     if (m_mod >= (Integer.MAX_VALUE)) m_mod = 0;
          			     if (m_mod_vec == 1 ) 
          			     {  	
              				  v3tmp.set(0, conf, 0);
              				  tmp.translate(v3tmp);  	               				
              			 }else if (m_mod_vec == 2 ) 
              			 {  	
              				  v3tmp.set(conf, 0, 0);
              				  tmp.translate(v3tmp);  	               				
              		     }else
              		     {
              		        // In the mixed mode, after the increment two of every three shots are
              		        // offset on y and the third on x.
              		        if (m_mod % 3 >= 1)
              		        {	
                 				 v3tmp.set(0, conf, 0);
                 				 tmp.translate(v3tmp);
              		        }else
              		        {
              		        	 v3tmp.set(conf, 0, 0);
              		        	 tmp.translate(v3tmp);
              		        }
              		     }		  
                      }else	                           
                      {
                    	 // imposta la posizione del proiettile in relazione alla matrice di gioco dell' arma
           			     tmp.zero();
           			     tmp.translate(m_pos_traslate);
                      }
                      // The final position is the model matrix combined with the local offset,
                      // which replaces the position set just above.
                      tmp1.set(modelmat);
                      tmp1.Multiplies(tmp); 
                      tmp1.getposition(c.m_pos);
                      c.m_on_off = true;   // deslota
                      q.m_on_off = false;
                      return c;
                }    
			 }
		     
	      }	    	
    	return null;
    }	
    
    /**
     * Shifts the start and end of a shot sideways by ±m_mod_tra, using the same sign alternation
     * as DeQueueMaster. In mode 0 only the start is replaced, by the m_pos_traslate offset taken
     * through the view matrix. A mode above 3 still advances the counter but adds no offset.
     */
    public void CalcolateMod(Proiettile p,vec3 start,vec3 end)
    {
    	 s0.set(start); 
         s1.set(end);
       	 if (m_mod_vec > 0 )
       	 {	
       		 float conf = m_mod_tra;
       		 if (m_mod % 2 >= 1) conf = 0-m_mod_tra;
   			 m_mod++;
   			 if (m_mod >= (Integer.MAX_VALUE)) m_mod = 0;
   			 if (m_mod_vec == 1 ) 
   			 {  		        
   				  vCross.set(end);
   				  vCross.Sottrai(start); 
   				  v3tmp.set(0.0f, 0.0f, 1.0f);
   		          // The cross product with the z axis is perpendicular to the shot in the x-y
   		          // plane, so a shot along x is shifted on y.
   		          vStrafe.Cross(vCross, v3tmp);
   		          vStrafe.Normalize();
   			      s0.x=s0.x+vStrafe.x*conf;
   		          s0.y=s0.y+vStrafe.y*conf;
   		          s1.x=s1.x+vStrafe.x*conf;
   		          s1.y=s1.y+vStrafe.y*conf;
   			 }else if (m_mod_vec == 2 ) 
   			 {  		        
   				  vCross.set(end);
   				  vCross.Sottrai(start); 
   				  v3tmp.set(0.0f, 1.0f, 0.0f);
   		          // Mode 2 crosses with the y axis and applies only the z and y parts, scaled by
   		          // conf without normalizing.
   		          vStrafe.Cross(vCross, v3tmp);
   			      s0.z=s0.z+vStrafe.z*conf;
   		          s0.y=s0.y+vStrafe.y*conf;
   		          s1.z=s1.z+vStrafe.z*conf;
   		          s1.y=s1.y+vStrafe.y*conf;
   			 }else
   			 {
   			   if ( m_mod_vec == 3 )
   			   {   
   				  if (m_mod % 3 >= 1)
   				  {	
   				     vCross.set(end);
   				     vCross.Sottrai(start); 
   				     v3tmp.set(0.0f, 0.0f, 1.0f);
   		             vStrafe.Cross(vCross, v3tmp);
   		             vStrafe.Normalize();
   			         s0.x=s0.x+vStrafe.x*conf;
   		             s0.y=s0.y+vStrafe.y*conf;
   		             s1.x=s1.x+vStrafe.x*conf;
   		             s1.y=s1.y+vStrafe.y*conf;	
   				  } else 
   				  {
   					   vCross.set(end);
  				       vCross.Sottrai(start); 
  				       v3tmp.set(0.0f, 1.0f, 0.0f);
  		               vStrafe.Cross(vCross, v3tmp);
  			           s0.z=s0.z+vStrafe.z*conf;
  		               s0.y=s0.y+vStrafe.y*conf;
  		               s1.z=s1.z+vStrafe.z*conf;
  		               s1.y=s1.y+vStrafe.y*conf;
                   }        			   
   			   }	   
   			 }
         }else
         { 
       	  // imposta la posizione del proiettile in relazione alla matrice di gioco dell' arma
  		  tmp.zero();
  		  tmp.translate(m_pos_traslate);
  		  tmp1.set(RENDER.view);
  		  tmp1.Multiplies(tmp);
  		  tmp1.getposition(s0);
         }	 
         // In multiplayer only the current position moves, and the endpoints stay as they were.
         if (!m_is_mp)
         {
            p.m_p0.set(s0); 
            p.m_p1.set(s1);
            p.m_pos.set(p.m_p0);
         }else
         {	 
          	p.m_pos.set(s0);
         }	
    }	
    
    public boolean AllAsFinish()
    {
    	// An empty pool also counts as finished.
    	for (int i=0;i<m_proiettili.size();i++)
        {
           if (m_proiettili.get(i).m_on_off) 
           {
        	  return false; 
           }
        }    
    	return true;
    }	
    
    public int GetQuantiAncora()
    {
    	// Shots left equals the cap minus active projectiles, for example a cap of 5 with 2 flying
    	// leaves 3.
    	int res = GetMaxCount();
    	for (int i=0;i<m_proiettili.size();i++)
        {
           if (m_proiettili.get(i).m_on_off) 
           {
        	   res--; 
           }
        }    
    	return res;
    }
}
