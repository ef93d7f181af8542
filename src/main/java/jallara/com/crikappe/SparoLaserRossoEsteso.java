/*
 * Extended red laser that fires a spread of pellets in one call, each aimed at the target shifted
 * by a random offset of length 2, with its own light and sound.
 */
package jallara.com.crikappe;

public class SparoLaserRossoEsteso extends SparoLaserRosso{
	private vec3 verso;
	private vec3 tmpps1;
	
	SparoLaserRossoEsteso()
	{
		super.SetMaxTimeLive(1.5f);
		super.SetIntervalTime(0.0f);
		super.SetmaxCount(12);
		super.SetPower(0.4f);
		m_mod_vec=1;
		m_mod_tra=1.2f;
	
		verso=new vec3();
		tmpps1=new vec3();
		
		id_suono=R.raw.sparo_esteso_mp3;
	}

	private float TRand(int min,int max)
	{
		//random
		float res=0;
		// The sign is chosen by a separate roll, so the result lies on either side of zero.
		if(Math3D.randInt(1,2)==2)
		{
			res+=Math3D.randInt(min,max);
		}
		else
		{
			res-=Math3D.randInt(min,max);
		}
		return res;
	}
	
	public Proiettile Spara(vec3 origine,vec3 destinazione,float velocita,boolean mesh_arma)
	{
		Proiettile p=null,last=null;
		int i;
		for(i=0;i< GetMaxCount();i++)
		{
			verso.set(0,0,0);
			verso.x+=TRand(1,50);
			verso.y+=TRand(1,50);
			verso.z+=TRand(1,50);
			// For example (30,-40,0) normalises to (0.6,-0.8,0) and doubles to (1.2,-1.6,0), which
			// is then added to the destination.
			verso.Normalize();
			tmpps1.set(destinazione);
			verso.Multiplies(2.0f);
			tmpps1.Add(verso);
			p=Spara2(origine,tmpps1,velocita,mesh_arma);
			// The loop stops at the first refused shot; last is the final pellet fired, or null if
			// none was.
			if(p==null)
			{
				break;
			}
			else
			{
				last=p;
				sparo_suono.Play();
				CalcolateMod(p,p.m_p0,p.m_p1);
				Spara(p);
			}
		}
		return last;
	}	
}
