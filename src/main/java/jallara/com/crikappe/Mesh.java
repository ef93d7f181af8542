/*
 * Loads a mesh from a raw text resource into per-surface vertex arrays and interleaved float
 * buffers, works out the bounds of each surface and of the whole mesh, uploads each surface buffer
 * to a GL vertex buffer, and draws one surface or all of them with a given shader program. Call
 * Load first, then create_vbo on a thread with the GL context current, then Render. Delete_vbo
 * frees the GL buffers and clears m_creato_vbo, so the next create_vbo call uploads them again.
 * Each vertex record is 56 bytes (14 floats), and Render's attribute offsets depend on that
 * layout.
 */
package jallara.com.crikappe;

import android.opengl.GLES20;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Mesh
{
  /**
   * Set to true at the very start of Load, before anything is read, so IsLoaded also reports true
   * after a Load that returned false.
   */
  private boolean is_loaded=false;
  public int id_mesh;
  /**
   * Sentinel bounds, reset by calculate_bounds: the first vertex replaces both, so coordinates are
   * assumed to lie within ±1000000.
   */
  public vec3 min=new vec3(1000000,1000000,1000000);
  public vec3 max=new vec3(-1000000,-1000000,-1000000);
  public vec3 center=new vec3(0,0,0); 
  public float radius=1000000;
  /**
   * True once create_vbo has uploaded the surfaces, which makes later create_vbo calls do nothing
   * until Delete_vbo clears it.
   */
  boolean m_creato_vbo=false;
  Vector<Surface> surfaces=new Vector<Surface>();

  public Mesh(int resource_id)
  {
    id_mesh=resource_id;
  }

  public int getNumSurfaces()
  {
    return surfaces.size();
  }

  public Surface GetSurface(int i)
  {
    return surfaces.get(i);
  }

	public boolean IsLoaded()
	{
		return is_loaded;
	}


  /**
   * Expects a "surface N" line, then for each surface a name line, a "vertex N" line and N lines
   * of 14 space-separated floats. Returns false if the header or a vertex count line does not
   * match, or on IOException; surfaces read before a failure stay in the list.
   */
  public boolean Load()
  {
    Matcher m1;
    String str;

    is_loaded=true;
    surfaces.clear();

    InputStream inputStream = GAMELOADER.m_base.getResources().openRawResource(id_mesh);
    InputStreamReader inputreader = new InputStreamReader(inputStream);
    BufferedReader buffreader = new BufferedReader(inputreader);
  try (buffreader)
  {
    // legge surface
    str=buffreader.readLine();
    // find() with the $ anchor accepts the count at the end of the line, and the lazy group still
    // takes every digit, so "surface 12" gives 12.
    Pattern patt=Pattern.compile("surface (\\d+?)$");
    m1 = patt.matcher(str.subSequence(0, str.length()));
    if(m1.find())
    {
      int num_surfaces=Integer.parseInt((m1.group(1)));
      // vertex
      // normal
      // tangent
      // binormal
      // texcoord
      vec3 tangent=new vec3();
      // Tangent and binormal are not stored in Vertex; these scratch vectors only carry each value
      // into the buffer, so one instance is reused for every vertex.
      vec3 binormal=new vec3();
      vec3 normal=new vec3();
      vec3 texcoord=new vec3();
      for(int j=0;j<num_surfaces;j++)
      {
        Surface s=new Surface();
        s.name=buffreader.readLine();
        
        // legge vertex
        str=buffreader.readLine();
        patt=Pattern.compile("vertex (\\d+?)$");
        m1 = patt.matcher(str.subSequence(0, str.length()));
        if(m1.find())
         s.num_vertex=Integer.parseInt((m1.group(1)));
        else
         return false;
        s.vertex=new Vertex[s.num_vertex];
        // num triangles
        s.num_triangles=s.num_vertex/3;
        // buffer con tutti i vertici 56
        s.buffer=ByteBuffer.allocateDirect(s.num_vertex*56).order(ByteOrder.nativeOrder()).asFloatBuffer(); 
        
        // legge tutti i vertex
        patt=Pattern.compile("(\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?) (\\S+?)$");
        for(int i=0;i<s.num_vertex;i++)
        {
         str=buffreader.readLine();
         m1=patt.matcher(str.subSequence(0, str.length()));
         if(m1.find())
         {
           s.vertex[i]=new Vertex();
           s.vertex[i].xyz.x=Float.parseFloat(m1.group(1));
           s.vertex[i].xyz.y=Float.parseFloat(m1.group(2));
           s.vertex[i].xyz.z=Float.parseFloat(m1.group(3));
            
           s.vertex[i].normal.x=Float.parseFloat(m1.group(4));
           s.vertex[i].normal.y=Float.parseFloat(m1.group(5));
           s.vertex[i].normal.z=Float.parseFloat(m1.group(6));
            
           tangent.x=Float.parseFloat(m1.group(7));
           tangent.y=Float.parseFloat(m1.group(8));
           tangent.z=Float.parseFloat(m1.group(9));
           
           binormal.x=Float.parseFloat(m1.group(10));
           binormal.y=Float.parseFloat(m1.group(11));
           binormal.z=Float.parseFloat(m1.group(12));
           
           s.vertex[i].texcoord.x=Float.parseFloat(m1.group(13));
           s.vertex[i].texcoord.y=Float.parseFloat(m1.group(14));
           
           // Render reads position at byte 0, normal at 12, texcoord at 24, tangent at 32 and
           // binormal at 44, so the tangent and binormal must follow what PutInbuffer writes, in
           // this order.
           s.vertex[i].PutInbuffer(s.buffer);
           s.buffer.put(tangent.x);
           s.buffer.put(tangent.y);
           s.buffer.put(tangent.z);

           s.buffer.put(binormal.x);
           s.buffer.put(binormal.y);
           s.buffer.put(binormal.z);
         }
       } // fine ciclo vertice
       surfaces.add(s);
       // Runs after the add because it also rebuilds the mesh bounds from every surface already in
       // the list; the call for the last surface therefore yields the bounds of the whole mesh.
       calculate_bounds(s);
     } // ciclo surface
	 return true;
  } // trovato surfaces
 }catch(IOException e){return false;}
    return false;
  } // end load

  /**
   * Surface bounds are an axis-aligned box over that surface's vertices; its midpoint is added
   * into the surface centre and its radius is the farthest vertex distance.
   */
  private void calculate_bounds(Surface s)
  {
    s.min.set(1000000,1000000,1000000);
    s.max.set(-1000000,-1000000,-1000000);

    for(int i=0;i<s.num_vertex;i++)
    {
      if(s.max.x<s.vertex[i].xyz.x)
       s.max.x=s.vertex[i].xyz.x;
      if(s.min.x>s.vertex[i].xyz.x)
       s.min.x=s.vertex[i].xyz.x;
      if(s.max.y<s.vertex[i].xyz.y)
       s.max.y=s.vertex[i].xyz.y;
      if(s.min.y>s.vertex[i].xyz.y)
       s.min.y=s.vertex[i].xyz.y;
      if(s.max.z<s.vertex[i].xyz.z)
       s.max.z=s.vertex[i].xyz.z;
      if(s.min.z>s.vertex[i].xyz.z)
       s.min.z=s.vertex[i].xyz.z; 
    }
    s.center.Add(s.min);
    s.center.Add(s.max);
    s.center.Division(2);
    s.radius=0;
    // The radius is the largest tmp length over all the surface's vertices, where Sub writes each
    // centre-to-vertex offset into tmp.
    vec3 tmp=new vec3(center);
    for(int i=0;i<s.num_vertex;i++)
    {
      s.center.Sub(tmp, s.vertex[i].xyz);
      float r=tmp.Length();
      if(r>s.radius)
       s.radius=r;
    }

    // adesso calcola il bound della mesh
    min.set(1000000,1000000,1000000);
    max.set(-1000000,-1000000,-1000000);
    // Box over every surface box; with surfaces spanning x -1..1 and 0..5, the mesh spans x -1..5.
    for(int i=0;i<surfaces.size();i++)
    {
      s=surfaces.get(i);
      if(max.x<s.max.x)
       max.x=s.max.x;
      if(min.x>s.min.x)
       min.x=s.min.x;
      if(max.y<s.max.y)
       max.y=s.max.y;
      if(min.y>s.min.y)
       min.y=s.min.y;
      if(max.z<s.max.z)
       max.z=s.max.z;
      if(min.z>s.min.z)
       min.z=s.min.z; 
    }
    // centro della mesh ricalcolato da zero
    center.set(0,0,0);
    center.Add(min);
    center.Add(max);
    center.Division(2);
    // Mesh radius is half the box diagonal: min (-1,-2,-3) and max (1,2,3) give centre 0 and
    // radius √14 ≈ 3.74.
    max.Sub(tmp, center);
    radius=tmp.Length();
  }

  public void Delete_vbo()
  {
    Surface s;

    for(int i=0;i<surfaces.size();i++)
    {
      s = surfaces.get( i );
      if(s.vertex_id[0]>0)
      	GLES20.glDeleteBuffers(s.vertex_id.length,s.vertex_id,0); 
      // The deleted id may be handed to another buffer, so it is not kept.
      s.vertex_id[0]=0;
      m_creato_vbo = false;
    }
  }	

  /**
   * Each surface gets a fresh buffer id in vertex_id[0]; an older id is deleted first so
   * re-uploading does not leave the previous buffer allocated. With no surfaces the flag stays
   * false.
   */
  public void create_vbo()
  {
    Surface s;

    if( m_creato_vbo )
      return;

    for(int i=0;i<surfaces.size();i++)
    {
      s=surfaces.get(i);
      if(s.vertex_id[0]>0)
      	GLES20.glDeleteBuffers(1,s.vertex_id,0); 
      // The puts in Load leave the position at the end; glBufferData reads from the current
      // position, so without rewinding nothing would be uploaded.
      s.buffer.rewind();
      GLES20.glGenBuffers(1,s.vertex_id,0);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,s.vertex_id[0]);
      // capacity counts floats, so times 4 gives bytes: 504 floats become 2016 bytes.
      GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,s.buffer.capacity()*4,s.buffer,GLES20.GL_STATIC_DRAW);
      GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
      m_creato_vbo=true;
    }
  }

  /**
   * A negative su draws every surface and returns the sum of their triangle counts; otherwise it
   * draws only surface su, which must be a valid index or Vector.get throws. Attributes the
   * program does not declare give location -1 and are skipped.
   */
  public int Render( int su , int program )
  {
    Surface s;
    int pos,norm,textu,bnorm,tang;
    int num_triangles=0;

    if(su<0)
    {
      for(int i=0;i<surfaces.size();i++)
      {
        s=surfaces.get(i);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,s.vertex_id[0]);
        pos = GLES20.glGetAttribLocation(program, "s_xyz");
        if( pos >=0 )
        {
          GLES20.glEnableVertexAttribArray(pos);
          // Stride 56 is one vertex record; each offset picks its attribute out of that record.
          GLES20.glVertexAttribPointer(pos,3,GLES20.GL_FLOAT,false,56,0);
        }
        norm = GLES20.glGetAttribLocation(program, "s_normal");
        if( norm >=0 )
        {
          GLES20.glEnableVertexAttribArray(norm);
          GLES20.glVertexAttribPointer(norm,3,GLES20.GL_FLOAT,false,56,12);
        }
        textu = GLES20.glGetAttribLocation(program, "s_texcoord");
        if( textu >= 0 )
        {
          GLES20.glEnableVertexAttribArray(textu);
          GLES20.glVertexAttribPointer(textu,2,GLES20.GL_FLOAT,false,56,24);
        }
        bnorm = GLES20.glGetAttribLocation(program, "s_binormal");
        if( bnorm >= 0 )
        {
          GLES20.glEnableVertexAttribArray(bnorm);
          GLES20.glVertexAttribPointer(bnorm,3,GLES20.GL_FLOAT,false,56,44);
        }
        tang = GLES20.glGetAttribLocation(program, "s_tangent");
        if( tang >= 0 )
        {
          GLES20.glEnableVertexAttribArray(tang);
          GLES20.glVertexAttribPointer(tang,3,GLES20.GL_FLOAT,false,56,32);
        } 
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,s.num_vertex);
        num_triangles+=s.num_triangles;
 
        // Arrays are disabled and the buffer unbound after each draw so later draws with other
        // layouts or client arrays do not read this surface's buffer.
        if( pos >=0 )
    	  GLES20.glDisableVertexAttribArray( pos );
    	if( norm >=0 )
    	  GLES20.glDisableVertexAttribArray( norm );
        if( textu >=0 )
          GLES20.glDisableVertexAttribArray( textu );
        if( bnorm >=0 )
          GLES20.glDisableVertexAttribArray( bnorm );
        if( tang >=0)
          GLES20.glDisableVertexAttribArray( tang );
      	GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
      }
     return num_triangles;
    } // tutte le superfici
    
    // renderizza una superficie
    s=surfaces.get(su);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,s.vertex_id[0]);
    pos = GLES20.glGetAttribLocation(program, "s_xyz");
    if( pos >=0 )
    {
      GLES20.glEnableVertexAttribArray(pos);
      GLES20.glVertexAttribPointer(pos,3,GLES20.GL_FLOAT,false,56,0);
    }
    norm = GLES20.glGetAttribLocation(program, "s_normal");
    if( norm >=0 )
    {
      GLES20.glEnableVertexAttribArray(norm);
      GLES20.glVertexAttribPointer(norm,3,GLES20.GL_FLOAT,false,56,12);
    }
    textu = GLES20.glGetAttribLocation(program, "s_texcoord");
    if( textu >= 0 )
    {
      GLES20.glEnableVertexAttribArray(textu);
      GLES20.glVertexAttribPointer(textu,2,GLES20.GL_FLOAT,false,56,24);
    }
    bnorm = GLES20.glGetAttribLocation(program, "s_binormal");
    if( bnorm >= 0 )
    {
      GLES20.glEnableVertexAttribArray(bnorm);
      GLES20.glVertexAttribPointer(bnorm,3,GLES20.GL_FLOAT,false,56,44);
    }
    tang = GLES20.glGetAttribLocation(program, "s_tangent");
    if( tang >= 0 )
    {
      GLES20.glEnableVertexAttribArray(tang);
      GLES20.glVertexAttribPointer(tang,3,GLES20.GL_FLOAT,false,56,32);
    }
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES,0,s.num_vertex);
    num_triangles+=s.num_triangles;
 
    if( pos >=0 )
      GLES20.glDisableVertexAttribArray( pos );
    if( norm >=0 )
      GLES20.glDisableVertexAttribArray( norm );
    if( textu >=0 )
      GLES20.glDisableVertexAttribArray( textu );
    if( bnorm >=0 )
      GLES20.glDisableVertexAttribArray( bnorm );
    if( tang >=0)
      GLES20.glDisableVertexAttribArray( tang );
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
    return( num_triangles );
  } // render

} // end mesh.class
