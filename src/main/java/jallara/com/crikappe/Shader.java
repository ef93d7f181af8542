package jallara.com.crikappe;

import android.opengl.GLES20;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * GLSL program made of two raw text resources, a vertex and a fragment shader. GAMELOADER caches
 * it by id_shader (the vertex shader id) and builds it on the GL thread with LoadShader.
 */
public class Shader
{
	public int id_shader;
	private int id_fs;
	private int program;

	public Shader(int id_vs,int id_fs)
	{
		id_shader=id_vs;
		this.id_fs=id_fs;
		program=0;
	}

	/**
	 * Compiles and links a new program in the current GL context. The old id is not deleted: after
	 * a context loss it may name another object. On a compile or link failure the error is logged
	 * and the program is 0, so enable binds nothing and setFastParameter does nothing.
	 * Samplers named tex0, tex1, tex2, ... are set here to texture units 0, 1, 2, ..., the units the
	 * callers pick with Texture.enable(i).
	 */
	public void LoadShader()
	{
		int[] ids={id_shader,id_fs};
		int[] types={GLES20.GL_VERTEX_SHADER,GLES20.GL_FRAGMENT_SHADER};
		int[] sh=new int[2];
		int[] status=new int[1];
		program=0;
		for(int i=0;i<2;i++)
		{
			String src;
			try
			{
				InputStream in=GAMELOADER.m_base.getResources().openRawResource(ids[i]);
				ByteArrayOutputStream out=new ByteArrayOutputStream();
				byte[] buf=new byte[4096];
				int n;
				while((n=in.read(buf))>0)out.write(buf,0,n);
				in.close();
				src=out.toString("UTF-8");
			}
			catch(IOException e)
			{
				Log.e("Shader","cannot read shader 0x"+Integer.toHexString(ids[i]),e);
				if(i==1)GLES20.glDeleteShader(sh[0]);
				return;
			}
			sh[i]=GLES20.glCreateShader(types[i]);
			GLES20.glShaderSource(sh[i],src);
			GLES20.glCompileShader(sh[i]);
			status[0]=0;
			GLES20.glGetShaderiv(sh[i],GLES20.GL_COMPILE_STATUS,status,0);
			if(status[0]==0)
			{
				// The info log may be null (Robolectric).
				Log.e("Shader","compile failed 0x"+Integer.toHexString(ids[i])+": "+GLES20.glGetShaderInfoLog(sh[i]));
				GLES20.glDeleteShader(sh[i]);
				if(i==1)GLES20.glDeleteShader(sh[0]);
				return;
			}
		}
		int p=GLES20.glCreateProgram();
		GLES20.glAttachShader(p,sh[0]);
		GLES20.glAttachShader(p,sh[1]);
		GLES20.glLinkProgram(p);
		// Flagged for deletion; they go with the program.
		GLES20.glDeleteShader(sh[0]);
		GLES20.glDeleteShader(sh[1]);
		status[0]=0;
		GLES20.glGetProgramiv(p,GLES20.GL_LINK_STATUS,status,0);
		if(status[0]==0)
		{
			Log.e("Shader","link failed 0x"+Integer.toHexString(id_shader)+"/0x"+Integer.toHexString(id_fs)+": "+GLES20.glGetProgramInfoLog(p));
			GLES20.glDeleteProgram(p);
			return;
		}
		program=p;
		// Sampler uniforms default to unit 0 and no caller sets them, so units are bound by name.
		GLES20.glUseProgram(program);
		for(int i=0;i<8;i++)
		{
			int loc=GLES20.glGetUniformLocation(program,"tex"+i);
			if(loc>=0)GLES20.glUniform1i(loc,i);
		}
		GLES20.glUseProgram(0);
	}

	public void enable()
	{
		GLES20.glUseProgram(program);
	}

	public void disable()
	{
		GLES20.glUseProgram(0);
	}

	public int GetProgram()
	{
		return program;
	}

	/**
	 * Sets a float uniform of the program in use (enable first). n is 1 for every caller. A name the
	 * program lacks (location -1) is skipped.
	 */
	public void setFastParameter(String name,float v,int n)
	{
		if(program==0)return;
		int loc=GLES20.glGetUniformLocation(program,name);
		if(loc<0)return;
		GLES20.glUniform1f(loc,v);
	}

	/**
	 * Sets a uniform of the program in use by count: 1 float, 2/3/4 a vector from the first n
	 * values, 16 a 4x4 matrix, column-major as in mat4.mat. A name the program lacks is skipped.
	 */
	public void setFastParameter(String name,float[] v,int n)
	{
		if(program==0)return;
		int loc=GLES20.glGetUniformLocation(program,name);
		if(loc<0)return;
		switch(n)
		{
			case 1:  GLES20.glUniform1fv(loc,1,v,0); break;
			case 2:  GLES20.glUniform2fv(loc,1,v,0); break;
			case 3:  GLES20.glUniform3fv(loc,1,v,0); break;
			case 4:  GLES20.glUniform4fv(loc,1,v,0); break;
			case 16: GLES20.glUniformMatrix4fv(loc,1,false,v,0); break;
			default: Log.w("Shader","setFastParameter "+name+": unsupported count "+n);
		}
	}
}
