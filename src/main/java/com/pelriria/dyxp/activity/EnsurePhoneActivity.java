/*
 * First step of resetting a password: the user proves ownership of a phone number with an SMS
 * code. The code button calls mobilePasswordCode and starts a countdown from the reply's expire
 * seconds; submit calls mobilePasswordCodeCheck and, on success, opens SetNewPwdActivity with the
 * number and code. A receiver registered in onCreate and removed in onDestroy closes this page
 * when the "com.dyw.pwd_success" broadcast arrives, so the page stays in the back stack until the
 * new password is set.
 */
package com.pelriria.dyxp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelriria.base.BaseActivity;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.net.URLConstant;
import com.pelriria.net.UserNetWork;
import com.pelriria.utils.ScreenSwitch;
import com.pelriria.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认电话
 */
public class EnsurePhoneActivity extends BaseActivity {

	private EnsurePhoneActivity mContext;

	private EditText edit_input_number;

	private RelativeLayout fl_back;
	private Button get_verification_code_btn;
	private EditText edit_input_verification_code;
	private Button submit_btn;
	private UserNetWork userNetWork;

	/**
	 * Bundle keys under which submit passes the code and the number to SetNewPwdActivity.
	 */
	public static final String MOBILE_VERIFICATION_CODE = "mobile_verification_code";
	public static final String MOBILE_NUMBER = "mobile_number";
	private MyBroadCastReceiver myBroadCastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ensure_phone);
		userNetWork = new UserNetWork(mContext, this);
		myBroadCastReceiver = new MyBroadCastReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with exactly this action close the page.
		filter.addAction("com.dyw.pwd_success");
		registerReceiver(myBroadCastReceiver, filter);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		fl_back = (RelativeLayout) findViewById(R.id.fl_back);
		fl_back.setOnClickListener(this);
		edit_input_number = (EditText) findViewById(R.id.edit_input_number);
		edit_input_verification_code = (EditText) findViewById(R.id.edit_input_verification_code);
		submit_btn = (Button) findViewById(R.id.submit_btn);
		submit_btn.setOnClickListener(this);
		get_verification_code_btn = (Button) findViewById(R.id.get_verification_code_btn);
		get_verification_code_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_verification_code_btn:
			checkGetVerificationCodeState();
			break;
		case R.id.fl_back:
			ScreenSwitch.finish(mContext);
			break;
		case R.id.submit_btn:
			if (!checkInputIsNull()) {
				userNetWork.mobilePasswordCodeCheck(edit_input_number.getText()
						.toString(), edit_input_verification_code.getText()
						.toString());
			}
			break;
		}
		// Runs for every click, after the cases above.
		super.onClick(v);
	}

	private int send_verification_code_total_time = 0;
	private CountDownTimer countDownTimer;

	@Override
	public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
		// Every reply is parsed here, whatever the success flag. msg and error start empty, so a
		// reply that is not valid JSON leaves both empty.
		super.response(isSuccess, rc, rt);
		String jsonStr = rt.responseData.toString();
		String msg = "";
		String error = "";
		JSONObject object;
		try {
			object = new JSONObject(jsonStr);
			msg = object.getString("message");
			error = object.getString("error");
			if (error.equals("0")) {
				if (rc.url.equals(URLConstant.MOBILE_PASSWORD_CODE)) {
					String time = object.getJSONObject("data").getString(
							"expire");
					// Same countdown as the bind page: expire "60" becomes 60000 ms, ticking each
					// second until the button is re-enabled.
					send_verification_code_total_time = Integer.parseInt(time) * 1000;
					get_verification_code_btn.setEnabled(false);
					countDownTimer = new CountDownTimer(send_verification_code_total_time, 1000) {

						@Override
						public void onTick(long millisUntilFinished) {
							get_verification_code_btn
									.setText((millisUntilFinished / 1000)
											+ getString(R.string.after_second_to_resend));

						}

						@Override
						public void onFinish() {
							get_verification_code_btn.setEnabled(true);
							get_verification_code_btn
									.setText(getString(R.string.get_verification_code));

						}

					}.start();
				}
			}
		} catch (JSONException e) {
		}

		// The server message is toasted for every reply, whichever request it answers.
		CommToast.showToast(mContext, msg);
		if (error.equals("0")) {
			// A passed code check opens the next step without closing this page; the broadcast
			// receiver closes it later.
			if (rc.url.equals(URLConstant.MOBILE_PASSWORD_CODE_CHECK)) {
				Bundle bundle = new Bundle();
				bundle.putString(MOBILE_VERIFICATION_CODE,
						edit_input_verification_code.getText().toString());
				bundle.putString(MOBILE_NUMBER, edit_input_number.getText()
						.toString());
				ScreenSwitch.switchActivity(mContext, SetNewPwdActivity.class,
						bundle);
			}
		}
	}

	/**
	 * 检查获取验证码输入框是否符合规范，如果符合就发起请求
	 */
	private void checkGetVerificationCodeState() {
		// Tested in order: a valid mobile number sends the request, then 1 to 10 characters gives
		// the input-error text, 0 gives the empty-account text, and anything else, such as 12
		// digits, gives the correct-number text.
		int length = edit_input_number.getText().length();
		if (Tools.isMobileNO(edit_input_number.getText().toString())) {
			userNetWork
					.mobilePasswordCode(edit_input_number.getText().toString());
		} else if (length > 0 && length < 11) {
			CommToast.showToast(mContext,
					getString(R.string.can_not_get_because_input_error));
		} else if (length == 0) {
			CommToast.showToast(mContext,
					getString(R.string.account_can_not_be_empty));
		} else {
			CommToast.showToast(mContext,
					getString(R.string.please_enter_the_correct_phone_number));
		}
	}

	/**
	 * 检查当前输入框是否有数据
	 * 
	 * @return true：为空;false:有数据
	 */
	private boolean checkInputIsNull() {
		if (edit_input_number.getText().toString().isEmpty()) {
			CommToast.showToast(mContext,
					getString(R.string.account_can_not_be_empty));
			return true;
		} else if (edit_input_verification_code.getText().toString().isEmpty()) {
			CommToast.showToast(mContext,
					getString(R.string.verification_code_can_not_be_empty));
			return true;
		} else if (!Tools.isMobileNO(edit_input_number.getText().toString())) {
			CommToast.showToast(mContext,
					getString(R.string.please_enter_the_correct_account_number));
			return true;
		} else if (edit_input_verification_code.getText().toString().length() < 6) {
			CommToast.showToast(mContext,
					getString(R.string.check_not_pass));
			return true;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Clears the listener and cancels the timer so that late replies and ticks no longer touch
		// this page. Then it unregisters the receiver and nulls it, so the receiver is removed
		// only once.
		super.onDestroy();
		userNetWork.setCallBackResponseListener(null);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (myBroadCastReceiver != null) {
			unregisterReceiver(myBroadCastReceiver);
			myBroadCastReceiver = null;
		}
	}

	/**
	 * An inner class, so onReceive can finish the outer activity through mContext.
	 */
	class MyBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 重新设置密码成功后关闭当前页
			ScreenSwitch.finish(mContext);
		}

	}

}
