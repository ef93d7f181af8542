package jallara.com.crikappe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game under Robolectric, its host here, outside the normal test run:
 * mvn -q test -Dtest=Play -Dplay.seconds=20 -Dplay.taps="6:400,240"
 * plays that many seconds of game time, taps the screen pixels given at the given seconds, and
 * prints one line per game second, and one each time the screen changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "jallara.com.crikappe")
public class Play {
	@Test
	public void play() {
		Host host = new Host().start();
		float seconds = Float.parseFloat(System.getProperty("play.seconds", "10"));
		String[] taps = System.getProperty("play.taps", "").split(";");
		int next = 0;
		String shown = host.screen();
		System.out.println(host.status());
		for (int second = 1; second <= seconds; second++) {
			while (host.frames * 0.016f < second) {
				host.frame();
				if (!host.screen().equals(shown)) System.out.println(host.status());
				shown = host.screen();
				while (next < taps.length && !taps[next].isEmpty()
						&& Float.parseFloat(taps[next].split(":")[0]) <= host.frames * 0.016f) {
					String[] xy = taps[next++].split(":")[1].split(",");
					host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
					System.out.println("tap " + xy[0] + "," + xy[1]);
				}
			}
			System.out.println(host.status());
		}
	}
}
