/*
 * Builds an open or closed cubic curve through control points, shaped by tension, bias and
 * continuity in Kochanek–Bartels style, and samples it by one global parameter. Points come from a
 * raw resource or from AddPoint. create turns each point into one Hermite segment, stores the
 * segment's four polynomial coefficients in params and sums the chord lengths into length. get(t)
 * spreads t over the n segments, and get(t,speed) first converts travelled distance into t. With
 * two or more points, get reads params as create last left them, so create must run after the last
 * point change.
 */
package jallara.com.crikappe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Spline 
{
	private float length;
	/**
	 * Four vectors per segment: params[4k..4k+3] are a0..a3 of a0 + a1·u + a2·u² + a3·u³. During
	 * create's first pass the same slots hold start point, end point, start tangent and end
	 * tangent.
	 */
	private vec3 params[];
	/**
	 * Scratch vectors reused by every call. get returns tmp itself, so a caller must copy the
	 * result before the next get.
	 */
	private vec3 tmp=new vec3();
	private vec3 tmp1=new vec3();
	private vec3 tmp2=new vec3();
	private vec3 tmp3=new vec3();
	private Vector<vec3> m_points=new Vector<vec3>();
	private vec3 prev=new vec3();
	private vec3 cur=new vec3();
	private vec3 next=new vec3();
	private vec3 p0=new vec3();
	private vec3 p1=new vec3();
	private vec3 r0=new vec3();
	private vec3 r1=new vec3();
	
	private int id;

	Spline(int id,boolean load)
	{
		this.id=id;
		if(load) LoadFromResources();
	}

	public void LoadFromResources()
	{
		// Appends to any points already held. A point line without three space-separated tokens is
		// skipped but still counts toward num_points, and an IOException keeps the points read so
		// far.
		InputStream inputStream =  GAMELOADER.m_base.getResources().openRawResource(id); 
		InputStreamReader inputreader = new InputStreamReader( inputStream); 
		BufferedReader buffreader = new BufferedReader(inputreader); 
        try (buffreader)
        {
        	String line = buffreader .readLine(); 
        	// header line: "num_points N", then one "x y z" line per point
        	Pattern p=Pattern.compile("num_points (\\d+?)$");
        	Matcher m=p.matcher(line.subSequence(0, line.length()));
        	if(m.find()) 
        	{
        		int num_points=Integer.parseInt(m.group(1));
        		p=Pattern.compile("(\\S+?) (\\S+?) (\\S+?)$");
        		for(int i=0;i<num_points;i++)
        		{
        			String line1 = buffreader .readLine();
        			m=p.matcher(line1.subSequence(0, line1.length()));
        			if(m.find()) m_points.add(new vec3(Float.parseFloat(m.group(1)),Float.parseFloat(m.group(2)),Float.parseFloat(m.group(3))));
        		}
        	}
        }
        catch (IOException e) 
        {

        }
	}

	public vec3 get( float t) 
	{
		if(m_points.size()<=0) 	return new vec3(0,0,0);
		// A single point is the whole route: create builds no segments for it.
		if(m_points.size()==1) 	return m_points.get(0);
		// Example with 4 points: t = 0.6 → s = 2.4, segment 2, u ≈ 0.4, coefficients
		// params[8..11]. t = 1 wraps through the modulo to segment 0, u = 0, the first point.
		float s = t * m_points.size();
		// the curve this sub_point belongs to
		int cur_curve = (int)s;
		// participation of this curve in the overall curve, normalized [0 ; 1]
		float u = s - cur_curve;
		cur_curve %= m_points.size();
		cur_curve *= 4;
		
		float u2 = u * u;
		float u3 = u2 * u;
		
		tmp.set(params[cur_curve + 0]);
		tmp1.set(params[cur_curve + 1]);
		tmp1.Multiplies(u);
		tmp2.set(params[cur_curve + 2]);
		tmp2.Multiplies(u2);
		tmp3.set(params[cur_curve + 3]);
		tmp3.Multiplies(u3);
		tmp.Add(tmp1);
		tmp.Add(tmp2);
		tmp.Add(tmp3);
		return tmp;
	}

	public vec3 get(float t, float speed) 
	{
		// Distance t·speed as a fraction of the summed chord length. Example: length 100, speed
		// 10, t 2 → u 0.2. length stays 0 until create has run.
		float u=(t*speed)/length;
		return get(u);
	}

	public void AddPoint(vec3 p0,int i)
	{
		// An index at or past the end appends the given vector itself; a lower index copies into
		// the stored point in place.
		if(m_points.size()==0||i>=m_points.size())
		{
			m_points.add(p0);
		}
		else
		{
			if(i<=m_points.size()) m_points.get(i).set(p0);
			
		}
	}

	public void create(int loop, float tension, float bias, float continuity) 
	{
		// Fewer than two points leaves params and length unchanged.
		if(m_points.size()<2)return;
		params=null;
        params=new vec3[m_points.size() *4];  
        for(int i=0;i<m_points.size()*4;i++)
        {
        	params[i]=new vec3();
        }
		// compute length
		length=0;
		// Without loop, each end point is its own neighbour, so the end chords are zero and the
		// last segment starts and ends at the last point. With loop ≥ 1, prev and next wrap
		// around.
		for (int i = 0; i < m_points.size(); i++)
		{
			if (i == 0)
			{
				if(loop>=1) prev.set(m_points.get(m_points.size()-1));
				else prev.set(m_points.get(i));
				cur.set(m_points.get(i));
				next.set(m_points.get(i+1));	
			}
			else 
			if(i==(m_points.size()-1))
			{
				prev.set(m_points.get(i-1));
				cur.set(m_points.get(i));
				if(loop>=1) next.set(m_points.get(0));
				else next.set(m_points.get(i));	
			}
			else
			{
				prev.set(m_points.get(i-1));
				cur.set(m_points.get(i));
				next.set(m_points.get(i+1));
			}

			
			//P0
			p0.set(cur);
			p0.Sottrai(prev);
			p0.Multiplies(1+bias);
			//P1
			p1.set(next);
			p1.Sottrai(cur);
			p1.Multiplies(1-bias);
			//R0
			r0.set(p1);
			r0.Sottrai(p0);
			r0.Multiplies((1+continuity)*0.5f);
			r0.Add(p0);
			r0.Multiplies(1-tension);
			//R1
			r1.set(p1);
			r1.Sottrai(p0);
			r1.Multiplies((1-continuity)*0.5f);
			r1.Add(p0);
			r1.Multiplies(1-tension);
			// r0 is the start tangent of segment i; r1 is the end tangent of the previous segment,
			// which for point 0 is the last segment.
			params[i * 4 + 0].set(cur);
			params[i * 4 + 1].set(next);
			params[i * 4 + 2].set(r0) ;
			if(i>0) params[i * 4 - 1].set(r1) ;
			else  params[(m_points.size()-1)*4 + 3].set(r1);
			// Chord from cur to next; for an open curve the last one is zero, so length is the
			// polyline length, while a closed curve adds last-to-first.
			p0.set(next);
			p0.Sottrai(cur);
			length += p0.Length();
		}
		//coffiecenti
		for(int k=0;k<m_points.size();k++)
		{	
			// All four values are copied out first because the slots are overwritten below.
			p0.set(params[k*4+0]);
			p1.set(params[k*4+1]);
			r0.set(params[k*4+2]) ;
			r1.set(params[k*4+3]) ;
			
			// Hermite to power form: a0 = P0, a1 = T0, a2 = −3P0 + 3P1 − 2T0 − T1, a3 = 2P0 − 2P1
			// + T0 + T1.
			params[k*4+0].set(p0);
			params[k*4+1].set(r0) ;
			prev.set(p0);prev.Multiplies(3);
			cur.set(p1);cur.Multiplies(3);
			next.set(r0);next.Multiplies(2);
			//A
			prev.x=-prev.x;
			prev.y=-prev.y;
			prev.z=-prev.z;
			prev.Add(cur);
			prev.Sottrai(next);
			prev.Sottrai(r1);
			params[k*4+2].set(prev);
			prev.set(p0);prev.Multiplies(2);
			cur.set(p1);cur.Multiplies(2);
			prev.Sottrai(cur);
			prev.Add(r0);
			prev.Add(r1);
			params[k*4+3].set(prev);
		}
		
	}
	
}
