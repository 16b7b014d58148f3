/*
 * Entry point of the payment flow. pay stores the PayInfo and the listener, then starts
 * IAPCslyActivity with the PayInfo as the "payInfo" extra. The activity reports back through
 * finishPay, which forwards the result to the stored listener. The class also provides static
 * logging helpers and a thread starter.
 */
package com.calvotro.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PayHandler {

	/**
	 * Created on the first getInstance call and reused afterwards, so pay and the activity's
	 * finishPay calls reach the same listener.
	 */
	private static PayHandler mInstance;
	/**
	 * This flag is static, so setDebugMode on the instance affects LogD everywhere. Only LogD
	 * checks it; LogE always logs.
	 */
	private static boolean bDebug = true;//open the debug switch default
	public static final String LOG_TAG = "CslySDK";
	
	public static PayHandler getInstance()
	{
		if (null == mInstance)
			mInstance = new PayHandler();
		
		return mInstance;
	}
	
	public static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	public static void LogD(String msg) {
		if(bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	public void setDebugMode(boolean bDebugable) {
		bDebug = bDebugable;
	}
	
	private PayInfo mPayInfo;//支付参数
	private PayCallbackListener			mListener;
	
	// 不让使用者实例化这个类
	private PayHandler()
	{
	}
	
	/**
	 * Always returns 0. A second call replaces the stored listener, so only the latest caller
	 * receives results.
	 */
	public int pay( PayInfo 								payInfo, 
					Context 								context, 
					PayCallbackListener						listener)
	{
		
		mPayInfo = payInfo;
		mListener = listener;
					
		Intent intent = new Intent(context, IAPCslyActivity.class);
		intent.putExtra("payInfo", mPayInfo);
		context.startActivity(intent);

		return 0;
	}
	
	
	/**
	 * If pay has not been called yet, the result is only logged.
	 */
	public void finishPay(int way, String msg) {
		if (null != mListener)
			mListener.finishPay(way, msg);
		else
			LogD("支付监听不存在");
	}
		
	
	public void cancelPay()
	{}
		
	
	/**
	 * Starts a new thread on every call.
	 */
	public static void runOnNewThread(Runnable runnable) {
		new Thread(runnable).start();
	}

}
