/*
 * Plays the credits scene: a star field, sun, textured planet and a ship with two friendly
 * turrets, while credit text scrolls and a countdown is followed by the player ship accelerating.
 * The constructor creates the scenery objects and GUI textures; onSurfaceCreated resets loader and
 * renderer, configures each object, places the player at a fixed pose and registers the actors
 * with RENDER and with the inherited m_actor list. onDrawFrame advances the shared tempo timer,
 * which drives the pose hold, countdown and acceleration window, draws opaque geometry before the
 * sorted blended actors, then paints the text and a speed gauge over them.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Collections;

public class SchemaCredits extends SchemaGioco{

	private  Sprite     				sprite=new Sprite();
	private  Pianeta 					pianeta;
	/**
	 * Vertical base of the scrolling credits; each text line is drawn at a fixed offset below it,
	 * so all lines move together.
	 */
	private  int 						line_inc; 
	/**
	 * Gauge textures are loaded in the constructor but added to GAMELOADER only in
	 * onSurfaceCreated, after its Reset.
	 */
	private  Texture 					su_gui;
	private  Texture					giu_gui;
	private  Texture					center_gui;
	private  Texture					ygauge;
	/**
	 * Sprite shared by all gauge pieces; its size is switched between 10 and 16 within each frame.
	 */
	private  Sprite						sp;
	/**
	 * Accumulates ifps until one scroll step of line_inc is due.
	 */
	private  float						tempo_scritta;
	
	SchemaCredits()
	{	
		stelle  = new StelleScenario();
		sun 	= new Sun();
		
		pianeta=new Pianeta();
		sp=new Sprite();
		
		su_gui=            GAMELOADER.LoadTex(R.raw.su_gui,GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
        giu_gui=           GAMELOADER.LoadTex(R.raw.giu_gui,GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		center_gui=        GAMELOADER.LoadTex(R.raw.center_gui_h,GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		ygauge=            GAMELOADER.LoadTex(R.raw.ygauge,GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		
		tempo_scritta=0.0f;

	}
	
	
	
	public void onSurfaceCreated()
	{	
		GAMELOADER.Reset();
	    RENDER.Reset();
	    SetStatusLoad(1);
	    
	    // Player life is set to 10 for the credits scene.
	    RENDER.m_player.player_live=10.0f;

	    // Depth test and back-face culling for the 3D scenery.
	    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        
        GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
		
		 screensplash=GAMELOADER.LoadTex(R.raw.schema_splash, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
		 GAMELOADER.AddObj(screensplash);
		 
		 
		 sprite.SetAlpha(0, 1, 1);
		 sprite.onSurfaceCreated();
		 
		 
		 stelle.Init(31000,500,500);
		 stelle.onSurfaceCreated();
		 
		 
		 sun.onSurfaceCreated();
		 sun.SetType(Sun.TYPE_SOLE);
		 sun.SetPosition(new vec3(3000,-20600,5000));
		 sun.SetScaleFactor(700);
		 sun.SetPulsar(0.0f);
		 // Must follow SetPosition, so that RENDER.SUN_pos receives the final sun position.
		 RENDER.SUN_pos.set(sun.GetPosition());//assegna la posizione riferimento al sole x tutto.. 
		 
		 
		 pianeta.SetTex(R.raw.earth_tx0, R.raw.earth_tx1,R.raw.earth_tx2, 0);
		 pianeta.SetPosition(new vec3(6000,5000,-2200));
		 pianeta.SetType(Pianeta.TYPE_TERRA);
		 pianeta.SetScaleFactor(4600);
		 pianeta.SetRotation(new vec3(0,0,1),1.5f);
		 pianeta.SetAtmosferaColor(new vec3(0.568f,0.870f,1.0f));
		 pianeta.onSurfaceCreated();
		 
		 
		 // The cast requires the current player to be a PlayerAereo, otherwise it throws
		 // ClassCastException. This fixed start pose, with zero velocity, angles and
		 // accelerations, is repeated by onDrawFrame while tempo is below 3.
		 PlayerAereo splayer = (PlayerAereo)RENDER.m_player;
		    splayer.Set(0.320724f,3.996231f,-23.152784f,1.320724f,3.996231f,-23.152784f,0.0f,0.0f,1.0f);
			splayer.psi=0;
			splayer.phi=0;
			        splayer.velocity.x=0;//velocita'
                    splayer.velocity.y=0;//velocita'
                    splayer.velocity.z=0;//velocita'
		    
			splayer.Rpsi=0;
			splayer.Rphi=0;
			splayer.Rpsiy=0;
			splayer.m_accs=0;
			splayer.m_acch=0;
			splayer.dir.set(1.320724f,3.996231f,-23.152784f);
		 
		 
		 // Resetting both here makes the scroll and the countdown replay each time the surface is
		 // created.
		 line_inc=-100;
		 tempo=0;
		 sp.onSurfaceCreated();
		 sp.SetAlpha(0,1,1);
		 sp.SetSize(16);
		 
		 
		 GAMELOADER.AddObj(su_gui);
		 GAMELOADER.AddObj(giu_gui);
		 GAMELOADER.AddObj(center_gui);
		 GAMELOADER.AddObj(ygauge);
		 
		 
			// Ship of 1000 life carrying the two turrets built below.
			Monster vascello=new Monster();
				
			vascello.SetState(Actor.STATUS_NATO);
			vascello.SetVita(1000);
			vec3[] tpos=new vec3[2];
		    vec3[] tdir=new vec3[2];
			
			// Mount and aim points for the turrets: they differ mainly in y, so one turret faces
			// further along -y and the other along +y.
			tpos[0]=new vec3((float)1.3147,(float)-6.2417,(float)-8.9683);
			tdir[0]=new vec3((float)1.3147,(float)-8.0903,(float)-9.0145);

			tpos[1]=new vec3((float)1.3147,(float)6.3248,(float)-9.1532);
			tdir[1]=new vec3((float)1.3147,(float)8.8665,(float)-9.1532);
			Math3D.GetTargetDirection(vascello.Modelmatrix,new vec3(),new vec3( 1.0f,0.001f,0.001f));
			

					SparoLaserRosso spv;
					float tt=0;
		    		for(int ax=0;ax<2;ax++)
		    		{
		    			spv=new SparoLaserRosso();
		    			spv.SetMaxTimeLive(0.5f);
		    			 
		    			// Random fire interval, an integer from Math3D.randInt(1,3) divided by 11;
		    			// e.g. 2 gives about 0.18 s.
		    			tt=(float)Math3D.randInt(1,3)/ 11.0f;
		    			spv.SetIntervalTime(tt); 
		    			spv.SetVelocity(200);
		    			spv.SetmaxCount(2);
		    			spv.SetPower(0.4f);
		    			
		    			
		    			Torretta torre=new Torretta();	
							torre.SetAISparo(0);//ad un controller dico come sparare...
							torre.SetSparo(spv);
							torre.SetMesh(R.raw.torretta_vascello_mesh);
							torre.SetTexture(R.raw.tunnel_tx);
							torre.SetScale(1);
							torre.LockAt(tpos[ax],tdir[ax],new vec3(0,0,1));
							torre.SetRange(180,300,1.33333f);
							torre.SetType(Actor.TYPE_TORRETTA_AMICA);
							torre.SetState(Actor.STATUS_NATO);
							torre.onSurfaceCreated();
							// Adding the turret to m_actor is what makes onDrawFrame's actor loop
							// draw it.
							RENDER.AddActor(torre);
							m_actor.add(torre);
							
		    	}
		    	

			vascello.SetIdMesh(R.raw.vascello_terrestre_mesh);
			vascello.SetIdMeshCollider(0);
			
				
				// Assigns a texture to each named part of the ship mesh before onSurfaceCreated.
				vascello.SetMeshTextureByName( "t_45",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "t_44",R.raw.metal_b_tx);
				
				vascello.SetMeshTextureByName( "te_41",R.raw.metal_alluminio_tx);
				vascello.SetMeshTextureByName( "te_40",R.raw.metal_alluminio_tx);
				vascello.SetMeshTextureByName( "t_37",R.raw.metal_alluminio_tx);
				
				
				vascello.SetMeshTextureByName( "t_35",R.raw.metal_a_tx); 
				vascello.SetMeshTextureByName( "hr_31",R.raw.metal_e_tx);
				vascello.SetMeshTextureByName( "hr_30",R.raw.metal_alluminio_tx);
				vascello.SetMeshTextureByName( "t_22",R.raw.metal_alluminio_tx);
				vascello.SetMeshTextureByName( "t_20",R.raw.metal_b_tx);
				
				vascello.SetMeshTextureByName( "t_20",R.raw.logo_vascello_tx);
				vascello.SetMeshTextureByName( "t_20",R.raw.logo_vascello_tx); 
				vascello.SetMeshTextureByName( "t_02",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "t_00",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "m42",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m41",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m40",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m30",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "m27",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m12",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m11",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m10",R.raw.metal_nero_tx);
				vascello.SetMeshTextureByName( "m9",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "m8",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "m7",R.raw.metal_alluminio_tx);
				vascello.SetMeshTextureByName( "m6",R.raw.metal_alluminio_tx);
				vascello.SetMeshTextureByName( "m5",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m4",R.raw.metal_b_tx);
				vascello.SetMeshTextureByName( "m3",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "m2",R.raw.metal_nero_tx);
				
				
				vascello.SetMeshTextureByName( "pira05",R.raw.metal_a_tx);
				vascello.SetMeshTextureByName( "pira02",R.raw.metal_a_tx);
				
				vascello.SetMeshTextureByName( "pannello",R.raw.pannel_light_tx);
				vascello.SetMeshTextureByName( "engine",R.raw.rame);
				vascello.SetMeshTextureByName( "engine",R.raw.rame);
				vascello.SetMeshTextureByName("tunnel",R.raw.tunnel_tx);
				vascello.SetMeshTextureByName("tunnel",R.raw.tunnel_tx);
				
				
				vascello.SetMeshTextureByName( "tubo",R.raw.metal_nero_tx);
				vascello.SetMeshTextureByName( "box3",R.raw.metal_nero_tx);
				vascello.SetMeshTextureByName( "box1",R.raw.metal_nero_tx);
				vascello.SetMeshTextureByName( "box4",R.raw.metal_nero_tx);
				
				vascello.onSurfaceCreated();
			RENDER.AddActor(vascello);
			m_actor.add(vascello);

	}
	
	
	
	public void onDrawFrame(float ifps)
	{
		// The view-projection product and the frustum built from it are refreshed each frame
		// before anything is drawn, so culling uses the current camera.
		Matrix.multiplyMM(RENDER.prospettive_x_view.mat, 0,  RENDER.prospettive.mat,0, RENDER.view.mat,0);
			RENDER.FRUSTUM.set( RENDER.prospettive_x_view);
			
		// Emptied at frame start; whatever it holds after the actor loop is sorted and drawn last.
		RENDER.m_actor_blend.clear();
		
		
		// After the wrap tempo is 1, so the pose hold, the digits "2" and "1" and the acceleration
		// window all run again.
		tempo+=ifps;
		if(tempo > 32000)
			 tempo=1;
		
		
		// During the first 3 seconds the player is forced back to the start pose every frame,
		// whatever happened to it in the previous one.
		if(tempo < 3)
		{	
			PlayerAereo splayer = (PlayerAereo)RENDER.m_player;
			    splayer.Set(0.320724f,3.996231f,-23.152784f,1.320724f,3.996231f,-23.152784f,0.0f,0.0f,1.0f);
				splayer.psi=0;
				splayer.phi=0;
				       splayer.velocity.x=0;//velocita'
                       splayer.velocity.y=0;//velocita'
                       splayer.velocity.z=0;//velocita'
			    
				splayer.Rpsi=0;
				splayer.Rphi=0;
				splayer.Rpsiy=0;
				splayer.m_accs=0;
				splayer.m_acch=0;
				splayer.dir.set(1.320724f,3.996231f,-23.152784f);
	
		}
	
	    
	    stelle.Render(ifps);
	    sun.Render(ifps);
	    pianeta.Render(ifps);

		//Quando tutta la geometri è stata disegnata allora si mette tutto ciò che deve essere disegnato per ultimo.. 
		
		for(int ax=0;ax<m_actor.size();ax++)
		{
			Actor a=m_actor.get(ax);
			a.fammi_sparare = false;//NON SPARARE... LO dico qui.. 
			// Only actors in the STATUS_NATO state are drawn.
			if( (a.GetState() ==Actor.STATUS_NATO ))
				a.Render(ifps);
		}
		
		
	    // Collections.sort needs Actor to be Comparable; its ordering decides the order in which
	    // blended actors are drawn.
	    Collections.sort(RENDER.m_actor_blend);
		for(int ax=0;ax<RENDER.m_actor_blend.size();ax++)
		{			
			
			RENDER.m_actor_blend.get(ax).Render(ifps);
		}
		
			
		 // At most one scroll step per frame, and time past 0.03 is dropped by resetting to 0; at
		 // 60 fps (ifps about 0.0167) a step happens every second frame.
		 tempo_scritta+=ifps;
		 if(tempo_scritta>0.03f)
	     {
				tempo_scritta=0;
				line_inc++;
	     }
		  RENDER.font.SetColor(1,1,1);	
		  RENDER.font.Print("Back Home", 20.0f, line_inc , 20);
		  RENDER.font.SetColor(0.8f,0.8f,0.8f);
		 
		  RENDER.font.Print("Credits:" ,20.0f,line_inc-60,10);
		  RENDER.font.Print("Game programming : Marco Rossi",20.0f,line_inc-90,6);
		  RENDER.font.Print("Additional programming: Luca Bianchi",20.0f,line_inc-110,6);
		  RENDER.font.Print("Design and graphics : Giulia Verdi",20.0f,line_inc-130,6);
		  RENDER.font.Print("Music and sounds: Marco Rossi",20.0f,line_inc-150,6);
		  RENDER.font.Print("Special Thanks : Paolo Neri",20.0f,line_inc-170,6);
		 

		  RENDER.font.Print("Technologies Used in Back Home",20.0f,line_inc-210,6);
		  RENDER.font.Print("CriKappe Engine 3D",20.0f,line_inc-230,6);
		  RENDER.font.Print("OpenGL GLES 2.0",20.0f,line_inc-250,6);
		  
		  float half=RENDER.height/2.0f;
	      float tutto_a_destra=RENDER.width-20.0f;
	      PlayerAereo splayer = (PlayerAereo)RENDER.m_player;
	      // Gauge resolution: each dot stands for one eighth of the maximum speed.
	      float step=splayer.m_aereo_vel_max/8.0f;
	      
	      // Between 3 and 8 seconds velocity.x grows by four times the ship acceleration per
	      // second, while angles and turn rates are held at zero.
	      if( (tempo >= 3 ) && (tempo <= 8))
		  {
		    splayer.velocity.x+=(splayer.m_aereo_accelerazione*4)*ifps; 
		    splayer.psi=0;
			splayer.phi=0;
			     
				    splayer.Rpsi=0;
					splayer.Rphi=0;
					splayer.Rpsiy=0;
					splayer.m_accs=0;
					splayer.m_acch=0; 
		  }
	      
	      // Strict bounds mean a frame with tempo exactly 1 or 2 shows no digit.
	      if( (tempo > 0 ) && (tempo < 1))
	    	 RENDER.font.Print("3",RENDER.width/2.0f,RENDER.height/2.0f,40);
	      else
	      if( (tempo > 1 ) && (tempo < 2))
	    	  RENDER.font.Print("2",RENDER.width/2.0f,RENDER.height/2.0f,40);
	      else
	       if( (tempo > 2 ) && (tempo < 3))
	    	  RENDER.font.Print("1",RENDER.width/2.0f,RENDER.height/2.0f,40);
	     
	       
	       sp.SetSize(10);
	       ygauge.enable(0);
		   ygauge.bind(0);
		   int  conta=0;
		   // One dot per step of speed, stacked upward 10 px at a time from half-36; e.g.
		   // velocity.x 50 with step 10 draws dots for i = 0, 10, 20, 30, 40, five in all.
		   for(int i=0; i<(int)splayer.velocity.x;i+=step)
		   {	
			   sp.SetPostion(tutto_a_destra,(half-36)+(conta*10));
			   sp.Render(ifps);
			   conta++;
		   }
		   ygauge.unbind(0);
	       ygauge.disable(0);
		   
		   
		   // Three 16 px pieces stacked at half+32, half and half-32 on the right edge.
		   sp.SetSize(16);
		   su_gui.enable(0);
		   su_gui.bind(0);
	  	   sp.SetPostion(tutto_a_destra,half+32);
	  	   sp.Render(ifps);
	  	   su_gui.unbind(0);
	       su_gui.disable(0);
	  
	  	   center_gui.enable(0);
		   center_gui.bind(0);
	       sp.SetPostion(tutto_a_destra,half);
	  	   sp.Render(ifps);
	  	   center_gui.unbind(0);
	       center_gui.disable(0);
	       
	       giu_gui.enable(0);
		   giu_gui.bind(0);
		   sp.SetPostion(tutto_a_destra,half-32);
		   sp.Render(ifps);
		   giu_gui.unbind(0);
	       giu_gui.disable(0);
	    
	}

	public void onSplash(float ifps)
	{	
		// onSplash can run before the texture exists or has finished loading; nothing is drawn
		// then.
		if(screensplash==null)
			return;
		
		if(!screensplash.IsLoaded())
			return;
		
		screensplash.enable(0);
        screensplash.bind(0);
        sprite.SetSizeX(RENDER.width/2.0f);
        sprite.SetSizeY(RENDER.height/2.0f);
        sprite.SetPostion(RENDER.width/2.0f, RENDER.height/2.0f);
        sprite.Render(ifps);
        screensplash.unbind(0);
        screensplash.disable(0);

	}
	
}
