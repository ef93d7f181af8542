package jallara.com.crikappe;

public class vec2 {

    public float x,y;

    public vec2(){
        x=y=0.0f;
    }

    public vec2(float x,float y){
        this.x=x;
        this.y=y;
    }

    public vec2(vec2 v){
	    this.x=v.x;
	    this.y=v.y;
    }

    public  float[] GetValue(){
        float[]ar = {x,y};
        return ar;
    }

    public boolean Equal(vec2 v)
    {
            // The tolerance is absolute per component, not relative to magnitude.
            return (Math.abs(x - v.x) < 1.e-6f) &&
                   (Math.abs(y - v.y) < 1.e-6f);
    }

    public boolean Different(vec2 v)
    {
            // Not the exact negation of Equal: a difference of exactly 1e-6, or a NaN component,
            // makes both return false.
            return (Math.abs(x - v.x) > 1.e-6f) ||
                   (Math.abs(y - v.y) > 1.e-6f);
    }
    //moltiplica un vettore per uno scalare c = v * s
    public vec2 Multiplies(vec2 vret,float f){
        vret.x = x * f;
        vret.y = y  * f;
        return vret;
    }
    //divide un vettore per uno scalare c = v / s
    public vec2	Division(vec2 vret,float f){
        vret.x = x / f;
        vret.y = y  / f;
        return vret;
    }

    //definisce la somma tra due vettori c = v1+v2
    public vec2 Add(vec2 vret,vec2 v){
        vret.x=x+v.x;
        vret.y=y+v.y;
        return vret;
    }

    //definisce l'opposto  -v1.
    public vec2 Sub(vec2 vret){
        vret.x=(-x);
        vret.y=(-y);
        return vret;
    }
    //definisce la sottrazione tra due vettori c = v1-v2
    public vec2	Sub(vec2 vret,vec2 v){
        vret.x=x-v.x;
        vret.y=y-v.y;
        return vret;
    }

    //definsce il prodotto scalare  (dot product) tra due vettori c = v1*v2.
    public float Multiplies(vec2 v){
        float scalare= x * v.x +
                       y * v.y;
        return scalare;
    }
    //restituisce la lunghezza di un vettore.
    public float Length(){
        return (float)Math.sqrt (x * x + y * y);
    }

    //Normalizza il vettore con la sua lunghezza e ritorna la medesima.
    public float Normalize(){
        float length = Length();
    	// Below 1e-6 the components are left unchanged, not zeroed, and 0 is returned so the
    	// caller can detect the case.
    	if (length < 1.e-6f) {
    		length = 0.0f;
    	} else {
    		float inv = 1.0f / length;
    		x *= inv;
            y *= inv;
        }
    	return length;
    }

    //calcola il vettore normalizzato.
    public vec2 GetNormal(vec2 vret){
        float length = Length();
        // Unlike Normalize, the degenerate case writes an explicit zero vector into vret.
        if (length < 1.e-6f) {
            vret.x=0.0f;
            vret.y=0.0f;
        } else vret = Division(vret, length);

        return vret;
    }

    //calcola il prodotto scalare  (dot product) di due vettori c = v1*v2.
    public float Dot(vec2 v1,vec2 v2){
        // Reads only v1 and v2; this is ignored.
        return (v1.x * v2.x + v1.y * v2.y);
    }

}
