/*
 * Actor that opens a portal mesh that grows and then shrinks, and hands another actor through it.
 * StartEmiter places and orients the portal and registers the actor. Each Render(ifps) then
 * advances a timer and grows the scale for the first 1.5 of summed ifps. Once, it gives the actor
 * ACTOR_START_EMITTER with the exit direction and position, then shrinks the scale and sends
 * ACTOR_END_EMITTER when the scale reaches 0. The lit render overload draws nothing, and Collide
 * always returns false.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class Emitter extends Actor {

	Emitter()
	{
		super();
		m_mesh = GAMELOADER.LoadMesh(R.raw.emiter_mesh);
		m_sha_hole = GAMELOADER.LoadShader(R.raw.water_vs, R.raw.water_fs);
		m_tex0 = GAMELOADER.LoadTex(R.raw.clouds_b, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		m_tex1 = GAMELOADER.LoadTex(R.raw.water_normal, GLES20.GL_TEXTURE_2D, Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		
		m_time_start = 0;
		m_is_partito = false;
		m_scale_factor = 0;
		m_actor = null;
		m_scale_factor_start = 0;
		m_fuoco_emiter = false;
		m_is_to_render = true;
		m_dir_normal = new vec3();
		
		m_end_exit = new vec3();
		// A fixed matrix built from a translation by 0.5 and a scale of 0.01, sent to the shader
		// as TextureMatrix.
		TextureMatrix = new mat4();
		mat4 tra = new mat4();
		tra.translate(new vec3(0.5f,0.5f,0.5f));
		mat4 sca = new mat4();
		sca.scale(0.01f, 0.01f, 0.01f);
		
		TextureMatrix.Multiplies(tra);
		TextureMatrix.Multiplies(sca);
	
	}
	
	@Override
	public void onSurfaceCreated()
	{
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(m_sha_hole);
		GAMELOADER.AddObj(m_tex0);
		GAMELOADER.AddObj(m_tex1);
		suono = GAMELOADER.MUSICA.LoadSound(R.raw.emiter_mp3);
	}
	
	public void StartEmiter(vec3 pos, vec3 dir_emiter, Actor actor)
	{
		// Calls are ignored while a run is in progress, so a second start cannot move the emitter
		// or swap the actor mid-run.
		if(m_is_partito == false)
		{
			m_time_start = 0;
			m_is_partito = true;
			m_fuoco_emiter = false;
			this.SetPosition(pos);
			m_actor = actor;
			m_end_exit.set(dir_emiter);
			// m_dir_normal becomes a point one unit from pos toward dir_emiter; it serves as the
			// orientation target here and as the actor's direction later.
			m_dir_normal.set(dir_emiter);
			m_dir_normal.Sottrai(pos);
			m_dir_normal.Normalize();
			m_dir_normal.Add(pos);
			
			SetPosition(pos);
			Math3D.GetTargetDirection(Modelmatrix, pos, m_dir_normal);		
			// The scale is 0 at construction and after every finished run, so the portal grows
			// from nothing.
			this.SetScale(m_scale_factor);
			m_scale_factor_start = 0;
			
			if(m_actor != null)
			{
				m_actor.SetState(Actor.STATUS_NATO);
				RENDER.AddActor(m_actor);
			}
		}
	}
		
	private Shader m_sha_hole = null;
	private Texture m_tex0 = null; 
	private Texture m_tex1 = null;
	private mat4 TextureMatrix;
	private float m_time_start;
	private boolean m_is_partito;
	float m_scale_factor = 0;
	private Actor m_actor = null;
	float m_scale_factor_start = 0;
	private boolean m_fuoco_emiter = false;
	private boolean m_is_to_render = true;
	public vec3 m_dir_normal;
	public vec3 m_end_exit;
	private Suono suono;
	
	@Override
	public void Render(float ifps, Light lt, int id_state)
	{
		//NULLA
	}
	@Override
	public void Render(float ifps)
	{	
		if(m_is_partito == true)
		{
			m_time_start += ifps;
			if(m_time_start > 1.5f)
			{
				// m_fuoco_emiter makes this hand-over run once per start, even though the branch
				// runs on every frame after 1.5.
				if(m_actor!=null && m_fuoco_emiter==false)
				{
					m_actor.SetAction(Actor.ACTOR_START_EMITTER, this);
					m_actor.SetDir(m_dir_normal);
					m_actor.SetPosition(mpos);
					suono.Play();
					m_scale_factor_start = m_mesh.radius / 2.0f;
					m_fuoco_emiter = true;
				}
				m_scale_factor -= ifps;
				m_scale_factor_start -= ifps *12;
			} 
			else
			{
				m_scale_factor += ifps;
			}
			
			// The scale rises by ifps to about 1.5 by the switch (never above 4), then falls by
			// ifps. Clamping at 0 lets it reach exactly 0, which ends the run about 1.5 later.
			m_scale_factor = Math3D.clamp(m_scale_factor, 0, 4);
			m_scale_factor_start = Math3D.clamp(m_scale_factor_start, 0, m_mesh.radius / 2.0f);
		
			if(m_scale_factor == 0)
			{
				if(m_actor!=null)
				{
					m_actor.SetAction(Actor.ACTOR_END_EMITTER, this);
				}
				m_is_partito = false;
			} 
			else
			{
				SetScale(m_scale_factor);
				// Culled against the mesh radius scaled by the current scale; not drawn while
				// SetIsRenderable(false) holds.
				if(m_is_to_render && RENDER.FRUSTUM.inside(mpos, m_mesh.radius * scale_factor) == 1)
				{
					PrepareForRender();
					//BUFFER
					GLES20.glEnable(GLES20.GL_DEPTH_TEST);
					// Culling is off so both faces of the portal are drawn; the state is restored
					// below, leaving depth test disabled and back-face culling on.
					GLES20.glDisable(GLES20.GL_CULL_FACE);
					GLES20.glEnable(GLES20.GL_BLEND);
					GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
					GLES20.glDepthMask(false);
					
					//TEXTURE
					m_tex0.enable(0);
					m_tex0.bind(0);
			
					m_tex1.enable(1);
					m_tex1.bind(1);
					
					//RENDER
					m_sha_hole.enable();
					m_sha_hole.setFastParameter("alpha", 1.0f, 1);
					m_sha_hole.setFastParameter("camera", RENDER.m_player.camera.GetValue(), 3);
					m_sha_hole.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
					m_sha_hole.setFastParameter("TextureMatrix", this.TextureMatrix.mat, 16);
					m_sha_hole.setFastParameter("rotationMatrix", this.ModelNormalMatrix.mat, 16);
					// time0 is the elapsed run time, which each StartEmiter resets to 0.
					m_sha_hole.setFastParameter("time0", m_time_start, 1);
					m_mesh.Render(-1, m_sha_hole.GetProgram());
					
					m_sha_hole.disable();
					m_tex0.disable(0);
					m_tex1.disable(1);
					
					GLES20.glDepthMask(true);
					GLES20.glDisable(GLES20.GL_BLEND);
					GLES20.glDepthFunc(GLES20.GL_LEQUAL);
					GLES20.glEnable(GLES20.GL_CULL_FACE);
					GLES20.glCullFace(GLES20.GL_BACK);
					GLES20.glDisable(GLES20.GL_DEPTH_TEST);
				}
			}
		}
	}
	public boolean IsStarted()
	{
		return m_is_partito == true;
	}


	@Override
	public boolean Collide(vec3 pos, vec3 verso, float radius, vec3 point_res) 
	{
		return false;
	}
	
	public void SetIsRenderable(boolean torender)
	{
		m_is_to_render = torender;		
	}
	
}
