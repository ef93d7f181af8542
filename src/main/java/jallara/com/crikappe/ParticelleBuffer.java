/*
 * Builds a static vertex buffer of flat quads for a particle system and uploads it once. The
 * constructor allocates a direct, native-order float buffer sized for the particle count.
 * onSurfaceCreated fills it with two triangles per particle and copies it into a GL array buffer,
 * whose name GetVertexID returns.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ParticelleBuffer
{
    private FloatBuffer buffer;
    private int num_particelle;
    private int vertex_id[];
    private boolean gen_vbo;

    ParticelleBuffer(int nparti)
    {
        num_particelle=nparti;
        vertex_id=new int[1];
        // Each particle has six vertices of three 4-byte floats, which is 72 bytes, so 10
        // particles take 720 bytes, or 180 floats.
        buffer = ByteBuffer.allocateDirect(num_particelle * (4*3) * 6).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.position(0);
        gen_vbo=false;
    }

    public void onSurfaceCreated()
    {
        // Only the first call fills and uploads the buffer; later calls leave the buffer and its
        // GL name unchanged.
        if(!gen_vbo)
        {
            float p=0.0f;

            // one quad (two triangles) per particle, each a little further along z
            for (int c=0; c<num_particelle; c++)
            {
                buffer.put(-1.0f);buffer.put(-1.0f);buffer.put(p);
                buffer.put( 1.0f);buffer.put(-1.0f);buffer.put(p);
                buffer.put( 1.0f);buffer.put( 1.0f);buffer.put(p);


                buffer.put(-1.0f);buffer.put(-1.0f);buffer.put(p);
                buffer.put( 1.0f);buffer.put( 1.0f);buffer.put(p);
                buffer.put(-1.0f);buffer.put( 1.0f);buffer.put(p);
                p+=0.01f;
            }

            if(vertex_id[0]>0)GLES20.glDeleteBuffers(1, vertex_id, 0);
            GLES20.glGenBuffers(1, vertex_id, 0);

            // The puts left the position at the end, and glBufferData reads from the current
            // position, so the buffer must be rewound first.
            buffer.rewind();

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertex_id[0]);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity()*4, buffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

            gen_vbo=true;
        }
    }

    public int GetVertexID(){return vertex_id[0];}
    public FloatBuffer GetBuffer(){return buffer;}
    public int GetNumParticelle(){return num_particelle;}
}
