/*
 * Runs phone-number registration, which must be paired with an OAuth login. Tapping register
 * validates the number, code and password and asks the server to check the code. A passed check
 * opens BindWeChatActivity for a result. When that screen returns, its OAuth extras are read, the
 * code is checked again, and a passed check now sends an OAuth registration request. Every server
 * reply arrives in response(), which branches on the request URL and the error field. The shared
 * field whichJump decides which step follows a passed code check.
 */
package com.pelriria.dyxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelriria.base.BaseActivity;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.net.H5URLConstant;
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
* @Description: 注册页面
*/
public class RegisterActivity extends BaseActivity {
	/**
	 * OAUTH_REGISTER error code meaning the account is already complete; response() then compares
	 * the mobile number returned by the server with the one entered, and logs in only if they
	 * match.
	 */
	public static final String USER_ALREADY_FINISH_REGISTER="6010403";//用户已完成注册  已有账号
	/**
	 * OAUTH_REGISTER error code meaning only the OAuth record exists; response() follows up with
	 * bindMoblie, sending the same OAuth fields and inputs.
	 */
	public static final String USER_ALREADY_OAUTH_REGISTER="6010404";//仅仅生成了oauth 需要绑定手机号
	/**
	 * Milliseconds per second: this converts the server's expire value in seconds to the timer
	 * length, and it is also the timer's tick interval.
	 */
	public static final int ONE_SECOND_TIME=1000;
	/**
	 * Request code used when starting BindWeChatActivity; onActivityResult tests only the result
	 * code, not this value.
	 */
	public  static final int GET_WECHAT_CODE=1;
	private RelativeLayout fl_back;
	private RegisterActivity context;
	/**
	 * 是阅读并同意用户协议
	 */
	private boolean register_protocols_checked=true;
	private Button get_verification_code_btn;
	private Button register_btn;
	/**
	 * 跳入绑定微信的Activity
	 */
	private int jumpToWechat=1;
	private int jumpToRegister=2;
	/**
	 * Reset to jumpToWechat on every register tap and set to jumpToRegister after the bind screen
	 * returns, so a successful REGISTER_CODE_CHECK reply either opens the bind screen or submits
	 * the registration.
	 */
	private int whichJump=jumpToWechat;
	private TextView user_agreement;
	private String userNumber;
	private String userPwd;
	private String userVerificationCode;
	private RelativeLayout checkbox_rl;
	private CheckBox checkbox;
	private EditText edit_input_invite_spokes_number;

	private EditText edit_input_verification_code;
	private EditText edit_input_number;
	private EditText edit_input_pwd;
	private UserNetWork userNetWork;
	/**
	 *验证码倒计时的总时长(毫秒)
	 */
	private int send_verification_code_total_time=0;
	/**
	 * Kept so onDestroy can cancel it; a new timer replaces it after each successful code request.
	 */
	private CountDownTimer countDownTimer;
	//用于oauth
	private String access_token;
	private String scope;
	private String openid;
	private String unionid;
	private String expires_in;
	private String refresh_token;
	/**
	 * Intent returned by the bind screen; checkRegisterState reads the OAuth extras from it.
	 */
	private Intent weChatOauthData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context=this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// This activity is the callback, so every reply comes back through response(); onDestroy
		// clears the listener again.
		userNetWork=new UserNetWork(context,this);
		initView();
	}
	private void initView() {
		fl_back=(RelativeLayout)findViewById(R.id.fl_back);
		fl_back.setOnClickListener(this);
		user_agreement=(TextView)findViewById(R.id.user_agreement);
		user_agreement.setOnClickListener(this);
		edit_input_number=(EditText)findViewById(R.id.edit_input_number);
		edit_input_verification_code=(EditText)findViewById(R.id.edit_input_verification_code);
		edit_input_pwd=(EditText)findViewById(R.id.edit_input_pwd);
		edit_input_invite_spokes_number=(EditText)findViewById(R.id.edit_input_invite_spokes_number);
		register_btn=(Button)findViewById(R.id.register_btn);
		register_btn.setOnClickListener(this);
		get_verification_code_btn=(Button)findViewById(R.id.get_verification_code_btn);
		get_verification_code_btn.setOnClickListener(this);
		//同意协议的RelativeLayout
		checkbox_rl=(RelativeLayout)findViewById(R.id.checkbox_rl);
		checkbox_rl.setOnClickListener(this);
		checkbox=(CheckBox)findViewById(R.id.checkbox);
		// A direct tap on the box and the layout tap that calls toggle() both end here, keeping
		// the agreement flag and the drawn icon in step.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
				register_protocols_checked=isCheck;
				checkbox.setBackgroundResource(isCheck?R.mipmap.is_check:R.mipmap.rectangle_icon);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_back:
				ScreenSwitch.finish(context);
				break;
			//注册点击 跳转微信授权绑定手机号或者已有账号
			case R.id.register_btn:
				// Only valid input reaches the server; whichJump is reset so that a passed check
				// opens the bind screen, even after an earlier round trip.
				if(!checkInputIsNull()){
					whichJump=jumpToWechat;
					userNetWork.registerCodeCheck(userNumber,
							userVerificationCode);



				}
				break;
			case R.id.checkbox_rl:
				checkbox.toggle();
				break;
			case R.id.get_verification_code_btn:
				checkGetVerificationCodeState();
				break;
			//跳入用户协议界面
			case R.id.user_agreement:
				Bundle data = new Bundle();
				data.putString(WebActivity.THEME,WebActivity.THEME_YELLOW);
				data.putString(WebActivity.URL, H5URLConstant.H5_USER_AGREEMENT);
				data.putString(WebActivity.POST_DATA, "");
				data.putString(WebActivity.TITLE_TEXT, getString(R.string.register_input_protocols_str_two));
				ScreenSwitch.switchActivity(context, WebActivity.class, data);
				break;
		default:
			break;
		}
		super.onClick(v);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled bind screen, leaves the state untouched;
		// requestCode is not checked.
		if(resultCode==BindWeChatActivity.RESULT_CODE){//微信授权回调

			weChatOauthData=data;
			whichJump=jumpToRegister;
			checkRegisterState();
		}
	}
	  /**
	 *请求验证码前的校验:未输或小于11位数不可申请验证码,手机号格式不对时提示输入正确的手机号
	 */
	private void checkGetVerificationCodeState(){
		// Example: 10 typed digits give the input-error toast without a request, while 11 or more
		// digits go on to Tools.isMobileNO.
		int length=edit_input_number.getText().length();
		if(length==0){
			CommToast.showToast(context, getString(R.string.account_can_not_be_empty));
		}else if(length>0&&length<11){
			CommToast.showToast(context, getString(R.string.can_not_get_because_input_error));
		}else if(Tools.isMobileNO(edit_input_number.getText().toString())){
			// On error "0", response() disables this button and starts the resend countdown.
			userNetWork.egisterCode(edit_input_number.getText().toString());
		}else{
			CommToast.showToast(context, getString(R.string.please_enter_the_correct_phone_number));
		}
	}
	/**
	 * 读取微信授权数据,初始化注册参数,输入有效时再次校验验证码
	 */
	private void checkRegisterState(){
		// Keys that are absent yield null fields, and these nulls are later sent in the requests
		// and returned by autoLogin.
		access_token=weChatOauthData.getStringExtra("access_token");
		scope=weChatOauthData.getStringExtra("scope");
		expires_in=weChatOauthData.getStringExtra("expires_in");
		openid=weChatOauthData.getStringExtra("openid");
		unionid=weChatOauthData.getStringExtra("unionid");
		refresh_token=weChatOauthData.getStringExtra("refresh_token");
		edit_input_verification_code.setText(edit_input_verification_code.getText().toString());
		// Input is validated again because the fields may have changed while the bind screen was
		// open; with whichJump now jumpToRegister, a passed check goes straight to oauthRegister.
		if(!checkInputIsNull()){
			userNetWork.registerCodeCheck(userNumber,userVerificationCode);
		}

	}

	/**
	 * 检查用户输入是否有效,无效时提示并返回true
	 */
	private boolean checkInputIsNull(){
		// Besides validating, this refreshes userNumber, userPwd and userVerificationCode, which
		// later requests and the mobile comparison read. Checks run in order and only the first
		// failure is shown.
		userNumber=edit_input_number.getText().toString();
		userPwd=edit_input_pwd.getText().toString();
		userVerificationCode=edit_input_verification_code.getText().toString();
		if(userNumber.isEmpty()){
			CommToast.showToast(context, getString(R.string.account_can_not_be_empty));
			return true;
		}else if(userVerificationCode.isEmpty()){
			CommToast.showToast(context, getString(R.string.verification_code_can_not_be_empty));
			return true;
		}
		else if(userPwd.isEmpty()){
			CommToast.showToast(context, getString(R.string.password_can_not_be_empty));
			return true;
		}
		else if(userNumber.trim().length()<11){
			CommToast.showToast(context, R.string.input_length_error);
			return true;
		}else if(!Tools.isMobileNO(userNumber)){
			CommToast.showToast(context, getString(R.string.please_enter_the_correct_account_number));
			return true;
		}else if(edit_input_verification_code.getText().toString().length()<6){
			CommToast.showToast(context, getString(R.string.check_not_pass));
			return true;
		}else if(!register_protocols_checked){
			CommToast.showToast(context, getString(R.string.please_consent_registration_agreement));
			return true;
		}else if(!Tools.checkPwd(userPwd)){
			CommToast.showToast(context, getString(R.string.register_input_pwd_hint));
			return true;
		}
		return false;
	}
	@Override
	public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
		// Failed requests are dropped silently. One callback serves four endpoints, told apart
		// only by rc.url.
		if(isSuccess){
			String jsonStr=rt.responseData.toString();
			try {
				JSONObject object=new JSONObject(jsonStr);
				// getString throws if "error" or "message" is missing; the catch below handles
				// this for every endpoint.
				String errorCode=object.getString("error");
				String msg=object.getString("message");
					if(rc.url.equals(URLConstant.EGISTER_CODE)){
						if(errorCode.equals("0")){//请求验证码逻辑
							// Example: an expire of "60" gives a 60000 ms timer that ticks once a
							// second, and each tick shows the whole seconds left on the button.
							send_verification_code_total_time=Integer.parseInt(object.getJSONObject("data").getString("expire"))*ONE_SECOND_TIME;
							CommToast.showToast(context, msg);
							// The button stays disabled until the timer's onFinish enables it and
							// restores the label.
							get_verification_code_btn.setEnabled(false);
							countDownTimer=new CountDownTimer(send_verification_code_total_time,ONE_SECOND_TIME) {
								@Override
								public void onTick(long l) {
									get_verification_code_btn.setText(l/ONE_SECOND_TIME+getString(R.string.after_second_to_resend));
								}
								@Override
								public void onFinish() {
									get_verification_code_btn.setEnabled(true);
									get_verification_code_btn.setText(getString(R.string.get_verification_code));
								}
							}.start();
						}else{
							CommToast.showToast(context, msg);
						}
				}
				if(rc.url.equals(URLConstant.REGISTER_CODE_CHECK)){
					if(errorCode.equals("0")){//检查验证码逻辑
						if(whichJump==jumpToWechat){
							ScreenSwitch.switchActivity(context, BindWeChatActivity.class,null,GET_WECHAT_CODE);
						}else if(whichJump==jumpToRegister){
							// The invitation field is sent as typed and may be empty.
							userNetWork.oauthRegister(access_token,openid,unionid,expires_in,refresh_token,scope,
									userNumber,userVerificationCode,userPwd,BindWeChatActivity.WECHAT_TYPE,
									edit_input_invite_spokes_number.getText().toString());
						}
					}else{
						CommToast.showToast(context, msg);
					}
				}
					if(rc.url.equals(URLConstant.OAUTH_REGISTER)){//注册方法   6010404 需要绑定手机号  ,6010403 用户已完成注册
						if(errorCode.equals("0")){
							CommToast.showToast(context, msg);
							 autoLogin();
						}
						else if(errorCode.equals(USER_ALREADY_OAUTH_REGISTER)) {
							userNetWork.bindMoblie(access_token, openid, unionid, expires_in, refresh_token, scope, userNumber, userPwd,userVerificationCode, BindWeChatActivity.WECHAT_TYPE);
						}else if(errorCode.equals(USER_ALREADY_FINISH_REGISTER)){
							// data.mobile holds the number already linked to this OAuth account; a
							// different number only produces a toast, and the screen stays open.
							String mobile_number=object.getJSONObject("data").getString("mobile");
							if(mobile_number.equals(userNumber)){
								CommToast.showToast(context, R.string.wechat_already_bind_phone_number);
								autoLogin();
							}else{
								CommToast.showToast(context, R.string.wechat_already_bind_other_phone_number);
							}
						}else{
							CommToast.showToast(context, msg);
						}
					}
					if(rc.url.equals(URLConstant.BIND_MOBLIE)){
						if(errorCode.equals("0")){
							CommToast.showToast(context, "注册成功");
							autoLogin();
						}else{
							CommToast.showToast(context, msg);
						}
					}
			} catch (JSONException e) {
				Loger.e("RegisterActivity",e.getMessage());
				String errorMessage="数据解析错误";
				// Only in debug builds is the raw reply added to the toast.
				if(DYXPApplication.getInstance().getIsDebuger()){
					errorMessage=errorMessage+":"+jsonStr;
				}
				CommToast.showToast(context, errorMessage);
			}
		}
	}

	/**
	 * Returns only the OAuth fields, in a Bundle under WECHAT_INFO with RESULT_OK, and closes the
	 * screen; the phone number and password are not passed back.
	 */
	private void autoLogin() {
		Bundle bundle=new Bundle();
		bundle.putString("access_token",access_token);
		bundle.putString("scope", scope);
		bundle.putString("expires_in", expires_in);
		bundle.putString("openid", openid);
		bundle.putString("unionid", unionid);
		bundle.putString("refresh_token", refresh_token);
		Intent intent=new Intent();
		intent.putExtra(BindWeChatActivity.WECHAT_INFO, bundle);
		setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		// The callback is detached so that late replies cannot reach this activity, and the timer
		// is cancelled so that onTick stops writing to the button.
		userNetWork.setCallBackResponseListener(null);
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
