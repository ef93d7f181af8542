/*
 * A pickup actor drawn as a translucent box, tinted by colore and tagged with an integer kind that
 * callers set and read. Each Render(ifps) frame does four things in order: it moves the actor out
 * of an Emitter while in ACTOR_START_EMITTER, fades its alpha while in ACTOR_COLPITO, draws it
 * with additive blending, and removes it from RENDER once the alpha reaches 0. Collide tests one
 * sphere against another by distance.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class Surprise extends Actor {
	/**
	 * Kinds stored in tipo_sorpresa; this class only stores and returns the value and never
	 * branches on it.
	 */
	public static final int SOPRESA_NONE=0;
	public static final int SOPRESA_SPARO_BLASTER=1;
	public static final int SOPRESA_SPARO_STANDARD=2;
	public static final int SOPRESA_SCUDO=3;
	public static final int SOPRESA_SPARO_BOMBA=4;
	public static final int SOPRESA_MINI_VORTEX_BLASTER=5;
	public static final int SOPRESA_SPARO_MISSILE=6;
	public static final int SOPRESA_SPARO_LAVABLAST=7;
	public static final int SOPRESA_SPARO_PHASER=9;
	public static final int SOPRESA_SPARO_CERCHIO=10;
	private int tipo_sorpresa;
	/**
	 * Sent to the shader as Material; w is the alpha that Render fades, and reaching 0 triggers
	 * removal.
	 */
	private vec4 colore;
	
	
	public Texture tex;
	public Shader sha;
	
	Surprise(){
		m_mesh=GAMELOADER.LoadMesh(R.raw.box_gui);
		tex=GAMELOADER.LoadTex(R.raw.npr,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		sha=GAMELOADER.LoadShader(R.raw.npr_vs, R.raw.npr_fs);
		colore=new vec4();
		colore.set(0.411f, 0.458f, 1.0f, 0.4f);
		SetScale(2.5f);
		SetType(TYPE_SURPRISE);
		tipo_sorpresa=SOPRESA_NONE;

	}
	public void SetTipoSorpresa(int tipo){
		tipo_sorpresa=tipo;
	}
	public int GetTipoSorpresa(){
		return tipo_sorpresa;
	}
	public void SetColor(float r,float g, float b){
		// Alpha is reset to 0.4, so calling this during a fade restarts the fade.
		colore.set(r,g,b,0.4f);
	}
	@Override
	public void onSurfaceCreated() {
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(tex);
		GAMELOADER.AddObj(sha);
	}
	@Override
	public void Render(float ifps, Light lt, int id_sh) {
		
	}
	@Override
	public boolean Collide(vec3 pos,vec3 verso,float radius,vec3 point_res){
		boolean result=false;
		// actors being removed never collide
		if( (GetAction()==ACTOR_COLPITO) || (GetState()==STATUS_MORTO) )	return result;
		tmpv3.set(mpos);
		tmpv3.Sottrai(pos);
		float distance=tmpv3.Length();
		// A hit needs the centres to be no farther apart than mesh radius times scale plus radius.
		// For example, mesh radius 1, scale 2.5 and radius 0.5 give 3.0, so a distance of 2.9
		// hits; point_res then gets mpos minus pos, unnormalized.
		if(distance>(m_mesh.radius*scale_factor+radius)){
			result=false;
		}else{
			if(point_res!=null)	point_res.set(tmpv3);
			result=true;
		}
		return result;
	}
	@Override
	public void Render(float ifps) {
		if( (behavior==ACTOR_NONE) || (state==STATUS_MORTO) )	return;
		m_time+=ifps;
		if(behavior==ACTOR_END_EMITTER){
			behavior=ACTOR_MOVE_BASE;
		}
		if(behavior==ACTOR_START_EMITTER){
			if(behavior_object!=null){
				// move towards the emitter exit, slowing down as it gets closer
				Emitter tar=(Emitter)behavior_object;
				double distance=Math3D.Distance(mpos, tar.m_end_exit );
				vec3 direzione=new vec3();
				mdir.set(tar.m_end_exit);
				mdir.Sottrai(mpos);
				direzione.set(mdir);
				direzione.Normalize();
				// The step is 6*ifps of the remaining distance, so the actor slows as it nears the
				// exit: distance 10 with ifps 0.02 gives a step of 1.2.
				direzione.Multiplies(6.0f*ifps*(float)distance);
				mpos.Add(direzione);
				Modelmatrix.translate(mpos);
				double distance2=Math3D.Distance(mpos, tar.m_end_exit );
				// Ends the approach once within 1 unit, measured before or after the step.
				if( (distance<=1.0) || (distance2<=1.0)){
					behavior=ACTOR_MOVE_BASE;
				}
			}
		}
		// fade out
		if(behavior==ACTOR_COLPITO){
			// Alpha falls by ifps each frame, so starting from 0.4 the fade ends once the ifps
			// values add up to 0.4.
			colore.w=Math3D.clamp(colore.w-(ifps), 0.0f, 1.0f);
		}				
		// Depth test and depth writes are off and blending adds source-alpha-weighted colour, so
		// the box glows over the scene without hiding what is behind it.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST); 
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDepthFunc(GLES20.GL_EQUAL);

		GLES20.glEnable (GLES20.GL_BLEND);
		GLES20.glBlendFunc (GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		GLES20.glDepthMask(false);
		
		PrepareForRender();						
		tex.enable(0);
		tex.bind(0);
		sha.enable();
		sha.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 4*4);									
		sha.setFastParameter("Material", colore.GetValue() ,4);
		sha.setFastParameter("view_position", RENDER.m_player.camera.GetValue(),3);	
		m_mesh.Render(-1,sha.GetProgram());
		sha.disable();
		tex.unbind(0);
		tex.disable(0);
		// Restores the depth, blend and cull state that later draws expect.
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glCullFace (GLES20.GL_BACK);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST); 	
		
		// Removal runs after the draw, so the last frame is drawn at alpha 0.
		if(colore.w<=0.0f){
				SetState(STATUS_MORTO);
				SetAction(ACTOR_NONE,null);
				RENDER.RemoveActor(this);
		}
	}

}
