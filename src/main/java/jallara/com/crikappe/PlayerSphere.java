package jallara.com.crikappe;

/**
 * Orbit-style camera around the tow point m_gancio_traino. Every bound and speed here is scaled by
 * m_gancio_disanze.
 */
public class PlayerSphere  extends Player
{

	private float ifps = 0.0f;
	private vec3 vNewView;
	private vec3 vView;
	private vec3 kminc ,kmaxc ,clip_angle_pvc ,clip_angle_nvc ,clip_angle_Mnvc ,clip_angle_Mpvc;
	private vec3 tmp;
	/**
	 * tmp and tmp2 are scratch vectors shared by SetMinMax and Update, so nothing stored in them
	 * survives between calls.
	 */
	private vec3 tmp2;
	private vec3 vCross  ;

	private vec3 m_gancio_traino = new vec3 (0,0,0);  // se non viene settata la posizione la camera sia controllata dal player
	private volatile float    m_gancio_disanze = 1.0f; // se non viene settata la distanza massisma della camera.



	private vec3 vAxis  = new vec3();
	private  float max_angle = 60.0f; //vincoli sui cardinali


	private	vec3 kmin = new vec3();	 
	private	vec3 kmax= new vec3();

	private		vec3 clip_angle_pv = new vec3();   //vincoli sui cardinali
	private		vec3 clip_angle_nv = new vec3();   //vincoli sui cardinali

	PlayerSphere()
	{
		vNewView   = new vec3();
		vView      = new vec3();

		clip_angle_pv.set(max_angle,max_angle,max_angle);
		clip_angle_nv.set(-max_angle,-max_angle,-max_angle);

		kminc = new vec3();	 
		kmaxc = new vec3();


		clip_angle_pvc = new vec3();
		clip_angle_nvc = new vec3();

		// The camera-position box is 15 wider than the view box: 75 each way while max_angle is
		// 60.
		clip_angle_pvc.set(max_angle+15.0f,max_angle+15.0f,max_angle+15.0f);
		clip_angle_nvc.set(-(max_angle+15.0f),-(max_angle+15.0f),-(max_angle+15.0f));

		clip_angle_Mnvc =new vec3(m_gancio_disanze * -45.0f,m_gancio_disanze * -45.0f,m_gancio_disanze * -45.0f);
		clip_angle_Mpvc =new vec3(m_gancio_disanze *  45.0f,m_gancio_disanze *  45.0f,m_gancio_disanze *  45.0f);

		tmp  = new vec3();
		tmp2 = new vec3();
		vCross   = new vec3();
		//-------------------------
		SetMinMax();
	}

	public void   Keypress(int key)
	{  	
		// Only indices 0 to 3 exist (forward, back, right, left); any other key is ignored.
		if (key < 0 || key >= 4) return;
		m_key[key] = true;
	}

	public void  SetAcceS(float a)
	{
		// The sign is dropped, so direction comes only from which key is pressed.
		m_accs = Math.abs(a);	
	}
	public void  SetAcceH(float a)
	{
		m_acch = Math.abs(a);	
	}
	public void   SetpSHI(float SH, float SI) 
	{
		// Example: SH = 50 gives Rphi = 0.1. It is applied as radians on every Update, not scaled
		// by frame time.
		Rphi = (SH * 0.002f);
		Rpsi = (SI * 0.002f);

	}


	private   void SetMinMax()
	{
		// Each bound is the tow point plus a corner times the distance. For example, distance 2
		// with the tow point at the origin gives kmin (-120,-120,-120).
		tmp2.set(clip_angle_nv); //minimo
		tmp2.Multiplies(tmp,m_gancio_disanze);
		tmp.Add(m_gancio_traino);
		kmin.set(tmp);

		tmp2.set(clip_angle_pv); //massimo
		tmp2.Multiplies(tmp,m_gancio_disanze);
		tmp.Add(m_gancio_traino);											//limite di view finestra
		kmax.set(tmp);													//limite di view finestra



		// The view is pulled inside the new box before the camera bounds are rebuilt.
		Math3D.clamp(view, kmin,kmax);

		tmp2.set(clip_angle_nvc); //minimo
		tmp2.Multiplies(tmp,m_gancio_disanze);
		tmp.Add(m_gancio_traino);	
		kminc.set(tmp);


		tmp2.set(clip_angle_pvc); //massimo
		tmp2.Multiplies(tmp,m_gancio_disanze);
		tmp.Add(m_gancio_traino);	
		kmaxc.set(tmp);



		clip_angle_Mnvc = null;
		clip_angle_Mpvc = null;

		// These depend on the distance, so they must be rebuilt whenever it changes.
		clip_angle_Mnvc =new vec3(m_gancio_disanze * -45.0f,m_gancio_disanze * -45.0f,m_gancio_disanze * -45.0f);
		clip_angle_Mpvc =new vec3(m_gancio_disanze *  45.0f,m_gancio_disanze *  45.0f,m_gancio_disanze *  45.0f);

	}

	/**
	 * Distance and tow point must change only through these setters, so the cached bounds stay in
	 * step.
	 */
	void SetDistanzeTraino(float d)
	{
		m_gancio_disanze = d;
		SetMinMax();
	}
	void SetTraino(vec3 v)
	{
		m_gancio_traino.set(v.x,v.y,v.z);
		SetMinMax();
	}
	void SetTraino(float x,float y,float z)
	{
		m_gancio_traino.set(x,y,z);
		SetMinMax();
	}
	public float GetFactorDistanze()
	{
		return m_gancio_disanze;
	}
	public void Update(float i_fps)
	{
		ifps = i_fps;

		vView.Sub(vView,view,camera);        // Get the view vector (direction)

		vAxis.Cross(vView,up);              // Calculate the right vector
		vAxis.Normalize();                  // Normalize the right vector

		// The right axis is taken before the yaw, so the pitch uses the previous heading.
		RotateView(-Rphi, vAxis.x , vAxis.y , vAxis.z );

		RotateView(-Rpsi, 0.0f, 0.0f, 1.0f);           // Always rotate the camera around the +z axis


		// This box is ±45 times the distance and does not follow the tow point.
		Math3D.clamp(view, clip_angle_Mnvc,clip_angle_Mpvc);

		float vel  = m_accs * m_gancio_disanze;
		float velh = m_acch * m_gancio_disanze;
		if (m_key[3]) //sinistra
		{
			velocity.x += ifps*velh;     
			// Keys are consumed here, so each Keypress moves the camera for one frame only.
			m_key[3] = false;
		}

		if (m_key[2]) //destra
		{
			velocity.x -= ifps*velh;     
			m_key[2] = false;
		}

		if (m_key[1]) //indietro
		{	
			velocity.y -= ifps*vel;
			m_key[1] = false;
		}

		if (m_key[0]) //avanti
		{	
			velocity.y += ifps*vel;
			m_key[0] = false; 
		}

		// The side keys change height: velocity.x drives camera.z.
		camera.z += velocity.x * 1.0f *0.9f ;


		// Example: tow z 10 and distance 2 keep camera.z within -140 to 160.
		if (camera.z > m_gancio_traino.z + 75.0f*m_gancio_disanze) camera.z = m_gancio_traino.z + 75.0f*m_gancio_disanze;
		if (camera.z < m_gancio_traino.z + -75.0f*m_gancio_disanze) camera.z = m_gancio_traino.z + -75.0f*m_gancio_disanze;

		tmp.set(m_gancio_traino);
		tmp.Sottrai(camera);
		// This direction is perpendicular both to the line toward the tow point and to up, so
		// forward and back circle around the tow point.
		vCross.Cross(tmp, up);
		vCross.Normalize();

		camera.x += (vCross.x* velocity.y * 2.0f);    
		camera.y += (vCross.y* velocity.y * 2.0f);    
		Math3D.clamp(camera, kminc,kmaxc); //spostamento camera

		tmp.set(velocity);  //gestione decellerazione.
		// Velocity is multiplied by (1 - 5·ifps) each frame; ifps 0.02 keeps 90%. The factor stays
		// between 0 and 1 only while ifps is below 0.2.
		tmp.Multiplies(5.0f * ifps);
		velocity.Sottrai(tmp);
		// A NaN would otherwise stay in velocity and spread into camera on every later frame.
		if (Float.isNaN(velocity.x) == true) velocity.x = 0.0f;
		if (Float.isNaN(velocity.y) == true) velocity.y = 0.0f;
		if (Float.isNaN(velocity.z) == true) velocity.z = 0.0f;




		// Built last, after every clamp, so the matrix matches the stored positions.
		modelview.look_at(camera, view, up);	

	}

	/**
	 * Rotates view about camera by angle in radians around (x,y,z), keeping its distance from
	 * camera. The axis must be unit length for a pure rotation.
	 */
	public void RotateView(float angle, float x, float y, float z)
	{
		vView.Sub(vView,view,camera);        // Get the view vector (camera view direction)

		// Rotate the view vector by angle around the axis (x, y, z)

		float cosTheta = (float)Math.cos(angle);
		float sinTheta = (float)Math.sin(angle);

		// Find the position to place the view on the x axis
		vNewView.x  = (cosTheta + (1 - cosTheta) * x * x)               * vView.x;
		vNewView.x += ((1 - cosTheta) * x * y - z * sinTheta)   * vView.y;
		vNewView.x += ((1 - cosTheta) * x * z + y * sinTheta)   * vView.z;

		// Find the position to place the view on the y axis
		vNewView.y  = ((1 - cosTheta) * x * y + z * sinTheta)   * vView.x;
		vNewView.y += (cosTheta + (1 - cosTheta) * y * y)       * vView.y;
		vNewView.y += ((1 - cosTheta) * y * z - x * sinTheta)   * vView.z;

		// Find the postion to place the view on the z axis
		vNewView.z  = ((1 - cosTheta) * x * z - y * sinTheta)   * vView.x;
		vNewView.z += ((1 - cosTheta) * y * z + x * sinTheta)   * vView.y;
		vNewView.z += (cosTheta + (1 - cosTheta) * z * z)       * vView.z;

		// Now we just add the newly rotated vector to our position to set
		// our new rotated view of our camera.
		view.Add(view, camera, vNewView);
	}
}
