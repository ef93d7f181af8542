/*
 * GL view that turns touch input into game actions. A drag accumulates clamped rotation deltas in
 * the renderer and fires, a press fires, and a release is queued as a click at its coordinates.
 * setRenderer must be called before touches reach game logic, since it stores the renderer and the
 * screen density that onTouchEvent uses.
 */
package jallara.com.crikappe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CriKappeGlView extends GLSurfaceView {

    public CriKappeGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CriKappeGlView(Context context) {
        super(context);
    }

	private CriKappeRender mRenderer;
    private float mPreviousX;
    private float mPreviousY;
    private float mDensity;
    
    @SuppressLint("ClickableViewAccessibility")
	@Override
    public boolean onTouchEvent(MotionEvent e) {
    	// While no game exists (or no renderer, without ES 2.0), touches fall back to the default
    	// view handling. The GL thread may replace m_game at any time, so it is read once.
    	SchemaGioco game = (mRenderer == null) ? null : mRenderer.m_game;
    	if ((e == null) || (game == null)) return super.onTouchEvent(e);
    	
        float x = e.getX();
        float y = e.getY();
        
       	// The pointer position is passed on for every event type once the renderer reports loaded.
       	if (mRenderer!= null && CriKappeRender.loaded) {
    		mRenderer.player.x_mouse = x;
    		mRenderer.player.y_mouse = y;
        }

        if (e.getAction() == MotionEvent.ACTION_MOVE) 
        {
        	if (mRenderer!= null && CriKappeRender.loaded) 
        	{
            	// Pixels are turned into density-independent units and halved: a 40-pixel drag at
            	// density 2 adds 10.
            	float deltaX = (x - mPreviousX) / mDensity / 2f;
            	float deltaY = (y - mPreviousY) / mDensity / 2f;
        
            	mRenderer.mDeltaX += deltaX;
            	mRenderer.mDeltaY += deltaY;

            	float max_ant=45*mRenderer.player.GetFactorDistanze();//limite di rotazione scalato dal fattore distanza
            	            	
            	// The accumulated totals, not the per-event step, are clamped; with a distance
            	// factor of 1 they stay within -45..45.
            	mRenderer.mDeltaX =  Math3D.clamp(mRenderer.mDeltaX, -max_ant,max_ant);
            	mRenderer.mDeltaY =  Math3D.clamp(mRenderer.mDeltaY, -max_ant,max_ant);
            	
            	if (game.GetStarted()) game.Spara();
            }
        } 
        else 
        {
        	if (e.getAction() == MotionEvent.ACTION_DOWN) 
        	{
            	if (game.GetStarted()) game.Spara();
        	}
        	else
        	{
        		if (e.getAction() == MotionEvent.ACTION_UP)
        		{
        			// Only a release registers a click, so a tap both fires on press (once the
        			// game has started) and clicks on release.
        			game.AddEventClick(x,y);
        		}
        	}
        }

        // Stored after every event, so the first move after a press measures from the press point.
        mPreviousX = x;
        mPreviousY = y;
        return true;
    }
    
    public void setRenderer(CriKappeRender renderer, float dens){
        mRenderer = renderer;
        mDensity = dens;
        
        // RGBA8888 with a 16-bit depth buffer.
        super.setEGLConfigChooser( 8, 8, 8, 8, 16, 0 ); 
        
        // GLSurfaceView needs the config chooser set before setRenderer, which also starts the
        // rendering thread.
        super.setRenderer(mRenderer);
    }
    
}
