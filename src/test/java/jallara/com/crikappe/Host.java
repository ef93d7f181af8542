package jallara.com.crikappe;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The phone's part, under Robolectric: reports OpenGL ES 2.0, has an accelerometer, gyroscope and
 * magnetometer that send a steady reading each frame, calls the renderer's surface callbacks and
 * its frames on Robolectric's clock (16 ms a frame), turns taps and drags into MotionEvents on the
 * GL view and answers SoundPool's loads as the media service would.
 */
public class Host {
	public static final int WIDTH = 800, HEIGHT = 480;
	/** Readings sent every frame: a device held still, 55 degrees from flat, not steered. */
	public float[] accel = {0f, 8.03f, 5.62f};
	public float[] magnet = {0f, 20f, -40f};
	public float[] gyro = {0f, 0f, 0f};
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	public CriKappeRender render;
	public CriKappeGlView view;
	public SensorManager sensors;
	public int frames;
	/** Whether frames answer SoundPool's loads, as the media service does after a while. */
	public boolean soundsReported = true;
	private final Set<Integer> answered = new HashSet<>();
	private SoundPool answeredPool;

	/** Starts MainActivity as the phone would, with its GL surface created at WIDTH x HEIGHT. */
	public Host start() {
		Context context = RuntimeEnvironment.getApplication();
		ConfigurationInfo info = new ConfigurationInfo();
		info.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD})
			if (sensors.getDefaultSensor(type) == null) shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		render = (CriKappeRender) field(activity, "mRenderer");
		view = (CriKappeGlView) field(activity, "SurfaceView");
		render.onSurfaceCreated(null, null);
		render.onSurfaceChanged(null, WIDTH, HEIGHT);
		return this;
	}

	/** The game's saved settings and progress; a test writes them before start() as an earlier run would have. */
	static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BackHome_config", Context.MODE_PRIVATE);
	}

	static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** One frame: 16 ms pass, the sensors report, sound loads are answered, the renderer draws. */
	public void frame() {
		SystemClock.sleep(16);
		send(Sensor.TYPE_ACCELEROMETER, accel);
		send(Sensor.TYPE_MAGNETIC_FIELD, magnet);
		send(Sensor.TYPE_GYROSCOPE, gyro);
		if (soundsReported) answerSounds();
		render.onDrawFrame(null);
		frames++;
	}

	public void seconds(float s) {
		for (int i = Math.round(s * 62.5f); i > 0; i--) frame();
	}

	public void send(int type, float[] values) {
		activity.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(type))
				.setValues(values.clone()).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	private void answerSounds() {
		SoundPool pool = (SoundPool) field(GAMELOADER.MUSICA, "soundPool");
		if (pool != answeredPool) answered.clear();
		answeredPool = pool;
		for (Field f : R.raw.class.getFields()) {
			if (!f.getName().endsWith("_mp3")) continue;
			int id;
			try {
				id = f.getInt(null);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			if (answered.contains(id)) continue;
			try {
				shadowOf(pool).notifyResourceLoaded(id, true);
				answered.add(id);
			} catch (IllegalArgumentException notLoadedYet) {
			}
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags from (x, y) by (dx, dy) pixels in steps of one frame each. */
	public void drag(float x, float y, float dx, float dy, int steps) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Runs frames until the current screen has finished loading, at most the given seconds. */
	public boolean loaded(float maxSeconds) {
		for (int i = Math.round(maxSeconds * 62.5f); i > 0; i--) {
			frame();
			if (GAMELOADER.GetNumObj() == 0 && render.m_game != null && render.m_game.GetStatusLoad() == 2) return true;
		}
		return false;
	}

	public String screen() {
		SchemaGioco g = render.m_game;
		if (g == null) return "none";
		if (g instanceof SchemaBase) return "menu";
		if (g instanceof SchemaCredits) return "credits";
		return "level " + g.GetNumSchema() + (g.GetStarted() ? " fight" : RENDER.m_player.player_live > 0 ? " intro" : " dead");
	}

	public String status() {
		SchemaGioco g = render.m_game;
		return String.format("t=%5.1fs screen=%s load=%d queue=%d score=%d life=%.1f saved_level=%d saved_score=%d",
				frames * 0.016f, screen(), g == null ? 0 : g.GetStatusLoad(), GAMELOADER.GetNumObj(),
				RENDER.m_player.score, RENDER.m_player.player_live,
				saved().getInt("index_game_schema", 1), saved().getInt("score", 0));
	}
}
