package jallara.com.crikappe;

/**
 * 4x4 float matrix stored column-major, as OpenGL and android.opengl.Matrix expect: the element at
 * row r, column c is mat[c*4 + r], so the translation is mat[12], mat[13], mat[14]. mat can be
 * handed straight to Matrix.multiplyMM and to glUniformMatrix4fv with transpose false.
 * translate, scale, rotate*, look_at and perspective overwrite the whole matrix; only Multiplies
 * composes. Angles are in degrees.
 */
public class mat4 {

    public float[] mat = new float[16];        //valori della Matrice 4x4 in colonna

    public mat4(){
		identity();
    }

    //copia m in questa matrice.
    public void set(mat4 m){
        System.arraycopy(m.mat, 0, mat, 0, 16);
    }

    public void zero(){
        for(int i=0;i<16;i++) mat[i]=0.0f;
    }

    //identità.
    public void identity(){
		mat[0]=1.0f; mat[4]=0.0f; mat[8]=0.0f;  mat[12]=0.0f;
		mat[1]=0.0f; mat[5]=1.0f; mat[9]=0.0f;  mat[13]=0.0f;
		mat[2]=0.0f; mat[6]=0.0f; mat[10]=1.0f; mat[14]=0.0f;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    //matrice di traslazione: identità con v nella colonna della posizione.
    public void translate(vec3 v){
        // Overwrites everything, so Sparo's zero() then translate() still gives a proper
        // translation with mat[15]=1.
		mat[0]=1.0f; mat[4]=0.0f; mat[8]=0.0f;  mat[12]=v.x;
		mat[1]=0.0f; mat[5]=1.0f; mat[9]=0.0f;  mat[13]=v.y;
		mat[2]=0.0f; mat[6]=0.0f; mat[10]=1.0f; mat[14]=v.z;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    //scrive solo la posizione, il resto della matrice resta com'è.
    public void SetPositionOnly(vec3 v){
        mat[12]=v.x; mat[13]=v.y; mat[14]=v.z;
    }

    //legge la posizione (colonna della traslazione) in ret.
    public void getposition(vec3 ret){
        ret.x=mat[12]; ret.y=mat[13]; ret.z=mat[14];
    }

    //come getposition, ma restituisce ret per usarlo subito.
    public vec3 position(vec3 ret){
        getposition(ret);
        return ret;
    }

    public void scale(vec3 v){
        scale(v.x, v.y, v.z);
    }

    public void scale(float x,float y,float z){
		mat[0]=x;    mat[4]=0.0f; mat[8]=0.0f;  mat[12]=0.0f;
		mat[1]=0.0f; mat[5]=y;    mat[9]=0.0f;  mat[13]=0.0f;
		mat[2]=0.0f; mat[6]=0.0f; mat[10]=z;    mat[14]=0.0f;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    public void rotate(vec3 axis,float angle){

        // Right-hand rotation of angle degrees about axis (Rodrigues), as mat3.rotate, but the
        // axis is normalized in local copies: the caller's vector is left alone. A zero axis
        // leaves only c on the diagonal.
        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

        float x=axis.x, y=axis.y, z=axis.z;
        float len=(float)Math.sqrt(x*x+y*y+z*z);
        if(len>0.0f){ x/=len; y/=len; z/=len; }
        float xx=x*x;
        float yy=y*y;
        float zz=z*z;
        float xy=x*y;
        float yz=y*z;
        float zx=z*x;
        float xs=x*s;
        float ys=y*s;
        float zs=z*s;

		mat[0]=(1.0f-c)*xx+c;  mat[4]=(1.0f-c)*xy-zs; mat[8]=(1.0f-c)*zx+ys;  mat[12]=0.0f;
		mat[1]=(1.0f-c)*xy+zs; mat[5]=(1.0f-c)*yy+c;  mat[9]=(1.0f-c)*yz-xs;  mat[13]=0.0f;
		mat[2]=(1.0f-c)*zx-ys; mat[6]=(1.0f-c)*yz+xs; mat[10]=(1.0f-c)*zz+c;  mat[14]=0.0f;
		mat[3]=0.0f;           mat[7]=0.0f;           mat[11]=0.0f;           mat[15]=1.0f;
    }

    public void rotate_x(float angle){

        // Same conventions as rotate: degrees, right hand, whole matrix overwritten.
        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

		mat[0]=1.0f; mat[4]=0.0f; mat[8]=0.0f;  mat[12]=0.0f;
		mat[1]=0.0f; mat[5]=c;    mat[9]=-s;    mat[13]=0.0f;
		mat[2]=0.0f; mat[6]=s;    mat[10]=c;    mat[14]=0.0f;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    public void rotate_y(float angle){

        // rotate_y(90) porta +x in -z.
        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

		mat[0]=c;    mat[4]=0.0f; mat[8]=s;     mat[12]=0.0f;
		mat[1]=0.0f; mat[5]=1.0f; mat[9]=0.0f;  mat[13]=0.0f;
		mat[2]=-s;   mat[6]=0.0f; mat[10]=c;    mat[14]=0.0f;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    public void rotate_z(float angle){

        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

		mat[0]=c;    mat[4]=-s;   mat[8]=0.0f;  mat[12]=0.0f;
		mat[1]=s;    mat[5]=c;    mat[9]=0.0f;  mat[13]=0.0f;
		mat[2]=0.0f; mat[6]=0.0f; mat[10]=1.0f; mat[14]=0.0f;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    //copia in ret la sola parte 3x3 (rotazione e scala), senza traslazione.
    public void rotation(mat4 ret){
        // ret receives; the rest of ret becomes identity, so a zero()ed ret still gets
        // mat[15]=1. ret may be this.
		ret.mat[0]=mat[0]; ret.mat[4]=mat[4]; ret.mat[8]=mat[8];   ret.mat[12]=0.0f;
		ret.mat[1]=mat[1]; ret.mat[5]=mat[5]; ret.mat[9]=mat[9];   ret.mat[13]=0.0f;
		ret.mat[2]=mat[2]; ret.mat[6]=mat[6]; ret.mat[10]=mat[10]; ret.mat[14]=0.0f;
		ret.mat[3]=0.0f;   ret.mat[7]=0.0f;   ret.mat[11]=0.0f;    ret.mat[15]=1.0f;
    }

    //matrice trasposta: this è la sorgente, ret riceve.
    public void transpose(mat4 ret){
        // Copies this into ret, then swaps each pair across the diagonal, so ret may be this.
        if(ret!=this) ret.set(this);
        float t;
        t=ret.mat[1];  ret.mat[1]=ret.mat[4];   ret.mat[4]=t;
        t=ret.mat[2];  ret.mat[2]=ret.mat[8];   ret.mat[8]=t;
        t=ret.mat[3];  ret.mat[3]=ret.mat[12];  ret.mat[12]=t;
        t=ret.mat[6];  ret.mat[6]=ret.mat[9];   ret.mat[9]=t;
        t=ret.mat[7];  ret.mat[7]=ret.mat[13];  ret.mat[13]=t;
        t=ret.mat[11]; ret.mat[11]=ret.mat[14]; ret.mat[14]=t;
    }

    //matrice inversa: this è la sorgente, ret riceve.
    public void inverse(mat4 ret){
        // Cofactors from 2x2 sub-determinants of the top two and bottom two rows. As in mat3
        // there is no zero check: a singular matrix gives Infinity or NaN entries. Entries are
        // read into locals first, so ret may be this.
        float a00=mat[0], a01=mat[4], a02=mat[8],  a03=mat[12];
        float a10=mat[1], a11=mat[5], a12=mat[9],  a13=mat[13];
        float a20=mat[2], a21=mat[6], a22=mat[10], a23=mat[14];
        float a30=mat[3], a31=mat[7], a32=mat[11], a33=mat[15];

        float s0=a00*a11-a10*a01, s1=a00*a12-a10*a02, s2=a00*a13-a10*a03;
        float s3=a01*a12-a11*a02, s4=a01*a13-a11*a03, s5=a02*a13-a12*a03;
        float c5=a22*a33-a32*a23, c4=a21*a33-a31*a23, c3=a21*a32-a31*a22;
        float c2=a20*a33-a30*a23, c1=a20*a32-a30*a22, c0=a20*a31-a30*a21;

        float idet = 1.0f/(s0*c5-s1*c4+s2*c3+s3*c2-s4*c1+s5*c0);	// inverso del determinante

        ret.mat[0]  = ( a11*c5-a12*c4+a13*c3)*idet;
        ret.mat[4]  = (-a01*c5+a02*c4-a03*c3)*idet;
        ret.mat[8]  = ( a31*s5-a32*s4+a33*s3)*idet;
        ret.mat[12] = (-a21*s5+a22*s4-a23*s3)*idet;
        ret.mat[1]  = (-a10*c5+a12*c2-a13*c1)*idet;
        ret.mat[5]  = ( a00*c5-a02*c2+a03*c1)*idet;
        ret.mat[9]  = (-a30*s5+a32*s2-a33*s1)*idet;
        ret.mat[13] = ( a20*s5-a22*s2+a23*s1)*idet;
        ret.mat[2]  = ( a10*c4-a11*c2+a13*c0)*idet;
        ret.mat[6]  = (-a00*c4+a01*c2-a03*c0)*idet;
        ret.mat[10] = ( a30*s4-a31*s2+a33*s0)*idet;
        ret.mat[14] = (-a20*s4+a21*s2-a23*s0)*idet;
        ret.mat[3]  = (-a10*c3+a11*c1-a12*c0)*idet;
        ret.mat[7]  = ( a00*c3-a01*c1+a02*c0)*idet;
        ret.mat[11] = (-a30*s3+a31*s1-a32*s0)*idet;
        ret.mat[15] = ( a20*s3-a21*s1+a22*s0)*idet;
    }

    //matrice vista, uguale a android.opengl.Matrix.setLookAtM.
    public void look_at(vec3 eye,vec3 center,vec3 up){
        // f is the view direction, s = f × up the right vector and u = s × f the true up; the
        // camera looks down its -z. If f is parallel to up, s is zero and the result is NaN.
        float fx=center.x-eye.x, fy=center.y-eye.y, fz=center.z-eye.z;
        float rlf=1.0f/(float)Math.sqrt(fx*fx+fy*fy+fz*fz);
        fx*=rlf; fy*=rlf; fz*=rlf;

        float sx=fy*up.z-fz*up.y, sy=fz*up.x-fx*up.z, sz=fx*up.y-fy*up.x;
        float rls=1.0f/(float)Math.sqrt(sx*sx+sy*sy+sz*sz);
        sx*=rls; sy*=rls; sz*=rls;

        float ux=sy*fz-sz*fy, uy=sz*fx-sx*fz, uz=sx*fy-sy*fx;

		mat[0]=sx;   mat[4]=sy;   mat[8]=sz;    mat[12]=-(sx*eye.x+sy*eye.y+sz*eye.z);
		mat[1]=ux;   mat[5]=uy;   mat[9]=uz;    mat[13]=-(ux*eye.x+uy*eye.y+uz*eye.z);
		mat[2]=-fx;  mat[6]=-fy;  mat[10]=-fz;  mat[14]=fx*eye.x+fy*eye.y+fz*eye.z;
		mat[3]=0.0f; mat[7]=0.0f; mat[11]=0.0f; mat[15]=1.0f;
    }

    //proiezione prospettica, uguale a android.opengl.Matrix.perspectiveM.
    public void perspective(float fov,float aspect,float near,float far){
        // fov is the vertical angle in degrees and aspect is width/height, as Player.SetPerspective
        // passes them.
        float f = 1.0f/(float)Math.tan(fov*(Math.PI/360.0));
        float rangeReciprocal = 1.0f/(near-far);

		mat[0]=f/aspect; mat[4]=0.0f; mat[8]=0.0f;                     mat[12]=0.0f;
		mat[1]=0.0f;     mat[5]=f;    mat[9]=0.0f;                     mat[13]=0.0f;
		mat[2]=0.0f;     mat[6]=0.0f; mat[10]=(far+near)*rangeReciprocal; mat[14]=2.0f*far*near*rangeReciprocal;
		mat[3]=0.0f;     mat[7]=0.0f; mat[11]=-1.0f;                   mat[15]=0.0f;
    }

    //moltiplicazione this = this * m (m si applica per prima al punto).
    public void Multiplies(mat4 m){
        Multiplies(this, m);
    }

    //moltiplicazione tra due mat4: ret = this * m.
    public void Multiplies(mat4 ret, mat4 m){
        // Every entry is summed into a local before anything is written, so ret may be this or m.
        float[] a=mat, b=m.mat;
        float r0 =a[0]*b[0] +a[4]*b[1] +a[8]*b[2] +a[12]*b[3];
        float r1 =a[1]*b[0] +a[5]*b[1] +a[9]*b[2] +a[13]*b[3];
        float r2 =a[2]*b[0] +a[6]*b[1] +a[10]*b[2] +a[14]*b[3];
        float r3 =a[3]*b[0] +a[7]*b[1] +a[11]*b[2] +a[15]*b[3];
        float r4 =a[0]*b[4] +a[4]*b[5] +a[8]*b[6] +a[12]*b[7];
        float r5 =a[1]*b[4] +a[5]*b[5] +a[9]*b[6] +a[13]*b[7];
        float r6 =a[2]*b[4] +a[6]*b[5] +a[10]*b[6] +a[14]*b[7];
        float r7 =a[3]*b[4] +a[7]*b[5] +a[11]*b[6] +a[15]*b[7];
        float r8 =a[0]*b[8] +a[4]*b[9] +a[8]*b[10]+a[12]*b[11];
        float r9 =a[1]*b[8] +a[5]*b[9] +a[9]*b[10]+a[13]*b[11];
        float r10=a[2]*b[8] +a[6]*b[9] +a[10]*b[10]+a[14]*b[11];
        float r11=a[3]*b[8] +a[7]*b[9] +a[11]*b[10]+a[15]*b[11];
        float r12=a[0]*b[12]+a[4]*b[13]+a[8]*b[14]+a[12]*b[15];
        float r13=a[1]*b[12]+a[5]*b[13]+a[9]*b[14]+a[13]*b[15];
        float r14=a[2]*b[12]+a[6]*b[13]+a[10]*b[14]+a[14]*b[15];
        float r15=a[3]*b[12]+a[7]*b[13]+a[11]*b[14]+a[15]*b[15];
		ret.mat[0]=r0; ret.mat[4]=r4; ret.mat[8]=r8;   ret.mat[12]=r12;
		ret.mat[1]=r1; ret.mat[5]=r5; ret.mat[9]=r9;   ret.mat[13]=r13;
		ret.mat[2]=r2; ret.mat[6]=r6; ret.mat[10]=r10; ret.mat[14]=r14;
		ret.mat[3]=r3; ret.mat[7]=r7; ret.mat[11]=r11; ret.mat[15]=r15;
    }

    //trasforma il punto v (w=1) e scrive il risultato in ret.
    public void Multiplies(vec3 ret, vec3 v){
        // Includes the translation, so a model matrix takes a mesh point to world space. Row 3 is
        // ignored (no division by w). ret may be v.
        float x=v.x, y=v.y, z=v.z;
        ret.x = mat[0]*x+mat[4]*y+mat[8]*z+mat[12];
        ret.y = mat[1]*x+mat[5]*y+mat[9]*z+mat[13];
        ret.z = mat[2]*x+mat[6]*y+mat[10]*z+mat[14];
    }
}
