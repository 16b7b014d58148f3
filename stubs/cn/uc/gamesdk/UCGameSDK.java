/*
 * Stand-in for the UC game SDK (sign-in, billing, float button), which is not rebuilt here.
 * It signs in without a window, logs what it is asked to do, and answers billing unpaid unless a test sets it.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCSdk";
	private static final UCGameSDK sInstance = new UCGameSDK();

	private UCCallbackListener<String> mLogoutListener;
	private boolean mInited;
	private String mSid;
	private int mNextLoginCode;
	private boolean mPaid;

	public static UCGameSDK defaultSDK() {
		return sInstance;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null)
			throw new UCCallbackListenerNullException();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		mLogoutListener = listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.d(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.d(TAG, "setLoginUISwitch " + type);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "initSDK " + info + ",debug=" + debug);
		mInited = true;
		mSid = null;
		listener.callback(0, "init ok");
	}

	/** Test only: the next login answers code instead of signing in (-600: the player closed the window). */
	public void setNextLoginCode(int code) {
		mNextLoginCode = code;
	}

	/**
	 * Answers at once, on the calling thread and with no sign-in window, unlike the UC SDK, whose
	 * login opens its own window and answers when the player is done.
	 */
	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		int code = mInited ? mNextLoginCode : -10;
		mNextLoginCode = 0;
		if (code == 0)
			mSid = UUID.randomUUID().toString();
		Log.d(TAG, "login " + code);
		listener.callback(code, code == 0 ? "login ok" : "login failed");
	}

	public String getSid() {
		return mSid;
	}

	public void logout() throws UCCallbackListenerNullException {
		check(mLogoutListener);
		int code = mSid != null ? 0 : -11;
		mSid = null;
		Log.d(TAG, "logout " + code);
		mLogoutListener.callback(code, "logout");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		check(listener);
		Log.d(TAG, "createFloatButton");
	}

	public void showFloatButton(Activity activity, int x, int y, boolean visible) throws UCCallbackListenerNullException {
		Log.d(TAG, "showFloatButton " + x + "," + y + "," + visible);
	}

	public void destoryFloatButton(Activity activity) {
		Log.d(TAG, "destoryFloatButton");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.d(TAG, "exitSDK");
		listener.callback(-702, "exit");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.d(TAG, "submitExtendData " + type + " " + data);
	}

	/** Test only: whether the next payments are paid. */
	public void setPaid(boolean paid) {
		mPaid = paid;
	}

	/**
	 * Opens no payment screen and answers at once, unlike the UC SDK, which shows its payment
	 * window first.
	 */
	public void pay(Context context, PaymentInfo info, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "pay " + info + (mPaid ? " paid" : " unpaid"));
		if (mPaid)
			listener.callback(0, new OrderInfo(UUID.randomUUID().toString(), info.getAmount(), 1, "stand-in"));
		else
			listener.callback(-1, null);
	}
}
