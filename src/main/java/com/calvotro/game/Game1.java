/*
 * Hosts the Cocos2d-x game activity and connects the native game to Android views and the UC game
 * SDK. At creation it stores version keys, makes a writable folder and checks the network. SDK
 * initialization starts from the network check only once a connection is found; until then a
 * dialog loops the player through the system settings screen. Login, float button, payment and
 * exit go through the SDK, and login results reach native code on the GL thread. An in-game web
 * panel is built on the UI thread and torn down by removeWebView, and while it is open the back
 * key behaves differently.
 */
package com.calvotro.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.calvotro.game.notification.NotificationUtil;
import com.calvotro.game.update.UpdateManager;
import com.alnofen.mlgm.uc.R;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONObject;

public class Game1 extends Cocos2dxActivity {
	static {
        System.loadLibrary("game");
    }

	@Override
    protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        // These keys are written on every launch, so the stored values always match this build for
        // native code to read.
        Cocos2dxHelper.setIntegerForKey("resource_version_default", 41);
        Cocos2dxHelper.setIntegerForKey("client_version", 4);
        Cocos2dxHelper.setStringForKey("client_version_name", "1.0.3");
        // Registers this activity and the engine's GL surface view with the plugin layer.
        PluginWrapper.init(this);
        PluginWrapper.setGLSurfaceView(Cocos2dxGLSurfaceView.getInstance());
        // Keeps the screen from dimming while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       
        try
        {
        	// Makes a folder named after the package under the engine's writable path, only if it
        	// is missing; a failure is just printed and start-up goes on.
        	String strCreateDir = Cocos2dxHelper.getCocos2dxWritablePath()+"/"+Cocos2dxHelper.getCocos2dxPackageName();
        	File saveFileTemp = new File(strCreateDir);
        	if (saveFileTemp.exists() == false)
        	{
        		saveFileTemp.mkdirs();
        	}
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        
        // Run last, so the SDK is not initialized before the engine and plugin setup above.
        checkNetwork();
	}
	
    /**
     * Without a network it shows a dialog whose settings button opens system settings with request
     * code 0; onActivityResult calls this method again on return, so the dialog comes back until a
     * network exists, and only then is sdkInit called.
     */
    public void checkNetwork() {
    	if(!APNUtil.isNetworkAvailable(this)) {
    		AlertDialog.Builder ab=new AlertDialog.Builder(this);
    		ab.setMessage("网络未连接,请设置网络");
    		ab.setPositiveButton("设置", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivityForResult(intent, 0);
				}
			});
    		
    		ab.setNegativeButton("退出", new DialogInterface.OnClickListener() {
    			
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				// Ends the process at once, without going through the normal activity finish.
    				System.exit(0);
    			}
    		});
    		ab.show();
    	} else {
    		sdkInit();
    	}
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only the settings request (code 0) repeats the network check; other results go to the
		// base class alone.
		if (requestCode == 0)
			checkNetwork();
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Back is intercepted only while the web panel exists (mWebLayout not null) and then shows
		// the exit confirmation; otherwise the base class handles the key.
		if(keyCode==KeyEvent.KEYCODE_BACK && null != mWebLayout) {
			showExit();
			return true;
		} else{
			return super.onKeyDown(keyCode, e);
		}
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
    @Override
    protected void onPause(){
    	super.onPause();
    }
	
	@Override
    protected void onDestroy(){
    	super.onDestroy();
    	// Removes the SDK float button; the removal is posted to the UI thread.
    	ucSdkDestoryFloatButton();
    }
	
	/**
	 * Views of the web panel, created together in openWebView and nulled together in
	 * removeWebView; mWebLayout being non-null is what marks the panel as open.
	 */
	private LinearLayout mWebLayout;
	private LinearLayout mBtnLayout;
	private WebView mWebView;
	private ImageButton mButtonBack;
	private ImageButton mButtonForward;
	private ImageButton mButtonClose;
	
    /**
     * Called by the engine, so all view work is posted to the UI thread. Any panel already open is
     * removed first, keeping at most one. The panel is a vertical layout at a fixed 100,50 margin
     * holding a WebView and a centred row of back, forward and close buttons.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void openWebView(final String strURL, int posX, int posY, final int width, final int heigth)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// mRootLayout comes from the base activity; when it is null nothing is shown and
            	// only a log line is written.
            	if (mRootLayout != null) {
            		if (mWebLayout != null)
            			removeWebView();
            		FrameLayout.LayoutParams webviewparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    webviewparams.leftMargin = 100;
                    webviewparams.topMargin = 50;
                    
                    mWebLayout = new LinearLayout(Game1.this);
                    mWebLayout.setOrientation(LinearLayout.VERTICAL);
                    mWebLayout.setLayoutParams(webviewparams);
                    mWebLayout.setBackgroundResource(R.drawable.csly_bg);
                    
                	mWebView = new WebView(Game1.this);
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setSupportZoom(true);
                    mWebView.getSettings().setBuiltInZoomControls(true);
                    mWebView.loadUrl(strURL);
                    mWebView.requestFocus();
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        	// True is returned for every link, so pages load inside this WebView;
                        	// a URL containing "tel:" anywhere is neither loaded here nor handed
                        	// to another app.
                        	if (url.indexOf("tel:") < 0) {
                        		view.loadUrl(url);
                        	}
                            return true;
                        }
                    });
                    // The WebView is 20 narrower and 50 shorter than requested to leave room for
                    // margins and buttons: width 600 and heigth 400 give 580 by 350.
                    LinearLayout.LayoutParams webviewlayoutparams = new LinearLayout.LayoutParams(width - 20, heigth - 50);
                    webviewlayoutparams.leftMargin = 10;
                    webviewlayoutparams.rightMargin = 10;
                    webviewlayoutparams.topMargin = 10;
                    webviewlayoutparams.bottomMargin = 10;
                    mWebView.setLayoutParams(webviewlayoutparams);
                    mWebLayout.addView(mWebView);
                    
                    mBtnLayout = new LinearLayout(Game1.this);
                    LinearLayout.LayoutParams btns_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    btns_layout.gravity = Gravity.CENTER;
                    btns_layout.bottomMargin = 10;
                    mBtnLayout.setLayoutParams(btns_layout);
                    mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
                    mBtnLayout.setGravity(Gravity.CENTER);
                    
                    mButtonBack = new ImageButton(Game1.this);
                    mButtonBack.setImageResource(R.drawable.csly_btn1);
                    LinearLayout.LayoutParams btn_back_layout = new LinearLayout.LayoutParams(80, 60);
                    // Integer spacing between buttons: width 600 gives (600 - 180) / 4 = 105
                    // pixels to the right of back and of forward; close has no margin.
                    btn_back_layout.rightMargin = (width - 180)/4;
                    mButtonBack.setLayoutParams(btn_back_layout);
                    mButtonBack.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Moves only when the history allows it, so taps at either end of the
							// history do nothing.
							if (mWebView != null && mWebView.canGoBack()) {
								mWebView.goBack();
							}
						}
					});
                    
                    mButtonForward = new ImageButton(Game1.this);
                    mButtonForward.setImageResource(R.drawable.csly_btn2);
                    LinearLayout.LayoutParams btn_forward_layout = new LinearLayout.LayoutParams(80, 60);
                    btn_forward_layout.rightMargin = (width - 180)/4;
                    mButtonForward.setLayoutParams(btn_forward_layout);
                    mButtonForward.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mWebView != null && mWebView.canGoForward()) {
								mWebView.goForward();
							}
						}
					});
                    
                    mButtonClose = new ImageButton(Game1.this);
                    mButtonClose.setImageResource(R.drawable.csly_btn3);
                    LinearLayout.LayoutParams btn_close_layout = new LinearLayout.LayoutParams(80, 60);
                    mButtonClose.setLayoutParams(btn_close_layout);
                    mButtonClose.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Closing also nulls the panel fields, which restores default back-key
							// handling.
							removeWebView();
						}
					});
                    
                    mBtnLayout.addView(mButtonBack);
                    mBtnLayout.addView(mButtonForward);
                    mBtnLayout.addView(mButtonClose);
                    
                    mWebLayout.addView(mBtnLayout);
                    
                    // Attached last, after every child is in place.
                    mRootLayout.addView(mWebLayout);
            	} else {
            		Log.d("cocos2dx", "createWebview error! mRootLayout == null!");
            	}
            }
        });
    }
    
    /**
     * Detaches the panel from the root layout, destroys the WebView, detaches each button, then
     * nulls every panel field so openWebView and onKeyDown see the panel as closed. It runs on the
     * UI thread from openWebView and from the close button. If no panel exists, the null
     * dereference is caught and only printed.
     */
    public void removeWebView() {
    	try
        {
	        mRootLayout.removeView(mWebLayout);
	        
	        mWebLayout.destroyDrawingCache();
	        mWebLayout.removeView(mWebView);
	        // The WebView is destroyed only after leaving its parent, which WebView requires
	        // before destroy().
	        mWebView.destroy();
	        
	        mWebLayout.removeView(mBtnLayout);
	        mBtnLayout.destroyDrawingCache();
	        mBtnLayout.removeView(mButtonBack);
	        mButtonBack.destroyDrawingCache();
	        mBtnLayout.removeView(mButtonForward);
	        mButtonForward.destroyDrawingCache();
	        mBtnLayout.removeView(mButtonClose);
	        mButtonClose.destroyDrawingCache();
	        
	        // Nulling these lets the views be collected and makes mWebLayout read as closed.
	        mWebLayout = null;
	        mWebView = null;
	        mBtnLayout = null;
	        mButtonBack = null;
	        mButtonForward = null;
	        mButtonClose = null;
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * Asks the player to confirm leaving the game: cancel and back only close the dialog, and the
     * confirm button asks the engine to exit the game.
     */
    public void showExit() {
    	new AlertDialog.Builder(this)
    	.setCancelable(true)
    	.setMessage("确定要退出游戏吗？")
    	.setTitle(getResources().getString(R.string.app_name))
    	.setNegativeButton("取消",new
    		DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int which)
    			{
    			}
    		})
    		.setNeutralButton("确定",new
    		DialogInterface.OnClickListener(){
    			@Override 				
    			public void onClick(DialogInterface dialog, int which) { 						
					Cocos2dxHelper.exitGame();
    			} 		
    		}).create().show();
    }
	
    /**
     * Set true only by a successful login callback and reset to false when a login starts or on
     * logout; the login callback reads it to decide whether code -600 sends the game back to its
     * login screen.
     */
    boolean hasLogin=false;
    boolean auto=true;
	@Override
	public void showNotification(String message, int delay, int repeat) 
	{
		// The fire time is in seconds: the current epoch milliseconds divided by 1000 plus delay,
		// so a delay of 60 means one minute from now. The message is passed as both of the first
		// two string arguments.
		NotificationUtil.startNotification(this, message, message, System.currentTimeMillis() / 1000 + delay, repeat);
	}
    
    @Override
    public void jumpToUpdateClient(String strURL)
    {
    	// Posted to the UI thread because the engine calls this from its own thread and the dialog
    	// needs the UI thread.
    	runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	UpdateManager updateManager = new UpdateManager(Game1.this, strURL);
            	updateManager.showDownloadDialog();
            }
        });
    }
    
    @Override
	public boolean checkUpdateApp(int nAppID, int verCode, String strURL)
	{
    	// Returns true only when the installed versionCode is lower than verCode (installed 3,
    	// verCode 4 gives true); NameNotFoundException leaves it false. In the true case a
    	// background thread probes strURL after the method has already returned. A 200 response
    	// passes the content length to UpdateManager's notice dialog; any other status or any
    	// exception ends in showError.
    	boolean bUpdate = false;
    	try
		{
			PackageManager manager=getPackageManager();
			PackageInfo packageInfo=manager.getPackageInfo(getPackageName(),0);
			if(packageInfo.versionCode < verCode)
			{
	            // Network I/O runs on its own thread because Android forbids network calls on the
	            // UI thread.
	            new Thread(new Runnable() {
	            	@Override
	            	public void run(){
	            		try
	            		{
	            			URL url = new URL(strURL);
	            			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            		    conn.connect();
	            		    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
	            		    {
	            		    	// getContentLength gives -1 when the server sends no length, and
	            		    	// that value is passed on unchanged.
	            		    	final int nTmpLength = conn.getContentLength();
	            		    	conn.disconnect();
	            				Game1.this.runOnUiThread(new Runnable() {
	            					@Override
	            					public void run() {
	            						UpdateManager updateManager = new UpdateManager(Game1.this, strURL, nTmpLength);
	            						updateManager.showNoticeDialog();
	            					}
	            				});
	            				// Returning here skips the error dialog below, which is reached by
	            				// both non-200 responses and exceptions.
	            				return;
	        				}
	            		    conn.disconnect();
	            		}
	            		catch (Exception e)
	            		{
	            			e.printStackTrace();
	            		}
	            		Game1.this.runOnUiThread(new Runnable() {
	            			@Override
	            			public void run() {
	            				Game1.this.showError();
	            			}
	            		});
	            	}
	            }).start();
	            bUpdate = true;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
    	
    	return bUpdate;
	}
    
	private void showError()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新错误");
		builder.setMessage("您的网络连接异常或服务器维护中，请检查网络设置后重试。");
		// The dialog cannot be dismissed, so its only way out is the exit button, which ends the
		// process.
		builder.setCancelable(false);
		builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
    
    @Override
    public void openWebSite(String strURL)
    {
    	
    }

	//----- UCSDK start -----
    
    
	@Override
	public void payResult(int custom, String orderId, String uid, String price, String result)
	{
	}
	
	
	/**
	 * Registers the SDK logout listener first, then initializes. In the listener, status -10 runs
	 * sdkInit again, so the listener is registered again on each retry; -11 starts a login; 0
	 * removes the float button and logs in again; -2 logs out. Init uses the ids in UCSdkConfig,
	 * landscape orientation and the widget login UI, and its result is only logged.
	 */
	@Override
	public void sdkInit()
	{
		try {
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>() {

                @Override
                public void callback(int statuscode, String msg) {
                    String s = ("游戏接收到用户退出通知。" + msg + statuscode);
                    Log.e("UCGameSDK", s);
                    if(statuscode == -10)
                    	sdkInit();
                    if(statuscode == -11)
                    	sdkLogin();
                    if(statuscode == 0){
                    	ucSdkDestoryFloatButton();
                    	sdkLogin();
                    }
                    if(statuscode == -2){
                    	sdkLogout();
                    }
                }
            });
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        }
		
		try {
		GameParamInfo gpi = new GameParamInfo();
		gpi.setCpId(UCSdkConfig.cpId);
		gpi.setGameId(UCSdkConfig.gameId);
		gpi.setServerId(UCSdkConfig.serverId);
		gpi.setFeatureSwitch(new FeatureSwitch(true, false));
		UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
		UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
		// Log level is fixed at DEBUG; the debug flag comes from UCSdkConfig.
		UCGameSDK.defaultSDK().initSDK(this,UCLogLevel.DEBUG,UCSdkConfig.debugMode, gpi,

		new UCCallbackListener<String>() {

		@Override
		public void callback(int code, String msg) {
			Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:"+UCSdkConfig.debugMode + "\n");
			}
		});
		} catch (UCCallbackListenerNullException e) {
		e.printStackTrace();
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
	
	
	@Override
	public void sdkUserCenter()
	{
		
	}
	
	/**
	 * Posted to the UI thread. hasLogin is cleared before the SDK login. On code 0 the callback
	 * sets hasLogin, reads the session id and passes it to native code on the GL thread, with "0"
	 * when debugMode is on and "1" when off, then creates and shows the float button. Code -10
	 * runs initialization again, and -600 returns to the game login screen only when no login has
	 * succeeded since.
	 */
	@Override
	public void sdkLogin()
	{			
		runOnUiThread(new Runnable() {
			public void run() {
					try
					{
						boolean isGameAccountEnable = false;
						UCCallbackListener<String> loginCallbackListener = new UCCallbackListener<String>()
						{
							public void callback(int code, String msg)
							{
								Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);
								//sdk登录成功
								if(code == 0)
								{
									hasLogin=true;
									final String sessionid = UCGameSDK.defaultSDK().getSid();

									// Native callbacks run on the engine's GL thread, not on the
									// SDK callback thread.
									Game1.this.runOnGLThread(new Runnable() {
										public void run() {
											Cocos2dxHelper.nativeOnLoginResultCallback(sessionid,
													UCSdkConfig.debugMode ? "0" : "1",
													sessionid);
										}
									});

									// Both calls go through runOnUiThread in this order, so the
									// button is created before it is shown.
									ucSdkCreateFloatButton();
									ucSdkShowFloatButton();
								}
								
								if(code == -10)
			                    	sdkInit();
								
								if(code == -600)
								{
									if (false == hasLogin)
									{
										Game1.this.runOnGLThread(new Runnable() {
											public void run() {
												Cocos2dxHelper.nativeReturnToLogin();
											}
										});
									}
								}
							}
						};
						if(!isGameAccountEnable)
						{
							hasLogin=false;
							UCGameSDK.defaultSDK().login(Game1.this, loginCallbackListener);
						}
					}
		            catch (UCCallbackListenerNullException e) { 
		            	e.printStackTrace(); 
		            	}

				
			}
		});
	}
	
	@Override
	public void sdkLoginTencent(String type)
	{
		Log.d("game1", "sdkLoginTencent -- "+type);
	}
	
	@Override
	public void sdkServerID(String ServerID)
	{		
		
	}
	
	@Override
	public void sdkPayDialog(String payNumber, String PayExtraData)
	{
		
	}
	
	@Override
	public void sdkPayDialog2(HashMap<String, String> infoData)
	{
		// Payment parameters come from the engine as a key/value map.
		ucSdkPayDialog(infoData);
	}
	
    @Override
    public void sdkExit()
    {
        // Opens the SDK's exit flow; whether the game ends is decided in its callback.
        ucSdkExit();
    }
	
    @Override
    public void sdkLogout()
    {
    	try {
	    		// hasLogin is cleared before the SDK call; a missing-listener exception is
	    		// ignored.
	    		hasLogin=false;
	    		UCGameSDK.defaultSDK().logout();
			} catch (UCCallbackListenerNullException e) {}
    }
    // -------------------------   Assistant Call uc sdk api -----------------------------------------
    private void ucSdkDestoryFloatButton()
    {
    	// Runs on the UI thread; onDestroy, the logout listener and the exit callback all use it.
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run(){
    			 UCGameSDK.defaultSDK().destoryFloatButton(Game1.this);
    		}
    	});
    }
    
    private void ucSdkCreateFloatButton()
    {
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run(){
    			try {
                    // The button callback only logs its status; both listener and creation
                    // exceptions are printed and the game continues.
                    UCGameSDK.defaultSDK().createFloatButton(Game1.this,
                            new UCCallbackListener<String>() {
                                @Override
                                public void callback(int statudCode, String data) {
                                    Log.d("SelectServerActivity`floatButton Callback",
                                            "statusCode == " + statudCode + "  data == "
                                                    + data);

                                }
                            });
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                } catch (UCFloatButtonCreateException e) {
                    e.printStackTrace();
                } 
    		}
    	});
    }
    private void ucSdkShowFloatButton()
    {
    	// Queued on the UI thread after the create step, so the button already exists when shown.
    	runOnUiThread(new Runnable(){
    		@Override
    		public void run(){
    			try {
                    UCGameSDK.defaultSDK().showFloatButton(Game1.this, 100, 50, true);
                } catch (UCCallbackListenerNullException e) {
                    e.printStackTrace();
                }
    		}
    	});
    }
    
    
    private void ucSdkExit(){
    	//Exit start. 
        UCGameSDK.defaultSDK().exitSDK(Game1.this, new UCCallbackListener<String>() {
            @Override
            public void callback(int statuscode, String data) {
                // -702: the player confirmed leaving the game
                if (-702 == statuscode) {
					ucSdkDestoryFloatButton();
					Cocos2dxHelper.exitGame();
                }
            }
        });
        //Exit end.
    }
    
    /**
     * Maps engine keys to SDK field names (rolename to roleName, serverId to zoneId and so on) and
     * submits them as "loginGameRole" data. A missing key gives null, which leaves that field out
     * because putting null removes the name. Any exception is dropped, and the success log runs
     * only if submission did not throw.
     */
    private void ucSdkSubmitExtendData(HashMap<String, String> infoData){
    	try {
    		JSONObject jsonExData = new JSONObject();
    		jsonExData.put("roleId", infoData.get("roleId"));
    		jsonExData.put("roleName", infoData.get("rolename"));
    		jsonExData.put("roleLevel", infoData.get("rolelevel"));
    		jsonExData.put("zoneId", infoData.get("serverId"));
    		jsonExData.put("zoneName", infoData.get("serverName"));
    		UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
    		Log.e("UCGameSDK", "提交游戏扩展数据功能调用成功");
    	} catch(Exception e) {
    		
    	}
    	
    }
    
    
    private void ucSdkPayDialog(HashMap<String, String> infoData){
    		
    		// extInfo is split on "_" and the first part is the role id: "1234_5_abc" gives
    		// "1234", while "_5" or "" give an empty id, which shows a toast and stops the
    		// payment.
    		String extInfo = infoData.get("extInfo");
    		String[] extinfoArray = extInfo.split("_");
    		String mRoleID = extinfoArray[0];
    		if (mRoleID == null || "".equals(mRoleID)){
    			Toast.makeText(Game1.this, "充值信息错误", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		PaymentInfo pInfo = new PaymentInfo();
    		// The whole extInfo string, not just the role id, is sent as custom info.
    		pInfo.setCustomInfo(extInfo);
    		pInfo.setServerId(UCSdkConfig.serverId);
    		pInfo.setRoleId(mRoleID);
            pInfo.setRoleName(infoData.get("rolename"));
            pInfo.setGrade(infoData.get("rolelevel"));
            // Amount text is parsed as a float, so "6" becomes 6.0.
            float amount = Float.valueOf(infoData.get("amount"));
            pInfo.setAmount(amount);
            try {
				UCGameSDK.defaultSDK().pay(Game1.this, pInfo, payResultListener);
			} catch (UCCallbackListenerNullException e) {
			}

    }
    

    /**
     * On status 0 with an order, it only prints the order id, amount, pay way and its name to
     * standard output; other statuses are ignored and nothing is passed back to the game.
     */
    private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>() {
        @Override
        public void callback(int statudcode, OrderInfo orderInfo) {
            if(statudcode == 0){
                if (orderInfo != null) {
                    String ordereId = orderInfo.getOrderId();    //获取订单ID
                    float orderAmount = orderInfo.getOrderAmount();//获取订单的金额
                    int payWay = orderInfo.getPayWay();         //获取充值类型
                    String payWayName = orderInfo.getPayWayName();//获取充值类型名称
                    System.out.print(ordereId + "," + orderAmount + "," + payWay + "," + payWayName);
                }
            }
        }
    };
    

    @Override
    public void putLuaData(HashMap<String, String> info){
		// Engine role data is forwarded to the SDK as login-role extend data.
		ucSdkSubmitExtendData(info);
    }
    //----- UCSDK end -----
}
