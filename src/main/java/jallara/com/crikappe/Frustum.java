/*
 * Holds six normalized clipping planes taken from a combined matrix and tests points, spheres and
 * boxes against them. set must run before any test, and again whenever the matrix changes. inside
 * answers whether a shape may touch the volume; inside_all answers whether it lies fully within
 * it.
 */
package jallara.com.crikappe;

public class Frustum 
{
	
	private vec4 planes[] = new vec4[6];
	private vec3 tmp;
	private vec4 tmp4;
	private vec4 tmp42;
	Frustum()
	{
		planes[0] = new vec4();
		planes[1] = new vec4();
		planes[2] = new vec4();
		planes[3] = new vec4();
		planes[4] = new vec4();
		planes[5] = new vec4();
		tmp = new vec3();
		tmp4 = new vec4();
		tmp42 = new vec4();
	}
	/**
	 * Divides all four coefficients by the length of the normal part, so applying a plane to (x,
	 * y, z, 1) yields a signed distance.
	 */
	private void PLANE(int n, float c0, float c1, float c2, float c3)
	{
		planes[n].set(c0, c1, c2, c3);
		tmp.x = planes[n].x;
		tmp.y = planes[n].y;
		tmp.z = planes[n].z;
		planes[n].Multiplies(1.0f/tmp.Length());
	}
	/**
	 * Reading the array column-major, as android.opengl.Matrix does, each plane is the fourth row
	 * of m plus or minus one of the first three rows. This gives six planes in pairs of opposite
	 * sides.
	 */
	public void set (mat4 m)
	{
		PLANE(0, m.mat[3] - m.mat[0], m.mat[7] - m.mat[4], m.mat[11] - m.mat[8], m.mat[15] - m.mat[12]);
		PLANE(1, m.mat[3] + m.mat[0], m.mat[7] + m.mat[4], m.mat[11] + m.mat[8], m.mat[15] + m.mat[12]);
		PLANE(2, m.mat[3] - m.mat[1], m.mat[7] - m.mat[5], m.mat[11] - m.mat[9], m.mat[15] - m.mat[13]);
		PLANE(3, m.mat[3] + m.mat[1], m.mat[7] + m.mat[5], m.mat[11] + m.mat[9], m.mat[15] + m.mat[13]);
		PLANE(4, m.mat[3] - m.mat[2], m.mat[7] - m.mat[6], m.mat[11] - m.mat[10], m.mat[15] - m.mat[14]);
		PLANE(5, m.mat[3] + m.mat[2], m.mat[7] + m.mat[6], m.mat[11] + m.mat[10], m.mat[15] + m.mat[14]);
	}
	/**
	 * A plane rejects the box only if all eight corners lie at distance 0 or less; one corner in
	 * front moves on to the next plane. A box beside the volume that is not wholly behind any
	 * single plane still returns 1.
	 */
	public int inside(vec3 tmin, vec3 tmax)
	{
		for(int i=0; i<6; i++)
		{
			tmp4.set(planes[i]);
			tmp42.set(tmin.x, tmin.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmin.x, tmin.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f))
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmin.x, tmax.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmin.x, tmax.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmax.x, tmin.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmax.x, tmin.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmax.x, tmax.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			tmp4.set(planes[i]);
			tmp42.set(tmax.x, tmax.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) > 0.0f)) 
			{
				continue;
			}
			return 0;
		}
		return 1;
	}
	public int inside(vec3 center, float radius)
	{
		int in = 1;
		for(int plane=0; plane<6; plane++)
		{
			tmp4.set(planes[plane]);
			tmp42.set(center.x, center.y, center.z, 1);
			// With radius 2, a center at distance -3 from a plane is outside and returns 0, while
			// -1 still overlaps and keeps 1.
			if((tmp4.Multiplies(tmp42) < -radius))
			{
				in = 0;
				break;
			}
		}
		return in;
	}
	/**
	 * Returns 1 only when all eight corners have distance 0 or more from every plane.
	 */
	public int inside_all(vec3 tmin, vec3 tmax)
	{
		for(int p=0; p<6; p++)
		{
			tmp4.set(planes[p]);
			tmp42.set(tmin.x, tmin.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmin.x, tmin.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmin.x, tmax.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmin.x, tmax.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmax.x, tmin.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmax.x, tmin.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmax.x, tmax.y, tmin.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
			tmp4.set(planes[p]);
			tmp42.set(tmax.x, tmax.y, tmax.z, 1);
			if((tmp4.Multiplies(tmp42) < 0.0f)) 
			{
				return 0;
			}
	   }
	   
	   return 1;
	}
	public int inside_all(vec3 center, float radius)
	{
		int in = 1;
		for(int plane=0; plane<6; plane++)
		{
			tmp4.set(planes[plane]);
			tmp42.set(center.x, center.y, center.z, 1);
			// The whole sphere must be in front of every plane: with radius 2, a distance of 1.5
			// from any plane returns 0.
			if((tmp4.Multiplies(tmp42) < radius))
			{
				in = 0;
				break;
			}
		}
		return in;
	}
	public void Draw()
	{
	}
}
