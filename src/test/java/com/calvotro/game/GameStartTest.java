/*
 * Starts Game1 under Robolectric and checks its start-up, its handling of a missing network and
 * its web panel. Effects are read through Android shadows, such as dialogs, started intents and
 * loaded URLs, or through log lines found by tag with logged. Dialog buttons are pressed with
 * click, which also idles the main looper so the listener has run before the next assertion.
 */
package com.calvotro.game;

import static com.calvotro.game.GameTestSupport.click;
import static com.calvotro.game.GameTestSupport.logged;
import static com.calvotro.game.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;


import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void startSetsEngineKeysAndInitsTheSdk() {
		Game1 game = startGame();

		assertTrue(game.getApplication() instanceof GameApplication);
		SharedPreferences engine = game.getSharedPreferences("Cocos2dxPrefsFile", 0);
		// Defaults of 0 and null make a missing key fail the assertion instead of throwing.
		assertEquals(41, engine.getInt("resource_version_default", 0));
		assertEquals(4, engine.getInt("client_version", 0));
		assertEquals("1.0.3", engine.getString("client_version_name", null));
		assertTrue(logged("PluginWrapper", "init " + game));
		// The PluginWrapper log must contain the hex identity hash of the current
		// Cocos2dxGLSurfaceView instance, which ties the logged view to that object.
		assertTrue(logged("PluginWrapper", Integer.toHexString(System.identityHashCode(Cocos2dxGLSurfaceView.getInstance()))));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(new File(game.getFilesDir(), "com.alnofen.mlgm.uc").isDirectory());
		assertTrue(logged("UCSdk", "initSDK"));
	}

	@Test
	public void withoutNetworkAsksToOpenTheSettings() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be put back before the return from the settings screen.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the start-up check fails, so the dialog below appears and the SDK
		// is not initialised.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Game1 game = startGame();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
		assertFalse(logged("UCSdk", "initSDK"));
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent settings = shadowOf(game).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// The result code is RESULT_CANCELED, yet the SDK starts afterwards, so the network is
		// checked again on return whatever the code.
		shadowOf(game).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertTrue("back from the settings with a network, the SDK starts", logged("UCSdk", "initSDK"));
	}

	@Test
	public void webViewPanelBrowsesInsideAndCloses() {
		Game1 game = startGame();
		game.openWebView("http://localhost/notice", 0, 0, 600, 400);

		// The content view's first child is the root layout, and the panel is its second child.
		ViewGroup root = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		LinearLayout panel = (LinearLayout) root.getChildAt(1);
		WebView web = (WebView) panel.getChildAt(0);
		LinearLayout buttons = (LinearLayout) panel.getChildAt(1);
		assertEquals("http://localhost/notice", shadowOf(web).getLastLoadedUrl());
		assertEquals(3, buttons.getChildCount());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next"));
		// A tel: link does not replace the page, so the last loaded URL stays the http one.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10000");
		assertEquals("http://localhost/next", shadowOf(web).getLastLoadedUrl());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back is consumed and asks for confirmation first; the negative button leaves the game
		// running.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(exit).getMessage());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());

		buttons.getChildAt(2).performClick();
		// The third button removes the panel, leaving the root with one child.
		assertEquals(1, root.getChildCount());

		game.openWebView("http://localhost/notice", 0, 0, 600, 400);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The neutral button of the same confirmation ends the game.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertTrue(logged("cocos2dx", "exitGame"));
		assertTrue(game.isFinishing());
	}
}
