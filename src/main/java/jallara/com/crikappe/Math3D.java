package jallara.com.crikappe;

import java.util.Random;

/**
 * Static geometry helpers. Several methods return or fill the shared static vectors (vres, vtmp*),
 * so a result is overwritten by the next call. Copy it before calling again.
 */
public  final class Math3D {
	
	public static final float PI =(float) 3.1415926536;
	public static final float E =(float) 2.7182818284590452353602874713527;
	public static final float RAD2DEG = (float)57.2957795;
	public static final float DEG2RAD = (float)0.0174532925;
	/**
	 * Converts nanoseconds to seconds.
	 */
	public static final float NS2S = 0.000000001f;
	public static final float EPSILON = 0.000001f;


    private static final Random rand = new Random();


    // Random value in the range [-1, 1]
    public static float rand() {
        // Math.random() is in [0, 1), so the result is in [-1, 1): -1 can occur, 1 cannot.
        return (float) Math.random() * 2 - 1;

    }
    
    /**
     * Returns at least Min, so KMin(3, 5) gives 5.
     */
    static public final float KMin(float x, float Min) {
    	return x < Min ? Min : x;
    }

    /**
     * Returns at most Max.
     */
    static public final float KMax(float x, float Max) {
    	return x > Max ? Max : x;
    }

    static public final void clamp(vec3 x, vec3 Min, vec3 Max) {
    	x.x=KMin(x.x, Min.x);
    	x.x=KMax(x.x, Max.x) ;
    	x.y=KMin(x.y, Min.y);
    	x.y=KMax(x.y, Max.y);
    	x.z=KMin(x.z, Min.z);
    	x.z=KMax(x.z, Max.z);
    }
    
    
    /**
     * Min is applied first and Max second, so if Min > Max the result is Max.
     */
    static public final float clamp(float x, float Min, float Max) {
    	return KMax(KMin(x, Min),Max);
    }
	
    static public final double Distance(vec3 vPoint1, vec3 vPoint2)
    {
    	double distance = Math.sqrt( (vPoint2.x - vPoint1.x) * (vPoint2.x - vPoint1.x) + 
        (vPoint2.y - vPoint1.y) * (vPoint2.y - vPoint1.y) + 
        (vPoint2.z - vPoint1.z) * (vPoint2.z - vPoint1.z) );
    	return Math.abs(distance);
    }
    
    static public final int randInt(int min, int max) {

    	    // Both ends are inclusive: randInt(1, 6) gives 1..6. If max < min, nextInt gets a
    	    // bound of 0 or less and throws IllegalArgumentException.
    	    int randomNum = rand.nextInt((max - min) + 1) + min;

    	    return randomNum;
    }
    
    private static mat4 mtemp = new mat4();
    private static mat4 mtemp0 = new mat4();
    private static mat4 mtemp1 = new mat4();
    
    public static vec3 up = new vec3();
    
    /**
     * The result goes into ret. The method uses the shared temporaries and resets the public up
     * vector to +Z on every call.
     */
    static public final void GetTargetDirection(mat4 ret,vec3 pos,vec3 dir) {
    	 mtemp.identity();
    	 up.set(0, 0, 1);
    	 
    	mtemp0.identity();
    	mtemp1.identity();
    	 
    	mtemp.look_at(pos, dir, up);
    	mtemp0.rotate_y(90.0f);
    	mtemp1.rotate_x(-90.0f);
    	mtemp0.Multiplies(mtemp1);
    	
    	ret.identity();
    	mtemp.inverse(ret);
    	ret.Multiplies(mtemp0);
    }
    
    

	
    
    /**
     * Rotates about the Z axis by flYaw degrees: (1,0,0) turned by 90 gives (0,1,0). x is saved
     * first because in_out.x is overwritten before the y formula uses it.
     */
    public static final void YawRotate(vec3 in_out,float flYaw )
   	 {
   	      final float sy = (float)Math.sin (flYaw*Math3D.DEG2RAD);
   	      final float cy = (float)Math.cos (flYaw*Math3D.DEG2RAD);
   	      float x=in_out.x;
   	      in_out.x = x*cy-in_out.y*sy;
   	      in_out.y = x*sy+in_out.y*cy;
   	 }
    
/**
 * Rotates about the X axis by flZaw degrees: (0,1,0) turned by 90 gives (0,0,1).
 */
public static final void ZawRotate(vec3 in_out,float flZaw )
	 {
	      final float sy = (float)Math.sin (flZaw*Math3D.DEG2RAD);
	      final float cy = (float)Math.cos (flZaw*Math3D.DEG2RAD);
	      float y=in_out.y;
	      in_out.y = y*cy-in_out.z*sy;
	      in_out.z = y*sy+in_out.z*cy;
	 }

private Math3D() {
}
   
   private static vec3      vres =new vec3();
   

   /**
    * The operand order (v2-v0) x (v1-v0) fixes which side the normal faces; swapping v1 and v2
    * flips it. The result is the shared vres.
    */
   static public final vec3 normalize_poligono(vec3 v0, vec3 v1, vec3 v2)
   {
	   
	   vtmp1.set(v2);
	   vtmp1.Sottrai(v0);
	   vtmp2.set(v1);
	   vtmp2.Sottrai(v0);
	   vres.Cross( vtmp1,vtmp2);
       vres.Normalize();
       
       return vres;
   }
   
	static public final float Dot(vec3 v1,vec3 v2)
	    {
	        return (v1.x *  v2.x) + (v1.y * v2.y) + (v1.z * v2.z);
	    }  
   
static public final double AngleBetweenVectors(vec3 Vector1, vec3 Vector2)
{
    // Get the dot product of the vectors
    double dotProduct = Dot(Vector1, Vector2);

    // Get the product of both of the vectors magnitudes
    double vectorsMagnitude = Vector1.Length() * Vector2.Length();

    // Get the angle in radians between the 2 vectors
    Double angle = Math.acos( dotProduct / vectorsMagnitude);

    // Here we make sure that the angle is not a NaN number, which means indefinite
    if( angle.isNaN() == true )
        return 0.0;

    // Return the angle in radians
    return(angle);
}


private static vec3 vtmp1 = new vec3();
private static vec3 vtmp2 = new vec3();
private static vec3 vtmp3 = new vec3();

/**
 * The angles from the point to each pair of vertices add up to 2π only when the point lies inside
 * the triangle. MATCH_FACTOR allows for rounding. A point on an edge gives π + π and counts as
 * inside. A point on a vertex gets two zero angles plus the triangle's interior angle, so it
 * counts as outside.
 */
public static final boolean InsidePolygon(vec3 vIntersection, vec3 vertex0,vec3 vertex1,vec3 vertex2)
{
    double MATCH_FACTOR        = 0.99999;        
    double Angle = 0.0;                   
   
    // Get the angle between the 2 vectors and add it to the angle sum
    vtmp1.set(vertex0);
    vtmp1.Sottrai(vIntersection);
	vtmp2.set(vertex1);
	vtmp2.Sottrai(vIntersection);
    Angle += AngleBetweenVectors(vtmp1, vtmp2); 
   
    vtmp1.set(vertex1);
    vtmp1.Sottrai(vIntersection);
	vtmp2.set(vertex2);
	vtmp2.Sottrai(vIntersection);
    Angle += AngleBetweenVectors(vtmp1, vtmp2);
   
    vtmp1.set(vertex2);
    vtmp1.Sottrai(vIntersection);
	vtmp2.set(vertex0);
	vtmp2.Sottrai(vIntersection);
    Angle += AngleBetweenVectors(vtmp1, vtmp2); 
 
    // We now have an angle between 0-360 degrees.
    // By comparing it with 2 PI we can see if it's a perfect 360 degrees.
    if(Angle >= (MATCH_FACTOR * (2.0 * PI) ) )  
        return(true); // The point must be inside of the polygon
 
    return(false);
}


/**
 * The result is clamped to the segment. Example: A=(0,0,0), B=(10,0,0), P=(4,3,0) gives t=4 and
 * the point (4,0,0). At the ends, vA or vB itself is returned, not a copy.
 */
static public final vec3 ClosestPointOnLine(vec3 vA, vec3 vB, vec3 vPoint)
{
     double t = 0;
     // Create the vector from the intersecting point to the line's point.
    vtmp1.set(vPoint);
    vtmp1.Sottrai(vA);
   
    // Create a normalize vector that is of length 1 in the direction of the line 
    vtmp2.set(vB);
    vtmp2.Sottrai(vA);
    vtmp2.Normalize();

    double d = Distance(vA, vB);

     // Use the distance formula to find the distance of the perpendicular projection
     // of the line segment onto our line direction
     t = Dot(vtmp2, vtmp1);

     // If the projection falls before A or beyond B, the closest point is an end point.
     if(t <= 0){
             return vA;
     /* returning the A point which is the closest point on the line segment */ 
     }
     else if(t >= d){
     /* returning the B point which is the closest point on the line segment */
             return vB;
     }

     // Increase the distance along the line to where the normal projection intersects
     vtmp3.set(vtmp2);
     vtmp3.Multiplies((float) t);
     vres.set(vA);
     vres.Add(vtmp3);
  
    return vres;
}

/**
 * Returns true if any edge comes within radius of the center, including exactly radius.
 */
static public final boolean EdgeSphereCollision(vec3 vCenter, vec3 vertex0,vec3 vertex1,vec3 vertex2,float radius)
{
	vec3 vPoint = ClosestPointOnLine(vertex0, vertex1, vCenter);
	
	double distance = Distance(vPoint, vCenter);
	
	if(distance <= radius)
		return true;
	
	vPoint = ClosestPointOnLine(vertex1, vertex2, vCenter);

	distance = Distance(vPoint, vCenter);

	if(distance <= radius)
		return true;

	vPoint = ClosestPointOnLine(vertex2, vertex0, vCenter);

	distance = Distance(vPoint, vCenter);

	if(distance <= radius)
		return true;
	


return false;
}


/**
 * Gives d of ax+by+cz+d=0. Example: normal (0,0,1) through (0,0,5) gives -5.
 */
static public final float PlaneDistance(vec3 Normal, vec3 Point)
{
    // This function allows us to find the distance the plane is from the origin.
    // We need to plug in a normal vector and a arbitrary point on the plane (Point)
    // After that, the varible "distance" holds the distance from the plane to the ORIGIN (<0, 0, 0>).
    float distance = 0;                             // Initialize the distance from the plane to the origin 

    // Get the D from the ax + by + cz + d = 0 equation (distance variable).
    // We use a negative D because we are moving TOWARDS the origin. 
    // If we were to use a positive-based normal, we would need to plug in a positive D.

    distance = - ((Normal.x * Point.x) + (Normal.y * Point.y) + (Normal.z * Point.z));

    return distance;                                
}


static public final float Absolute(float num)
{
return ((num < 0.0f) ? 0 - num : num);
}
 

/**
 * Only the smaller root is used, which is the first crossing from linePoint0. It may lie outside
 * the segment. A tangent line (disc 0) counts as a hit. Example: P0=(-5,0,0), P1=(5,0,0), centre
 * at the origin, r=1 gives A=100, B=-100, C=24, disc=400, d=0.4, so res=(-1,0,0).
 */
public static final boolean FindLineSphereIntersections(vec3 linePoint0,vec3 linePoint1,vec3 circleCenter,double circleRadius,vec3 res) {
	// The line is written as P(t) = linePoint0 + t * (linePoint1 - linePoint0).
	// Putting it into the sphere equation |P(t) - center|^2 = r^2
	// gives the quadratic A*t^2 + B*t + C = 0 with the coefficients below.
	// ------------------------------------------------------------------------
	final double cx = circleCenter.x;
	final double cy = circleCenter.y;
	final double cz = circleCenter.z;
	final double px = linePoint0.x;
	final double py = linePoint0.y;
	final double pz = linePoint0.z;
	final double vx = linePoint1.x - px;
	final double vy = linePoint1.y - py;
	final double vz = linePoint1.z - pz;
	final double A = vx * vx + vy * vy + vz * vz;
	final double B = 2.0 * (px * vx + py * vy + pz * vz - vx * cx - vy * cy
			- vz * cz);
	final double C = px * px - 2 * px * cx + cx * cx + py * py - 2 * py * cy
			+ cy * cy + pz * pz - 2 * pz * cz + cz * cz - circleRadius
			* circleRadius;

	// We know now the a, b, and c for the quadratic equation.
	// Now solve it.
	final double disc = B * B - 4.0 * A * C;

	if (disc < 0f) {
		// no intersect at all.
		return false;
	}
	// Get the parameter of the first intersection point:
	double d = -B;
	d -= Math.sqrt(disc);
	d /= (2.0 * A);

	if (res != null) {
		// P0*(1-d) + P1*d is the same as P0 + d*(P1-P0).
		res.set((float) (linePoint0.x * (1.0 - d) + linePoint1.x * (d)), 
				(float) (linePoint0.y * (1.0 - d) + linePoint1.y * (d)), 
				(float) (linePoint0.z * (1.0 - d) + linePoint1.z * (d)));
	}

	return true;
}




public static final vec3 IntersectionPoint(vec3 vNormal, vec3 vLine0, vec3 vLine1, float distance)
{
    // We generate a point that lies ON the plane where the polygon is.
    // We need the plane equation which goes like this: ax + by + cz + d = 0.
    // a, b, and c is the normal, and the normal never changes in the equation.
    // x, y, and z represent the point ON the plane.  "d" is the distance
    // from the plane to the origin, passed in as "distance".
    // *Remember that a, b, and c is actually the normal to the plane.

    vtmp1.set(vLine1);
	vtmp1.Sottrai(vLine0);
	// The direction is normalised, so dist is measured in world units from vLine0.
	vtmp1.Normalize();

  
    // The equation for the ray (R) is:  R = p1 + t * (p2 - p1), the "p" being the points.
    // We will need to find "t" to find the intersection point (Px, Py, Pz).
    // Putting the ray into the plane equation and solving for "t" gives the lines below.

 
    // Let's do the calculation to find the "t" in the two sides of the equations.
    float Numerator = -(vNormal.x * vLine0.x + vNormal.y * vLine0.y + vNormal.z * vLine0.z + distance);
    float Denominator = Dot(vNormal, vtmp1);

    // The line is parallel to the plane: return the first point of the line
    if (Denominator == 0)
        return vLine0;

    // Divide to get "t"
    float dist = Numerator / Denominator;
    // Now that we have "t", we can solve for the intersection point.
    // These equations below solve for x, y and z on the plane according to "t".

    vres.x = vLine0.x + vtmp1.x * dist;
    vres.y = vLine0.y + vtmp1.y * dist;
    vres.z = vLine0.z + vtmp1.z * dist;

    return vres;                                        // Return the intersection point
}

/**
 * This only tests whether the segment crosses the triangle's plane, not whether the crossing lies
 * inside the triangle. An endpoint exactly on the plane makes the product 0, which counts as no
 * hit.
 */
public static final boolean IntersectedPolygon(vec3 vertex0,vec3 vertex1, vec3 vertex2, vec3 vLine0, vec3 vLine1,vec3 vNormal_poligono)
{
    // Now that we have a normal and a distance to the plane, we can test
    // if the line intersected the plane.

    // Let's find the distance from our plane to the origin, using one of the
    // vertices we used to calculate the plane normal.
    float distance = PlaneDistance(vNormal_poligono, vertex0);

    // Get the distance from point1 from the plane using: Ax + By + Cz + D = (The distance from the plane)
     vtmp1.set(vNormal_poligono);
    float distance1 =  vtmp1.Multiplies(vLine0) +distance; // Ax + By + Cz + D

    // Get the distance from point2 from the plane using: Ax + By + Cz + D = (The distance from the plane)
    vtmp1.set(vNormal_poligono);
    float distance2 = vtmp1.Multiplies(vLine1) + distance; // Ax + By + Cz + D

    // Now that we have 2 distances from the plane, if we times them together we either
    // get a positive or negative number.  If it's a negative number, that means we collided!
    // This is because the distance must be on opposite sides of the plane (a negative distance).
    // The other option is if one of the points is ON the plane (zero).
    if(distance1 * distance2 >= 0)                                
        return false;                               

    // The line crosses the plane: compute the intersection point.
    IntersectionPoint(vNormal_poligono, vLine0, vLine1, distance);

    return true;
}

public static final double intersectRayPlane(vec3 rOrigin, vec3 rVector, vec3 pOrigin, vec3 pNormal){
	 
	double d = -Dot(pNormal,pOrigin);
	double numer = Dot(pNormal,rOrigin) + d;
	double denom = Dot(pNormal,rVector);

	// A parallel ray returns -1. A plane behind rOrigin also gives a negative value, in units of
	// rVector's length.
	if (denom == 0)  // normal is orthogonal to vector, cant intersect
		return (-1.0f);

	return -(numer / denom);
}


/**
 * Unlike ClosestPointOnLine, this allocates its temporaries, and the end tests are strict. The
 * points a or b themselves are returned at the ends.
 */
public static final vec3 closestPointOnLine(vec3 a, vec3 b, vec3 p)
{
    // Determine t (the length of the projection of ‘a’ to ‘p’ onto the line)
    vec3 c = new vec3(p);
   c.Sottrai(a);
 
   vec3 V = new vec3(b);
   V.Sottrai(a);
   
    double d = V.Length();
    V.Normalize();
    double t = Dot(V,c);

    // Check to see if ‘t’ is beyond the extents of the line segment
    if (t < 0.0)
        return a;
    if (t > d)
        return b;

    // Return the point between ‘a’ and ‘b’
    //set length of the vector
    V.x = V.x * (float) t;
    V.y = V.y * (float) t;
    V.z = V.z * (float) t;
    
    vres.set(a);
    vres.Add(V);
    return vres;
}

public static final vec3 closestPointOnTriangle(vec3 a, vec3 b, vec3 c, vec3 p)
{
    // Each result is copied because closestPointOnLine writes into the shared vres; without the
    // copies all three would be the same vector.
    vec3 Rab = new vec3(closestPointOnLine(a, b, p));
    vec3 Rbc = new vec3(closestPointOnLine(b, c, p));
    vec3 Rca = new vec3(closestPointOnLine(c, a, p));
    vec3 tmp = new vec3();
    
    tmp.set(p);
    tmp.Sottrai(Rab);
    double dAB = tmp.Length();
    
    tmp.set(p);
    tmp.Sottrai(Rbc);
	double dBC = tmp.Length();
   
    tmp.set(p);
    tmp.Sottrai(Rca);
	double dCA = tmp.Length();
    
    double min = dAB;
    vres.set(Rab);

    // Strict comparisons mean a tie keeps the earlier edge, AB before BC before CA. Only the edges
    // are considered, so a point above the triangle's interior maps to its nearest edge.
    if (dBC < min) {
        min = dBC;
        vres.set(Rbc);
    }
    if (dCA < min)
        vres.set(Rca);

    return vres;
}
}
