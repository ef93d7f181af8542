/*
 * Draws one quad from the sprite vertex buffer with additive blending, passing the view inverse, a
 * Z rotation, the actor position, a size, a colour and an alpha to the shader as uniforms. Drawing
 * many sprites is split into three steps: SessionStart sets GL state, the buffer and the
 * attributes, then any number of SessionRender calls each set per-sprite uniforms and draw once,
 * then SessionEnd restores state. Render(float) performs the same three steps for a single sprite.
 * The setters only store values that the next draw reads. Collide treats the sprite as a sphere
 * around its position with radius scale_factor.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

//******************************************************************************
//[Description] 
//	Class for representing a simple 3D sprite
//
//******************************************************************************
public class Sprite3D extends Actor
{
	/**
	 * Vertex buffer from GAMELOADER with five floats per vertex (x, y, z, u, v); the 20-byte
	 * stride and the 12-byte texcoord offset used below depend on this layout.
	 */
	private SpriteVertex buffer = null;
	public  Shader 		 sha = null;
	private mat4  view_inverse_matrix =  new mat4();
	private vec3  colore = new vec3(1.0f,1.0f,1.0f);
	/**
	 * Starts at 0, so unless SetAlpha is called the shader receives alpha 0.
	 */
	private float alpha = 0.0f;
	public Texture m_tex = null;
	private mat4 rotation =  new mat4();

	Sprite3D()
	{
		buffer = GAMELOADER.GetSpriteVertex();
		// The sprite vertex program is paired with the font fragment program.
		sha = GAMELOADER.LoadShader(R.raw.sprite_3d_vs,R.raw.font_fs);
	}
	
	public void SetColor(float r,float g, float b)
	{
		colore.x = r;
		colore.y = g;
		colore.z = b;
	}
	
	public void SetAlpha(float a)
	{
		alpha = a;
	}
	
	public void SetRotation(float z)
	{
		rotation.rotate_z(z);
	}
	
	@Override
	public void onSurfaceCreated()
	{
		// Must run once a GL surface exists: it registers the shader with GAMELOADER and builds
		// the quad buffer if it has not been built yet.
		GAMELOADER.AddObj(sha);
		buffer.onSurfaceCreated();
	}
	
	@Override
	public void SetScale(float scale)
	{
		super.SetScale(scale);
		is_scaled = false;
	}
	
	public void SessionStart()
	{
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		// Depth is tested but not written, so overlapping sprites don't hide each other but can
		// still be hidden by geometry already in the depth buffer.
		GLES20.glDepthMask(false);
		GLES20.glEnable(GLES20.GL_BLEND);
		// ONE,ONE adds the sprite colour to what is already in the framebuffer.
		GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);

		sha.enable();
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,buffer.GetVertexID());
		
		int program = sha.GetProgram();

		// A location of -1 means the program does not use that attribute name; such attributes are
		// skipped.
		int pos = GLES20.glGetAttribLocation(program, "s_xyz");
        if(pos>=0)
		{
            {
				GLES20.glEnableVertexAttribArray(pos);
				GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT,false, 20, 0);
			}
		}
        int tex = GLES20.glGetAttribLocation(program, "s_texcoord");
        if(tex>=0)
		{
            {
				GLES20.glEnableVertexAttribArray(tex);
				// Texcoords start after the three position floats: 12-byte offset, 20-byte stride.
				GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT,false, 20, 12);
			}
		}
	}
	
	public  void SessionRender(float ifps)
	{
		// Called before the matrices and the position are read for this sprite.
		PrepareForRender();

		RENDER.view.inverse(view_inverse_matrix);
		
		sha.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
		sha.setFastParameter("view_inverse_matrix",   view_inverse_matrix.mat,16);
		sha.setFastParameter("rotation", 			  rotation.mat,16);
		sha.setFastParameter("particleSize", 		  scale_factor,1);
		sha.setFastParameter("particleSystemPosition",mpos.GetValue(),3);
		sha.setFastParameter("alpha",alpha,1);
		sha.setFastParameter("colore", colore.GetValue(),3);
		
		// Six vertices form the two triangles of the quad; this relies on SessionStart having
		// bound the buffer and the attributes.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
		
	}
	
	public  void SessionEnd()
	{
		// Locations are looked up again because SessionStart kept them only in locals; the same
		// program returns the same locations.
		int program = sha.GetProgram();

		int pos = GLES20.glGetAttribLocation(program, "s_xyz");
		int tex = GLES20.glGetAttribLocation(program, "s_texcoord");
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		if(pos>=0)
			GLES20.glDisableVertexAttribArray(pos);
		if(tex>=0)
			GLES20.glDisableVertexAttribArray(tex);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDepthMask(true);
		GLES20.glCullFace(GLES20.GL_BACK);
		// Leaves depth test off, culling on for back faces, depth writes on and blending off,
		// whatever the state was before SessionStart.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		sha.disable();
	}
	
	@Override
	public void Render(float ifps, Light lt,int id_s) 
	{
		
	}
	
	@Override
	public  void Render(float ifps)
	{
		// Same state setup as SessionStart, repeated here so a single sprite can be drawn without
		// a session.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDepthMask(false);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);

		sha.enable();
		PrepareForRender();

		RENDER.view.inverse(view_inverse_matrix);
		
		sha.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
		sha.setFastParameter("view_inverse_matrix",   view_inverse_matrix.mat,16);
		sha.setFastParameter("rotation", 			  rotation.mat,16);
		sha.setFastParameter("particleSize", 		  scale_factor,1);
		sha.setFastParameter("particleSystemPosition",mpos.GetValue(),3);
		sha.setFastParameter("alpha",alpha,1);
		sha.setFastParameter("colore",colore.GetValue(),3);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,buffer.GetVertexID());
		
		int program = sha.GetProgram();

		int pos = GLES20.glGetAttribLocation(program, "s_xyz");
        if(pos>=0)
		{
            {
				GLES20.glEnableVertexAttribArray(pos);
				GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT,false, 20, 0);
			}
		}
        int tex = GLES20.glGetAttribLocation(program, "s_texcoord");
        if(tex>=0)
		{
            {
				GLES20.glEnableVertexAttribArray(tex);
				GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT,false, 20, 12);
			}
		}
		
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

		if(pos>=0)
			GLES20.glDisableVertexAttribArray(pos);
		if(tex>=0)
			GLES20.glDisableVertexAttribArray(tex);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glDepthMask(true);
		GLES20.glCullFace(GLES20.GL_BACK);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		sha.disable();
	}
	
	//************************	Collide	***************************
	//[Description]
	//Calcola la collisione tra una sfera di raggio=radius e centro=pos
    //e la sfera di questo sprite.
    //[Return]
    // 	booleano che indica se si è avuta collisione o meno
	//*************************************************************************
    @Override
    public boolean Collide(vec3 pos, vec3 verso, float radius, vec3 point_res)
    {
        // tmpv3 becomes the vector from pos to the sprite centre; only its length is used, and
        // verso is ignored.
        tmpv3.set(mpos);
        tmpv3.Sottrai(pos);
        // A collision holds when the distance is at most scale_factor + radius, ties included. For
        // example, with scale_factor 2 and radius 0.5, a distance of 2.4 gives 2.4 <= 2.5, so
        // true, while 2.6 gives false.
        if(tmpv3.Length() > (1.0*scale_factor + radius))
        	return false;
        else
        {
	    	// point_res is optional; when given, it receives the sprite centre rather than a
	    	// contact point.
	    	if(point_res!=null)
	    		point_res.set(mpos);
	        return true;
        }
    }
}
