/*
 * Tests Game1's update path against a local GameServer serving a 20000-byte APK of seeded random
 * bytes from a temporary folder. checkUpdateApp shows its dialogs only after work off the main
 * thread, so tests poll with waitFor, which idles the main looper between tries; installer waits
 * for the install intent and checks its action and MIME type.
 */
package com.calvotro.game;

import static com.calvotro.game.GameTestSupport.click;
import static com.calvotro.game.GameTestSupport.startGame;
import static com.calvotro.game.GameTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.calvotro.server.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final byte[] apk = new byte[20000];
	private GameServer server;
	private Game1 game;

	@Before
	public void serveTheApk() throws Exception {
		// A fixed seed gives the same bytes on each run, and random content makes a short or
		// garbled copy fail the byte comparison.
		new java.util.Random(4).nextBytes(apk);
		Files.write(new File(folder.getRoot(), "game.apk").toPath(), apk);
		server = new GameServer(folder.getRoot());
		game = startGame();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private Intent installer() throws InterruptedException {
		final Intent[] started = new Intent[1];
		// The lambda writes each polled intent into the array, as it cannot assign a local
		// variable.
		waitFor(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		return started[0];
	}

	@Test
	public void newerVersionIsNoticedDownloadedAndInstalled() throws Exception {
		assertTrue(game.checkUpdateApp(1, 5, server.url("/game.apk")));
		assertNull("the check runs off the main thread", ShadowAlertDialog.getLatestAlertDialog());
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		installer();
	}

	@Test
	public void sameVersionShowsNothingAndUnreachableUrlShowsTheError() throws Exception {
		// Version 4 is not newer, so false is returned and no dialog is shown.
		assertFalse(game.checkUpdateApp(1, 4, server.url("/game.apk")));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The URL points at an unreachable port; the check still returns true, and the failure
		// shows up later as an error dialog.
		assertTrue(game.checkUpdateApp(1, 5, "http://127.0.0.1:9/game.apk"));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("更新错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void jumpToUpdateClientSavesTheWholeApkForTheInstaller() throws Exception {
		game.jumpToUpdateClient(server.url("/game.apk"));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The file named in the install intent must hold exactly the served bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(installer().getData().getPath()).toPath()));
	}
}
