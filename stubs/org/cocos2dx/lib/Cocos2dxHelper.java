/*
 * Stand-in for the Cocos2d-x engine's helper, which is not rebuilt here: the engine's keys are kept
 * in the game's preferences, and the calls into the game's scripts are logged.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

public class Cocos2dxHelper {
	private static final String TAG = "cocos2dx";
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	private static SharedPreferences prefs() {
		return sActivity.getSharedPreferences("Cocos2dxPrefsFile", Activity.MODE_PRIVATE);
	}

	public static void setIntegerForKey(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void setStringForKey(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static String getCocos2dxWritablePath() {
		return sActivity.getFilesDir().getAbsolutePath();
	}

	public static String getCocos2dxPackageName() {
		return sActivity.getPackageName();
	}

	public static void exitGame() {
		Log.d(TAG, "exitGame");
		sActivity.finish();
	}

	public static void nativeOnLoginResultCallback(String sid, String debug, String uid) {
		Log.d(TAG, "nativeOnLoginResultCallback " + sid + "," + debug + "," + uid + " on " + Thread.currentThread().getName());
	}

	public static void nativeReturnToLogin() {
		Log.d(TAG, "nativeReturnToLogin");
	}
}
