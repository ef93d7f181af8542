/*
 * Large sphere drawn through a glass shader with a galaxy texture on unit 0 and a cube map on unit
 * 1. The amount of reflection is clamped to 0..1. Resources are loaded in the constructor and
 * registered with GAMELOADER when the surface is created.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

public class ActorScenario extends Actor {

	public Texture tex;
	public Texture tex_cube;
	public Shader sha_cube;
	private float reflaciotn;	
	
	ActorScenario(){
		m_mesh = GAMELOADER.LoadMesh(R.raw.sfera_mesh);
		tex= GAMELOADER.LoadTex(R.raw.galassia_a_tx,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		sha_cube=GAMELOADER.LoadShader(R.raw.glass_vs,R.raw.glass_fs);

		// The loader receives the faces in array order, so this order, not the resource numbering,
		// decides which image fills each face.
		int cube[] = new int[6];
		cube[0] = R.raw.cube_1;
		cube[1] = R.raw.cube_3;
		cube[2] = R.raw.cube_4;
		cube[3] = R.raw.cube_5;
		cube[4] = R.raw.cube_2;
		cube[5] = R.raw.cube_0;
		tex_cube=GAMELOADER.LoadTex(cube,GLES20.GL_TEXTURE_CUBE_MAP,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		to_render=RENDER_RIFLESSIONE;  
		reflaciotn=0.5f;
	}

	public void SetReflaction(float r){
		// Out-of-range values are pinned: 1.7 becomes 1.0 and -0.2 becomes 0.0.
		reflaciotn =  Math3D.clamp(r, 0.0f, 1.0f);
	}
	
	@Override
	public void Render(float ifps) {
		// Fills RENDER.ModelViewProjection and the normal matrices read just below.
		PrepareForRender();
		//Specular
		if (( to_render & RENDER_RIFLESSIONE) ==RENDER_RIFLESSIONE){
			sha_cube.enable();
			sha_cube.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 16);
			sha_cube.setFastParameter("modelMat", Modelmatrix.mat, 16);
			sha_cube.setFastParameter("modelNormalInverse", ModelNormalMatrix.mat, 16);
			sha_cube.setFastParameter("view", RENDER.m_player.camera.GetValue(), 3);	
			sha_cube.setFastParameter("rainbowiness", reflaciotn, 1);	
			tex.enable(0);
			tex.bind(0);
			tex_cube.enable(1);
			tex_cube.bind(1);
			m_mesh.Render(-1,sha_cube.GetProgram());
			tex.unbind(0);
			tex.disable(0);
			tex_cube.unbind(1);
			tex_cube.disable(1);
			sha_cube.disable();
		}
		
	}

	@Override
	public void Render(float ifps, Light lt, int id_s) {
	}

	@Override
	public void onSurfaceCreated() {
		GAMELOADER.AddObj(tex_cube);
		GAMELOADER.AddObj(tex);
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(sha_cube);
	
	}

	@Override
	public boolean Collide(vec3 pos, vec3 verso, float radius, vec3 point_res) {
    	// Nota distanza centri - Raggio oggetto 2 <Raggio oggetto 1
    	tmpv3.set(mpos);
    	tmpv3.Sottrai(pos);
    	// Sphere test: for example, mesh radius 2, scale 3 and other radius 1 give a limit of 7.
    	// On a hit, point_res gets mpos minus pos, the offset from the other centre to this one
    	// rather than a contact point.
    	if (tmpv3.Length() > (m_mesh.radius*scale_factor) + radius) return false;
		if (point_res!=null)point_res.set(tmpv3);
    	return true;
	}

}
