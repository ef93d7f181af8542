/*
 * Plain holder of two ints in cv, plus reverse and flag, all starting at zero.
 */
package jallara.com.crikappe;

public class Edge {
    public Edge(){
    	cv=new int[2];
    	reverse=0;
    	flag=0;
    }
    public int[] cv;
    public int reverse;
    public int flag;
}
