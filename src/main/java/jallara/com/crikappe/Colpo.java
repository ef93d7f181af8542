package jallara.com.crikappe;

/**
 * Classe per tenere i vari colpi dati e ricevuti
 */
public class Colpo {
	
	// Abstract data --------------------------------------------------------
	public vec3 pos = null;			//coordinate del punto di collisione
	public vec3 verso = null;		// verso del proiettile
	public float radius = 0;		// raggio di danno 
	
	/**
	 * pos and verso stay null until the caller sets them; radius starts at 0.
	 */
	Colpo(){	}
	

	
}
