/*
 * Abstract base for game objects. It holds a model matrix built from the position and an optional
 * uniform scale, plus action and life state, a type tag, score and life values, and render flags.
 * A subclass such as ActorScenario calls PrepareForRender at the start of its Render. That call
 * fills the shared RENDER model-view and projection matrices and this actor's normal matrices,
 * which the subclass then draws with. Render, Collide and onSurfaceCreated are left to each
 * subclass.
 */
package jallara.com.crikappe;

import android.opengl.Matrix;

/**
 * This class in the game is core, represent iteam of GAME.
 *  
 *
 */
public abstract class Actor {

	// Abstract data --------------------------------------------------------
	
    //position on 3D
    public   mat4 Modelmatrix=new mat4();
    /**
     * Filled by PrepareForRender from Modelmatrix.rotation for lighting normals.
     */
    public   mat4   ModelNormalMatrix = new mat4();
    /**
     * Inverse-transpose of Modelmatrix, written by PrepareForRender; matrixscale is not part of
     * it.
     */
    public   mat4 ModelNormalMatrixInverse = new mat4();
    /**
     * Applied after Modelmatrix only once SetScale has set is_scaled.
     */
    public   mat4 matrixscale=new mat4();       
    protected vec3 mpos = new vec3();
    protected vec3 mdir = new vec3();
    public float m_z=0.0f;
    
    // Mesh 3d that summury, the model of actor
    public Mesh m_mesh=null;

	// scale_factor that correct mesh dimension
    public float scale_factor=1.0f;
    protected boolean is_scaled=false;
    
    //Actions to excute
    static public final int ACTOR_NONE = 0;
    /**
     * Action codes stored by SetAction in behavior, with the paired Object kept in behavior_object
     * and read back through GetAction and GetActionObject.
     */
    static public final int ACTOR_START_EMITTER = 1;
    static public final int ACTOR_END_EMITTER = 2;
    static public final int ACTOR_MOVE_BASE = 3;       
    static public final int ACTOR_DEFAULT = 4; 
    static public final int ACTOR_COLPITO = 5;
    static public final int ACTOR_ESPLOSION = 6;
    static public final int ACTOR_CREATE_ROTTA = 7;
    
    /**
     * The constructor body runs after the field initializers, so state ends at 0 here, which
     * matches neither STATUS_NATO nor STATUS_MORTO until SetState is called.
     */
    Actor(){m_z=0;m_mesh = null;
    	behavior=ACTOR_NONE;behavior_object=null;m_time=0;
    	state=0;m_type=0;tmp=new mat4();		tmpv3=new vec3();
    	to_render=RENDER_BASE;psparo=null;vita=0.0f;scorec=0.0f;
    	scorem=0.0f;
    	num_render=0;
    	fammi_sparare=true;
    	lo_seguano=false;
    	v1_usage=0.0f;
    }
    protected int behavior=ACTOR_NONE;
    protected Object behavior_object=null;
    protected float m_time=0.0f;
	public void SetScoreColpito(float s){scorec=s;}

	public float GetScoreColpito() {
		return scorec;
	}

	public void SetScoreMorto(float s) {
		scorem = s;
	}

	public float GetScoreMorto() {
		return scorem;
	}

	private float scorec;
	private float scorem;
	
    public void SetVita(float v){vita=v;}
	
    public float GetVita() {
		return vita;
	}
	private float vita;
	protected int state=STATUS_NATO;
	static public final int STATUS_NATO = 1;
	static public final int STATUS_MORTO = 2;
	// abstract type of actor - use dynamic cast once created
    // this is fast
    public final static int TYPE_NONE = 0;
    public static final int TYPE_UFO_NEMICO = 1;
    public static final int TYPE_SURPRISE = 2;
    public static final int TYPE_ASTEORID = 3;
    public static final int TYPE_TORRETTA_NEMICA = 4;
    public static final int TYPE_TORRETTA_AMICA = 5;
       
    private int m_type=TYPE_NONE;

	
	
    // Actor interface --------------------------------------------------------

	//Player, sparo, torretta, nemico, proiettile
    public void SetType(int t){ m_type=t;}
	public int GetType(){ return m_type;}
	
    //Maschere per cosa renderizzare
	static public final int RENDER_BASE=1;
	/**
	 * Single bits so several can be OR-ed into to_render: BASE 1, COLPITO 2, EROSIONE 4,
	 * RIFLESSIONE 8; test one with (to_render & flag) == flag.
	 */
	static public final int RENDER_COLPITO=1<<1;
	static public final int RENDER_EROSIONE=1<<2;
	static public final int RENDER_RIFLESSIONE=1<<3;
	
	protected int to_render=RENDER_BASE;
	
   public void SetAction(int a,Object o){behavior=a;behavior_object=o;}
   public int  GetAction()      { return behavior; }
   public void SetState(int s){ state=s;}
   public int  GetState()      {return state;}
   public Object GetActionObject(){return behavior_object;}

   /**
    * Only mpos changes before mat4.translate is applied to Modelmatrix; direction and scale are
    * kept apart, and scale is applied at render time.
    */
   public void SetPosition(float x,float y,float z){
   		mpos.x=x;mpos.y=y;mpos.z=z;
    	Modelmatrix.translate(mpos);
   }
   public void SetPosition(vec3 pos){
   		mpos.set(pos);
    	Modelmatrix.translate(mpos);
   }
   
   /**
    * Returns the live vector, so a caller that changes it moves mpos without touching Modelmatrix.
    */
   public vec3 GetPosition(){return mpos;}
   
   public void SetDir(float x,float y,float z){
   		mdir.x=x;mdir.y=y;mdir.z=z;
   }
   public void SetDir(vec3 dir){
   		mdir.set(dir);
   }
   public vec3 GetDir(){return mdir;}
   
   /**
    * matrixscale is rebuilt from identity on each call, so scales replace rather than stack:
    * SetScale(2) then SetScale(3) gives 3. Subclasses also multiply collision radii by
    * scale_factor.
    */
   public void SetScale(float scale){
       scale_factor=scale;is_scaled=true;
       matrixscale.identity();
       matrixscale.scale(scale_factor,scale_factor,scale_factor);
   }

   // Actor interface --------------------------------------------------------
   protected mat4 tmp=new mat4();
   protected vec3 tmpv3=new vec3();
   protected int num_render=0;
   
   /**
    * Writes the shared RENDER.ModelView and RENDER.ModelViewProjection, so it must run right
    * before this actor draws, because the next actor's call overwrites them. ModelView = view *
    * Modelmatrix (* matrixscale when scaled), and MVP = prospettive * ModelView.
    */
   public void PrepareForRender(){
	  if (is_scaled){
          // ModelViewProjection = MVP * ( modelviewprojection * scale)
          Matrix.multiplyMM(tmp.mat, 0, Modelmatrix.mat, 0, matrixscale.mat, 0);
          Matrix.multiplyMM(RENDER.ModelView.mat, 0, RENDER.view.mat, 0, tmp.mat, 0);
	  }else{
          Matrix.multiplyMM(RENDER.ModelView.mat, 0, RENDER.view.mat, 0, Modelmatrix.mat, 0);	           	    	  
	  }
	  Matrix.multiplyMM(RENDER.ModelViewProjection.mat, 0, RENDER.prospettive.mat, 0, RENDER.ModelView.mat, 0);
      //matrix for normal lighting
      Modelmatrix.rotation(ModelNormalMatrix);
      Modelmatrix.inverse(tmp);
      tmp.transpose(ModelNormalMatrixInverse);

   }
   
   public abstract void Render(float ifps);
   /**
    * Per-light pass: lt supplies position, ambient and colour, and id_s is handed to Mesh.Render
    * as the surface index in Asteroid.
    */
   public abstract void Render(float ifps,Light lt,int id_s);
   public abstract void onSurfaceCreated();
   /**
    * Returns whether a sphere at pos with the given radius touches this actor; point_res, when not
    * null, receives a vector chosen by the subclass.
    */
   public abstract boolean Collide(vec3 pos, vec3 verso, float radius,vec3 point_res);

   // Sparacosi
   public Sparo psparo=null;
   public boolean fammi_sparare=true;
   public boolean lo_seguano=false;
   public float v1_usage=0.0f;
}
