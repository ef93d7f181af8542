/*
 * Moves a point along a Kochanek–Bartels (tension, continuity, bias) cubic from its current
 * position to a target. SetPoint sets the start. ComputeMP builds the curve from m_current_pos to
 * a new target as polynomial coefficients, and each Update advances the time and evaluates the
 * curve into m_current_pos. ComputeMP leaves m_time as it is, so Zerotime must be called before
 * the new curve runs from its beginning.
 */
package jallara.com.crikappe;

public class LineBias
{
	private float continuity=0.5f;
	private float tension=0.5f;
	private float bias=1.0f;
	private float m_length=0.0f;
	private float m_time=0.0f;
	private boolean m_is_frist=true;
	private float m_max_time=0.5f;
	private float m_velo=1;
	/**
	 * Two segments of four vec3 each: first start, end, outgoing tangent and incoming tangent,
	 * then after the second loop the cubic coefficients a, b, c, d. Update reads only the first
	 * segment.
	 */
	private vec3[] m_params = new vec3[8];
	public vec3 m_current_pos,m_dir;
	private vec3 tmp1,tmp2,tmp3;
	LineBias()
	{
		for(int i=0;i<8;i++)
			m_params[i] = new vec3();
		m_current_pos = new vec3();
		m_dir = new vec3();
		tmp1 = new vec3();
		tmp2 = new vec3();
		tmp3 = new vec3();
		points = new vec3[2];
		points[0]=new vec3();
		points[1]=new vec3();
		prev = new vec3();
		cur = new vec3();
		next = new vec3();
		p0 = new vec3();
		p1 = new vec3();
		r0 = new vec3();
		r1 = new vec3();
	}
	
	public void SetPoint(vec3 p0,vec3 p1)
	{
		m_current_pos.set(p0);
		m_dir.set(p1);
		m_is_frist=false;
	}
	
	private vec3[] points;
	private vec3 prev ;
	private vec3 cur ;
	private vec3 next ;
	
	private vec3 p0 ;
	private vec3 p1 ;
	private vec3 r0 ;
	private vec3 r1 ;
	public void ComputeMP(vec3 newdir)
	{
		
		int i;
		int num_points = 2;
		m_length=0;
		points[0].set(m_current_pos);
		points[1].set(newdir);
		m_dir.set(newdir);
		
		for(i=0;i<num_points;i++)
		{
			if( i == 0 )	{
				prev.set(points[i]);
				cur.set(points[i]);
				next.set(points[i+1]);
			}
			else if( i == (num_points-1) )	{
				prev.set(points[i-1]);
				cur.set(points[i]);
				next.set(points[i]);
			}
			// At the first point prev equals cur, and at the last next equals cur, so one
			// difference is zero. With the default bias of 1, p1 is zero as well, so the curve
			// leaves the start with a zero tangent.
			p0.set(cur);
			p0.Sottrai(prev);
			p0.Multiplies(bias+1);
			p1.set(next);
			p1.Sottrai(cur);
			p1.Multiplies(1-bias);
			r0.set(p1);
			r0.Sottrai(p0);
			r0.Multiplies((continuity+1) * 0.5f);
			r0.Add(p0);
			r0.Multiplies(1 - tension);
			r1.set(p1);
			r1.Sottrai(p0);
			r1.Multiplies((1-continuity)*0.5f);
			r1.Add(p0);
			r1.Multiplies(1 - tension);
			m_params[i*4+0].set(cur);
			m_params[i*4+1].set(next);
			m_params[i*4+2].set(r0);
			// The incoming tangent belongs to the segment that ends at this point, one slot back;
			// for the first point it goes to slot 7.
			if( i > 0 )
				m_params[i*4-1].set(r1);
			else 
				m_params[7].set(r1);
			// Only the first point adds anything, since next equals cur at the last, so m_length
			// is the straight distance between the two points.
			p0.set(next);
			p0.Sottrai(cur);
			m_length+=p0.Length();
		}
		for(i=0;i<num_points;i++)
		{
			p0.set(m_params[i*4+0]);
			p1.set(m_params[i*4+1]);
			r0.set(m_params[i*4+2]);
			r1.set(m_params[i*4+3]);
			m_params[i*4+0].set(p0);
			m_params[i*4+1].set(r0);
			
			// Hermite to power form: c = -3a + 3p1 - 2r0 - r1 and d = 2a - 2p1 + r0 + r1. With the
			// defaults, going from 0 to 10 in one dimension gives r0 0, r1 7.5, c 22.5 and d
			// -12.5, so p(1)=10 and p(0.5)≈4.06.
			prev.set(p0);
			prev.Multiplies(3);
			cur.set(p1);
			cur.Multiplies(3);
			next.set(r0);
			next.Multiplies(2);
			
			prev.x = -prev.x;
			prev.y = -prev.y;
			prev.z = -prev.z;
			prev.Add(cur);
			prev.Sottrai(next);
			prev.Sottrai(r1);
			m_params[i*4+2].set(prev);

			prev.set(p0);
			prev.Multiplies(2);
			cur.set(p1);
			cur.Multiplies(2);
			prev.Sottrai(cur);
			prev.Add(r0);
			prev.Add(r1);
			m_params[i*4+3].set(prev);
			
		}
		
	}
	
	public float GetContinuity()
	{
		return continuity;
	}
	public void SetContinuity(float c)
	{
		continuity=c;
	}
	public void SetTension(float t)
	{
		tension = t;
	}
	public float GetTension()
	{
		return tension;
	}
	public void SetBias(float b)
	{
		bias = b;
	}
	public float GetBias()
	{
		return bias;
	}
	public float GetLen()
	{
		return m_length;
	}
	public boolean IsFristSet()
	{
		return m_is_frist;
	}
	public void SetVelocity(float v)
	{
		m_velo=v;
	}
	public float GetVelocity()
	{
		return m_velo;
	}
	public void SetMaxTime(float t)
	{
		m_max_time = t;
	}
	public float GetMaxTime()
	{
		return m_max_time;
	}
	public void Zerotime()
	{
		m_time=0;
	}
	
	public boolean IsTimeToChange()
	{
		return m_time>=m_max_time;
	}
	public void Update(float deltaTime_ifps)
	{
		if(deltaTime_ifps>0)
		{
			// Time moves at 90% of deltaTime times velocity: dt 0.1 at velocity 1 adds 0.09.
			float tnfps = deltaTime_ifps*m_velo;
			// decelerate
			m_time += tnfps - (tnfps/10);
		}
		if(m_time>m_max_time)m_time=m_max_time;
		// Doubling maps the default max time of 0.5 to curve parameter 1, the target. A deltaTime
		// of 0 or less only re-evaluates the current point.
		float t = m_time*2;
		float t2 = t*t;
		float t3 = t2*t;
		m_current_pos.set(m_params[0]);
		tmp1.set(m_params[1]);
		tmp1.Multiplies(t);
		tmp2.set(m_params[2]);
		tmp2.Multiplies(t2);
		tmp3.set(m_params[3]);
		tmp3.Multiplies(t3);
		m_current_pos.Add(tmp1);
		m_current_pos.Add(tmp2);
		m_current_pos.Add(tmp3);
	}

}
