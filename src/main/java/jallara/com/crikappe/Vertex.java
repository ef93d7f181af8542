/*
 * Stores a vertex's position, normal and texture coordinate, and writes them as floats into a
 * FloatBuffer, either interleaved or one attribute at a time.
 */
package jallara.com.crikappe;

import java.nio.FloatBuffer;

//rappresenta un vertice di una qualsiasi mappa
public class Vertex 
{
	public vec3 xyz,normal;public vec2 texcoord;
	/**
	 * Evaluates to 56, that is 14 values of 4 bytes each.
	 */
	public static final int VERTEXSIZE=14*4;
	public Vertex()
	{
		xyz=new vec3();normal=new vec3();texcoord=new vec2();
	}
	/**
	 * Writes 8 floats in the order x, y, z, normal x, y, z, u, v at the buffer's current position
	 * and advances it; with fewer than 8 floats of room, put throws BufferOverflowException.
	 */
	public void PutInbuffer(FloatBuffer buffer)
	{
		buffer.put(xyz.x);buffer.put(xyz.y);buffer.put(xyz.z);
		buffer.put(normal.x);buffer.put(normal.y);buffer.put(normal.z);
		buffer.put(texcoord.x);buffer.put(texcoord.y);
	}
	public void PutInbufferXYZ(FloatBuffer buffer)
	{
		buffer.put(xyz.x);buffer.put(xyz.y);buffer.put(xyz.z);
	}
	
	public void PutInbufferTEX(FloatBuffer buffer){buffer.put(texcoord.x);buffer.put(texcoord.y);}
	public void PutInbufferNORM(FloatBuffer buffer)
	{
		buffer.put(normal.x);buffer.put(normal.y);buffer.put(normal.z);
	}
}
