package jallara.com.crikappe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

/**
 * A level played to its end: won by aiming and firing (job 5), lost by standing still under enemy
 * fire (job 6); and tilt steering with its inversion setting (job 8). Each starts the game with
 * the saved progress a previous run would have left and opens the saved level with the centre
 * start button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jallara.com.crikappe")
public class FightTest {
	static final int FPS = 62;// Host frames per game second (16 ms each)

	/** Starts the game over the given saved progress and opens the saved level from the menu. */
	static Host openSavedLevel(int level, int score, boolean invR) {
		Host.saved().edit().putInt("index_game_schema", level).putInt("score", score).putBoolean("invR", invR).commit();
		Host h = new Host().start();
		assertTrue(h.loaded(10));
		assertEquals("menu", h.screen());
		h.tap(400, 240);
		h.frame();
		assertTrue(h.loaded(10));
		assertEquals("level " + level + " intro", h.screen());
		return h;
	}

	static String buttonText(SchemaGioco g) {
		return (String) Host.field(g.bott_start, "m_txt");
	}

	static float[] sub(vec3 a, vec3 b) {
		return new float[] {a.x - b.x, a.y - b.y, a.z - b.z};
	}

	static double yaw(float[] v) {
		return Math.atan2(v[1], v[0]);
	}

	static double pitch(float[] v) {
		return Math.atan2(v[2], Math.hypot(v[0], v[1]));
	}

	/** Whether the ray from c along d crosses the box |x|,|y|,|z| <= b, where PlayerSphere keeps its view point. */
	static boolean viewable(vec3 c, float[] d, float b) {
		double t0 = 0, t1 = 1e9;
		float[] o = {c.x, c.y, c.z};
		for (int i = 0; i < 3; i++) {
			if (d[i] == 0) {
				if (Math.abs(o[i]) > b) return false;
				continue;
			}
			double u = (-b - o[i]) / d[i], w = (b - o[i]) / d[i];
			t0 = Math.max(t0, Math.min(u, w));
			t1 = Math.min(t1, Math.max(u, w));
		}
		return t0 <= t1;
	}

	/**
	 * Job 5. Level 1 (15 ufos of life 1.3 against a laser of 0.3; they did not hurt a still player
	 * in 20 s of fight) is won by play: the finger stays down and moves every frame, its offset
	 * from the press point being the turn rate the drag sets (mDeltaX/Y), steering the view toward
	 * where the ufo nearest the line of sight will be when a shot arrives; each move fires. (Its
	 * ufos' route passes the origin, where the view starts, so firing straight ahead alone also
	 * wins in about as long: the test also asserts that the drags turned the view.)
	 */
	@Test
	public void winningLevelOneByAimingSavesNextLevelAndScore() throws Exception {
		Host h = openSavedLevel(1, 0, false);
		SchemaGioco g = h.render.m_game;
		String cont = h.activity.getString(R.string.premi_per_conitnuare);
		Field weapon = SchemaTest.class.getDeclaredField("m_sparo_player");
		weapon.setAccessible(true);
		Map<Actor, float[]> last = new HashMap<>();
		final float X0 = 150, Y0 = 400;// away from the centre start box and the SETTING button
		float fx = X0, fy = Y0;
		boolean down = false;
		float[] v0 = sub(RENDER.m_player.view, RENDER.m_player.camera);
		double turnedYaw = 0, turnedPitch = 0;// the largest turns of the view the drags made
		for (int f = 0; f < 120 * FPS && !cont.equals(buttonText(g)); f++) {
			Player p = RENDER.m_player;
			if (g.GetStarted()) {
				float[] v = sub(p.view, p.camera);
				turnedYaw = Math.max(turnedYaw, Math.abs(Math.IEEEremainder(yaw(v) - yaw(v0), 2 * Math.PI)));
				turnedPitch = Math.max(turnedPitch, Math.abs(pitch(v) - pitch(v0)));
				float speed = ((Sparo) weapon.get(g)).GetVelocity();
				float[] aim = null;
				double best = 1e9;
				for (Actor a : g.m_actor) {
					if (a.GetType() != Actor.TYPE_UFO_NEMICO || a.GetState() != Actor.STATUS_NATO || a.GetAction() == Actor.ACTOR_NONE || a.GetAction() == Actor.ACTOR_ESPLOSION) continue;
					float[] pos = a.GetPosition().GetValue(), was = last.get(a), d = sub(a.GetPosition(), p.camera), q = d.clone();
					for (int it = 0; it < 4 && was != null; it++) {// lead: where it will be when the shot arrives
						double frames = Math.sqrt(q[0] * q[0] + q[1] * q[1] + q[2] * q[2]) / speed / 0.016;
						for (int k = 0; k < 3; k++) q[k] = d[k] + (float) ((pos[k] - was[k]) * frames);
					}
					if (!viewable(p.camera, q, 45 * p.GetFactorDistanze())) continue;
					double err = Math.abs(Math.IEEEremainder(yaw(q) - yaw(v), 2 * Math.PI)) + Math.abs(pitch(q) - pitch(v));
					if (err < best) {
						best = err;
						aim = q;
					}
				}
				// Turn rate per frame is 0.002 * mDeltaX (yaw, negative turns left) and 0.002 * mDeltaY (pitch down).
				float wantX = aim == null ? 0 : (float) (-0.3 * Math.IEEEremainder(yaw(aim) - yaw(v), 2 * Math.PI) / 0.002);
				float wantY = aim == null ? 0 : (float) (-0.3 * (pitch(aim) - pitch(v)) / 0.002);
				if (!down || Math.abs(fx - X0) > 120 || Math.abs(fy - Y0) > 60) {// lift and press again near the start
					if (down) h.touch(MotionEvent.ACTION_UP, fx, fy);
					h.touch(MotionEvent.ACTION_DOWN, fx = X0, fy = Y0);
					down = true;
				}
				float density = h.activity.getResources().getDisplayMetrics().density;
				fx += (wantX - h.render.mDeltaX) * 2 * density;
				fy += (wantY - h.render.mDeltaY) * 2 * density;
				h.touch(MotionEvent.ACTION_MOVE, fx, fy);
			}
			last.clear();
			for (Actor a : g.m_actor) last.put(a, a.GetPosition().GetValue());
			h.frame();
		}
		if (down) h.touch(MotionEvent.ACTION_UP, fx, fy);

		assertTrue("dragging turned the view sideways", turnedYaw > Math.toRadians(20));
		assertTrue("dragging turned the view up or down", turnedPitch > Math.toRadians(8));
		assertEquals("every enemy down within 120 s shows the continue button", cont, buttonText(g));
		int dead = 0;
		for (Actor a : g.m_actor) if (a.GetType() == Actor.TYPE_UFO_NEMICO && a.GetState() == Actor.STATUS_MORTO) dead++;
		assertEquals(15, dead);
		int score = RENDER.m_player.score;
		assertTrue(score > 0);
		assertEquals("nothing saved before the tap", 1, Host.saved().getInt("index_game_schema", 1));

		h.tap(400, 240);
		h.frame();
		h.frame();
		assertEquals("menu", h.screen());
		assertEquals(2, Host.saved().getInt("index_game_schema", 0));
		assertEquals(score, Host.saved().getInt("score", -1));
		assertEquals(2, MainActivity.index_game_schema);
	}

	/**
	 * Job 6. Level 8's turrets and ufos kill a still player fastest (about 1.5 s of fight against
	 * 4 to 9 s elsewhere). The player only fires straight ahead (the monster there takes hits and
	 * the score grows) so that a wrong save on death would show.
	 */
	@Test
	public void dyingInLevelEightReturnsToMenuWithProgressKept() {
		Host h = openSavedLevel(8, 1234, false);
		SchemaGioco g = h.render.m_game;
		ShadowVibrator vibrator = shadowOf(GAMELOADER.vibra);
		boolean shortBuzz = false;
		for (int f = 0; f < 40 * FPS && RENDER.m_player.player_live > 0; f++) {
			if (g.GetStarted() && f % 8 == 0) h.tap(100, 400);
			h.frame();
			shortBuzz |= vibrator.getMilliseconds() == 100 && RENDER.m_player.player_live > 0;
		}
		assertEquals(0, RENDER.m_player.player_live, 0);
		assertTrue("a non-lethal hit vibrates 100 ms", shortBuzz);
		assertEquals("death vibrates 2000 ms", 2000, vibrator.getMilliseconds());
		assertTrue("fire scored while alive", RENDER.m_player.score > 1234);
		h.frame();
		assertEquals(h.activity.getString(R.string.morto), buttonText(g));
		assertEquals("level 8 dead", h.screen());

		h.tap(400, 240);
		h.frame();
		h.frame();
		assertEquals("menu", h.screen());
		assertEquals(8, Host.saved().getInt("index_game_schema", 0));
		assertEquals(1234, Host.saved().getInt("score", 0));
		assertEquals(8, MainActivity.index_game_schema);
	}

	/**
	 * The camera's move along its right-hand side over 1.5 s of the level 1 intro, while the
	 * readings say the device is rolled right edge down by 25 degrees (accelerometer and
	 * magnetometer turned about the device y axis; gyroscope still).
	 */
	static float rightwardMove(boolean invR) {
		Host h = openSavedLevel(1, 0, invR);
		Player p = RENDER.m_player;
		float[] right = {p.view.y - p.camera.y, -(p.view.x - p.camera.x)};// (view - camera) x up, horizontal
		vec3 start = new vec3(p.camera);
		h.seconds(1);
		assertEquals("held still, not steered: the player stays", 0, Math3D.Distance(start, p.camera), 1e-3);
		double r = Math.toRadians(25), c = Math.cos(r), s = Math.sin(r);
		float[] a = h.accel.clone(), m = h.magnet.clone();
		h.accel = new float[] {(float) (a[0] * c - a[2] * s), a[1], (float) (a[0] * s + a[2] * c)};
		h.magnet = new float[] {(float) (m[0] * c - m[2] * s), m[1], (float) (m[0] * s + m[2] * c)};
		h.seconds(1.5f);
		assertTrue("roll read: " + h.render.mSensor.GetAngleRoll(), h.render.mSensor.GetAngleRoll() > 15);
		assertEquals("pitch untouched", 55, Math.abs(h.render.mSensor.GetAnglePich()), 1);
		assertEquals("no height change in the pitch dead zone", start.z, p.camera.z, 1e-3);
		float len = (float) Math.hypot(right[0], right[1]);
		return ((p.camera.x - start.x) * right[0] + (p.camera.y - start.y) * right[1]) / len;
	}

	/** Job 8: rolling the device right moves the player right; the saved roll inversion moves it left. */
	@Test
	public void tiltRollSteersThePlayerAndInversionFlipsIt() {
		float plain = rightwardMove(false);
		assertTrue("moves right: " + plain, plain > 5);
		float inverted = rightwardMove(true);
		assertTrue("moves left with invR: " + inverted, inverted < -5);
	}
}
