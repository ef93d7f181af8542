/*
 * Drives MainActivity and its renderer through Host. Each test writes saved preferences, starts
 * the activity and runs frames until the loader queue empties. It then taps screen pixels or
 * dialog views and checks the static state: the MainActivity fields, RENDER.m_player and
 * GAMELOADER, along with the SchemaGioco subclass the renderer holds. A tap takes two frames to
 * act: on the first the menu reads the click, on the second the renderer builds the chosen screen.
 * tapAndFrames packs that order.
 */
package jallara.com.crikappe;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Start, level select, settings, credits launch, pause/resume: through MainActivity and the renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jallara.com.crikappe")
public class MenuTest {
	static final int ROW_Y = Host.HEIGHT - 64;// the level buttons' row, in touch pixels

	/** A previous run saved this progress; the game starts and shows its menu. */
	static Host menu(int level) {
		// Written before start() so that the started activity reads this progress.
		Host.saved().edit().putInt("index_game_schema", level).commit();
		Host host = new Host().start();
		assertTrue("menu loaded", host.loaded(5));
		assertTrue(host.render.m_game instanceof SchemaBase);
		return host;
	}

	static void tapAndFrames(Host host, float x, float y) {
		host.tap(x, y);
		host.frame();
		host.frame();
	}

	/**
	 * The x of the level button at zero-based position ax. For example, ax 2 gives 34 + 86 = 120,
	 * the button for level 3.
	 */
	static float buttonX(int ax) {
		return 34 + 43 * ax;
	}

	@Test
	public void startShowsLoadingBarThenMenuWithSavedProgress() {
		Host.saved().edit().putInt("index_game_schema", 4).putInt("score", 120).putInt("seekS", 3).putInt("seekH", 7)
				.putBoolean("invR", true).commit();
		Host host = new Host().start();
		// Each frame loads exactly one queued object, so the count drops by one.
		int queued = GAMELOADER.GetNumObj();
		assertTrue(queued > 0);
		host.frame();
		assertEquals(queued - 1, GAMELOADER.GetNumObj());
		assertEquals(1, host.render.partimi_da);// the bar's first pair drawn
		// No screen exists until the queue has drained.
		assertNull(host.render.m_game);
		assertTrue(host.loaded(5));
		assertTrue(host.render.m_game instanceof SchemaBase);
		assertEquals(2, host.render.m_game.GetStatusLoad());
		assertEquals(4, MainActivity.index_game_schema);
		assertEquals(120, MainActivity.score);
		assertEquals(120, RENDER.m_player.score);
		assertEquals(3, MainActivity.pref_progressS);
		assertEquals(7, MainActivity.pref_progressH);
		assertTrue(MainActivity.pref_invR);
		assertFalse(MainActivity.pref_invP);
		host.render.font.Print("~ home", 10, 10, 4);// a character without a glyph is skipped
	}

	@Test
	public void numberedButtonsOpenTheirLevelLockedOnesNothing() {
		Host host = menu(4);
		Object[] bott = (Object[]) Host.field(host.render.m_game, "bott");
		// One button per level, 18 in all. Only positions below the saved progress 4 carry a
		// number; the rest are blank and locked.
		assertEquals(18, bott.length);
		for (int ax = 0; ax < 18; ax++)
			assertEquals(ax < 4 ? "" + (ax + 1) : "", Host.field(bott[ax], "m_txt"));
		SchemaGioco menu = host.render.m_game;
		// Positions 17 and 12 have no label, so tapping them must leave the same menu object in
		// place.
		tapAndFrames(host, buttonX(17), ROW_Y);// locked
		tapAndFrames(host, buttonX(12), ROW_Y);// locked
		assertSame(menu, host.render.m_game);
		// x = 120 opens level 3, shown by GetNumSchema.
		tapAndFrames(host, buttonX(2), ROW_Y);
		assertTrue(host.render.m_game instanceof SchemaTest);
		assertEquals(3, host.render.m_game.GetNumSchema());
	}

	@Test
	public void startButtonOpensSavedLevel() {
		Host host = menu(4);
		// The centre of the screen, (400,240), starts the saved level rather than level 1.
		tapAndFrames(host, 400, 240);
		assertTrue(host.render.m_game instanceof SchemaTest);
		assertEquals(4, host.render.m_game.GetNumSchema());
	}

	static void keys(SeekBar bar, int code, int n) {
		// Each key-down moves the bar one step: seekS goes from 3 to 0 and seekH from 7 to 9.
		for (int i = 0; i < n; i++) bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	@Test
	public void settingsDialogAppliesAtOnceAndOkSaves() {
		Host.saved().edit().putInt("seekS", 3).putInt("seekH", 7).commit();
		Host host = new Host().start();
		// From the options menu: the window inflates R.menu.main through the activity, its item is chosen.
		assertTrue(host.activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SeekBar seekS = dialog.findViewById(R.id.seekS), seekH = dialog.findViewById(R.id.seekH);
		assertEquals(3, seekS.getProgress());
		keys(seekS, KeyEvent.KEYCODE_DPAD_LEFT, 3);
		keys(seekH, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
		((CheckBox) dialog.findViewById(R.id.checkPitch)).performClick();
		// The settings reach MainActivity's static fields at once, before OK is pressed.
		assertEquals(0, MainActivity.pref_progressS);
		assertEquals(9, MainActivity.pref_progressH);
		assertTrue(MainActivity.pref_invP);
		assertEquals(3, Host.saved().getInt("seekS", -1));// not saved yet
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, Host.saved().getInt("seekS", -1));
		assertEquals(9, Host.saved().getInt("seekH", -1));
		assertTrue(Host.saved().getBoolean("invP", false));
		// invR was never toggled, so it is saved as false.
		assertFalse(Host.saved().getBoolean("invR", true));
		// From the SETTING button drawn on the menu.
		assertTrue(host.loaded(5));
		// The SETTING button at the top right opens a new dialog, which shows the value saved by
		// OK.
		host.tap(736, 10);
		Dialog second = ShadowDialog.getLatestDialog();
		assertNotSame(dialog, second);
		assertTrue(second.isShowing());
		assertEquals(1, ((SeekBar) second.findViewById(R.id.seekS)).getProgress());
	}

	@Test
	public void creditsHoldThePlaneThroughCountdownThenLaunch() {
		// Saved progress 18 makes the centre tap open the credits scene instead of a level.
		Host host = menu(18);
		tapAndFrames(host, 400, 240);
		assertTrue(host.render.m_game instanceof SchemaCredits);
		assertTrue(host.loaded(10));
		PlayerAereo plane = host.render.playeraero;
		assertSame(plane, RENDER.m_player);
		vec3 start = new vec3(0.320724f, 3.996231f, -23.152784f);
		for (int i = 0; i < 150; i++) {// about 2.4 s of the 3 s countdown, full throttle pressed
			host.tap(700, 240);
			host.frame();
			// The camera holds its start position to within 1e-4 and gets no forward speed while
			// the throttle is tapped.
			assertEquals(0, dist(plane.camera, start), 1e-4);
			assertEquals(0, plane.velocity.x, 0);
		}
		host.seconds(2);// past 3 s: launched
		assertTrue("speed " + plane.velocity.x, plane.velocity.x > 30);
		assertTrue(dist(plane.camera, start) > 10);
		host.seconds(4);// past 8 s: the attitude is the pilot's
		assertEquals("level flight, no bank", 0, Math.hypot(plane.up.x, plane.up.y), 1e-3);
		host.accel = RulesTest.tilt(25, 55);// rolled right: the plane turns and banks
		host.seconds(1);
		assertTrue("bank " + plane.Rpsiy, Math.hypot(plane.up.x, plane.up.y) > 0.1);
	}

	/**
	 * Plain Euclidean distance, used to measure how far the camera has moved.
	 */
	static float dist(vec3 a, vec3 b) {
		return (float) Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y) + (a.z - b.z) * (a.z - b.z));
	}

	@Test
	public void pauseReleasesSensorsResumeRegistersThem() {
		Host host = new Host().start();
		int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD};
		// All three sensors must be registered to the activity after start.
		for (int t : types) assertTrue(shadowOf(host.sensors).hasListener(host.activity, host.sensors.getDefaultSensor(t)));
		host.controller.pause();
		// Pause removes every listener, not just these three.
		assertTrue(shadowOf(host.sensors).getListeners().isEmpty());
		host.controller.resume();
		for (int t : types) assertTrue(shadowOf(host.sensors).hasListener(host.activity, host.sensors.getDefaultSensor(t)));

		// A device without OpenGL ES 2.0 gets no renderer: pause, resume and a touch do nothing.
		ConfigurationInfo es1 = new ConfigurationInfo();
		es1.reqGlEsVersion = 0x10000;
		// Must be set before the new activity is built, so that it sees only ES 1.0.
		shadowOf((ActivityManager) host.activity.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(es1);
		ActivityController<MainActivity> plain = Robolectric.buildActivity(MainActivity.class).setup();
		// No renderer is created on this device.
		assertNull(Host.field(plain.get(), "mRenderer"));
		plain.pause().resume();
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
		((CriKappeGlView) Host.field(plain.get(), "SurfaceView")).dispatchTouchEvent(down);
		plain.pause().stop().destroy();
	}
}
