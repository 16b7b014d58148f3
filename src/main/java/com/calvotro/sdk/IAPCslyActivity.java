/*
 * Shows a full-screen form where the user picks a prepaid card type and a denomination, enters a
 * card number and password, and posts them to an order server. onCreate reads the PayInfo extra
 * and builds the whole view tree in code through initUI and its builder helpers, which also store
 * the widgets in the fields. Only after that does it attach listeners, so the builders must run
 * first. Changing the card type rebuilds the denomination choices. Confirm copies the form into
 * mPayInfo and sends it on a new thread, then applies the outcome on the main thread. Each ending
 * reports a result code through PayHandler.finishPay.
 */
package com.calvotro.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.cocos2dx.plugin.PluginWrapper;

public class IAPCslyActivity extends Activity{

	/**
	 * Card-type codes that the confirm handler writes into mPayInfo. The UI never shows these
	 * numbers; it maps the checked type button to one of them.
	 */
	final public static int 移动充值卡 = 0;
	final public static int 联通充值卡 = 1;
	final public static int 电信充值卡 = 2;
	/**
	 * Fixed view IDs for the widgets built in code. The three type_radio values are what
	 * getCheckedRadioButtonId returns for the card-type group, so the handlers compare against
	 * them. They sit far above the denomination IDs, which run from 10 to 500, so the two groups
	 * cannot collide.
	 */
	final public static int flowRadioGroup_value = 0xff0002;
	final public static int editText_cardNumber = 0xff0003;
	final public static int editText_pw = 0xff0004;
	final public static int button_confirm = 0xff0005;
	final public static int button_cancel = 0xff0006;
	final public static int progressFrame = 0xff0007;
	final public static int type_radio0 = 0xff0008;	
	final public static int type_radio1 = 0xff0009;	
	final public static int type_radio2 = 0xff000a;
	final public static int radioGroup_cardType = 0xff0001;
	
	/**
	 * Widget references assigned by the builder methods during initUI. They stay null until
	 * setContentView(initUI()) has run.
	 */
	private RadioGroup m_radioGroup_type;
	private EditText m_editText_cardNumber;
	private EditText m_editText_cardPW;
	private Button m_button_confirm;
	private Button m_button_cancel;
	/**
	 * Denomination group whose children are replaced each time the card type changes.
	 */
	private FlowRadioGroup m_radioGroup_value;
	private FrameLayout m_frame_progress;
	

	/**
	 * Payment data received through the intent extra "payInfo" and filled from the form on
	 * confirm. The background sender serialises it with toURLPostData.
	 */
	private PayInfo mPayInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			// This is null when the activity starts without the extra, so the confirm handler
			// checks for null before setting type and price.
			mPayInfo = getIntent().getParcelableExtra("payInfo");
			
			// initUI must run before any listener is attached, because it is what assigns
			// m_radioGroup_type, the buttons and the progress frame.
			setContentView(initUI());
			
			m_radioGroup_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					updatePanelForTypeChanged(checkedId);
				}
			});
			// Fills the denomination group once for the initial selection. The check() call in
			// getRadioGroup_type happens before this listener exists, so it never triggers
			// updatePanelForTypeChanged.
			updatePanelForTypeChanged(m_radioGroup_type.getCheckedRadioButtonId());
			
			
			m_button_confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						// Shows the clickable overlay first, so further taps on the form are
						// absorbed while the request is in flight.
						m_frame_progress.setVisibility(View.VISIBLE);
						
						if (null != mPayInfo)
						{
							// Maps the checked type button back to a card-type code. If no ID
							// matches, the card type already in mPayInfo is kept.
							if(m_radioGroup_type.getCheckedRadioButtonId() == type_radio0)//移动
								mPayInfo.setCardType(移动充值卡);
							else if(m_radioGroup_type.getCheckedRadioButtonId() == type_radio1)//联通
								mPayInfo.setCardType(联通充值卡);
							else if(m_radioGroup_type.getCheckedRadioButtonId() == type_radio2)//电信
								mPayInfo.setCardType(电信充值卡);
							// Each denomination button uses its face value as its view ID, so the
							// checked ID is the price. For example, picking the 50元 button gives
							// payPrice 50. If nothing is checked, RadioGroup returns -1.
							mPayInfo.setPayPrice(m_radioGroup_value.getCheckedRadioButtonId());
							PayHandler.LogD("mPayInfo.payPrice : " + mPayInfo.getPayPrice());
						}
						
						mPayInfo.setCardSN(m_editText_cardNumber.getText().toString());
						// Only the lengths are logged, not the card number or password themselves.
						PayHandler.LogD("Card Number length : " + m_editText_cardNumber.length());
						mPayInfo.setCardPW(m_editText_cardPW.getText().toString());
						PayHandler.LogD("Password length : " + m_editText_cardPW.length());
						
					}catch (Exception e)
					{
						e.printStackTrace();
					}
					// The network call runs on a new thread started by PayHandler.runOnNewThread,
					// keeping it off the main thread. It starts even if filling mPayInfo above
					// threw, because the catch block only prints the trace.
					PayHandler.runOnNewThread(new Runnable(){
						public void run() {
							// The order endpoint comes from the system property csly.order.url,
							// with the built-in default used when that property is unset.
							final String httpUrl = System.getProperty("csly.order.url", "http://192.168.2.112:9090/game_order/sendShenzhoufu");
							URL url = null;
							// A malformed URL is only logged. In that case url stays null and the
							// whole send block below is skipped.
							try {
								url = new URL(httpUrl);
							} catch (MalformedURLException e) {
								PayHandler.LogE("MalformedURLException", e);
							}
							
							if(null != url)
							{
								try {
									// Configures a POST with a request body, no caching and a
									// connect timeout of 10000 ms.
									HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
									urlConn.setDoOutput(true);
									urlConn.setDoInput(true);
									urlConn.setRequestMethod("POST");
									urlConn.setUseCaches(false);
									urlConn.setInstanceFollowRedirects(true);
									urlConn.setConnectTimeout( 10000 );
									urlConn.connect();
									
									// writeBytes keeps only the low byte of each char of
									// toURLPostData. Closing the stream finishes the body before
									// the status is read.
									DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
									out.writeBytes(mPayInfo.toURLPostData());
									out.flush();
									out.close();
									
									// getResponseCode blocks until the server answers. The status
									// is kept in a final local so the main-thread runnable can
									// read it.
									final int responseCode = urlConn.getResponseCode();
			
									// Hiding the overlay and calling the result callback both
									// happen on the main thread through
									// PluginWrapper.runOnMainThread.
									PluginWrapper.runOnMainThread(new Runnable(){
										public void run() {
											
											// Status 200 reports code 0, 504 or 408 report code 3,
											// and any other status reports code 1. Each branch
											// hides the progress overlay and leaves the activity
											// open.
											if (responseCode == HttpURLConnection.HTTP_OK)
											{
												m_frame_progress.setVisibility(View.GONE);
												PayHandler.LogD("发送购买请求成功");
												PayHandler.getInstance().finishPay(0, "发送购买请求成功");
											}
											else if (responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT || responseCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT)
											{
												m_frame_progress.setVisibility(View.GONE);
												PayHandler.LogD("购买超时");
												PayHandler.getInstance().finishPay(3, "购买超时");
											}
											else
											{
												m_frame_progress.setVisibility(View.GONE);
												PayHandler.LogD("购买失败");
												PayHandler.getInstance().finishPay(1, "购买失败");
											}
										}
									});
								} catch (ConnectException e) {
									// Connection failures and other I/O errors both report code 1.
									// These catch blocks run on the worker thread and do not touch
									// the overlay.
									PayHandler.LogE("连接服务器失败", e);
									PayHandler.getInstance().finishPay(1, "连接服务器失败");
								}catch (IOException e) {
									PayHandler.LogE("购买失败", e);
									PayHandler.getInstance().finishPay(1, "购买失败");
								}
							}
						}
						});
				}
			});
			
			m_button_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel reports code 2 first and then closes the activity.
					PayHandler.getInstance().finishPay(2, "购买取消");
					IAPCslyActivity.this.finish();
				}
			});
		}catch (Exception e)
		{
			// Any failure while building or wiring the screen is only logged, and onCreate returns
			// normally.
			PayHandler.LogE("IAPCslyActivity onCreate error!", e);
		}
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity, and code 2 is then reported, the same code the cancel
		// button sends.
		super.onBackPressed();
		
		PayHandler.getInstance().finishPay(2, "购买取消");
	}
	
	/**
	 * Builds a FrameLayout with the form row underneath and the progress overlay on top. The form
	 * row holds the type group, a 2-pixel divider and the scrollable input area, side by side. The
	 * overlay is added last so it draws above the form. On any exception the method returns null.
	 */
	private FrameLayout initUI()
	{
		FrameLayout layout = null;
		
		try
		{
			layout = new FrameLayout(this);
			layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
			
			LinearLayout contentLayout = new LinearLayout(this);
			contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);

			//充值卡类型选择
			contentLayout.addView(getRadioGroup_type());
			
			//分隔线
			View view_devide = new View(this);
			view_devide.setLayoutParams(new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.WRAP_CONTENT));
			view_devide.setBackgroundColor(0x77777777);
			contentLayout.addView(view_devide);
			
			//面额及输入区域
			contentLayout.addView(getScrollView_InputArea());
			
			//支付过程中进度指示
			m_frame_progress = new FrameLayout(this);
			m_frame_progress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			m_frame_progress.setClickable(true);
		
			// The overlay starts invisible but keeps its space until confirm shows it. Because
			// setClickable is set above, it swallows touches meant for the form beneath once it is
			// visible.
			m_frame_progress.setVisibility(View.INVISIBLE);
			
			ProgressBar progressBar = new ProgressBar(this, null,android.R.attr.progressBarStyleLarge);
			FrameLayout.LayoutParams layout_progressBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
			layout_progressBar.gravity = Gravity.CENTER;
			progressBar.setLayoutParams(layout_progressBar);
			progressBar.setIndeterminate(true);
			progressBar.setVisibility(View.VISIBLE);
			
			m_frame_progress.addView(progressBar);
						
			layout.addView(contentLayout);
			layout.addView(m_frame_progress);
		}catch (Exception e)
		{
			PayHandler.LogE("init UI error", e);
			layout = null;
		}
	
		return layout;
	}
	
	/**
	 * Creates the card-type group with three buttons in fixed order and stores it in
	 * m_radioGroup_type.
	 */
	private RadioGroup getRadioGroup_type()
	{
		m_radioGroup_type = new RadioGroup(this);
		m_radioGroup_type.setId(radioGroup_cardType);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(10, 10, 10, 10);
		m_radioGroup_type.setLayoutParams(lp);
		
		RadioButton type_radio0 = new RadioButton(this);
		type_radio0.setId(IAPCslyActivity.type_radio0);
		type_radio0.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		type_radio0.setText("移动充值卡");
		type_radio0.setTextSize(18);
		
		RadioButton type_radio1 = new RadioButton(this);
		type_radio1.setId(IAPCslyActivity.type_radio1);
		type_radio1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		type_radio1.setText("联通充值卡");
		type_radio1.setTextSize(18);
		
		RadioButton type_radio2 = new RadioButton(this);
		type_radio2.setId(IAPCslyActivity.type_radio2);
		type_radio2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		type_radio2.setText("电信充值卡");
		type_radio2.setTextSize(18);
		
		
		m_radioGroup_type.addView(type_radio0, 0);
		m_radioGroup_type.addView(type_radio1, 1);
		m_radioGroup_type.addView(type_radio2, 2);
		
		// Checking the first child makes type_radio0 the starting selection, so a card type is
		// always chosen.
		m_radioGroup_type.check(m_radioGroup_type.getChildAt(0).getId());
		
		return m_radioGroup_type;
	}
	
	/**
	 * Builds the right-hand column: a note, the denomination group, the card-number row, the
	 * password row and the buttons, all inside a ScrollView. The denomination group is empty here
	 * until updatePanelForTypeChanged fills it.
	 */
	private ScrollView getScrollView_InputArea()
	{
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams lp_scrollView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		lp_scrollView.setMargins(10, 10, 10, 10);
		scrollView.setLayoutParams(lp_scrollView);
		
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		
		
		TextView textView_tips = new TextView(this);
		LinearLayout.LayoutParams lp_tips = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_tips.setMargins(10, 10, 10, 10);
		textView_tips.setLayoutParams(lp_tips);
		textView_tips.setText("请从以下选项中选择面额。（注：请确认选择的面额与充值卡实际面额一致，否则可能导致充值失败或余额丢失 ，损失自负）");
		m_radioGroup_value = new FlowRadioGroup(this);
		m_radioGroup_value.setId(flowRadioGroup_value);
		m_radioGroup_value.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		layout.addView(textView_tips);
		layout.addView(m_radioGroup_value);
		layout.addView(getLinearLayout_CardNum());
		layout.addView(getLinearLayout_CardPW());
		layout.addView(getLinearLayout_Button());
		
		scrollView.addView(layout);
		
		return scrollView;
	}
	
	/**
	 * Builds the label and field for the card number. A weight of 1 makes the field take the rest
	 * of the row, and the field is stored in m_editText_cardNumber for the confirm handler.
	 */
	private LinearLayout getLinearLayout_CardNum()
	{
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout.setMargins(20, 10, 20, 10);
		layout.setLayoutParams(lp_layout);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setText("卡号:");
		textView.setTextSize(18);
		
		EditText editText = new EditText(this);
		editText.setId(editText_cardNumber);
		LinearLayout.LayoutParams lp_editText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_editText.setMargins(20, 0, 0, 0);
		lp_editText.weight = 1;
		editText.setLayoutParams(lp_editText);
		editText.setEms(10);
		// TYPE_CLASS_NUMBER brings up a numeric keyboard for digits.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTextSize(18);
		
		layout.addView(textView);
		layout.addView(editText);
		m_editText_cardNumber = editText;
		return layout;
	}
	
	/**
	 * Uses the same row layout as the card-number row but with no top margin. The password field
	 * also takes numeric input and is stored in m_editText_cardPW.
	 */
	private LinearLayout getLinearLayout_CardPW()
	{
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout.setMargins(20, 0, 20, 10);
		layout.setLayoutParams(lp_layout);
		
		TextView textView = new TextView(this);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setText("密码:");
		textView.setTextSize(18);
		
		EditText editText = new EditText(this);
		editText.setId(editText_pw);
		LinearLayout.LayoutParams lp_editText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_editText.setMargins(20, 0, 0, 0);
		lp_editText.weight = 1;
		editText.setLayoutParams(lp_editText);
		editText.setEms(10);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setTextSize(18);
		
		layout.addView(textView);
		layout.addView(editText);
		m_editText_cardPW = editText;
		return layout;
	}
	
	/**
	 * Builds the centred confirm and cancel buttons, 100 pixels apart, and stores them so onCreate
	 * can attach their click handlers.
	 */
	private LinearLayout getLinearLayout_Button()
	{
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams lp_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_layout.setMargins(0, 20, 0, 0);
		lp_layout.gravity = Gravity.CENTER;
		layout.setLayoutParams(lp_layout);
		
		Button confirmButton = new Button(this);
		confirmButton.setId(button_confirm);
		LinearLayout.LayoutParams lp_confirmButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_confirmButton.setMargins(0, 0, 0, 0);
		confirmButton.setLayoutParams(lp_confirmButton);
		confirmButton.setText("确认");
		confirmButton.setTextSize(18);
		
		Button cancelButton = new Button(this);
		cancelButton.setId(button_cancel);
		LinearLayout.LayoutParams lp_cancelButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_cancelButton.setMargins(100, 0, 0, 0);
		cancelButton.setLayoutParams(lp_cancelButton);
		cancelButton.setText("返回");
		cancelButton.setTextSize(18);
		
		layout.addView(confirmButton);
		layout.addView(cancelButton);
		
		m_button_confirm = confirmButton;
		m_button_cancel = cancelButton;
		
		return layout;
	}
	
	/**
	 * Rebuilds the denomination choices for the given type button ID, with each button's ID set to
	 * its face value. type_radio0 lists 10 to 500 without 200. type_radio1 lists 20 to 500.
	 * type_radio2 lists 10 to 500 including 200. Any other ID leaves the group empty with nothing
	 * checked.
	 */
	private void updatePanelForTypeChanged(int checkedId)
	{
		try
		{
			// Clearing the check first resets the group's checked ID, so no ID left over from the
			// previous card type survives the rebuild.
			m_radioGroup_value.clearCheck();
			m_radioGroup_value.removeAllViews();
		
			if (checkedId == type_radio0)
			{
				RadioButton button0 = new RadioButton(this);
				button0.setId(10);
				button0.setText("10元");
				RadioButton button1 = new RadioButton(this);
				button1.setId(20);
				button1.setText("20元");
				RadioButton button2 = new RadioButton(this);
				button2.setId(30);
				button2.setText("30元");
				RadioButton button3 = new RadioButton(this);
				button3.setId(50);
				button3.setText("50元");
				RadioButton button4 = new RadioButton(this);
				button4.setId(100);
				button4.setText("100元");
				RadioButton button5 = new RadioButton(this);
				button5.setId(300);
				button5.setText("300元");
				RadioButton button6 = new RadioButton(this);
				button6.setId(500);
				button6.setText("500元");
				
				m_radioGroup_value.addView(button0);
				m_radioGroup_value.addView(button1);
				m_radioGroup_value.addView(button2);
				m_radioGroup_value.addView(button3);
				m_radioGroup_value.addView(button4);
				m_radioGroup_value.addView(button5);
				m_radioGroup_value.addView(button6);
				
				// A default denomination is checked, so a confirm without touching this group
				// still sends a price.
				m_radioGroup_value.check(button0.getId());
			}
			else if(checkedId == type_radio1)
			{
				RadioButton button1 = new RadioButton(this);
				button1.setId(20);
				button1.setText("20元");
				RadioButton button2 = new RadioButton(this);
				button2.setId(30);
				button2.setText("30元");
				RadioButton button3 = new RadioButton(this);
				button3.setId(50);
				button3.setText("50元");
				RadioButton button4 = new RadioButton(this);
				button4.setId(100);
				button4.setText("100元");
				RadioButton button5 = new RadioButton(this);
				button5.setId(300);
				button5.setText("300元");
				RadioButton button6 = new RadioButton(this);
				button6.setId(500);
				button6.setText("500元");
				
				m_radioGroup_value.addView(button1);
				m_radioGroup_value.addView(button2);
				m_radioGroup_value.addView(button3);
				m_radioGroup_value.addView(button4);
				m_radioGroup_value.addView(button5);
				m_radioGroup_value.addView(button6);
				
				// 20 is the lowest value offered for this type, so it becomes the default.
				m_radioGroup_value.check(button1.getId());
			}
			else if(checkedId == type_radio2)
			{
				RadioButton button0 = new RadioButton(this);
				button0.setId(10);
				button0.setText("10元");
				RadioButton button1 = new RadioButton(this);
				button1.setId(20);
				button1.setText("20元");
				RadioButton button2 = new RadioButton(this);
				button2.setId(30);
				button2.setText("30元");
				RadioButton button3 = new RadioButton(this);
				button3.setId(50);
				button3.setText("50元");
				RadioButton button4 = new RadioButton(this);
				button4.setId(100);
				button4.setText("100元");
				RadioButton button5 = new RadioButton(this);
				button5.setId(200);
				button5.setText("200元");
				RadioButton button6 = new RadioButton(this);
				button6.setId(300);
				button6.setText("300元");
				RadioButton button7 = new RadioButton(this);
				button7.setId(500);
				button7.setText("500元");
				
				m_radioGroup_value.addView(button0);
				m_radioGroup_value.addView(button1);
				m_radioGroup_value.addView(button2);
				m_radioGroup_value.addView(button3);
				m_radioGroup_value.addView(button4);
				m_radioGroup_value.addView(button5);
				m_radioGroup_value.addView(button6);
				m_radioGroup_value.addView(button7);
				
				m_radioGroup_value.check(button0.getId());
			}
		}
		catch (Exception e)
		{
			PayHandler.LogE("updatePanelForTypeChanged error", e);
		}
	}
}
