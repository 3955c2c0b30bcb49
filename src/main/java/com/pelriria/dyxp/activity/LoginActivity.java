/*
 * Signs a user in either with a phone number and password or through WeChat authorization, sharing
 * one loading dialog across both paths. Every request goes through userNetWork, and response()
 * handles the reply: error "0" saves the user, broadcasts LoginReceiver.LoginSucc and finishes;
 * the two bind codes open BindPhoneNumberActivity with the stored WeChat credentials; any other
 * code shows the server message. The six credential fields are shared state: the WeChat callback
 * or the registration result fills them, and the bind-screen result and response() read them back.
 * onActivityResult retries oauthLogin after a successful bind or registration, and the dialog
 * stays up across the bind screen until one of these paths closes it.
 */
package com.pelriria.dyxp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelriria.base.BaseActivity;
import com.pelriria.base.User;
import com.pelriria.comm.CommToast;
import com.pelriria.comm.LoadingDialog;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.dyxp.wxapi.WeiXinPresenter;
import com.pelriria.interfaces.ITPartyLoginListening;
import com.pelriria.net.EventNetWork;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.net.TipsViewConfig;
import com.pelriria.net.UserNetWork;
import com.pelriria.utils.Loger;
import com.pelriria.utils.MyDialog;
import com.pelriria.utils.ScreenSwitch;
import com.pelriria.utils.Tools;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private static final String TAG = "LoginActivity";
    /**
     * Either of these values in the response's "error" field sends the user to the bind-phone
     * screen instead of showing an error toast.
     */
    public static final String GET_USER_INFO_ERROR = "6010603";//获取用户信息出错
    public static final String USER_NOT_BIND_PHONE_NUMBER = "6010606";//微信用户没有绑定过手机号码
    private RelativeLayout fl_back;
    private Button login_btn;
    private Button register_btn;
    /**
     * Request codes passed to ScreenSwitch when starting the register and bind screens;
     * onActivityResult tells the two returns apart by them.
     */
    public static final int REQUEST_REGISTER_CODE = 112;
    public static final int REQUEST_BIND_NUMBER_CODE = 111;
    private TextView forget_pwd;
    private ImageView wechat_login;
    private EditText edit_input_number;
    private EditText edit_input_pwd;
    /**
     * Created lazily by whichever path first needs it and then reused. Its cancel setting is fixed
     * at creation: the WeChat and bind paths make it close on an outside touch, while the password
     * and register paths make it not cancelable. Whichever path creates it first decides that
     * setting for the life of the activity.
     */
    private LoadingDialog dialog;
    private EventNetWork eventNetWork;
    /**
     * Holds this activity and is used as the context for toasts, dialogs and screen switches.
     */
    private LoginActivity context;
    private UserNetWork userNetWork;
    /**
     * Credentials from the last WeChat authorization or registration result. They are kept so they
     * can be handed to the bind screen and so oauthLogin can be retried after that screen returns.
     */
    private String access_token;
    private String scope;
    private String expires_in;
    private String openid;
    private String unionid;
    private String refresh_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Sets the network layer's common server tips, client tips and loading flag to false, so
        // feedback comes from this screen's own toasts and dialog.
        TipsViewConfig tipsViewConfig = new TipsViewConfig(context);
        tipsViewConfig.isServiceCommTips = false;
        tipsViewConfig.isClientCommTips = false;
        tipsViewConfig.isShowLoading = false;
        // This activity is passed as both arguments; response() below reads the results of login
        // and oauthLogin.
        userNetWork = new UserNetWork(LoginActivity.this, LoginActivity.this, tipsViewConfig);
        initView();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        edit_input_number = (EditText) findViewById(R.id.edit_input_number);
        edit_input_pwd = (EditText) findViewById(R.id.edit_input_pwd);
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);
        // The activity is the listener for all five views, and onClick dispatches on the view id.
        forget_pwd.setOnClickListener(this);
        login_btn = (Button) findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        register_btn = (Button) findViewById(R.id.register_btn);
        register_btn.setOnClickListener(this);
        wechat_login = (ImageView) findViewById(R.id.wechat_login);
        wechat_login.setOnClickListener(this);
        fl_back = (RelativeLayout) findViewById(R.id.fl_back);
        fl_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                ScreenSwitch.finish(context);
                break;
            case R.id.forget_pwd:
                ScreenSwitch.switchActivity(context, EnsurePhoneActivity.class, null);
                break;
            case R.id.register_btn:
                // Started for a result, so onActivityResult sees REQUEST_REGISTER_CODE when
                // registration finishes.
                ScreenSwitch.switchActivity(context, RegisterActivity.class, null, REQUEST_REGISTER_CODE);
                break;
            case R.id.login_btn:
                checkLoginState();
                break;
            case R.id.wechat_login:
                CommToast.showToast(context, R.string.load_wechat_login_web, Toast.LENGTH_SHORT);
                // If the dialog already exists it is reused and shown only when hidden, so
                // repeated taps share one dialog.
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    dialog = MyDialog.getInstance().Loading(context, null);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                WeiXinPresenter.login(context, SHARE_MEDIA.WEIXIN, new ITPartyLoginListening() {
                    @Override
                    public void onComplete(Map<String, String> map) {
                        // If the activity is finishing when authorization completes, the result is
                        // dropped and nothing else happens.
                        if (!isFinishing()) {
                            access_token = map.get("access_token");
                            scope = map.get("scope");
                            expires_in = map.get("expires_in");
                            openid = map.get("openid");
                            unionid = map.get("unionid");
                            refresh_token = map.get("refresh_token");
                            // All six fields are required by oauthLogin. A partial result is
                            // treated as failed authorization, and the loading dialog is closed.
                            if (access_token == null || scope == null || expires_in == null ||
                                openid == null || unionid == null || refresh_token == null) {//获取不到完整的授权信息
                                cancelDialog();
                                CommToast.showToast(context, getString(R.string.wechat_aouth_failed));
                                return;
                            }
                            // The dialog stays up. response() either closes it or leaves it
                            // showing while the bind screen opens.
                            userNetWork.oauthLogin(access_token, expires_in, refresh_token, openid, scope, unionid, BindWeChatActivity.WECHAT_TYPE);
                        }
                    }

                    @Override
                    public void onCancel(String msg) {
                        // Cancel and error are handled the same way: the dialog closes and the
                        // message from the login helper is shown.
                        LoginActivity.this.cancelDialog();
                        CommToast.showToast(context, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        LoginActivity.this.cancelDialog();
                        CommToast.showToast(context, msg);
                    }
                });
                break;
        }
        // Runs for every click after the switch, including ids the switch does not handle.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI before this screen handles it.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK leads to a retry; any other result code goes to the else branch below.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_BIND_NUMBER_CODE) {//微信登录没有绑定手机号码，在绑定手机页面绑定手机号码后的情况
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    dialog = MyDialog.getInstance().Loading(context, null);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                // Retries with the credentials kept from the earlier WeChat attempt, now that a
                // number is bound.
                userNetWork.oauthLogin(access_token, expires_in, refresh_token, openid, scope, unionid, BindWeChatActivity.WECHAT_TYPE);//微信来源为102
            } else if (requestCode == REQUEST_REGISTER_CODE) {//注册手机号码后返回的情况
                // Registration returns WeChat credentials under BindWeChatActivity.WECHAT_INFO.
                // They replace the six stored fields before oauthLogin is called, and a result
                // with no extras does nothing.
                if (data.getExtras() != null) {
                    if (dialog != null) {
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                    } else {
                        dialog = MyDialog.getInstance().Loading(context, null);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    Bundle bundle = data.getBundleExtra(BindWeChatActivity.WECHAT_INFO);
                    access_token = bundle.getString("access_token");
                    scope = bundle.getString("scope");
                    expires_in = bundle.getString("expires_in");
                    openid = bundle.getString("openid");
                    unionid = bundle.getString("unionid");
                    refresh_token = bundle.getString("refresh_token");
                    userNetWork.oauthLogin(access_token, expires_in, refresh_token, openid, scope, unionid, BindWeChatActivity.WECHAT_TYPE);//微信来源为102
                }
            }
        } else if (requestCode == REQUEST_BIND_NUMBER_CODE) {
            // Backing out of the bind screen ends the WeChat login that left the dialog up.
            cancelDialog();
        }
    }

    /**
     * 检查登陆状态
     */
    private void checkLoginState() {
        // Checks run in order and stop at the first failure with a toast: empty account, empty
        // password, trimmed account shorter than 11 characters, trimmed account not a mobile
        // number, and password outside 6 to 16 characters. Only the account is trimmed. An account
        // of "   " passes the empty check but fails the length check. Spaces in a password count
        // toward its length, so " 12345" has 6 characters and passes.
        String userName = edit_input_number.getText().toString();
        String userPwd = edit_input_pwd.getText().toString();
        if (userName.isEmpty()) {
            CommToast.showToast(context, R.string.account_can_not_be_empty);
            return;
        }
        if (userPwd.isEmpty()) {
            CommToast.showToast(context, R.string.password_can_not_be_empty);
            return;
        }
        if (userName.trim().length() < 11) {
            CommToast.showToast(context, R.string.input_length_error);
            return;
        }
        if (!Tools.isMobileNO(userName.trim())) {
            CommToast.showToast(context, R.string.please_enter_the_correct_account_number);
            return;
        }
        if (userPwd.length() < 6 || userPwd.length() > 16) {
            CommToast.showToast(context, R.string.only_input_6_interval_16_chars);
            return;
        }
        // The dialog is shown only after every check passes, so rejected input never leaves it up.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            dialog = MyDialog.getInstance().Loading(context, null);
            dialog.setCancelable(false);
            dialog.show();
        }

        // The trimmed userName is sent, the value the checks above used.
        userNetWork.login(userName.trim(), userPwd);
    }

    /**
     * 清除dialog
     */
    private void cancelDialog() {
        // Only dismisses the dialog; the object is kept for the next request.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
        //处理登陆请求结果
        if (!isSuccess) {//未访问成功
            cancelDialog();
            CommToast.showToast(context, getResources().getString(R.string.server_error));
            return;
        }

        // getString throws JSONException when "error" or "message" is missing. That case lands in
        // the catch below, which shows a toast and closes the dialog.
        String jsonStr = rt.responseData.toString();
        try {
            JSONObject object = new JSONObject(jsonStr);
            String errorCode = object.getString("error");
            String msg = object.getString("message");
            if (errorCode.equals("0")) {//登录成功
                // The dialog closes first; then the user is saved, the login broadcast is sent and
                // the screen finishes.
                cancelDialog();
                JSONObject data = object.getJSONObject("data");
                jsonUserMsg(data);
                LoginReceiver.LoginSucc(context);
                finish();
            } else if (errorCode.equals(USER_NOT_BIND_PHONE_NUMBER) || errorCode.equals(GET_USER_INFO_ERROR)) {//跳转到绑定手机号码页面
                Bundle bundle = new Bundle();
                bundle.putString("access_token", access_token);
                bundle.putString("scope", scope);
                bundle.putString("expires_in", expires_in);
                bundle.putString("openid", openid);
                bundle.putString("unionid", unionid);
                bundle.putString("refresh_token", refresh_token);
                // 102 is the source value this screen sends for WeChat in oauthLogin.
                bundle.putString("wechat_type_key", BindWeChatActivity.WECHAT_TYPE);
                bundle.putString("error_code", errorCode);
                ScreenSwitch.switchActivity(context, BindPhoneNumberActivity.class, bundle, REQUEST_BIND_NUMBER_CODE);
            } else {//其他错误
                cancelDialog();
                CommToast.showToast(context, msg);
            }
        } catch (JSONException e) {
            Loger.e("RegisterActivity", e.getMessage());
            String s = "数据解析错误";
            // In debug builds the raw response text is appended to the toast, so the unparsable
            // payload is visible.
            if (DYXPApplication.getInstance().getIsDebuger()) {
                s += ":" + jsonStr;
            }
            CommToast.showToast(context, s);
            cancelDialog();
        }
    }

    /**
     * 获取用户的基本信息
     */
    public void jsonUserMsg(JSONObject data) throws JSONException {
        // optString yields an empty string for any missing key, so absent fields are saved as
        // empty strings and the login still succeeds.
        String uid = data.optString("uid");
        String token = data.optString("token");
        String sign = data.optString("sign");
        String role = data.optString("role");
        String mobile = data.optString("mobile");
        String token_name = data.optString("token_name");
        String token_domain = data.optString("token_domain");
        String IM_sign = data.optString("IM_sign");
        String IM_identifier = data.optString("IM_identifier");
        CommToast.showToast(context, getString(R.string.login_success));
        // The nine values are saved through the User singleton, and only then is initUserInfo
        // called on it.
        User.getInstance().saveUserInfo(context, uid, role, mobile, sign, token, token_name, token_domain, IM_sign, IM_identifier);
        User.getInstance().initUserInfo(context);
    }

    @Override
    protected void onDestroy() {
        // Detaches the callback listener from userNetWork as the activity is destroyed.
        if (userNetWork != null)
            userNetWork.setCallBackResponseListener(null);
        super.onDestroy();
    }
}
