/*
 * Implements an enemy actor: the constructor loads its mesh, an optional collision mesh, textures
 * and shaders through GAMELOADER, and onSurfaceCreated registers them with it again. Render draws
 * the base pass per surface, sending surfaces flagged as blended to RENDER.m_actor_blend, and
 * later draws the shield, erosion, explosion and particle effects chosen by the to_render flags.
 * The light-taking Render adds one light's bump-mapped contribution over a surface already drawn.
 * SetAction either places a shield where a shot landed or, once life reaches zero, switches the
 * actor to the explosion effects; when the explosion stops the actor removes itself from RENDER.
 * Collide tests a shot against surface 0 of the collision mesh.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.util.Vector;

public class Monster extends Actor
{
  public Mesh m_mesh_collider;	
  public Texture tex;
  public Shader sha_sun;
  private Texture tex_bump;
  private Shader sha_bump; 
  public Effetti_Erosione erosione;
  public Effetti_Scudo scudo;
  public Effetti_Esplosione esplo;
  private Frustum frust_sparo;
  private mat4 mod,pro;
  private vec3 p1,p2,p3,py0,py1,tverso;
  private Vector<Texture> m_textures;
  public ParticelleEsplosione parti;
  /**
   * Indexed by surface number in Render, so the drawn mesh must have at most 64 surfaces.
   */
  private boolean blendsurfid[];

  /**
   * Starts with only RENDER_BASE set, 100 life, and 10 points per hit and 10000 on death.
   */
  Monster()
  {
    m_mesh=GAMELOADER.LoadMesh(R.raw.mostro1_mesh);
    m_mesh_collider=GAMELOADER.LoadMesh(R.raw.mostro_colloder);
    tex=GAMELOADER.LoadTex(R.raw.ufo,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
    sha_sun=GAMELOADER.LoadShader(R.raw.light_vs,R.raw.light_fs);
    tex_bump=GAMELOADER.LoadTex(R.raw.alien_tx_bump,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST);
    sha_sun=GAMELOADER.LoadShader(R.raw.light_vs,R.raw.light_fs);
    sha_bump=GAMELOADER.LoadShader(R.raw.bump_vs,R.raw.bump_fs);
    erosione=new Effetti_Erosione(); 
    scudo=new Effetti_Scudo(10,Effetti_Scudo.NORMAL);
    esplo=new Effetti_Esplosione();
    SetType(TYPE_UFO_NEMICO);
    to_render=0;
    SetVita(100);
    SetScoreColpito(10);
    SetScoreMorto(10000);
    behavior=ACTOR_MOVE_BASE;
    frust_sparo=new Frustum();
    mod=new mat4();
    pro=new mat4();
    p1=new vec3();
    p2=new vec3();
    p3=new vec3();
    py0=new vec3();
    py1=new vec3();
    tverso=new vec3();
    m_textures=new Vector<Texture>();
    parti=new ParticelleEsplosione(20);
    parti.SetMaxParticellaSize(30);
    to_render=to_render | RENDER_BASE;
    blendsurfid=new boolean[64];
    for(int i=0;i<64;i++)
      blendsurfid[i]=false;
  }

  public void SetIdSurfaceBlend( int id_s , boolean b )
  {
    // Only ids 0..63 are stored; any other id is ignored.
    if(id_s>=0 && id_s<64)
      blendsurfid[id_s]=b;
  }

  public void SetIdMesh(int id_r)
  {
    m_mesh=GAMELOADER.LoadMesh(id_r);
  }

  /**
   * An id of 0 or less drops the collision mesh, and Collide then always returns false.
   */
  public void SetIdMeshCollider(int id_r)
  {
    if(id_r>0)
      m_mesh_collider=GAMELOADER.LoadMesh(id_r);
    else
      m_mesh_collider=null;
  }

  /**
   * Runs after the GL surface is created; textures added with SetMeshTextureByName are registered
   * too, skipping null entries.
   */
  @Override
  public void onSurfaceCreated()
  {
    erosione.onSurfaceCreated();
    scudo.onSurfaceCreated();
    esplo.onSurfaceCreated();
    parti.onSurfaceCreated();
    GAMELOADER.AddObj(m_mesh);
    GAMELOADER.AddObj(tex);
    GAMELOADER.AddObj(sha_sun);
    GAMELOADER.AddObj(tex_bump);
    GAMELOADER.AddObj(sha_bump);
    if(m_mesh_collider!=null)
     GAMELOADER.AddObj(m_mesh_collider);
    for(int i=0;i<m_textures.size();i++)
    {
      if(m_textures.get(i)!=null)
       GAMELOADER.AddObj(m_textures.get(i));
    }
  }

  /**
   * The surface name is not used: textures are appended, so the n-th call supplies the texture for
   * surface n, and surfaces without one fall back to tex.
   */
  public void SetMeshTextureByName(String name_surface,int id_resource)
  {
    // da implementare
    m_textures.add(GAMELOADER.LoadTex(id_resource,GLES20.GL_TEXTURE_2D,Texture.RGB | Texture.LINEAR_MIPMAP_NEAREST));
  }

  @Override
  public void Render(float ifps)
  {
    if(behavior==ACTOR_NONE || state==STATUS_MORTO )
      return;
    
    m_time+=ifps;
    PrepareForRender();
    
    // Culls by bounding sphere: the mesh radius is scaled by scale_factor so that it matches the
    // scaled model.
    if((RENDER.FRUSTUM.inside(mpos, m_mesh.radius * scale_factor) != 0))
    {
      num_render=0;
      if((to_render & RENDER_BASE) == RENDER_BASE)
      {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);  
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_BACK);
        Shader shd=sha_sun;
        shd.enable();
        shd.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
        shd.setFastParameter("modelMat",Modelmatrix.mat,16);
        shd.setFastParameter("modelNormalInverse",ModelNormalMatrix.mat,16);
        shd.setFastParameter("light",RENDER.SUN_pos.GetValue(),3);
        shd.setFastParameter("ambiente",RENDER.RGBAambiente.GetValue(),4);
        shd.setFastParameter("color",RENDER.RGBAcolore.GetValue(),4);
        Texture t;
        for(int i=0;i<m_mesh.surfaces.size();i++)
        {
          t=null;
          if(m_textures.size()>i)
           t=m_textures.get(i);
          if(t==null)
           t=tex;
          t.enable(0);
          t.bind(0);
          // Blended surfaces are not drawn here; a copy of the matrices, shader and texture is
          // queued with its camera distance in m_z so they can be drawn later.
          if(blendsurfid[i]==true)
          {
            ActorBlend acb=new ActorBlend();
            vec3 p1=new vec3();
            // The surface centre is taken to world space before its distance to the camera is
            // measured.
            Modelmatrix.Multiplies(p1,m_mesh.GetSurface(i).center);
            acb.m_z=(float)Math3D.Distance(p1, RENDER.m_player.camera);
            acb.m_mesh=m_mesh;
            acb.sha_sun=shd;
            acb.id_surface=i;
            acb.Modelmatrix.set(Modelmatrix);
            acb.ModelNormalMatrix.set(ModelNormalMatrix);
            acb.ModelViewProjection.set(RENDER.ModelViewProjection);
            acb.tex=t;
            RENDER.m_actor_blend.add(acb);
          }
          else
           m_mesh.Render(i,shd.GetProgram());
          t.unbind(0);
          t.disable(0);
        } // ciclo surfaces
        shd.disable(); 
      }
      // The shield is drawn only while the action is ACTOR_COLPITO, and the erosion, explosion and
      // particles only once SetAction has set RENDER_EROSIONE.
      if(behavior==ACTOR_COLPITO)
       RenderMaterialSCUDO(ifps);
      if((to_render & RENDER_EROSIONE)== RENDER_EROSIONE)
      {
        RenderMaterialEROSIONE(ifps);
        RenderMaterialESPLOSIONE(ifps);
        if(!parti.IsFinish())
        {
          parti.SetSystemPosition(mpos);
          parti.Render(ifps);
        }
      }
    }
  } // end render

  public void RenderMaterialEROSIONE(float ifps)
  {
    PrepareForRender();
    erosione.SetMesh(m_mesh,m_mesh.radius);
    erosione.Update(ifps/2,RENDER.ModelViewProjection);
    erosione.Render();
  }

  /**
   * Once the explosion is not running, the actor marks itself dead and leaves the render list, so
   * Render and Collide stop handling it.
   */
  public void RenderMaterialESPLOSIONE(float ifps)
  {
    if(!esplo.IsStarted())
    {
      SetState(STATUS_MORTO);
      SetAction(ACTOR_NONE,null);
      RENDER.RemoveActor(this);
    }
    else
    {
      PrepareForRender();
      esplo.Update(ifps/2);
      esplo.Render();
    }
  }

  /**
   * Additive light pass for surface id_s: depth test EQUAL with writes off only touches pixels the
   * base pass already wrote for this surface, and ONE, ONE blending adds this light on top. The
   * depth and blend state is set back to LEQUAL with writes on at the end.
   */
  @Override
  public void Render(float ifps,Light lt,int id_s)
  {
    PrepareForRender();
    GLES20.glDepthFunc(GLES20.GL_EQUAL);
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_ONE,GLES20.GL_ONE);
    GLES20.glDepthMask(false);

    Shader shd=sha_bump;
    shd.enable();
    shd.setFastParameter("ModelViewProjectionMatrix",RENDER.ModelViewProjection.mat,16);
    shd.setFastParameter("modelMat",Modelmatrix.mat,16);
    shd.setFastParameter("modelNormal",ModelNormalMatrix.mat,16);
    shd.setFastParameter("modelNormalInverse",ModelNormalMatrixInverse.mat,16);
    shd.setFastParameter("light",lt.GetPos().GetValue(),3);
    shd.setFastParameter("camera",RENDER.m_player.camera.GetValue(),3);
    shd.setFastParameter("ambiente",lt.GetAmbient().GetValue(),4);
    shd.setFastParameter("color",lt.GetColor().GetValue(),4);
    // The shader gets the reciprocal of the light radius, so a radius of 0 would make this
    // infinite.
    float invRadius=1.0f/lt.GetRadius();
    float mreflation=1.0f/1.0f;
    shd.setFastParameter("invRadius",invRadius,1);
    shd.setFastParameter("reflaction",mreflation,1);
    Texture t=null;
    if(m_textures.size()>id_s)
     t=m_textures.get(id_s);
    if(t==null)
     t=tex;
    t.enable(0);
    t.bind(0);
    tex_bump.enable(1);
    tex_bump.bind(1);
    m_mesh.Render(id_s,shd.GetProgram());
    t.unbind(0);
    t.disable(0);

    tex_bump.unbind(1);
    tex_bump.disable(1);

    shd.disable();
    GLES20.glDepthMask(true);
    GLES20.glDisable(GLES20.GL_BLEND);
    GLES20.glDepthFunc(GLES20.GL_LEQUAL);
  } // end render light

  /**
   * For action 5 the actor either starts exploding when life is 0 or less, or, with life left,
   * needs o to be a Colpo for positioning the shield.
   */
  @Override
  public void SetAction(int a, Object o)
  {
    behavior=a;
    behavior_object=o;

    if(a==5)
    {
      if(GetVita()<=0)
      {
        behavior=ACTOR_ESPLOSION;
        // Turning off RENDER_BASE and on RENDER_EROSIONE makes Render skip the textured mesh and
        // draw the erosion, explosion and particles instead.
        to_render=to_render & (~RENDER_BASE);
        to_render=to_render & (~RENDER_COLPITO);
        to_render=to_render | RENDER_EROSIONE;
        parti.SetSize(m_mesh.radius);
        parti.SetSystemPosition(mpos);
        parti.Start();
        erosione.Start();
        esplo.SetMoltiplicatoreEspasione(0.1f);
        esplo.StartEsplosione(Modelmatrix,m_mesh.radius/2);
      }
      else
      {
       Scudo s=scudo.GetUnoScudo();
       Colpo cop=((Colpo)o);
       mat4 scale=new mat4();
       // The shield is scaled to twice the shot radius, its diameter.
       float factor=cop.radius*2;
       scale.scale(factor,factor,factor);
       mat4 ttt=new mat4();
       vec3 pos_pro=new vec3(cop.pos);
       // This scales the shot's own verso in place by 10; pos_pro is then a point along the shot
       // direction used to aim the shield.
       cop.verso.Multiplies(10);
       pos_pro.Add(cop.verso);
       Math3D.GetTargetDirection(ttt,cop.pos,pos_pro);
       ttt.Multiplies(scale);
       s.Reset();
       s.modelmat.set(ttt);
      }
    }
  }

  public void RenderMaterialSCUDO(float ifps)
  {
    scudo.Update(ifps);
    scudo.Render(ifps); 
  }

  /**
   * Returns true when the shot touches any triangle of collider surface 0; point_res, if given,
   * receives the shot position rather than an exact contact point.
   */
  @Override
  public boolean Collide(vec3 pos,vec3 verso,float radius,vec3 point_res)
  {
    if(m_mesh_collider==null || GetAction()==ACTOR_ESPLOSION || GetAction()==ACTOR_NONE || GetState()==STATUS_MORTO)
     return false;

    Surface s=m_mesh_collider.GetSurface(0);
    // The centre is taken to world space with the model matrix, as the triangles are below.
    Modelmatrix.Multiplies(tmpv3, s.center);
    tmpv3.Sottrai(pos);
    // Cheap sphere rejection first: a centre 8 units away with surface radius 5 and shot radius 2
    // gives 8 > 7, so no triangles are tested.
    if(tmpv3.Length()>(s.radius+radius))
     return false;

    py0.set(pos);
    tverso.set(verso);
    tverso.Multiplies(radius);
    py1.set(pos);
    py0.Add(tverso);
    // A view frustum is built between pos and the point radius along verso from it, with far plane
    // at twice the radius, and triangle edges are tested against it.
    mod.look_at(py0, py1, Math3D.up);
    pro.perspective(1,1,0.000001f,radius*2);
    Matrix.multiplyMM(tmp.mat,0,pro.mat,0,mod.mat,0);
    frust_sparo.set(tmp);
    // il frustum è stato definito  
    for(int j=0;j<s.num_vertex;j=j+3)
    {
     Modelmatrix.Multiplies(p1,s.vertex[j].xyz);
     Modelmatrix.Multiplies(p2,s.vertex[j+1].xyz);
     Modelmatrix.Multiplies(p3,s.vertex[j+2].xyz);
     if((frust_sparo.inside(p1, p2)==1)||(frust_sparo.inside(p1, p3)==1)||(frust_sparo.inside(p3, p2)==1))
     {
       if(point_res!=null)
        point_res.set(pos);
       return true;
     }
    } // fine vertex
   return false;
  } // end collide
} // end monster
