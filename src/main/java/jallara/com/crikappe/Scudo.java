package jallara.com.crikappe;

//Questa classe descrive lo scudo magico

public class Scudo {

	
	public float 					m_time				   = 0.001f;
	public float 					m_alpha					= 0;
	public mat4						modelmat				= new mat4();

	
	Scudo()
	{
		m_time				   = 0.001f;
		m_alpha					= 0;
	    modelmat			   = new mat4();
		
	}
		
	
	
	/**
	 * Restarts fully opaque; Update then lowers alpha by 0.8 per second, so it reaches 0 after
	 * 1.25 s.
	 */
	public void Reset()
	{
		m_time				   = 0.01f;
		m_alpha					= 1.0f;
	}
	
	
	
	public void Update(float ifps)
	{
		//aumenta il tempo.. diminuisce la trasparenza.. 
	    m_time                = (float)(m_time+ (ifps*7.6));
	    if(m_time>32000)
	      m_time=0;

	    // Not clamped; alpha keeps going below 0.
	    m_alpha-= (ifps*0.8);
	}
	
}
