package jallara.com.crikappe;

/**
 * Mutable 3-component vector. Overloads taking vret write the result there and return it. The
 * others modify this.
 */
public class vec3 {
    public float x,y,z;

    public vec3(){
    	x=y=z=0.0f;
	}

    public vec3(float x,float y,float z){
    		this.x=x;
            this.y=y;
            this.z=z;
    	}

    public vec3(vec3 v){
    	this.x=v.x;
        this.y=v.y;
        this.z=v.z;
    }

    /**
     * Drops w without dividing by it.
     */
    public vec3(vec4 v){
        this.x=v.x;
        this.y=v.y;
        this.z=v.z;
    }

    public void set(float x,float y,float z){
            this.x=x;
            this.y=y;
            this.z=z;
    }

    public void set(vec3 v){
            this.x=v.x;
            this.y=v.y;
            this.z=v.z;
    }

    public  float[] GetValue(){
        float[]ar = {x,y,z};
        return ar;
    }

    public boolean Equal(vec3 v)
    {
            return (Math.abs(x - v.x) < 1.e-6f) && (Math.abs(y - v.y) < 1.e-6f) && (Math.abs(z - v.z) < 1.e-6f);
    }

    public boolean Different(vec3 v)
    {
            // Not the exact negation of Equal: a difference of exactly 1e-6 or a NaN makes both
            // false.
            return (Math.abs(x - v.x) > 1.e-6f) || (Math.abs(y - v.y) > 1.e-6f) || (Math.abs(z - v.z) > 1.e-6f);
    }

    //moltiplica un vettore per uno scalare c = v * s
    public void Multiplies(float s)
    {
            x *= s;
            y *= s;
            z *= s;
    }

    //moltiplica un vettore per uno scalare c = v * s
    public vec3	Multiplies(vec3 vret,float s){
        vret.x = x * s;
        vret.y = y * s;
        vret.z = z * s;
        return vret;
    }

    //calcola il prodotto scalare  (dot product) di due vettori c = v1*v2.
    public float Multiplies(vec3 v){
        float scalare= x * v.x + y * v.y + z * v.z;
        return scalare;
    }

    //moltiplica componente per componente con x,y,z di v e aggiunge v.w alla componente z.
    public vec3 Multiplies(vec3 vret,vec4 v){
        vret.x = x * v.x;
        vret.y = y * v.y;
        vret.z = z * v.z + v.w;
        return vret;
    }

    //divide un vettore per uno scalare c = v / s
    public vec3	Division(vec3 vret,float s){
        vret.x = x / s;
        vret.y = y / s;
        vret.z = z / s;
        return vret;
    }

    public void Division(float s){
        x /= s;
        y /= s;
        z /= s;
    }

    //definisce la somma tra due vettori c = v1+v2
    public void Add(vec3 v){
        x += v.x;
        y += v.y;
        z += v.z;

    }

    public vec3 Add(vec3 vret, vec3 v){
        vret.x =  x + v.x;
        vret.y =  y + v.y;
        vret.z =  z + v.z;
        return vret;
    }

    //scrive in vret la somma v1+v2.
    public void Add(vec3 vret,vec3 v1, vec3 v2){
        // this is not read; the result goes only to vret.
        vret.x=v1.x+v2.x;
        vret.y=v1.y+v2.y;
        vret.z=v1.z+v2.z;
    }

    //definisce l'opposto  -v1.

    public vec3 Sub(vec3 vret){
        vret.x=(-x);
        vret.y=(-y);
        vret.z=(-z);
        return vret;
    }
    //definisce la sottrazione tra due vettori c = v1-v2
    public void Sottrai(vec3 v){
        x -=v.x;
        y -=v.y;
        z -=v.z;
    }

    public vec3 Sub(vec3 vret, vec3 v){
        vret.x=x-v.x;
        vret.y=y-v.y;
        vret.z=z-v.z;
        return vret;
    }

    public void Sub(vec3 vret,vec3 v1,vec3 v2){
        vret.x=v1.x-v2.x;
        vret.y=v1.y-v2.y;
        vret.z=v1.z-v2.z;
    }

    //restituisce la lunghezza di un vettore.
    public float Length(){ return (float)Math.sqrt (x * x + y * y + z * z); }

    //Normalizza il vettore con la sua lunghezza e ritorna la medesima.
    public float Normalize(){
        float length = Length();
    	// A near-zero vector is left unchanged and 0 is returned.
    	if (length < 1.e-6f) {
    		length = 0.0f;
    	} else {
    		float inv = 1.0f / length;
    		x *= inv;
    		y *= inv;
    		z *= inv;
    	}
    	return length;
    }

    //calcola il vettore normalizzato.
    public vec3 GetNormal(vec3 vret){
        float length = Length();
        if (length < 1.e-6f) {
            vret.x=0.0f;
            vret.y=0.0f;
            vret.z=0.0f;
        } else vret = Division(vret, length);

        return vret;
    }

    //calcola il prodotto scalare  (dot product) di due vettori c = v1*v2.
    public float Dot(vec3 v1,vec3 v2){
        return (v1.x * v2.x + v1.y * v2.y + v1.z * v2.z);
    }

    //Calcola il prodotto vettoriale (cross product)  di due vettori c = v1xv2.
    public void Cross(vec3 v1,vec3 v2)
    {
    		// this must not be v1 or v2: x is overwritten before the y and z lines read v1.x or
    		// v2.x. Example: (1,0,0) × (0,1,0) = (0,0,1).
    		x = v1.y * v2.z - v1.z * v2.y;
        	y = v1.z * v2.x - v1.x * v2.z;
        	z = v1.x * v2.y - v1.y * v2.x;
    }

    public vec3 GetCross(vec3 vret,vec3 v1,vec3 v2){
        // vret must be a different object from v1 and v2 for the same reason. this is not read.
        vret.x= v1.y * v2.z - v1.z * v2.y;
        vret.y= v1.z * v2.x - v1.x * v2.z;
        vret.z= v1.x * v2.y - v1.y * v2.x;
        return vret;
    }

}
