/*
 * Holds a light's position, radius, colour, ambient colour, an extra offset vector and an optional
 * Actor; both colours start with alpha 1.
 */
package jallara.com.crikappe;

public class Light 
{
	private float m_radius=0;
	private Actor m_actor_light =null;
	private vec3 m_pos=new vec3();
	private vec4 m_color=new vec4();
	private vec4 m_ambiente=new vec4();
	private vec3 m_traspo=new vec3();
	
	Light()
	{
		m_ambiente.w=1;
		m_color.w=1;
	}
	
	public void SetRadius(float radius)
	{
		m_radius=radius;
	}
	
	public void SetPos(vec3 pos)
	{
		m_pos.set(pos);
	}
	
	public void SetPosPointer(vec3 pos)
	{
		// From here on the light shares the caller's vec3, so moving that vector moves the light,
		// and a later SetPos writes into the caller's vector.
		m_pos=null;
		m_pos=pos;
	}
	
	public void SetColor(float r,float g,float b)
	{
		m_color.set(r, g, b, 1);
	}
	
	public void SetColor(vec3 color)
	{
		m_color.set(color);
	}
	
	public void SetColor(vec4 color)
	{
		m_color.set(color);
	}
	
	public void SetAmbient(float r,float g,float b)
	{
		m_ambiente.set(r, g, b, 1);
	}
	
	public void SetAmbient(vec3 ambiente)
	{
		m_ambiente.set(ambiente);
	}
	
	public void SetAmbient(vec4 ambiente)
	{
		m_ambiente.set(ambiente);
	}
	
	public void SetTraspo(vec3 pos)
	{
		m_traspo.set(pos);
	}
	
	public float GetRadius()
	{
		return m_radius;
	}
	
	public vec3 GetPos()
	{
		// Returns the stored object itself, so changing it changes the light.
		return m_pos;
	}
	
	public vec4 GetColor()
	{
		return m_color;
	}
	
	public vec4 GetAmbient()
	{
		return m_ambiente;
	}
	
	public vec3 GetTraspo()
	{
		return m_traspo;
	}
	
	public Actor GetActorStaticLight()
	{
		return m_actor_light;
	}
	
	public void SetActor(Actor actor)
	{
		m_actor_light=actor;
	}
}
