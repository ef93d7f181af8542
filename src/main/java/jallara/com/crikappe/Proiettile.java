package jallara.com.crikappe;

public class Proiettile 
{
	public boolean m_on_off;
	public boolean m_mesh_arma; //se mesh_arma = true si applica il metrodo senza icollisione
	public boolean m_ha_colpito;
	public float m_time_live;
	public float m_verso_time; // per accellerare proiettile odecellerare
	public float m_velocita;
	public vec3  m_pos = new vec3();  //posizione stato preesistente
	public vec3  m_verso = new vec3();
	public mat4  m_mat_mesh = new mat4();
	public vec3  m_p0 = new vec3(); //pezione semcrea proieitile
	public vec3  m_p1 = new vec3(); //pezione semcrea proieitile
	public mat4  m_mat = new mat4();
	public Object m_uno_oggetto = null;
	public Object m_uno_oggetto2 = null;
	public int ID;
	
	Proiettile()
	{
	}
	
	void Reset()
	{
		// Parks the projectile far from the scene and marks it off. ID and both m_uno_oggetto
		// fields are left unchanged.
		m_pos.set(100000,100000,100000); // parcheggiato.
		m_mat_mesh.translate(m_pos);
		m_on_off = false;
		m_time_live = 0.0f;
		m_velocita = 0.1f;
		m_verso_time = 1.0f;
		m_mesh_arma = false;
		m_ha_colpito = false;
		
		
		m_verso.set(0.0f,0.0f,0.0f);
		m_p0.set(0.0f,0.0f,0.0f);
		m_p1.set(0.0f,0.0f,0.0f);
		m_mat.zero();
	}
}
