/*
 * A 3x3 float matrix for 3D rotation and scaling, stored column-major in one flat array: the
 * element at row r, column c sits at index c*3+r. Arithmetic methods write into a caller-supplied
 * result object and return it, leaving this matrix unchanged, while the builders (identity, zero,
 * rotate*, scale, orthonormalize, FromMat4) overwrite this matrix. Rotation angles are in degrees
 * and are converted through Math3D.DEG2RAD. Products with vec3 and vec4 transform only x, y and z.
 */
package jallara.com.crikappe;

public class mat3 {

    public float[] mat = new float[9];         //valori della Matrice 3x3 in colonna
    
    public mat3(){
		mat[0]=1.0f; mat[3]=0.0f; mat[6]=0.0f;
		mat[1]=0.0f; mat[4]=1.0f; mat[7]=0.0f;
		mat[2]=0.0f; mat[5]=0.0f; mat[8]=1.0f;
    }

	public mat3(mat3 m){
		mat[0]=m.mat[0]; mat[3]=m.mat[3]; mat[6]=m.mat[6];
		mat[1]=m.mat[1]; mat[4]=m.mat[4]; mat[7]=m.mat[7];
		mat[2]=m.mat[2]; mat[5]=m.mat[5]; mat[8]=m.mat[8];
	}
	
	//Moltiplicazione tra matrice e vec3.
	public vec3 Multiplies(vec3 ret, vec3 v){
		ret.x = mat[0]*v.x+mat[3]*v.y+mat[6]*v.z;
        ret.y = mat[1]*v.x+mat[4]*v.y+mat[7]*v.z;
        ret.z = mat[2]*v.x+mat[5]*v.y+mat[8]*v.z;
        return ret;
    }

    /**
     * Only the xyz part is rotated or scaled; w is copied through unchanged, so the matrix acts as
     * if it had an identity fourth row and column.
     */
    public vec4 Multiplies(vec4 ret, vec4 v){
        ret.x = mat[0]*v.x+mat[3]*v.y+mat[6]*v.z;
        ret.y = mat[1]*v.x+mat[4]*v.y+mat[7]*v.z;
        ret.z = mat[2]*v.x+mat[5]*v.y+mat[8]*v.z;
        ret.w = v.w;
        return ret;
    }

    //moltiplicazione tra matrice e scalare.
    public mat3 Multiplies(mat3 ret, float f) {
        ret.mat[0] = mat[0] * f; ret.mat[3] = mat[3] * f; ret.mat[6] = mat[6] * f;
        ret.mat[1] = mat[1] * f; ret.mat[4] = mat[4] * f; ret.mat[7] = mat[7] * f;
        ret.mat[2] = mat[2] * f; ret.mat[5] = mat[5] * f; ret.mat[8] = mat[8] * f;
        return ret;
    }

    //moltiplicazione tra due mat3.
    public mat3 Multiplies(mat3 ret, mat3 m){
        ret.mat[0] = mat[0] * m.mat[0] + mat[3] * m.mat[1] + mat[6] * m.mat[2];
        ret.mat[1] = mat[1] * m.mat[0] + mat[4] * m.mat[1] + mat[7] * m.mat[2];
        ret.mat[2] = mat[2] * m.mat[0] + mat[5] * m.mat[1] + mat[8] * m.mat[2];
        ret.mat[3] = mat[0] * m.mat[3] + mat[3] * m.mat[4] + mat[6] * m.mat[5];
        ret.mat[4] = mat[1] * m.mat[3] + mat[4] * m.mat[4] + mat[7] * m.mat[5];
        ret.mat[5] = mat[2] * m.mat[3] + mat[5] * m.mat[4] + mat[8] * m.mat[5];
        ret.mat[6] = mat[0] * m.mat[6] + mat[3] * m.mat[7] + mat[6] * m.mat[8];
        ret.mat[7] = mat[1] * m.mat[6] + mat[4] * m.mat[7] + mat[7] * m.mat[8];
        ret.mat[8] = mat[2] * m.mat[6] + mat[5] * m.mat[7] + mat[8] * m.mat[8];
        return ret;
    }

    //addizione.
    public mat3 Add(mat3 ret, mat3 m) {
        ret.mat[0] = mat[0] + m.mat[0]; ret.mat[3] = mat[3] + m.mat[3]; ret.mat[6] = mat[6] + m.mat[6];
        ret.mat[1] = mat[1] + m.mat[1]; ret.mat[4] = mat[4] + m.mat[4]; ret.mat[7] = mat[7] + m.mat[7];
        ret.mat[2] = mat[2] + m.mat[2]; ret.mat[5] = mat[5] + m.mat[5]; ret.mat[8] = mat[8] + m.mat[8];
        return ret;
    }

    //sottrazione.
    public mat3 Sub(mat3 ret, mat3 m) {
        ret.mat[0] = mat[0] - m.mat[0]; ret.mat[3] = mat[3] - m.mat[3]; ret.mat[6] = mat[6] - m.mat[6];
        ret.mat[1] = mat[1] - m.mat[1]; ret.mat[4] = mat[4] - m.mat[4]; ret.mat[7] = mat[7] - m.mat[7];
        ret.mat[2] = mat[2] - m.mat[2]; ret.mat[5] = mat[5] - m.mat[5]; ret.mat[8] = mat[8] - m.mat[8];
        return ret;
    }

    //matrice trasposta.
    public mat3 transpose(mat3 ret){
        ret.mat[0] = mat[0]; ret.mat[3] = mat[1]; ret.mat[6] = mat[2];
        ret.mat[1] = mat[3]; ret.mat[4] = mat[4]; ret.mat[7] = mat[5];
        ret.mat[2] = mat[6]; ret.mat[5] = mat[7]; ret.mat[8] = mat[8];
        return ret;
    }

    //determinante.
    public float det(){
        float det = mat[0] * mat[4] * mat[8];
        det += mat[3] * mat[7] * mat[2];
        det += mat[6] * mat[1] * mat[5];
        det -= mat[6] * mat[4] * mat[2];
        det -= mat[3] * mat[1] * mat[8];
        det -= mat[0] * mat[7] * mat[5];
        return det;
    }

    //matrice inversa.
    public mat3 inverse(mat3 ret) {
        float idet = 1.0f / det();	// inverso del determinante
        ret.mat[0] = (mat[4] * mat[8] - mat[7] * mat[5]) * idet;
        ret.mat[1] = -(mat[1] * mat[8] - mat[7] * mat[2]) * idet;
        ret.mat[2] = (mat[1] * mat[5] - mat[4] * mat[2]) * idet;
        ret.mat[3] = -(mat[3] * mat[8] - mat[6] * mat[5]) * idet;
        ret.mat[4] = (mat[0] * mat[8] - mat[6] * mat[2]) * idet;
        ret.mat[5] = -(mat[0] * mat[5] - mat[3] * mat[2]) * idet;
        ret.mat[6] = (mat[3] * mat[7] - mat[6] * mat[4]) * idet;
        ret.mat[7] = -(mat[0] * mat[7] - mat[6] * mat[1]) * idet;
        ret.mat[8] = (mat[0] * mat[4] - mat[3] * mat[1]) * idet;
        return ret;
    }

    public void zero(){
         mat[0]=0.0f; mat[3]=0.0f; mat[6]=0.0f;
		 mat[1]=0.0f; mat[4]=0.0f; mat[7]=0.0f;
		 mat[2]=0.0f; mat[5]=0.0f; mat[8]=0.0f;
    }
    
    //identità.
    public void identity(){
        mat[0]=1.0f; mat[3]=0.0f; mat[6]=0.0f;
		mat[1]=0.0f; mat[4]=1.0f; mat[7]=0.0f;
		mat[2]=0.0f; mat[5]=0.0f; mat[8]=1.0f;
    }
    
    /**
     * Sets this matrix to a rotation about an arbitrary axis using the axis-angle (Rodrigues)
     * form. The caller's axis is normalized in place and therefore modified. A zero-length axis
     * stays zero, which leaves c times the identity.
     */
    public void rotate(vec3 axis,float angle){

        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

        axis.Normalize();
        float xx=axis.x*axis.x;
        float yy=axis.y*axis.y;
        float zz=axis.z*axis.z;
        float xy=axis.x*axis.y;
        float yz=axis.y*axis.z;
        float zx=axis.z*axis.x;
        float xs=axis.x*s;
        float ys=axis.y*s;
        float zs=axis.z*s;

        mat[0]=(1.0f-c)*xx+c; mat[3]=(1.0f-c)*xy-zs; mat[6]=(1.0f-c)*zx+ys;
        mat[1]=(1.0f-c)*xy+zs; mat[4]=(1.0f-c)*yy+c; mat[7]=(1.0f-c)*yz-xs;
        mat[2]=(1.0f-c)*zx-ys; mat[5]=(1.0f-c)*yz+xs; mat[8]=(1.0f-c)*zz+c;

    }

    public void rotate_x(float angle){

        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

        mat[0]=1.0f; mat[3]=0.0f; mat[6]=0.0f;
		mat[1]=0.0f; mat[4]=c; mat[7]=-s;
		mat[2]=0.0f; mat[5]=s; mat[8]=c;

    }

    public void rotate_y(float angle){

        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);

        mat[0]=c; mat[3]=0.0f; mat[6]=s;
		mat[1]=0.0f; mat[4]=1.0f; mat[7]=0.0f;
		mat[2]=-s; mat[5]=0.0f; mat[8]=c;

    }

     /**
      * For angle 90, c is about 0 and s is 1, so the first column (mat[0], mat[1], mat[2]) becomes
      * (0, 1, 0): the x axis is mapped onto y.
      */
     public void rotate_z(float angle){

        float rad = angle * Math3D.DEG2RAD;
        float c = (float)Math.cos(rad);
        float s = (float)Math.sin(rad);


        mat[0]=c; mat[3]=-s;   mat[6]=0.0f;
		mat[1]=s; mat[4]=c;    mat[7]=0.0f;
		mat[2]=0.0f; mat[5]=0.0f; mat[8]=1.0f;

    }


    public void scale(vec3 v){
        mat[0]=v.x; mat[3]=0.0f; mat[6]=0.0f;
		mat[1]=0.0f; mat[4]=v.y; mat[7]=0.0f;
		mat[2]=0.0f; mat[5]=0.0f; mat[8]=v.z;
    }
    
    /**
     * Re-orthogonalizes the columns while keeping the direction of the first column. z is rebuilt
     * as x cross y, then y as z cross x. This order keeps the frame right-handed, and the old
     * third column is discarded.
     */
    public void orthonormalize(){
       vec3 x = new vec3( mat[0], mat[1], mat[2] );
       vec3 y = new vec3( mat[3], mat[4], mat[5] );
       vec3 z = new vec3();

	   x.Normalize();
	   z.Cross(x,y);
	   z.Normalize();
	   y.Cross(z,x);
	   y.Normalize();

 	   mat[0]=x.x;   	mat[3]=y.x;  	    mat[6]=z.x;
	   mat[1]=x.y;    	mat[4]=y.y;  	    mat[7]=z.y;
	   mat[2]=x.z; 		mat[5]=y.z; 	    mat[8]=z.z;
    }
       
    //converte una matrice mat4 in mat3 prendendone la parte 3x3 superiore sinistra.
    public void FromMat4(mat4 m){
     
        // mat4 also stores its values by column, with a stride of 4, so columns start at indices
        // 0, 4 and 8, and the fourth row (indices 3, 7, 11) is skipped.
        mat[0]=m.mat[0];   mat[3]=m.mat[4];     mat[6]=m.mat[8]; 
        mat[1]=m.mat[1];   mat[4]=m.mat[5];     mat[7]=m.mat[9];
        mat[2]=m.mat[2];   mat[5]=m.mat[6];     mat[8]=m.mat[10]; 
 
    }
}
