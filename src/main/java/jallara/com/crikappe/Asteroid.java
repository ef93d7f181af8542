/*
 * Textured rock that spins each frame about a set axis on top of a fixed orientation.
 * Render(float) builds the model matrix, writes the shared RENDER matrices, culls against the
 * frustum and draws a lit base pass. Render with a Light then adds one light's contribution over
 * the same pixels, reusing the model matrix kept from that base pass, so it must follow
 * Render(float) in the same frame. SetMesh and SetTex must come before onSurfaceCreated so their
 * objects get registered, and before Render, which uses them without null checks.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

/**
 * Asteroide con due rotazioni: una statica e una continua attorno a un asse.
 */

public class Asteroid extends Actor {
		
	private float      m_time_passed;
	private mat4 	   m_equator=new mat4();
	private float      m_rotaf;
	/**
	 * Spin rate: angle added per unit of ifps, wrapped at 360.
	 */
	private float      m_agle_rotation;
	private vec3 	   m_rotation_axis=new vec3();
	private mat4 	   m_rotation_static=new mat4();
	/**
	 * Full model matrix from the last Render(float), reused by the light pass.
	 */
	private mat4	   m_model=new mat4();
	private mat4	   m_gira2=new mat4();
	
	private Texture tex = null;	
	private Texture tex_bump = null;
	private Shader sha_sun = null;
	private Shader sha_bump = null;
	
	Asteroid(){
		sha_sun=GAMELOADER.LoadShader(R.raw.light_vs,R.raw.light_fs);
		sha_bump=GAMELOADER.LoadShader(R.raw.bump_vs,R.raw.bump_fs);
		this.SetType(TYPE_ASTEORID);
	}
	
	/**
	 * angle is a rate, not a fixed angle: Render adds ifps*angle to the spin each frame.
	 */
	public void SetRotation(vec3 rot,float angle){
			m_agle_rotation=angle;
			m_rotation_axis.set(rot);
	}
	
	/**
	 * The length of rot serves as the rotation angle, so (0,3,0) gives angle 3 about that vector.
	 */
	public void SetRotationStatic(vec3 rot){
		// Preposto usare rotazione con quanto rot Length
		m_rotation_static.rotate(rot,rot.Length());
	}	
		
	/**
	 * Both must be set before Render, which binds tex with no null check; tex_bump is only
	 * registered.
	 */
	public void SetTex(int idr,int idr_bump){
		tex= GAMELOADER.LoadTex(idr,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		tex_bump= GAMELOADER.LoadTex(idr_bump,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	
	public void SetMesh(int idrm){
		m_mesh = GAMELOADER.LoadMesh(idrm);
	}
	
	@Override
	public void onSurfaceCreated() {
		if (tex!=null)GAMELOADER.AddObj(tex);
		if (tex_bump!=null)GAMELOADER.AddObj(tex_bump);
		if (m_mesh!=null)GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(sha_sun);
		GAMELOADER.AddObj(sha_bump);
	}

	@Override
	public void Render(float ifps) {
		// Accumulate elapsed time, wrap after 32000
		m_time_passed+=ifps;
        // Example: 31990 + 20 passes 32000 and resets to 0 instead of carrying the remainder.
        if (m_time_passed>32*1000)m_time_passed=0;	
        
        // Rotate again m_rotaf can be rotate 360 operation
		m_rotaf+=ifps*m_agle_rotation;
		// One turn is removed per frame: 350 + 20 gives 370, which is stored as 10.
		if (m_rotaf > 360.0f) m_rotaf -= 360.0f;
		// Rotate around the rotation axis
		m_equator.rotate(m_rotation_axis,m_rotaf);
		// System transform of rotation
		m_model.identity();
		tmp.identity();
		// m_model starts as a copy of Modelmatrix, so the position stays outside the spin and
		// scale factors.
		m_model.set(Modelmatrix);
		
		// model = Modelmatrix * (scale * static rotation * axis rotation)
		m_gira2.set(matrixscale);
		// The product order follows the formula above; swapping factors changes which rotation is
		// applied in the other's frame.
		m_gira2.Multiplies(m_rotation_static);
		m_gira2.Multiplies(m_equator);
		m_model.Multiplies(m_gira2);
		
		//matrix for ModelViewProjection lighting
		Matrix.multiplyMM(RENDER.ModelView.mat, 0, RENDER.view.mat, 0, m_model.mat, 0);	           
		Matrix.multiplyMM(RENDER.ModelViewProjection.mat, 0, RENDER.prospettive.mat, 0, RENDER.ModelView.mat, 0);
		
	    //matrix for normal lighting
	    m_model.rotation(ModelNormalMatrix);
		
	    // Skip if not inside the frustum
	    if (RENDER.FRUSTUM.inside(mpos,m_mesh.radius*scale_factor)!=1) return;
	    // Reached only when FRUSTUM.inside returned 1 for mpos and the scaled radius. The spin and
	    // m_model were already updated above, so an off-screen asteroid keeps turning.
	    num_render=0;

	    // Normal solid rendering
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// Opaque pass with depth writes on; the light pass's EQUAL depth test depends on the
		// depths written here.
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
		tex.enable(0);
		tex.bind(0);
		sha_sun.enable();
		sha_sun.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
		sha_sun.setFastParameter("modelMat", m_model.mat, 16);
		sha_sun.setFastParameter("modelNormalInverse", ModelNormalMatrix.mat, 16);
		sha_sun.setFastParameter("light", RENDER.SUN_pos.GetValue(), 3);
		sha_sun.setFastParameter("ambiente", RENDER.RGBAambiente.GetValue(), 4);
		sha_sun.setFastParameter("color", RENDER.RGBAcolore.GetValue(), 4);
		// The base pass passes -1 as the surface index, while the light pass passes id_s.
		m_mesh.Render(-1,sha_sun.GetProgram());
		sha_sun.disable();
		tex.unbind(0);
		tex.disable(0);
		
	}

	@Override
	public void Render(float ifps, Light lt, int id_s) {
		
		// EQUAL with depth writes off lets this pass touch only pixels whose depth the base pass
		// wrote, and ONE,ONE adds this light on top of them.
		GLES20.glDepthFunc(GLES20.GL_EQUAL);
	    GLES20.glEnable(GLES20.GL_BLEND);
	    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
	    GLES20.glDepthMask(false);
	 
	    //matrix for ModelViewProjection lighting
	    Matrix.multiplyMM(RENDER.ModelView.mat, 0, RENDER.view.mat, 0, m_model.mat, 0);	           
	    // Recomputed because other actors may have overwritten the shared RENDER matrices since
	    // the base pass; m_model itself is not rebuilt.
	    Matrix.multiplyMM(RENDER.ModelViewProjection.mat, 0, RENDER.prospettive.mat, 0, RENDER.ModelView.mat, 0);
	      
	    //matrix for normal lighting
	    m_model.rotation(ModelNormalMatrix);
		      
	    GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);

		tex.enable(0);
		tex.bind(0);
		sha_sun.enable();
		sha_sun.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
		sha_sun.setFastParameter("modelMat", m_model.mat, 16);
		sha_sun.setFastParameter("modelNormalInverse", ModelNormalMatrix.mat, 16);
		
		// Light values come from lt instead of the RENDER sun used in the base pass.
		sha_sun.setFastParameter("light", lt.GetPos().GetValue(), 3);
		sha_sun.setFastParameter("ambiente", lt.GetAmbient().GetValue(), 4);
		sha_sun.setFastParameter("color", lt.GetColor().GetValue(), 4);
			    
		m_mesh.Render(id_s,sha_sun.GetProgram());
		sha_sun.disable();
		tex.unbind(0);			    
		tex.disable(0);
			    
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		// Putting back LEQUAL, depth writes and no blending keeps this pass from affecting later
		// draws.
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		
	}

	@Override
	public boolean Collide(vec3 pos, vec3 verso, float radius, vec3 point_res) {
    	// Nota distanza centri - Raggio oggetto 2 <Raggio oggetto 1
    	tmpv3.set(mpos);
    	tmpv3.Sottrai(pos);
    	// Same sphere test as ActorScenario; point_res gets the offset from pos to this asteroid's
    	// centre.
    	if (tmpv3.Length() > (m_mesh.radius*scale_factor) + radius) return false;
		if (point_res!=null)point_res.set(tmpv3);
    	return true;
	}
	
}
