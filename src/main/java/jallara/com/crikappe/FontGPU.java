/*
 * Draws text as one textured quad per character, taking the glyph texture for each character code
 * from lettere. onSurfaceCreated must run first, since it loads the shader and the glyphs. Print
 * then sets blend state and binds the shared sprite quad; for each character it builds an
 * orthographic transform and draws six vertices.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class FontGPU {
	// 26 lettere + 10 numeri + simboli
	private Texture[] lettere;
	private Shader sha;
	private SpriteVertex mdraw;
	private mat4 ModelViewProjection;
	private mat4 Modelsize;
	private mat4 Modelpos;
	private vec3 mpos;
	private vec3 size;
	private vec3 colore;
	FontGPU()
	{
		// The array is indexed directly by character code; only slots 32 to 125 are filled.
		lettere = new Texture[256];
		mdraw = GAMELOADER.GetSpriteVertex();
		ModelViewProjection = new mat4();
		Modelsize = new mat4();
		Modelpos = new mat4();
		mpos = new vec3();
		Modelpos.identity();
		size = new vec3(10,10,10);
		colore = new vec3(0,0,0);
	}
	private Texture LoadText(int id)
	{
		Texture t = GAMELOADER.LoadTex(id, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR);
		GAMELOADER.AddObj(t);
		return t;
	}
	public void SetColor (float r, float g, float b)
	{
		colore.x = r;
		colore.y = g;
		colore.z = b;
	}
	public void onSurfaceCreated()
	{
		mdraw.onSurfaceCreated();
		sha = GAMELOADER.LoadShader(R.raw.font_vs, R.raw.font_fs);
		GAMELOADER.AddObj(sha);

		int i = 0;
		int n;
		// Resource ids are taken as consecutive: 26 from a100 fill slots 100 to 125, and 68
		// from a32 fill slots 32 to 99.
		for(i=0; i<26; i++)
		{
			n = R.raw.a100;
			n+=i;
			lettere[i + 100] = LoadText(n);
		}
		for(i=0; i< 68; i++)
		{
			n = R.raw.a32;
			n+=i;
			lettere[i+32] = LoadText(n);
		}
	}
	public void Print(String txt, float x, float y, float fsize)
	{
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		// A source factor of ONE expects glyph colors that are already multiplied by alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	
		sha.enable();
		// Each vertex is 20 bytes: three position floats, then two texture floats starting at byte
		// 12.
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mdraw.GetVertexID());
		int program = sha.GetProgram();
		int pos = GLES20.glGetAttribLocation(program, "s_xyz");
		if(pos >= 0)
		{
			GLES20.glEnableVertexAttribArray(pos);
			GLES20.glVertexAttribPointer(pos, 3, GLES20.GL_FLOAT, false, 20, 0);
		}
		int tex = GLES20.glGetAttribLocation(program, "s_texcoord");
		if(tex >= 0)
		{
			GLES20.glEnableVertexAttribArray(tex);
			GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 20, 12);
		}
		

		Modelsize.identity();
		size.x = size.y = size.z = fsize;
		Modelsize.scale(size);
		sha.setFastParameter("alpha", 0.0f, 1);
		sha.setFastParameter("colore", colore.GetValue(), 3);
		for(int i=0; i<txt.length(); i++)
		{
			int index =  txt.charAt(i);
			// The range check keeps index within the loaded slots; skipped characters still take
			// their place in the spacing, because the position uses i.
			if(index >= 32 && index <=125)
			{
				Modelpos.identity();
				// The advance per character is 2 * fsize: with x 5 and fsize 10, the third
				// character (i 2) sits at x 45.
				mpos.x = i * 2 * fsize + x;
				mpos.y = y;
				Modelpos.translate(mpos);
				Modelpos.Multiplies(Modelsize);
				Matrix.multiplyMM(ModelViewProjection.mat, 0, RENDER.ortho.mat, 0, Modelpos.mat, 0);
				sha.setFastParameter("modelMat" , ModelViewProjection.mat, 16);
				lettere[index].enable(0);
				lettere[index].bind(0);
				GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
				lettere[index].unbind(0);
				lettere[index].disable(0);
			}
		}
		
		
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		
		if(pos >= 0)
		{
			GLES20.glDisableVertexAttribArray(pos);
		}
		if(tex >= 0)
		{
			GLES20.glDisableVertexAttribArray(tex);
		}
		sha.disable();
		GLES20.glDisable(GLES20.GL_BLEND);
		// Depth testing is left enabled, whatever state the caller had.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

	}
}
