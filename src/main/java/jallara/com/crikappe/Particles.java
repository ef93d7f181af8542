/*
 * Simulates and draws a particle emitter for OpenGL ES 2.0. update moves each particle from a
 * velocity that accumulates force times speed, respawns expired particles flagged RIVIVE at the
 * emitter or at a random mesh vertex, colours them from a 13-entry table by remaining life, and
 * recomputes a bounding box and sphere. Render turns each particle into a rotated quad of two
 * triangles oriented by tmodelview, uploads all vertices to one GL buffer and draws them with
 * additive blending. onSurfaceCreated must run before Render, because it creates the shader and
 * the buffer id that Render binds. set moves the emitter and, when it moves, turns the force along
 * the reversed direction of motion.
 */
package jallara.com.crikappe;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Particles {
    public static final int A1     =8;
    public static final int A2     =16;
    public static final int A3     =32;
    public static final int A4     =64;
    /**
     * Flag bits kept in each particle's flag; the constructor gives every particle RIVIVE, so
     * update respawns it whenever its remaining time drops below zero.
     */
    public static		 final int RIVIVE   = 1;
    public static 		 final int MUORE    = 2;
    public static		 final int ESPLOSIONE = 4;

    /**
     * Scheme ids matched by the cases in SetColorScheme; any other value leaves the colour table
     * unchanged.
     */
    public static		 final int COLOR_SCHEME_FIRE = 1;
    public static		 final int COLOR_SCHEME_ICE = 2;
    public static		 final int COLOR_SCHEME_SMOKE = 3;
    public static		 final int COLOR_SCHEME_RAINBOW = 4;
    public static		 final int COLOR_SCHEME_ICE_VERDE = 5;
    public static		 final int COLOR_SCHEME_ICE_VIOLA = 6;

    public Shader	   sha;
    /**
     * Axis-aligned bounds of the live particles, rebuilt by each update and widened by radius;
     * center and m_global_radius are derived from them.
     */
    public vec3			tmin;
    public vec3			tmax;
    public vec3			center;
    /**
     * Radius of the sphere around the bounds, equal to half the box diagonal; it starts at 1e-6 so
     * it is non-zero before the first update.
     */
    public float		m_global_radius;

    protected float		speed;
    protected float		rotation;
    protected vec3		force;
    protected float		time;
    protected float		radius;
    protected int		num_particles;
    protected vec4		color;
    protected vec3		pos;
    protected vec3		oldpos; //la sua posizione precedente
    /**
     * Normalized direction of the last move, pointing from the new position back toward the old
     * one; set copies it into force.
     */
    protected vec3		verso;
    private Mesh 		m_mesh;
    /**
     * Holds the one GL buffer name, created in onSurfaceCreated and bound by Render.
     */
    private int[]       vertex_id;
    private Particella[]m_particelle;
    private vec3 tmp,tmp0,x,y;
    private vec4 tmp4v,tmp4v0;
    private mat4 m_mat_mesh;
    private mat4 m_model_mat;
    private mat4 tmpmat4,rota;
    float		m_ifps;
    private boolean m_all_dead;
    /**
     * Direct, native-order float buffer with room for 6 vertices of 9 floats per particle; 100
     * particles need 5400 floats, 21600 bytes.
     */
    private FloatBuffer buffer;
    private boolean m_static;
    /**
     * When true, Render shrinks each quad in proportion to the particle's remaining life.
     */
    private boolean m_dinamic_size_on_off;
    int m_scheme_color;

    public Particles(int num_particel, vec3 pos, float speed, float rotation, vec3 force, float time, float radius, vec4 color, Mesh m, int colscheme) {
        this.num_particles = num_particel;
        this.pos = new vec3(pos);
        this.speed = speed;
        this.rotation = rotation;
        this.force = new vec3(force);
        this.time = time;
        this.radius = radius;
        this.color = new vec4(color);
        	this.verso=new vec3();
        this.colors=new vec4[13];
        for(int i=0;i<13;i++)this.colors[i]=new vec4();

        this.oldpos=new vec3();
        	this.oldpos.set(pos);
        // 6 vertici per particella, 9 float per vertice
        this.buffer= ByteBuffer.allocateDirect(4*num_particel*9*6).order(ByteOrder.nativeOrder()).asFloatBuffer();
        m_mesh=m;
        m_particelle=new Particella[num_particel];
        for(int i=0;i<num_particel;i++){
            m_particelle[i]=new Particella();
            // Parks the particle far away until the first update computes its real position.
            m_particelle[i].xyz.z=1000000.0f;
            m_particelle[i].rotations=rotation;
            // Staggers the lifetimes so particles do not all respawn together: with 4 particles
            // and time 2 they start with 0, 0.5, 1.0 and 1.5. Particle 0 gets inttime 1/0, but the
            // first update drives its time negative and the respawn recomputes inttime.
            m_particelle[i].times=(float)i/num_particel*time;m_particelle[i].inttime=(1.0f)/(m_particelle[i].times);
            m_particelle[i].etimes=0.0f;
            m_particelle[i].color=new vec4(color);
            m_particelle[i].flag=RIVIVE;
        }
        // Must follow the allocation of colors above, because SetColorScheme writes into the
        // existing entries.
        this.SetColorScheme(colscheme);

        this.tmp=new vec3();this.tmp0=new vec3();this.tmp4v=new vec4();this.tmp4v0=new vec4();
        this.tmpmat4=new mat4();this.rota=new mat4();this.x=new vec3();this.y=new vec3();

        m_ifps=0;tmin=new vec3();tmax=new vec3();center=new vec3();
        m_all_dead=false;
        m_ifps=0.0f;
        m_global_radius=0.000001f;
        // update reads the emitter position from this matrix, and set translates it, so particles
        // follow the emitter.
        this.m_model_mat=new mat4();this.m_model_mat.zero();
        this.m_mat_mesh=new mat4();
        this.m_dinamic_size_on_off=false;
        m_static=false;
        tmodelview=new mat4();

        vertex_id = new int[1];
    }

    /**
     * Each case writes entries 0 to 11 of the table; entry 12 is never written here. update reads
     * the table from the high end at birth down to entry 0 at the end of a particle's life.
     */
    public void SetColorScheme(int scheme){
        this.m_scheme_color=scheme;
        switch(this.m_scheme_color){
            case 1:
                for(int i=0;i<4;i++){
                    colors[i].set(i/4.0f, 0, 0, 0);
                    colors[i+4].set(1.0f, i/4.0f, 0, 0);
                    // Fire, read from the end of life backwards: black rising to red (0 to 3), red
                    // to yellow (4 to 7), then from white at entry 8 to pure blue at entry 11,
                    // which is the colour at birth.
                    colors[i+8].set((3-i)/(3.0f), (3-i)/(3.0f), 1, 0);
                }
                break;
            case 2:
                for(int i=0;i<6;i++){
                    colors[i].set( 0,      0,   (i/6.0f)                , 0);
                    colors[i+6].set((i/5.0f),1,    1                      , 0);
                }
                break;
            case 5:
                for(int i=0;i<6;i++){
                    colors[i].set(0,i/(8.0f),0,0);
                    colors[i+6].set( (i/(7.0f)), 1, 0, 0);
                }
                break;
            case 6:
                for(int i=0;i<6;i++){
                    colors[i].set(0,(i/(6.82f)),1,0);
                    colors[i+6].set( (i/(5.72f)), 0, 1, 0);
                }
                break;
            case 3:
                for(int i=0;i<12;i++){
                    // Smoke is a grey ramp from 0 up to 11/44, with alpha equal to the grey level.
                    float f=(i)/44.0f;
                    colors[i].set( f,f,f,f);
                }
                break;
            case 4:
                colors[0].set(0	 ,  0.0f	, 0,	  0);
                colors[1].set(0	 ,  0.0f	, 0.25f,  0);
                colors[2].set(0	 ,  0.0f	, 0.5f,   0);
                colors[3].set(0	 ,  0.0f	, 1,	  0);
                colors[4].set(0	,  0.5f	, 1,       0);
                colors[5].set(0	,  1.0f	, 1,       0);
                colors[6].set(0	,  1.0f	, 0.5f,     0);
                colors[7].set(0	,  1.0f	, 0,       0);
                colors[8].set(0.5f,  1.0f	, 0,       0);
                colors[9].set(1		 ,1.0f	, 0,	    0);
                colors[10].set(1		 ,0.5f	, 0,      0);
                colors[11].set(1		 , 0.0f	, 0,    0);
                break;
        }
    }
    /**
     * 13 gradient entries; the interpolation in update reads index parte_intera + 1, so it needs
     * one entry past the last integer step.
     */
    private vec4[] colors;

    public void onSurfaceCreated(Context base){

        sha = GAMELOADER.LoadShader(R.raw.particelle_vs, R.raw.particelle_fs);
        // Called for each new context: an id from a lost context is not deleted here, since the
        // same name may already belong to another buffer of the new context. Render binds the id
        // made here, so this must run first.
        GLES20.glGenBuffers(1, vertex_id, 0);
    }
    public int GetColorScheme(){	return m_scheme_color;}
    public boolean IsAllDead(){return m_all_dead;}
    public mat4 tmodelview;
    /**
     * Moves the emitter. Only when the position differs from the last call and the emitter is not
     * static is the force redirected.
     */
    public void set(vec3 pos){
        this.pos.set(pos);
        this.m_model_mat.translate(pos);
        if(!m_static && this.oldpos.Different(this.pos)){/*fare solo quando e' diverso*/
            // verso becomes oldpos Sottrai pos, normalized, and replaces force, so later particles
            // accelerate along it.
            this.verso.set(this.oldpos);this.verso.Sottrai(this.pos);this.verso.Normalize();
            this.force.set(this.verso);
        }
        // Updated on every call so that the next call compares against this position.
        this.oldpos.set(this.pos);
    }
    public void setForce(vec3 force){
        this.force.set(force);
    }
    public void setColor(vec4 color){
        this.color.set(color);
    }
    public void SetRadius(float radius){
        this.radius=radius;
    }
    public void SetTime(float time){
        this.time=time;
    }
    public void SetSpeed(float speed){
        this.speed=speed;
    }
    public vec3 get(){
        return this.pos;
    }
    public vec3 getForce(){
        return this.force;
    }
    public float GetLifetime(){
        return this.time;
    }
    public float GetRotation(){		return this.rotation;}
    public float GetSpeed(){		return this.speed;}
    /**
     * Frames with ifps at or below zero, or calls after m_all_dead is set, change nothing,
     * including the bounds.
     */
    public void update(float ifps){
        if(!(ifps<=0) && !m_all_dead){
            this.m_ifps=ifps;
            // Bounds start inverted at ±1e6 so that the first particle sets both ends.
            this.tmin.set(1000000,1000000,1000000);this.tmax.set(-1000000,-1000000,-1000000);
            int cont_dead=0;
            for(int i=0;i<this.num_particles;i++){
                // Velocity grows by force times speed on every frame, and the position is velocity
                // times the age plus the emitter position. With force (0,1,0) and speed 0.5, after
                // three frames speeds is (0,1.5,0), and at age 0.05 the offset is 0.075.
                this.tmp.set(this.force);
                this.tmp.Multiplies(this.speed);
                this.m_particelle[i].speeds.Add(this.tmp);
                this.tmp.set(this.m_particelle[i].speeds);
                this.tmp.Multiplies(this.m_particelle[i].etimes);
                this.tmp.Add(this.m_model_mat.position(this.tmp0));
                this.m_particelle[i].xyz.set(this.tmp);
                this.m_particelle[i].times-=ifps;
                this.m_particelle[i].etimes+=ifps;
                // Adds a random fraction in [0,1) of rotation on every frame, so spin varies
                // between particles.
                this.m_particelle[i].rotations+=Math.abs(Math.random())*this.rotation;
                // Respawn: the particle restarts at a mesh vertex when a mesh with surfaces
                // exists, otherwise at the emitter, with zero velocity and age zero.
                if(this.m_particelle[i].times<0  && ( (this.m_particelle[i].flag & RIVIVE) ==1) ){//rinasco, cerco un punto dove rinascere con times positivo
                    m_all_dead=false;
                    if(this.m_mesh!=null && this.m_mesh.getNumSurfaces() >0){
                        // Picks a random surface, then uses a random number below its triangle
                        // count as a vertex index, and transforms that vertex by m_mat_mesh.
                        Surface surfa=this.m_mesh.GetSurface(Math3D.randInt(0, this.m_mesh.getNumSurfaces()));
                        int indexbuff=Math3D.randInt(0, surfa.num_triangles);
                        this.m_mat_mesh.Multiplies(this.tmp, surfa.vertex[indexbuff].xyz);
                        this.m_particelle[i].xyz.set(this.tmp);
                    }else{
                        this.m_particelle[i].xyz.set(this.m_model_mat.position(this.tmp0));
                    }
                    this.m_particelle[i].speeds.set(0,0,0);
                    // Adds rather than assigns, so overshoot carries over: with time 2 and times
                    // -0.03 the new life is 1.97, and inttime becomes 1/1.97.
                    this.m_particelle[i].times+=this.time;this.m_particelle[i].etimes=0.0f;
                    this.m_particelle[i].inttime=(1.0f)/(this.m_particelle[i].times);
                }
                // Remaining life fraction scaled to 0..11 picks two adjacent table entries. With
                // times 0.5 and inttime 0.5, lerp is 0.25 × 11 = 2.75, so the colour is 0.25 of
                // entry 2 plus 0.75 of entry 3.
                float lerp=this.m_particelle[i].times*this.m_particelle[i].inttime;
                //mixo i colori
                lerp*=11.0f;//cerco la parte intera e fraziomale
                int parte_intera=(int) lerp;
                lerp-=parte_intera;
                // Guards against a negative or oversized index when the life fraction falls
                // outside 0..1.
                if(parte_intera <0 || parte_intera >12)parte_intera=0;
                this.tmp4v.set(this.colors[parte_intera+1]);
                this.tmp4v.Multiplies(lerp);
                this.tmp4v0.set(this.colors[parte_intera]);
                this.tmp4v0.Multiplies(1.0f-lerp);
                this.tmp4v0.Add(this.tmp4v);
                this.m_particelle[i].color.set(this.tmp4v0);
                // Sine and cosine of the spin angle, scaled by remaining life and 2π, are stored
                // per particle; Render does not read them.
                this.m_particelle[i].sincos.x=(float)Math.sin(this.m_particelle[i].rotations*this.m_particelle[i].times*Math.PI*2);
                this.m_particelle[i].sincos.y=(float)Math.cos(this.m_particelle[i].rotations*this.m_particelle[i].times*Math.PI*2);

                ////Controlliamo il flag
                if(this.m_particelle[i].times<0	&& ( (this.m_particelle[i].flag & MUORE) ==1) ){
                    cont_dead++;
                }
                if(cont_dead==this.num_particles){
                    m_all_dead=true;
                }
                // Extends the bounds only with particles below the parking height.
                if(this.m_particelle[i].xyz.z<9999000.0f){
                    if(this.tmax.x<this.m_particelle[i].xyz.x)	this.tmax.x=this.m_particelle[i].xyz.x;
                    if(this.tmin.x>this.m_particelle[i].xyz.x)	this.tmin.x=this.m_particelle[i].xyz.x;
                    if(this.tmax.y<this.m_particelle[i].xyz.y)	this.tmax.y=this.m_particelle[i].xyz.y;
                    if(this.tmin.y>this.m_particelle[i].xyz.y)	this.tmin.y=this.m_particelle[i].xyz.y;
                    if(this.tmax.z<this.m_particelle[i].xyz.z)	this.tmax.z=this.m_particelle[i].xyz.z;
                    if(this.tmin.z>this.m_particelle[i].xyz.z)	this.tmin.z=this.m_particelle[i].xyz.z;
                }
            }
            ///Aggiungo il raggio alle estensioni
            if(this.tmin.z>9999000.0f){
                this.tmax.set(1000000,1000000,1000000);this.tmin.set(1000000,1000000,1000000);
            }else{
                // Pads the box by the quad radius so that it covers the quads and not just their
                // centres.
                this.tmax.x+=this.radius;this.tmax.y+=this.radius;this.tmax.z+=this.radius;
                this.tmin.x-=this.radius;this.tmin.y-=this.radius;this.tmin.z-=this.radius;
            }
            ///calcolo il centro del box ed il raggio della sfera che lo contiene
            this.center.set(this.tmin);this.center.Add(this.tmax);this.center.Division(2);
            // Half-diagonal of the box: padded bounds from (-1,-1,-1) to (1,1,1) give center 0 and
            // radius √3 ≈ 1.732.
            this.tmp.set(this.tmin);this.tmp.Sottrai(this.center);this.m_global_radius=this.tmp.Length();
        }
    }
    /**
     * The program argument is a GL program id.
     */
    public void Render(int program){
        //faccio in modo di avere una modelview sempre allineata a se stessa senza rotazioni
        float tradius;
        ////////PASSO1 calcolo degli angoli e costruzioni dei vertici
        this.buffer.position(0);
        for(int i=0;i<this.num_particles;i++){
            ////i vertici di un quadrato
            tradius=this.radius;
            if(this.m_dinamic_size_on_off){
                // Size shrinks linearly with remaining life: radius 2, time 4 and 1 second left
                // give 2 / 4 × 1 = 0.5. The clamp keeps the size positive and no larger than
                // radius.
                tradius=this.radius/this.time*Math3D.clamp(this.m_particelle[i].times, 0.000001f, this.time);
            }
            this.tmpmat4.set(this.tmodelview);
            this.rota.rotate_z(this.m_particelle[i].rotations);
            // Writes tmodelview times the particle's z rotation into tmpmat4, overwriting the copy
            // made just above.
            Matrix.multiplyMM(this.tmpmat4.mat, 0, this.tmodelview.mat, 0, this.rota.mat, 0);
            this.tmp.set(tradius, 0 ,0);
            // x and y are the quad's half-extent axes after the view and the spin are applied.
            this.tmpmat4.Multiplies(this.x, this.tmp);
            this.tmp.set(0 , tradius, 0);
            this.tmpmat4.Multiplies(this.y, this.tmp);
            //orientane parallela alla modelview rispetto alla distanza della camera dalla mesh
            /// triangolo1
            this.tmp.set(this.m_particelle[i].xyz);
            // First triangle: corners centre−x−y, centre+x−y and centre+x+y, with uv (0,1), (1,1)
            // and (1,0).
            this.tmp.x+= -this.x.x -this.y.x; this.tmp.y+= -this.x.y -this.y.y;this.tmp.z+= -this.x.z -this.y.z;
            this.buffer.put(this.tmp.GetValue());this.buffer.put(0.0f);this.buffer.put(1.0f);/*il buffer ha una stride tra elementi di 9: 3 xyz + 2 uv + 4 colore*/
            this.buffer.put(this.m_particelle[i].color.GetValue());
            this.tmp.set(this.m_particelle[i].xyz);this.tmp.x+= this.x.x -this.y.x; this.tmp.y+= this.x.y -this.y.y;this.tmp.z+= this.x.z -this.y.z;
            this.buffer.put(this.tmp.GetValue());this.buffer.put(1.0f);this.buffer.put(1.0f);
            this.buffer.put(this.m_particelle[i].color.GetValue());
            this.tmp.set(this.m_particelle[i].xyz);this.tmp.x+= this.x.x +this.y.x; this.tmp.y+= this.x.y +this.y.y;this.tmp.z+= this.x.z +this.y.z;
            this.buffer.put(this.tmp.GetValue());this.buffer.put(1.0f);this.buffer.put(0.0f);
            this.buffer.put(this.m_particelle[i].color.GetValue());
            //////TRIANGOLO 2
            this.tmp.set(this.m_particelle[i].xyz);
            // Second triangle reuses the diagonal from centre−x−y to centre+x+y and adds
            // centre−x+y with uv (0,0), closing the quad.
            this.tmp.x+= -this.x.x -this.y.x; this.tmp.y+= -this.x.y -this.y.y;this.tmp.z+= -this.x.z -this.y.z;
            this.buffer.put(this.tmp.GetValue());this.buffer.put(0.0f);this.buffer.put(1.0f);
            this.buffer.put(this.m_particelle[i].color.GetValue());
            this.tmp.set(this.m_particelle[i].xyz);this.tmp.x+= this.x.x +this.y.x; this.tmp.y+= this.x.y +this.y.y;this.tmp.z+= this.x.z +this.y.z;
            this.buffer.put(this.tmp.GetValue());this.buffer.put(1.0f);this.buffer.put(0.0f);
            this.buffer.put(this.m_particelle[i].color.GetValue());
            this.tmp.set(this.m_particelle[i].xyz);this.tmp.x+= -this.x.x +this.y.x; this.tmp.y+= -this.x.y +this.y.y;this.tmp.z+= -this.x.z +this.y.z;
            this.buffer.put(this.tmp.GetValue());this.buffer.put(0.0f);this.buffer.put(0.0f);
            this.buffer.put(this.m_particelle[i].color.GetValue());
        }
        // Rewinds the buffer so that glBufferData reads from the first vertex.
        this.buffer.position(0);
        // Depth test is off and blending uses ONE, ONE, so overlapping particles add up and
        // drawing order does not matter.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertex_id[0]);
        // Re-uploads the whole buffer every frame: capacity in floats times 4 bytes.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.buffer.capacity() * 4, this.buffer, GLES20.GL_DYNAMIC_DRAW);
        int position = GLES20.glGetAttribLocation(program, "s_xyz");
        if (position >= 0) {
            GLES20.glEnableVertexAttribArray(position);
            // Stride 36 is 9 floats: position at byte 0, uv at byte 12 and colour at byte 20.
            GLES20.glVertexAttribPointer(position, 3, GLES20.GL_FLOAT, false, 36, 0);
        }
        int texturecoordinate = GLES20.glGetAttribLocation(program, "s_texcoord");
        if (texturecoordinate >= 0) {
            GLES20.glEnableVertexAttribArray(texturecoordinate);
            GLES20.glVertexAttribPointer(texturecoordinate, 2, GLES20.GL_FLOAT, false, 36, 12);
        }
        int normalc = GLES20.glGetAttribLocation(program, "s_normal");
        if (normalc >= 0) {
            GLES20.glEnableVertexAttribArray(normalc);
            // s_normal carries the particle colour as 4 floats.
            GLES20.glVertexAttribPointer(normalc, 4, GLES20.GL_FLOAT, false, 36, 20);
        }
        // Draws 6 vertices per particle, the two triangles written above.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6 * this.num_particles);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        if (position >= 0) {
            GLES20.glDisableVertexAttribArray(position);
        }
        if (texturecoordinate >= 0) {
            GLES20.glDisableVertexAttribArray(texturecoordinate);
        }
        if (normalc >= 0) {
            GLES20.glDisableVertexAttribArray(normalc);
        }
        // Turns blending off and depth test back on, so later drawing always finds depth testing
        // enabled.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }
}
