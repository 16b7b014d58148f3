package com.calvotro.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the host does, and reads what the stand-ins logged. */
public class GameTestSupport {

	public static Game1 startGame() {
		// setup() takes the activity through create, start, resume and visible, as the system
		// would.
		return Robolectric.buildActivity(Game1.class).setup().get();
	}

	public static long count(String tag, String text) {
		// Counts the entries under tag whose message contains text; entries from earlier in the
		// test count too.
		return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
	}

	public static boolean logged(String tag, String text) {
		return count(tag, text) > 0;
	}

	/** Clicks a dialog's button; the dialog hands the click on through the main looper. */
	public static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work that another thread hands back. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Gives up after 500 rounds of 10 ms, about 5 seconds.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 500);
			// Idling lets posted work run before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}
}
