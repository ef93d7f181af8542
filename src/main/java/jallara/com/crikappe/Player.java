/*
 * Abstract base for a camera-driven player, holding score, life, orientation rates, camera
 * position, target, up vector, velocity, matrices and input state. Subclasses implement the input
 * setters and Update. The Set methods rebuild modelview through look_at, and SetPerspective
 * records the screen size and builds projection.
 */
package jallara.com.crikappe;

public abstract class Player 
{
	public int score;
	public float player_live;

	//impostazioni giocatore
	public float Rpsi,Rpsiy,Rphi;
	
	//telecamera
	public vec3 camera,old_camera,view,dir,velocity,up;
	public mat4 modelview,projection,cyrorotation;

	//risoluzione screen
	public int width,height;

	protected boolean[] m_key;
	
	protected float m_accs,m_acch;
	public float x_mouse,y_mouse;

	public Player()
	{
	
		score=0;
		player_live=10.0f;
		//impostazione particolari
		Rpsi=0.0f;
		Rpsiy=0.0f;
		Rphi=0.0f;
		camera=new vec3();
		old_camera= new vec3();
		view=new vec3();
		dir=new vec3();
		velocity=new vec3();
		// Z is the default up axis.
		up=new vec3(0.0f,0,1.0f);
		modelview=new mat4();
		projection=new mat4();
		cyrorotation=new mat4();
		width=0;
		height=0;

		// Four key flags, all false at start.
		m_key=new boolean[4];
		m_key[0]=false;
		m_key[1]=false;
		m_key[2]=false;
		m_key[3]=false;
		
		m_accs=0.0f;
		m_acch=0.0f;
		
		x_mouse=0;
		y_mouse=0;
	
	}
	
	
	//metodi per settare accelerometro e input esterni
	public abstract void SetAcceS(float s);
	public abstract void SetAcceH(float h);
	public abstract void SetpSHI(float h,float s);
	public abstract void Keypress(int index);
	public abstract void Update(float i_fps);//dove calcolo e aggiornamento telecamera
	public abstract float GetFactorDistanze();
	
	//setting camera
	public void Set( vec3 pos,vec3 tview)
	{
		// pos and tview are kept by reference, not copied, so the caller's vectors become the
		// camera state.
		view=tview;

		camera=pos;

		// Setup viewing matrix.
		modelview.look_at(camera, view, up);
	}

	public void Set(float eyeX, float eyeY, float eyeZ, float centerX,
			float centerY, float centerZ, float upX, float upY, float upZ) {
		camera.x=eyeX;
		camera.y=eyeY;
		camera.z=eyeZ;
		view.x=centerX;
		view.y=centerY;
		view.z=centerZ;
		up.x=upX;
		up.y=upY;
		up.z=upZ;
		modelview.look_at(camera, view, up);
	}
	
	public void Set( vec3 pos,vec3 tview,vec3 up)
	{
		this.up=up;
		Set(pos,tview);
	}

	public void SetPerspective(float fov,float w,float h,float near,float far)
	{
		width=(int)w;
		height=(int)h;
		// The aspect ratio is w / h in floats, for example 1920 / 1080 ≈ 1.78; an h of zero gives
		// an infinite aspect.
		projection.perspective(fov,w/h,near,far);
	}
	
	
}
