/*
 * Draws a whole particle system in one call from the shared quad buffer and passes all motion
 * parameters to a shader. The setters store the parameters, and onSurfaceCreated registers the
 * shader and uploads the buffer. Render advances an internal clock by the frame interval, sets
 * additive blending, and sends the matrices, clock and parameters as uniforms. It then draws every
 * quad and resets the GL state.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class ParticelleGPU
{
    private ParticelleBuffer buffer;
    private int num_particelle;
    public Shader sha;
    /**
     * Holds the sum of ifps since construction or the last ZeroTime, and is sent as the time_0_X
     * uniform.
     */
    private float time_0_X;
    private mat4 view_inverse_matrix;
    private mat4 ModelViewProjection;
    private float particleSystemHeight;
    private float particleSpeed;             // speed of the particles
    private float particleSpread;            // value for randomness of particle direction.
    private vec3 particleSystemPosition;
    private vec3 dire;
    private float particleShape;
    private float particleSize;
    private float particleSystemShape;

    public ParticelleGPU(int nparti)
    {
        num_particelle=nparti;
        buffer=GAMELOADER.LoadParticelleBuffer(num_particelle);
        sha=GAMELOADER.LoadShader(R.raw.particelle_vs_gpu, R.raw.particelle_fs_gpu);
        time_0_X=0.0f;
        view_inverse_matrix=new mat4();
        particleSystemHeight=1.0f;
        particleSpeed=1.0f;
        particleSpread=0.0f;
        particleSystemShape=1.0f;
        particleShape=1.0f;
        particleSize=1.0f;
        particleSystemPosition=new vec3();
        dire=new vec3();
        ModelViewProjection=new mat4();
    }

    public void ZeroTime(){time_0_X=0.0f;}
    public void SetSystemHeight(float tparticleSystemHeight){particleSystemHeight=tparticleSystemHeight;}
    public void SetSpeed(float tparticleSpeed){particleSpeed=tparticleSpeed;}
    public void SetSpread(float tparticleSpread){particleSpread=tparticleSpread;}
    public void SetSystemShape(float tparticleSystemShape){particleSystemShape=tparticleSystemShape;}
    public void SetShape(float tparticleShape){particleShape=tparticleShape;}
    public void SetSize(float tparticleSize){particleSize=tparticleSize;}
    public void SetSystemPosition(vec3 tparticleSystemPosition){particleSystemPosition.set(tparticleSystemPosition);}
    public void SetForce(vec3 tdire){dire.set(tdire);}

    public void onSurfaceCreated()
    {
        GAMELOADER.AddObj(sha);
        buffer.onSurfaceCreated();
    }


    public void Render(float ifps)
    {
        time_0_X+=ifps;

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        // Depth is tested but not written, and blending is GL_ONE, GL_ONE, so overlapping quads
        // add their colors whatever the draw order.
        GLES20.glDepthMask(false);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);

        sha.enable();

        ModelViewProjection.identity();
        // multiplyMM computes prospettive times view, giving the combined view-projection matrix.
        Matrix.multiplyMM(ModelViewProjection.mat, 0, RENDER.prospettive.mat, 0, RENDER.view.mat, 0);
        sha.setFastParameter("ModelViewProjectionMatrix", ModelViewProjection.mat, 16);
        sha.setFastParameter("time_0_X", time_0_X, 1);
        RENDER.view.inverse(view_inverse_matrix);
        sha.setFastParameter("view_inverse_matrix", view_inverse_matrix.mat, 16);
        sha.setFastParameter("particleSystemHeight", particleSystemHeight, 1);
        sha.setFastParameter("particleSpeed", particleSpeed, 1);
        sha.setFastParameter("particleSpread", particleSpread, 1);
        sha.setFastParameter("particleSystemShape", particleSystemShape, 1);
        sha.setFastParameter("particleShape", particleShape, 1);
        sha.setFastParameter("particleSize", particleSize, 1);
        sha.setFastParameter("particleSystemPosition",particleSystemPosition.GetValue(), 3);
        sha.setFastParameter("dire",dire.GetValue(), 3);

        // The buffer's vertex ID is set only by its onSurfaceCreated, so that call must come
        // before Render.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffer.GetVertexID());
        int posizione=GLES20.glGetAttribLocation(sha.GetProgram(), "s_xyz");
        // glGetAttribLocation returns -1 when the program has no active s_xyz attribute. In that
        // case the pointer setup is skipped, but the draw still runs.
        if(posizione>=0)
        {
            GLES20.glEnableVertexAttribArray(posizione);
            // Three floats per vertex, tightly packed at 12 bytes, match the layout
            // ParticelleBuffer writes.
            GLES20.glVertexAttribPointer(posizione, 3, GLES20.GL_FLOAT, false, 12, 0);
        }
        // The buffer holds exactly six vertices per particle, so num_particelle must not exceed
        // the count the buffer was built with.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6*num_particelle);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        if(posizione>=0)
        {
            GLES20.glDisableVertexAttribArray(posizione);
        }

        // After the call, blending and depth test are disabled and back-face culling and depth
        // writes are enabled, whatever they were before.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDepthMask(true);
        GLES20.glCullFace(GLES20.GL_BACK);

        GLES20.glDisable(GLES20.GL_DEPTH_TEST);

        sha.disable();
    }
}
