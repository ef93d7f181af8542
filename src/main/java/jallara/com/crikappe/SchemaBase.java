/*
 * Draws the level-selection screen: a full-screen splash texture, a settings button, a row of
 * numbered level buttons and a start button. onSurfaceCreated resets the loader and renderer,
 * queues the splash texture and creates every button, adding each to the inherited m_gui list so
 * AddEventClick can pass touches to it. onDrawFrame lays the buttons out again each frame, reads
 * MainActivity.index_game_schema as the number of unlocked levels, and writes the chosen level
 * into MainActivity.index_menu when a button reports a click. onSplash draws only the splash, and
 * only once its texture has loaded.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class SchemaBase  extends SchemaGioco{

	private  Sprite     				sprite=new Sprite();
	/**
	 * One button per level slot, created in the constructor so both later methods can index any of
	 * the RENDER.num_max_schemi entries without null checks.
	 */
	private  Gui_GlButton		  		bott[]=new Gui_GlButton[RENDER.num_max_schemi];
	/**
	 * Reused holder for the label of the button being drawn in onDrawFrame.
	 */
	private  String						appoggio;	

	SchemaBase()
	{
		for(int ax=0;ax<RENDER.num_max_schemi;ax++)
			bott[ax]=new Gui_GlButton();
		
		appoggio=new String();
		
		// Marks this screen as scheme 0; the inherited num_schema otherwise stays at -1.
		SetNumSchema(0);
	}
	
	
	public void onSurfaceCreated()
	{	
		GAMELOADER.Reset();
	    RENDER.Reset();
	    SetStatusLoad(1);
		
	    sprite.SetAlpha(0, 1, 1);
	    sprite.onSurfaceCreated();
	    screensplash=GAMELOADER.LoadTex(R.raw.ufo_attack, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
	    GAMELOADER.AddObj(screensplash);
	   
	    CreateBottonSetting();
	    
	    for(int ax=0;ax<RENDER.num_max_schemi;ax++)
	    {
	        bott[ax].SetTexture(R.raw.button_quad_tx);
	        bott[ax].onSurfaceCreated();
	        bott[ax].SetTextureSize(16, 16);
	        bott[ax].SetAlpha(0.9f);
	        bott[ax].SetFont(m_font);
	        bott[ax].SetText("");
	        bott[ax].SetClick(false);
	        bott[ax].SetSizeText(8);
	        // No listener: clicks on level buttons are polled in onDrawFrame through IsClicked
	        // instead.
	        bott[ax].SetGLEventClick(null);
	        m_gui.add( bott[ax]);
	    }
	    
	    
	    // Index 1 means only the first level is open, so the start button offers to begin; any
	    // other value labels it as the next game.
	    if(MainActivity.index_game_schema==1)
	    	CreateBottonStart(RENDER.pmain_app.getResources().getString(R.string.premi_per_iniziare));
	    else
	    	CreateBottonStart(RENDER.pmain_app.getResources().getString(R.string.prossimo_gioco)+" >>>");
	    
	    bott_start.SetClick(false);
		
	}
	
	
	
	public void onDrawFrame(float ifps)
	{	
		screensplash.enable(0);
        screensplash.bind(0);
        sprite.SetSizeX(RENDER.width/2.0f);
        sprite.SetSizeY(RENDER.height/2.0f);
        sprite.SetPostion(RENDER.width/2.0f, RENDER.height/2.0f);
        sprite.Render(ifps);
        screensplash.unbind(0);
        screensplash.disable(0);
        
        
        // Left edge of the button row, centre minus 387 plus a 21 margin; e.g. width 1280 gives
        // 640-387+21 = 274, and each button then steps 43 px to the right.
        int  column=(int) (RENDER.width /2.0f-387.0f);
        column+=21;
        
        
        DrawBottonSetting(ifps);
        // Buttons below this index are labelled and clickable; the remaining slots are only drawn.
        int limit=MainActivity.index_game_schema;
        
        for(int ax=0;ax<limit;ax++)
        {	
        	bott[ax].pos.x=column+ax*43; 
			bott[ax].pos.y=64;
			bott[ax].size.x=38;
			bott[ax].size.y=38;
			
			appoggio=""+(ax+1);
			
			// Only the last unlocked level blinks.
			if(ax+1==limit)
				bott[ax].SetBlink(0.5f);
			
		    bott[ax].SetText(appoggio);
		    
		    // A click selects level ax+1, which is 1-based, unlike the array index.
		    if(bott[ax].IsClicked())
		    {	
		    	MainActivity.index_menu=ax+1;
		    }
		    
			bott[ax].Render(ifps);
        }
        
        
        // Locked slots keep the empty label set in onSurfaceCreated, and their clicks are not
        // read.
        for(int ax=limit;ax<RENDER.num_max_schemi;ax++)
        {
        	bott[ax].pos.x=column+ax*43;
			bott[ax].pos.y=64;
			bott[ax].size.x=38;
			bott[ax].size.y=38;
			
			bott[ax].Render(ifps);
        }
        
        bott_start.pos.x=RENDER.width/2.0f;
        bott_start.pos.y=RENDER.height/2.0f;
        bott_start.size.x=128;
        bott_start.size.y=64;
        bott_start.Render(ifps);
        
        // Start goes directly to the highest unlocked level.
        if(bott_start.IsClicked())
        {
        	MainActivity.index_menu=MainActivity.index_game_schema;
        }
        
        
	}
	
	
	public void onSplash(float ifps)
	{	
		// onSplash can run before onSurfaceCreated has created the texture or before it has
		// loaded; nothing is drawn then.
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
