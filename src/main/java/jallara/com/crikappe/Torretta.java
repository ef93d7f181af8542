/*
 * A turret actor that picks a target from its registered actors and network players, aims at it,
 * fires through its Sparo, and plays hit and destruction effects. The gun keeps its own projection
 * and modelview, and their product is loaded into m_frustum by LockAt and SetRange, which target
 * selection tests against. Each Render frame advances the shots, refreshes the selected target,
 * eases the aim point through LineBias, fires, and then draws whatever the to_render flags enable.
 * An actor target takes priority: players are searched only while no actor is selected. Render
 * does nothing until SetSparo has been called.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

import java.util.Vector;

public class Torretta extends Actor
{
    private mat4 m_gun_projection, m_gun_modelview, m_trasform;
    private vec3 m_pos_ori, m_view_ori, m_view = new vec3();
 
    private Frustum m_frustum;
    private Vector<Actor> m_actor;
    private Vector<Player> m_pnet;
    private vec3 m_verso;
    private Actor m_a_select;
    private Player m_p_select;
    private Sparo m_sparo;
    private LineBias m_bias;
    private mat4 tmp4, ttt, tr;

    private Texture m_tex;
    private Shader sha_sun;
    public Effetti_Erosione erosione;
    public Effetti_Scudo scudo;
    public Effetti_Esplosione esplo;
    public ParticelleEsplosione parti;
    private int AI_sparo;
     

    public void SetAISparo( int ai ){ this.AI_sparo = ai; }
 
    @Override
    public boolean Collide( vec3 pos,vec3 verso,float radius,vec3 point_res)
    { 
    	boolean ret =  false;
    	// A dead, exploding or inactive turret never reports a hit.
    	if ( GetAction() != ACTOR_ESPLOSION && GetAction() != ACTOR_NONE && GetState() != STATUS_MORTO )
    	{
    		tmpv3.set( this.mpos);
    		tmpv3.Sottrai( pos );
	        // Bounding-sphere hit test, widened by the shot's radius. With mesh radius 2, scale 1.5
	        // and radius 0.5, it hits within 3.5.
	        if (  tmpv3.Length() > m_mesh.radius*this.scale_factor + radius) 
	        {
	            ret = false;
	        }
	        else
	        {
	        	// point_res receives the vector from the shot position to the turret centre, not a
	        	// surface contact point.
	        	if (point_res != null)
	        		point_res.set( tmpv3 );
	        	ret = true;
	        }
    	}
        return ret;
    }
  
    public void  Rotation(float r){
    	
    	m_trasform.rotate_x( r );
    
    }
  /**
   * Places the gun at pos looking at view and rebuilds the frustum from projection times
   * modelview. It also turns Modelmatrix toward view.
   */
  public void  LockAt(vec3 pos,vec3 view,vec3 up){
    	
    	m_gun_modelview.look_at( pos , view, up);
    	mpos.set( pos );
    	mdir.set( view );
    
        tmp4.set( m_gun_projection);
        tmp4.Multiplies( m_gun_modelview);
    	m_frustum.set( tmp4  );
    	
    	Math3D.GetTargetDirection( this.Modelmatrix,pos,view);
    	
    }
  public void SetRange(float range_visione,float fov,float ratio)
	{
		// The near plane sits almost at zero and the far plane is the view range.
		m_gun_projection.perspective( fov , ratio,0.000001f, range_visione);
	
		// The frustum holds the combined matrix, so it must be rebuilt whenever either matrix
		// changes.
		tmp4.set(m_gun_projection);
		tmp4.Multiplies(m_gun_modelview);
		m_frustum.set( tmp4 );
	
	}
  
  /**
   * Returns the first actor, in insertion order, that inside_all reports as fully in view (radius
   * 1) and that is not exploding, inactive or dead. Returns null if there is none.
   */
  public Actor  FindFrist(){
	    Actor b = null;
	    Actor a;
	    for(int i = 0 ;i < m_actor.size() ;i++)
	    {
	    	a = m_actor.get(i);
	       if(  m_frustum.inside_all( a.mpos  , 1.0f) == 1  )
	       {
	    	  if ( a.GetAction() != ACTOR_ESPLOSION && a.GetAction() != ACTOR_NONE && a.GetState() != STATUS_MORTO )
	    	  {
	    		b = a;
	    		// Setting i to the size ends the loop at the first match.
	    		i = m_actor.size();
	    	  }
	       }
	    }
	return b;
  }
/**
 * Players are tested by camera position only; their state is not checked.
 */
public Player  FindFristP(){
	    Player b = null;
	    for(int i = 0 ;i < m_pnet.size() ;i++){
	        if(  m_frustum.inside_all( m_pnet.get(i).camera,1.0f  ) == 1){
	              
	    	  b = m_pnet.get(i);
	    	  i = m_pnet.size();
	        }
	    }
	return b;
}
	
 	
  public void  AddActor(Actor a){
	    m_actor.add(a);
	}
  public void  AddActor(Player p){
	    m_pnet.add(p);
	}
  /**
   * 1 clears the whole actor list and 2 the whole player list, along with that selection; any
   * other value does nothing.
   */
  public void  RemoveFormSelect(int player_actor)
  {
		if(player_actor == 1){
		    m_actor.clear();
		    m_a_select = null;
		}
		else if(player_actor == 2)
		{
		    m_pnet.clear();
		    m_p_select = null;
		}
		
  }
  public Actor  GetActorSelected(){
	    return m_a_select;
	}
 
  /**
   * The default gun view and projection are set here, but m_frustum stays unset until LockAt or
   * SetRange is called.
   */
  Torretta()
  {
	  super();

	  m_gun_modelview = new mat4();
	  
	  m_gun_modelview.look_at( new vec3(0.1f,0.1f,0.1f), new vec3(0.0001f,-0.0001f,0.0001f), new vec3(0.0f,0.0f,1.0f));

	 m_gun_projection = new mat4();
	m_gun_projection.perspective(90,1.3333334f,0.1f,880);
	 
	 
	 m_trasform =  new mat4();
	 m_view_ori = new vec3();
	 m_pos_ori    = new vec3();
	
	 
	   m_frustum = new Frustum();
	 m_actor = new Vector<Actor>();
	  m_pnet =new  Vector<Player>();
	 m_verso = new vec3();
	 
	 m_a_select = null;
	 m_p_select = null;
	 
	 m_sparo = null;
	 m_bias = new LineBias();
	 tmp4 = new mat4();
	 ttt = new mat4();	
	 tr = new  mat4();
	
	 m_tex = null;
	 sha_sun = GAMELOADER.LoadShader(R.raw.light_vs,R.raw.light_fs);
	 
	  erosione = new Effetti_Erosione();
	  scudo = new Effetti_Scudo(1,Effetti_Scudo.SPHERE);
	  esplo = new Effetti_Esplosione();
	  parti = new ParticelleEsplosione(10);
	  
	  parti.SetMaxParticellaSize(2.0f);
	  SetVita( 1.0f );
	  SetScoreColpito( 90 );
	  SetScoreMorto( 320 );
	  this.AI_sparo = 2;
  }
  
  
  @Override
  public void  Render( float ifps  )
  {
	
	  // The whole frame is skipped while there is no Sparo, or while the turret is inactive or
	  // dead.
	  if ( m_sparo != null  && this.behavior != ACTOR_NONE && this.state != STATUS_MORTO )
	  {
		
      // The accumulated time is fed to GetVersoIA when aiming a shot.
      m_time += ifps;
      
      m_sparo.Update( ifps , null);
      m_sparo.Render( ifps , null,null);
      
      if(m_a_select!=null)
      {
         // drop a target that is gone or dead
         if( m_a_select.GetAction() == ACTOR_ESPLOSION || m_a_select.GetState() == STATUS_MORTO )
         {
        	m_actor.remove( m_a_select  );
            m_a_select = null;
         }
      }
     
  	  // Actor selection runs only while no player is held. Player selection below runs only while
  	  // no actor is held, so a held target keeps priority until it is lost.
  	  if( m_actor.size() > 0 && m_p_select == null )
  	  {
      if(m_a_select==null) 	
       	m_a_select = FindFrist(  );
      
  	  // A result of 0 from inside_all triggers a fresh search, so a target that has left the view
  	  // is replaced.
  	  if ( m_a_select !=null && m_frustum.inside_all( m_a_select.mpos  , 1.0f) == 0 )
  				m_a_select = FindFrist(  );
  	 
      if( m_a_select!=null)
         m_verso   = m_a_select.mpos ;
  	  }
  	  if ( m_pnet.size() > 0 && m_a_select == null )
  	  {
     
  		if(m_p_select==null)
          	m_p_select = FindFristP(  );
  
  		if( m_p_select !=null && m_frustum.inside_all( m_p_select.camera  , 1.0f) == 0  )
  			m_p_select = FindFristP(  );

  	    if( m_p_select !=null )
  	    	m_verso   = m_p_select.camera ; 
  		}

  	 if( m_a_select!=null || m_p_select!=null  )
  	 {
          // On first use, LineBias starts and ends at the target.
          if ( m_bias.IsFristSet(  ) )
          {
              m_bias.SetPoint(  m_verso, m_verso );
              m_bias.ComputeMP( m_verso );
          }
          // LineBias recomputes its path from the current target point each time its timer
          // expires.
          if ( m_bias.IsTimeToChange( ) )
          {
              m_bias.Zerotime(  );
              m_bias.ComputeMP( m_verso );
          }
          m_bias.Update( ifps  );
         

          // The model is turned toward the LineBias current point rather than toward the target
          // itself.
          Math3D.GetTargetDirection( Modelmatrix,mpos,m_bias.m_current_pos);
              
          if ( m_sparo.PuoSparare(  ) && this.behavior != ACTOR_ESPLOSION && fammi_sparare )
          {
              // The shot direction depends on the AI_sparo level and elapsed time, and a shot
              // needs the inherited fammi_sparare flag.
              m_sparo.Spara( mpos ,Sparo.GetVersoIA( mpos ,m_verso  , AI_sparo, m_time , 0.0f) , m_sparo.GetVelocity(), true );
          }
  
  	}

   	 // The extra X rotation set by Rotation is applied after aiming.
   	 Modelmatrix.Multiplies(m_trasform);
     num_render = 0;
     
     // A hit lasts one frame: it turns on the shield flag and resets behavior. If life has reached
     // zero, the base and shield stop and the erosion, particles and explosion start, the
     // explosion sized to half the mesh radius.
     if ( behavior == ACTOR_COLPITO )
     {
    
    	 to_render |= RENDER_COLPITO;
    	 behavior = ACTOR_MOVE_BASE;
         if ( GetVita( ) <= 0.0f )
         {
        	behavior = ACTOR_ESPLOSION;
           to_render &= ~RENDER_BASE;
           to_render &= ~RENDER_COLPITO;
           to_render |= RENDER_EROSIONE;

           parti.SetSystemPosition( mpos );
           parti.Start(  );
           esplo.SetMoltiplicatoreEspasione( 0.10f );
           esplo.StartEsplosione( Modelmatrix, m_mesh.radius/2f );
         }
     }
     
     if ( ((to_render & RENDER_BASE) == RENDER_BASE) )
         RenderMaterialSUN(  );
     if ( ((to_render & RENDER_COLPITO) == RENDER_COLPITO)  )
         RenderMaterialSCUDO( ifps );

     // Erosion and explosion draw together. The explosion step removes the turret once the
     // explosion is no longer running.
     if ( ((to_render & RENDER_EROSIONE) == RENDER_EROSIONE) ){
         RenderMaterialEROSIONE( ifps );
         RenderMaterialESPLOSIONE( ifps );
         if (  ! parti.IsFinish(  ) )
         {
             parti.SetSystemPosition( mpos );
             parti.Render( ifps );
         }
     }
     

	  }
	   
  }
  
  
  /**
   * Additive light pass. Depth test GL_EQUAL, blending ONE, ONE and depth writes off mean it only
   * adds light on pixels the base pass already drew. It restores depth writes, LEQUAL and blending
   * off afterwards.
   */
  @Override
  public void  Render(float ifps,Light lt,int id_s)
  {
	  
  	    Modelmatrix.Multiplies(m_trasform );
  	    
  	    PrepareForRender();
  	   	GLES20.glDepthFunc( GLES20.GL_EQUAL );
  		GLES20.glEnable( GLES20.GL_BLEND );
  		GLES20.glBlendFunc( GLES20.GL_ONE, GLES20.GL_ONE);
  		GLES20.glDepthMask( false  ); 
  	    this.m_tex.enable( 0  );
  	    this.m_tex.bind( 0  );
         	 
  	    this.sha_sun.enable();
  		this.sha_sun.setFastParameter( "ModelViewProjectionMatrix" , RENDER.ModelViewProjection.mat,16 );
  		this.sha_sun.setFastParameter( "modelMat" , Modelmatrix.mat ,16) ;
  		this.sha_sun.setFastParameter( "modelNormalInverse" , ModelNormalMatrix.mat ,16) ;
  		this.sha_sun.setFastParameter( "light" , lt.GetPos().GetValue(),3) ;
  		this.sha_sun.setFastParameter( "ambiente" , lt.GetAmbient().GetValue(),4) ;
  		this.sha_sun.setFastParameter( "color" , lt.GetColor().GetValue() ,4) ;
         			

         m_mesh.Render( id_s ,sha_sun.GetProgram());
 
  		this.sha_sun.disable();
  	    this.m_tex.unbind( 0  );
  	    this.m_tex.disable( 0  );
  	   	GLES20.glDepthMask( true  ); 
  		GLES20.glDisable( GLES20.GL_BLEND );
  		GLES20.glDepthFunc( GLES20.GL_LEQUAL );
  
  }
/**
 * Activates the turret: Render needs m_sparo, and the base material flag makes it visible.
 */
public void  SetSparo(Sparo sp)
{
	    m_sparo = sp;
	    this.psparo = m_sparo;
	    behavior = ACTOR_MOVE_BASE;
	    to_render |= RENDER_BASE;
}
public void  SetMesh (int res)
	{
	    m_mesh = GAMELOADER.LoadMesh(res);  
	}
public void  SetTexture(int res)
{
    m_tex = GAMELOADER.LoadTex(res, GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
    	  
}
/**
 * The mesh, texture and Sparo are registered only if they were set before the surface exists.
 */
@Override
public void onSurfaceCreated()
{
	if(m_mesh != null)
	GAMELOADER.AddObj( m_mesh );
	
	if(m_tex != null)
	GAMELOADER.AddObj( m_tex );
	
	GAMELOADER.AddObj( sha_sun );
	
	if(m_sparo!= null)
	m_sparo.onSurfaceCreated( );
	
	erosione.onSurfaceCreated();
	
	scudo.onSurfaceCreated();
	esplo.onSurfaceCreated();
	parti.onSurfaceCreated();
}
public void  RenderMaterialSUN( )
	{
       this.PrepareForRender();
	   // Drawing is skipped when the scaled bounding sphere is outside the main camera frustum.
	   if (  (RENDER.FRUSTUM.inside( mpos,m_mesh.radius* scale_factor )) != 0 )
	    {	
			GLES20.glEnable( GLES20.GL_DEPTH_TEST );
			GLES20.glEnable( GLES20.GL_CULL_FACE  );
			GLES20.glCullFace( GLES20.GL_BACK  );
	      
		    this.m_tex.enable( 0  );
	        this.m_tex.bind( 0 );
	  
	 	this.sha_sun.enable();
		this.sha_sun.setFastParameter( "ModelViewProjectionMatrix" , RENDER.ModelViewProjection.mat,16 ) ;
		this.sha_sun.setFastParameter( "modelMat" , Modelmatrix.mat,16 );
 		this.sha_sun.setFastParameter( "modelNormalInverse" , this.ModelNormalMatrix.mat,16  );
 		this.sha_sun.setFastParameter( "light" , RENDER.SUN_pos.GetValue(),3);
 		this.sha_sun.setFastParameter( "ambiente" , RENDER.RGBAambiente.GetValue() ,4);
 		this.sha_sun.setFastParameter( "color" , RENDER.RGBAcolore.GetValue(),4);
 		
        m_mesh.Render( -1,sha_sun.GetProgram());
        
        this.sha_sun.disable();
  	    this.m_tex.unbind( 0  );
  	    this.m_tex.disable( 0  );
	   }
 
}
public void  RenderMaterialEROSIONE( float iftime)
	{
		this.PrepareForRender();
		erosione.SetMesh( m_mesh, m_mesh.radius  );
		erosione.Update( iftime,RENDER.ModelViewProjection);
		erosione.Render(  );
}
public void  RenderMaterialSCUDO( float ifps )
	{
	    // The shield flag clears itself once the shield alpha fades to zero.
	    if ( scudo.GetUnoScudo( ).m_alpha <= 0.0f )
	    		to_render &= ~RENDER_COLPITO;
	    else
	    {  
	    	this.PrepareForRender();
	        scudo.modelmat.set( Modelmatrix );
	        scudo.radius = m_mesh.radius * scale_factor;
	        mat4 sca = new mat4();
	        // The shield is scaled uniformly by the turret's scaled radius. For example, mesh
	        // radius 2 at scale 1.5 draws it 3 times its unit size.
	        float factor = scudo.radius;
	        sca.scale( new vec3( factor,factor,factor ) );
	        scudo.modelmat.Multiplies( sca );
	        scudo.Update( ifps );
	        scudo.Render( ifps );
	    }

	}
public void  RenderMaterialESPLOSIONE( float ifps )
{
		// When the explosion has finished, the turret is marked dead and inactive and removed from
		// RENDER.
		if ( ! esplo.IsStarted( ) )
		{
			SetState(STATUS_MORTO);
			SetAction(ACTOR_NONE, null);
	        RENDER.RemoveActor( this );
		}
		else{
			this.PrepareForRender();
			esplo.Update( ifps  );
			esplo.Render(  );
		}
}
  
}
