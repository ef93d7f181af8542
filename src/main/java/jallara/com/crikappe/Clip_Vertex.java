package jallara.com.crikappe;

/**
 * Classe per tenere nella coda di clipping dei vertici a 2 dimensioni
 */

public class Clip_Vertex{
	
	// Abstract data --------------------------------------------------------
	public Vertex vertex;
	public vec4	center;

	/**
	 * Both fields are allocated here, so a new instance never holds null.
	 */
	public Clip_Vertex(){
		vertex = new Vertex();
		center = new vec4();
	}
	
}
