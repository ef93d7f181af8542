/*
 * Draws a sphere mesh scaled by 20 with a glass shader that samples a 2D texture on unit 0 and a
 * cube map on unit 1. Resources are loaded in the constructor and registered with GAMELOADER in
 * onSurfaceCreated.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class TestActor {
	public Mesh m_mesh;
	public Texture tex,tex_cube;
	public Shader sha_cube;
	public mat4 ModelViewProjection;
	public mat4 Modelmatrix,ModelNormalMatrix;

	TestActor(){
		ModelViewProjection=new mat4();
		Modelmatrix=new mat4();
		ModelNormalMatrix=new mat4();
		m_mesh=GAMELOADER.LoadMesh(R.raw.sfera_mesh);
		tex=GAMELOADER.LoadTex(R.raw.metal_a_tx,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
		sha_cube=GAMELOADER.LoadShader(R.raw.glass_vs, R.raw.glass_fs);
		// The face order matches Texture.set, which assigns the entries to +X, -X, +Y, -Y, +Z, -Z.
		int[] tmp_idx ={ R.raw.cube_1,R.raw.cube_3,R.raw.cube_4,R.raw.cube_5,R.raw.cube_2,R.raw.cube_0};
		tex_cube=GAMELOADER.LoadTex(tmp_idx,GLES20.GL_TEXTURE_CUBE_MAP,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
	}
	public void onSurfaceCreated(){
		GAMELOADER.AddObj(tex_cube);
		GAMELOADER.AddObj(tex);
		GAMELOADER.AddObj(m_mesh);
		GAMELOADER.AddObj(sha_cube);
	}
	public  void Render(float ifps){
		Modelmatrix.scale(20.0f, 20.0f, 20.0f);
		// Writes ModelView = view × model and then ModelViewProjection into RENDER's shared
		// matrices, overwriting what earlier draws left there.
		Matrix.multiplyMM(RENDER.ModelView.mat, 0, RENDER.view.mat, 0, Modelmatrix.mat, 0); 									
		Matrix.multiplyMM(RENDER.ModelViewProjection.mat, 0, RENDER.prospettive.mat, 0, RENDER.ModelView.mat, 0);
		Modelmatrix.rotation(ModelNormalMatrix);
		sha_cube.enable();
		sha_cube.setFastParameter("ModelViewProjectionMatrix", RENDER.ModelViewProjection.mat, 4*4);						
		sha_cube.setFastParameter("modelMat", Modelmatrix.mat, 4*4);						
		sha_cube.setFastParameter("modelNormalInverse",ModelNormalMatrix.mat,4*4);
		sha_cube.setFastParameter("view",RENDER.m_player.camera.GetValue(),3);						
		sha_cube.setFastParameter("rainbowiness",0.5f,1);
		tex.enable(0);
		tex.bind(0);
		// enable selects the unit before bind, because bind acts on whichever unit is active.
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
