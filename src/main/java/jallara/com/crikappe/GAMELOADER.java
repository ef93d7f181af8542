/*
 * Keeps static caches of textures, meshes, shaders and particle buffers so that each resource key
 * maps to one shared object. It also holds a queue of objects whose GPU loading is put off until
 * later. Each Load* method looks up its cache by key and creates and stores a new object only when
 * nothing matches. AddObj adds to the queue, and LoadNextObj loads one queued object per call, so
 * a caller can spread loading over several frames while GetNumObj reports how many are left. Reset
 * drops all of this and resets the shared sprite buffer.
 */
package jallara.com.crikappe;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import java.util.Vector;

public final class GAMELOADER 
{
    
    public static Context m_base=null;
	
    /**
     * Search key for FindTexture; LoadTex builds it just before each lookup, so FindTexture
     * depends on being called right after it is set.
     */
    private static String tmp = new String();
    private static final Vector<Texture> m_texs = new Vector<Texture>();
    private static final Vector<Mesh> m_meshs = new Vector<Mesh>();
    private static final Vector<Shader> m_shaders = new Vector<Shader>();
    private static final Vector<ParticelleBuffer> m_buffer_parti = new Vector<ParticelleBuffer>();
    private static final SpriteVertex m_spritebuffer = new SpriteVertex();
    /**
     * Queue drained by LoadNextObj; only Texture, Shader and Mesh instances are acted on there.
     */
    private static final Vector<Object> m_class = new Vector<Object>();
    
    public static Vibrator vibra;
    public static SoundMediaGame MUSICA;
    
    private GAMELOADER()
    {
        
    }
    
    public final static void Reset()
    {
        m_texs.clear();
        m_meshs.clear();
        m_shaders.clear();
        m_buffer_parti.clear();
        m_spritebuffer.ResetVBO();
        m_class.clear();
    }
    
    public final static SpriteVertex GetSpriteVertex()
    {
        return m_spritebuffer;
    }
    
    /**
     * Duplicates are found by reference identity, not equals, and are logged instead of being
     * queued a second time.
     */
    public static void AddObj(Object o)
    {
    	for(int i=0;i<m_class.size();i++)
    	{
    		Object oc = m_class.get(i);
    		if(oc==o)
    		{
    			Log.d("LOADERFOUND ",oc.getClass().getName());
    			return;
    		}
    	}
    	m_class.add(o);
    }
    
    public static int GetNumObj()
    {
    	return m_class.size();
    }
    
    /**
     * Handles only the head of the queue, one object per call, and removes it after loading; the
     * exact class name picks the load step.
     */
    public static void LoadNextObj()
    {
    	if(m_class.size()==0)
    		return;    	
    	Object o = m_class.get(0);
    	if(o.getClass().getName().contentEquals("jallara.com.crikappe.Texture"))
    	{
    		((Texture) o).LoadTexture();
    		m_class.remove(0);
    	} else
    	if(o.getClass().getName().contentEquals("jallara.com.crikappe.Shader"))
    	{
    		((Shader) o).LoadShader();
    		m_class.remove(0);
    	} else
    	if(o.getClass().getName().contentEquals("jallara.com.crikappe.Mesh"))
    	{
    		// A Mesh that is already loaded is not loaded again, but create_vbo runs every time it
    		// is taken from the queue.
    		if(!((Mesh) o).IsLoaded())
    			((Mesh) o).Load();
    		((Mesh) o).create_vbo();
    		m_class.remove(0);
    	}
    	
    	
    	
    }
    
    private final static  Texture FindTexture()
    {
        for(int i=0;i<m_texs.size();i++)
            if(m_texs.get(i).id_texture.contentEquals(tmp))
                return m_texs.get(i);
        return null;
    }
    
    private final static  Mesh FindMesh(int id)
    {
        for(int i=0;i<m_meshs.size();i++)
            if(m_meshs.get(i).id_mesh==id)
                return m_meshs.get(i);
        return null;
    }
    
    private final static  Shader FindShader(int id)
    {
        for(int i=0;i<m_shaders.size();i++)
            if(m_shaders.get(i).id_shader==id)
                return m_shaders.get(i);
        return null;
    }
        
    private final static  ParticelleBuffer FindPartiBuffer(int num)
    {
        for(int i=0;i<m_buffer_parti.size();i++)
            if(m_buffer_parti.get(i).GetNumParticelle()==num)
                return m_buffer_parti.get(i);
        return null;
    }

     
    public final static Texture LoadTex(int[] idname,int target,int flags)
    {	
    	
        tmp="";
        // The key is each id followed by a space: {5, 7} gives "5 7 ", and a single id 5 gives "5
        // ", the same key as the array {5}.
        for(int i=0;i<idname.length;i++)tmp+=Integer.toString(idname[i])+" ";
        Texture ret = FindTexture();
        if(ret==null)
        {
            ret = new Texture(idname,target,flags);
            m_texs.add(ret);
        }
        return ret;
    }
    
    public final static Texture LoadTex(int idname,int target,int flags)
    {	
        tmp="";
        tmp+=Integer.toString(idname)+" ";
        Texture ret = FindTexture();
        if(ret==null)
        {
        	ret = new Texture(idname,target,flags);
            m_texs.add(ret);    
        }
        
        return ret;
    }
    
    public final static Mesh LoadMesh(int id)
    {
        Mesh ret = FindMesh(id);
        if(ret==null)
        {
            ret = new Mesh(id);
            m_meshs.add(ret);
        }
        return ret;
    }
    
    public final static Shader LoadShader(int id_vs,int id_fs)
    {
        // Cached by vertex shader id alone; id_fs is used only when a new Shader is created.
        Shader ret = FindShader(id_vs);
        if(ret==null)
        {
            ret = new Shader(id_vs,id_fs);
            m_shaders.add(ret);
        }
        return ret;
    }
    
    public final static ParticelleBuffer LoadParticelleBuffer(int num)
    {
        // Buffers are shared by particle count, so two requests for the same count get the same
        // buffer.
        ParticelleBuffer ret = FindPartiBuffer(num);
        if(ret==null)
        {
            ret = new ParticelleBuffer(num);
            m_buffer_parti.add(ret);
        }
        return ret;
    }
    
}
