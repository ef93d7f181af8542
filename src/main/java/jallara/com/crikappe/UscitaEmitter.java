/*
 * Holds one exit point: position, direction, a render flag and an Emitter attached later through
 * SetEmitter; both constructors leave the emitter null, so GetEmitter returns null until it is
 * set.
 */
package jallara.com.crikappe;

public class UscitaEmitter 
{
	public vec3 m_pos,m_dir;private Emitter m_emiter;
	public boolean m_to_render;
	UscitaEmitter()
	{
		m_pos=new vec3();m_dir=new vec3();m_emiter=null;m_to_render=false;
	}
	UscitaEmitter(vec3 pos,vec3 dir,boolean torender)
	{
		m_pos=new vec3();m_dir=new vec3();
		m_pos.set(pos);m_dir.set(dir);m_emiter=null;m_to_render=torender;
	}
	public void SetEmitter(Emitter e){m_emiter=e;}
	public Emitter GetEmitter(){return m_emiter;}
}
