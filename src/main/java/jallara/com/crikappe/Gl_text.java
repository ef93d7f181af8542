/*
 * Draws a string as a typewriter effect: each Render prints the characters up to curent_char, then
 * moves that index on by one once interval_time has built up. A newline moves the pen down a line
 * and back to pos.x.
 */
package jallara.com.crikappe;

public class Gl_text 
{
	private  String m_text=new String();
	private  float m_time=0;
	private  int curent_char=0;
	private  float interval_time=0;
	private  vec2 m_pos=new vec2();
	private  float size=10;
	private  vec3 colore=new vec3();
	private  float store_time_max=0;
	Gl_text()
	{
		
	}
	
	public void StoreTimeMax(float t)
	{
		store_time_max=t;
	}
	
	public float GetStoreTimeMax()
	{
		return store_time_max;
	}
	
	public float GetCalcolateTimeTex()
	{
		return m_text.length()*interval_time;
	}
	public void SetColor(float r,float g,float b)
	{
		colore.x=r;
		colore.y=g;
		colore.z=b;
	}
	
	public void SetBlend(float blend)
	{
		colore.x=Math3D.clamp(colore.x+blend,0.0f,1.0f);
		colore.y=Math3D.clamp(colore.y+blend,0.0f,1.0f);
		colore.z=Math3D.clamp(colore.z+blend,0.0f,1.0f);
	}
	
	public void SetSizeFont(float s)
	{
		size=s;
	}
	
	public void SetPos(float x,float y)
	{
		m_pos.x=x;
		m_pos.y=y;
	}
	public void SetText(String t)
	{
		// A trailing space is appended, so the reveal ends on a blank and GetCalcolateTimeTex
		// counts one extra interval.
		m_text=t+" ";
	}
	public void AddLine(String l)
	{
		m_text+=l+"\n";
	}
	public void SetEffectWriteMachine(float t)
	{
		interval_time=t;
		curent_char=0;
	}
	public boolean EffectIsFinish()
	{
		return curent_char==m_text.length();
	}
	
	private String m_tmp=new String();
	public void Render(float deltaTime_ifps)
	{
		float x=m_pos.x;
		float y=m_pos.y;
		int n=1;
		RENDER.font.SetColor(colore.x, colore.y, colore.z);
		for(int i=0;i<=curent_char;i++)
		{
			m_tmp="";
			if(i<m_text.length()&&m_text.charAt(i)=='\n')
			{
				y=m_pos.y-(n*(size*2+(size/2)));
				n++;
				x=m_pos.x;
			}
			else
			{
				// x advances before printing, so the first character sits at pos.x+2*size.
				x+=size*2;
				if(i<m_text.length())
					m_tmp=m_text.substring(i, i+1);
				RENDER.font.Print(m_tmp,x,y,size);
			}
		}
		m_time+=deltaTime_ifps;
		if(m_time>=interval_time)
		{
			// The timer goes back to zero instead of subtracting the interval, so leftover time is
			// lost and at most one character is revealed per frame.
			m_time=0;
			curent_char+=1;
			if(curent_char>m_text.length())
				curent_char=m_text.length();
		}
		
	}
}
