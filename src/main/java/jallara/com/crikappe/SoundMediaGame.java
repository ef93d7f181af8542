/*
 * Loads Android sound resources into a shared SoundPool and keeps one Suono entry per resource. A
 * sound becomes usable only after the pool calls onLoadComplete, which hands it the pool and the
 * current volume. Call InitSounds and SetMaxStream before LoadSound, because LoadSound uses the
 * context and the pool. Update re-reads the music stream volume and pushes it to every sound when
 * it changes.
 */
package jallara.com.crikappe;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Vector;

public class SoundMediaGame implements SoundPool.OnLoadCompleteListener
{
	private  Context      context = null; 
	private  AudioManager audioManager = null;
	private  int          counter   = 0;
	private  float        actVolume = 0,maxVolume = 0,volume = 0;
	private  SoundPool    soundPool = null;
	private  Vector< Suono   >  m_suoni = new Vector< Suono   >();
	private  vec3         m_listener      = new vec3();              //  posizione dell'ascoltatore
    
	SoundMediaGame(){}
    
	public void InitSounds(Context thecontext,AudioManager am)
	{
		context = thecontext;
		audioManager = am;
		actVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	// Volume is kept as a 0..1 ratio: a stream volume of 7 out of 15 gives about 0.47.
    	volume = actVolume / maxVolume;
    }
	
	/**
	 * Any existing pool is torn down first: each sound loses its pool reference and is unloaded,
	 * the list is emptied and the pool released. Sounds loaded earlier must then be loaded again.
	 */
	public void SetMaxStream(int smax)
	{
		if (soundPool!=null) 
		{
			for (int i=0;i<m_suoni.size();i++) 
			{
				m_suoni.get(i).SetSoundPool(null);
				soundPool.unload(m_suoni.get(i).GetId());			
			}
			m_suoni.clear();
			soundPool.release();
		}	
		soundPool = null;
		soundPool = new SoundPool(smax, AudioManager.STREAM_MUSIC,0);
		soundPool.setOnLoadCompleteListener(this);
	}	
	
	private Suono Find(int resuorce)
	{
		Suono s;
		for (int i=0;i<m_suoni.size();i++) 
		{
			s = m_suoni.get(i);
			if (s.GetResorceId() == resuorce) return s;
		}	
		return null;
	}	
	
	public Suono LoadSound(int resource)
    {
		// Each resource is loaded only once; a repeat request returns the existing entry even if
		// its load has not finished yet.
		Suono s = Find(resource);
		if (s!=null) return s;
		s = new Suono();
		m_suoni.add(s);
		s.SetResorceId(resource);
		// load returns a sample id at once, but the sample cannot play until onLoadComplete
		// reports it with that id.
		s.SetID(soundPool.load(context, resource, 1));
		return s;
    }    
    
    public void Update(float ifps, vec3 listener)
    {        	
    	actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    	maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    	float newvolume = actVolume / maxVolume;
    	// The volume is only pushed to the sounds when the ratio has changed since the last call.
    	if (newvolume!=volume)
    		for (int i=0;i<m_suoni.size();i++) m_suoni.get(i).SetMasterVolume(newvolume); 
    	volume = newvolume;
        m_listener.set(listener);      
    }
    
    // L'interfaccia OnLoadCompleteListener e' chiamata quando SoundPool.load  e' completo
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
    {
    	for (int i=0;i<m_suoni.size();i++)
        {
        	Suono s = m_suoni.get(i);
        	// SoundPool reports status 0 for a successful load; a failed load leaves the sound
        	// unloaded and without a pool.
        	if ((sampleId == s.GetId()) && (status == 0) )
        	{
        		s.SetLoaded(true);
        		s.SetSoundPool(soundPool);        		
        		s.SetMasterVolume(volume); 
        	}
        }
    }
}
