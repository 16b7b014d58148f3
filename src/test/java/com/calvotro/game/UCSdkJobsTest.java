/*
 * Checks how Game1 drives UCGameSDK: the init settings, login results handed to the game on the GL
 * thread, logout, exit, payment and role data. UCGameSDK logs its calls under the UCSdk tag, so
 * most assertions search or count those lines, while what reaches the game engine is read from the
 * cocos2dx log.
 */
package com.calvotro.game;

import static com.calvotro.game.GameTestSupport.logged;
import static com.calvotro.game.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.uc.gamesdk.UCGameSDK;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UCSdkJobsTest {

	private static long count(String text) {
		return GameTestSupport.count("UCSdk", text);
	}

	/**
	 * Returns once a task queued on the GL thread has run, failing after 5 seconds; tests call it
	 * after a step that hands work to that thread.
	 */
	private static void awaitGLThread(Game1 game) throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		game.runOnGLThread(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void sdkInitHandsOnTheConfigAndRoutesLogoutNotices() throws Exception {
		UCSdkConfig.cpId = 11;
		UCSdkConfig.gameId = 22;
		UCSdkConfig.serverId = 33;
		Game1 game;
		try {
			game = startGame();
		} finally {
			// The config fields are static, so they are reset even when start-up fails, keeping
			// these values out of later tests.
			UCSdkConfig.cpId = UCSdkConfig.gameId = UCSdkConfig.serverId = 0;
		}
		assertTrue(logged("UCSdk", "initSDK cpId=11,gameId=22,serverId=33,debug=false"));
		assertTrue(logged("UCSdk", "setOrientation LANDSCAPE"));
		assertTrue(logged("UCSdk", "setLoginUISwitch USE_WIDGET"));

		// the player signs out in the SDK's own window: the notice 0 removes the float button and logs in again
		game.sdkLogin();
		UCGameSDK.defaultSDK().logout();
		assertEquals(1, count("logout 0"));
		assertEquals(1, count("destoryFloatButton"));
		// One login line comes from sdkLogin and one from the logout notice.
		assertEquals(2, count("login 0"));
	}

	@Test
	public void loginHandsTheSessionToTheGameOnTheGLThread() throws InterruptedException {
		Game1 game = startGame();
		game.sdkLogin();
		awaitGLThread(game);

		String sid = UCGameSDK.defaultSDK().getSid();
		// The session id is passed twice with 1 between them, and the suffix shows the callback
		// ran on the GL thread.
		assertTrue(logged("cocos2dx", "nativeOnLoginResultCallback " + sid + ",1," + sid + " on GLThread"));
		assertEquals(1, count("createFloatButton"));
		assertEquals(1, count("showFloatButton 100,50,true"));
	}

	@Test
	public void loginClosedBeforeAnyLoginReturnsToTheLoginScene() throws InterruptedException {
		Game1 game = startGame();
		// -600 makes the next login fail without a session, as when the player closes the window.
		UCGameSDK.defaultSDK().setNextLoginCode(-600);
		game.sdkLogin();
		awaitGLThread(game);

		assertTrue(logged("cocos2dx", "nativeReturnToLogin"));
		assertFalse(logged("UCSdk", "createFloatButton"));
	}

	@Test
	public void logoutLeadsBackToLogin() {
		startGame().sdkLogout();

		// nobody was signed in: the notice is -11
		assertEquals(1, count("logout -11"));
		assertEquals(1, count("login 0"));
	}

	@Test
	public void exitConfirmedRemovesTheFloatButtonAndEndsTheGame() {
		Game1 game = startGame();
		game.sdkExit();

		assertEquals(1, count("exitSDK"));
		// exitSDK answers -702, and Game1 then removes the float button and ends the game.
		assertEquals(1, count("destoryFloatButton"));
		assertTrue(logged("cocos2dx", "exitGame"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void payFillsThePaymentFromTheRoleAndStaysUnpaid() {
		Game1 game = startGame();
		HashMap<String, String> info = new HashMap<>();
		info.put("extInfo", "1001_x");
		info.put("rolename", "hero");
		info.put("rolelevel", "12");
		info.put("amount", "6");
		game.sdkPayDialog2(info);
		// roleId 1001 is the part of extInfo before the underscore, serverId is 0, amount 6 prints
		// as 6.0, and the order stays unpaid because setPaid(true) was not called.
		assertTrue(logged("UCSdk", "pay customInfo=1001_x,serverId=0,roleId=1001,roleName=hero,grade=12,amount=6.0 unpaid"));

		info.put("extInfo", "_x");
		game.sdkPayDialog2(info);
		assertEquals("充值信息错误", ShadowToast.getTextOfLatestToast());
		// Nothing before the underscore means no role id: a toast shows, and the earlier pay line
		// is still the only one.
		assertEquals(1, count("pay "));
	}

	@Test
	public void putLuaDataSubmitsTheRole() {
		Game1 game = startGame();
		HashMap<String, String> info = new HashMap<>();
		info.put("roleId", "1001");
		info.put("rolename", "hero");
		info.put("rolelevel", "12");
		info.put("serverId", "3");
		info.put("serverName", "S3");
		game.putLuaData(info);
		// serverId and serverName become zoneId and zoneName, and the JSON keys must appear in
		// this order.
		assertTrue(logged("UCSdk", "submitExtendData loginGameRole "
				+ "{\"roleId\":\"1001\",\"roleName\":\"hero\",\"roleLevel\":\"12\",\"zoneId\":\"3\",\"zoneName\":\"S3\"}"));
	}
}
