package jallara.com.crikappe;

import java.nio.FloatBuffer;

//*****************************************************************************
//[Description] 
//DEFINITION:
//	classe che rappresenta il dato più elementare di un oggetto di tipo Mesh è cioè
//un insieme di vertici che formano un MESH compresa di texture e luci
//
//******************************************************************************
public class Surface
{
	//buffer per passare ad opengl i dati di vertici texture e imformazioni luci
	FloatBuffer buffer;
	//nome dellas superficie
	String name = new String("");
	//valori geometrici
	int num_vertex = 0;
	/**
	 * num_vertex and num_triangles are kept apart from the arrays. Nothing here ties them to the
	 * array lengths.
	 */
	Vertex[] vertex = null;
	//numero di triangoli formanti la mesh
	int num_triangles = 0;
	Triangle[] triangles = null;
	//variabili di appoggio utilizzata per collisioni
	vec3 min = new vec3();
	vec3 max = new vec3();
	vec3 center = new vec3();
	float radius = 0.0f;
	//vbo su schede video
	int[] vertex_id = new int[1];
	//contatore di istanze usate per il vertex array all'internondel render della mesh
	int num_render_light = 0;
}
