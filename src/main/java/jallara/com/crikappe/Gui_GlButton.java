/*
 * A textured button drawn as a sprite, with optional text that is centred and can blink. The
 * constructor takes the texture from the GAMELOADER cache, and onSurfaceCreated queues it, so the
 * texture is loaded only once LoadNextObj reaches it. IsClicked(x,y) hit-tests a touch, calls the
 * GLEventClick listener and latches the clicked flag.
 */
package jallara.com.crikappe;

import javax.microedition.khronos.opengles.GL10;

public class Gui_GlButton 
{
	 public vec2 pos=new vec2();
	 public vec2 size=new vec2();
	 private boolean visible=true,clicked=false;
	 private Sprite sp = new Sprite();
	 private FontGPU m_font;
	 private String m_txt;
	 private GLEventClick m_event;
	 private float font_size, time_blink;
	 private vec4 color;
	 /**
	  * Sum of deltaTime over visible Render calls; it drives the blink phase.
	  */
	 private float ttime;
	 
	Gui_GlButton()
	{
		sp.m_tex = GAMELOADER.LoadTex(R.raw.button, GL10.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		m_font=null;
		m_txt=new String();
		m_event=null;
		font_size=4;
		time_blink=0;
		color=new vec4(1,1,1,1);
		ttime=0;
	}
	
	public void SetGLEventClick(GLEventClick e)
	{
		m_event=e;
	}
	 
	public void SetTexture(int resource)
	{
		sp.m_tex = GAMELOADER.LoadTex(resource, GL10.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	
    public void onSurfaceCreated()
    {
    	sp.onSurfaceCreated();
    	sp.SetAlpha(0, 1, 1);
    	sp.SetSizeY(16);
    	sp.SetSizeX(64);
    	// Queues the texture for GAMELOADER.LoadNextObj; AddObj skips it if the same Texture
    	// object is already queued.
    	GAMELOADER.AddObj(sp.m_tex);
    	
    }
    
    public void SetFont(FontGPU f)
    {
    	m_font=f;
    }
    
    public void SetText(String text)
    {
    	m_txt=text;
    }
    
    public void SetSizeText(float size)
    {
    	font_size=size;
    }
    
    public void SetColor(float r,float g,float b)
    {
    	color.x=r;
    	color.y=g;
    	color.z=b;
    }
    
    public void SetBlink(float time_to_blink)
    {
    	time_blink=time_to_blink;
    }
	  
    public void SetAlpha(float alpha)
    {
    	sp.SetAlpha(alpha, 1, 1);
    }
    
    public void SetTextureSize(float x,float y)
    {
    	sp.SetSizeX(x);
    	sp.SetSizeY(y);
    }
    	
    public void Visible(boolean tf)
    {
    	visible=tf;
    }
    
    public boolean IsVisible()
    {
    	return visible;
    }
    
    /**
     * y is flipped with RENDER.height, so the touch y is measured from the opposite edge to pos.y.
     * The box is size wide and high, centred on pos: with pos (100,50), size 64x16 and height 480,
     * a hit needs x in [68,132) and y in [422,438).
     */
    public boolean IsClicked(float x,float y)
    {
    	
   	 float nx1 =pos.x-(size.x/2);
   	 float nx2 =pos.x+(size.x/2);
   	 float ny1 =RENDER.height-pos.y-(size.y/2);
   	 float ny2 =RENDER.height-pos.y+(size.y/2);
   	 if(x>=nx1&&y>=ny1&&
   	 x<nx2&&
   	 y<ny2)
   	 {
   		 if(m_event!=null)m_event.ClickEvent(this);
   		 // A miss never clears the flag, so later calls keep returning true until SetClick resets
   		 // it.
   		 clicked=true;
   	 }
   	 return clicked;
    }
    
    public boolean IsClicked()
    {
    	return clicked;
    }
    
    void SetClick(boolean tf)
    {
    	clicked=false;
    }
    
    public void Render(float deltaTime_ifps)
    {
   	 if(visible)
   	 {
   		ttime+=deltaTime_ifps;
        sp.m_tex.enable(0);
        sp.m_tex.bind(0);
        sp.SetPostion(pos.x, pos.y);
        sp.Render(deltaTime_ifps);
        sp.m_tex.unbind(0);
        sp.m_tex.disable(0);
        if(m_font!=null)
        {
	        float piu=0;
	        int half = m_txt.length()/2;
	        // Text is centred by moving left half the characters at 2*font_size each: "PLAY" at
	        // font 4 gives half 2, which is even, so x=pos.x-16. An odd half adds one font_size
	        // back.
	        if(half%2==1)piu=font_size;
	        if(time_blink>0)
	        {
	        	// sb swings between 0 and 1 at time_blink cycles per unit of ttime, replacing any
	        	// SetColor values while blinking.
	        	float sb = (float)(Math.cos(time_blink*ttime*Math.PI*2)+1)/2;
	        	color.x = Math3D.clamp(sb,0.0f,1.0f);
	        	color.y = Math3D.clamp(sb,0.0f,1.0f);
	        	color.z = Math3D.clamp(sb,0.0f,1.0f);
	        	
	        }
	        m_font.SetColor(color.x, color.y, color.z);
	        m_font.Print(m_txt, pos.x-half*(font_size*2)+piu, pos.y, font_size);
        }
   	 }
    }
}
