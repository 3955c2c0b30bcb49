/*
 * Finishes a WeChat login by tying a phone number to it; the error code that the caller puts in
 * the intent extras, along with the WeChat token fields, chooses the mode. With
 * LoginActivity.USER_NOT_BIND_PHONE_NUMBER the bind button calls bindMoblie; with
 * LoginActivity.GET_USER_INFO_ERROR the password and inviter rows appear and the button calls
 * oauthRegister. The code button first asks egisterCode for an SMS code, and the reply starts a
 * countdown that locks that button. UserNetWork reports every reply to response(), which sets
 * RESULT_OK and closes the page once a bind or register succeeds.
 */
package com.pelriria.dyxp.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelriria.base.BaseActivity;
import com.pelriria.comm.CommToast;
import com.pelriria.comm.LoadingDialog;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.net.URLConstant;
import com.pelriria.net.UserNetWork;
import com.pelriria.utils.Loger;
import com.pelriria.utils.ScreenSwitch;
import com.pelriria.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定电话号码
 */
public class BindPhoneNumberActivity extends BaseActivity {

	private BindPhoneNumberActivity context;
	private LinearLayout ll_invite_spokes_number;
	/**
	 * 输入电话号码的编辑框
	 */
	private EditText edit_input_number;
	/**
	 * 邀请代言人的手机号编辑框
	 */
	private EditText edit_input_invite_spokes_number;
	/**
	 * 输入验证码的编辑框
	 */
	private EditText edit_input_verification_code;
	/**
	 * 关闭当前页的图片
	 */
	private ImageView cancel;
	/**
	 * 获取验证码的按钮
	 */
	private Button get_verification_code_btn;
	/**
	 * 绑定电话号码的按钮
	 */
	private Button bind_phonenumber_btn;
	/**
	 * 接收错误码的容器
	 */
	private String errorCode = "";

	/**
	 * 三方登录返回到本页面回传过来的数据与错误码
	 */
	private Bundle wechatExtras;

	/**
	 * 当前页的请求网络类
	 */
	private UserNetWork userNetWork;

	private LoadingDialog dialog;
	/**
	 * 三方登录返回的数据
	 */
	private String openid, access_token, expires_in, unionid, refresh_token,
			scope;

	/**
	 * 输入密码的布局体
	 */
	private LinearLayout ll_pwd;
	/**
	 * 输入密码的编辑框
	 */
	private EditText edit_input_pwd;

	/**
	 * 用来记录当前页是否显示密码的标识
	 */
	private boolean isShowPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone_number);
		// Registers this activity as the callback, so every request made through userNetWork
		// answers in response().
		userNetWork = new UserNetWork(context, this);
		wechatExtras = super.getIntent().getExtras();
		if (wechatExtras != null) {
			access_token = wechatExtras.getString(BindWeChatActivity.ACCESS_TOKEN);
			scope = wechatExtras.getString(BindWeChatActivity.SCOPE);
			expires_in = wechatExtras.getString(BindWeChatActivity.EXPIRES_IN);
			openid = wechatExtras.getString(BindWeChatActivity.OPEN_ID);
			unionid = wechatExtras.getString(BindWeChatActivity.UNION_ID);
			refresh_token = wechatExtras
					.getString(BindWeChatActivity.REFRESH_TOKEN);
			// Decides the mode used by initView and onClick; errorCode stays at its empty default
			// when the intent carries no extras.
			errorCode = wechatExtras.getString(BindWeChatActivity.ERROR_CODE);
		}
		initView();

	}

	/**
	 * 
	 * 初始化控件
	 */
	private void initView() {

		ll_pwd = (LinearLayout) super.findViewById(R.id.ll_pwd);
		ll_invite_spokes_number = (LinearLayout) super
				.findViewById(R.id.ll_invite_spokes_number);
		edit_input_pwd = (EditText) super.findViewById(R.id.edit_input_pwd);

		// Only the register mode needs a password, and isShowPwd makes checkInputIsNull require
		// and validate one.
		if (errorCode.equals(LoginActivity.GET_USER_INFO_ERROR)) {
			isShowPwd = true;
			ll_pwd.setVisibility(View.VISIBLE);
			ll_invite_spokes_number.setVisibility(View.VISIBLE);
		}

		cancel = (ImageView) super.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		bind_phonenumber_btn = (Button) super
				.findViewById(R.id.bind_phonenumber_btn);
		bind_phonenumber_btn.setOnClickListener(this);
		edit_input_number = (EditText) super.findViewById(R.id.edit_input_number);
		edit_input_verification_code = (EditText) super
				.findViewById(R.id.edit_input_verification_code);
		edit_input_invite_spokes_number = (EditText) super
				.findViewById(R.id.edit_input_invite_spokes_number);
		get_verification_code_btn = (Button) super
				.findViewById(R.id.get_verification_code_btn);
		get_verification_code_btn.setOnClickListener(this);
	}

	/**
	 * 发送验证码后显示的时间
	 */
	private int send_verification_code_total_time = 0;
	/**
	 * Kept so that onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer countDownTimer;

	@Override
	public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
		// Failed requests are ignored here. Success replies carry message and error, and error "0"
		// means the server accepted the request.
		if (isSuccess) {
			String jsonStr = rt.responseData.toString();
			String msg;
			String error;
			JSONObject object;
			try {
				object = new JSONObject(jsonStr);
				msg = object.getString("message");
				error = object.getString("error");
				if (rc.url.equals(URLConstant.EGISTER_CODE)) {
					if (error.equals("0")) {
						String time = object.getJSONObject("data").getString(
								"expire");
						// expire is in seconds: for example, "60" gives a 60000 ms timer that
						// ticks each second and shows the whole seconds left before the resend
						// text, then re-enables the button with its original label.
						send_verification_code_total_time = Integer.parseInt(time) * 1000;
						CommToast.showToast(context, msg);
						get_verification_code_btn.setEnabled(false);
						countDownTimer = new CountDownTimer(send_verification_code_total_time,
								1000) {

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
					} else {
						CommToast.showToast(context, msg);
					}
				}

			} catch (JSONException e) {
				Loger.e("RegisterActivity", e.getMessage());
				// On unparsable JSON the page shows a generic parse-error text, with the raw reply
				// appended in debug mode, and returns before the bind check below reads error.
				msg = "数据解析错误";
				if (DYXPApplication.getInstance().getIsDebuger()) {
					msg = msg + ":" + jsonStr;
				}
				CommToast.showToast(context, msg);
				return;
			}
			if (rc.url.equals(URLConstant.BIND_MOBLIE)
					|| rc.url.equals(URLConstant.OAUTH_REGISTER)) {
				// Only a success closes the page and hands RESULT_OK back; the server message is
				// toasted in both cases.
				if (error.equals("0")) {
					this.setResult(RESULT_OK);
					super.finish();
				}
				CommToast.showToast(context, msg);
			}
		}
	}

	/**
	 * 检查输入框是否输入了数据
	 * 
	 * @return true：没有输入数据；false：有数据输入
	 */
	private boolean checkInputIsNull() {
		if (edit_input_number.getText().toString().isEmpty()) {
			CommToast.showToast(context,
					getString(R.string.phone_number_not_null));
			return true;
		} else if (edit_input_verification_code.getText().toString().isEmpty()) {
			CommToast.showToast(context,
					getString(R.string.verification_code_can_not_be_empty));
			return true;
		} else if (edit_input_pwd.getText().toString().isEmpty() && isShowPwd) {
			CommToast.showToast(context,
					getString(R.string.password_can_not_be_empty));
			return true;
		} else if (edit_input_number.getText().toString().length() < 11) {
			CommToast.showToast(context, R.string.input_length_error);
			return true;
		} else if (!Tools.isMobileNO(edit_input_number.getText().toString())) {
			CommToast.showToast(context,
					getString(R.string.please_enter_the_correct_account_number));
			return true;
		} else if (edit_input_verification_code.getText().toString().length() < 6) {
			CommToast.showToast(context, getString(R.string.check_not_pass));
			return true;
		} else if (!Tools.checkPwd(edit_input_pwd.getText().toString())
				&& isShowPwd) {
			CommToast.showToast(context,
					getString(R.string.register_input_pwd_hint));
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			ScreenSwitch.finish(context);
			break;
		case R.id.get_verification_code_btn:
			checkGetVerificationCodeState();
			break;

		case R.id.bind_phonenumber_btn:
			if (!checkInputIsNull()) {
				// Bind mode sends the WeChat tokens, the number and the code, with null in the
				// argument between the number and the code.
				if (errorCode.equals(LoginActivity.USER_NOT_BIND_PHONE_NUMBER)) {
					userNetWork.bindMoblie(access_token, openid, unionid,
							expires_in, refresh_token, scope,
							edit_input_number.getText().toString(), null,
							edit_input_verification_code.getText().toString(),
							BindWeChatActivity.WECHAT_TYPE);
				} else if (errorCode.equals(LoginActivity.GET_USER_INFO_ERROR)) {
					// In register mode checkInputIsNull has already applied these two password
					// checks, because isShowPwd is true. The inviter number is sent as typed, even
					// when empty.
					if (edit_input_pwd.getText().toString().isEmpty()) {
						CommToast.showToast(context,
								getString(R.string.password_can_not_be_empty));
					} else if (!Tools.checkPwd(edit_input_pwd.getText()
							.toString())) {
						CommToast.showToast(context,
								getString(R.string.register_input_pwd_hint));
					} else {
						userNetWork.oauthRegister(access_token, openid,
								unionid, expires_in, refresh_token, scope,
								edit_input_number.getText().toString(),
								edit_input_verification_code.getText()
										.toString(), edit_input_pwd.getText()
										.toString(), BindWeChatActivity.WECHAT_TYPE,
								edit_input_invite_spokes_number.getText()
										.toString());
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 检查获取验证码输入框是否符合规范，如果符合就发起请求
	 */
	private void checkGetVerificationCodeState() {
		int length = edit_input_number.getText().length();
		if (Tools.isMobileNO(edit_input_number.getText().toString())) {
			userNetWork
					.egisterCode(edit_input_number.getText().toString());
		} else if (length == 0) {
			CommToast.showToast(context, R.string.account_can_not_be_empty);
		} else if (length > 0 && length < 11) {
			CommToast.showToast(context,
					getString(R.string.can_not_get_because_input_error));
		} else {
			CommToast.showToast(context,
					getString(R.string.please_enter_the_correct_phone_number));
		}
	}

	@Override
	protected void onDestroy() {
		// Detaching the listener keeps replies that arrive after the page closes from reaching it.
		// Cancelling the timer stops ticks from updating a button that no longer exists.
		userNetWork.setCallBackResponseListener(null);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
