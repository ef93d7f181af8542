/*
 * Holds a list of 3D points, either read from a raw text resource or scattered at random in a
 * shell around a centre. The constructor reads the resource straight away only when asked to, and
 * LoadFromResources can be called later to add the file's points. Random and loaded points go into
 * the same list, which GetNumPoint and GetPoint index.
 */
package jallara.com.crikappe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpPoint 
{
	private Vector<vec3>  m_points = new Vector<vec3>();
	private int           id;
	
	SpPoint(int id_resurce,boolean loaded)
	{
		id = id_resurce;
		if (loaded)
			LoadFromResources();
	}	
	
	public int GetNumPoint()
	{
		return m_points.size();
	}	
	
	public vec3 GetPoint(int index)
	{
		return m_points.get(index);
	}	
	
	/**
	 * Adds count random points. The angles are in degrees: 1.1 to 361 around and 1.1 to 181
	 * from the pole. The direction is scaled by distanze and added to the centre, and the random
	 * thickness offset dist is added equally to x, y and z.
	 */
	public void  CreateSpheraPoint(vec3 center,float distanze,int spessore,int count)
	{
		for (int num = 0;num<count;num++)
		{
			// The tenth t gives each angle and the thickness offset a fractional part, so points
			// do not fall only on whole degrees.
			float t = Math3D.randInt(1, 10) / 10.0f;
			float i_rad = (Math3D.randInt(1, 360)+t) * Math3D.DEG2RAD;
			float i_cos = (float) Math.cos(i_rad);
			float i_sin = (float) Math.sin(i_rad);
			float j = Math3D.randInt(1, 180)+t;            
            float j_rad = j * Math3D.DEG2RAD;
            float dist = Math3D.randInt(0, spessore)+t;
            // Example: centre at the origin, distanze 10, j at 90 and i at 0 degrees gives roughly
            // (10+dist, dist, dist), a point on the equator pushed out along x.
            m_points.add( new vec3( 
            		   center.x+(float) Math.sin(j_rad) * i_cos * distanze + dist,
            		   center.y+(float) Math.sin(j_rad) * i_sin * distanze + dist,
            		   center.z+(float) Math.cos(j_rad) * distanze + dist));            		         		   
		}
	}	
    
    /**
     * Expects a first line "num_points N" followed by N lines of three space-separated numbers. If
     * the header does not match, nothing is read. Lines that do not match the three-number pattern
     * are skipped and still count toward N. An IOException keeps the points read so far.
     */
    public void LoadFromResources()
    {
       InputStream inputStream = (GAMELOADER.m_base.getResources()).openRawResource(id);
       InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
       BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
       Matcher m;
       String test;
       Pattern p;
    
    // The try-with-resources on the existing reader closes it, and with it the resource stream, on
    // every path.
    try (bufferedReader)
    { 	
	// read num points
	    test = bufferedReader.readLine();
	    p = Pattern.compile("num_points (\\d+?)$");
	    m = p.matcher(test.subSequence(0, test.length()));
        if (m.find())
        {
          int num_points = Integer.parseInt(m.group(1));
          // Because of the $ anchor and find, a line with more than three tokens gives its last
          // three, for example "a 1 2 3" gives 1, 2, 3.
          p =  Pattern.compile("(\\S+?) (\\S+?) (\\S+?)$");
          for (int i=0;i<num_points;i++)
          {
        	test = bufferedReader.readLine();
        	m = p.matcher(test.subSequence(0,test.length()));
            if (m.find()) 
            {
              m_points.add( new vec3(
      		   Float.parseFloat(m.group(1))*1.0f,
      		   Float.parseFloat(m.group(2))*1.0f,
      		   Float.parseFloat(m.group(3))*1.0f) );
            }
          }
        }
    } 
    catch (IOException e) {  }
     
   }    
}
