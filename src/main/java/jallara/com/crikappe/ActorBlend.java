/*
 * Holds one textured mesh surface that is drawn additively, with the depth test on but depth
 * writes off, using matrices the caller fills in beforehand. compareTo orders instances by m_z, so
 * a sorted list draws the lowest m_z first.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

/**
 * Actors that make some blending.
 *
 */
public class ActorBlend implements Comparable{

	// Abstract data --------------------------------------------------------
	
	public Mesh m_mesh=null;       
	public int id_surface=-1;       
	public Texture tex=null;       
	public Shader sha_sun=null;    
	/**
	 * The large default makes an instance whose m_z is never set sort after the others.
	 */
	public float m_z = 100000.0f;       
	
	public mat4 ModelViewProjection=new mat4();   
	public mat4 Modelmatrix=new mat4();             
	public mat4 ModelNormalMatrix=new mat4();  
	
	ActorBlend(){}
	    
	public void Render(float ifps) {
		// A missing shader, texture or mesh skips the draw and leaves GL state untouched.
		if (sha_sun == null)	return;
		if (tex == null)	return;
		if (m_mesh == null)	return;

		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDisable(GLES20.GL_CULL_FACE);
	    GLES20.glEnable(GLES20.GL_BLEND);
	    // ONE,ONE adds colour onto the frame. With depth writes off, blended surfaces do not hide
	    // each other. The end of Render restores depth writes and back-face culling but leaves
	    // depth testing on.
	    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	    GLES20.glDepthMask(false);
	    	
		sha_sun.enable();
		sha_sun.setFastParameter("ModelViewProjectionMatrix", ModelViewProjection.mat, 16);
		sha_sun.setFastParameter("modelMat", Modelmatrix.mat, 16);
		sha_sun.setFastParameter("modelNormalInverse", ModelNormalMatrix.mat, 16);
		sha_sun.setFastParameter("light", RENDER.SUN_pos.GetValue(), 3);
		sha_sun.setFastParameter("ambiente", RENDER.RGBAambiente.GetValue(), 4);
		sha_sun.setFastParameter("color", RENDER.RGBAcolore.GetValue(), 4);

		tex.enable(0);
		tex.bind(0);
		m_mesh.Render(id_surface,sha_sun.GetProgram());
		tex.unbind(0);
		tex.disable(0);
	    	
		sha_sun.disable();

		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
	}

	// Comparable interface --------------------------------------------------
	
	/// Sorting criterium: m_z (lowest first).
	public int compareTo(Object arg0) {
		ActorBlend c0 = (ActorBlend) arg0;
		// Example: this.m_z 5 against another 10 gives -1, so this sorts first; equal values give
		// 0.
		return c0.m_z < m_z ? 1 : c0.m_z > m_z ? -1 : 0;
	}	
	
}
