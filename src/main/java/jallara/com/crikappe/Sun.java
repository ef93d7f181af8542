/*
 * Draws a glowing star as three additive passes of one box mesh with a volume shader, each pass
 * with a smaller light radius and its own colour. Render advances a timer, builds the model matrix
 * from translation and scale, derives the radius and colours from the scale factor and the type,
 * optionally pulses the radius, then issues the passes. Position, scale, type and pulse rate are
 * set beforehand and read on every frame. onSurfaceCreated registers the mesh and the shader with
 * GAMELOADER before they are drawn.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class Sun 
{
	public static final short TYPE_OB = 1;
	public static final short TYPE_A = 0;
	public static final short TYPE_M = 2;
	public static final short TYPE_G = 3;
	public static final short TYPE_F = 4;
	public static final short TYPE_K = 5;

	/**
	 * Colour aliases for the type codes. CalcolateColor branches on these, and any other value,
	 * including the default TYPE_A, falls into its white branch.
	 */
	public static final short TYPE_BLU = TYPE_OB;
	public static final short TYPE_ROSSA = TYPE_M;
	public static final short TYPE_GIALLA = TYPE_G;
	public static final short TYPE_SOLE = TYPE_F;

	private short m_type = TYPE_A;
	
	/**
	 * Recomputed from m_factor_scale at the start of every frame, so a pulse change lasts only one
	 * frame.
	 */
	private float m_radius_light = 1.0f;
	private float m_factor_scale = 1.0f;
	
	private float m_time = 1.0f;
	private float m_pulsar = 0.0f;
	
	private vec4  m_colorb = new vec4();
	private vec4  m_colorc2 = new vec4();
	private vec4  m_colorc1 = new vec4();
	private vec4  m_colorc0 = new vec4();
	private vec4  m_diffuse_light = new vec4();
	private mat4  m_modeliview =  new mat4();
	private mat4  m_scale = new mat4();
	private mat4  m_traslate = new mat4();
	private vec3  m_pos = new vec3();
	/**
	 * Changed only while pulsing; otherwise it keeps its last value.
	 */
	private float m_intesita = 2.4f;
	
	private vec4  c0 = new vec4();
	private vec4  c1 = new vec4();

	private Mesh m_mesh_light_box = GAMELOADER.LoadMesh(R.raw.mesh_box_sun);
	private Shader m_sha_volume = GAMELOADER.LoadShader(R.raw.volume_vs,R.raw.volume_fs);

	Sun()
	{
	}
	
	public void onSurfaceCreated()
	{
		GAMELOADER.AddObj(m_mesh_light_box);
		GAMELOADER.AddObj(m_sha_volume);
	}
	
	public void SetPosition(vec3 pos)
	{
		m_traslate.translate(pos); 
		m_pos.set(pos);
	}
	
	public vec3 GetPosition()
	{
		return m_pos;
	}
	
	public void SetScaleFactor(float scale)
	{
		m_factor_scale = scale;
		m_scale.scale(scale,scale,scale); 
	}
	
	public void SetType(short tipo)
	{
		m_type =  tipo;
	}
	
	public short GetType()
	{
		return m_type;
	}
	
	public void SetPulsar(float pulso)
	{
		m_pulsar  = pulso;
	}
	
	public float GetIntesita()
	{
		return m_intesita;
	}
	
	public void Render(float ifps)
	{
		float a0,a1,invRadius;
		
		m_time += ifps;

		m_modeliview.identity();
		// The model matrix is translation times scale, so the mesh is scaled about its own origin
		// and then moved to the position.
		Matrix.multiplyMM(m_modeliview.mat, 0, m_traslate.mat, 0, m_scale.mat, 0); 
		
		CalcolateColor();
		
		// Without pulsing, the type's diffuse colour is copied into RENDER.RGBAcolore; while
		// pulsing, that colour is not updated.
		if(m_time > 0.0f && m_pulsar > 0.0f)
		{
		    // The radius becomes radius times (1 - cos(m_time * m_pulsar)), so it swings between 0
		    // and twice the base value.
		    m_radius_light -= m_radius_light * (float)Math.cos(m_time * m_pulsar);
	        // The intensity is the absolute radius times 0.002, held within 0 to 2.4.
	        m_intesita = Math3D.clamp((float)Math.abs(m_radius_light * 0.002),0.0f,2.4f);
		}
		else
			RENDER.RGBAcolore.set(m_diffuse_light);



        // Culling front faces draws the box's inner faces, so the volume still shows when the
        // camera is inside it; ONE,ONE adds the three passes together.
        GLES20.glCullFace(GLES20.GL_FRONT);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);
        
		m_sha_volume.enable();
		m_sha_volume.setFastParameter("light",  						m_pos.GetValue(),3);
		m_sha_volume.setFastParameter("camera",   						RENDER.m_player.camera.GetValue(),3);
		m_sha_volume.setFastParameter("modelMat",   					m_modeliview.mat,16);
		m_sha_volume.setFastParameter("ModelViewProjectionMatrix",  	RENDER.prospettive_x_view.mat,16);

		a0 = 0.2f;
		a1 = 1.0f + a0;
		// With a0 0.2 and a1 1.2, sqrt(a1/a0 - 1) is sqrt(5), about 2.236. At scale 1 the radius
		// is about 3.565, so this outer pass gets 2.236 / 3.387 / 7, about 0.094.
		invRadius = (float)Math.sqrt(a1/a0-1.0f) / (m_radius_light * 0.95f) / 7.0f;  
		m_sha_volume.setFastParameter("invRadius",invRadius,1);
		c0.set(m_colorc2);
		// c0 is the colour times 0.24 and c1 the colour times 1.44; lightColor0 receives the
		// brighter c1 and lightColor1 the dimmer c0.
		c0.Multiplies(1.2f*a0);
		c1.set(m_colorc2);
		c1.Multiplies(1.2f*a1);
		m_sha_volume.setFastParameter("lightColor0",c1.GetValue(),4);
		m_sha_volume.setFastParameter("lightColor1",c0.GetValue(),4);

		m_mesh_light_box.Render(-1,m_sha_volume.GetProgram());
		
		// The second pass uses 85 percent of the radius without the division by 7, about 0.738 at
		// scale 1.
		invRadius = (float)Math.sqrt(a1/a0-1.0f) / (m_radius_light * 0.85f);
		m_sha_volume.setFastParameter("invRadius",invRadius,1);
		c0.set(m_colorc1);
		c0.Multiplies(1.2f*a0);
		c1.set(m_colorc1);
		c1.Multiplies(1.2f*a1);
		m_sha_volume.setFastParameter("lightColor0",c1.GetValue(),4);
		m_sha_volume.setFastParameter("lightColor1",c0.GetValue(),4);

		m_mesh_light_box.Render(-1,m_sha_volume.GetProgram());

		// The innermost pass uses half the radius, about 1.254 at scale 1, tinted with m_colorc0.
		invRadius = (float)Math.sqrt(a1/a0-1.0f) / (m_radius_light * 0.5f);
		m_sha_volume.setFastParameter("invRadius",invRadius,1);
		c0.set(m_colorc0);
		c0.Multiplies(1.2f*a0);
		c1.set(m_colorc0);
		c1.Multiplies(1.2f*a1);
		m_sha_volume.setFastParameter("lightColor0",c1.GetValue(),4);
		m_sha_volume.setFastParameter("lightColor1",c0.GetValue(),4);

		m_mesh_light_box.Render(-1,m_sha_volume.GetProgram());

		// After the passes, blending is off, the depth function is LEQUAL and back-face culling is
		// on.
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		m_sha_volume.disable();

		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
	}
	
	private void CalcolateColor()
	{
		// The base radius is proportional to scale: 1.7113181 / 0.48 per unit, about 3.565.
		m_radius_light = (m_factor_scale * 1.7113181f)/0.48f;
		
		if(m_type == TYPE_BLU)
		{
			m_colorb.set(1.0f,1.0f,1.9f,1.0f);
			
			m_colorc2.set(0.0f,0.0f,0.9999f,1.0f);
			m_colorc1.set(0.75f,0.99f,0.99f,1.0f);
			m_colorc0.set(0.99f,0.99f,0.99f,1.0f);
			
			m_diffuse_light.set(1.386f,1.386f,1.7060001f,1.0f);
		}
		else if(m_type == TYPE_ROSSA)
		{
			m_colorb.set(1.0f,0.4549f,0.3843f,1.0f);
			
			m_colorc2.set(0.75f,0.25f,0.1843f,1.0f);
			m_colorc1.set(0.75f,0.7f,0.0f,1.0f);
			m_colorc0.set(0.99f,0.99f,0.99f,1.0f);
			
			m_diffuse_light.set(1.386f,0.6560001f,0.6560001f,1.0f);
		}
		else if(m_type == TYPE_GIALLA)
		{
			m_colorb.set(0.98f,0.98f,0.3921f,1.0f);
			
			m_colorc2.set(0.5f,0.5f,0.2921f,1.0f);
			m_colorc1.set(0.9f,0.9f,0.9f,1.0f);
			m_colorc0.set(0.99f,0.99f,0.99f,1.0f);
			
			m_diffuse_light.set(1.386f,1.386f,1.18f,1.0f);
		}
		else if(m_type == TYPE_SOLE)
		{
			m_colorb.set(0.98f,0.98f,0.72f,1.0f);
			
			m_colorc2.set(1.0f,0.9f,0.7231f,1.0f);
			m_colorc1.set(0.9f,0.9f,0.9f,1.0f);
			m_colorc0.set(0.99f,0.99f,0.99f,1.0f);
			
			m_diffuse_light.set(1.386f,1.386f,1.386f,1.0f);
		}
		else if(m_type == TYPE_K)
		{
			m_colorb.set(0.98f,0.7429f,0.2843f,1.0f);
			
			m_colorc2.set(0.99f,0.7529f,0.3843f,1.0f);
			m_colorc1.set(0.9f,0.9f,0.9f,1.0f);
			m_colorc0.set(0.99f,0.99f,0.99f,1.0f);
			
			m_diffuse_light.set(1.386f,0.6560001f,0.6560001f,1.0f);
		}
		else
		{
			m_colorb.set(0.95f,0.95f,0.95f,1.0f);
			
			m_colorc2.set(0.99f,0.99f,0.99f,1.0f);
			m_colorc1.set(0.9f,0.9f,0.9f,1.0f);
			m_colorc0.set(0.99f,0.99f,0.99f,1.0f);
			m_diffuse_light.set(1.386f,1.386f,1.386f,1.0f);
		}
	}
}
