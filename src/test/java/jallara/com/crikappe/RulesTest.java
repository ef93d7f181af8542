package jallara.com.crikappe;

import static org.junit.Assert.*;

import android.opengl.GLES20;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rules the jobs rest on: the loader's cache keys and queue, route/point and mesh parsing, and
 * the renderer's dead zones, clamps and scaling for tilt and drag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jallara.com.crikappe")
public class RulesTest {

	/** Lines of a raw resource split into words, read as the device would read the file. */
	static List<String[]> words(int id) {
		List<String[]> out = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(GAMELOADER.m_base.getResources().openRawResource(id)))) {
			for (String l; (l = r.readLine()) != null;) out.add(l.trim().split(" "));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return out;
	}

	static void assertVec(float x, float y, float z, vec3 v, float eps) {
		assertEquals(x, v.x, eps);
		assertEquals(y, v.y, eps);
		assertEquals(z, v.z, eps);
	}

	/** Accelerometer reading for a device at this roll (about y) and |pitch| (about x), degrees. */
	static float[] tilt(double roll, double pitch) {
		double r = Math.toRadians(roll), p = Math.toRadians(pitch), g = 9.81;
		return new float[] {(float) (-Math.cos(p) * Math.sin(r) * g), (float) (Math.sin(p) * g), (float) (Math.cos(p) * Math.cos(r) * g)};
	}

	@Test
	public void loaderCachesByKeyAndLoadsOneObjectPerCall() {
		new Host().start();
		GAMELOADER.Reset();
		assertEquals(0, GAMELOADER.GetNumObj());
		Texture tex = GAMELOADER.LoadTex(R.raw.ygauge, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR);
		assertSame(tex, GAMELOADER.LoadTex(new int[] {R.raw.ygauge}, GLES20.GL_TEXTURE_CUBE_MAP, 0));
		assertSame(tex, GAMELOADER.LoadTex(R.raw.ygauge, GLES20.GL_TEXTURE_2D, 1));
		assertNotSame(tex, GAMELOADER.LoadTex(new int[] {R.raw.ygauge, R.raw.ygauge}, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR));
		Shader sh = GAMELOADER.LoadShader(R.raw.default_vs, R.raw.default_fs);
		assertSame(sh, GAMELOADER.LoadShader(R.raw.default_vs, R.raw.light_fs));
		assertNotSame(sh, GAMELOADER.LoadShader(R.raw.light_vs, R.raw.light_fs));
		Mesh mesh = GAMELOADER.LoadMesh(R.raw.box_gui);
		assertSame(mesh, GAMELOADER.LoadMesh(R.raw.box_gui));
		assertNotSame(mesh, GAMELOADER.LoadMesh(R.raw.ufo3));

		for (Object o : new Object[] {tex, sh, mesh, tex, mesh}) GAMELOADER.AddObj(o);
		assertEquals(3, GAMELOADER.GetNumObj());
		GAMELOADER.LoadNextObj();
		assertTrue(tex.IsLoaded());
		assertEquals(0, sh.GetProgram());
		assertEquals(2, GAMELOADER.GetNumObj());
		GAMELOADER.LoadNextObj();
		assertNotEquals(0, sh.GetProgram());
		assertFalse(mesh.IsLoaded());
		GAMELOADER.LoadNextObj();
		assertTrue(mesh.IsLoaded());
		assertTrue(mesh.m_creato_vbo);
		assertEquals(0, GAMELOADER.GetNumObj());
		GAMELOADER.LoadNextObj();// an empty queue is a no-op

		GAMELOADER.Reset();
		assertNotSame(tex, GAMELOADER.LoadTex(R.raw.ygauge, GLES20.GL_TEXTURE_2D, Texture.RGBA | Texture.CLAMP_TO_EDGE | Texture.LINEAR_MIPMAP_LINEAR));
		assertNotSame(sh, GAMELOADER.LoadShader(R.raw.default_vs, R.raw.default_fs));
		assertNotSame(mesh, GAMELOADER.LoadMesh(R.raw.box_gui));

		// A texture made at a given size: each format flag gives its GL format.
		int[][] formats = {{Texture.LUMINANCE_T, GLES20.GL_LUMINANCE}, {Texture.LUMINANCE_ALPHA, GLES20.GL_LUMINANCE_ALPHA},
				{Texture.RGB, GLES20.GL_RGB}, {Texture.RGBA, GLES20.GL_RGBA}, {Texture.DEPTH, GLES20.GL_DEPTH_COMPONENT}};
		for (int[] f : formats)
			assertEquals(f[1], new Texture(64, 32, 1, GLES20.GL_TEXTURE_2D, f[0] | Texture.CLAMP_TO_EDGE | Texture.LINEAR).format);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void routesAndPointSetsLoadTheirHeaderCountAndSplinePassesThroughItsPointsAndWraps() {
		new Host().start();
		List<String[]> file = words(R.raw.spline);
		int n = Integer.parseInt(file.get(0)[1]);
		Spline sp = new Spline(R.raw.spline, true);
		Vector<vec3> pts = (Vector<vec3>) Host.field(sp, "m_points");
		assertEquals(n, pts.size());
		sp.create(1, 0.5f, 1.0f, 0.5f);// as UfoDisco builds its route
		for (int i = 0; i < n; i++) {
			String[] w = file.get(i + 1);
			float x = Float.parseFloat(w[0]), y = Float.parseFloat(w[1]), z = Float.parseFloat(w[2]);
			assertVec(x, y, z, pts.get(i), 0);
			assertVec(x, y, z, sp.get((float) i / n), 1e-3f);
			assertVec(x, y, z, sp.get(1f + (float) i / n), 1e-3f);
		}
		vec3 a = new vec3(sp.get(0.37f));
		assertVec(a.x, a.y, a.z, sp.get(2.37f), 1e-3f);
		String[] first = file.get(1);// the loop closes: the end of the last segment is point 0
		assertVec(Float.parseFloat(first[0]), Float.parseFloat(first[1]), Float.parseFloat(first[2]), sp.get(0.99999f), 0.05f);

		file = words(R.raw.punti_asteroid);
		SpPoint set = new SpPoint(R.raw.punti_asteroid, true);
		assertEquals(Integer.parseInt(file.get(0)[1]), set.GetNumPoint());
		for (int i = 0; i < set.GetNumPoint(); i++) {
			String[] w = file.get(i + 1);
			assertVec(Float.parseFloat(w[0]), Float.parseFloat(w[1]), Float.parseFloat(w[2]), set.GetPoint(i), 0);
		}

		// A shipped file whose first line is not "num_points N" (a mesh) gives no points.
		Spline bad = new Spline(R.raw.box_gui, true);
		assertEquals(0, ((Vector<vec3>) Host.field(bad, "m_points")).size());
		assertVec(0, 0, 0, bad.get(0.5f), 0);
		assertEquals(0, new SpPoint(R.raw.box_gui, true).GetNumPoint());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void exitsStandRoundTheirCentreAndStarsFillTheirBuffer() {
		new Host().start();
		vec3 base = new vec3(-112.668655f, 79.43145f, -6.786351f);// level 17's first base
		UscitaUfo exits = new UscitaUfo();
		exits.CreateSphereExit(base, 10, 30);
		Vector<UscitaEmitter> points = (Vector<UscitaEmitter>) Host.field(exits, "m_uscite");
		assertEquals(30, points.size());
		for (UscitaEmitter e : points) assertEquals(10, Math3D.Distance(e.m_pos, base), 1e-3);

		for (int count : new int[] {500, 1000}) {// 360/1000 summed in floats stops just below 360
			StelleScenario stars = new StelleScenario();
			stars.Init(31000, 500, count);
			FloatBuffer b = (FloatBuffer) Host.field(stars, "buffer");
			assertEquals(count * 7, b.position());
			assertEquals(b.capacity(), b.position());
		}
	}

	/** A monster is hit where a shot crosses its collider, wherever it stands, and missed beside or above it. */
	@Test
	public void monsterIsHitThroughItsColliderWhereverItStands() {
		new Host().start();
		for (vec3 at : new vec3[] {new vec3(), new vec3(200, 30, -50)}) {// levels 4 and 8; elsewhere
			Monster m = new Monster();
			assertTrue(m.m_mesh_collider.Load());
			m.SetPosition(at);
			m.SetAction(Actor.ACTOR_MOVE_BASE, null);
			Surface s = m.m_mesh_collider.GetSurface(0);
			float x = at.x + s.center.x, top = at.y + s.max.y, z = at.z + s.center.z;
			vec3 down = new vec3(0, -1, 0);
			assertTrue(m.Collide(new vec3(x, top, z), down, 1, null));
			assertFalse(m.Collide(new vec3(x + s.max.x - s.center.x + 10, top, z), down, 1, null));
			assertFalse(m.Collide(new vec3(x, top + 3, z), down, 1, null));
		}
	}

	@Test
	public void meshLoadsItsSurfacesAndBoundsFromTheVertices() {
		new Host().start();
		// two surfaces around the origin; one surface off the origin (centre z = -2)
		for (int id : new int[] {R.raw.esplosione_mesh, R.raw.vascello_terrestre_mesh}) {
			List<String[]> file = words(id);
			Mesh mesh = new Mesh(id);
			assertTrue(mesh.Load());
			int surfaces = Integer.parseInt(file.get(0)[1]), line = 1;
			assertEquals(surfaces, mesh.getNumSurfaces());
			float[] min = {1e9f, 1e9f, 1e9f}, max = {-1e9f, -1e9f, -1e9f};
			for (int k = 0; k < surfaces; k++) {
				Surface s = mesh.GetSurface(k);
				assertEquals(file.get(line++)[0], s.name);
				int n = Integer.parseInt(file.get(line++)[1]);
				assertEquals(n, s.num_vertex);
				assertEquals(n / 3, s.num_triangles);
				assertEquals(n * 14, s.buffer.capacity());
				float[] smin = {1e9f, 1e9f, 1e9f}, smax = {-1e9f, -1e9f, -1e9f};
				float[][] v = new float[n][3];
				for (int i = 0; i < n; i++) {
					String[] w = file.get(line++);
					for (int c = 0; c < 3; c++) {
						v[i][c] = Float.parseFloat(w[c]);
						smin[c] = Math.min(smin[c], v[i][c]);
						smax[c] = Math.max(smax[c], v[i][c]);
						min[c] = Math.min(min[c], v[i][c]);
						max[c] = Math.max(max[c], v[i][c]);
					}
					assertVec(v[i][0], v[i][1], v[i][2], s.vertex[i].xyz, 0);
					assertEquals(Float.parseFloat(w[12]), s.vertex[i].texcoord.x, 0);
				}
				assertVec(smin[0], smin[1], smin[2], s.min, 0);
				assertVec(smax[0], smax[1], smax[2], s.max, 0);
				float[] c = mid(smin, smax);
				assertVec(c[0], c[1], c[2], s.center, 1e-5f);
				double r = 0;// a surface's radius: its farthest vertex from its centre
				for (float[] q : v) r = Math.max(r, dist(q, c));
				assertEquals(r, s.radius, 1e-4);
			}
			assertVec(min[0], min[1], min[2], mesh.min, 0);
			assertVec(max[0], max[1], max[2], mesh.max, 0);
			float[] c = mid(min, max);
			assertVec(c[0], c[1], c[2], mesh.center, 1e-5f);
			assertEquals(dist(max, c), mesh.radius, 1e-4);// the mesh's radius: half its box diagonal
		}
	}

	static float[] mid(float[] a, float[] b) {
		return new float[] {(a[0] + b[0]) / 2, (a[1] + b[1]) / 2, (a[2] + b[2]) / 2};
	}

	static double dist(float[] a, float[] b) {
		return Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]));
	}

	@Test
	public void tiltDeadZonesClampsSpeedSettingsSlowFramesAndDragClamp() {
		Host.saved().edit().putInt("seekS", 20).putInt("seekH", 3).commit();
		Host h = new Host().start();
		assertTrue(h.loaded(5));
		Player p = h.render.player;
		Sensori s = h.render.mSensor;
		// Inside the dead zones (roll within ±5, pitch within 50..60), on each side: no key, no move.
		for (float[] rp : new float[][] {{4, 59}, {-4, 51}}) {
			h.accel = tilt(rp[0], rp[1]);
			h.seconds(3);
			assertEquals(rp[0], s.GetAngleRoll(), 0.3f);
			assertEquals(rp[1], Math.abs(s.GetAnglePich()), 0.3f);
		}
		assertVec(0, 0, 0, p.velocity, 0);
		assertVec(0, 0, 0, p.camera, 0);
		assertEquals(0, p.m_accs + p.m_acch, 0);
		// Just outside: roll 6 moves it (speed = roll * seekS / 10), pitch untouched.
		h.accel = tilt(6, 55);
		h.seconds(2);
		assertTrue(p.velocity.y != 0);
		assertEquals(0, p.velocity.x, 0);
		assertEquals(Math.abs(s.GetAngleRoll()) * 20 / 10f, p.m_accs, 1e-4f);
		// Pitch 61: speed = (|pitch| - 55) * seekH / 10.
		h.accel = tilt(0, 61);
		h.seconds(2.5f);
		assertTrue(p.velocity.x != 0);
		assertEquals((Math.abs(s.GetAnglePich()) - 55) * 3 / 10f, p.m_acch, 1e-4f);
		// Roll 80 and a flat device (pitch 0) move as roll 45 and pitch 55 - 45.
		h.accel = tilt(80, 0);
		h.seconds(3);
		assertTrue(s.GetAngleRoll() > 75 && Math.abs(s.GetAnglePich()) < 5);
		assertEquals(45 * 20 / 10f, p.m_accs, 0);
		assertEquals(45 * 3 / 10f, p.m_acch, 0);

		// Slow frames: two 1 s stalls make ifps 1 (under 5 fps); no update until a normal second has passed.
		h.accel = tilt(0, 55);
		SystemClock.sleep(1000);
		h.frame();
		SystemClock.sleep(1000);
		h.frame();
		float roll = s.GetAngleRoll(), vy = p.velocity.y;
		h.seconds(0.5f);
		assertEquals(roll, s.GetAngleRoll(), 0);
		assertEquals(vy, p.velocity.y, 0);
		h.seconds(1);
		assertTrue(s.GetAngleRoll() < roll - 10);

		// Drag in a level: the accumulated aim clamps to ±45 times the player's distance factor.
		h.tap(400, 240);
		h.seconds(0.1f);// the click is handled on the next frames
		assertTrue(h.loaded(10));
		assertEquals("level 1 intro", h.screen());
		float max = 45 * h.render.player.GetFactorDistanze();
		assertNotEquals(45, max, 1);
		h.drag(700, 420, -600, -300, 6);// -300 and -150 units (density 1)
		assertEquals(-max, h.render.mDeltaX, 0);
		assertEquals(-max, h.render.mDeltaY, 0);
		h.drag(100, 100, 200, 120, 4);// +100 and +60 from the clamped values
		assertEquals(max, h.render.mDeltaX, 0);
		assertEquals(-max + 60, h.render.mDeltaY, 1e-4f);
	}
}
