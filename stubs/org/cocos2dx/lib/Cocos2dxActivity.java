/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here: its content is the
 * root layout holding the GL view, and the calls that the game's scripts make are left to the game.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;

public abstract class Cocos2dxActivity extends Activity {
	protected FrameLayout mRootLayout;
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike the engine's activity, no renderer or text-input field is attached to the view.
		Cocos2dxHelper.init(this);
		mRootLayout = new FrameLayout(this);
		mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
		mRootLayout.addView(mGLSurfaceView);
		setContentView(mRootLayout);
	}

	public void runOnGLThread(Runnable runnable) {
		mGLSurfaceView.queueEvent(runnable);
	}

	public abstract void openWebView(String strURL, int posX, int posY, int width, int heigth);
	public abstract void showNotification(String message, int delay, int repeat);
	public abstract void jumpToUpdateClient(String strURL);
	public abstract boolean checkUpdateApp(int nAppID, int verCode, String strURL);
	public abstract void openWebSite(String strURL);
	public abstract void payResult(int custom, String orderId, String uid, String price, String result);
	public abstract void sdkInit();
	public abstract void sdkUserCenter();
	public abstract void sdkLogin();
	public abstract void sdkLoginTencent(String type);
	public abstract void sdkServerID(String ServerID);
	public abstract void sdkPayDialog(String payNumber, String PayExtraData);
	public abstract void sdkPayDialog2(HashMap<String, String> infoData);
	public abstract void sdkExit();
	public abstract void sdkLogout();
	public abstract void putLuaData(HashMap<String, String> info);
}
