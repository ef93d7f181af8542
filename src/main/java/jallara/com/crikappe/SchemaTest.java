/*
 * Builds and runs one playable schema of a 3D space shooter on OpenGL ES 2.0, chosen by
 * num_schema. The constructor only allocates objects. onSurfaceCreated needs a current GL context
 * and reads num_schema, so SetNumSchema must come first. It resets the shared RENDER and
 * GAMELOADER state, prepares the player's eight weapons and the shield, then one branch builds
 * that schema's sun, planets, intro text, spawners, enemies, surprises, asteroids, turrets and
 * bosses. onDrawFrame plays the intro first, then each frame spawns enemies, resolves shots,
 * damage, score and pick-ups, regenerates the player and shows the death or continue button;
 * onSplash draws the loading image.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Collections;
import java.util.Vector;

/**
 * Holds the per-schema scene. The actor lists m_actor and m_actor_neutral, the main spawner
 * m_uscite_ufo, sun, stelle, tempo and the win target total_actor_ufo are not declared here, so
 * they come from SchemaGioco. This class fills them in onSurfaceCreated and reads them in
 * onDrawFrame.
 */
public class SchemaTest extends SchemaGioco
{
	private TestActor			test_a;
	/**
	 * Spawner used only for Surprise pick-ups. Each schema that configures it allows one surprise
	 * in the scene at a time and sets its own interval. onDrawFrame reports the number of live
	 * surprises to it every frame after the intro.
	 */
	private UscitaUfo 			uscite_sorprese;
	/**
	 * Cockpit overlay. It gets the font in onSurfaceCreated and is drawn near the end of each
	 * post-intro frame, receiving the current m_sparo_player.
	 */
	private Cockpit				m_cock;
	/**
	 * Quad used only by onSplash to draw the splash texture. Its alpha is set once in
	 * onSurfaceCreated.
	 */
	private Sprite				sprite;
	/**
	 * The primary planet is configured by most schemas and drawn every frame without a null test.
	 * pianeta2 and pianeta3 stay null unless a branch creates them, and onDrawFrame draws them
	 * only when non-null.
	 */
	private Pianeta				pianeta,pianeta2,pianeta3;
	/**
	 * Boss reference, assigned only by schemas 4, 8 and 10. When non-null it is drawn during the
	 * intro, and once its action is ACTOR_ESPLOSION, onDrawFrame kills the remaining active actors
	 * in m_actor one per frame. Schema 14 keeps its bosses in local variables, so they never reach
	 * this field.
	 */
	private Monster				monster;

	/**
	 * Intro text written with a typewriter effect. Its computed duration plus 2 sets how long
	 * onDrawFrame stays in the intro branch, where nothing fires and no collisions are resolved.
	 */
	private Gl_text 			intro_txt;
	/**
	 * The player's current weapon. After onSurfaceCreated it always refers to one of the eight
	 * weapon fields below. Each schema picks a starting weapon, and a weapon Surprise hit by a
	 * player shot swaps it in onDrawFrame.
	 */
	private Sparo				m_sparo_player;
	private SparoLaserRosso		m_sparo_rosso;
	private SparoLaser			m_sparo_standard;
	private SparoBomba			m_sparo_bomba;
	private SparoMiniBlaster	m_sparo_miniblaster;
	private SparoMissile		m_sparo_missile;
	/**
	 * A second SparoLaserRosso object, separate from m_sparo_rosso. It gets its own sound, texture
	 * and slower speed, and in schema 16 its own burst settings. Only the SOPRESA_SPARO_CERCHIO
	 * pick-up selects it.
	 */
	private SparoLaserRosso 	m_sparo_cerchio;
	private SparoLaserLungo 	m_sparo_lungo;
	private SparoLaserRossoEsteso m_sparo_esteso;
	/**
	 * Player shield. A shield pick-up calls Start(30). While IsStarted() is true, enemy shots that
	 * reach the player remove no life. Its model matrix is refreshed from the player's modelview
	 * every post-intro frame.
	 */
	private ScudoPlayer 		scudo_pl;
	
	/**
	 * Out-parameters reused by every player-weapon Collide call for the hit point and direction.
	 * colpo.pos and colpo.verso are assigned these same objects by reference, so all hit
	 * notifications share them.
	 */
	private vec3                point_colpo,verso_colpo;
	/**
	 * One Colpo instance, reused for every ACTOR_COLPITO action raised in onDrawFrame. Its fields
	 * are overwritten before each SetAction call.
	 */
	private Colpo               colpo;
	private Spline				m_player_spline;
	public Effetti_Teletrasporto tele;
	/**
	 * Second enemy spawner, created only by schemas 16 and 17. When it is non-null, onDrawFrame
	 * splits the live-enemy count between the two spawners and drives both; otherwise only
	 * m_uscite_ufo is used.
	 */
	public UscitaUfo 			m_uscite_ufo2;
	/**
	 * Second sun, created only by schemas 13 and 14. When non-null, onDrawFrame renders it after
	 * the first sun.
	 */
	public Sun					sun2;
	
	/**
	 * Allocates the scene objects and every player weapon without touching GL. Textures, meshes
	 * and the schema content are built later in onSurfaceCreated. num_schema starts at 1, so
	 * without a later SetNumSchema call the first schema is built.
	 */
	SchemaTest()
	{
		super();
		SetNumSchema(1);
		stelle=new StelleScenario();
		sun=new Sun();

		m_uscite_ufo=new UscitaUfo();
		uscite_sorprese=new UscitaUfo();

		m_cock=new Cockpit();
		sprite=new Sprite();
		pianeta=new Pianeta();
		// Optional planets and the boss start null. onDrawFrame checks each of them for null
		// before use, so schemas that never create them simply skip them.
		pianeta2=null;
		pianeta3=null;

		monster=null;
		
		// tempo at zero means the first frames after construction fall inside the intro window
		// that onDrawFrame tests.
		tempo=0;
		intro_txt=new Gl_text();
		// No weapon is selected until onSurfaceCreated assigns one. onDrawFrame calls
		// m_sparo_player without a null check, so drawing must not start before onSurfaceCreated
		// has run.
		m_sparo_player=null;
        m_sparo_rosso=new SparoLaserRosso();
        m_sparo_standard=new SparoLaser();
        m_sparo_bomba=new SparoBomba();
        m_sparo_miniblaster=new SparoMiniBlaster();
        m_sparo_missile=new SparoMissile();
        m_sparo_cerchio=new SparoLaserRosso();
        m_sparo_lungo=new SparoLaserLungo();
        m_sparo_esteso=new SparoLaserRossoEsteso();
		scudo_pl=new ScudoPlayer();
		num_schema=1;
		// Allocated once and reused every frame by the collision code, so no vectors are created
		// per hit.
		point_colpo=new vec3();
		verso_colpo=new vec3();
		colpo=new Colpo();
		m_player_spline=null;
		tele=null;
	}
	/**
	 * Stores the schema number that onSurfaceCreated branches on. It has to be called before
	 * onSurfaceCreated for the choice to affect the built scene.
	 */
	@Override
	public void SetNumSchema(int id)
	{
		num_schema=id;
	}
	/**
	 * Rebuilds the whole scene for num_schema. Shared state is reset, depth testing and back-face
	 * culling are enabled, the splash, cockpit, stars, weapons and shield are prepared, then one
	 * if-else branch fills the schema. Spawned enemies go into m_actor and a spawner. Bosses,
	 * turrets and hand-placed enemies are also passed to RENDER.AddActor directly. Asteroids go to
	 * m_actor_neutral and RENDER, so they are drawn and block enemy shots but never count toward
	 * the win. The settings and start buttons are created last.
	 */
	@Override
	public void onSurfaceCreated()
	{
		// Both shared objects are reset before anything is registered with them, because every
		// AddObj and AddActor call below adds to them.
		GAMELOADER.Reset();
		RENDER.Reset();
		// Load status 1 is set here. onDrawFrame sets 3 when the death or continue button is
		// clicked.
		SetStatusLoad(1); 
	    // Life starts at 10, the same upper bound the clamps in onDrawFrame apply to damage and
	    // regeneration.
	    RENDER.m_player.player_live=10; 
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		// The splash texture is loaded with clamped, mipmapped RGBA settings and queued with the
		// loader. onSplash draws it only once IsLoaded() reports true.
		screensplash=GAMELOADER.LoadTex(R.raw.schema_splash,GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
		GAMELOADER.AddObj(screensplash);
		// The cockpit needs the inherited font before its own onSurfaceCreated.
		m_cock.SetFont(m_font);
		m_cock.onSurfaceCreated();
		sprite.SetAlpha(0,1,1);
		sprite.onSurfaceCreated();
		
		
	
		stelle.Init(31000,500,500);
		stelle.onSurfaceCreated();
		
        // Each weapon gets its speed and mesh flag before onSurfaceCreated and its display name
        // after it. When the player fires, onDrawFrame passes GetVelocity() and GetMeshArma() back
        // into Spara, so these values decide how every shot leaves the camera.
        m_sparo_rosso.SetVelocity(180);
        m_sparo_rosso.SetMeshArma(true);
        m_sparo_rosso.onSurfaceCreated();
		m_sparo_rosso.SetName("Blaster");
		
        m_sparo_standard.SetVelocity(150);
        m_sparo_standard.SetMeshArma(true);
		m_sparo_standard.onSurfaceCreated();
		m_sparo_standard.SetName("Laser");
		
        m_sparo_bomba.SetVelocity(40);
        m_sparo_bomba.SetMeshArma(true);
		m_sparo_bomba.onSurfaceCreated();
		m_sparo_bomba.SetName("Devastator");
		
		
        m_sparo_miniblaster.SetVelocity(200);
        m_sparo_miniblaster.SetMeshArma(true);
        m_sparo_miniblaster.onSurfaceCreated();
        m_sparo_miniblaster.SetName("Vortex");

        m_sparo_missile.SetVelocity(80);
        m_sparo_missile.SetMeshArma(true);
        m_sparo_missile.onSurfaceCreated();
        m_sparo_missile.SetName("Missile RS-27");

        // This second SparoLaserRosso differs from m_sparo_rosso by the sound and shot texture set
        // here before onSurfaceCreated, and by speed 80 instead of 180.
        m_sparo_cerchio.SetIdSuono(R.raw.sparo_bolla_mp3);
        m_sparo_cerchio.SetVelocity(80);
        m_sparo_cerchio.SetMeshArma(true);
        m_sparo_cerchio.SetTexSparo(R.raw.espo);
        m_sparo_cerchio.onSurfaceCreated();
        m_sparo_cerchio.SetName("LC Energy");


        // Speed 4 is far below the other weapons, which range from 40 to 200. It is passed
        // unchanged to Spara whenever this weapon fires.
        m_sparo_lungo.SetVelocity(4);
        m_sparo_lungo.SetMeshArma(true);
        m_sparo_lungo.onSurfaceCreated();
        m_sparo_lungo.SetName("Phaser");

        m_sparo_esteso.SetVelocity(180);
        m_sparo_esteso.SetMeshArma(true);
        m_sparo_esteso.onSurfaceCreated();
        m_sparo_esteso.SetName("LavaBlast");



		// The shield is prepared once for every schema. Pick-ups only start it.
		scudo_pl.onSurfaceCreated();
		
		// Default weapon. Most branches assign their own. Schema 17 and any num_schema without a
		// branch keep this one because they never assign m_sparo_player.
		m_sparo_player=m_sparo_standard;
		
		
		// RENDER.m_player is cast to PlayerSphere, so the render's player must be of that type or
		// the cast throws. Every branch from 1 to 17 calls the same Set, SetTraino and
		// SetDistanzeTraino again with its own values, so this baseline only survives for numbers
		// without a branch.
		PlayerSphere splayer=(PlayerSphere)RENDER.m_player;
		splayer.Set(50,0,0,0,0,0,0,0,1);
		splayer.SetTraino(0, 0, 0);
		splayer.SetDistanzeTraino(0.5f);

		// Exactly one branch runs. A num_schema outside 1 to 17 keeps only the common setup above,
		// with the planet and spawners left unconfigured.
		if(num_schema==1)
		{
			
		
			// Every branch repeats this sun block. RENDER.SUN_pos is set from the sun's position,
			// except in schemas 13 and 14, which store the midpoint between their two suns
			// instead.
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(3000,-20600,5000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			vec3 u=new vec3();
			// The enemy exit sphere is given the freshly constructed u. u is then overwritten with
			// the negated camera position and reused as the centre for the surprise spawner.
			m_uscite_ufo.CreateSphereExit(u,120, 30);
			m_uscite_ufo.SetMaxInScena(8);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();

			u.x=-RENDER.m_player.camera.x;
			u.y=-RENDER.m_player.camera.y;
			u.z=-RENDER.m_player.camera.z;

			uscite_sorprese.CreateSphereExit(u,120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(10.f);
			uscite_sorprese.onSurfaceCreated();
			
			// total_actor_ufo is the win target. onDrawFrame shows the continue button once at
			// least this many TYPE_UFO_NEMICO actors are dead, so the number must match how many
			// such enemies the branch creates: 15 here.
			total_actor_ufo=15;
			// Each enemy is stored in m_actor, where onDrawFrame counts, renders and damages it.
			// It is also handed to m_uscite_ufo, whose in-scene limit of 8 and interval of 1 were
			// set just above.
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1.3f);
				ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
				ufo.SetMesh(R.raw.ufo3);
				
				ufo.SetAISparo(1);
				// Enemy weapon tuning: maxCount 3, speed 90, lifetime 1.3 and interval 0.1. The
				// weapon's GetPower() later decides how much player_live each hit on the player
				// removes.
				ufo.psparo.SetmaxCount(3);
				ufo.psparo.SetVelocity(90);
				ufo.psparo.SetMaxTimeLive(1.3f);
				ufo.psparo.SetIntervalTime(0.1f);
				ufo.SetIDRotta(R.raw.spiline_2);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}

			// Two shield surprises share the surprise spawner, which holds one at a time with
			// interval 10. A player shot hitting one calls scudo_pl.Start(30).
			for(int i=0;i<2;i++)
			{
				Surprise sorpresa=new Surprise();
				sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
				sorpresa.onSurfaceCreated();
				m_actor.add(sorpresa);
				uscite_sorprese.AddActor(sorpresa);
			}

			// Ringed planet with atmosphere colour. These setters all run before onSurfaceCreated
			// so the textures and type are known when it builds.
			pianeta.SetTex(R.raw.planet_gas_verde_tx,R.raw.planet_gas_verde_cloud_tx,0,0);
			pianeta.SetPosition(new vec3(600,600,100));
			pianeta.SetType(Pianeta.TYPE_ROCK_ATMOSFERE);
			pianeta.SetScaleFactor(250);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.87f,1.0f));
			pianeta.SetTexRing(R.raw.ring_tx1);
			pianeta.onSurfaceCreated();
			
			// Intro lines come from string resources. StoreTimeMax, the typewriter rate of 0.1,
			// font size, position and white colour configure the text. Its GetCalcolateTimeTex
			// value plus 2 bounds the intro phase in onDrawFrame.
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh1_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh1_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh1_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			m_sparo_player=m_sparo_standard;
			
			// Schema 1's player values replace the baseline applied before the branch.
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(80,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.85f);
		}
		else if(num_schema==2)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(-6000,-16600,5000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());

			pianeta.SetTex(R.raw.planet_gas_verde_tx,R.raw.planet_gas_verde_cloud_tx,0,0);
			pianeta.SetPosition(new vec3(600,400,150));
			pianeta.SetType(Pianeta.TYPE_ROCK_ATMOSFERE);
			pianeta.SetScaleFactor(350);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.87f,1.0f));
			pianeta.SetTexRing(R.raw.ring_tx1);
			pianeta.onSurfaceCreated();
			
			// pianeta2 is created only in the branches that use it. Elsewhere it stays null and is
			// skipped by onDrawFrame.
			pianeta2=new Pianeta();
			pianeta2.SetTex(R.raw.eros,0,0,0);
			pianeta2.SetPosition(new vec3(90,-390,300));
			pianeta2.SetType(Pianeta.TYPE_LUNA);
			pianeta2.SetScaleFactor(150);
			pianeta2.SetAtmosferaColor(new vec3(0.968f,0.87f,1.0f));
			pianeta2.onSurfaceCreated();
			

			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh2_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh2_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh2_3));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh2_4));
			intro_txt.StoreTimeMax(12);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			m_sparo_player=m_sparo_standard;
			vec3 u=new vec3();
			u.x=-RENDER.m_player.camera.x;
			u.y=-RENDER.m_player.camera.y;
			u.z=-RENDER.m_player.camera.z;

			// Schema 2's enemy exit is centred on a new vector rather than on u. The same holds
			// for the surprise spawner below.
			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(10);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			// Eighteen enemies with AI mode 0. None of them gets SetTexture, SetMesh or
			// SetIDRotta, so they keep whatever UfoDisco sets by default. Up to 10 are in the
			// scene at once.
			total_actor_ufo=18;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1);
				ufo.SetAISparo(0);
				ufo.psparo.SetmaxCount(3);
				ufo.psparo.SetVelocity(90);
				ufo.psparo.SetMaxTimeLive(1.3f);
				ufo.psparo.SetIntervalTime(0.1f);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				
				m_uscite_ufo.AddActor(ufo);
			}
			
			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(10.f);
			uscite_sorprese.onSurfaceCreated();
			
			// One blaster pick-up plus two shields. Hitting the blaster surprise switches
			// m_sparo_player to m_sparo_rosso.
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SPARO_BLASTER);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			for(int i=0;i<2;i++)
			{
				Surprise sorpresa=new Surprise();
				sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
				sorpresa.onSurfaceCreated();
				m_actor.add(sorpresa);
				uscite_sorprese.AddActor(sorpresa);
			}
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(68,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.75f);	
		}
		else if(num_schema==3)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(-6000,-16600,5000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());

			pianeta.SetTex(R.raw.planet_gas_verde_tx,R.raw.planet_gas_verde_cloud_tx,0,0);
			pianeta.SetPosition(new vec3(600,400,150));
			pianeta.SetType(Pianeta.TYPE_ROCK_ATMOSFERE);
			pianeta.SetScaleFactor(350);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.87f,1.0f));
			pianeta.SetTexRing(R.raw.ring_tx1);
			pianeta.onSurfaceCreated();
			
			pianeta2=new Pianeta();
			pianeta2.SetTex(R.raw.eros,0,0,0);
			pianeta2.SetPosition(new vec3(-90,390,-300));
			pianeta2.SetType(Pianeta.TYPE_LUNA);
			pianeta2.SetScaleFactor(150);
			pianeta2.SetAtmosferaColor(new vec3(0.968f,0.87f,1.0f));
			pianeta2.onSurfaceCreated();
			

			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh3_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh3_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh3_3));
			intro_txt.StoreTimeMax(15);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			// Sixteen fixed asteroid positions, one per pass of the loop below. apos[0] is also
			// reused later as the centre of this schema's enemy exit sphere.
			vec3 apos[]={
				new vec3(45.763546f,0.677462f,-0.450918f),
				new vec3(42.296566f,7.001738f,-4.139208f),
				new vec3(41.532646f,-1.927060f,-1.813488f),
				new vec3(41.005806f,-11.784723f,2.935007f),
				new vec3(47.551826f,-2.259211f,6.357747f),
				new vec3(51.413048f,13.642593f,-1.906573f),
				new vec3(49.172160f,14.778913f,-4.591801f),
				new vec3(49.102640f,8.688916f,7.735347f),
				new vec3(52.481560f,-12.204611f,4.519892f),
				new vec3(49.142593f,-9.445782f,-0.917981f),
				new vec3(41.527435f,18.778887f,-6.336966f),
				new vec3(47.887848f,31.872591f,-2.901554f),
				new vec3(53.135250f,23.487606f,-4.490594f),
				new vec3(45.805748f,10.916558f,0.165180f),
				new vec3(46.625576f,-14.521180f,3.739325f),
				new vec3(48.666824f,23.144356f,2.065192f)
				
			};
			
			vec3 pointvero=new vec3();
			// Holds the asteroid mesh ids. Slots 0 and 3 both hold asteroid_3 and slots 2 and 5
			// both hold asteroid_2, so those meshes are picked more often.
			int id_arr[]=new int[7];
			id_arr[0]=R.raw.asteroid_3_hr_mesh;
			id_arr[1]=R.raw.asteroid_1_hr_mesh;
			id_arr[2]=R.raw.asteroid_2_hr_mesh;
			id_arr[3]=R.raw.asteroid_3_hr_mesh;
			id_arr[4]=R.raw.asteroid_4_hr_mesh;
			id_arr[5]=R.raw.asteroid_2_hr_mesh;
			// Each pass places one asteroid at apos[num], with a random mesh from id_arr, a random
			// integer scale from randInt(1, 5) and a random rotation vector. The angle values
			// computed at the top of the pass do not feed any of these calls.
			for(int num=0;num<16;num++)
			{
				float time=Math3D.randInt(1, 10)/10f;
				float t_cos=(Math3D.randInt(1, 360)+time)*Math3D.DEG2RAD;
				float v_cos=(float)Math.cos(t_cos);
				float v_sin=(float)Math.sin(t_cos);
				float t_rcos=Math3D.randInt(1, 180)+time;
				float t_rrad=t_rcos*Math3D.DEG2RAD;
				
				float casuale=t_rcos+time +num;
				int aste=id_arr[Math3D.randInt(1, 5)];
				int scale=Math3D.randInt(1, 5);
				vec3 rota=new vec3(Math3D.randInt(0, 360),Math3D.randInt(0, 360),Math3D.randInt(0, 360));
				Asteroid astro=new Asteroid();
				astro.SetMesh(aste);
				astro.SetTex(R.raw.eros,R.raw.eros_bump);
				astro.SetRotationStatic(rota);
				
				// The same random vector rota is passed to SetRotationStatic and to SetRotation,
				// the latter with 4.1. Scale is applied after onSurfaceCreated.
				astro.SetRotation(rota,4.1f);
				astro.onSurfaceCreated();
				astro.SetScale(scale);

				pointvero=apos[num];
				astro.SetPosition(pointvero.x,pointvero.y,pointvero.z);
				// Asteroids go to RENDER directly and to m_actor_neutral. onDrawFrame draws that
				// list every frame and tests enemy shots against each member's mesh radius times
				// scale, but never counts them toward total_actor_ufo.
				RENDER.AddActor(astro);
				m_actor_neutral.add(astro);
			}
			
			m_sparo_player=m_sparo_standard;

			// Surprise spawner with a longer interval of 20. It offers one bomb weapon and two
			// shields.
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(20.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SPARO_BOMBA);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			for(int i=0;i<2;i++)
			{
				Surprise sorpresa=new Surprise();
				sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
				sorpresa.onSurfaceCreated();
				m_actor.add(sorpresa);
				uscite_sorprese.AddActor(sorpresa);
			}
			
			// The enemy exit is centred on the first asteroid position and gets 10 as its second
			// argument, where most schemas pass 120. Up to 20 enemies can be in the scene at once.
			m_uscite_ufo.CreateSphereExit(apos[0],10, 30);
			m_uscite_ufo.SetMaxInScena(20);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			// Forty enemies with copper texture, the dedra mesh and AI mode 2. Their psparo is
			// cast to SparoLaserVerde to change the texture and light, so UfoDisco's psparo must
			// be of that class or the cast throws ClassCastException.
			total_actor_ufo=40;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1);
				ufo.SetTexture(R.raw.rame,R.raw.rame_bump);
				ufo.SetMesh(R.raw.ufo_dedra_mesh);
				ufo.SetAISparo(2);
				
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.flare_bianco);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.9f,0.9f,1);
				// Two shots at a time at speed 100, living 1.0 with 0.15 between shots.
				ufo.psparo.SetmaxCount(2);
				ufo.psparo.SetVelocity(100);
				ufo.psparo.SetMaxTimeLive(1.f);
				ufo.psparo.SetIntervalTime(0.15f);
				
				ufo.SetIDRotta(R.raw.spiline_2);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}

			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(80,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.85f);
		}
		else if(num_schema==4)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(-6000,-16600,5000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh4_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh4_2));
			intro_txt.StoreTimeMax(7);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);

			// 65 is the 64 turrets built below, each typed TYPE_UFO_NEMICO, plus one. The only
			// other actor this branch adds is the monster.
			total_actor_ufo=65;
			// apos holds each turret position and wpos the point it aims at. Indices 0 to 31 aim
			// one unit farther out along y on the two z walls. Indices 32 to 47 aim 1.1 farther
			// along -x. Indices 48 to 63 aim about 0.5 farther along +x.
			vec3 apos[]=new vec3[64];
			vec3 wpos[]=new vec3[64];
            apos[0]=new vec3(-19.932600f,4.185900f,-44.885101f);
            wpos[0]=new vec3(-19.932600f,5.185900f,-44.885101f);
            apos[1]=new vec3(-16.115700f,4.185900f,-44.885101f);
            wpos[1]=new vec3(-16.115700f,5.185900f,-44.885101f);
            apos[2]=new vec3(-12.245100f,4.185900f,-44.885101f);
            wpos[2]=new vec3(-12.245100f,5.185900f,-44.885101f);
            apos[3]=new vec3(-8.535800f,4.185900f,-44.885101f);
            wpos[3]=new vec3(-8.535800f,5.185900f,-44.885101f);
            apos[4]=new vec3(9.957300f,4.185900f,-44.885101f);
            wpos[4]=new vec3(9.957300f,5.185900f,-44.885101f);
            apos[5]=new vec3(13.989200f,4.185900f,-44.885101f);
            wpos[5]=new vec3(13.989200f,5.185900f,-44.885101f);
            apos[6]=new vec3(17.537300f,4.185900f,-44.885101f);
            wpos[6]=new vec3(17.537300f,5.185900f,-44.885101f);
            apos[7]=new vec3(21.354200f,4.185900f,-44.885101f);
            wpos[7]=new vec3(21.354200f,5.185900f,-44.885101f);
            apos[8]=new vec3(-19.932600f,-4.185900f,-44.885101f);
            wpos[8]=new vec3(-19.932600f,-5.185900f,-44.885101f);
            apos[9]=new vec3(-16.115700f,-4.185900f,-44.885101f);
            wpos[9]=new vec3(-16.115700f,-5.185900f,-44.885101f);
            apos[10]=new vec3(-12.245100f,-4.185900f,-44.885101f);
            wpos[10]=new vec3(-12.245100f,-5.185900f,-44.885101f);
            apos[11]=new vec3(-8.535800f,-4.185900f,-44.885101f);
            wpos[11]=new vec3(-8.535800f,-5.185900f,-44.885101f);
            apos[12]=new vec3(9.957300f,-4.185900f,-44.885101f);
            wpos[12]=new vec3(9.957300f,-5.185900f,-44.885101f);
            apos[13]=new vec3(13.989200f,-4.185900f,-44.885101f);
            wpos[13]=new vec3(13.989200f,-5.185900f,-44.885101f);
            apos[14]=new vec3(17.537300f,-4.185900f,-44.885101f);
            wpos[14]=new vec3(17.537300f,-5.185900f,-44.885101f);
            apos[15]=new vec3(21.354200f,-4.185900f,-44.885101f);
            wpos[15]=new vec3(21.354200f,-5.185900f,-44.885101f);
            apos[16]=new vec3(-19.932600f,4.185900f,44.885101f);
            wpos[16]=new vec3(-19.932600f,5.185900f,44.885101f);
            apos[17]=new vec3(-16.115700f,4.185900f,44.885101f);
            wpos[17]=new vec3(-16.115700f,5.185900f,44.885101f);
            apos[18]=new vec3(-12.245100f,4.185900f,44.885101f);
            wpos[18]=new vec3(-12.245100f,5.185900f,44.885101f);
            apos[19]=new vec3(-8.535800f,4.185900f,44.885101f);
            wpos[19]=new vec3(-8.535800f,5.185900f,44.885101f);
            apos[20]=new vec3(9.957300f,4.185900f,44.885101f);
            wpos[20]=new vec3(9.957300f,5.185900f,44.885101f);
            apos[21]=new vec3(13.989200f,4.185900f,44.885101f);
            wpos[21]=new vec3(13.989200f,5.185900f,44.885101f);
            apos[22]=new vec3(17.537300f,4.185900f,44.885101f);
            wpos[22]=new vec3(17.537300f,5.185900f,44.885101f);
            apos[23]=new vec3(21.354200f,4.185900f,44.885101f);
            wpos[23]=new vec3(21.354200f,5.185900f,44.885101f);
            apos[24]=new vec3(-19.932600f,-4.185900f,44.885101f);
            wpos[24]=new vec3(-19.932600f,-5.185900f,44.885101f);
            apos[25]=new vec3(-16.115700f,-4.185900f,44.885101f);
            wpos[25]=new vec3(-16.115700f,-5.185900f,44.885101f);
            apos[26]=new vec3(-12.245100f,-4.185900f,44.885101f);
            wpos[26]=new vec3(-12.245100f,-5.185900f,44.885101f);
            apos[27]=new vec3(-8.535800f,-4.185900f,44.885101f);
            wpos[27]=new vec3(-8.535800f,-5.185900f,44.885101f);
            apos[28]=new vec3(9.957300f,-4.185900f,44.885101f);
            wpos[28]=new vec3(9.957300f,-5.185900f,44.885101f);
            apos[29]=new vec3(13.989200f,-4.185900f,44.885101f);
            wpos[29]=new vec3(13.989200f,-5.185900f,44.885101f);
            apos[30]=new vec3(17.537300f,-4.185900f,44.885101f);
            wpos[30]=new vec3(17.537300f,-5.185900f,44.885101f);
            apos[31]=new vec3(21.354200f,-4.185900f,44.885101f);
            wpos[31]=new vec3(21.354200f,-5.185900f,44.885101f);
            apos[32]=new vec3(-44.822600f,-3.828800f,20.622900f);
            wpos[32]=new vec3(-45.922600f,-3.828800f,20.622900f);
            apos[33]=new vec3(-44.822600f,-3.828800f,16.800500f);
            wpos[33]=new vec3(-45.922600f,-3.828800f,16.800500f);
            apos[34]=new vec3(-44.822600f,-3.828800f,13.209800f);
            wpos[34]=new vec3(-45.922600f,-3.828800f,13.209800f);
            apos[35]=new vec3(-44.822600f,-3.828800f,9.503200f);
            wpos[35]=new vec3(-45.922600f,-3.828800f,9.503200f);
            apos[36]=new vec3(-44.822600f,-3.828800f,-9.261300f);
            wpos[36]=new vec3(-45.922600f,-3.828800f,-9.261300f);
            apos[37]=new vec3(-44.822600f,-3.828800f,-12.967900f);
            wpos[37]=new vec3(-45.922600f,-3.828800f,-12.967900f);
            apos[38]=new vec3(-44.822600f,-3.828800f,-16.790300f);
            wpos[38]=new vec3(-45.922600f,-3.828800f,-16.790300f);
            apos[39]=new vec3(-44.822600f,-3.828800f,-20.612700f);
            wpos[39]=new vec3(-45.922600f,-3.828800f,-20.612700f);
            apos[40]=new vec3(-44.822600f,3.828800f,20.622900f);
            wpos[40]=new vec3(-45.922600f,3.828800f,20.622900f);
            apos[41]=new vec3(-44.822600f,3.828800f,16.800500f);
            wpos[41]=new vec3(-45.922600f,3.828800f,16.800500f);
            apos[42]=new vec3(-44.822600f,3.828800f,13.209800f);
            wpos[42]=new vec3(-45.922600f,3.828800f,13.209800f);
            apos[43]=new vec3(-44.822600f,3.828800f,9.503200f);
            wpos[43]=new vec3(-45.922600f,3.828800f,9.503200f);
            apos[44]=new vec3(-44.822600f,3.828800f,-9.261300f);
            wpos[44]=new vec3(-45.922600f,3.828800f,-9.261300f);
            apos[45]=new vec3(-44.822600f,3.828800f,-12.967900f);
            wpos[45]=new vec3(-45.922600f,3.828800f,-12.967900f);
            apos[46]=new vec3(-44.822600f,3.828800f,-16.790300f);
            wpos[46]=new vec3(-45.922600f,3.828800f,-16.790300f);
            apos[47]=new vec3(-44.822600f,3.828800f,-20.612700f);
            wpos[47]=new vec3(-45.922600f,3.828800f,-20.612700f);
            apos[48]=new vec3(46.412260f,-3.828800f,20.622900f);
            wpos[48]=new vec3(46.922600f,-3.828800f,20.622900f);
            apos[49]=new vec3(46.422600f,-3.828800f,16.800500f);
            wpos[49]=new vec3(46.922600f,-3.828800f,16.800500f);
            apos[50]=new vec3(46.422600f,-3.828800f,13.209800f);
            wpos[50]=new vec3(46.922600f,-3.828800f,13.209800f);
            apos[51]=new vec3(46.422600f,-3.828800f,9.503200f);
            wpos[51]=new vec3(46.922600f,-3.828800f,9.503200f);
            apos[52]=new vec3(46.422600f,-3.828800f,-9.261300f);
            wpos[52]=new vec3(46.922600f,-3.828800f,-9.261300f);
            apos[53]=new vec3(46.422600f,-3.828800f,-12.967900f);
            wpos[53]=new vec3(46.922600f,-3.828800f,-12.967900f);
            apos[54]=new vec3(46.422600f,-3.828800f,-16.790300f);
            wpos[54]=new vec3(46.922600f,-3.828800f,-16.790300f);
            apos[55]=new vec3(46.422600f,-3.828800f,-20.612700f);
            wpos[55]=new vec3(46.922600f,-3.828800f,-20.612700f);
            apos[56]=new vec3(46.422600f,3.828800f,20.622900f);
            wpos[56]=new vec3(46.922600f,3.828800f,20.622900f);
            apos[57]=new vec3(46.422600f,3.828800f,16.800500f);
            wpos[57]=new vec3(46.922600f,3.828800f,16.800500f);
            apos[58]=new vec3(46.422600f,3.828800f,13.209800f);
            wpos[58]=new vec3(46.922600f,3.828800f,13.209800f);
            apos[59]=new vec3(46.422600f,3.828800f,9.503200f);
            wpos[59]=new vec3(46.922600f,3.828800f,9.503200f);
            apos[60]=new vec3(46.422600f,3.828800f,-9.261300f);
            wpos[60]=new vec3(46.922600f,3.828800f,-9.261300f);
            apos[61]=new vec3(46.422600f,3.828800f,-12.967900f);
            wpos[61]=new vec3(46.922600f,3.828800f,-12.967900f);
            apos[62]=new vec3(46.422600f,3.828800f,-16.790300f);
            wpos[62]=new vec3(46.922600f,3.828800f,-16.790300f);
            apos[63]=new vec3(46.422600f,3.828800f,-20.612700f);
            wpos[63]=new vec3(46.922600f,3.828800f,-20.612700f);
 			// Every turret gets its own SparoLaserVerde with lifetime 1.2, one shot at a time,
 			// speed 100 and a random interval of randInt(1, 5)/10. Odd indices switch to the white
 			// flare texture and a bluish light; even ones keep the class defaults.
 			for(int i=0;i<64;i++)
			{
				SparoLaserVerde spv=new SparoLaserVerde();
				spv.SetMaxTimeLive(1.2f);
				float tt=Math3D.randInt(1, 5)/10.0f;
				if(i%2==1)
				{
					spv.SetIdText(R.raw.flare_bianco);
					spv.SetColorLight(0.23f, 0.309f, 0.68f, 1.f);
				}
				spv.SetIntervalTime(tt);
				spv.SetVelocity(100);
				spv.SetmaxCount(1);
				Torretta torre=new Torretta();
				torre.SetSparo(spv);
				torre.SetMesh(R.raw.torretta_mesh);
				// The player is the only actor registered with these turrets as a possible target.
				torre.AddActor(RENDER.m_player);
				torre.SetTexture(R.raw.metal_d);
				torre.SetScale(3);

				// LockAt receives the position, the aim point and the vector (0,0,1). The aim
				// point is one of the outward wpos entries, so each turret faces away from its
				// wall.
				torre.LockAt(apos[i],wpos[i],new vec3(0,0,1));
				// The 32 turrets on the two z walls get 140 as SetRange's second argument. The 32
				// on the x walls get 190.
				if(i<32)
					torre.SetRange(200, 140, 1.33333f);
				else
					torre.SetRange(200, 190, 1.33333f);
				// Typing the turret as TYPE_UFO_NEMICO makes onDrawFrame render it, count it
				// toward the kill total, test its shots against the player and let player shots
				// damage it.
				torre.SetType(Actor.TYPE_UFO_NEMICO);
				torre.SetState(Actor.STATUS_NATO);
				torre.onSurfaceCreated();
				RENDER.AddActor(torre);
				m_actor.add(torre);
			}
 			
			// The boss sits at the origin with vita 210. Because it is stored in the monster
			// field, its explosion later makes onDrawFrame kill the remaining active actors in
			// m_actor, one per frame.
			monster=new Monster();
			monster.SetState(Actor.STATUS_NATO);
			monster.SetVita(210);
			monster.SetPosition(0,0,0);
			// Submeshes named "0" to "11" each receive a texture before onSurfaceCreated builds
			// the boss.
			monster.SetMeshTextureByName("0",R.raw.alien_tx);
			monster.SetMeshTextureByName("1",R.raw.lamina_tx);
			monster.SetMeshTextureByName("2",R.raw.metal_d);
			monster.SetMeshTextureByName("3",R.raw.metal_d);
			monster.SetMeshTextureByName("4",R.raw.rame);
			monster.SetMeshTextureByName("5",R.raw.rame);
			monster.SetMeshTextureByName("6",R.raw.rame);
			monster.SetMeshTextureByName("7",R.raw.rame);
			monster.SetMeshTextureByName("8",R.raw.rame);
			monster.SetMeshTextureByName("9",R.raw.rame);
			monster.SetMeshTextureByName("10",R.raw.rame);
			monster.SetMeshTextureByName("11",R.raw.alien_tx);
			monster.onSurfaceCreated();
			RENDER.AddActor(monster);
			m_actor.add(monster);
 			

			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(80,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.85f);

			
			// Schema 4 starts the player on the red blaster instead of the standard laser.
			m_sparo_player=m_sparo_rosso;
		}
		else if(num_schema==5)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_ROSSA);
			sun.SetPosition(new vec3(-6000,-12600,15000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());

			// Lava moon with a rotation about (0,0,1) at 1.5 and a red atmosphere, all set before
			// onSurfaceCreated.
			pianeta.SetTex(R.raw.luna_lava_tx,0,0,0);
			pianeta.SetPosition(new vec3(1600,400,550));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(350);
			pianeta.SetRotation(new vec3(0,0,1), 1.5f);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.00f,0.00f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh5_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh5_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh5_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(10);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			

			// Twenty-five enemies with the ufo4 mesh, AI mode 3, route spiline4, red laser texture
			// and red light. Each can have 4 shots alive, at 0.25 intervals.
			total_actor_ufo=25;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1);
				ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
				ufo.SetMesh(R.raw.ufo4);
				ufo.SetAISparo(3);
				ufo.psparo.SetmaxCount(4);
				ufo.psparo.SetVelocity(90);
				ufo.psparo.SetMaxTimeLive(1.1f);
				ufo.psparo.SetIntervalTime(0.25f);
				ufo.SetIDRotta(R.raw.spiline4);
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.00f,0.00f,1);

				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(60,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.6f);

			
			// Schema 5 starts on the red blaster. Its three surprises are a bomb weapon, a shield
			// and a pick-up that switches back to the standard laser.
			m_sparo_player=m_sparo_rosso;

			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(20.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SPARO_BOMBA);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SPARO_STANDARD);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
		}
		else if(num_schema==6)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_ROSSA);
			sun.SetPosition(new vec3(-600,-2520,3000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			pianeta.SetTex(R.raw.luna_lava_tx,0,0,0);
			pianeta.SetPosition(new vec3(800,400,350));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(350);
			pianeta.SetRotation(new vec3(0,0,1), 1.5f);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.00f,0.00f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh6_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh6_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh6_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(20);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			// The loop runs total_actor_ufo/3 = 10 times and builds three enemy kinds per pass:
			// red ufo4, white-flare dedra and red ufo3. That gives exactly 30 enemies, matching
			// the win target.
			total_actor_ufo=30;
			for(int i=0;i<total_actor_ufo/3;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1);
				ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
				ufo.SetMesh(R.raw.ufo4);
				ufo.SetAISparo(3);
				ufo.psparo.SetmaxCount(4);
				ufo.psparo.SetVelocity(90);
				ufo.psparo.SetMaxTimeLive(1.1f);
				ufo.psparo.SetIntervalTime(0.25f);
				ufo.SetIDRotta(R.raw.spiline4);
				
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.00f,0.00f,1);

				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);

				
				ufo=new UfoDisco();
				ufo.SetVita(1);
				ufo.SetTexture(R.raw.rame,R.raw.rame_bump);
				ufo.SetMesh(R.raw.ufo_dedra_mesh);
				// The middle kind fires from AI mode 1 with white flare shots at speed 100, while
				// the other two use red laser texture and light.
				ufo.SetAISparo(1);
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.flare_bianco);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.9f,0.9f,1);
				ufo.psparo.SetmaxCount(3);
				ufo.psparo.SetVelocity(100);
				ufo.psparo.SetMaxTimeLive(1.f);
				ufo.psparo.SetIntervalTime(0.25f);
				ufo.SetIDRotta(R.raw.spiline_2);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);

				
				ufo=new UfoDisco();
				ufo.SetVita(1.3f);
				ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
				ufo.SetMesh(R.raw.ufo3);
				ufo.SetAISparo(1);
				
				ufo.psparo.SetmaxCount(3);
				ufo.psparo.SetVelocity(90);
				ufo.psparo.SetMaxTimeLive(1.3f);
				ufo.psparo.SetIntervalTime(0.3f);
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.00f,0.00f,1);
				ufo.SetIDRotta(R.raw.spline);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(60,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.6f);

			m_sparo_player=m_sparo_standard;
			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			// A short surprise interval of 5 and a single mini-vortex pick-up.
			uscite_sorprese.SetInternalTimeUscita(5.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_MINI_VORTEX_BLASTER);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
		}
		else if(num_schema==7)
		{
			

			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_ROSSA);
			sun.SetPosition(new vec3(-600,-2720,3000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			pianeta.SetTex(R.raw.luna_lava_tx,0,0,0);
			pianeta.SetPosition(new vec3(-600,-1200,1500));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(300);
			pianeta.SetRotation(new vec3(0,0,1), 1.5f);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.00f,0.00f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh7_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh7_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh7_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);

			
			
			// The enemy exit sits at a fixed point with arguments 10 and 5, and at most 5 enemies
			// are in the scene at once, all drawn from a pool of 40.
			m_uscite_ufo.CreateSphereExit(new vec3(29.981993f,32.559895f,0.531117f),10, 5);
			m_uscite_ufo.SetMaxInScena(5);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			
			total_actor_ufo=40;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				// Vita 0.2 with route speed 200 gives fast, fragile enemies. Any player weapon
				// power of 0.2 or more takes vita to zero or below in a single hit.
				ufo.SetVita(0.2f);

				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.00f,0.00f,1);

				ufo.SetAISparo(0);
				ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
				ufo.SetMesh(R.raw.ufo4);
				ufo.SetVelocitaRotta(200);
				ufo.psparo.SetmaxCount(3);
				ufo.psparo.SetVelocity(90);
				// Shot lifetime 10.3 is much longer than the roughly 1 used elsewhere, so these
				// shots stay in flight far longer.
				ufo.psparo.SetMaxTimeLive(10.3f);
				ufo.psparo.SetIntervalTime(0.3f);
				ufo.SetIDRotta(R.raw.spline_veloce);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
			

			m_sparo_player=m_sparo_standard;
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(80,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.85f);
			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(5.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_MINI_VORTEX_BLASTER);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			int id_arr[]=new int[7];
			id_arr[0]=R.raw.asteroid_3_hr_mesh;
			id_arr[1]=R.raw.asteroid_1_hr_mesh;
			id_arr[2]=R.raw.asteroid_2_hr_mesh;
			id_arr[3]=R.raw.asteroid_3_hr_mesh;
			id_arr[4]=R.raw.asteroid_4_hr_mesh;
			id_arr[5]=R.raw.asteroid_2_hr_mesh;
			
			
			vec3 pointvero=new vec3();
			// Asteroid positions are read from the punti_asteroid resource. The loop runs once per
			// stored point, so the resource decides how many asteroids exist.
			SpPoint punti_aste=new SpPoint(R.raw.punti_asteroid,true);
			for(int num=0;num<punti_aste.GetNumPoint();num++)
			{
				
				int aste=id_arr[Math3D.randInt(1, 5)];
				int scale=Math3D.randInt(1, 5);
				
				pointvero=punti_aste.GetPoint(num);

				vec3 rota=new vec3(Math3D.randInt(0, 360),Math3D.randInt(0, 360),Math3D.randInt(0, 360));
				Asteroid astro=new Asteroid();
				astro.SetMesh(aste);
				astro.SetTex(R.raw.eros,R.raw.eros_bump);
				astro.SetRotationStatic(rota);
				
				astro.SetRotation(rota,4.1f);
				astro.onSurfaceCreated();
				astro.SetScale(scale);
				
				astro.SetPosition(pointvero.x,pointvero.y,pointvero.z);
				RENDER.AddActor(astro);
				m_actor_neutral.add(astro);
			}
		}
		else if(num_schema==8)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_ROSSA);
			sun.SetPosition(new vec3(-600,-2720,3000));
			sun.SetScaleFactor(500);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			pianeta.SetTex(R.raw.luna_lava_tx,0,0,0);
			pianeta.SetPosition(new vec3(800,200,150));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(550);
			pianeta.SetRotation(new vec3(0,0,1), 1.5f);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.00f,0.00f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh8_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh8_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh8_3));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh8_4));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			
			// Schema 8 starts on the mini-vortex blaster.
			m_sparo_player=m_sparo_miniblaster;
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(60,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.65f);
			
			int id_arr[]=new int[7];
			id_arr[0]=R.raw.asteroid_3_hr_mesh;
			id_arr[1]=R.raw.asteroid_1_hr_mesh;
			id_arr[2]=R.raw.asteroid_2_hr_mesh;
			id_arr[3]=R.raw.asteroid_3_hr_mesh;
			id_arr[4]=R.raw.asteroid_4_hr_mesh;
			id_arr[5]=R.raw.asteroid_2_hr_mesh;
			
			
			vec3 pointvero=new vec3();
			// Instead of a resource, the point set is generated by CreateSpheraPoint around a new
			// centre vector with the arguments 68, 15 and 30.
			SpPoint punti_aste=new SpPoint(0,false);
			punti_aste.CreateSpheraPoint(new vec3(), 68, 15, 30);
			// The win target starts at 0 and grows by one per turret built in the loop. It then
			// grows by 5 more for the five UfoDisco built after the boss.
			total_actor_ufo=0;
			for(int num=0;num<punti_aste.GetNumPoint();num++)
			{
				int aste=id_arr[Math3D.randInt(0, 5)];
				int scale=Math3D.randInt(5, 10);
				
				pointvero=punti_aste.GetPoint(num);
				// Every sixth point (num = 1, 7, 13, ...) becomes a turret aimed at the centre,
				// and all other points become asteroids. Such num values are always odd, so the
				// num%2 test inside always passes and every turret here gets the red laser texture
				// and light.
				if(num%6==1)
				{
					SparoLaserVerde spv=new SparoLaserVerde();
					spv.SetMaxTimeLive(1.2f);
					float tt=Math3D.randInt(1, 5)/10.0f;
					if(num%2==1)
					{
						spv.SetIdText(R.raw.laser_sparo_rosso);
						spv.SetColorLight(0.9f, 0.00f, 0, 1.f);
					}
					spv.SetIntervalTime(tt);
					spv.SetVelocity(100);
					spv.SetmaxCount(2);
					Torretta torre=new Torretta();
					// AI mode 0 and maxCount 2 for each turret's own weapon. The player is again
					// the only registered target.
					torre.SetAISparo(0);
					torre.SetSparo(spv);
					torre.SetMesh(R.raw.torretta_mesh);
					torre.AddActor(RENDER.m_player);
					torre.SetTexture(R.raw.metal_d);
					torre.SetScale(3.0f);
					vec3 tpos=new vec3(pointvero);
					torre.LockAt(tpos,new vec3(),new vec3(0,0,1));
					torre.SetRange(180, 190, 1.33333f);
					torre.SetType(Actor.TYPE_UFO_NEMICO);
					torre.SetState(Actor.STATUS_NATO);
					torre.onSurfaceCreated();
					RENDER.AddActor(torre);
					m_actor.add(torre);
 				
					total_actor_ufo++;
				}
				else
				{
					vec3 rota=new vec3(Math3D.randInt(0, 360),Math3D.randInt(0, 360),Math3D.randInt(0, 360));
					Asteroid astro=new Asteroid();
					astro.SetMesh(aste);
					astro.SetTex(R.raw.eros,R.raw.eros_bump);
					astro.SetRotationStatic(rota);
					// Unlike the other asteroid fields, these asteroids get only a fixed random
					// orientation, with no SetRotation spin, and a scale from randInt(5, 10).
					astro.onSurfaceCreated();
					astro.SetScale(scale);
				
					astro.SetPosition(pointvero.x,pointvero.y,pointvero.z);
					RENDER.AddActor(astro);
					m_actor_neutral.add(astro);
				}
			}

			// Boss with its own mesh and collider mesh and textures on submeshes "0" to "16".
			// Surface 16 is flagged for blending, so it goes through the sorted blend pass rather
			// than the opaque draw.
			monster=new Monster();
			monster.SetState(Actor.STATUS_NATO);
			monster.SetVita(300);
			monster.SetPosition(0,0,0);
			monster.SetIdMesh(R.raw.mostro8);
			monster.SetIdMeshCollider(R.raw.mostro8_collider);
			monster.SetMeshTextureByName("0",R.raw.eros);
			monster.SetMeshTextureByName("1",R.raw.metal_d);
			monster.SetMeshTextureByName("2",R.raw.eros);
			monster.SetMeshTextureByName("3",R.raw.eros);
			monster.SetMeshTextureByName("4",R.raw.metal_d);
			monster.SetMeshTextureByName("5",R.raw.lamina_tx);
			monster.SetMeshTextureByName("6",R.raw.metal_a_tx);
			monster.SetMeshTextureByName("7",R.raw.metal_g_tx);
			monster.SetMeshTextureByName("8",R.raw.metal_g_tx);
			monster.SetMeshTextureByName("9",R.raw.metal_a_tx);
			monster.SetMeshTextureByName("10",R.raw.metal_a_tx);
			monster.SetMeshTextureByName("11",R.raw.metal_g_tx);
			monster.SetMeshTextureByName("12",R.raw.metal_alluminio_tx);
			monster.SetMeshTextureByName("13",R.raw.metal_a_tx);
			monster.SetMeshTextureByName("14",R.raw.lamina_tx);
			monster.SetMeshTextureByName("15",R.raw.metal_g_tx);
			monster.SetMeshTextureByName("16",R.raw.vetro_tx);
			monster.SetIdSurfaceBlend(16,true);
			monster.onSurfaceCreated();
			RENDER.AddActor(monster);
			m_actor.add(monster);
			total_actor_ufo+=5;
			
			
			// Five hand-placed enemies follow. Each is positioned and aimed at mdir, set born,
			// given ACTOR_MOVE_BASE and the RENDER_BASE flag, then added straight to RENDER and
			// m_actor without a spawner.
			UfoDisco ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
			ufo.SetMesh(R.raw.ufo3);
			ufo.SetAISparo(0);
			ufo.psparo.SetmaxCount(3);
			ufo.psparo.SetVelocity(120);
			ufo.psparo.SetMaxTimeLive(0.9f);
			ufo.psparo.SetIntervalTime(0.3f);
			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.f,0.f,1);

			ufo.SetIDRotta(R.raw.spiline_2);

			ufo.SetPosition(17.325716f,19.459206f,22.094578f);
			ufo.mdir.set(9.265804f,22.172678f,21.140660f);
			// GetTargetDirection rebuilds the model matrix from mpos and mdir, so SetPosition and
			// mdir.set must come before it.
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			// OR-ing RENDER_BASE into to_render adds that flag while keeping any render flags
			// already set.
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(1.6f);
			ufo.onSurfaceCreated();
			
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
			ufo.SetMesh(R.raw.ufo3);
			ufo.SetAISparo(0);
			ufo.psparo.SetmaxCount(3);
			ufo.psparo.SetVelocity(120);
			ufo.psparo.SetMaxTimeLive(0.9f);
			ufo.psparo.SetIntervalTime(0.3f);
			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.f,0.f,1);

			ufo.SetIDRotta(R.raw.spiline_2);

			ufo.SetPosition(30.500887f,-7.354797f,18.426361f);
			ufo.mdir.set(27.269487f,-13.446958f,17.919949f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(1.6f);
			ufo.onSurfaceCreated();
			m_actor.add(ufo);
			RENDER.AddActor(ufo);

			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
			ufo.SetMesh(R.raw.ufo3);
			// The third and fourth hand-placed enemies use AI mode 3. The other three use mode 0.
			ufo.SetAISparo(3);
			ufo.psparo.SetmaxCount(3);
			ufo.psparo.SetVelocity(120);
			ufo.psparo.SetMaxTimeLive(0.9f);
			ufo.psparo.SetIntervalTime(0.3f);
			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.f,0.f,1);

			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(-6.321645f,20.154902f,14.433106f);
			ufo.mdir.set(-3.823432f,24.856085f,13.455572f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(1.6f);
			ufo.onSurfaceCreated();
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
			ufo.SetMesh(R.raw.ufo3);
			ufo.SetAISparo(3);
			ufo.psparo.SetmaxCount(3);
			ufo.psparo.SetVelocity(120);
			ufo.psparo.SetMaxTimeLive(0.9f);
			ufo.psparo.SetIntervalTime(0.3f);
			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.f,0.f,1);

			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(-41.5127f,31.616312f,10.610473f);
			ufo.mdir.set(-38.781410f,40.230880f,9.146770f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(1.6f);
			ufo.onSurfaceCreated();
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
			ufo.SetMesh(R.raw.ufo4);
			
			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_rosso);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.9f,0.f,0.f,1);
			
			ufo.SetAISparo(0);
			ufo.psparo.SetmaxCount(3);
			ufo.psparo.SetVelocity(120);
			ufo.psparo.SetMaxTimeLive(0.9f);
			ufo.psparo.SetIntervalTime(0.3f);
			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(11.436208f,-2.087791f,22.887177f);
			// The fifth enemy is aimed at the same mdir point as the fourth, and keeps scale 1.0
			// where the others use 1.6.
			ufo.mdir.set(-38.781410f,40.230880f,9.146770f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(1.0f);
			ufo.onSurfaceCreated();
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
		}
		else if(num_schema==9)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_BLU);
			sun.SetPosition(new vec3(600,-2720,-600));
			sun.SetScaleFactor(300);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			// Three bodies: a nearby moon, a large one at scale 1400, and pianeta3 with an orbit
			// set through SetOrbiting before onSurfaceCreated.
			pianeta.SetTex(R.raw.plutomap_tx,0,0,0);
			pianeta.SetPosition(new vec3(-800,0,0));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(300);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.00f,0.00f));
			pianeta.onSurfaceCreated();
			
			pianeta2=new Pianeta();
			pianeta2.SetTex(R.raw.neptune_tx,0,0,0);
			pianeta2.SetPosition(new vec3(-2250,-850,0));
			pianeta2.SetType(Pianeta.TYPE_LUNA);
			pianeta2.SetScaleFactor(1400);
			pianeta2.SetAtmosferaColor(new vec3(0.968f,0.87f,1.0f));
			pianeta2.onSurfaceCreated();
			
			pianeta3=new Pianeta();
			pianeta3.SetTex(R.raw.planet_ghiaccio_tx,0,0,0);
			pianeta3.SetPosition(new vec3(-2250,-450,1500));
			pianeta3.SetType(Pianeta.TYPE_LUNA);
			pianeta3.SetScaleFactor(150);
			pianeta3.SetOrbiting(new vec4(-2550,-2500,0,5));
			pianeta3.onSurfaceCreated();
			
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh9_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh9_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh9_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			
			total_actor_ufo=25;
			
			
			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(10);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			// Twenty-five ufo5 enemies with vita 1.8, blended surface 0, AI mode 3 and route
			// spline_5. Their psparo is cast to SparoLaserVerde to get the blue texture.
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1.8f);
				ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
				ufo.SetMesh(R.raw.ufo5);
				ufo.SetAISparo(3);
				
				ufo.SetIdSurfaceBlend(0, true);
				
				ufo.psparo.SetmaxCount(4);
				ufo.psparo.SetVelocity(150);
				ufo.psparo.SetMaxTimeLive(1.1f);
				ufo.psparo.SetIntervalTime(0.25f);
				ufo.SetIDRotta(R.raw.spline_5);
				

				
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.f,0.f,7.0f,1);

				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(60,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.6f);

			
			// Starts on the red blaster. Its two surprises, with interval 20, are a mini-vortex
			// weapon and a shield.
			m_sparo_player=m_sparo_rosso;

			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(20.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_MINI_VORTEX_BLASTER);

			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			
		}
		else if(num_schema==10)
		{
			
				sun.onSurfaceCreated();
				sun.SetType(Sun.TYPE_BLU);
				sun.SetPosition(new vec3(600,-2720,-600));
				sun.SetScaleFactor(300);
				sun.SetPulsar(0);
				RENDER.SUN_pos.set(sun.GetPosition());
				
				
				
				intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh10_1));
				intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh10_2));
				intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh10_3));
				intro_txt.StoreTimeMax(8);
				intro_txt.SetEffectWriteMachine(0.1f);
				intro_txt.SetSizeFont(6);
				intro_txt.SetPos(5, 200);
				intro_txt.SetColor(1, 1, 1);
				
				
				
				// Thirty fragile enemies (vita 0.2, route speed 50) leave a small exit at a fixed
				// point on the spline_nido route, up to 12 at a time.
				m_uscite_ufo.CreateSphereExit(new vec3(-89.434780f,16.419504f,-117.602867f),10, 10);
				m_uscite_ufo.SetMaxInScena(12);
				m_uscite_ufo.SetInternalTimeUscita(1.f);
				m_uscite_ufo.onSurfaceCreated();

				total_actor_ufo=30;
				for(int i=0;i<total_actor_ufo;i++)
				{
					UfoDisco ufo=new UfoDisco();
					ufo.SetVita(0.2f);
					((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
					((SparoLaserVerde)ufo.psparo).SetColorLight(0.f,0.0f,7.0f,1);
					ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
					ufo.SetMesh(R.raw.ufo_dedra_mesh);
					ufo.SetAISparo(0);
					ufo.SetVelocitaRotta(50);
					ufo.psparo.SetmaxCount(2);
					ufo.psparo.SetVelocity(200);
					ufo.psparo.SetMaxTimeLive(1.2f);
					ufo.psparo.SetIntervalTime(0.4f);
					ufo.SetIDRotta(R.raw.spline_nido);
					ufo.onSurfaceCreated();
					m_actor.add(ufo);
					m_uscite_ufo.AddActor(ufo);
				}
				
				

				
				// One static enemy per point in the nido_point resource. Each uses the dedra UFO
				// mesh as a Torretta body with AI mode 3, aimed at the origin, with its own blue
				// laser and a random interval of randInt(1, 6)/10.
				SpPoint punti_nido=new SpPoint(R.raw.nido_point,true);
				for(int num=0;num<punti_nido.GetNumPoint();num++)
				{
					SparoLaserVerde spv=new SparoLaserVerde();
					spv.SetMaxTimeLive(1.2f);
					float tt=Math3D.randInt(1, 6)/10.0f;
					
					spv.SetIntervalTime(tt);
					spv.SetVelocity(200);
					spv.SetMaxTimeLive(1.2f);
					spv.SetmaxCount(2);
					spv.SetIdText(R.raw.laser_sparo_blue);
					spv.SetColorLight(0.f,0.0f,7.0f,1);
					
					
					Torretta torre=new Torretta();
					torre.SetSparo(spv);
					torre.SetAISparo(3);
					torre.SetMesh(R.raw.ufo_dedra_mesh);
					torre.AddActor(RENDER.m_player);
					torre.SetTexture(R.raw.lamina_tx);
					torre.SetScale(1.0f);
					torre.LockAt(punti_nido.GetPoint(num),new vec3(0,0,0),new vec3(0,0,1));
					torre.SetRange(200, 180, 1.33333f);
					torre.SetType(Actor.TYPE_UFO_NEMICO);
					torre.SetState(Actor.STATUS_NATO);
					torre.onSurfaceCreated();
					RENDER.AddActor(torre);
					m_actor.add(torre);
				}
				
				// The nest turrets are added to the 30 flying enemies, so the win target depends
				// on how many points the resource holds.
				total_actor_ufo+=punti_nido.GetNumPoint();
				
				monster=new Monster();
				monster.SetState(Actor.STATUS_NATO);
				monster.SetVita(300);
				monster.SetPosition(0,0,0);
				monster.SetIdMesh(R.raw.nido_mesh);
				monster.SetIdMeshCollider(0);
				monster.SetMeshTextureByName("0",R.raw.metal_a_tx);
				monster.SetMeshTextureByName("1",R.raw.metal_nero_tx);
				monster.SetMeshTextureByName("2",R.raw.vetro_tx);
				// Surfaces 2 and 3 both get the glass texture and the blend flag, so they are
				// drawn in the sorted blend pass.
				monster.SetIdSurfaceBlend(2,true);
				monster.SetMeshTextureByName("3",R.raw.vetro_tx);
				monster.SetIdSurfaceBlend(3,true);
				monster.onSurfaceCreated();
				RENDER.AddActor(monster);
				m_actor.add(monster);
				
				// The boss is added to m_sparo_missile's m_actor_escludi list, which is this
				// weapon's exclusion list for that actor.
				m_sparo_missile.m_actor_escludi.add(monster);
				
				
				m_sparo_player=m_sparo_miniblaster;
				PlayerSphere player=(PlayerSphere)RENDER.m_player;
				player.Set(60,0,0,0,0,0,0,0,1);
				player.SetTraino(0, 0, 0);
				player.SetDistanzeTraino(0.6f);
				
				uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
				uscite_sorprese.SetMaxInScena(1);
				// Surprise interval 0.2 with a single missile pick-up, so the pick-up comes back
				// into play almost at once.
				uscite_sorprese.SetInternalTimeUscita(0.2f);
				uscite_sorprese.onSurfaceCreated();
				
				Surprise sorpresa=new Surprise();
				sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SPARO_MISSILE);
				sorpresa.onSurfaceCreated();
				m_actor.add(sorpresa);
				uscite_sorprese.AddActor(sorpresa);
		}
		else if(num_schema==11)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_BLU);
			sun.SetPosition(new vec3(600,-2720,600));
			sun.SetScaleFactor(300);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh11_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh11_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh11_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			// Fifty enemies with up to 23 in the scene at once.
			total_actor_ufo=50;
			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(23);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1.2f);
				ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
				// Odd i fly ufo5 on spline_5 and even i fly ufo6 on spiline_ufo6, so the 50
				// enemies split 25 and 25.
				if(i%2==1)
				{
					ufo.SetMesh(R.raw.ufo5);
					ufo.SetIDRotta(R.raw.spline_5);
				}	
				else
				{
					ufo.SetMesh(R.raw.ufo6_mesh);
					ufo.SetIDRotta(R.raw.spiline_ufo6);
				}
				ufo.SetAISparo(3);
				ufo.SetIdSurfaceBlend(1, true);
				ufo.psparo.SetmaxCount(4);
				// Each enemy hit on an unshielded player removes 0.5 of player_live. Twenty such
				// hits take it from 10 to 0, less whatever regeneration restores in between.
				ufo.psparo.SetPower(0.5f);
				ufo.psparo.SetVelocity(150);
				ufo.psparo.SetMaxTimeLive(1.1f);
				ufo.psparo.SetIntervalTime(0.25f);
				ufo.SetVelocitaRotta(100);				
				((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
				((SparoLaserVerde)ufo.psparo).SetColorLight(0.0f,0.f,7.0f,1);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(80,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.8f);
			
			// Starts on the bomb weapon.
			m_sparo_player=m_sparo_bomba;
			
			// The missile weapon is tuned here (maxCount 4, power 0.44, interval 0.5) even though
			// the player starts on the bomb. The values apply once the missile surprise switches
			// m_sparo_player to m_sparo_missile.
			m_sparo_missile.SetmaxCount(4);
			m_sparo_missile.SetPower(0.44f);
			m_sparo_missile.SetIntervalTime(0.5f);

			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(20.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SPARO_MISSILE);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			
		}
		else if(num_schema==12)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_BLU);
			sun.SetPosition(new vec3(600,-2720,-600));
			sun.SetScaleFactor(300);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			// A new Pianeta replaces the one made in the constructor. This schema gives it the bog
			// texture at scale 1400.
			pianeta=new Pianeta();
			pianeta.SetTex(R.raw.planet_bog_tx,0,0,0);
			pianeta.SetPosition(new vec3(-2250,-850,0));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(1400);
			pianeta.SetAtmosferaColor(new vec3(0.968f,0.87f,1.0f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh12_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh12_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh12_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);

			
			
			int id_arr[]=new int[7];
			id_arr[0]=R.raw.asteroid_3_hr_mesh;
			id_arr[1]=R.raw.asteroid_1_hr_mesh;
			id_arr[2]=R.raw.asteroid_2_hr_mesh;
			id_arr[3]=R.raw.asteroid_3_hr_mesh;
			id_arr[4]=R.raw.asteroid_4_hr_mesh;
			id_arr[5]=R.raw.asteroid_2_hr_mesh;
			
			
			vec3 pointvero=new vec3();
			// Reuses the same punti_asteroid resource as schema 7, so both schemas place asteroids
			// at the same stored points.
			SpPoint punti_aste=new SpPoint(R.raw.punti_asteroid,true);
			for(int num=0;num<punti_aste.GetNumPoint();num++)
			{
				
				int aste=id_arr[Math3D.randInt(1, 5)];
				int scale=Math3D.randInt(1, 5);
				
				pointvero=punti_aste.GetPoint(num);

				vec3 rota=new vec3(Math3D.randInt(0, 360),Math3D.randInt(0, 360),Math3D.randInt(0, 360));
				Asteroid astro=new Asteroid();
				astro.SetMesh(aste);
				astro.SetTex(R.raw.eros,R.raw.eros_bump);
				astro.SetRotationStatic(rota);
				
				astro.SetRotation(rota,4.1f);
				astro.onSurfaceCreated();
				astro.SetScale(scale);
				
				astro.SetPosition(pointvero.x,pointvero.y,pointvero.z);
				RENDER.AddActor(astro);
				m_actor_neutral.add(astro);
			}
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(70,0,10,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.7f);
			
			// Scenery actor at scale 20 with reflection 0.5. Because it is in m_actor_neutral,
			// enemy shots are tested against its mesh radius times scale.
			ActorScenario hole=new ActorScenario();
			hole.SetReflaction(0.5f);
			hole.SetScale(20);
			hole.onSurfaceCreated();
			RENDER.AddActor(hole);
			m_actor_neutral.add(hole);
			
			// Four large enemies sit near the +x, -x, +y and -y axes, about 47.46 from the centre,
			// each with vita 50 and scale 2.5. Each gets a teleport effect 2 units nearer the
			// centre: for example the enemy at x = -47.46 has its effect at x = -45.46.
			UfoDisco ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
			ufo.SetMesh(R.raw.ufo6_mesh);
			ufo.SetAISparo(3);
			ufo.SetIdSurfaceBlend(1, true);
			ufo.psparo.SetmaxCount(4);
			ufo.psparo.SetPower(0.5f);
			ufo.psparo.SetVelocity(150);
			ufo.psparo.SetMaxTimeLive(0.8f);
			ufo.psparo.SetIntervalTime(0.2f);
			ufo.SetVelocitaRotta(100);			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.0f,0,7.0f,1);

			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(-47.457924f,-5.652260f,1.656731f);
			ufo.mdir.set(-25.902971f,-3.261430f,0.853859f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(2.5f);
			
			// The teleport effect is configured and attached with SetTeleTrasp before the enemy's
			// onSurfaceCreated.
			Effetti_Teletrasporto ttele=new Effetti_Teletrasporto();
			ttele.SetPos(-45.457924f,-5.652260f,1.656731f);
			ttele.SetDir(-25.902971f,-3.261430f,0.853859f);
			ttele.SetDurata(1);
			ttele.SetSize(5);
			ttele.SetAltezza(20);
			ufo.SetTeleTrasp(ttele);
			ufo.onSurfaceCreated();
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
			ufo.SetMesh(R.raw.ufo6_mesh);
			ufo.SetAISparo(3);
			ufo.SetIdSurfaceBlend(1, true);
			ufo.psparo.SetmaxCount(4);
			ufo.psparo.SetPower(0.5f);
			ufo.psparo.SetVelocity(150);
			ufo.psparo.SetMaxTimeLive(1.1f);
			ufo.psparo.SetIntervalTime(0.25f);
			ufo.SetVelocitaRotta(100);			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.0f,0,7.0f,1);
			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(47.457924f,-5.652260f,1.656731f);
			ufo.mdir.set(-25.902971f,-3.261430f,0.853859f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(2.5f);
			
			ttele=new Effetti_Teletrasporto();
			ttele.SetPos(45.457924f,-5.652260f,1.656731f);
			ttele.SetDir(25.902971f,-3.261430f,0.853859f);
			ttele.SetDurata(1);
			ttele.SetSize(5);
			ttele.SetAltezza(20);
			ufo.SetTeleTrasp(ttele);
			ufo.onSurfaceCreated();
			
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
			ufo.SetMesh(R.raw.ufo6_mesh);
			ufo.SetAISparo(3);
			ufo.SetIdSurfaceBlend(1, true);
			ufo.psparo.SetmaxCount(4);
			ufo.psparo.SetPower(0.5f);
			ufo.psparo.SetVelocity(150);
			ufo.psparo.SetMaxTimeLive(1.1f);
			ufo.psparo.SetIntervalTime(0.25f);
			ufo.SetVelocitaRotta(100);			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.0f,0,7.0f,1);

			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(-5.652260f,47.457924f,1.656731f);
			ufo.mdir.set(-3.261430f,-25.902971f,0.853859f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(2.5f);
			
			ttele=new Effetti_Teletrasporto();
			ttele.SetPos(-5.652260f,45.457924f,1.656731f);
			ttele.SetDir(-3.261430f,25.902971f,0.853859f);
			ttele.SetDurata(1);
			ttele.SetSize(5);
			ttele.SetAltezza(20);
			ufo.SetTeleTrasp(ttele);
			ufo.onSurfaceCreated();
			
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			ufo=new UfoDisco();
			ufo.SetVita(50);
			ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
			ufo.SetMesh(R.raw.ufo6_mesh);
			ufo.SetAISparo(3);
			ufo.SetIdSurfaceBlend(1, true);
			ufo.psparo.SetmaxCount(4);
			ufo.psparo.SetPower(0.5f);
			ufo.psparo.SetVelocity(150);
			ufo.psparo.SetMaxTimeLive(1.1f);
			ufo.psparo.SetIntervalTime(0.25f);
			ufo.SetVelocitaRotta(100);
			((SparoLaserVerde)ufo.psparo).SetIdText(R.raw.laser_sparo_blue);
			((SparoLaserVerde)ufo.psparo).SetColorLight(0.0f,0,7.0f,1);

			ufo.SetIDRotta(R.raw.spiline_2);
			ufo.SetPosition(-5.652260f,-47.457924f,1.656731f);

			ufo.mdir.set(-3.261430f,-25.902971f,0.853859f);
			Math3D.GetTargetDirection(ufo.Modelmatrix, ufo.mpos, ufo.mdir);
			ufo.SetState(Actor.STATUS_NATO);
			ufo.SetAction(Actor.ACTOR_MOVE_BASE, null);
			ufo.to_render|=Actor.RENDER_BASE;	
			ufo.SetScale(2.5f);
			
			ttele=new Effetti_Teletrasporto();
			ttele.SetPos(-5.652260f,-45.457924f,1.656731f);
			ttele.SetDir(-3.261430f,-25.902971f,0.853859f);
			ttele.SetDurata(1);
			ttele.SetSize(5);
			ttele.SetAltezza(20);
			ufo.SetTeleTrasp(ttele);
			
			ufo.onSurfaceCreated();
			m_actor.add(ufo);
			RENDER.AddActor(ufo);
			
			// Four turrets mirror the four enemy positions, raised to z 8.66 and aimed one unit
			// farther outward. Each has vita 20, AI mode 0, the player as its only target and an
			// interval of randInt(1, 3)/10. SetMaxTimeLive is called with 0.9 and then again with
			// 0.3.
			SparoLaserVerde spv=new SparoLaserVerde();
			spv.SetMaxTimeLive(0.9f);
			float tt=Math3D.randInt(1, 3)/10.0f;
			
			spv.SetIntervalTime(tt);
			spv.SetVelocity(160);
			spv.SetMaxTimeLive(0.3f);
			spv.SetmaxCount(3);
			spv.SetIdText(R.raw.laser_sparo_blue);
			spv.SetColorLight(0.f,0.0f,7.0f,1);		
			
			 
			
			Torretta torre=new Torretta();
			torre.SetSparo(spv);
			torre.SetVita(20);
			torre.SetAISparo(0);
			torre.SetMesh(R.raw.ufo_dedra_mesh);
			torre.AddActor(RENDER.m_player);
			torre.SetTexture(R.raw.lamina_tx);
			torre.SetScale(1.0f);
			torre.LockAt(new vec3(-47.457924f,-5.652260f,8.656731f),new vec3(-48.457924f,-5.652260f,8.656731f),new vec3(0,0,1));
			torre.SetRange(300, 200, 1.33333f);
			torre.SetType(Actor.TYPE_UFO_NEMICO);
			torre.SetState(Actor.STATUS_NATO);
			torre.onSurfaceCreated();
			RENDER.AddActor(torre);
			m_actor.add(torre);
			

			spv=new SparoLaserVerde();
			spv.SetMaxTimeLive(0.9f);
			tt=Math3D.randInt(1, 3)/10.0f;
			
			spv.SetIntervalTime(tt);
			spv.SetVelocity(160);
			spv.SetMaxTimeLive(0.3f);
			spv.SetmaxCount(3);
			spv.SetIdText(R.raw.laser_sparo_blue);
			spv.SetColorLight(0.f,0.0f,7.0f,1);

			torre=new Torretta();
			torre.SetSparo(spv);
			torre.SetVita(20);
			torre.SetAISparo(0);
			torre.SetMesh(R.raw.ufo_dedra_mesh);
			torre.AddActor(RENDER.m_player);
			torre.SetTexture(R.raw.lamina_tx);
			torre.SetScale(1.0f);
			torre.LockAt(new vec3(47.457924f,-5.652260f,8.656731f),new vec3(48.457924f,-5.652260f,8.656731f),new vec3(0,0,1));
			torre.SetRange(300, 200, 1.33333f);
			torre.SetType(Actor.TYPE_UFO_NEMICO);
			torre.SetState(Actor.STATUS_NATO);
			torre.onSurfaceCreated();
			RENDER.AddActor(torre);
			m_actor.add(torre);
			
			
			spv=new SparoLaserVerde();
			spv.SetMaxTimeLive(0.9f);
			tt=Math3D.randInt(1, 3)/10.0f;
			
			spv.SetIntervalTime(tt);
			spv.SetVelocity(160);
			spv.SetMaxTimeLive(0.3f);
			spv.SetmaxCount(3);
			spv.SetIdText(R.raw.laser_sparo_blue);
			spv.SetColorLight(0.f,0.0f,7.0f,1);

			torre=new Torretta();
			torre.SetSparo(spv);
			torre.SetVita(20);
			torre.SetAISparo(0);
			torre.SetMesh(R.raw.ufo_dedra_mesh);
			torre.AddActor(RENDER.m_player);
			torre.SetTexture(R.raw.lamina_tx);
			torre.SetScale(1.0f);
			torre.LockAt(new vec3(-5.652260f,47.457924f,8.656731f),new vec3(-5.652260f,48.457924f,8.656731f),new vec3(0,0,1));
			torre.SetRange(300, 200, 1.33333f);
			torre.SetType(Actor.TYPE_UFO_NEMICO);
			torre.SetState(Actor.STATUS_NATO);
			torre.onSurfaceCreated();
			RENDER.AddActor(torre);
			m_actor.add(torre);
			


			spv=new SparoLaserVerde();
			spv.SetMaxTimeLive(0.9f);
			tt=Math3D.randInt(1, 3)/10.0f;
			
			spv.SetIntervalTime(tt);
			spv.SetVelocity(160);
			spv.SetMaxTimeLive(0.3f);
			spv.SetmaxCount(3);
			spv.SetIdText(R.raw.laser_sparo_blue);
			spv.SetColorLight(0.f,0.0f,7.0f,1);

			torre=new Torretta();
			torre.SetSparo(spv);
			torre.SetVita(20);
			torre.SetAISparo(0);
			torre.SetMesh(R.raw.ufo_dedra_mesh);
			torre.AddActor(RENDER.m_player);
			torre.SetTexture(R.raw.lamina_tx);
			torre.SetScale(1.0f);
			torre.LockAt(new vec3(-5.652260f,-47.457924f,8.656731f),new vec3(-5.652260f,-48.457924f,8.656731f),new vec3(0,0,1));
			torre.SetRange(300, 200, 1.33333f);
			torre.SetType(Actor.TYPE_UFO_NEMICO);
			torre.SetState(Actor.STATUS_NATO);
			torre.onSurfaceCreated();
			RENDER.AddActor(torre);
			m_actor.add(torre);
			
			
			
			// This exit sphere is centred at z 40 and releases the 20 small ufo5 enemies (vita
			// 0.4) created just below, up to 10 at a time.
			m_uscite_ufo.CreateSphereExit(new vec3(0,0,40),120, 30);
			m_uscite_ufo.SetMaxInScena(10);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			for(int i=0;i<20;i++)
			{
				UfoDisco ufo1=new UfoDisco();
				ufo1.SetVita(0.4f);
				ufo1.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
				ufo1.SetMesh(R.raw.ufo5);
				ufo1.SetAISparo(3);
				
				ufo1.SetIdSurfaceBlend(0, true);
				
				ufo1.psparo.SetmaxCount(4);
				ufo1.psparo.SetVelocity(150);
				ufo1.psparo.SetMaxTimeLive(1.1f);
				ufo1.psparo.SetIntervalTime(0.25f);
				ufo1.SetIDRotta(R.raw.spline_5);
			
			((SparoLaserVerde)ufo1.psparo).SetIdText(R.raw.laser_sparo_blue);
			((SparoLaserVerde)ufo1.psparo).SetColorLight(0.f,0.f,7.0f,1);

			ufo1.onSurfaceCreated();
			m_actor.add(ufo1);
			m_uscite_ufo.AddActor(ufo1);
			}
			
			// 28 = 4 hand-placed enemies + 4 turrets + 20 spawned enemies.
			total_actor_ufo=28;
			
			m_sparo_player=m_sparo_bomba;
			// Starts on the bomb weapon. The missile is tuned with maxCount 1 here, against 4 in
			// schema 11.
			m_sparo_missile.SetmaxCount(1);
			m_sparo_missile.SetPower(0.44f);
			m_sparo_missile.SetIntervalTime(0.5f);

			// Surprises share the exit centre at z 40 and an interval of 30: two shields and one
			// missile weapon.
			uscite_sorprese.CreateSphereExit(new vec3(0,0,40),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(30.f);
			uscite_sorprese.onSurfaceCreated();
			
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			Surprise sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SPARO_MISSILE);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
		}
		else if(num_schema==13)
		{
			vec3 pos1=new vec3(-600,-2720,600);
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(pos1);
			sun.SetScaleFactor(100);
			sun.SetPulsar(0);
			
			vec3 pos2=new vec3(0,-2720,-600);
			sun2=new Sun();
			sun2.onSurfaceCreated();
            sun2.SetType(Sun.TYPE_GIALLA);
            sun2.SetPosition(pos2);
			sun2.SetScaleFactor(60);
			sun2.SetPulsar(0);
			
			
			// light source halfway between the two suns
			float dis=(float)Math3D.Distance(pos1,pos2);
			// Worked through with these values: pos2 - pos1 = (600,0,-1200), of length about
			// 1341.6. Normalised and scaled by half that length it becomes (300,0,-600), so pos1
			// ends at (-300,-2720,0), the midpoint written to SUN_pos.
			pos2.Sottrai(pos1);
			pos2.Normalize();
			pos2.Multiplies(dis/2);
			pos1.Add(pos2);
			RENDER.SUN_pos.set(pos1);
			
			pianeta.SetTex(R.raw.pianeta_alieno_tx0,R.raw.pianeta_alieno_tx1,R.raw.pianeta_alieno_tx2,0);
			pianeta.SetPosition(new vec3(600,0,100));
			pianeta.SetType(Pianeta.TYPE_TERRA);
			pianeta.SetScaleFactor(290);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.87f,1.0f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh13_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh13_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh13_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			// Starts on the mini-vortex blaster.
			m_sparo_player=m_sparo_miniblaster;

			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(20);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			total_actor_ufo=40;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1);
				ufo.SetTexture(R.raw.ufo,R.raw.ufo_bump);
				ufo.SetMesh(R.raw.ufo7_mesh);
				// Even i get AI mode 3 and odd i mode 0, so the 40 ufo7 enemies split 20 and 20.
				if(i%2==1)
					ufo.SetAISparo(0);
				else
					ufo.SetAISparo(3);

				ufo.psparo.SetmaxCount(4);
				ufo.psparo.SetVelocity(120);
				ufo.psparo.SetMaxTimeLive(1.3f);
				ufo.psparo.SetIntervalTime(0.1f);
				ufo.onSurfaceCreated();
				
				m_actor.add(ufo);
				
				m_uscite_ufo.AddActor(ufo);
			}
			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(10.f);
			uscite_sorprese.onSurfaceCreated();
			
			// Four pick-ups share the single-slot surprise spawner: LavaBlast, shield, Phaser and
			// another shield.
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SPARO_LAVABLAST);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			Surprise sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SPARO_PHASER);
            // The Phaser's power is set to 0.6 next to the surprise that grants it, so the weapon
            // has that power whenever the pick-up selects it.
            m_sparo_lungo.SetPower(0.6f);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
			
			sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
			
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(68,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.75f);
		}
		else if(num_schema==14)
		{
			vec3 pos1=new vec3(-600,-2720,600);
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(pos1);
			sun.SetScaleFactor(100);
			sun.SetPulsar(0);

			vec3 pos2=new vec3(0,-2720,-600);
			sun2=new Sun();
			sun2.onSurfaceCreated();
            sun2.SetType(Sun.TYPE_GIALLA);
            sun2.SetPosition(pos2);
			sun2.SetScaleFactor(60);
			sun2.SetPulsar(0);
			
			// light source halfway between the two suns
			float dis=(float)Math3D.Distance(pos1,pos2);
			pos2.Sottrai(pos1);
			pos2.Normalize();
			pos2.Multiplies(dis/2);
			pos1.Add(pos2);
			RENDER.SUN_pos.set(pos1);
			
			pianeta.SetTex(R.raw.pianeta_alieno_tx0,R.raw.pianeta_alieno_tx1,R.raw.pianeta_alieno_tx2,0);
			pianeta.SetPosition(new vec3(-600,-300,100));
			pianeta.SetType(Pianeta.TYPE_TERRA);
			pianeta.SetScaleFactor(290);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.87f,1.0f));
			pianeta.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh14_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh14_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh14_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			// Starts directly on the Phaser.
			m_sparo_player=m_sparo_lungo;
			
			// The two large monsters and the centauri bases are local Monster objects with vita
			// 1000, not the monster field, so destroying them never starts the chain kill.
			// total_actor_ufo below counts only the 80 spawned enemies.
			Monster mostro=new Monster();
			mostro.SetState(Actor.STATUS_NATO);
			mostro.SetVita(1000);
			mostro.SetPosition(-346.798680f,339.528203f,50.891480f);
			mostro.SetMeshTextureByName("0",R.raw.alien_tx);
			mostro.SetMeshTextureByName("1",R.raw.lamina_tx);
			mostro.SetMeshTextureByName("2",R.raw.metal_d);
			mostro.SetMeshTextureByName("3",R.raw.metal_d);
			mostro.SetMeshTextureByName("4",R.raw.rame);
			mostro.SetMeshTextureByName("5",R.raw.rame);
			mostro.SetMeshTextureByName("6",R.raw.rame);
			mostro.SetMeshTextureByName("7",R.raw.rame);
			mostro.SetMeshTextureByName("8",R.raw.rame);
			mostro.SetMeshTextureByName("9",R.raw.rame);
			mostro.SetMeshTextureByName("10",R.raw.rame);
			mostro.SetMeshTextureByName("11",R.raw.alien_tx);
			mostro.onSurfaceCreated();
			RENDER.AddActor(mostro);
			m_actor.add(mostro);
			
			
			// One base per point in punti_centauri, each at scale 0.4. A -47 rotation about z is
			// multiplied into its model matrix after SetPosition.
			SpPoint punti_centauri=new SpPoint(R.raw.punti_centauri,true);
			mat4 rotate=new mat4();
			for(int num=0;num<punti_centauri.GetNumPoint();num++)
			{
				vec3 pointvero=punti_centauri.GetPoint(num);
				Monster  centauro=new Monster();
				centauro.SetState(Actor.STATUS_NATO);
				centauro.SetVita(1000);
				centauro.SetScale(0.4f);
				centauro.SetPosition(pointvero.x,pointvero.y,pointvero.z);
				// rotate is a single matrix shared by every pass, so it is reset to identity
				// before each rotation.
				rotate.identity();
				rotate.rotate_z(-47);
				centauro.Modelmatrix.Multiplies(rotate);
				
				centauro.SetMeshTextureByName("0",R.raw.lamina_tx);
				centauro.SetMeshTextureByName("1",R.raw.metal_nero_tx);
				centauro.SetIdMesh(R.raw.centauri_base_mesh);
				centauro.onSurfaceCreated();
				RENDER.AddActor(centauro);
				m_actor.add(centauro);
			}
			
			mostro=new Monster();
			mostro.SetState(Actor.STATUS_NATO);
			mostro.SetVita(1000);
			mostro.SetPosition(199.900910f, -424.089357f, -47.816581f);
			mostro.SetMeshTextureByName("0",R.raw.alien_tx);
			mostro.SetMeshTextureByName("1",R.raw.lamina_tx);
			mostro.SetMeshTextureByName("2",R.raw.metal_d);
			mostro.SetMeshTextureByName("3",R.raw.metal_d);
			mostro.SetMeshTextureByName("4",R.raw.rame);
			mostro.SetMeshTextureByName("5",R.raw.rame);
			mostro.SetMeshTextureByName("6",R.raw.rame);
			mostro.SetMeshTextureByName("7",R.raw.rame);
			mostro.SetMeshTextureByName("8",R.raw.rame);
			mostro.SetMeshTextureByName("9",R.raw.rame);
			mostro.SetMeshTextureByName("10",R.raw.rame);
			mostro.SetMeshTextureByName("11",R.raw.alien_tx);
			mostro.onSurfaceCreated();
			RENDER.AddActor(mostro);
			m_actor.add(mostro);
			
			
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(75,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.75f);
			
			m_uscite_ufo.CreateSphereExit(new vec3(-439.433750f,455.953613f,98.054230f),12, 30);
			// The in-scene limit is 40 plus the number of centauri points, so it grows with the
			// resource.
			m_uscite_ufo.SetMaxInScena(punti_centauri.GetNumPoint()+40);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			total_actor_ufo=80;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				// Eighty very fragile enemies (vita 0.1) fly spline splilne_centauri at route
				// speed 200 and fire shots at speed 500, the fastest enemy shots set in this
				// class.
				ufo.SetVita(0.1f);
				ufo.SetTexture(R.raw.ufo,R.raw.ufo_bump);
				ufo.SetMesh(R.raw.ufo7_mesh);
				ufo.SetAISparo(0);
				
				ufo.SetVelocitaRotta(200);
				
				ufo.psparo.SetmaxCount(2);
				ufo.psparo.SetVelocity(500);
				ufo.psparo.SetMaxTimeLive(1);
				ufo.psparo.SetIntervalTime(0.5f);
				ufo.SetIDRotta(R.raw.splilne_centauri);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
		
		}
		else if(num_schema==15)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(3000,-20600,5000));
			sun.SetScaleFactor(300);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			pianeta.SetTex(R.raw.giove_tx,0,0,0);
			pianeta.SetPosition(new vec3(360,360,10));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(350);
			pianeta.SetAtmosferaColor(new vec3(0.98f,0.84f,0.74f));
			pianeta.onSurfaceCreated();
			
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh15_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh15_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh15_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			// Static base with vita 10000. A -15 rotation about x is multiplied into its model
			// matrix after it is positioned.
			Monster base_giove=new Monster();
			base_giove.SetState(Actor.STATUS_NATO);
			base_giove.SetVita(10000);
			base_giove.SetPosition(-466.798680f,439.528203f,-10.891479f);
			mat4 rotate=new mat4();
			rotate.rotate_x(-15);
			base_giove.Modelmatrix.Multiplies(rotate);
			base_giove.SetIdMesh(R.raw.base_giove_mesh);
			// Textures are assigned by submesh name rather than by number. The glass surface 3 is
			// flagged for blending.
			base_giove.SetMeshTextureByName("anelli",R.raw.terrestre_pannel);
			base_giove.SetMeshTextureByName("sostegni",R.raw.metal_b1_tx);
			base_giove.SetMeshTextureByName("basette",R.raw.terrestre_pannel3);
			base_giove.SetMeshTextureByName("cupoleglass",R.raw.vetro_tx);
			base_giove.SetIdSurfaceBlend(3, true);
			base_giove.SetMeshTextureByName("cupoloni",R.raw.terrestre_pannel2);
			
			base_giove.onSurfaceCreated();
			RENDER.AddActor(base_giove);
			m_actor.add(base_giove);
			

			
			m_uscite_ufo.CreateSphereExit(new vec3(),120, 30);
			m_uscite_ufo.SetMaxInScena(20);
			// An exit interval of 0.6, shorter than the 1.0 most schemas use, releases up to 20 of
			// the 60 enemies at a time.
			m_uscite_ufo.SetInternalTimeUscita(0.6f);
			m_uscite_ufo.onSurfaceCreated();
		
			
			total_actor_ufo=60;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1.3f);
				ufo.SetTexture(R.raw.ufo,R.raw.ufo_bump);
				ufo.SetMesh(R.raw.ufo8_mesh);
				ufo.SetAISparo(0);
				ufo.SetVelocitaRotta(150);
				ufo.psparo.SetmaxCount(2);
				ufo.psparo.SetVelocity(180);
				ufo.psparo.SetMaxTimeLive(1.0f);
				ufo.psparo.SetIntervalTime(0.5f);
				ufo.SetIDRotta(R.raw.spline_5);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				m_uscite_ufo.AddActor(ufo);
			}
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(68,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.75f);
			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(20.f);
			uscite_sorprese.onSurfaceCreated();
			
			// Starts on the Phaser. Five surprises follow: LavaBlast, shield, Phaser (power set to
			// 0.6), shield and missile.
			m_sparo_player=m_sparo_lungo;
			
			Surprise sorpresa=new Surprise();
			sorpresa.SetTipoSorpresa(Surprise.SOPRESA_SPARO_LAVABLAST);
			sorpresa.onSurfaceCreated();
			m_actor.add(sorpresa);
			uscite_sorprese.AddActor(sorpresa);
			
			Surprise sorpresa1=new Surprise();
			sorpresa1.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa1.onSurfaceCreated();
			m_actor.add(sorpresa1);
			uscite_sorprese.AddActor(sorpresa1);
			
			Surprise sorpresa2=new Surprise();

			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SPARO_PHASER);
            m_sparo_lungo.SetPower(0.6f);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
			
			sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
			
			sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SPARO_MISSILE);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);

		}
		else if(num_schema==16)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(3000,-20600,5000));
			sun.SetScaleFactor(400);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			pianeta.SetTex(R.raw.marte_tx,0,0,0);
			pianeta.SetPosition(new vec3(360,360,150));
			pianeta.SetType(Pianeta.TYPE_LUNA);
			pianeta.SetScaleFactor(300);
			pianeta.SetAtmosferaColor(new vec3(0.98f,0.84f,0.74f));
			pianeta.onSurfaceCreated();

			// Two spawners on opposite sides at x = +10 and -10. The first allows 20 in the scene
			// with interval 1, the second 7 with interval 2.
			m_uscite_ufo.CreateSphereExit(new vec3(10,0,0),100, 30);
			m_uscite_ufo.SetMaxInScena(20);
			m_uscite_ufo.SetInternalTimeUscita(1.f);
			m_uscite_ufo.onSurfaceCreated();
			
			m_uscite_ufo2=new UscitaUfo();
			m_uscite_ufo2.CreateSphereExit(new vec3(-10,0,0),100, 30);
			m_uscite_ufo2.SetMaxInScena(7);
			m_uscite_ufo2.SetInternalTimeUscita(2.f);
			m_uscite_ufo2.onSurfaceCreated();
			
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh16_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh16_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh16_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(70,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.75f);

			total_actor_ufo=70;
			// Six cube-map faces used only by the reflective ufo9 enemies.
			int cube[]=new int[6];
			cube[0]=R.raw.cube_1;
        	cube[1]=R.raw.cube_3;
        	cube[2]=R.raw.cube_4;
        	cube[3]=R.raw.cube_5;
        	cube[4]=R.raw.cube_2;
        	cube[5]=R.raw.cube_0;
			for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				ufo.SetVita(1.3f);
				ufo.SetTexture(R.raw.ufo,R.raw.ufo_bump);
				
				// Every third enemy (i = 1, 4, 7, ...) uses the reflective ufo9 mesh with surface
				// 0 reflecting and no SetIDRotta call here. The others use ufo8 on spline_5.
				if(i%3==1)
				{
					ufo.SetMesh(R.raw.ufo9_mesh);
					ufo.SetTexCubeReflaction(cube);
					ufo.SetIdSurfaceReflection(0,true);
				}
				else {
					ufo.SetMesh(R.raw.ufo8_mesh);
					ufo.SetIDRotta(R.raw.spline_5);
				}
				
				ufo.SetAISparo(0);
				ufo.SetVelocitaRotta(150);
				ufo.psparo.SetmaxCount(2);
				ufo.psparo.SetVelocity(180);
				ufo.psparo.SetMaxTimeLive(1.0f);
				ufo.psparo.SetIntervalTime(0.5f);
				ufo.onSurfaceCreated();
				m_actor.add(ufo);
				
				// Odd i go to the first spawner and even i to the second, 35 each. onDrawFrame
				// reports half the live count to each.
				if(i%2==1)
					m_uscite_ufo.AddActor(ufo);
				else
					m_uscite_ufo2.AddActor(ufo);
			}
			
			m_sparo_player=m_sparo_miniblaster;
			
			// Burst settings for the LC Energy weapon (maxCount 10, interval 0.1, lifetime 1.1,
			// power 0.7), used once the SOPRESA_SPARO_CERCHIO pick-up selects it.
			m_sparo_cerchio.SetmaxCount(10);
			m_sparo_cerchio.SetIntervalTime(0.1f);
			m_sparo_cerchio.SetMaxTimeLive(1.1f);
			m_sparo_cerchio.SetPower(0.7f);
			
			uscite_sorprese.CreateSphereExit(new vec3(),120, 4);
			uscite_sorprese.SetMaxInScena(1);
			uscite_sorprese.SetInternalTimeUscita(20.f);
			uscite_sorprese.onSurfaceCreated();
			
			Surprise sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
			
			
			sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SCUDO);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
			
			sorpresa2=new Surprise();
			sorpresa2.SetTipoSorpresa(Surprise.SOPRESA_SPARO_CERCHIO);
			sorpresa2.onSurfaceCreated();
			m_actor.add(sorpresa2);
			uscite_sorprese.AddActor(sorpresa2);
		}
		else if(num_schema==17)
		{
			sun.onSurfaceCreated();
			sun.SetType(Sun.TYPE_SOLE);
			sun.SetPosition(new vec3(3000,-20600,5000));
			sun.SetScaleFactor(700);
			sun.SetPulsar(0);
			RENDER.SUN_pos.set(sun.GetPosition());
			
			pianeta.SetTex(R.raw.earth_tx0,R.raw.earth_tx1,R.raw.earth_tx2,0);
			pianeta.SetPosition(new vec3(600,500,-220));
			pianeta.SetType(Pianeta.TYPE_TERRA);
			pianeta.SetScaleFactor(460);
			pianeta.SetRotation(new vec3(0,0,1),1.5f);
			pianeta.SetAtmosferaColor(new vec3(0.568f,0.87f,1.0f));
			pianeta.onSurfaceCreated();
			
			pianeta2=new Pianeta();
			pianeta2.SetTex(R.raw.luna_tx,0,0,0);
			pianeta2.SetPosition(new vec3(-600,100,220));
			pianeta2.SetType(Pianeta.TYPE_LUNA);
			pianeta2.SetScaleFactor(100);
			pianeta2.onSurfaceCreated();
	
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh17_1));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh17_2));
			intro_txt.AddLine(RENDER.pmain_app.getResources().getString(R.string.sh17_3));
			intro_txt.StoreTimeMax(8);
			intro_txt.SetEffectWriteMachine(0.1f);
			intro_txt.SetSizeFont(6);
			intro_txt.SetPos(5, 200);
			intro_txt.SetColor(1, 1, 1);
			
			// Two small exits mirrored at y = +79.43 and -79.43. Each allows 7 in the scene with
			// interval 2.
			m_uscite_ufo.CreateSphereExit(new vec3(-112.668655f,79.431450f,-6.786351f),10, 30);
			m_uscite_ufo.SetMaxInScena(7);
			m_uscite_ufo.SetInternalTimeUscita(2.f);
			m_uscite_ufo.onSurfaceCreated();
			
			m_uscite_ufo2=new UscitaUfo();
			m_uscite_ufo2.CreateSphereExit(new vec3(-112.668655f,-79.431450f,-6.068572f),10, 30);
			m_uscite_ufo2.SetMaxInScena(7);
			m_uscite_ufo2.SetInternalTimeUscita(2.f);
			m_uscite_ufo2.onSurfaceCreated();
			
			int cube[]=new int[6];
			cube[0]=R.raw.cube_1;
        	cube[1]=R.raw.cube_3;
        	cube[2]=R.raw.cube_4;
        	cube[3]=R.raw.cube_5;
        	cube[4]=R.raw.cube_2;
        	cube[5]=R.raw.cube_0;
        	
        	total_actor_ufo=42;
        	// per_torretta collects all 42 enemies, so each friendly turret built later can be
        	// given every one of them as a possible target.
        	Vector<Actor> per_torretta=new Vector<Actor>();
        	for(int i=0;i<total_actor_ufo;i++)
			{
				UfoDisco ufo=new UfoDisco();
				per_torretta.add(ufo);
				ufo.SetVita(10);
				// Groups of seven indices pick one of six looks: 0-6 ufo3, 7-13 dedra, 14-20
				// reflective ufo9, 21-27 blended ufo5, 28-34 blended ufo6, 35-41 ufo7. Every enemy
				// has vita 10 and fires one shot at a time.
				if(i>=0&&i<7)
				{
					ufo.SetTexture(R.raw.alien_tx,R.raw.alien_tx_bump);
					ufo.SetMesh(R.raw.ufo3);
				}
				else if(i>=7&&i<14)
				{
					ufo.SetTexture(R.raw.rame,R.raw.rame_bump);
					ufo.SetMesh(R.raw.ufo_dedra_mesh);
				}
				else if(i>=14&&i<21)
				{
					ufo.SetMesh(R.raw.ufo9_mesh);
					ufo.SetTexCubeReflaction(cube);
					ufo.SetIdSurfaceReflection(0,true);
				}
				else if(i>=21&&i<28)
				{
					ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
					ufo.SetMesh(R.raw.ufo5);
					ufo.SetIdSurfaceBlend(1, true);
				}
				else if(i>=28&&i<35)
				{
					ufo.SetTexture(R.raw.ufo4_tx,R.raw.ufo4_bump);
					ufo.SetMesh(R.raw.ufo6_mesh);
					ufo.SetIdSurfaceBlend(1, true);
				}
				else if(i>=35&&i<42)
				{
					ufo.SetTexture(R.raw.ufo,R.raw.ufo_bump);
					ufo.SetMesh(R.raw.ufo7_mesh);
				}
				ufo.SetAISparo(0);
				ufo.psparo.SetmaxCount(1);
				ufo.psparo.SetVelocity(150);
				ufo.psparo.SetMaxTimeLive(1.0f);
				ufo.psparo.SetIntervalTime(0.1f);
				ufo.SetVelocitaRotta(70);
				m_actor.add(ufo);
				// Odd i follow spiline_terrestre through the first spawner and even i
				// spiline_terrestre2 through the second. Here onSurfaceCreated runs after the
				// route and spawner are set.
				if(i%2==1)
				{
					ufo.SetIDRotta(R.raw.spiline_terrestre);
					m_uscite_ufo.AddActor(ufo);
				}
				else
				{
					ufo.SetIDRotta(R.raw.spiline_terrestre2);
					m_uscite_ufo2.AddActor(ufo);
				}
				ufo.onSurfaceCreated();
			}
        	
        	// Three ships. The first, near the origin, carries two red-laser turrets. The other
        	// two are placed through GetTargetDirection at y = +145 and -145 and carry one
        	// extended-laser turret each. All turrets are TYPE_TORRETTA_AMICA and target the
        	// enemies in per_torretta.
        	for(int i=0;i<3;i++)
        	{
        		Monster vascello=new Monster();
        		vascello.SetState(Actor.STATUS_NATO);
        		vascello.SetVita(1000);
        		if(i==0)
        		{
        			vec3[] tpos=new vec3[2];
        			vec3[] tdir=new vec3[2];
        			tpos[0]=new vec3(-1.314700f,-6.241700f,-8.968300f);
        			tdir[0]=new vec3(-1.314700f,-8.090300f,-9.014500f);
        			tpos[1]=new vec3(-1.314700f,6.324800f,-9.153200f);
        			tdir[1]=new vec3(-1.314700f,8.866500f,-9.153200f);
        			// The ship's model matrix is built from a position and a nearby point along
        			// -x, which sets where it sits and which way it faces. Branches 1 and 2 repeat
        			// the same pattern at y = 145 and -145.
        			Math3D.GetTargetDirection(vascello.Modelmatrix, new vec3(),
        					new vec3(-1.0f, 0.001f, 0.001f));
        			
        			for(int ax=0;ax<2;ax++)
        			{
        				SparoLaserRosso spv=new SparoLaserRosso();
        				spv.SetMaxTimeLive(0.5f);
        				// randInt(1, 3)/11 gives an interval near 0.09 when it returns 1 and near
        				// 0.27 when it returns 3.
        				float tt=Math3D.randInt(1, 3)/11.0f;
        				
        				spv.SetIntervalTime(tt);
        				spv.SetVelocity(200);
        				spv.SetmaxCount(2);
        				spv.SetPower(0.4f);
        				
        				Torretta torre=new Torretta();
						torre.SetAISparo(0);
        				torre.SetSparo(spv);
        				torre.SetMesh(R.raw.torretta_vascello_mesh);
        				torre.SetTexture(R.raw.tunnel_tx);
        				// Each turret receives every enemy as a candidate target. onDrawFrame
        				// reads the one it currently selects through GetActorSelected.
        				for(int e=0;e<per_torretta.size();++e)
        					torre.AddActor(per_torretta.get(e));
        				torre.SetScale(1.0f);
        				torre.LockAt(tpos[ax],tdir[ax],new vec3(0,0,1));
        				torre.SetRange(180, 300, 1.33333f);
        				// onDrawFrame renders friendly turrets, and when their shots reach the
        				// selected live enemy it applies the damage and adds the score to the
        				// player.
        				torre.SetType(Actor.TYPE_TORRETTA_AMICA);
        				torre.SetState(Actor.STATUS_NATO);
        				torre.onSurfaceCreated();
        				RENDER.AddActor(torre);
        				m_actor.add(torre);
        			}
        		}
        		else if(i==1)
    			{	
        			Math3D.GetTargetDirection(vascello.Modelmatrix, new vec3(0,145,0),
        					new vec3(-1.0f, 145.001f, 0.001f));

    				SparoLaserRossoEsteso spv=new SparoLaserRossoEsteso();
    				spv.SetMaxTimeLive(1.5f);
    				float tt=Math3D.randInt(1, 3)/11.0f;
    				
    				spv.SetIntervalTime(tt);
    				spv.SetVelocity(200);
    				spv.SetPower(0.4f);
    				
    				Torretta torre=new Torretta();
					torre.SetAISparo(0);
    				torre.SetSparo(spv);
    				torre.SetMesh(R.raw.torretta_vascello_mesh);
    				torre.SetTexture(R.raw.tunnel_tx);
    				for(int e=0;e<per_torretta.size();++e)
    					torre.AddActor(per_torretta.get(e));
    				torre.SetScale(1.0f);
    				torre.LockAt(new vec3(-1.3147f,138.7583f,-8.9683f),new vec3(2.1147f,136.9097f,-9.0145f),new vec3(0,0,1));
    				torre.SetRange(180, 300, 1.33333f);
    				torre.SetType(Actor.TYPE_TORRETTA_AMICA);
    				torre.SetState(Actor.STATUS_NATO);
    				torre.onSurfaceCreated();
    				RENDER.AddActor(torre);
    				m_actor.add(torre);
    			}
        		else if(i==2)
    			{
        			
        			Math3D.GetTargetDirection(vascello.Modelmatrix, new vec3(0,-145,0),
        					new vec3(-1.0f, -145.001f, 0.001f));
        			
    				SparoLaserRossoEsteso spv=new SparoLaserRossoEsteso();
    				spv.SetMaxTimeLive(1.5f);
    				float tt=Math3D.randInt(1, 3)/11.0f;
    				
    				spv.SetIntervalTime(tt);
    				spv.SetVelocity(200);
    				spv.SetPower(0.4f);
    				
    				Torretta torre=new Torretta();
					torre.SetAISparo(0);
    				torre.SetSparo(spv);
    				torre.SetMesh(R.raw.torretta_vascello_mesh);
    				torre.SetTexture(R.raw.tunnel_tx);
    				for(int e=0;e<per_torretta.size();++e)
    					torre.AddActor(per_torretta.get(e));
    				torre.SetScale(1.0f);
    				torre.LockAt(new vec3(-1.3147f,-138.6752f,-9.1532f),new vec3(2.1147f,-136.1335f,-9.1532f),new vec3(0,0,1));
    				torre.SetRange(180, 300, 1.33333f);
    				torre.SetType(Actor.TYPE_TORRETTA_AMICA);
    				torre.SetState(Actor.STATUS_NATO);
    				torre.onSurfaceCreated();
    				RENDER.AddActor(torre);
    				m_actor.add(torre);
    			}
        		
        		// Hull mesh with collider id 0, and textures assigned by submesh name through the
        		// named constants below.
        		vascello.SetIdMesh(R.raw.vascello_terrestre_mesh);
        		vascello.SetIdMeshCollider(0);
        		final int tex_metal_b=R.raw.metal_b_tx;
        		final int tex_metal_a=R.raw.metal_a_tx;
        		final int tex_metal_nero=R.raw.metal_nero_tx;
        		final int tex_metal_alluminio=R.raw.metal_alluminio_tx;
        		final int tex_metal_e=R.raw.metal_e_tx;
        		final int tex_rame=R.raw.rame;
        		final int tex_tunnel=R.raw.tunnel_tx;
        		
        		vascello.SetMeshTextureByName("t_45",tex_metal_b);
        		vascello.SetMeshTextureByName("t_44",tex_metal_b);
        		vascello.SetMeshTextureByName("te_41",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("te_40",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("t_37",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("t_35",tex_metal_a);
        		vascello.SetMeshTextureByName("hr_31",tex_metal_e);
        		vascello.SetMeshTextureByName("hr_30",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("t_22",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("t_20",tex_metal_b);
        		// t_20 is textured three times. The logo texture is the value passed in the last
        		// calls.
        		vascello.SetMeshTextureByName("t_20",R.raw.logo_vascello_tx);
        		vascello.SetMeshTextureByName("t_20",R.raw.logo_vascello_tx);
        		vascello.SetMeshTextureByName("t_02",tex_metal_a);
        		vascello.SetMeshTextureByName("t_00",tex_metal_a);
        		vascello.SetMeshTextureByName("m42",tex_metal_b);
        		vascello.SetMeshTextureByName("m41",tex_metal_b);
        		vascello.SetMeshTextureByName("m40",tex_metal_b);
        		vascello.SetMeshTextureByName("m30",tex_metal_a);
        		vascello.SetMeshTextureByName("m27",tex_metal_b);
        		vascello.SetMeshTextureByName("m12",tex_metal_b);
        		vascello.SetMeshTextureByName("m11",tex_metal_b);
        		vascello.SetMeshTextureByName("m10",tex_metal_nero);
        		vascello.SetMeshTextureByName("m9",tex_metal_a);
        		vascello.SetMeshTextureByName("m8",tex_metal_a);
        		vascello.SetMeshTextureByName("m7",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("m6",tex_metal_alluminio);
        		vascello.SetMeshTextureByName("m5",tex_metal_b);
        		vascello.SetMeshTextureByName("m4",tex_metal_b);
        		vascello.SetMeshTextureByName("m3",tex_metal_a);
        		vascello.SetMeshTextureByName("m2",tex_metal_nero);
        		vascello.SetMeshTextureByName("pira05",tex_metal_a);
        		vascello.SetMeshTextureByName("pira02",tex_metal_a);
        		vascello.SetMeshTextureByName("pannello",R.raw.pannel_light_tx); 
        		vascello.SetMeshTextureByName("engine",tex_rame);
        		vascello.SetMeshTextureByName("engine",tex_rame);
        		vascello.SetMeshTextureByName("tunnel",tex_tunnel); 
        		vascello.SetMeshTextureByName("tunnel",tex_tunnel); 
        		vascello.SetMeshTextureByName("tubo",tex_metal_nero);
        		vascello.SetMeshTextureByName("box3",tex_metal_nero);
        		vascello.SetMeshTextureByName("box1",tex_metal_nero);
        		vascello.SetMeshTextureByName("box4",tex_metal_nero);
        		vascello.onSurfaceCreated();
        		RENDER.AddActor(vascello);
        		m_actor.add(vascello);
        	}
        	
			PlayerSphere player=(PlayerSphere)RENDER.m_player;
			player.Set(75,0,0,0,0,0,0,0,1);
			player.SetTraino(0, 0, 0);
			player.SetDistanzeTraino(0.80f);
		}
			
			
			
		// Both buttons are created after the branch. onDrawFrame later rewrites bott_start's text,
		// position and size for the death and continue screens.
		CreateBottonSetting();
		CreateBottonStart("......");
	}
	/**
	 * Draws one frame and advances the game. Scenery is drawn every frame. Inside the intro window
	 * only born actors, blended actors and the intro text are drawn, and the method returns early.
	 * After that it renders and counts actors, drives the spawners, fires and updates the player's
	 * weapon, resolves every collision over RENDER.m_actor_world, runs the boss chain kill, draws
	 * blended actors last, regenerates or ends the player, and draws shield, settings and cockpit
	 * before the win check.
	 */
	@Override
	public void onDrawFrame(float ifps)
	{

		// multiplyMM computes lhs × rhs, so this stores projection × view. The frustum is then set
		// from that product for this frame.
		Matrix.multiplyMM(RENDER.prospettive_x_view.mat,0,RENDER.prospettive.mat,0,RENDER.view.mat,0);
		RENDER.FRUSTUM.set(RENDER.prospettive_x_view);
		// The blend list is emptied at frame start. It is sorted and drawn after the opaque actors
		// further down, so whatever fills it between these points is drawn once this frame.
		RENDER.m_actor_blend.clear();
		
		// tempo accumulates ifps and is the clock that decides whether the intro branch below
		// runs.
		tempo+=ifps;
		if(tempo>32000)tempo=1;
		stelle.Render(ifps);

		// Schemas 13 and 14 draw both suns; every other schema draws only the first.
		if(sun2!=null)
		{
			sun.Render(ifps);
			sun2.Render(ifps);
		}
		else
			sun.Render(ifps);
		
		pianeta.Render(ifps);
		if(pianeta2!=null)
		pianeta2.Render(ifps);
		if(pianeta3!=null)
		pianeta3.Render(ifps);
		
		// Neutral actors such as asteroids are drawn in both phases, before the intro test.
		for(int ne=0;ne<m_actor_neutral.size();++ne)
		{
			Actor an=m_actor_neutral.get(ne);
			an.Render(ifps);
		}
		
		if(test_a!=null)test_a.Render(ifps);
		
		// The intro lasts from tempo 0 until the text's computed time plus 2. For a text taking 6,
		// the first 8 units of accumulated ifps show the intro.
		if(tempo>=0&&tempo<intro_txt.GetCalcolateTimeTex()+2)
		{
			if(monster!=null)monster.Render(ifps);
			for(int i=0;i<m_actor.size();i++)
			{
				Actor a=m_actor.get(i);
				// The firing flag is cleared for every actor during the intro. The main branch
				// sets it back to true on its first frame.
				a.fammi_sparare=false;
				if(a.GetState()==Actor.STATUS_NATO)
				a.Render(ifps);
			 }
			// Collections.sort uses the elements' natural ordering, so the blend entries must be
			// Comparable. They are drawn after the opaque actors.
			Collections.sort(RENDER.m_actor_blend);
			
		for(int i=0;i<RENDER.m_actor_blend.size();i++)
			RENDER.m_actor_blend.get(i).Render(ifps);
			
			intro_txt.Render(ifps);
			// After the typewriter effect finishes, SetBlend is called with -ifps on every
			// remaining intro frame.
			if(intro_txt.EffectIsFinish())
			intro_txt.SetBlend(-ifps);
			// Returning here skips spawning, firing, collisions, regeneration, the HUD and the
			// death and win checks for the whole intro.
			return;
		}
		
		// Per-frame tallies: live enemies and live surprises feed the spawners, and dead enemies
		// feed the win check.
		int in_scena=0;
		int in_scena_sorprese=0;
		int quanti_morti=0;
		for(int i=0;i<m_actor.size();i++)
		{ 
			Actor a=m_actor.get(i);
			// Outside the intro every actor in m_actor may fire again, including actors not drawn
			// this frame.
			a.fammi_sparare=true;

			// Only born actors of type TYPE_UFO_NEMICO, TYPE_SURPRISE or TYPE_TORRETTA_AMICA are
			// drawn by this loop. Actors of any other type in m_actor are not rendered here.
			if(a.GetState()==Actor.STATUS_NATO&&a.GetType()==Actor.TYPE_UFO_NEMICO)
			{
				in_scena++;
			    a.Render(ifps);
			}
			else if(a.GetState()==Actor.STATUS_NATO&&a.GetType()==Actor.TYPE_SURPRISE)
			{
				in_scena_sorprese++;
			    a.Render(ifps);
			}
			// Only enemies in STATUS_MORTO count toward the win, so asteroids and friendly turrets
			// never do.
			if(a.GetState()==Actor.STATUS_MORTO&&a.GetType()==Actor.TYPE_UFO_NEMICO)
				quanti_morti++;
			
			if(a.GetState()==Actor.STATUS_NATO&&a.GetType()==Actor.TYPE_TORRETTA_AMICA)
			 {
			    a.Render(ifps);
			 }
		}
		
		
		// With two spawners each is told half the live enemies. With 7 alive each gets 3, since
		// integer division drops the remainder.
		if(m_uscite_ufo2!=null)
		{
			m_uscite_ufo.RegisterActorInScena(in_scena/2);
			m_uscite_ufo.Render(ifps);
			m_uscite_ufo2.RegisterActorInScena(in_scena/2);
			m_uscite_ufo2.Render(ifps);
		}
		else
		{
			m_uscite_ufo.RegisterActorInScena(in_scena);
			m_uscite_ufo.Render(ifps);
		}
		

		uscite_sorprese.RegisterActorInScena(in_scena_sorprese);
		uscite_sorprese.Render(ifps);
		
		
		// A shot leaves the camera along the view with the current weapon's speed and mesh flag.
		// Ricaricasparo follows each shot.
		if(HaSparato())
		{
		    m_sparo_player.Spara(RENDER.m_player.camera,RENDER.m_player.view,
		    m_sparo_player.GetVelocity(),m_sparo_player.GetMeshArma());
		    Ricaricasparo();
		}

		// The weapon is updated and drawn with null arguments, then its crosshair is drawn using
		// the player's height and width.
		m_sparo_player.Update(ifps,null);
		m_sparo_player.Render(ifps,null,null);  
        m_sparo_player.RenderMirino(ifps,null,null,RENDER.m_player.height,RENDER.m_player.width);        

		RENDER.RenderLight(ifps); 
		
		// Every actor in RENDER.m_actor_world is tested against the player's shots. Enemies are
		// also tested against the player and neutral actors, and friendly turrets against their
		// selected target.
		for(int i=0;i<RENDER.m_actor_world.size();i++)
		 { 
			Actor a=RENDER.m_actor_world.get(i);
			// Collide fills point_colpo and verso_colpo. colpo then refers to those same vectors,
			// and its radius comes from the current weapon.
			if(m_sparo_player.Collide(a,point_colpo,verso_colpo))
			{
				colpo.pos=point_colpo;
				colpo.verso=verso_colpo;
				colpo.radius=m_sparo_player.GetRadiusCollide();
				a.SetAction(Actor.ACTOR_COLPITO,colpo);
				
				if(a.GetType()==Actor.TYPE_UFO_NEMICO)
				{
					// Damage subtracts the weapon's power from vita. For example, a vita 1.3 enemy
					// hit by the missile at power 0.44 drops to 0.86, then 0.42, then -0.02, so
					// the third hit also adds GetScoreMorto.
					a.SetVita(a.GetVita()-m_sparo_player.GetPower());
					// GetScoreColpito is added on every hit, and GetScoreMorto is added on top for
					// any hit that leaves vita at zero or below.
					RENDER.m_player.score+=a.GetScoreColpito();
					if(a.GetVita()<=0)
						RENDER.m_player.score+=a.GetScoreMorto();
				}
				else if(a.GetType()==Actor.TYPE_SURPRISE)
				{
					// The pick-up kind decides the effect. Eight kinds swap m_sparo_player to the
					// matching weapon field, SOPRESA_SCUDO starts the shield for 30, and any other
					// kind changes nothing here.
					Surprise sup=(Surprise)a;
					if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_BLASTER)
					{
						m_sparo_player=m_sparo_rosso;
					}
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_STANDARD)
					m_sparo_player=m_sparo_standard;
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SCUDO)
						scudo_pl.Start(30);
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_BOMBA)
						m_sparo_player=m_sparo_bomba;
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_MINI_VORTEX_BLASTER)
						m_sparo_player=m_sparo_miniblaster;
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_MISSILE)
						m_sparo_player=m_sparo_missile;
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_LAVABLAST)
						m_sparo_player=m_sparo_esteso;
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_PHASER)
						m_sparo_player=m_sparo_lungo;
					else if(sup.GetTipoSorpresa()==Surprise.SOPRESA_SPARO_CERCHIO)
						m_sparo_player=m_sparo_cerchio;
				}
			}
			
			if(a.GetType()==Actor.TYPE_UFO_NEMICO)
			{	
				if(a.psparo!=null)
				{
					// The player is tested as a point at the camera with radius 1. Hits are
					// ignored entirely while the shield is started.
					if(a.psparo.Collide(RENDER.m_player.camera,1)&&!scudo_pl.IsStarted())
					{
						// With player_live 10 and a shot power of 0.5, one hit leaves 9.5. The
						// clamp keeps the value within 0 to 10, so a hit at 0.3 leaves 0, skips
						// the vibrate(100) call and leads to the death branch below.
						RENDER.m_player.player_live=Math3D.clamp(RENDER.m_player.player_live-a.psparo.GetPower(),0,10);
						if(RENDER.m_player.player_live>0)
						GAMELOADER.vibra.vibrate(100);
					}
					// Enemy shots are also tested against each neutral actor's sphere of mesh
					// radius times scale_factor. The result is not used here.
					for(int ne=0;ne<m_actor_neutral.size();++ne)
					{
						Actor an=m_actor_neutral.get(ne);
						a.psparo.Collide(an.GetPosition(),an.m_mesh.radius*an.scale_factor);
					}
				}
				
			}
			
			// A friendly turret only scores against its currently selected actor, and only if that
			// actor is a born enemy whose action is neither explosion nor none and whose state is
			// not dead.
			if(a.psparo!=null&&a.GetType()==Actor.TYPE_TORRETTA_AMICA)
			{
				Actor an=((Torretta)a).GetActorSelected();
				if(an!=null&&an.GetState()==Actor.STATUS_NATO&&an.GetType()==Actor.TYPE_UFO_NEMICO)
					if(an.GetAction()!=Actor.ACTOR_ESPLOSION&&an.GetAction()!=Actor.ACTOR_NONE&&
					an.GetState()!=Actor.STATUS_MORTO)
					if(a.psparo.Collide(an.GetPosition(),an.m_mesh.radius*an.scale_factor))
					{
						
						colpo.pos=point_colpo;
						colpo.verso=verso_colpo;
						colpo.radius=a.psparo.GetRadiusCollide();
						an.SetAction(Actor.ACTOR_COLPITO,colpo);
						
						// The turret's weapon power is subtracted from the target's vita, and the
						// hit and kill scores go to the player as for the player's own shots.
						an.SetVita(an.GetVita()-a.psparo.GetPower());
						
						RENDER.m_player.score+=an.GetScoreColpito();
						
						if(an.GetVita()<=0)
							RENDER.m_player.score+=an.GetScoreMorto();
						// break leaves the scan of RENDER.m_actor_world for this frame, so actors
						// after this turret in that list are not checked until the next frame.
						break;
					} 
			}
			
		} 
		
		
		// While the boss field is set and its action is ACTOR_ESPLOSION, each frame the first
		// other actor in m_actor that is not exploding, not idle and not dead gets vita -1 and a
		// hit action. The break limits this to one actor per frame, so n remaining actors fall
		// over n frames.
		if(monster!=null)
		{
			for(int i=0;i<m_actor.size();i++)
			{ 
				Actor a=m_actor.get(i);
				if(monster.GetAction()==Actor.ACTOR_ESPLOSION)
				{
					if(a!=monster&&a.GetAction()!=Actor.ACTOR_ESPLOSION&&a.GetAction()!=Actor.ACTOR_NONE&&
					a.GetState()!=Actor.STATUS_MORTO)
					{
						a.SetVita(-1);
						a.SetAction(Actor.ACTOR_COLPITO, null);
						break;
					}
				}
			 }
		}
		
		// Blended actors are sorted and drawn after everything opaque in this frame.
		Collections.sort(RENDER.m_actor_blend);
		
		for(int i=0;i<RENDER.m_actor_blend.size();i++)
		RENDER.m_actor_blend.get(i).Render(ifps);
		
		
		// Each living frame adds ifps/4, clamped to 10, so frames whose ifps add up to 4 restore
		// one point. SetStarted(true) marks the run as live, which lets the long vibration below
		// fire only on the first frame at zero.
		if(RENDER.m_player.player_live>0)
        {
            RENDER.m_player.player_live=Math3D.clamp(RENDER.m_player.player_live+ifps/4.0f,0,10);
            SetStarted(true);
        }
        else
        {
        	
            // GetStarted is true only on the first frame after life reaches 0, so vibrate(2000)
            // runs once per death.
            if(GetStarted())
                GAMELOADER.vibra.vibrate(2000);
            SetStarted(false);

            // The colour and depth buffers are cleared, so the scene drawn earlier in this frame
            // is replaced by the death button. The shield, settings button and cockpit drawn after
            // this branch still appear on top.
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            // The button is centred on the render size at 128 by 64 and relabelled with the death
            // text each frame.
            bott_start.pos.x=(RENDER.width)/2.0f;
            bott_start.pos.y=(RENDER.height)/2.0f;
            bott_start.size.x=128;
            bott_start.size.y=64;

            bott_start.SetText(RENDER.pmain_app.getResources().getString(R.string.morto));
            bott_start.Render(ifps);
            // Clicking sets load status 3, the same status the continue button sets.
            if(bott_start.IsClicked())
                SetStatusLoad(3);
        }
		
		
		 // The shield's modelmat is refreshed through the inverse of the player's modelview every
		 // frame, before the shield is drawn.
		 RENDER.m_player.modelview.inverse(scudo_pl.modelmat);

		 scudo_pl.Render(ifps);
		
		 // The settings button and cockpit are drawn every post-intro frame, alive or dead. The
		 // cockpit receives the weapon selected after this frame's pick-ups.
		 DrawBottonSetting(ifps);
		 m_cock.Render(ifps,m_sparo_player);
		
		 // Win check: the dead-enemy tally reaches total_actor_ufo. Because it uses >=, an
		 // overcount still shows the continue button.
		 if(quanti_morti>=total_actor_ufo)
		 {

				 bott_start.pos.x=(RENDER.width)/2.0f;
				 bott_start.pos.y=(RENDER.height)/2.0f;
				 bott_start.size.x=128;
				 bott_start.size.y=64;
					bott_start.SetText(RENDER.pmain_app.getResources().getString(R.string.premi_per_conitnuare));
				 bott_start.Render(ifps);
				 if(bott_start.IsClicked())
				 {  
					 // Load status 3 is set on every click, whether or not progress is saved.
					 SetStatusLoad(3);
					 // Progress advances only when index_game_schema is at most this schema's
					 // GetNumSchema(), so replaying an earlier schema keeps the stored index.
					 // Example: finishing schema 5 with index 5 stores the score, moves the index
					 // to 6 unless that passes RENDER.num_max_schemi, then saves.
					 if(MainActivity.index_game_schema<=GetNumSchema())
					 {
						 MainActivity.score=RENDER.m_player.score; 
						 MainActivity.index_game_schema++;
						 if(MainActivity.index_game_schema>RENDER.num_max_schemi)
							 MainActivity.index_game_schema=RENDER.num_max_schemi;
						 RENDER.pmain_app.SaveSetting();
					 }
				 }
			 
		 }
	}
	/**
	 * Draws the splash once the loader reports it loaded, and draws nothing before that. The
	 * texture is enabled and bound on unit 0, drawn through the sprite sized and centred from half
	 * the render width and height, then unbound and disabled on the same unit.
	 */
	@Override
	public void onSplash(float ifps)
	{
		if(screensplash!=null&&screensplash.IsLoaded())
		{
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
}
