/*
 * Holds a triangle's three vertex indices, its plane and three vec4 values.
 */
package jallara.com.crikappe;

public class Triangle {
    int[] v = new int[3];
	vec4 plane;
	vec4[] c;
	

	public Triangle()
	{
		plane = new vec4();
		c = new vec4[3];
		c[0] = new vec4();
		c[1] = new vec4();
		c[2] = new vec4();
	}
	
}
