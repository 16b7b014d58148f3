/*
 * Stand-in for Cocos2d-x plugin-x's wrapper, which is not rebuilt here: it keeps the game's
 * activity, logs the GL view it is given, and runs work on the activity's main thread.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PluginWrapper {
	private static final String TAG = "PluginWrapper";
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
		Log.d(TAG, "init " + activity);
	}

	/**
	 * Only logs; plugin-x stores the view.
	 */
	public static void setGLSurfaceView(Cocos2dxGLSurfaceView view) {
		Log.d(TAG, "setGLSurfaceView " + view);
	}

	public static void runOnMainThread(Runnable runnable) {
		sActivity.runOnUiThread(runnable);
	}
}
