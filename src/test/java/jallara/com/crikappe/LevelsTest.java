package jallara.com.crikappe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.Matrix;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * Job 4 (play a level) and job 9 (sound). Each level is opened as a player with every level
 * unlocked opens it: the game started with saved progress 18, a tap on the level's numbered menu
 * button. Then its loader queue drains, its intro types out, and its fight starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jallara.com.crikappe")
public class LevelsTest {

	/** Starts the game with saved progress 18, taps level n's button and lets the level load. */
	private static Host openLevel(int n, boolean answerSounds) {
		Host.saved().edit().putInt("index_game_schema", 18).commit();
		Host h = new Host();
		h.soundsReported = answerSounds;
		h.start();
		assertTrue(h.loaded(10));
		assertEquals("menu", h.screen());
		h.tap(34 + 43 * (n - 1), Host.HEIGHT - 64);
		h.frame();   // the menu reads the click
		h.frame();   // the renderer builds the level
		assertTrue(h.screen(), h.screen().startsWith("level " + n + " "));
		for (int i = 0; i < 625 && (GAMELOADER.GetNumObj() > 0 || h.render.m_game.GetStatusLoad() != 2); i++)
			h.frame();
		assertEquals("level " + n + " loads", 0, GAMELOADER.GetNumObj());
		assertEquals(2, h.render.m_game.GetStatusLoad());
		return h;
	}

	/** Runs the intro out: its text types out, a character at a time, while nothing of the fight happens. */
	private static void playIntro(Host h) {
		SchemaGioco g = h.render.m_game;
		Gl_text text = (Gl_text) Host.field(g, "intro_txt");
		int length = ((String) Host.field(text, "m_text")).length(), typed = 0;
		assertTrue(length > 20);
		while (g.tempo < text.GetCalcolateTimeTex() + 2) {
			for (Actor a : exitActors(g)) assertTrue("no enemy leaves an exit during the intro", a.GetState() != Actor.STATUS_NATO);
			for (Actor a : g.m_actor) assertEquals("no enemy fires during the intro", 0, live(a.psparo));
			h.frame();
			int now = (Integer) Host.field(text, "curent_char");
			assertTrue(now == typed || now == typed + 1);
			typed = now;
		}
		// ~90%: a character takes whole frames (7 at 62 fps, 0.113 s), not the 0.1 s the intro's length assumes
		assertTrue("level " + g.GetNumSchema() + " intro typed " + typed + " of " + length, typed >= length * 0.9);
	}

	/** The enemies the level's exits launch. */
	@SuppressWarnings("unchecked")
	private static List<Actor> exitActors(SchemaGioco g) {
		List<Actor> l = new ArrayList<>((List<Actor>) Host.field(g.m_uscite_ufo, "m_attori"));
		UscitaUfo second = ((SchemaTest) g).m_uscite_ufo2;
		if (second != null) l.addAll((List<Actor>) Host.field(second, "m_attori"));
		return l;
	}

	/** Live shots of a weapon. */
	private static int live(Sparo s) {
		int n = 0;
		if (s != null) for (Proiettile p : s.m_proiettili) if (p.m_on_off) n++;
		return n;
	}

	/** Where an actor shows through a projection x view matrix: normalised x (right), y (up), and w. */
	private static float[] onScreen(Actor a, float[] sight) {
		float[] v = {a.GetPosition().x, a.GetPosition().y, a.GetPosition().z, 1}, r = new float[4];
		Matrix.multiplyMV(r, 0, sight, 0, v, 0);
		return new float[] {r[0] / r[3], r[1] / r[3], r[3]};
	}

	@Test
	public void everyLevelOpensFromTheMenuLoadsPlaysItsIntroThenItsEnemiesAct() {
		for (int n = 1; n <= 17; n++) {
			try {
				playLevel(n);
			} catch (RuntimeException | AssertionError e) {
				throw new AssertionError("level " + n + ": " + e, e);
			}
		}
	}

	private static void playLevel(int n) {
		Host h = openLevel(n, true);
		SchemaGioco g = h.render.m_game;
		playIntro(h);
		boolean turrets = n == 4 || n == 8;   // no exits there: turrets round a monster
		List<Actor> enemies = exitActors(g);
		assertEquals(turrets, enemies.isEmpty());
		boolean acted = false;
		for (int f = 0; f < 8 * 62 && !acted; f++) {
			float[][] before = new float[enemies.size()][];
			for (int i = 0; i < before.length; i++) before[i] = enemies.get(i).GetPosition().GetValue();
			h.frame();
			for (int i = 0; i < before.length; i++) {
				Actor a = enemies.get(i);
				acted |= a.GetState() == Actor.STATUS_NATO && a.GetAction() == Actor.ACTOR_MOVE_BASE && !Arrays.equals(before[i], a.GetPosition().GetValue());
			}
			for (Actor a : g.m_actor) acted |= turrets && a instanceof Torretta && live(a.psparo) > 0;
		}
		assertTrue("level " + n + (turrets ? ": turrets fire" : ": enemies leave their exits and fly their routes"), acted);
		if (n == 9) {// its icy moon orbits the point it was set at, (-2250, -450, 1500), 3571 away
			float[] at = ((mat4) Host.field(Host.field(g, "pianeta3"), "m_modeliview")).mat;
			assertEquals(1500, at[14], 1e-2);
			assertEquals(Math.hypot(2550, 2500), Math.hypot(at[12] + 2250, at[13] + 450), 1);
		}
		h.controller.pause().stop().destroy();
	}

	@Test
	public void aTouchFiresTheWeaponADragAimsItAndAHitAddsScore() {
		Host h = openLevel(1, true);
		SchemaGioco g = h.render.m_game;
		playIntro(h);
		Sparo weapon = (Sparo) Host.field(g, "m_sparo_player");
		h.seconds(0.5f);   // the weapon readies: its interval time runs in the fight only
		assertEquals(0, live(weapon));
		h.tap(150, 300);
		h.frame();
		assertEquals("a touch fires one shot", 1, live(weapon));
		assertEquals(0, RENDER.m_player.score);
		// an enemy on its route, off the line of fire (the screen centre)
		Actor target = null;
		for (int f = 0; f < 8 * 62 && target == null; f++) {
			h.frame();
			for (Actor a : exitActors(g)) {
				float[] s = onScreen(a, RENDER.prospettive_x_view.mat);
				if (a.GetState() == Actor.STATUS_NATO && a.GetAction() == Actor.ACTOR_MOVE_BASE && s[2] > 0 && Math.hypot(s[0], s[1]) > 0.3) target = a;
			}
		}
		assertNotNull(target);
		float life = target.GetVita(), density = (Float) Host.field(h.view, "mDensity"), x = 150, y = 300;
		float[] firstSight = RENDER.prospettive_x_view.mat.clone();
		h.touch(MotionEvent.ACTION_DOWN, x, y);
		for (int f = 0; f < 6 * 62 && target.GetVita() == life; f++) {
			// the drag turns the sight towards the target, faster the further off it is; each move fires
			float[] s = onScreen(target, RENDER.prospettive_x_view.mat);
			x += (Math.max(-30, Math.min(30, 40 * s[0])) - h.render.mDeltaX) * 2 * density;
			y += (Math.max(-30, Math.min(30, -40 * s[1])) - h.render.mDeltaY) * 2 * density;
			h.touch(MotionEvent.ACTION_MOVE, x, y);
			h.frame();
		}
		assertTrue("the aimed enemy is hit", target.GetVita() < life);
		float[] s = onScreen(target, firstSight);
		assertTrue("it was hit off the first line of fire: the drag aimed", Math.hypot(s[0], s[1]) > 0.2);
		assertTrue("a hit adds score", RENDER.m_player.score >= target.GetScoreColpito());
	}

	@Test
	public void aShotPlaysItsWeaponSoundOnceSoundPoolReportsItLoadedAtTheMusicVolume() {
		Host h = openLevel(1, false);   // the media service reports no load yet
		AudioManager audio = (AudioManager) h.activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 3, 0);
		playIntro(h);
		h.seconds(0.5f);
		ShadowSoundPool pool = shadowOf((SoundPool) Host.field(GAMELOADER.MUSICA, "soundPool"));
		Sparo weapon = (Sparo) Host.field(h.render.m_game, "m_sparo_player");
		h.tap(150, 300);
		h.frame();
		assertEquals(1, live(weapon));
		assertTrue("not played before its load is reported", pool.getResourcePlaybacks(R.raw.laser2_mp3).isEmpty());
		h.soundsReported = true;
		h.seconds(0.2f);
		h.tap(150, 300);
		h.frame();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		h.seconds(0.2f);
		h.tap(150, 300);
		h.frame();
		List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(R.raw.laser2_mp3);
		assertEquals("one play a shot", 2, played.size());
		assertEquals((float) (max / 3) / max, played.get(0).leftVolume, 1e-6);
		assertEquals("the volume follows the music stream", 1, played.get(1).rightVolume, 1e-6);
		assertEquals(0, played.get(0).loop);
	}
}
