/*
 * Represents a rotation as a quaternion with public x, y, z, w, built from an axis and an angle or
 * from a 3x3 rotation matrix. moltiplica composes two rotations and to_matrix converts back to a
 * mat3; both return new objects. set and slerp instead overwrite the receiver, so instances are
 * mutable.
 */
package jallara.com.crikappe;

public class  Quat
{
	public float x,y,z,w;

	Quat()
	{
		x = 0; y = 0; z = 0; w = 0;
	}
	Quat(vec3 dir, float angle)
	{
		set(dir, angle);
	}
	Quat(float x , float y, float z, float angle   )
	{
		set(x,y,z,angle);
	}

	void set(vec3 dir, float angle)
	{
		float length;
		float sinangle;

		length = dir.Length();
		// A zero-length axis yields the identity (0,0,0,1) instead of dividing by zero.
		if (length != 0.0)
		{
			length = 1.0f / length;
			// Uses the half angle: an angle of 180 after DEG2RAD scales the unit axis by
			// sin(90°)=1 and sets w to cos(90°)=0.
			sinangle = (float) Math.sin((angle * Math3D.DEG2RAD) / 2.0f);
			x = dir.x * length * sinangle;
			y = dir.y * length * sinangle;
			z = dir.z * length * sinangle;
			w = (float) Math.cos((angle * Math3D.DEG2RAD) / 2.0f);
		}
		else
		{
			x = y = z = 0;
			w = 1;
		}
	}

	void set(float x,float y, float z,float angle )
	{
		set(new vec3(x,y,z),angle);
	}
	Quat(mat3 m)
	{
		// back conversion: matrix to quaternion
		float  tr, s, q[] = {0,0,0,0};
		int    i, j, k;

		int[] nxt = new int[3];
		nxt[0]=1;
		nxt[1]=2;
		nxt[2]=0;		

		// The trace is taken from diagonal entries 0, 4 and 8. When positive, s = sqrt(tr+1)
		// equals 2w; for the identity, tr=3, s=2, w=1, then s=0.25 and x=y=z=0.
		tr = m.mat[0] + m.mat[4] + m.mat[8];

		if (tr > 0.0)
		{
			s = (float) Math.sqrt (tr + 1.0f);
			w = s * 0.5f;
			s = 0.5f / s;
			x = (m.mat[5]  - m.mat[7]) * s;
			y = (m.mat[6]  - m.mat[2]) * s;
			z = (m.mat[1]  - m.mat[3]) * s;
		} 
		else
		{		
			// Otherwise the largest diagonal entry picks i, and nxt gives j and k in cyclic order,
			// keeping the square root large.
			i = 0;
			if (m.mat[4] > m.mat[0]) i = 1;
			if (m.mat[8] > m.mat[i * 3 + i]) i = 2;
			j = nxt[i];
			k = nxt[j];

			s = (float) Math.sqrt( m.mat[i * 3 + i] - m.mat[j * 3 + j] - m.mat[k * 3 + k] + 1.0f );

			q[i] = s * 0.5f;

			// Leaves s at zero rather than dividing by zero.
			if (s != 0.0f)     s = 0.5f / s;

			q[3] = (m.mat[j * 3 + k] - m.mat[k * 3 + j]) * s;
			q[j] = (m.mat[i * 3 + j] + m.mat[j * 3 + i]) * s;
			q[k] = (m.mat[i * 3 + k] + m.mat[k * 3 + i]) * s;

			x = q[0];
			y = q[1];
			z = q[2];
			w = q[3];			
		}

	}


	Quat moltiplica(Quat  q)
	{
		Quat ret = new Quat();

		//q1*q2 = w1w2-v1?v2 + w1v2+w2v1+v1?v2  = w1w2 + v1(.)v2 + w1v2+w2v1+v1?v2
		ret.x = w*q.x + x*q.w  + y*q.z -z*q.y;        //x
		ret.y = w*q.y + y*q.w  + z*q.x - x*q.z;        //y
		ret.z = w*q.z + z*q.w  + x*q.y - y*q.x;       //z
		// This is this*q, which is not commutative, so swapping the operands changes the result.
		ret.w = w*q.w - x*q.x  - y*q.y - z*q.z;       // w 

		return ret;
	}




	void      slerp( Quat q0,  Quat q1, float t)
	{
		float     omega, cosomega, sinomega, k0, k1;
		Quat		q = new Quat();

		cosomega = q0.x * q1.x + q0.y * q1.y + q0.z * q1.z + q0.w * q1.w;

		// q and -q are the same rotation; flipping q1 makes the interpolation take the shorter
		// arc.
		if (cosomega < 0.0)
		{
			cosomega = -cosomega;
			q.x = -q1.x;    
			q.y = -q1.y;    
			q.z = -q1.z;   
			q.w = -q1.w;
		}
		else
		{
			q.x = q1.x; 
			q.y = q1.y;  
			q.z = q1.z;
			q.w = q1.w;    
		}


		// fall back to linear interpolation when the quaternions are nearly equal
		if ((1.0 - cosomega) > 0.000001) 
		{
			omega     = (float) Math.acos(cosomega);
			sinomega  = (float) Math.sin(omega);
			k0        = (float) Math.sin((1.0f - t)*omega) / sinomega;
			// With t=0 the weights give q0; with t=1 they give q.
			k1        = (float) Math.sin(t*omega) / sinomega;
		} 
		else
		{
			k0 = 1.0f - t;
			k1 = t;
		}

		/* calculate quaternion */   
		x = (q0.x * k0) + (q.x * k1);
		y = (q0.y * k0) + (q.y * k1);
		z = (q0.z * k0) + (q.z * k1);
		w = (q0.w * k0) + (q.w * k1);		
	}




	mat3 to_matrix()
	{
		mat3 ret = new mat3();
		// back conversion: quaternion to matrix
		float x2, y2, z2;
		float xx, xy, xz, wx, yy, yz, wy, zz, wz;
		// Doubled components make each product twice its value, such as xy = 2xy.
		x2 = x + x;  y2 = y + y;    z2 = z + z;
		xx = x * x2;  xy = x * y2;  xz = x * z2;
		yy = y * y2;  yz = y * z2;  zz = z * z2;
		wx = w * x2;  wy = w * y2;  wz = w * z2;

		ret.mat[0] = 1 - (yy + zz);
		ret.mat[3] = xy - wz;
		ret.mat[6] = xz + wy;
		ret.mat[1] = xy + wz;
		ret.mat[4] = 1 - (xx + zz);
		ret.mat[7] = yz - wx;
		ret.mat[2] = xz - wy;
		ret.mat[5] = yz + wx;
		ret.mat[8] = 1 - (xx + yy);

		return ret;
	}

}
