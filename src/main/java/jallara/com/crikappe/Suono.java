/*
 * Wraps one SoundPool sample: it keeps the pool, the sample id, a loaded flag and a volume. It
 * plays or stops only when a pool is set, the id is non-negative and the sample is marked loaded.
 * Stop acts on the stream id stored by the last Play.
 */
package jallara.com.crikappe;

import android.media.SoundPool;

//******************************************************************************
//[Description] 
//	questa classe rappresenta un elemento sonoro
//  
//******************************************************************************
public class Suono {
	private int m_id_sound = -1; //id del suono nel "soundpool"
	private int id_resuorce = -1; // id della risorsa
	private vec3 pos = new vec3(100000.0f,100000.0f,100000.0f); //posizione del suono
	private boolean caricato = false;
	private SoundPool soundPool = null;

	/**
	 * Starts at 0, so Play is silent until SetMasterVolume sets a level.
	 */
	private float mastervolume = 0.0f;

	//id dello stream restituito da play, usato da stop
	private int m_id_stream = 0;

	Suono()
	{
	}
	
	public void SetSoundPool(SoundPool sp)
	{
		soundPool = sp;
	}

	public void Play()
	{
		// The same volume goes to left and right, with priority 1, no loop and normal rate. Each
		// Play replaces the stored stream id, so Stop reaches only the newest stream.
		if( (soundPool!=null) && (m_id_sound >= 0) && (caricato == true) )
			m_id_stream = soundPool.play(m_id_sound,mastervolume, mastervolume, 1,0 , 1); 
	}

	public void Stop()
	{
		if( (soundPool!=null) && (m_id_sound >= 0) && (caricato == true) )
			soundPool.stop(m_id_stream);
	}

	public void SetID(int id)
	{
		m_id_sound = id;
	}

	public int GetId()
	{
		return m_id_sound;
	}
	
	public void SetResorceId(int id)
	{
		id_resuorce = id;
	}

	public int GetResorceId()
	{
		return id_resuorce;
	}

	
	public void SetMasterVolume(float v)
	{
		mastervolume = v;
	}

	public float GetMasterVolume( )
	{
		return mastervolume;
	}

	public void SetLoaded(boolean tf)
	{
		caricato = tf;
	}
	
	public boolean IsLoaded()
	{
		return caricato;
	}
}
