package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Screen-space textured quad drawn with the orthographic projection over the 3D scene.
 */
public class Sprite 
{

	private SpriteVertex mdraw;
	private mat4 ModelViewProjection;
	private mat4 Modelsize;
	private mat4 Modelpos;
	private vec3 mpos;
	private vec3 size;
	private vec3 colore;
	private float alpha;
	private Shader sha;
	public  Texture m_tex;
	private int sfactor;
	private int dfactor;
	
	
	
	Sprite()
	{
		mdraw=GAMELOADER.GetSpriteVertex();
		ModelViewProjection=new mat4();
		Modelsize=new mat4();
		Modelpos=new mat4();
		m_tex=null;
		mpos=new vec3();
		Modelpos.identity();
		size=new vec3(50,50,50);
		colore=new vec3(1,1,1);
		alpha=0;
		sha=GAMELOADER.LoadShader(R.raw.font_vs,R.raw.font_fs);
		// The default blend is GL_ONE with GL_ONE_MINUS_SRC_ALPHA.
		sfactor=GLES20.GL_ONE;
		dfactor=GLES20.GL_ONE_MINUS_SRC_ALPHA;
				
	}
	
	
	/**
	 * Screen coordinates only; z keeps its value.
	 */
	public void SetPostion(float x,float y )
	{
		mpos.x=x;
		mpos.y=y;
	}

	public void SetSize(float fsize)
	{
		size.x=fsize;
		size.y=fsize;
		size.z=fsize;
	}
	
	public void SetSizeX(float fsize)
	{
		size.x=fsize;
	}

	public void SetSizeY(float fsize)
	{
		size.y=fsize;
	}

	public void SetColor(float r,float g,float b )
	{
		colore.x=r;
		colore.y=g;
		colore.z=b;
	}

	public void SetAlpha(float value,int glblendsf,int glblenddf)
	{
		alpha=value;
		sfactor=glblendsf;
		dfactor=glblenddf;
	}
	public void onSurfaceCreated()
	{
		mdraw.onSurfaceCreated();
		GAMELOADER.AddObj(sha);		
	}

	public void Render( float time)
	{

		// Model = translate(mpos) * scale(size), so the quad is scaled about its origin before it
		// is moved.
		Modelpos.identity();
		Modelpos.translate(mpos);
		Modelsize.identity();
		Modelsize.scale(size);
		Modelpos.Multiplies(Modelsize);

		Matrix.multiplyMM(ModelViewProjection.mat,0,RENDER.ortho.mat,0,Modelpos.mat,0);  

		// Depth test and culling are off so the overlay is never hidden. Both are turned back on
		// afterwards whatever their earlier state, with back-face culling.
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(sfactor, dfactor);
		sha.enable();
		
		sha.setFastParameter("modelMat", ModelViewProjection.mat, 16);
		sha.setFastParameter("alpha", alpha, 1);
		sha.setFastParameter("colore", colore.GetValue(),3);
		
		
		// Each vertex is 5 floats (20 bytes): xyz, then st.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,mdraw.GetVertexID());
		int program=sha.GetProgram();
		int position = GLES20.glGetAttribLocation(program,"s_xyz");
		int texcoord_pos = GLES20.glGetAttribLocation(program,"s_texcoord");

		// A location is -1 when the shader lacks that attribute; that array is then skipped.
		if ( position >=0)
		{
			GLES20.glEnableVertexAttribArray(position);
			// The vertex stride defines how far apart individual vertex definitions
			// are in bytes.  Our vertex buffer states that position data (x, y, z) begins
			// at the start of the vertex.
			GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 20, 0);
		}

		if(texcoord_pos >=0)
		{
			GLES20.glEnableVertexAttribArray(texcoord_pos);
			// The vertex stride defines how far apart individual vertex definitions
			// are in bytes.  Our vertex buffer states that texture data (s, t) begins
			// 12 bytes in to the vertex.	
			GLES20.glVertexAttribPointer(texcoord_pos, 2, GLES20.GL_FLOAT, false, 20, 12);
		}

		// Draw the trinangle(s) using the bound vertex information.
		// Note that we have six vertices: three vertices for each of the two triangles.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);

		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
		if(position >=0)GLES20.glDisableVertexAttribArray(position);
		if(texcoord_pos>=0)GLES20.glDisableVertexAttribArray(texcoord_pos);
		
		sha.disable();

		GLES20.glDisable(GLES20.GL_BLEND);

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
	
		GLES20.glCullFace(GLES20.GL_BACK);
		
	}
	

}
