package jallara.com.crikappe;

import android.opengl.GLES20;

/*
 * Questa classe definisce l'Ufo che lascia le astronavi per andare ad attaccare la base
 * 
 * */
public class UfoDisco extends Actor 
{
	public Texture tex,tex_bump;
	public Shader sha_sun,sha_bump;//shader per sole e per bump mapping
	public Shader sha_reflaciotn;//shader per riflesione 
	public Texture tex_cube;//texture cube per la riflesione
	public Effetti_Erosione erosione;//effetto erosione per mostrare la fine della vita di questa mesh
	public Effetti_Scudo scudo;
	
	
	public Effetti_Esplosione esplo;//effetto esplosione per quando sarà raggiunto da parecchi colpi e quindi finirà la sua vite qui
	private Sparo sparo;//quando attacca questo tipo di oggetti questo vi spara
	public ParticelleEsplosione parti;
	
	
	private Spline m_rotta;//spline che definisce la sua rotta 
	private int id_rotta;//id della rotta 
	private float velocita_rotta;//velocita con cui percorre la rotta
	private int AI_sparo;//AI che utilizza lui x colpire 
	private vec3 spara_verso;//verso su cui sta sparando
	
	private boolean[] blendsurfid;//indica quali superfici sono rese blend 
	private boolean[] reflesurfid;//indica quali superfici sono trattate come riflettenti
	private float reflaction;
	
	private Effetti_Teletrasporto tele_trasp;//un effetto di teletrasporto xche è cmq un ufo
	
	UfoDisco()
	{
		//carico i miei dati inizziali 
		m_mesh=GAMELOADER.LoadMesh(R.raw.ufo_mesh);
		tex=GAMELOADER.LoadTex(R.raw.ufo, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		tex_bump=GAMELOADER.LoadTex(R.raw.ufo_bump, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		sha_sun=GAMELOADER.LoadShader(R.raw.light_vs, R.raw.light_fs);
		sha_bump=GAMELOADER.LoadShader(R.raw.bump_vs, R.raw.bump_fs);
		sha_reflaciotn=GAMELOADER.LoadShader(R.raw.glass_vs, R.raw.glass_fs);
		tex_cube=null;
		//costriutisco le mie classi
		erosione=new Effetti_Erosione();
		scudo=new Effetti_Scudo(1,Effetti_Scudo.SPHERE);
		esplo=new Effetti_Esplosione();
		sparo=new SparoLaserVerde();
		psparo=sparo;
		//setto tutte le miei variabili come si deve cone le mie sfide 
		SetType(TYPE_UFO_NEMICO);
		// No bit is set yet, so nothing is drawn until behavior 1 sets bit 1.
		to_render=0;
		SetVita(1.0f);
		SetScoreColpito(110.0f);SetScoreMorto(510.0f);
		parti=new ParticelleEsplosione(10);//setto 10 particelle
		parti.SetMaxParticellaSize(5.0f);
		//allocazioni
		m_rotta=null;
		id_rotta=R.raw.spline;
		velocita_rotta=50.0f;
		AI_sparo=0;
		spara_verso=new vec3();
		blendsurfid=new boolean[8];
		reflesurfid=new boolean[8];
		for(int i=0;i<8;i++){blendsurfid[i]=false;reflesurfid[i]=false;}
		reflaction=0.5f;
		
		tele_trasp=null;
	}
	
	//funzione di setting per il blend 
	public void SetIdSurfaceBlend(int id_s,boolean b)
	{
		// Ids outside 0 to 7 are ignored without error.
		if(id_s>=0 && id_s<8){blendsurfid[id_s]=b;}
	}
	//stessa cosa ma per la riflessione
	public void SetIdSurfaceReflection(int id_s,boolean b)
	{
		if(id_s>=0 && id_s<8){reflesurfid[id_s]=b;}
	}
	public void SetTexture(int id_r_n,int id_r_bump)
	{
		tex=GAMELOADER.LoadTex(id_r_n, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		tex_bump=GAMELOADER.LoadTex(id_r_bump, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	//metto la mia texture d arisposta a quella passata con le textur eper la riflessione in ordine + x - x +y -y +z -z
	public void SetTexCubeReflaction(int[] cube)
	{
		// Until this is called tex_cube is null and reflective surfaces draw nothing.
		tex_cube=GAMELOADER.LoadTex(cube, GLES20.GL_TEXTURE_CUBE_MAP, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	public void SetReflaction(float r)
	{
		// Passed to the glass shader as rainbowiness.
		this.reflaction=Math3D.clamp(r,0.0f,1.0f);
	}
	public void SetMesh(int id_r)
	{
		this.m_mesh=GAMELOADER.LoadMesh(id_r);
	}
	public void SetAISparo(int ai)
	{
		AI_sparo=ai;
	}
	public void SetIDRotta(int id_r)
	{
		id_rotta=id_r;
	}
	public void SetTeleTrasp(Effetti_Teletrasporto eft)
	{
		tele_trasp=eft;
	}
	public void SetVelocitaRotta(float v)
	{
		velocita_rotta=v;
	}
	public void SetSparo(Sparo sp)
	{
		// psparo must point to the same Sparo, so both are set together.
		sparo=sp;this.psparo=sparo;
	}
	
	
	/**
	 * tex_cube and tele_trasp are only handled here if set before this call, and resources loaded
	 * later by SetTexture, SetMesh or SetTexCubeReflaction are not passed to AddObj.
	 */
	@Override
	public void onSurfaceCreated() 
	{
		erosione.onSurfaceCreated();
		scudo.onSurfaceCreated();
		esplo.onSurfaceCreated();
		sparo.onSurfaceCreated();
		parti.onSurfaceCreated();
		
		if(tele_trasp!=null)tele_trasp.onSurfaceCreated();
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(tex);
		GAMELOADER.AddObj(tex_bump);
		GAMELOADER.AddObj(sha_sun);
		GAMELOADER.AddObj(sha_bump);
		if(tex_cube!=null)GAMELOADER.AddObj(tex_cube);
		GAMELOADER.AddObj(sha_reflaciotn);
	}
	@Override
	public boolean Collide(vec3 pos,vec3 verso, float radius,vec3 point_res) 
	{
		// While action is 0 or 6, or state is 2, nothing collides.
		if(GetAction()!=ACTOR_ESPLOSION && GetAction()!=ACTOR_NONE && this.GetState()!=STATUS_MORTO)
		{
			tmpv3.set(this.mpos);tmpv3.Sottrai(pos);
			// Sphere test: hit when the distance between centers is at most the scaled mesh radius
			// plus radius. Example: mesh radius 2, scale 1.5, radius 1 gives a limit of 4.
			// point_res gets the unnormalized vector from pos to this center.
			if(tmpv3.Length()>m_mesh.radius*this.scale_factor+radius){return false;}
			if(point_res!=null)point_res.set(tmpv3);
			return true;
		}
		return false;
	}
	@Override
	public void Render(float ifps) 
	{
		// Behavior 0 or state 2 skips everything, including shots already fired.
		if(behavior==ACTOR_NONE || state==STATUS_MORTO){return;}
		m_time+=ifps;
		// Shots are updated before the behavior checks so they keep flying while the ufo is dying.
		sparo.Update(ifps,null);//è un laser che ela sua velocita costate e poi lo posizione lui usando quella
		sparo.Render(ifps,null,null);//render normale
		if(behavior==ACTOR_END_EMITTER){behavior=ACTOR_CREATE_ROTTA;}//passo alla partenza sulla spline
		if(behavior==ACTOR_CREATE_ROTTA)
		{
			if(m_rotta==null)//da correggere xche la rotta è sempre la stessa dipende solo da cosa gli viene assegnato
			{
				// Built only once; its first point is where the ufo stood when it left the exit.
				m_rotta=new Spline(id_rotta,true);
				m_rotta.AddPoint(mpos, 0);
				m_rotta.create(1, 0.5f, 1.0f, 0.5f);
			}
			behavior=ACTOR_MOVE_BASE;
		}
		if(behavior==ACTOR_COLPITO)
		{
			to_render|=RENDER_COLPITO;scudo.GetUnoScudo().m_alpha=1.0f;//riaccendo lo scudo
			behavior=ACTOR_MOVE_BASE;//ritorno alla normalita
			// On death the body and shield bits are cleared, bit 4 shows particles, erosion and an
			// explosion of half the mesh radius, and behavior 6 stops both movement and firing.
			if(GetVita()<=0.0f){behavior=ACTOR_ESPLOSION;to_render&=~RENDER_BASE;to_render&=~RENDER_COLPITO;to_render|=RENDER_EROSIONE;parti.SetSystemPosition(mpos);parti.Start();erosione.Start();esplo.SetMoltiplicatoreEspasione(0.1f);esplo.StartEsplosione(Modelmatrix, m_mesh.radius/2);}//se ora sono morto fammi morire
		}
		if(behavior==ACTOR_MOVE_BASE)
		{
			if(m_rotta!=null)
			{
				mpos.set(m_rotta.get(m_time,velocita_rotta));
				// mdir is a point slightly ahead on the route, not a direction; GetTargetDirection
				// turns the model to face it.
				mdir.set(m_rotta.get(m_time+0.0001f,velocita_rotta));
			}
			
			Math3D.GetTargetDirection(this.Modelmatrix, this.mpos, mdir);
			
			if(this.fammi_sparare)
			{
				// Aims at the player camera using the aim mode AI_sparo.
				sparo.Spara(mpos, Sparo.GetVersoIA(mpos,RENDER.m_player.camera,AI_sparo,m_time,0.0f), sparo.GetVelocity(), false);
			}
			
		}
		if(this.behavior==ACTOR_START_EMITTER && behavior_object!=null)
		{
			Emitter e=(Emitter)behavior_object;
			double d=Math3D.Distance(mpos, e.m_end_exit);
			to_render|=RENDER_BASE;
			vec3 dir=new vec3();
			mdir.set(e.m_end_exit);mdir.Sottrai(mpos);
			// The step is 8*ifps times the remaining distance, so the ufo slows near the exit.
			// Example: d=10, ifps=0.02 moves 1.6 units.
			dir.set(mdir);dir.Normalize();dir.Multiplies(8.0f*ifps*(float)d);
			mpos.Add(dir);
			Math3D.GetTargetDirection(this.Modelmatrix,this.mpos,e.m_end_exit);
			// m_time stays 0 during the approach so the route starts from its beginning.
			m_time=0.0f;
			double d1=Math3D.Distance(mpos, e.m_end_exit);
			if(d<=1.0 || d1<=1.0)behavior=ACTOR_CREATE_ROTTA;//arrivato all'uscita parto sulla spline
			
		}
		
		
		if((to_render&RENDER_BASE)==RENDER_BASE){RenderMaterialSUN();}
		if((to_render&RENDER_COLPITO)==RENDER_COLPITO){RenderMaterialSCUDO(ifps);}
		if((to_render&RENDER_EROSIONE)==RENDER_EROSIONE)
		{
			RenderMaterialEROSIONE(ifps);
			RenderMaterialESPLOSIONE(ifps);
			if(!parti.IsFinish())
			{
				parti.SetSystemPosition(mpos);
				parti.Render(ifps);
			}
			
		}
		// The teleport effect is hidden once death effects are drawn.
		if(tele_trasp!=null && (to_render&RENDER_EROSIONE)!=RENDER_EROSIONE){tele_trasp.Render(ifps);}
		
	}
	@Override
	public void Render(float ifps, Light lt, int id_s) 
	{
		// Additive light pass: it only touches pixels whose depth equals the earlier pass and
		// writes no depth. LEQUAL, depth writes and no blending are restored afterwards.
		GLES20.glDepthFunc(GLES20.GL_EQUAL);
		//abilito e setto il blend
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE ,GLES20.GL_ONE);
		
		GLES20.glDepthMask(false);//disabilito la scrittura nello z buffer
		RenderMaterialBUMP(lt,sha_bump,id_s);
		//essendo trasparente continuo cmq ad utilizzare sto algoritmo
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);//disabilito il blend 
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
	}
	public void RenderMaterialBUMP(Light light,Shader tsha,int id_s) 
	{
		PrepareForRender();
		//mi carico le due texture da usare 
		tex.enable(0);tex.bind(0);
		tex_bump.enable(1);tex_bump.bind(1);
		//mi prendod al sceda lo sahder die cui oggi ho bisogno 
		tsha.enable();
		tsha.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
		tsha.setFastParameter("modelMat",Modelmatrix.mat,16);
		tsha.setFastParameter("modelNormal",ModelNormalMatrix.mat,16);
		tsha.setFastParameter("modelNormalInverse",ModelNormalMatrixInverse.mat,16);
		tsha.setFastParameter("light",light.GetPos().GetValue(),3);
		tsha.setFastParameter("camera",RENDER.m_player.camera.GetValue(),3);
		tsha.setFastParameter("ambiente",light.GetAmbient().GetValue(),4);
		tsha.setFastParameter("color",light.GetColor().GetValue(),4);
		// A light radius of 0 makes invRadius infinite.
		float invRadius=1.0f/light.GetRadius();float mreflation=1.0f;
		tsha.setFastParameter("invRadius",invRadius, 1);
		tsha.setFastParameter("reflaction",mreflation, 1);
		m_mesh.Render(id_s, tsha.GetProgram());
		tsha.disable();
		tex_bump.unbind(1);tex_bump.disable(1);
		tex.unbind(0);tex.disable(0);
	}
	public void RenderMaterialREFLACTION(int id_s)
	{
		if(tex_cube==null || id_s>8){return;}
		sha_reflaciotn.enable();
		sha_reflaciotn.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
		sha_reflaciotn.setFastParameter("modelMat", Modelmatrix.mat, 16);
		sha_reflaciotn.setFastParameter("modelNormalInverse", ModelNormalMatrix.mat, 16);
		sha_reflaciotn.setFastParameter("view", RENDER.m_player.camera.GetValue(), 3);
		sha_reflaciotn.setFastParameter("rainbowiness", reflaction, 1);
		tex.enable(0);tex.bind(0);
		tex_cube.enable(1);tex_cube.bind(1);
		m_mesh.Render(id_s, sha_reflaciotn.GetProgram());
		tex.unbind(0);tex.disable(0);
		tex_cube.unbind(1);tex_cube.disable(1);
		sha_reflaciotn.disable();
	}
	
	public void RenderMaterialSUN()
	{
		PrepareForRender();
		// Outside the frustum nothing is drawn or queued, blend surfaces included.
		if(RENDER.FRUSTUM.inside(mpos,m_mesh.radius*scale_factor)==0){return;}
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);  
		GLES20.glEnable(GLES20.GL_CULL_FACE);//ora setto il cull face col letticistta solo quella che mi serve
		GLES20.glCullFace(GLES20.GL_BACK);                         // Show only front faces
		tex.enable(0);tex.bind(0);
		sha_sun.enable();
		sha_sun.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
		sha_sun.setFastParameter("modelMat",Modelmatrix.mat,16);
		sha_sun.setFastParameter("modelNormalInverse",ModelNormalMatrix.mat,16);
		sha_sun.setFastParameter("light",RENDER.SUN_pos.GetValue(),3);
		sha_sun.setFastParameter("ambiente",RENDER.RGBAambiente.GetValue(),4);
		sha_sun.setFastParameter("color",RENDER.RGBAcolore.GetValue(),4);
		
		// The mesh must have at most 8 surfaces, the size of the flag arrays.
		for(int i=0;i<m_mesh.surfaces.size();i++)
		{
			if(blendsurfid[i])
			{
				// Blend surfaces are not drawn here: copies of the matrices and the camera
				// distance of the surface center in m_z go into RENDER.m_actor_blend.
				ActorBlend acb=new ActorBlend();
				vec3 p1=new vec3();
				this.Modelmatrix.Multiplies(p1, m_mesh.GetSurface(i).center);
				acb.m_z=(float) Math3D.Distance(p1,RENDER.m_player.camera);
				acb.m_mesh=this.m_mesh;
				acb.sha_sun=this.sha_sun;
				acb.id_surface=i;
				acb.Modelmatrix.set(this.Modelmatrix);
				acb.ModelNormalMatrix.set(this.ModelNormalMatrix);
				acb.ModelViewProjection.set(RENDER.ModelViewProjection);
				acb.tex=this.tex;
				
				RENDER.m_actor_blend.add(acb);//lo agiung eallavso da relnderizzare
				continue;
			}
			if(reflesurfid[i])
			{
				// RenderMaterialREFLACTION uses its own shader and texture units, so the sun
				// shader and unit 0 are released first and every sun parameter is sent again
				// before the next surface.
				sha_sun.disable();
				tex.unbind(0);
				tex.disable(0);
				RenderMaterialREFLACTION(i);
				tex.enable(0);
				tex.bind(0);
				sha_sun.enable();
				sha_sun.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
				sha_sun.setFastParameter("modelMat",Modelmatrix.mat,16);
				sha_sun.setFastParameter("modelNormalInverse",ModelNormalMatrix.mat,16);
				sha_sun.setFastParameter("light",RENDER.SUN_pos.GetValue(),3);
				sha_sun.setFastParameter("ambiente",RENDER.RGBAambiente.GetValue(),4);
				sha_sun.setFastParameter("color",RENDER.RGBAcolore.GetValue(),4);
				continue;
			}
			m_mesh.Render(i, sha_sun.GetProgram());
		}
		
		sha_sun.disable();
		tex.unbind(0);tex.disable(0);
	}
	public void RenderMaterialEROSIONE(float ifps)
	{
		this.PrepareForRender();
		erosione.SetMesh(m_mesh,m_mesh.radius);
		erosione.Update(ifps, RENDER.ModelViewProjection);
		erosione.Render();
	}
	public void RenderMaterialSCUDO(float ifps)
	{
		// At alpha 0 the shield bit is cleared; behavior 5 turns it back on with alpha 1.
		if(scudo.GetUnoScudo().m_alpha<=0.0){to_render&=~RENDER_COLPITO;}else{
		this.PrepareForRender();
		scudo.modelmat.set(this.Modelmatrix);//copio solo la matrice in roto e pos
		scudo.radius=m_mesh.radius*this.scale_factor;//setto il mio raggio corretto
		// The unit shield is scaled by the ufo's scaled radius on top of its matrix.
		mat4 sca=new mat4();sca.scale(new vec3(scudo.radius,scudo.radius,scudo.radius));
		scudo.modelmat.Multiplies(sca);
		scudo.Update(ifps);
		scudo.Render(ifps);
		
		}
	}
	
	public void RenderMaterialESPLOSIONE(float ifps)
	{
		// When the explosion is no longer running the ufo is removed for good; state 2 makes
		// Render and Collide ignore it.
		if(!this.esplo.IsStarted())
		{
			SetState(STATUS_MORTO);
			SetAction(ACTOR_NONE,null);
			RENDER.RemoveActor(this);//quindi mi termina per sempre e mi rimuove
		}else{
		this.PrepareForRender();
		esplo.Update(ifps);
		esplo.Render();
		}
	}
}
