/*
 * Sets a new password for a phone number verified earlier: the number and code arrive as intent
 * extras and are read when the confirm button is tapped. Both password fields are checked locally
 * before settingMobilePassword is sent. Every reply is shown as a toast in response(). On error
 * code "0", an ordered broadcast reports success and the screen closes.
 */
package com.pelriria.dyxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.pelriria.base.BaseActivity;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.net.UserNetWork;
import com.pelriria.utils.ScreenSwitch;
import com.pelriria.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置新密码
 */
public class SetNewPwdActivity extends BaseActivity {
	private SetNewPwdActivity context;
	private RelativeLayout fl_back;
	/**
	 * 点击修改密码,验证输入后提交
	 */
	private Button ensure_revise_btn;
	/**
	 * 输入的新密码
	 */
	private EditText edit_input_pwd;
	private EditText edit_input_pwd_ensure;
	private UserNetWork userNetWork;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_new_pwd);
		userNetWork = new UserNetWork(context, this);
		initView();
	}
	private void initView() {
		fl_back = (RelativeLayout) findViewById(R.id.fl_back);
		fl_back.setOnClickListener(this);
		ensure_revise_btn = (Button) findViewById(R.id.ensure_revise_btn);
		ensure_revise_btn.setOnClickListener(this);
		edit_input_pwd = (EditText) findViewById(R.id.edit_input_pwd);
		edit_input_pwd_ensure = (EditText) findViewById(R.id.edit_input_pwd_ensure);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_back:
			ScreenSwitch.finish(context);
			break;
		case R.id.ensure_revise_btn:
			//设置密码接口
			String mobile_verification_code=getIntent().getStringExtra("mobile_verification_code");
			String mobile_number=getIntent().getStringExtra("mobile_number");
			if(!checkInputIsNull()){
				userNetWork.settingMobilePassword(mobile_number, mobile_verification_code, edit_input_pwd.getText().toString());
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
		super.response(isSuccess, rc, rt);
		// isSuccess is not consulted here; the outcome depends only on the parsed error field.
		String jsonStr=rt.responseData.toString();
		String msg="";
		String errorCode="";
		try {
			JSONObject object=new JSONObject(jsonStr);
			msg=object.getString("message");
			errorCode=object.getString("error");
		} catch (JSONException e) {
			
		}
		CommToast.showToast(context, msg);
		if(errorCode.equals("0")){
			// Ordered broadcast with a null permission, so receivers for this action need no
			// permission to get it.
			sendOrderedBroadcast(new Intent("com.dyw.pwd_success"), null);
			ScreenSwitch.finish(context);
		}
	}
	
	
	/**
	 * 用户输入密码是否无效,无效时提示并返回true
	 */
	private boolean checkInputIsNull() {
		if(edit_input_pwd.getText().toString().isEmpty()){
			CommToast.showToast(context, getString(R.string.password_can_not_be_empty));
			return true;
		}else if(edit_input_pwd_ensure.getText().toString().isEmpty()){
			CommToast.showToast(context, getString(R.string.ensure_password_can_not_be_empty));
			return true;
		}else if(!edit_input_pwd.getText().toString().equals(edit_input_pwd_ensure.getText().toString())){
			CommToast.showToast(context, getString(R.string.ensure_pwd_must_be_same));
			return true;
		}else if(!Tools.checkPwd(edit_input_pwd.getText().toString())){
			CommToast.showToast(context, getString(R.string.register_input_pwd_hint));
			return true;
		}
		return false;
	}
	@Override
	protected void onDestroy() {
		// Detached so that a reply arriving after destroy does not reach this activity.
		userNetWork.setCallBackResponseListener(null);
		super.onDestroy();
	}
}
