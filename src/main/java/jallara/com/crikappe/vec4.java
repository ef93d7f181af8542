package jallara.com.crikappe;

/**
 * Mutable 4-component vector. The constructor and set that take a vec3 fill w with 1.
 */
public class vec4 {
    public float x,y,z,w;

    public vec4(){
    	x=y=z=w=0.0f;
	}

    public vec4(float cX,float cY,float cZ,float cW)
    	{
    		x=cX;
            y=cY;
            z=cZ;
            w=cW;
    	}

    public vec4(vec3 v)
    	{
        x=v.x;
        y=v.y;
        z=v.z;
        w=1.0f;
    	}

    public vec4(vec3 v,float cW){
        x=v.x;
        y=v.y;
        z=v.z;
        w=cW;
    }

    public vec4(vec4 v){
        x=v.x;
        y=v.y;
        z=v.z;
        w=v.w;
    }

    public void set(float cX,float cY,float cZ,float cW){
            x=cX;
            y=cY;
            z=cZ;
            w=cW;
    }

    public void set(vec4 v){
            x=v.x;
            y=v.y;
            z=v.z;
            w=v.w;
    }

    public void set(vec3 v){
            x=v.x;
            y=v.y;
            z=v.z;
            w=1.0f;
    }

    public  float[] GetValue(){
        float[]ar = {x,y,z,w};
        return ar;
    }

    public boolean Equal(vec3 v)
    {
            // Compares x, y and z only; w is ignored.
            return (Math.abs(x - v.x) < 1.e-6f) && (Math.abs(y - v.y) < 1.e-6f) && (Math.abs(z - v.z) < 1.e-6f);
    }

    public boolean Different(vec3 v)
    {
            return (Math.abs(x - v.x) > 1.e-6f) || (Math.abs(y - v.y) > 1.e-6f) || (Math.abs(z - v.z) > 1.e-6f);
    }

    public boolean Equal(vec4 v)
    {
            return (Math.abs(x - v.x) < 1.e-6f) && (Math.abs(y - v.y) < 1.e-6f) && (Math.abs(z - v.z) < 1.e-6f) && (Math.abs(w - v.w) < 1.e-6f);
    }

    public boolean Different(vec4 v)
    {
            // Not the exact negation of Equal(vec4): a difference of exactly 1e-6 or a NaN makes
            // both false.
            return (Math.abs(x - v.x) > 1.e-6f) || (Math.abs(y - v.y) > 1.e-6f) || (Math.abs(z - v.z) > 1.e-6f) || (Math.abs(w - v.w) > 1.e-6f);
    }

    //moltiplica un vettore per uno scalare c = v * s
    public vec4	Multiplies(vec4 vret,float s){
        // Scales w too, unlike the mat3 product, which passes w through unchanged.
        vret.x = x * s;
        vret.y = y * s;
        vret.z = z * s;
        vret.w = w * s;
        return vret;
    }

    //moltiplica un vettore per uno scalare c = v * s
    public void Multiplies(float s){
        x *= s;
        y *= s;
        z *= s;
        w *= s;
    }

  	//calcola il prodotto scalare  (dot product) di due vettori c = v1*v2.
    public float Multiplies(vec4 v){
        return (x * v.x + y * v.y + z * v.z + w * v.w);
    }

    public float Multiplies(vec3 v){
        // Dot product with v extended to (v.x, v.y, v.z, 1), so w is added once. Example:
        // (1,2,3,4) with (1,1,1) gives 1+2+3+4 = 10.
        return (x * v.x + y * v.y + z * v.z + w);
    }
    //divide un vettore per uno scalare c = v / s
    public vec4	Division(vec4 vret,float s){
        vret.x = x / s;
        vret.y = y / s;
        vret.z = z / s;
        vret.w = w / s;
        return vret;
    }
    //definisce la somma tra due vettori c = v1+v2
    public vec4 Add(vec4 vret,vec4 v){
        vret.x=x+v.x;
        vret.y=y+v.y;
        vret.z=z+v.z;
        vret.w=w+v.w;
        return vret;
    }

    public void Add(vec4 v){
        x+=v.x;
        y+=v.y;
        z+=v.z;
        w+=v.w;
    }

    //definisce l'opposto  -v1.
    public vec4 Sub(vec4 vret){
        vret.x=(-x);
        vret.y=(-y);
        vret.z=(-z);
        vret.w=(-w);
        return vret;
    }
    //definisce la sottrazione tra due vettori c = v1-v2
    public vec4	Sub(vec4 vret,vec4 v){
        vret.x=x-v.x;
        vret.y=y-v.y;
        vret.z=z-v.z;
        vret.w=w-v.w;
        return vret;
    }

    //restituisce la lunghezza di un vettore.
    public float Length(){ return (float)Math.sqrt (x * x + y * y + z * z + w * w); }

    //Normalizza il vettore con la sua lunghezza e ritorna la medesima.
    public float Normalize(){
        // Length includes w, so normalizing a point with w = 1 also changes w: (1,0,0,1) has
        // length ≈ 1.4142 and becomes (0.7071, 0, 0, 0.7071). Below 1e-6 nothing changes and 0 is
        // returned.
        float length = Length();
    	if (length < 1.e-6f) {
    		length = 0.0f;
    	} else {
    		float inv = 1.0f / length;
    		x *= inv;
    		y *= inv;
    		z *= inv;
    		w *= inv;
    	}
    	return length;
    }

    //calcola il vettore normalizzato.
    public vec4 GetNormal(vec4 vret){
        float length = Length();
        // Writes all four components as zero for a near-zero vector.
        if (length < 1.e-6f) {
            vret.x=0.0f;
            vret.y=0.0f;
            vret.z=0.0f;
            vret.w=0.0f;
        } else vret = Division(vret, length);

        return vret;
    }

    //calcola il prodotto scalare  (dot product) di due vettori c = v1*v2.
    public float Dot(vec4 v1,vec4 v2){
        // Reads only v1 and v2; this is ignored.
        return (v1.x * v2.x + v1.y * v2.y + v1.z * v2.z + v1.w * v2.w);
    }

}
