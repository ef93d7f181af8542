/*
 * Draws one sphere-mesh body with OpenGL ES 2.0, optionally adding a blended ring mesh and a
 * slightly larger blended atmosphere shell. Setters fix position, scale, spin, orbit, type and
 * textures. Render then spins and orbits the body each frame, tests it against RENDER.FRUSTUM,
 * picks a shader by m_type and writes its matrices into the shared RENDER.ModelView and
 * RENDER.ModelViewProjection before drawing. The textures a type binds must be loaded with SetTex
 * before Render, because each type branch uses them directly. onSurfaceCreated passes the meshes,
 * the shaders and any loaded textures to GAMELOADER.AddObj.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class Pianeta {

	
	/**
	 * Values for m_type. Render draws the body only for these three; for any other value,
	 * including the initial -1, it draws at most the ring and the atmosphere.
	 */
	public static final int TYPE_TERRA=1;
	public static final int TYPE_LUNA=2;
	public static final int TYPE_ROCK_ATMOSFERE=3;

	private mat4 m_modeliview;
	private vec3 m_rotation_axis;
	private mat4 m_scale;
	private mat4 m_traslate;
	private mat4 m_rotation;
	private vec3 m_pos;
	private vec3 m_atmospfera_color;
	/**
	 * x, y and z give the orbit offset added to the position, and w is the rate multiplied by
	 * elapsed time. When x and y are both zero, orbiting is off.
	 */
	private vec4 m_orbitpos;
	private vec3 m_tmp_orbitpos;
	private vec3 m_light_pos;
	private vec3 m_light_dir;
	private mat4 m_atmosfere_render;
	private mat4 m_atmosfere_scale;
	private mat4 m_atmosfere_scale2;
	private mat4 m_atmosfere_invtra;
	private mat4 m_tmp;
	
	/**
	 * Also scales both mesh radii for the frustum test in Render.
	 */
	private float m_factor_scale;
	/**
	 * Spin speed, added to m_rotaf times each frame's ifps.
	 */
	private float m_agle_rotation;
	private Mesh m_mesh_sphera;
	private Mesh m_mesh_ring;
	private Shader m_sha;
	private Shader m_sha1;
	private Shader m_sha_volume;
	private Shader m_sha_giove;
	
	private int m_type;
	private Texture m_tex0;
	private Texture m_tex1;
	private Texture m_tex2;
	private Texture m_tex3;
	private Texture m_tex_ring;
	/**
	 * Time summed from ifps. It drives the orbit angle and the Earth shader's btimev, and resets
	 * to zero once it passes 32000.
	 */
	private float m_time_passed;
	/**
	 * Current spin angle in degrees, kept at or below 360 by Render; it starts at 340.
	 */
	private float m_rotaf;
	
	Pianeta() {
		
		
		m_modeliview=new mat4();
		m_rotation_axis=new vec3();
		m_scale=new mat4();
		m_traslate=new mat4();
		m_rotation=new mat4();
		m_pos=new vec3();
		m_atmospfera_color=new vec3();
		m_orbitpos=new vec4();
		m_tmp_orbitpos=new vec3();
		
		m_light_pos=new vec3();
		m_light_dir=new vec3();
		
		m_atmosfere_render=new mat4();
		//scala x 1.02
		m_atmosfere_scale=new mat4();
		m_atmosfere_scale.scale(1.02f, 1.02f, 1.02f);
		m_atmosfere_scale2=new mat4();
		m_atmosfere_scale2.scale(1.0f, 1.0f, 1.0f);
		m_atmosfere_invtra=new mat4();
		m_tmp=new mat4();
		
		m_factor_scale=1.0f;
		m_agle_rotation=0.0f;
				
		// Both meshes and all four shaders load in the constructor for every instance, whichever
		// type it ends up with. Textures come later from SetTex and SetTexRing.
		m_mesh_sphera=GAMELOADER.LoadMesh(R.raw.sfera_mesh);
		m_mesh_ring=GAMELOADER.LoadMesh(R.raw.ring_mesh);
		m_sha= GAMELOADER.LoadShader(R.raw.earth_vs,R.raw.earth_fs);
		m_sha1= GAMELOADER.LoadShader(R.raw.light_vs,R.raw.light_fs);
		m_sha_volume= GAMELOADER.LoadShader(R.raw.atmosfera_vs,R.raw.atmosfera_fs);
		m_sha_giove= GAMELOADER.LoadShader(R.raw.giove_vs,R.raw.giove_fs);
		
		m_type=-1;
		m_tex0=null;
		m_tex1=null;
		m_tex2=null;
		m_tex3=null;
		m_tex_ring=null;
		
		m_time_passed=0;
		m_rotaf=340.0f;
	}
		
	public void onSurfaceCreated(){
		

		// Textures are registered only if they are already loaded, so SetTex and SetTexRing must
		// run before this for them to be passed on.
		GAMELOADER.AddObj(m_mesh_sphera);
		GAMELOADER.AddObj(m_mesh_ring);
		GAMELOADER.AddObj(m_sha);
		GAMELOADER.AddObj(m_sha_volume);
		GAMELOADER.AddObj(m_sha1);
		GAMELOADER.AddObj(m_sha_giove);

		if(m_tex0!=null){
			GAMELOADER.AddObj(m_tex0);
		}
		if(m_tex1!=null){
			GAMELOADER.AddObj(m_tex1);
		}
		if(m_tex2!=null){
			GAMELOADER.AddObj(m_tex2);
		}
		if(m_tex3!=null){
			GAMELOADER.AddObj(m_tex3);
		}
		if(m_tex_ring!=null){
			GAMELOADER.AddObj(m_tex_ring);
		}
		
		
	}
	

	/**
	 * Render takes the position from m_pos each frame.
	 */
	public void SetPosition(vec3 pos){
		m_traslate.translate(pos);
		m_pos.set(pos);
	}
	
	public void SetScaleFactor(float scale){
		m_factor_scale=scale;
		m_scale.scale(scale, scale, scale);
	}
	
	public void SetRotatioStatic(float angle){
		
		// Replaces the current spin angle, and Render keeps adding to it from this value.
		m_rotaf=angle;
		
	}
	
	public void SetRotation(vec3 rot,float angle){
		
		m_agle_rotation=angle;
		// The vector is kept by reference, so later changes the caller makes to rot change the
		// spin axis.
		m_rotation_axis=rot;
		
	}
	
	public void SetAtmosferaColor(vec3 color){
		// Kept by reference. A zero-length colour skips the atmosphere pass in Render.
		m_atmospfera_color=color;
	}
	
	public void SetOrbiting(vec4 orbit){
		// Kept by reference. Example: (10, 0, 0, 0.5) with 4 time units elapsed rotates the offset
		// (10, 0, 0) by 2 through YawRotate, because z is not above zero.
		m_orbitpos=orbit;
	}
	
	
	public void SetType(int tipo){
		m_type=tipo;
	}
	
	public int GetType(){
		return m_type;
	}
	
	/**
	 * An id of 0 leaves that slot unchanged. TYPE_TERRA binds slots 0 to 2, TYPE_LUNA binds slot
	 * 0, and TYPE_ROCK_ATMOSFERE binds slots 0 and 1.
	 */
	void SetTex(int tx0,int tx1,int tx2, int tx3){
		
		if(tx0 != 0){
			m_tex0=GAMELOADER.LoadTex(tx0, GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		}
		
		if(tx1 != 0){
			m_tex1=GAMELOADER.LoadTex(tx1, GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		}
		
		if(tx2 != 0){
			m_tex2=GAMELOADER.LoadTex(tx2, GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		}
		
		if(tx3 != 0){
			m_tex3=GAMELOADER.LoadTex(tx3, GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		}
		
	}
	
	void SetTexRing(int id_ring){
		
		// Once this is set, the ring is drawn after the body on every visible frame.
		m_tex_ring=GAMELOADER.LoadTex(id_ring, GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		
		
	}
	
	void Render(float ifps){
		
		m_time_passed+=ifps;
		
		// The reset makes the orbit angle jump back to its start.
		if(m_time_passed>32000.0f){
			m_time_passed=0.0f;
		}
		
		m_rotaf+=m_agle_rotation*ifps;
		
		// One subtraction is enough while a single frame adds at most 360: for example, 359.9 + 10
		// * 0.016 = 360.06 becomes 0.06.
		if(m_rotaf>360.0f)m_rotaf-=360.0f;
		
		// The model matrix is rotation times scale, with the translation then set from m_pos, so
		// spin and scale act about the body's centre.
		m_rotation.rotate(m_rotation_axis, m_rotaf);
		m_modeliview.set(m_rotation);
		m_modeliview.Multiplies(m_scale);
		m_modeliview.SetPositionOnly(m_pos);
		
		// The orbit offset is rotated by elapsed time times w, using ZawRotate when z is positive
		// and YawRotate otherwise. It is then added to the translation entries, elements 12 to 14
		// of the column-major matrix.
		if(m_orbitpos.x !=0 || m_orbitpos.y != 0 ){
			
			m_tmp_orbitpos.set(m_orbitpos.x,m_orbitpos.y,m_orbitpos.z);
			
			if(m_orbitpos.z>0){
				Math3D.ZawRotate(m_tmp_orbitpos, m_time_passed*m_orbitpos.w);
			}else {
				Math3D.YawRotate(m_tmp_orbitpos, m_time_passed*m_orbitpos.w);
			}
			
			
			m_modeliview.mat[12] += m_tmp_orbitpos.x;
			m_modeliview.mat[13] += m_tmp_orbitpos.y;
			m_modeliview.mat[14] += m_tmp_orbitpos.z;
			
			
		
		}
		
		
		//clip planet .. se si vede almeno una parte rendo o atmosfera o direttamente pianeta
		if(RENDER.FRUSTUM.inside(m_modeliview.position(m_tmp_orbitpos),m_mesh_sphera.radius*m_factor_scale)!=0 || RENDER.FRUSTUM.inside(m_modeliview.position(m_tmp_orbitpos),m_mesh_ring.radius*m_factor_scale)!=0){
		
			//aggiorno luce
			m_light_pos.set(RENDER.SUN_pos);
			
			// m_light_dir is the sun position normalized, and it is the light the Earth and rock
			// shaders receive.
			m_light_dir.set(RENDER.SUN_pos);
			m_light_dir.Normalize();
		 
			
			// Each type branch builds ModelView = view * model and ModelViewProjection =
			// projection * ModelView, since multiplyMM(result, lhs, rhs) computes lhs * rhs. These
			// are shared RENDER matrices, so their contents belong to this planet only until the
			// next object overwrites them.
			if(m_type == TYPE_TERRA){
				
				GLES20.glEnable(GLES20.GL_DEPTH_TEST);
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				
				
				m_tex0.enable(0);
		    	m_tex0.bind(0);
		    	
		    	m_tex1.enable(1);
		    	m_tex1.bind(1);
		    	
		    	m_tex2.enable(2);
		    	m_tex2.bind(2);
				
				
			    m_sha.enable();
			    // Receives the accumulated time, whereas the TYPE_ROCK_ATMOSFERE branch passes
			    // this frame's ifps.
			    m_sha.setFastParameter("btimev", m_time_passed,1);
			    Matrix.multiplyMM(RENDER.ModelView.mat,0, RENDER.view.mat,0, m_modeliview.mat,0);
				Matrix.multiplyMM(RENDER.ModelViewProjection.mat,0, RENDER.prospettive.mat,0, RENDER.ModelView.mat,0);
				
			    // ModelViewMatrix gets the view matrix alone here, and normals are handled through
			    // the separate rotationMatrix.
			    m_sha.setFastParameter("ModelViewMatrix",RENDER.view.mat,16);
			    m_sha.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
			    m_sha.setFastParameter("rotationMatrix",m_rotation.mat,16);
			    
			    m_sha.setFastParameter("lightVec",m_light_dir.GetValue(),3);
			    m_sha.setFastParameter("ambiente",RENDER.RGBAcolore.GetValue(),3);

			    
			    m_mesh_sphera.Render(-1, m_sha.GetProgram());
			    m_sha.disable();
			       
				
			    // Each unit is disabled and unbound after the draw, so later draws do not inherit
			    // these textures.
			    m_tex0.disable(0);
				m_tex0.unbind(0);
				
				m_tex1.disable(1);
				m_tex1.unbind(1);
				
				m_tex2.disable(2);
				m_tex2.unbind(2);
				
			}
			
			if(m_type == TYPE_LUNA){
				
				
				GLES20.glEnable(GLES20.GL_DEPTH_TEST);
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				
				m_tex0.enable(0);
		    	m_tex0.bind(0);
		    	
		    	
			    Matrix.multiplyMM(RENDER.ModelView.mat,0, RENDER.view.mat,0, m_modeliview.mat,0);
				Matrix.multiplyMM(RENDER.ModelViewProjection.mat,0, RENDER.prospettive.mat,0, RENDER.ModelView.mat,0);
				
				
				// The Moon shader gets the negated sun position as its light, unlike the Earth and
				// rock branches, which use the normalized direction.
				m_light_pos.set(RENDER.SUN_pos);
				//inverti
				m_light_pos.x=-m_light_pos.x;
				m_light_pos.y=-m_light_pos.y;
				m_light_pos.z=-m_light_pos.z;
				
				
		    	
				m_sha1.enable();
				m_sha1.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
				m_sha1.setFastParameter("modelMat",m_modeliview.mat,16);
				m_sha1.setFastParameter("modelNormalInverse",m_rotation.mat,16);
				
				m_sha1.setFastParameter("light",m_light_pos.GetValue(),3);
				
				// ambiente and color take four components here, against three in the other
				// shaders.
				m_sha1.setFastParameter("ambiente",RENDER.RGBAambiente.GetValue(),4);
				
				m_sha1.setFastParameter("color",RENDER.RGBAcolore.GetValue(),4);
				
				m_mesh_sphera.Render(-1, m_sha1.GetProgram());
				m_sha1.disable();
				
				
				m_tex0.disable(0);
				m_tex0.unbind(0);
				
			}
			
			//giove
			if(m_type == TYPE_ROCK_ATMOSFERE){
				
				
				GLES20.glEnable(GLES20.GL_DEPTH_TEST);
				GLES20.glEnable(GLES20.GL_CULL_FACE);
				GLES20.glCullFace(GLES20.GL_BACK);
				
				m_tex0.enable(0);
		    	m_tex0.bind(0);
		    	
		    	m_tex1.enable(1);
		    	m_tex1.bind(1);
				
			    m_sha_giove.enable();
			    m_sha_giove.setFastParameter("btimev", ifps,1);
			    Matrix.multiplyMM(RENDER.ModelView.mat,0, RENDER.view.mat,0, m_modeliview.mat,0);
				Matrix.multiplyMM(RENDER.ModelViewProjection.mat,0, RENDER.prospettive.mat,0, RENDER.ModelView.mat,0);
				
			    m_sha_giove.setFastParameter("ModelViewMatrix",RENDER.view.mat,16);
			    m_sha_giove.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
			    m_sha_giove.setFastParameter("rotationMatrix",m_rotation.mat,16);
			    
			    m_sha_giove.setFastParameter("lightVec",m_light_dir.GetValue(),3);
			    m_sha_giove.setFastParameter("ambiente",RENDER.RGBAcolore.GetValue(),3);

			    
			    m_mesh_sphera.Render(-1, m_sha_giove.GetProgram());
			    m_sha_giove.disable();
			       
				
			    m_tex0.disable(0);
				m_tex0.unbind(0);
				
				m_tex1.disable(1);
				m_tex1.unbind(1);
			
			
			}
			
			
			//ring
			if(m_tex_ring != null){
				
				// The ring and atmosphere are blended, so they come after the opaque body has
				// filled the depth buffer.
				RenderRing();
				
			}
			
			
			//atmosfera
			if(m_atmospfera_color.Length()>0.0){
				
		        RenderAtmospfere();
		       
			}
		}
		
	}
	
	
	/**
	 * Draws the sphere mesh scaled by 1.02 around the body with front faces culled, so only the
	 * far side of the shell shows around the planet. It is alpha-blended and does not write depth.
	 */
	private void RenderAtmospfere(){
		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_FRONT);
		
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		GLES20.glDepthMask(false);
		
		
		m_sha_volume.enable();
		
		m_light_pos.set(RENDER.SUN_pos);

		//posizione quasi normale
		m_atmosfere_render.set(m_modeliview);
		m_atmosfere_render.Multiplies(m_atmosfere_scale);
		
		
		// Starts from what RENDER.ModelView last received this frame, from the type branch or
		// RenderRing when they ran. The steps through m_tmp leave the transpose of its inverse in
		// m_atmosfere_invtra.
		m_atmosfere_invtra.set(RENDER.ModelView);
		
		m_atmosfere_invtra.inverse(m_tmp);
		
		m_atmosfere_invtra.identity();
		
		m_tmp.transpose(m_atmosfere_invtra);
		
		
		// ModelViewProjection is reused to hold projection * view only, because the shader
		// receives the scaled model matrix separately as modelMat.
		Matrix.multiplyMM(RENDER.ModelViewProjection.mat,0, RENDER.prospettive.mat,0, RENDER.view.mat,0);
		m_sha_volume.setFastParameter("ViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
		
		Matrix.multiplyMM(RENDER.ModelView.mat,0, RENDER.view.mat,0,m_atmosfere_render.mat,0);
		
		m_sha_volume.setFastParameter("ModelViewMatrix",RENDER.ModelView.mat,16);
		
		m_sha_volume.setFastParameter("modelMat",m_atmosfere_render.mat,16);
		m_sha_volume.setFastParameter("rotationMatrix",m_rotation.mat,16);
		m_sha_volume.setFastParameter("traspinve",m_atmosfere_invtra.mat,16);

		m_sha_volume.setFastParameter("light",m_light_pos.GetValue(),3);
		
		m_sha_volume.setFastParameter("camera",RENDER.m_player.camera.GetValue(),3);
		m_sha_volume.setFastParameter("color",m_atmospfera_color.GetValue(),3);
		
		
		m_mesh_sphera.Render(-1, m_sha_volume.GetProgram());
		
		m_sha_volume.disable();
		
		// Restores depth writes and back-face culling. The depth test is left disabled afterwards,
		// whereas RenderRing leaves it enabled.
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		
	}
	
	/**
	 * Both faces of the ring mesh are drawn. The depth test stays on but depth writes are off, so
	 * the ring is hidden by nearer opaque geometry yet does not hide the atmosphere drawn after
	 * it.
	 */
	private void RenderRing(){
		
		//render ring
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
		
		// Output is src*a + dst*(1-a). With a = 0.5 that is half the ring plus half the background.
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		
		GLES20.glDepthMask(false);
        m_tex_ring.enable(0);
        m_tex_ring.bind(0);
	    
	    //ma mi serve la model view matrix di questo pianeta
	    
	    Matrix.multiplyMM(RENDER.ModelView.mat,0, RENDER.view.mat,0, m_modeliview.mat,0);
		
		Matrix.multiplyMM(RENDER.ModelViewProjection.mat,0, RENDER.prospettive.mat,0, RENDER.ModelView.mat,0);
		
		//aggiorno luce
		m_light_pos.set(RENDER.SUN_pos);
		
		// Uses the same negated sun position and m_sha1 shader as the TYPE_LUNA branch, so the
		// ring is lit like the Moon.
		m_light_pos.x=-m_light_pos.x;
		m_light_pos.y=-m_light_pos.y;
		m_light_pos.z=-m_light_pos.z;
		
		m_sha1.enable();
	    
		m_sha1.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
		
		m_sha1.setFastParameter("modelMat",m_modeliview.mat,16);
		m_sha1.setFastParameter("modelNormalInverse",m_rotation.mat,16);
		
		m_sha1.setFastParameter("light",m_light_pos.GetValue(),3);
		
		m_sha1.setFastParameter("ambiente",RENDER.RGBAambiente.GetValue(),4);
		
		m_sha1.setFastParameter("color",RENDER.RGBAcolore.GetValue(),4);
		
		m_mesh_ring.Render(-1, m_sha1.GetProgram());
		m_sha1.disable();
		
		m_tex_ring.disable(0);
		m_tex_ring.unbind(0);
		
	
		GLES20.glDepthMask(true);
		
		GLES20.glDisable(GLES20.GL_BLEND);
	
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace(GLES20.GL_BACK);
		
		
		
	}
	
	
}
