/*
 * Shared base for game screens: holds the actor and button lists, scene objects, a splash texture,
 * a load-status code and a scheme number that subclasses fill in. Subclasses implement the three
 * abstract methods; during onSurfaceCreated they call CreateBottonSetting and CreateBottonStart,
 * which put the buttons into m_gui, and AddEventClick then forwards each touch point to every
 * button in that list. A fire flag is raised by Spara, read by HaSparato and cleared by
 * Ricaricasparo.
 */
package jallara.com.crikappe;

import java.util.Vector;

public abstract class SchemaGioco {

    public	Texture              	screensplash;
    /**
     * Scene time that subclasses add ifps to; SchemaCredits uses it for its timed phases.
     */
    float								tempo;
    public	Vector<Actor>      		m_actor=new Vector<Actor>();//se spara li uccido
    public	Vector<Actor>			m_actor_neutral=new Vector<Actor>();//se spara li ignoro
    public	Vector<Gui_GlButton> 	m_gui=new Vector<Gui_GlButton>();
    public	Sun 						sun 					= null;
    public	StelleScenario			stelle				= null;
    public	UscitaUfo 				m_uscite_ufo				= null;
    public 	int						total_actor_ufo		= 0;
    
	private boolean  					started=false;
    private boolean						sparagli=false;
    
    protected FontGPU        		m_font	= null; 
	/**
	 * The subclasses here set it to 1 at the start of onSurfaceCreated; other values come only
	 * through SetStatusLoad.
	 */
	private int							status_load;
	
	/**
	 * Private, so subclasses reach it only through CreateBottonSetting and DrawBottonSetting.
	 */
	private Gui_GlButton				bott_setting=new Gui_GlButton();
	protected Gui_GlButton				bott_start=new Gui_GlButton();
	protected int						num_schema;
    
	
	SchemaGioco()
	{
		m_actor				=new Vector<Actor>();//se spara li uccido
	    m_actor_neutral		=new Vector<Actor>();
	    m_gui				=new Vector<Gui_GlButton>();
	    sun 					= null;
	    stelle				= null;
	    m_uscite_ufo			= null;
	    total_actor_ufo		= 0;
	    
	    
		started			    =false;
	    sparagli			=false;
	    status_load			=0;
	    // Stays -1 until a subclass calls SetNumSchema.
	    num_schema			=-1;
	}
	
	
	/**
	 * The result of this call is not used; SchemaBase reads clicks later through the no-argument
	 * IsClicked().
	 */
	public void AddEventClick(float x,float y)
	{	
		for(int ax=0;ax<m_gui.size();ax++)
        	m_gui.get(ax).IsClicked(x, y);
        
	}
	
	
	
	/**
	 * The app is passed as click listener, so this button reports clicks to it instead of being
	 * polled; each call adds the same button to m_gui again.
	 */
	public  void CreateBottonSetting()
	{	
		bott_setting.onSurfaceCreated();
	    bott_setting.SetFont(m_font);
	    bott_setting.SetText( "SETTING");
	    bott_setting.SetGLEventClick(RENDER.pmain_app);
	    m_gui.add(bott_setting);

	}
	
	
	/**
	 * Null listener: the subclass polls bott_start.IsClicked() itself, as SchemaBase does.
	 */
	public  void CreateBottonStart(String txt)
	{

		bott_start.onSurfaceCreated();
	    bott_start.SetFont(m_font);
	    bott_start.SetSizeText(6);
	    bott_start.SetText( txt);
	    bott_start.SetBlink(0.8f);
	    bott_start.SetGLEventClick(null);
	    m_gui.add(bott_start);

	}

	
	public  void DrawBottonSetting(float ifps)
	{
		// Position is recomputed from the current RENDER size on each draw: 64 px in from the
		// width and 16 from the height.
		bott_setting.pos.x=RENDER.width- 64;
        bott_setting.pos.y=RENDER.height-16;
        bott_setting.size.x=128;
        bott_setting.size.y=64;
        bott_setting.Render(ifps);
	}
	
	
	
	public  void SetFont(FontGPU f)
	{
		m_font=f; 
	}
	
	
	
	public void Spara()
	{
		sparagli	 	   = true;
	}
	
	

	public boolean HaSparato()
	{
		return sparagli;
	}
	
	

	public void Ricaricasparo()
	{
		sparagli	 	   = false;
	}


	public void SetStarted(boolean on_off)
	{
		started = on_off;
	}



	public boolean GetStarted()
	{
		return started;
	}
	
	
	public void SetStatusLoad(int state)     {status_load=state;}
	public int  GetStatusLoad()           {return status_load;}
	
	public void SetNumSchema(int n)       {num_schema=n;}
	public int  GetNumSchema()                  {return num_schema;}
	
	
	public abstract void onSurfaceCreated();
	public abstract void onDrawFrame(float ifps);
	public abstract void onSplash(float ifps);
	
}
