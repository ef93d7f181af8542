/*
 * Plays a one-shot flame explosion on top of ParticelleGPU. Start resets the clock and parameters
 * and sets status to 1. Each Render call then advances tempo and reshapes size, speed, spread and
 * shape until tempo reaches 1.5, when status becomes 2.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class ParticelleEsplosione extends ParticelleGPU
{
    private float parti_size, tempo,incre_size;
    private int status;
    private Texture tex;

    public ParticelleEsplosione(int nparti)
    {
        super(nparti);

        super.SetForce(new vec3(0.0f, 0.0f, 1.0f));
        super.SetSystemPosition(new vec3(0.0f,0.0f,0.0f));
        super.SetSystemHeight(0.0000001f);
        super.SetSpeed(15.44f);
        super.SetSpread(0.1f);
        super.SetSystemShape(1.0f);
        super.SetShape(0.2f);
        super.SetSize(0.0f);
        tempo=0.0f;
        status=-1;
        incre_size=0.0f;

        parti_size=1.0f;
        tex=GAMELOADER.LoadTex(R.raw.flame, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
    }

    @Override
    public void onSurfaceCreated()
    {
        super.onSurfaceCreated();
        GAMELOADER.AddObj(tex);
    }

    /**
     * Returns true before the first Start (status -1) and after a run has ended (status 2).
     */
    public boolean IsFinish()
    {
        return status==-1 || status==2;
    }

    public void SetMaxParticellaSize(float size)
    {
        parti_size=size;
    }

    @Override
    public void Render(float ifps)
    {
        tempo+=ifps;

        if(status==1 && tempo<0.4)
        {
            super.SetSpeed(10.44f);
            // In the first 0.4 time units the size grows linearly up to parti_size; with
            // parti_size 1 and tempo 0.2 it is 0.5.
            incre_size=(tempo/0.4f)*parti_size;
            super.SetSize(Math3D.clamp(incre_size,0.0f,parti_size));
        }

        if(status==1 && tempo>=0.4f)
        {
            super.SetSpeed(0.6f);
            // Spread grows with the square of time: tempo 1.0 with parti_size 1 gives 1 + 4 = 5.
            incre_size=parti_size+(float)Math.pow(1.0f+tempo, 2.0);
            super.SetSpread(incre_size);

            // With tempo 1.0 and ifps 0.016 the shape is 0.5 - 0.032 = 0.468; the clamp keeps it
            // from going below 0.
            incre_size=0.5f-(tempo/0.5f)*ifps;
            super.SetShape(Math3D.clamp(incre_size,0.0f,1000.0f));
        }

        if(status==1 && tempo>=1.5f)
        {
            status=2;
            super.SetSize(0.0f);
        }
        else
        {

            // Drawing also happens outside status 1, with the parameters last set. The frame that
            // ends the run is not drawn.
            tex.enable(0);
            tex.bind(0);
            super.Render(ifps);
            tex.unbind(0);
            tex.disable(0);
        }
    }

    public void Start()
    {
        tempo=0.0f;
        super.ZeroTime();
        super.SetSize(0.0f);
        super.SetShape(0.2f);
        super.SetSpread(0.1f);
        incre_size=0.0f;
        status=1;
    }

}
