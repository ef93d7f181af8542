/*
 * Builds a star field drawn as GL points. Init places a number of stars at random on a spherical
 * shell and stores a position and an RGBA colour for each. onSurfaceCreated uploads that array
 * into a vertex buffer, and Render draws all the points with the view and projection from RENDER.
 * Init must run with a positive count before onSurfaceCreated, because the float buffer is only
 * created there.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class StelleScenario 
{
	private FloatBuffer buffer;
	private int m_count_stelle = 0;
	private int[] vertex_id = new int[1];
	/**
	 * Scratch matrices rebuilt on each Render.
	 */
	private float[] ModelViewProjection = new float[16];
	private float[] ModelView = new float[16];
	public mat4 model = new mat4();
	
	private Shader sha = null; 

	public StelleScenario()
	{
		model.identity();
		sha = GAMELOADER.LoadShader(R.raw.stelle_vs, R.raw.stelle_fs);
	}
	
	public void onSurfaceCreated()
	{
		sha.LoadShader();
		/* create the vbo */
		if(vertex_id[0] > 0)
			GLES20.glDeleteBuffers(1, vertex_id, 0);
		
		// Init leaves the position at the end after its puts; rewinding makes glBufferData read
		// from the first star.
		buffer.rewind();
		
		GLES20.glGenBuffers(1, vertex_id, 0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertex_id[0]);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

	public void Init(float distanza, int spessore, int quante)
	{
		m_count_stelle = quante;
		if(m_count_stelle > 0)
		{
			// Seven floats per star (x, y, z, r, g, b, a), so 28 bytes each.
			buffer = ByteBuffer.allocateDirect(m_count_stelle*7*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			
			float i;
			float j;
			// Stars are spread evenly in azimuth: with 4 stars the step is 90, so star 1 sits at
			// 90 degrees.
			float degreeStep = 360.0f/m_count_stelle;
			float distribuzione;
			float dist;
			
			float x,y,z,r=1.0f,b=1.0f,g=1.0f,a=1.0f;
			
			// Counted in whole stars: float steps summed towards 360 may make one star too many.
			for(int k=0;k<m_count_stelle;k++)
			{
				i = k * degreeStep;
				float i_rad = i * Math3D.DEG2RAD; 
				float i_cos = (float)Math.cos(i_rad);
				float i_sin = (float)Math.sin(i_rad);

				// distribuzione is a tenth of randInt(1, 10); it offsets the polar angle and the
				// radius, and it sets the brightness.
				distribuzione = Math3D.randInt(1, 10) / 10.0f;

				j = distribuzione + Math3D.randInt(0, 180);
				// The radius is distanza plus distribuzione plus a random amount bounded by
				// spessore: distanza 100, distribuzione 0.5 and a randInt of 3 give 103.5.
				dist = distribuzione + Math3D.randInt(0, spessore);
				
				float j_rad = j * Math3D.DEG2RAD;
				
				x = (float)Math.sin(j_rad) *  i_cos *  (distanza + dist);
				y = (float)Math.sin(j_rad) *  i_sin *  (distanza + dist);
				z = (float)Math.cos(j_rad) *  (distanza + dist);
				
				r = g = b = distribuzione;
				// The grey level equals distribuzione and alpha is its inverse, so 0.5 gives grey
				// 0.5 with alpha 2.0.
				a = 1.0f / distribuzione;

				if((distribuzione >= 0.1f) && (distribuzione <= 0.2f))
					r = 0.0f;

				// The 0.8 and 0.9 cases replace the grey and the alpha with fixed tints.
				if(distribuzione == 0.8f)
				{
					r = 1.0f;
					g = 0.73f;
					b = 0.61f;
					a = 0.5f;
				}

				if(distribuzione == 0.9f)
				{
					r = 0.2f;
					g = 0.2f;
					b = 0.0f;
					a = 0.5f;
				}
				
				buffer.put(x); buffer.put(y); buffer.put(z);
				buffer.put(r); buffer.put(g); buffer.put(b); buffer.put(a);
			}
		}
	}

	public void Render(float ifps)
	{
		int program = sha.GetProgram();

		/* do the rendering */

		Matrix.setIdentityM(model.mat, 0);
		// model is reset to identity just above, so the result is projection times view.
		Matrix.multiplyMM(ModelView, 0, RENDER.view.mat, 0, model.mat, 0);
		Matrix.multiplyMM(ModelViewProjection, 0, RENDER.prospettive.mat, 0, ModelView, 0 );

		sha.enable();
		
		sha.setFastParameter("ModelViewProjectionMatrix",ModelViewProjection,16);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,  vertex_id[0]);
		
		int pos = GLES20.glGetAttribLocation(program, "s_xyz");
        if(pos>=0) 
        {
			GLES20.glEnableVertexAttribArray(pos);
			GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT,false, 7*4, 0);
		}
        // The colour goes through the attribute named s_normal: four floats starting after the
        // three position floats.
        int colore = GLES20.glGetAttribLocation(program, "s_normal");
        if(colore>=0)
        {
			GLES20.glEnableVertexAttribArray(colore);
			GLES20.glVertexAttribPointer(colore, 4,GLES20. GL_FLOAT,false, 7*4, 3*4);
		}

		// One point per star.
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, m_count_stelle);

		if(pos>=0)
			GLES20.glDisableVertexAttribArray(pos);
		if(colore>=0)
			GLES20.glDisableVertexAttribArray(colore);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		sha.disable();
	}
}
