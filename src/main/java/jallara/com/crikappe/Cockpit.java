/*
 * Draws the on-screen panel each frame: the score text, the selected weapon's name with a gauge of
 * shots in use, and a row of marks for the player's lives. Two identical frames, each made of
 * left, centre and right sprites 32 pixels apart, sit 152 pixels from each other: one for the
 * weapon and one for lives. SetFont and onSurfaceCreated must run before Render.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

import java.text.DecimalFormat;

/**
 * Il quadro stampante: punti, proiettile selezionato, vite.
 *
 */
public class Cockpit {

	private Sprite sp = new Sprite();
	private Texture sx_gui;
	private Texture dx_gui;
	private Texture center_gui;
	private Texture xgauge;

	private FontGPU m_font = null;
	/**
	 * #.# prints at most one decimal, so 12.34 shows as 12.3.
	 */
	private DecimalFormat formatter = new DecimalFormat("#.#");
	
	Cockpit(){
		sx_gui= GAMELOADER.LoadTex(R.raw.sx_gui,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		dx_gui= GAMELOADER.LoadTex(R.raw.dx_gui,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		center_gui= GAMELOADER.LoadTex(R.raw.center_gui,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		xgauge= GAMELOADER.LoadTex(R.raw.xgouge,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	
	public void SetFont(FontGPU f){
		m_font = f;
	}
	
	public void onSurfaceCreated(){
		sp.onSurfaceCreated();
		sp.SetAlpha(0.0f,1,1);
		sp.SetSize(16);
		GAMELOADER.AddObj(sx_gui);
		GAMELOADER.AddObj(dx_gui);
		GAMELOADER.AddObj(center_gui);
		GAMELOADER.AddObj(xgauge);
	}
	
	public void Render(float ifps,Sparo sparo){	
		// Geometria stampante
		m_font.SetColor(1,1,1);
		m_font.Print("Score", 10, RENDER.height-16, 5);
		m_font.Print(formatter.format(RENDER.m_player.score), 70, RENDER.height-16, 7);
		// smx shifts the panel left of the screen centre; on an 800-wide screen the weapon frame
		// starts at x=300.
		int smx=100;
		// Geometria stampante del proiettile selzionato
		int len=sparo.GetName().length()*10+12;
		m_font.Print(sparo.GetName(), (RENDER.width/2.0f-smx)-len, RENDER.height-16, 5);
		m_font.Print("Live", (RENDER.width/2.0f-smx)+100, RENDER.height-16, 5);
		sx_gui.enable(0);
		sx_gui.bind(0);
		sp.SetPostion((RENDER.width/2.0f-smx),RENDER.height-16);
		sp.Render(ifps);
		sp.SetPostion((RENDER.width/2.0f-smx)+152,RENDER.height-16);
		sp.Render(ifps);
		sx_gui.unbind(0);
		sx_gui.disable(0);
		
		
		float liberi=sparo.GetQuantiAncora();
		float totali=sparo.GetMaxCount();
		// Shots in use are the maximum minus those still available; for example, 10 max with 7
		// left gives 3 marks.
		float correnti=totali-liberi;		
	
		center_gui.enable(0);
		center_gui.bind(0);
		sp.SetPostion((RENDER.width/2.0f-smx)+32,RENDER.height-16);
		sp.Render(ifps);
		sp.SetPostion((RENDER.width/2.0f-smx)+32+152,RENDER.height-16);
		sp.Render(ifps);
		center_gui.unbind(0);
		center_gui.disable(0);
		
		xgauge.enable(0);
		xgauge.bind(0);
		
		// Marks step 8 pixels, and the break after drawing index 9 caps the row at 10 marks.
		for (int i=0;i< correnti;i++){
			sp.SetPostion((RENDER.width/2.0f-smx)+(i*8)-4,RENDER.height-16);
			sp.Render(ifps);
			if (i>8) break;
		}
		// Lives are truncated to int, so 2.7 lives shows 2 marks, drawn in the second frame 152
		// pixels to the right.
		for (int i=0;i< (int)RENDER.m_player.player_live;i++){
			sp.SetPostion((RENDER.width/2.0f-smx)+152+(i*8)-4,RENDER.height-16);
			sp.Render(ifps);
		}
		
		xgauge.unbind(0);
		xgauge.disable(0);
		
		dx_gui.enable(0);
		dx_gui.bind(0);	
		sp.SetPostion((RENDER.width/2.0f-smx)+64,RENDER.height-16);
		sp.Render(ifps);
		sp.SetPostion((RENDER.width/2.0f-smx)+64+152,RENDER.height-16);
		sp.Render(ifps);
		dx_gui.unbind(0);
		dx_gui.disable(0);
		
		
		
	}
	
}
