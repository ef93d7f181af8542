/*
 * Sets up the game's main screen. On create it restores saved settings from shared preferences
 * into public static fields, builds the GL surface view and the sound player, and checks for
 * OpenGL ES 2.0. Only when ES 2.0 is present does it create the renderer and register
 * accelerometer, gyroscope and magnetic field listeners, whose readings are copied into the
 * renderer's sensor object. A settings dialog, opened from the options menu or from a GL button
 * click, edits the static fields live and persists them when OK is pressed. Pause and resume stop
 * and restart the view and the sensor listeners.
 */
package jallara.com.crikappe;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * Receives sensor events for the renderer and GL button clicks, and owns the settings dialog.
 */
public class MainActivity extends Activity implements SensorEventListener,GLEventClick{

	private CriKappeRender mRenderer;

	private CriKappeGlView SurfaceView;

	
	  private static final String PREFS_NAME = "BackHome_config";
	  private SensorManager mSensorManager;
	  /**
	   * The slider values; the dialog's toasts label them as speed and height. On first run they
	   * default to 5 and 9.
	   */
	  public static int pref_progressS = 0;
	  public static int pref_progressH = 0;
	  
	  /**
	   * Inversion flags for roll and pitch, bound to the dialog's check boxes.
	   */
	  public static boolean pref_invR = false;
	  public static boolean pref_invP = false;
	  
	  /**
	   * Restored with a default of 1 and written back unchanged by SaveSetting.
	   */
	  public static int index_game_schema = 0;
	  public static int index_menu = 0;
	  
	  public static int score = 0;
	  
	  
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Passing the same value as flags and mask turns on both full screen and keep-screen-on.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
      //Restore preferences
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        pref_progressS = settings.getInt("seekS", 5);
        pref_progressH = settings.getInt("seekH", 9); 
        pref_invR = settings.getBoolean("invR", false); 
        pref_invP = settings.getBoolean("invP", false); 
        index_game_schema = settings.getInt("index_game_schema", 1);
        score = settings.getInt("score", 0);
            
        // A stored value of 0 or below becomes 1, so for example -3 is restored as 1.
        if(index_game_schema<=0)index_game_schema = 1;
 
		
		SurfaceView = new CriKappeGlView(this);
		setContentView(SurfaceView);
		
		RENDER.pmain_app = this;
		
		 GAMELOADER.MUSICA = new SoundMediaGame();
	     GAMELOADER.MUSICA.InitSounds(this, (AudioManager)getSystemService(Context.AUDIO_SERVICE));
	     GAMELOADER.MUSICA.SetMaxStream(10);
	     
	     // Makes the hardware volume keys adjust the music stream while this activity is shown.
	     setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Check if the system supports OpenGL ES 2.0.
		final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in the upper 16 bits and the minor version in the
		// lower 16 bits. A value of 0x30000 (3.0) passes this check, while 0x10001 (1.1) fails and
		// leaves the view with no renderer.
		final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

		if (supportsEs2) {

			DisplayMetrics displayMetrics = new DisplayMetrics();
		    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			
			// Request an OpenGL ES 2.0 compatible context.
			SurfaceView.setEGLContextClientVersion(2);

			// Create the game renderer.
			mRenderer = new CriKappeRender(this);
			
			GAMELOADER.vibra = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			
			mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
			
			 // Must run after mRenderer is created, because it sets flags on mRenderer.mSensor. It
			 // must also run before the check below, which reads those flags.
			 initListeners();
			 
			// The flag is set only when the accelerometer is the sole sensor that registered.
			if(mRenderer.mSensor.GetTrueAcc() && !mRenderer.mSensor.GetTrueGyr() && !mRenderer.mSensor.GetTrueMag() )
			{
				mRenderer.mSensor.ini_global = true;
			}
			
			SurfaceView.setRenderer(mRenderer,displayMetrics.density);
		
		}

	}


/**
 * registerListener returns false when the device has no sensor of that type, and the matching flag
 * is then left unset. This method is also called on every resume, so the flags are set again each
 * time.
 */
public void initListeners()
    {
        if(mSensorManager.registerListener(this,  mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST)){
        	mRenderer.mSensor.SetTrueAcc();
        }
        
        if(mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE ), SensorManager.SENSOR_DELAY_FASTEST)){
        	mRenderer.mSensor.SetTrueGyr();
        }
        
		if(mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD ), SensorManager.SENSOR_DELAY_FASTEST)){
			mRenderer.mSensor.SetTrueMag();
		}
	
    }
	
	

	@Override
	 public void onSensorChanged(SensorEvent event)
    {
		// Events are dropped while no renderer exists.
		if(mRenderer!=null){
		switch(event.sensor.getType()) {
        case Sensor.TYPE_MAGNETIC_FIELD :
        	// Only x, y and z are copied. Magnetometer samples are just stored, and the
        	// orientation is recomputed on each accelerometer sample using the latest stored
        	// magnet values.
        	System.arraycopy(event.values, 0, mRenderer.mSensor.magnet, 0, 3);
            break;
        case Sensor.TYPE_ACCELEROMETER :
        	 System.arraycopy(event.values, 0, mRenderer.mSensor.accel, 0, 3);
        	 mRenderer.mSensor.calculateAccMagOrientation();
        	 
            break;
        case Sensor.TYPE_GYROSCOPE :
        	 mRenderer.mSensor.gyroFunction(event);
            break;
       
        default: break;
        }
		}
    }

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret=true;
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		 int id = item.getItemId();		
		 
		  //Check if menu is Settings
	        if(id == R.id.action_settings){
	        	// The settings item is consumed here and the method returns true. Other items fall
	        	// through to the superclass result.
	        	ShowSetting();
	        }else{
	        	// Invoke the superclass to handle it.
			    ret = super.onOptionsItemSelected(item);
	        }
		 
		return ret;
		}
	
	
	public void ShowSetting()
	{
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.setting);
		dialog.setTitle("Setting Command Game");
 
		// set the custom dialog components - button, seek bars and check boxes
		final Button dialogButton = (Button) dialog.findViewById(R.id.ok);
		final SeekBar seekS = (SeekBar) dialog.findViewById(R.id.seekS);
		final SeekBar seekH = (SeekBar) dialog.findViewById(R.id.seekH);
		final CheckBox cP =(CheckBox) dialog.findViewById(R.id.checkPitch);
		final CheckBox cR =(CheckBox) dialog.findViewById(R.id.checkRoll);
		
		// The widgets are seeded from the current static values before the listeners are attached,
		// so seeding fires no listener.
		seekS.setProgress(pref_progressS);
		seekH.setProgress(pref_progressH);
		cP.setChecked(pref_invP);
		cR.setChecked(pref_invR);
		
		
		seekS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressS = 0;
			
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				progressS = progress;
				// The static value changes on every slider move, so the game sees it at once. It
				// is persisted only when OK is pressed, so a dialog closed another way keeps the
				// change only until the app restarts.
				pref_progressS=progress;
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
	           
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(MainActivity.this, "Speed: "+progressS, Toast.LENGTH_SHORT).show();
			}
		});
		
		
		seekH.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int progressH = 0;
			
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				progressH = progress;
				pref_progressH=progress;
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
	           
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(MainActivity.this, "Height: "+progressH, Toast.LENGTH_SHORT).show();
			}
		});
		
		cP.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{
			  @Override
			  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			  {
				  // Like the sliders, the flag changes immediately but is saved only on OK.
				  pref_invP=isChecked;  
			  }
			});
		
		cR.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{
			  @Override
			  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			  {
				  pref_invR=isChecked;  
			  }
			});
		
	 
		dialogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				   dialog.dismiss();
				   // A slider left at 0 is stored as 1, so both values are at least 1 after OK.
				   if(pref_progressS==0)pref_progressS = 1;
				   if(pref_progressH==0)pref_progressH = 1;
				   SaveSetting();
			}
		});
 
		dialog.show();
	}


	/**
	 * Writes all persisted fields under the keys that onCreate reads back.
	 */
	public void SaveSetting()
	{
		 SharedPreferences settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
     	  SharedPreferences.Editor editor = settings.edit();
			   
          editor.putInt("seekS", pref_progressS);
          editor.putInt("seekH", pref_progressH);
          editor.putBoolean("invP", pref_invP);
          editor.putBoolean("invR", pref_invR);
          editor.putInt("index_game_schema", index_game_schema);
          editor.putInt("score", score);
          

          
          // commit writes synchronously and returns only after the values are stored.
          editor.commit();
	}
	
	  @Override
	    protected void onPause() {
	        super.onPause();
	        // Without ES 2.0 there is no renderer and no sensor manager to pause.
	        if (mRenderer == null) return;
	        SurfaceView.onPause();
	        // Removes this listener from every sensor at once; onResume registers them again
	        // through initListeners.
	        mSensorManager.unregisterListener(this);
	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        // Matches the guard in onPause: without ES 2.0 there is nothing to resume.
	        if (mRenderer == null) return;
	        SurfaceView.onResume();
	        initListeners();
	    }
	    
	    
	    
	    /**
	     * Any GL button click opens the settings dialog; the button argument is not inspected.
	     */
	    @Override
		  public void ClickEvent(Gui_GlButton BtEvent) {
			   ShowSetting();
		  }
	    
}
