package jallara.com.crikappe;

import static org.junit.Assert.*;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * Sensori fed as the game feeds it, through MainActivity.onSensorChanged: a device held about 55
 * degrees from flat (gravity mostly along its y axis) and slightly steered.
 */
@RunWith(RobolectricTestRunner.class)
public class SensoriTest {
	static final float[] ACC = {1.2f, 7.9f, 5.6f}, MAG = {25f, -20f, -35f}, ZERO = {0, 0, 0};
	Host host;
	Sensori s;
	long t = 1_000_000_000L;

	@Before
	public void start() {
		host = new Host().start();
		s = host.render.mSensor;
	}

	void send(int type, float[] v) {
		t += 10_000_000L;// 10 ms
		host.activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(host.sensors.getDefaultSensor(type))
				.setValues(v.clone()).setTimestamp(t).build());
	}

	/** getOrientation in degrees for these readings. */
	static float[] orient(float[] acc, float[] mag) {
		float[] r = new float[9], o = new float[3];
		assertTrue(SensorManager.getRotationMatrix(r, null, acc, mag));
		SensorManager.getOrientation(r, o);
		for (int i = 0; i < 3; i++) o[i] = (float) Math.toDegrees(o[i]);
		return o;
	}

	@Test
	public void stillDeviceSettlesOnAccMagAngles() {
		assertTrue(s.GetTrueAcc() && s.GetTrueGyr() && s.GetTrueMag());
		assertFalse(s.ini_global);
		send(Sensor.TYPE_MAGNETIC_FIELD, MAG);
		send(Sensor.TYPE_ACCELEROMETER, new float[] {0f, 8.0f, 5.6f});
		for (int i = 0; i < 5; i++) send(Sensor.TYPE_GYROSCOPE, ZERO);
		assertTrue(s.ini_global);
		// The device now reads ACC; the gyro (rate 0) is pulled to it frame by frame.
		send(Sensor.TYPE_ACCELEROMETER, ACC);
		for (int i = 0; i < 400; i++) {
			send(Sensor.TYPE_GYROSCOPE, ZERO);
			s.Update();
		}
		float[] o = orient(ACC, MAG);
		assertEquals(o[2], s.GetAngleRoll(), 0.2f);// about -12: steering
		assertEquals(o[1], s.GetAnglePich(), 0.2f);// about -55: held level
		assertEquals(55, Math.abs(s.GetAnglePich()), 2);
	}

	@Test
	public void gyroRateTurnsTheAngle() {
		send(Sensor.TYPE_MAGNETIC_FIELD, MAG);
		send(Sensor.TYPE_ACCELEROMETER, ACC);
		send(Sensor.TYPE_GYROSCOPE, ZERO);
		// -0.5 rad/s about the device x axis for 1 s.
		for (int i = 0; i < 100; i++) send(Sensor.TYPE_GYROSCOPE, new float[] {-0.5f, 0, 0});
		s.Update();
		// The same turn seen by accel/magnet: readings rotated by +0.5 rad about x.
		float c = (float) Math.cos(0.5), n = (float) Math.sin(0.5);
		float[] a2 = {ACC[0], c * ACC[1] - n * ACC[2], n * ACC[1] + c * ACC[2]};
		float[] m2 = {MAG[0], c * MAG[1] - n * MAG[2], n * MAG[1] + c * MAG[2]};
		float[] o = orient(ACC, MAG), g = orient(a2, m2);
		// One fusion step: 0.98 of the turned gyro angle, 0.02 of the unchanged accel/magnet one.
		assertEquals(g[2] + 0.02f * (o[2] - g[2]), s.GetAngleRoll(), 0.3f);
		assertEquals(g[1] + 0.02f * (o[1] - g[1]), s.GetAnglePich(), 0.3f);
		assertTrue(s.GetAnglePich() > o[1] + 25);// pitched up by about 28 degrees
	}

	@Test
	public void noMagnetNoGyro() {
		send(Sensor.TYPE_ACCELEROMETER, ACC);
		for (int i = 0; i < 5; i++) send(Sensor.TYPE_GYROSCOPE, new float[] {0, 0.5f, 0});
		s.Update();
		assertFalse(s.ini_global);
		assertEquals(0, s.GetAngleRoll(), 0);
		assertEquals(0, s.GetAnglePich(), 0);
	}
}
