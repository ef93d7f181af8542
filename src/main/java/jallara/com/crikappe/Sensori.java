package jallara.com.crikappe;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Sensor fusion for tilt steering. MainActivity stores accelerometer and magnetometer readings in
 * accel/magnet and passes gyroscope events; the renderer calls Update once per frame and reads
 * roll and pitch in degrees. Angles are those of SensorManager.getOrientation (radians inside):
 * [azimuth, pitch, roll]. GetAngleRoll gives the roll (about the device y axis: the tilt that
 * moves accel[0], as the renderer's accelerometer-only branch reads it) and GetAnglePich the pitch
 * (about the device x axis, moving accel[1]).
 * Sensor events come on the main thread and Update on the GL thread, hence synchronized.
 */
public class Sensori 
{
	public float[] accel=new float[3];
	public float[] magnet=new float[3];
	// True once the fused angles are ready (or, accelerometer only, set by MainActivity).
	public boolean ini_global=false;
	
	private boolean m_acc=false,m_gyr=false,m_mag=false;
	private static final float NS2S=1.0f/1000000000.0f;
	private static final float FILTER=0.98f;//peso del giroscopio
	private final float[] m_rotAccMag=new float[9];
	private final float[] m_accMag=new float[3];
	private boolean m_accMagOk=false;
	private final float[] m_gyroMatrix=new float[9];
	private final float[] m_gyro=new float[3];
	private final float[] m_fused=new float[3];
	private final float[] m_delta=new float[9];
	private final float[] m_tmp=new float[9];
	private final float[] m_vec=new float[4];
	private boolean m_gyroOk=false;
	private long m_timestamp=0;
	
	public void SetTrueAcc(){ m_acc=true; }
	public void SetTrueGyr(){ m_gyr=true; }
	public void SetTrueMag(){ m_mag=true; }
	public boolean GetTrueAcc(){ return m_acc; }
	public boolean GetTrueGyr(){ return m_gyr; }
	public boolean GetTrueMag(){ return m_mag; }
	
	/**
	 * Orientation from the latest accel and magnet readings. getRotationMatrix fails without a
	 * magnet reading (or in free fall): then the last orientation stays.
	 */
	public synchronized void calculateAccMagOrientation()
	{
		if(SensorManager.getRotationMatrix(m_rotAccMag, null, accel, magnet))
		{
			SensorManager.getOrientation(m_rotAccMag, m_accMag);
			m_accMagOk=true;
		}
	}
	
	/**
	 * Integrates the gyroscope rate (rad/s, device axes) over the time since the last event. The
	 * first event after an accel/magnet orientation exists starts from that orientation.
	 */
	public synchronized void gyroFunction(SensorEvent event)
	{
		if(!m_accMagOk)return;
		if(!m_gyroOk)
		{
			System.arraycopy(m_rotAccMag, 0, m_gyroMatrix, 0, 9);
			System.arraycopy(m_accMag, 0, m_gyro, 0, 3);
			System.arraycopy(m_accMag, 0, m_fused, 0, 3);
			m_timestamp=event.timestamp;
			m_gyroOk=true;
			ini_global=true;
			return;
		}
		float dT=(event.timestamp-m_timestamp)*NS2S;
		m_timestamp=event.timestamp;
		if(dT<=0)return;
		float x=event.values[0],y=event.values[1],z=event.values[2];
		float omega=(float)Math.sqrt(x*x+y*y+z*z);
		// Delta rotation as a unit quaternion: axis*sin(theta/2), cos(theta/2).
		float s=0,c=1;
		if(omega>0.000000001f)
		{
			float half=omega*dT/2.0f;
			s=(float)Math.sin(half)/omega;
			c=(float)Math.cos(half);
		}
		m_vec[0]=x*s; m_vec[1]=y*s; m_vec[2]=z*s; m_vec[3]=c;
		SensorManager.getRotationMatrixFromVector(m_delta, m_vec);
		// The rotation is in device axes, so it multiplies on the right.
		for(int i=0;i<3;i++)
			for(int j=0;j<3;j++)
				m_tmp[i*3+j]=m_gyroMatrix[i*3]*m_delta[j]+m_gyroMatrix[i*3+1]*m_delta[3+j]+m_gyroMatrix[i*3+2]*m_delta[6+j];
		System.arraycopy(m_tmp, 0, m_gyroMatrix, 0, 9);
		SensorManager.getOrientation(m_gyroMatrix, m_gyro);
	}
	
	/**
	 * One complementary filter step: 0.98 gyro + 0.02 accel/magnet per angle, taking the short way
	 * across ±pi. The result becomes the new gyro orientation.
	 */
	public synchronized void Update()
	{
		if(!m_gyroOk)return;
		final float PI2=(float)(2*Math.PI);
		for(int i=0;i<3;i++)
		{
			float d=m_accMag[i]-m_gyro[i];
			if(d>Math.PI)d-=PI2; else if(d<-Math.PI)d+=PI2;
			float f=m_gyro[i]+(1-FILTER)*d;
			if(f>Math.PI)f-=PI2; else if(f<-Math.PI)f+=PI2;
			m_fused[i]=f;
			m_gyro[i]=f;
		}
		// Gyro matrix from the fused angles: Rz(azimuth)*Rx(pitch)*Ry(roll), as getOrientation reads it.
		float sa=(float)Math.sin(m_fused[0]),ca=(float)Math.cos(m_fused[0]);
		float sp=(float)Math.sin(m_fused[1]),cp=(float)Math.cos(m_fused[1]);
		float sr=(float)Math.sin(m_fused[2]),cr=(float)Math.cos(m_fused[2]);
		m_gyroMatrix[0]=ca*cr-sa*sp*sr; m_gyroMatrix[1]=sa*cp; m_gyroMatrix[2]=ca*sr+sa*sp*cr;
		m_gyroMatrix[3]=-sa*cr-ca*sp*sr; m_gyroMatrix[4]=ca*cp; m_gyroMatrix[5]=-sa*sr+ca*sp*cr;
		m_gyroMatrix[6]=-cp*sr; m_gyroMatrix[7]=-sp; m_gyroMatrix[8]=cp*cr;
	}
	
	// Left/right tilt (getOrientation roll), degrees.
	public synchronized float GetAngleRoll()
	{
		return (float)Math.toDegrees(m_fused[2]);
	}
	
	// Toward/away tilt (getOrientation pitch), degrees; about -55 held normally.
	public synchronized float GetAnglePich()
	{
		return (float)Math.toDegrees(m_fused[1]);
	}
}
