/*
 * Wraps one OpenGL ES 2.0 texture name, 2D or cube map, whose pixel format, wrap mode, filtering
 * and anisotropy come from one flag word built from the constants below. The size constructor
 * creates empty storage at once and so needs a current GL context. The resource constructors only
 * record resource IDs and a key string; LoadTexture later decodes the bitmaps and uploads them
 * through set. At draw time callers run enable(unit) then bind, and afterwards unbind(unit) and
 * disable(unit).
 */
package jallara.com.crikappe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class Texture {

	/**
	 * Single-element array holding the GL name; it stays null until the size constructor or set
	 * has run, so calling bind before LoadTexture throws NullPointerException.
	 */
	public int texture_id[];
	public int width;
	public int height;
	public int type;
	/**
	 * Set to 1 for 2D textures; the size constructor leaves it 0 for cube maps.
	 */
	public int depth;
	public int internalformat;
	public int flags;
	public int target;

	public int format;
	/**
	 * Key text built from the constructor arguments: a 256×256 2D texture with RGB|LINEAR gives
	 * "256 256 3553 4100", and resource 42 gives "42 ".
	 */
	public String id_texture;
	/**
	 * Format checks run in the order LUMINANCE_T, LUMINANCE_ALPHA, RGB, RGBA, DEPTH, so when
	 * several bits are set the first one in that order wins.
	 */
	public final static int LUMINANCE_T = 0x00000001;           ///< luminance\n (GL_LUMINANCE), 1 byte per pixel
	public final static int LUMINANCE_ALPHA = 0x00000002;   ///< luminance/alpha\n (GL_LUMINANCE_ALPHA), 2 bytes per pixel
	public final static int RGB = 0x00000004;               ///< rgb\n (GL_RGB), 3 bytes per pixel
	public final static int RGBA = 0x00000008;              ///< rgba\n (GL_RGBA), 4 bytes per pixel
	public final static int DEPTH = 0x00000010; 	
	public final static int FORMAT_MASK = 0x0000001f; 
	
	/**
	 * REPEAT takes precedence over the clamp bits. CLAMP and CLAMP_TO_EDGE both map to
	 * GL_CLAMP_TO_EDGE, and with neither set GL's default wrap stays.
	 */
	public final static int REPEAT = 0x00000100; 
	public final static int CLAMP = 0x00000200;  
	public final static int CLAMP_TO_EDGE = 0x00000400;  
	public final static int WRAP_MASK = 0x00000700; 
	
	/**
	 * Filters are tested from NEAREST up to LINEAR_MIPMAP_LINEAR, so the lowest set bit wins; with
	 * none set, GL's default filters stay.
	 */
	public final static int NEAREST = 0x00000800;          ///< filter nearest\n (GL_NEAREST)
	public final static int LINEAR = 0x00001000;           ///< filter linear\n (GL_LINEAR)
	public final static int NEAREST_MIPMAP_NEAREST = 0x00002000;   ///< filter nearest, mipmap nearest\n (GL_NEAREST_MIPMAP_NEAREST)
	public final static int LINEAR_MIPMAP_NEAREST = 0x00004000;    ///< filter linear, mipmap nearest\n (GL_LINEAR_MIPMAP_NEAREST)
	public final static int LINEAR_MIPMAP_LINEAR = 0x00008000;             ///< filter linear, mipmap linear\n (GL_LINEAR_MIPMAP_LINEAR)
	public final static int FILTER_MASK  = 0x0000f800;
	
	/**
	 * The lowest set anisotropy bit wins, and its number becomes GL_TEXTURE_MAX_ANISOTROPY_EXT.
	 */
	public final static int ANISOTROPY_1 = 0x00010000;     
	public final static int ANISOTROPY_2 = 0x00020000;     
	public final static int ANISOTROPY_4 = 0x00040000;     
	public final static int ANISOTROPY_8 = 0x00080000;      
	public final static int ANISOTROPY_16 = 0x00100000; 
	public final static int ANISOTROPY_MASK  = 0x001f0000;

	public final static int TEXTURE_2D = GLES20.GL_TEXTURE_2D;
	public final static int TEXTURE_CUBE = GLES20.GL_TEXTURE_CUBE_MAP;
	/**
	 * Resource IDs kept for the deferred upload; null for textures made by the size constructor,
	 * so LoadTexture does nothing for them.
	 */
	private int[] id_risorsa_carica;
	/**
	 * Set to true only by LoadTexture, after set returns.
	 */
	private boolean	is_loaded=false;
	
	// tipo texture
	// gl_texture_2d/cube
	// formato: luminance/rgb/rgba
	// filtri: nearest/linear/nearest_mipmap_nearest/linear_mipmap_nearest/linear_mipmap_linear
	// anysotropy a livelli
	// wrap:repeat/clamp

    public Texture( int twidth, int theight, int tdepth, int ttarget, int tflags )
    {
    	id_texture=new String();
    	id_texture=Integer.toString(twidth)+" "+Integer.toString(theight)+" "+ Integer.toString(ttarget)+" "+ Integer.toString(tflags);
        width=twidth;
        height=theight;
        if(ttarget==TEXTURE_2D)	depth=1;
        target=ttarget;
        flags=tflags;
        texture_id=new int[1];
        // Needs a current GL context on the calling thread.
        GLES20.glGenTextures(1,texture_id,0);
        // Parameters and storage below go to the bound texture, so the new name is bound first.
        GLES20.glBindTexture(ttarget,texture_id[0]);
        // Throws RuntimeException when no format bit is set.
        if((flags&Texture.LUMINANCE_T)>0)  format=GLES20.GL_LUMINANCE;
        else if((flags&Texture.LUMINANCE_ALPHA)>0) format=GLES20.GL_LUMINANCE_ALPHA;
        else if((flags&Texture.RGB)>0) format=GLES20.GL_RGB;
        else if((flags&Texture.RGBA)>0) format=GLES20.GL_RGBA;
        else if((flags&Texture.DEPTH)>0) format=GLES20.GL_DEPTH_COMPONENT;
        else throw new RuntimeException ( "Texture::Texture(): unknown texture format" );
        type = GLES20.GL_UNSIGNED_BYTE;
        internalformat = format;

        // Depth textures switch to GL_UNSIGNED_INT with GL_DEPTH_COMPONENT16 storage, while format
        // stays GL_DEPTH_COMPONENT.
        if((flags&Texture.DEPTH)>0) { type = GLES20.GL_UNSIGNED_INT; internalformat=GLES20.GL_DEPTH_COMPONENT16; }
		if((flags&Texture.REPEAT)>0) {
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT );
		}else if(((flags&Texture.CLAMP_TO_EDGE)>0) || ((flags&Texture.CLAMP)>0)) {
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );			
		}
		
		if(((flags&Texture.NEAREST)>0)) {    
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST );
		}else if(((flags&Texture.LINEAR)>0)) {
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );			
		}else if(((flags&Texture.NEAREST_MIPMAP_NEAREST)>0)) {
			// The hint only affects later glGenerateMipmap calls; this constructor allocates level
			// 0 only.
			GLES20.glHint ( GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST_MIPMAP_NEAREST );			
		}else if( ((flags&Texture.LINEAR_MIPMAP_NEAREST)>0)){
			GLES20.glHint ( GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST );			
		}	
		else if(((flags&Texture.LINEAR_MIPMAP_LINEAR)>0)) {
			GLES20.glHint ( GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( ttarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR );			
		}
		if(((flags&Texture.ANISOTROPY_1)>0)){
			GLES20.glTexParameterf ( target, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 1.0f );
		}else if(((flags&Texture.ANISOTROPY_2)>0)){
			GLES20.glTexParameterf ( target, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 2.0f );
		}else if(((flags&Texture.ANISOTROPY_4)>0)){
			GLES20.glTexParameterf ( target, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 4.0f );
		}else if(((flags&Texture.ANISOTROPY_8)>0)){
			GLES20.glTexParameterf ( target, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 8.0f );
		}else if(((flags&Texture.ANISOTROPY_16)>0)){
			GLES20.glTexParameterf ( target, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 16.0f );
		}
        // Allocates level 0 with null data, so contents are undefined until something is drawn or
        // copied into it. A cube map gets six faces of the same width and height, which GL
        // requires to be square.
        if ( target == TEXTURE_2D )
                GLES20.glTexImage2D ( target, 0, internalformat, width,
                                         height, 0, format, type, null );
                        // cube map
        else if ( target == TEXTURE_CUBE ) {		
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X, 0, internalformat, width, height, 0, format, type, null);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X, 0, internalformat, width, height, 0, format, type, null);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y, 0, internalformat, width, height, 0, format, type, null);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y, 0, internalformat, width, height, 0, format, type, null);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z, 0, internalformat, width, height, 0, format, type, null);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z, 0, internalformat, width, height, 0, format, type, null);			
        }
	}
	
	public boolean IsLoaded()	{return is_loaded;}
	
	/**
	 * Each call runs set, which generates and uploads a new GL name; is_loaded turns true only
	 * when resource IDs were recorded.
	 */
	public void LoadTexture()	{
		if(id_risorsa_carica!=null){
			this.set(id_risorsa_carica,target,flags);
			is_loaded=true;
		}		
	}

    /**
     * Makes no GL calls, so it can run before a context exists; the upload happens in LoadTexture.
     */
    public Texture ( int id_risorsa, int tipo, int flags ){
    	id_risorsa_carica=new int[1];
    	id_risorsa_carica[0]=id_risorsa;
		target=tipo;
		this.flags=flags;
        id_texture=new String();
		id_texture=Integer.toString(id_risorsa)+" ";
    }

	/**
	 * Copies the IDs, so later edits to id_arr don't affect loading. The key is each ID followed
	 * by a space, so {7, 8} gives "7 8 ".
	 */
	public Texture ( int[] id_arr, int tipo, int flags ){
		int i=0;
		id_risorsa_carica=new int[id_arr.length];
		for(i=0;i<id_arr.length;i++)	id_risorsa_carica[i]=id_arr[i];

		target=tipo;
		this.flags=flags;
        id_texture=new String();
		id_texture="";
		for(i=0;i<id_arr.length;i++)	id_texture+=Integer.toString(id_arr[i])+" ";
    }
	
	/**
	 * Decodes r with BitmapFactory and uploads the result to a newly generated name: a 2D texture
	 * uses r[0], a cube map r[0] to r[5]. It must run with a current GL context and reads
	 * resources through GAMELOADER.m_base.
	 */
	private void set(int[] r, int tipo, int flags)
	{
		Bitmap bitmap;
	    if(tipo==GLES20.GL_TEXTURE_2D) depth=1;
		texture_id=new int[1];
		GLES20.glGenTextures(1,texture_id,0);
	
	    BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps the file's pixel size instead of scaling it for screen density, and
		// ARGB_8888 gives the 32-bit pixels that the packing loops assume.
		options.inScaled = false;   
	    options.inPreferredConfig=Bitmap.Config.ARGB_8888;

	    // RGB also maps to GL_RGBA because the upload buffer always carries four bytes per pixel
	    // for colour formats.
	    if((this.flags&Texture.LUMINANCE_T)>0)  format=GLES20.GL_LUMINANCE;
	    else if((this.flags&Texture.LUMINANCE_ALPHA)>0) format=GLES20.GL_LUMINANCE_ALPHA;
	    else if((this.flags&Texture.RGB)>0) format=GLES20.GL_RGBA;
	    else if((this.flags&Texture.RGBA)>0) format=GLES20.GL_RGBA;

	    type = GLES20.GL_UNSIGNED_BYTE;
	    internalformat = format;

		
		GLES20.glBindTexture (this.target, texture_id[0]);
	    if((flags&Texture.REPEAT)>0) {
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT );
	    }else if(((flags&Texture.CLAMP_TO_EDGE)>0) || ((flags&Texture.CLAMP)>0)) {
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );			
	    }
		
	    if(((flags&Texture.NEAREST)>0)) {    
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST );
	    }else if(((flags&Texture.LINEAR)>0)) {
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );			
	    }else if(((flags&Texture.NEAREST_MIPMAP_NEAREST)>0)) {
			GLES20.glHint ( GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST_MIPMAP_NEAREST );			
	    }else if( ((flags&Texture.LINEAR_MIPMAP_NEAREST)>0)){
			GLES20.glHint ( GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST );			
	    }	
		else if(((flags&Texture.LINEAR_MIPMAP_LINEAR)>0)) {
			GLES20.glHint ( GLES20.GL_GENERATE_MIPMAP_HINT, GLES20.GL_NICEST );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
			GLES20.glTexParameteri ( tipo, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR );			
	    }

		if(((this.flags&Texture.ANISOTROPY_1)>0)){
			GLES20.glTexParameterf ( tipo, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 1.0f );
		}else if(((this.flags&Texture.ANISOTROPY_2)>0)){
			GLES20.glTexParameterf ( tipo, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 2.0f );
		}else if(((this.flags&Texture.ANISOTROPY_4)>0)){
			GLES20.glTexParameterf ( tipo, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 4.0f );
		}else if(((this.flags&Texture.ANISOTROPY_8)>0)){
			GLES20.glTexParameterf ( tipo, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 8.0f );
		}else if(((this.flags&Texture.ANISOTROPY_16)>0)){
			GLES20.glTexParameterf ( tipo, GLES11Ext.GL_TEXTURE_MAX_ANISOTROPY_EXT, 16.0f );
		}
		
	    if(tipo==GLES20.GL_TEXTURE_2D){
			bitmap = BitmapFactory.decodeResource(GAMELOADER.m_base.getResources(),r[0],options);
			height=bitmap.getHeight();
			width=bitmap.getWidth();
			depth=1;
		    // Four bytes per pixel whatever the format; luminance formats fill only its first w×h
		    // or 2×w×h bytes.
		    ByteBuffer fcbuffer=ByteBuffer.allocateDirect(height*width*4);
			if((flags&Texture.RGB)>0){
				bitmap.setHasAlpha(true);
			}
            if(((flags&Texture.RGBA)>0) || ((flags&Texture.RGB)>0)){
	            // Big-endian order makes each int land in memory as R, G, B, A.
	            fcbuffer.order(ByteOrder.BIG_ENDIAN);
	            IntBuffer ib = fcbuffer.asIntBuffer();
	            int[] pix= new int[bitmap.getWidth()*bitmap.getHeight()];
	            bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	
	            // ARGB -> RGBA
	            for (int i = 0; i < pix.length; ++i)
	            {
	            	int a = pix[i]; 
	                // For example, pixel 0x80FF2010 (A 80, R FF, G 20, B 10) becomes 0xFF201080,
	                // stored as the bytes FF 20 10 80.
	                ib.put( (a << 8 | (a >>> 24)) );
	            }
            }
            if(((flags&Texture.LUMINANCE_T)>0) || ((flags&Texture.LUMINANCE_ALPHA)>0)){
	            // Each pixel is written as one byte; LUMINANCE_ALPHA adds a second byte of 0.
	            int[] pix= new int[bitmap.getWidth()*bitmap.getHeight()];
	            bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	
	            // keeps the red channel as luminance
	            for (int i=0; i < pix.length; i++)
	            {
	            	int a = pix[i];
	            	a = a << 8 | (a >>> 24);
	                fcbuffer.put( (byte)(a >>> 24) );
	                if((flags&Texture.LUMINANCE_ALPHA)>0) fcbuffer.put((byte)0);
	            }
            }	            
            // glTexImage2D reads from the buffer's position. Puts through the int view do not move
            // it, the luminance bytes do, and position 0 is required.
            fcbuffer.position(0);
			// format is passed as both the internal and the client format, which GLES 2.0 requires
			// to match; width and height now hold the bitmap's size.
			GLES20.glTexImage2D(this.target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, fcbuffer);
			// Builds the mip chain from level 0 on every 2D load, whatever filter flag was chosen;
			// GLES 2.0 needs power-of-two sizes for this.
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);	        
	        // The 2D branch unbinds afterwards; the cube branch leaves its texture bound.
	        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);	        
			// The pixels now live in GL, so the bitmap's memory is released.
			bitmap.recycle();
	    }else if(tipo==GLES20.GL_TEXTURE_CUBE_MAP){
	    	// r must hold 6 IDs in this face order, or indexing throws
	    	// ArrayIndexOutOfBoundsException.
	    	int[] cube_faces=new int[6];
			cube_faces[0]=GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_X;
			cube_faces[1]=GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_X;
			cube_faces[2]=GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Y;
			cube_faces[3]=GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Y;
			cube_faces[4]=GLES20.GL_TEXTURE_CUBE_MAP_POSITIVE_Z;
			cube_faces[5]=GLES20.GL_TEXTURE_CUBE_MAP_NEGATIVE_Z;   	
	        for(int i=0;i<6;i++){
				bitmap = BitmapFactory.decodeResource(GAMELOADER.m_base.getResources(),r[i],options);
				// width and height end up holding the last face's size; all six faces must be
				// square and equal for the cube to be complete.
				height=bitmap.getHeight();
				width=bitmap.getWidth();
				depth=1;
			    ByteBuffer fcbuffer=ByteBuffer.allocateDirect(height*width*4);
				if((flags&Texture.RGB)>0){
					bitmap.setHasAlpha(true);
				}
	            if(((flags&Texture.RGBA)>0) || ((flags&Texture.RGB)>0)){
		            fcbuffer.order(ByteOrder.BIG_ENDIAN);
		            IntBuffer ib = fcbuffer.asIntBuffer();
		            int[] pix= new int[bitmap.getWidth()*bitmap.getHeight()];
		            bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		            // ARGB -> RGBA
		            for (int e = 0; e < pix.length; ++e)
		            {
		            	int a = pix[e]; 
		                ib.put( (a << 8 | (a >>> 24)) );
		            }
	            }	            
	            fcbuffer.position(0);
	            GLES20.glTexImage2D(cube_faces[i], 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, fcbuffer);
	            bitmap.recycle();
	        }
			// Mipmaps are built once, after all six faces exist, since a cube map with missing
			// faces cannot be mipmapped.
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_CUBE_MAP);
	    }
	}

    /**
     * Enables target, then makes unit i active. bind ignores its argument and binds on the active
     * unit, so enable(i) must come first.
     */
    public void enable(int i) {  
   	 	GLES20.glEnable(target);
   	 	GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);
    }
    
    /**
     * Acts on whichever unit is currently active.
     */
    public void disable() {
 	   	GLES20.glDisable(target);
    }
    
    /**
     * Leaves unit i active afterwards.
     */
    public void disable(int i) {
	   GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);
 	   GLES20.glDisable(target);
    }
    
    public void bind(int i) {
    	GLES20.glBindTexture(target, texture_id[0] );
    }
	
    /**
     * Unbinds on the currently active unit only.
     */
    public void unbind() {
        GLES20.glBindTexture(target, 0 );
    }

    public void unbind(int i) {
   	   GLES20.glActiveTexture(GLES20.GL_TEXTURE0+i);
       GLES20.glBindTexture(target, 0 );
    }        

    /**
     * Copies the framebuffer rectangle of width × height from (0,0) into level 0 of the texture
     * bound on the active unit. obj 0 uses target, and any other value, such as a cube face, is
     * passed as the target. The caller must bind first.
     */
    public void copy( int obj ) {
        if ( obj == 0 )
        	GLES20.glCopyTexSubImage2D(target, 0, 0, 0, 0, 0, width, height );
        else
        	GLES20.glCopyTexSubImage2D(obj, 0, 0, 0, 0, 0, width, height );
    }   
    
    /**
     * Binds and re-specifies level 0 at tex_w × tex_h from RGBA bytes, without updating the width
     * and height fields. GLES 2.0 needs internalformat to equal GL_RGBA here.
     */
    public void texImage2D(Buffer data,int tex_w, int tex_h){
    	GLES20.glBindTexture(target,texture_id[0]);
    	GLES20.glTexImage2D ( target, 0, internalformat, tex_w,
                tex_h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data );
    }
    
}
