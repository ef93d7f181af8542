package jallara.com.crikappe;

/**
 * Flying camera. velocity.x runs along the heading, velocity.y to the right, and velocity.z along
 * the local up.
 */
public class PlayerAereo extends Player {


	float m_aereo_accelerazione;
	float m_aereo_decelerazione_freno;
	float m_aereo_accelerazione_laterale;
	float m_aereo_vel_max;
	float m_dx_sx;
	
	float phi,psi;
	
	PlayerAereo(){
		
		m_aereo_accelerazione=45.0f;
		// Braking is twice the thrust: 90 per second against 45.
		m_aereo_decelerazione_freno=m_aereo_accelerazione*2.0f;
		m_aereo_accelerazione_laterale=3.5f;
		m_aereo_vel_max=50.0f;
		
		//centro
		m_dx_sx=RENDER.width/2.0f;
		phi=0.0f;
		psi=0.0f;
		
	}
	
	@Override
	public void Keypress(int index) {
		
		if(index>=0 && index < 4){
			m_key[index]=true;
		}
		
	}

	@Override
	public void SetAcceS(float s){
		
		m_accs=s;
		
	}
	
	@Override
	public void SetAcceH(float h){
		
		// The tilt sign is inverted, so positive device input pitches the other way.
		m_acch=-h;//invertito
		
		
	}

	@Override
	public void SetpSHI(float h,float s){
		
		m_dx_sx=s;
	}

	@Override
	public float GetFactorDistanze(){
		return 1.0f;
	}
	
	@Override
	public void Update(float i_fps) {
		boolean retro=false;
		float coof_vel_y=0.0f;
		float coof_vel=0.0f;
		
		//velocita' non dinamica
		coof_vel_y=velocity.x*0.00003f;//dipende dalla velocita' raffinare modello
		coof_vel=velocity.x*0.005f;//dipende dalla velocita' raffinare modello
		
		Rpsi+=m_accs*coof_vel*i_fps;
		
		Rphi+=m_acch*coof_vel*i_fps;
		
		Rpsiy+=m_accs*coof_vel_y;
		
		//limita trasversalita'
		if(Rpsi<-(45.0f*i_fps)){
			Rpsi=-(45.0f*i_fps);
		}
		if(Rpsi>(45.0f*i_fps)){
			Rpsi=(45.0f*i_fps);
		}
		
		if(Rpsiy<=-0.6f){
			Rpsiy=-0.6f;
		}
		if(Rpsiy>=0.6f){
			Rpsiy=0.6f;
		}
		
		
		//accelerazione o frenata secondo la posizione del tocco rispetto al centro
		if(x_mouse>(RENDER.width/2.0f)){
			
			velocity.x+=m_aereo_accelerazione*i_fps;
			x_mouse=(RENDER.width/2.0f);
		}
		if(x_mouse<(RENDER.width/2.0f)){
			
			velocity.x-=m_aereo_decelerazione_freno*i_fps;//decelerazione freno forte
			x_mouse=(RENDER.width/2.0f);
		}
		if(velocity.x<0){
			
			
			// x_mouse equals half the width here, so reverse applies only when the screen is
			// narrower than 1024 pixels.
			if(x_mouse<512.0f){
				
				retro=true;
			
				velocity.x-=0.0002f;
			}else{
				
				velocity.x=0.0f;
			}
			
		}
		
		
		//ATTRITO AERODINAMICO 
		velocity.y-=velocity.y*0.3f*i_fps;
		velocity.x-=velocity.x*0.02f*i_fps;
		
		
		
		if(velocity.x>m_aereo_vel_max){
			velocity.x=m_aereo_vel_max;
		}
		
		Rpsiy-=Rpsiy*0.9f*i_fps;
		
		Rphi-=Rphi*(6.0f*i_fps);
		
		//smorzamento della virata a bassa velocita'
		if(velocity.x<(m_aereo_vel_max/10.0f)){
			Rpsi-=Rpsi*(Math3D.clamp(coof_vel,0.3f,2.0f)*6.0f*i_fps);
		}
		
		psi+=Rpsi;
		phi+=Rphi;

		// Keeps the heading off the Z axis. At ±90 the cross product with Z below would be zero
		// and could not be normalised.
		if(phi >89) phi=89.0f ;
		if(phi < -89) phi = -89f;

		Quat q0, q1, qm;
		// Yaw about Z (negated), then pitch about Y. The heading is that rotation applied to +X.
		float ppsi=-psi;

		q0=new Quat();
		q1=new Quat();
		
		q0.set(new vec3(0.0f, 0.0f, 1.0f), ppsi);
		q1.set(new vec3(0.0f, 1.0f, 0.0f), phi);
		
		qm = q0.moltiplica(q1);
		mat3 tomatrix = qm.to_matrix(); 
		
		tomatrix.Multiplies(dir,new vec3(1.0f, 0.0f, 0.0f));
		
		
		//dir,right,up
		vec3 x,y,z;

		x=new vec3();
		y=new vec3();
		z=new vec3();

		x.set(dir);

		// Right is heading × Z, and the local up is right × heading.
		y.Cross(dir,new vec3(0.0f,0.0f,1.0f));

		y.Normalize();

		z.Cross(y,x);
		

		// Position before this frame's move.
		old_camera.set(camera);
		
		x.Multiplies(velocity.x);
		y.Multiplies(velocity.y);
		z.Multiplies(velocity.z);
		
		vec3 ncamera=new vec3();
		
		ncamera.Add(x);
		ncamera.Add(y);
		ncamera.Add(z);
		
		// Velocity is per second, so the displacement is scaled by frame time.
		ncamera.Multiplies(i_fps);
		camera.Add(ncamera);//camera+=ncamera

		// Reverse lasts one frame: the small backward speed moves the camera once and is then
		// cleared.
		if(retro)velocity.x=0.0f;
		
		view.set(camera);
		view.Add(dir);

		// Banks the camera by tilting up toward the right vector by Rpsiy. x and y are capped at
		// ±0.6 and z is fixed at 1.
		// y was scaled by velocity.y above, so the right vector is taken again from the heading.
		up.Cross(dir,new vec3(0.0f,0.0f,1.0f));
		up.Normalize();
		up.Multiplies(Rpsiy);
		if(up.x>0.6f)up.x=0.6f;
		if(up.x<-0.6f)up.x=-0.6f;
		if(up.y>0.6f)up.y=0.6f;
		if(up.y<-0.6f)up.y=-0.6f;
		
		up.z=1.0f;
		
	
		modelview.look_at(camera, view, up);
		
		
	}
	
	

}
