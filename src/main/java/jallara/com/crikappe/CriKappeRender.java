/*
 * Renders the game each frame on the GL thread. While GAMELOADER still reports queued objects,
 * each frame loads one of them and draws a growing loading bar. After that, sensor readings steer
 * the current player, and MainActivity.index_menu picks which schema to build or draw. Static
 * RENDER fields carry the view, projection, player and screen size to the other classes.
 * MainActivity.index_menu works as a request: 0 builds the menu, 1 to 17 a level with the sphere
 * player, 18 or more the credits with the plane player, and -1 keeps drawing the current schema.
 */
package jallara.com.crikappe;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer run by GLSurfaceView on its GL thread. mDeltaX and mDeltaY are volatile so that values
 * written from another thread are seen here, and m_game so that the UI thread sees the schema set here.
 */
public class CriKappeRender implements GLSurfaceView.Renderer
{
    public final Context mBase;
	public Sensori mSensor;
	public volatile float mDeltaX;
	public volatile float mDeltaY;
	public Player player;//player per giocare con la sfera
	public PlayerSphere playersphere;
	public PlayerAereo playeraero;
	/**
	 * Reset to false here and set true once a frame has run the sensor-driven update.
	 */
	static boolean loaded=false;
	public volatile SchemaGioco m_game;
	/**
	 * partimi_da is how many sprites each side of the loading bar shows; it cycles from 1 to 10.
	 */
	public Sprite sprite;public int partimi_da;
	public FontGPU font;
	//time-loop
	long startTime = System.nanoTime();
	/**
	 * fps is the frame count of the last full second, ifps is its reciprocal used as the timestep,
	 * and tfps counts frames in the current second; ifps stays 0 until the first second ends.
	 */
	float fps = 0,ifps=0,tfps=0;
	
    public CriKappeRender(Context activityContext) {
    	//crea anche i sensori e carica risorse
    	loaded=false;
    	mBase = activityContext;
    	playersphere=new PlayerSphere();
    	playeraero=new PlayerAereo();
    	// The sphere player starts active; onDrawFrame swaps in one of the two stored instances
    	// when a schema is built.
    	player=playersphere;
    	RENDER.m_player=player;
    	RENDER.m_player.score=MainActivity.score;
    	GAMELOADER.m_base=mBase;
    	mSensor=new Sensori();
    	sprite=new Sprite();
    	font=new FontGPU();
    	m_game=null;
    }
    
    /**
     * Counts frames, and once at least a second of nanoTime has passed, stores the count as fps
     * and 1/fps as ifps. For example, 30 frames in that second give fps 30 and ifps about 0.0333,
     * held until the next second ends.
     */
    public void UpdateFrame()
    {
        tfps=tfps+1;
        if(System.nanoTime()-startTime >=1000000000)
        {
            //display since the startTimes total more than a second has passed
            fps=tfps;
            ifps=1.0f/fps;
            tfps=0;
            startTime =System.nanoTime();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig p_EGLConfig) {
        
    	
    	GLES20.glFrontFace(GLES20.GL_CCW);
    	
    	RENDER.font=font;
    	GAMELOADER.Reset();
    	// A new surface drops the running schema and sets index_menu to 0, so the next loaded
    	// frame builds the menu again.
    	if(m_game!=null)
    	{
    		m_game=null;
    		MainActivity.index_menu=0;
    	}
    	
        // The gauge texture is uploaded at once with LoadTexture, so the loading bar can draw
        // while GAMELOADER is still working through its queue.
        sprite.m_tex =GAMELOADER.LoadTex(R.raw.ygauge,GLES20.GL_TEXTURE_2D,Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
    	sprite.m_tex.LoadTexture();
    	sprite.SetAlpha(0.0f,1, 1);
    	
    	partimi_da=0;
    	sprite.onSurfaceCreated();
    	
    	font.onSurfaceCreated();
    }
    
    @Override
    public void onDrawFrame(GL10 unused)
    {
    	 UpdateFrame();
       
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        //configura la GPU per rendere l'immagine
        GLES20.glClearColor(0.0f, 0.0f, 0.0f,0);
        GLES20.glClearDepthf(1.0f);
        //impostiamo il tipo di z-buffer z<buffer_z
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);//minore,gualea
        //depth mask z-buffer
        GLES20.glDepthMask(true);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        
        //finché ci sono oggetti da caricare mostra la barra di caricamento
        if(GAMELOADER.GetNumObj()>0 )
        {
        	RENDER.view = player.modelview;
            RENDER.prospettive=player.projection;
            //moltiplico la prospettiva per la view
            Matrix.multiplyMM(RENDER.prospettive_x_view.mat, 0, RENDER.prospettive.mat, 0, RENDER.view.mat, 0);
        	if(m_game!=null)m_game.onSplash(ifps);
        	GAMELOADER.LoadNextObj();
        	
        	sprite.m_tex.enable(0);
        	sprite.m_tex.bind(0);
        	sprite.SetSize(10);
        	partimi_da++;
        	// Sprite i sits 20·i either side of centre. With partimi_da 3 they go at centre, ±20
        	// and ±40, and the centre spot is drawn twice.
        	for(int i=0;i<partimi_da;i++)
        	{
        		//sinistra
        		sprite.SetPostion((player.width/2)-(i*10)*2,player.height/2);
            	sprite.Render(ifps);
            	//destra
            	sprite.SetPostion((player.width/2)+(i*10)*2,player.height/2);
            	sprite.Render(ifps);
        	}
        	if(partimi_da==10)partimi_da=0;
        	sprite.m_tex.unbind(0);
        	sprite.m_tex.disable(0);
        	
        	return;
        }
        else if(ifps<=0 || ifps>=0.21f)
        {
        	return;
        }
        else if(mSensor.ini_global)
        {
        	loaded=true;
        	mSensor.Update();
        	float bo,b,velocitaS,velocitaH;
        	// Roll is clamped to ±45 and scaled by pref_progressS/10. The absolute pitch is offset
        	// by 55, so 55 is level: a pitch of 70 with pref_progressH 5 gives b 15 and velocitaH
        	// 7.5.
        	float angleXZ=mSensor.GetAngleRoll();
        	float angleY=Math.abs(mSensor.GetAnglePich());
            bo=Math3D.clamp(angleXZ,-45,45);
			velocitaS=(((bo)*MainActivity.pref_progressS)/10.0f);
		    
			b=Math3D.clamp(angleY-55,-45,45);
			velocitaH=(((b)*MainActivity.pref_progressH)/10.0f);
			
			// With only an accelerometer, the angles are replaced by fixed values so the dead-zone
			// tests below still fire. accel[0] ≥ 1 gives 10, and a magnitude of accel[1] ≥ 6.5
			// gives 65, ≤ 5 gives 49 and otherwise 55. The speeds then come from the raw readings.
			if(mSensor.GetTrueAcc() && !mSensor.GetTrueGyr() && !mSensor.GetTrueMag())
			{
				if(mSensor.accel[0]>=1)angleXZ=10;
				else if(mSensor.accel[0]<=-1)angleXZ=-10;
				
				if(Math.abs(mSensor.accel[1])>=6.5)angleY=65;
				else if(Math.abs(mSensor.accel[1])<=5.0)angleY=49;
				else angleY=55;
				
				velocitaS=(((mSensor.accel[0]))*MainActivity.pref_progressS)/8.0f;
		    	velocitaH=(mSensor.accel[1]*MainActivity.pref_progressH);
			}
			
			// The plane takes continuous accelerations whose sign flips when inverted. The sphere
			// gets key codes only outside dead zones of ±5 roll and 50 to 60 pitch, and inversion
			// swaps codes 0/1 and 2/3 instead.
			if(player==playeraero)
			{
				player.SetAcceS(MainActivity.pref_invR?-velocitaS:velocitaS);
				player.SetAcceH(MainActivity.pref_invP?-velocitaH:velocitaH);
			}
			else
			{
				if(angleXZ>5)
				{
					player.Keypress(MainActivity.pref_invR?1:0);
					player.SetAcceS(velocitaS);
				}
				else if(angleXZ<-5)
				{
					player.Keypress(MainActivity.pref_invR?0:1);
					player.SetAcceS(velocitaS);
				}
				
				if(angleY>60)
				{
					player.Keypress(MainActivity.pref_invP?3:2);
					player.SetAcceH(velocitaH);
				}
				else if(angleY<50)
				{
					player.Keypress(MainActivity.pref_invP?2:3);
					player.SetAcceH(velocitaH);
				}
				
			}
			
	        
			// mDeltaY and mDeltaX are passed every frame after the tilt input, in that order.
			player.SetpSHI(mDeltaY, mDeltaX);
			
     	    player.Update(ifps);
     	    GAMELOADER.MUSICA.Update(ifps,player.camera);
        }
        
        RENDER.view = player.modelview;
        RENDER.prospettive=player.projection;
      
        
        
		// Load status 1 resets the schema clock and moves to 2; status 2 is drawn below, and
		// status 3 sends the game back to the menu.
		if(m_game!=null && m_game.GetStatusLoad()==1)
		{
			m_game.tempo=0;
			m_game.SetStatusLoad(2);
		}
        
        // Each request is consumed by setting index_menu to -1, so a schema is built only once per
        // request.
        if(MainActivity.index_menu==0)
        {
        	
        	m_game=null;
        	//call menu
        	m_game = new SchemaBase();
	       	m_game.SetFont(font);
	       	m_game.SetStarted(true);
	       	m_game.onSurfaceCreated();
	       	MainActivity.index_menu=-1;
        }
        else if(MainActivity.index_menu>=1 && MainActivity.index_menu<=17)
        {
        	player=playersphere;
        	RENDER.m_player=player;
        	m_game=null;
        	//game test
	       	m_game = new SchemaTest();
	       	m_game.SetNumSchema(MainActivity.index_menu);
	       	m_game.SetFont(font);
	       	m_game.SetStarted(false);
	       	m_game.onSurfaceCreated();
	       	MainActivity.index_menu=-1;
        }
        else if(MainActivity.index_menu>=18)
        {
        	player=playeraero;
        	RENDER.m_player=player;
        	m_game=null;
        	//credits
	       	m_game = new SchemaCredits();
	       	m_game.SetNumSchema(MainActivity.index_menu);
	       	m_game.SetFont(font);
	       	m_game.SetStarted(false);
	       	m_game.onSurfaceCreated();
	       	MainActivity.index_menu=-1;
        }
        else
        {
        	if(m_game!=null)
        	{
        		// The timestep is capped at 1/30 s: at 5 fps, an ifps of 0.2 reaches the schema as
        		// 0.0333.
        		if(m_game.GetStatusLoad()==2)m_game.onDrawFrame(Math3D.clamp(ifps,0,0.0333333F));
        		if(m_game.GetStatusLoad()==3)MainActivity.index_menu=0;
        	}
        	else MainActivity.index_menu=0;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height)
    {   	
        // configuro il viewport  
    	
    	GLES20.glViewport(0, 0, width,height);

        // Both player instances get the projection, so either can become active without waiting
        // for another resize.
        playeraero.SetPerspective(90.0f, width, height, 0.05F, 100000.0f);
    	playersphere.SetPerspective(90.0f, width, height, 0.05F, 100000.0f);
    	player.SetPerspective(90.0f, width, height, 0.05F, 100000.0f);
    	
       RENDER.width=width;
       RENDER.height=height;
       
       // Orthographic matrix from 0..width and 0..height with a depth range of ±1000.
       Matrix.orthoM(RENDER.ortho.mat, 0,0,width ,0 ,height,-1000.0f,1000.0f);
       
    }
    
    void Release()
    {
    	
    }
    
    /**
     * Reads the driver limit for the anisotropy extension into a one-element array.
     */
    private int GetMaxAnisotropy(){
        int[] val = new int[1];
        GLES20.glGetIntegerv(GLES11Ext.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT, val, 0);
        return val[0];
    }
}
