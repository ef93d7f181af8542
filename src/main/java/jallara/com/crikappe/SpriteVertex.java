/*
 * Holds a quad from (-1,-1) to (1,1) on z = 0 as six vertices of five floats each (position, then
 * texture coordinate) and uploads it once into a GL vertex buffer, whose id Sprite3D binds when
 * drawing. ResetVBO clears the built flag, so the next onSurfaceCreated builds a new buffer.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

//******************************************************************************
//[Description] 
//	this class contains the vertex buffer for any kind of simple sprite
//
//******************************************************************************
public class SpriteVertex 
{
	private int[] vertex_id = new int[1];
	private FloatBuffer buffer = null;
	private boolean gen_vbo;
	
	SpriteVertex()
	{
        // 120 bytes is 30 floats: 6 vertices times 5 floats.
        buffer = ByteBuffer.allocateDirect(120).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.position(0);

		gen_vbo = false;
	}
	
	public void ResetVBO()
	{
		gen_vbo = false;
		vertex_id[0] = 0; 
	}
	
	public void onSurfaceCreated()
	{
		if(gen_vbo == false)
		{
			// V is flipped against y: corner (-1,-1) maps to texcoord (0,1) and corner (1,1) to
			// (1,0).
			buffer.put(-1.0f); 
			buffer.put(-1.0f);
			buffer.put(0.0f);
			buffer.put(0.0f);
			buffer.put(1.0f);

			buffer.put(1.0f); 
			buffer.put(-1.0f);
			buffer.put(0.0f);
			buffer.put(1.0f);
			buffer.put(1.0f);

			buffer.put(1.0f); 
			buffer.put(1.0f);
			buffer.put(0.0f);
			buffer.put(1.0f);
			buffer.put(0.0f);

			buffer.put(-1.0f); 
			buffer.put(-1.0f);
			buffer.put(0.0f);
			buffer.put(0.0f);
			buffer.put(1.0f);

			buffer.put(1.0f); 
			buffer.put(1.0f);
			buffer.put(0.0f);
			buffer.put(1.0f);
			buffer.put(0.0f);

			buffer.put(-1.0f); 
			buffer.put(1.0f);
			buffer.put(0.0f);
			buffer.put(0.0f); 
			buffer.put(0.0f);

			GLES20.glGenBuffers(1, vertex_id, 0);

			// Rewind before the upload, since the puts left the position at 30.
			buffer.rewind();
			
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertex_id[0]);
			GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			
			gen_vbo = true;
		}
	}

	public int GetVertexID() 
	{
		return vertex_id[0];
	}
}
