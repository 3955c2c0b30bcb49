/*
 * Runs WeChat authorization through WeiXinPresenter with a loading dialog up, then hands the six
 * token fields back to the calling activity and closes. The extra keys defined here are the same
 * ones BindPhoneNumberActivity reads from its intent.
 */
package com.pelriria.dyxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelriria.base.BaseActivity;
import com.pelriria.comm.CommToast;
import com.pelriria.comm.LoadingDialog;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.wxapi.WeiXinPresenter;
import com.pelriria.interfaces.ITPartyLoginListening;
import com.pelriria.utils.MyDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 绑定微信
 */
public class BindWeChatActivity extends BaseActivity {
	private BindWeChatActivity context;
	private RelativeLayout fl_back;
	private Button authorization_btn;
	/**
	 * Created on the first tap and reused after that; each login callback dismisses it.
	 */
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_wechat);
		initView();

	}

	/**
	 * 微信授权成功后返回上一页的结果码
	 */
	public static final int RESULT_CODE = 100;
	/**
	 * 绑定微信类型
	 */
	public static final String WECHAT_TYPE = "102";

	public static final String WECHAT_INFO = "103";

	/**
	 * 微信第一次绑定的key值
	 */
	public static final String WECHAT_TYPE_KEY = "wechat_type_key";
	/**
	 * These key strings match the field names in the WeChat login result map.
	 */
	public static final String UNION_ID = "unionid";
	public static final String OPEN_ID = "openid";
	public static final String ACCESS_TOKEN = "access_token";
	public static final String REFRESH_TOKEN = "refresh_token";
	public static final String EXPIRES_IN = "expires_in";
	public static final String SCOPE = "scope";
	public static final String ERROR_CODE = "error_code";

	/**
	 * 初始化控件
	 */
	private void initView() {
		fl_back = (RelativeLayout) super.findViewById(R.id.fl_back);
		fl_back.setOnClickListener(this);
		authorization_btn = (Button) super.findViewById(R.id.authorization_btn);
		authorization_btn.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.fl_back:
			super.finish();
			break;
		case R.id.authorization_btn:
			// Shows the dialog only if it is hidden, so a second tap while waiting does not show
			// it again; each tap still starts a new login.
			if (dialog != null) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			} else {
				dialog = MyDialog.getInstance().Loading(
						context, null);
				dialog.show();
			}
			WeiXinPresenter.login(context, SHARE_MEDIA.WEIXIN,
					new ITPartyLoginListening() {

						@Override
						public void onError(String msg) {
							// Error and cancel both show the message they receive and close the
							// dialog, leaving the page open for another try.
							CommToast.showToast(context, msg);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}

						@Override
						public void onComplete(Map<String, String> result) {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							// All six fields must be present; if any is missing, the page stays
							// open with a failure toast.
							if (result.get("access_token") != null
									&& result.get("openid") != null
									&& result.get("expires_in") != null
									&& result.get("unionid") != null
									&& result.get("scope") != null
									&& result.get("refresh_token") != null) {
								Intent intent = new Intent();
								// The key constants equal the map keys checked above, so the same
								// entries are copied into the result.
								intent.putExtra(ACCESS_TOKEN,result.get(ACCESS_TOKEN));
								intent.putExtra(OPEN_ID,result.get(OPEN_ID));
								intent.putExtra(UNION_ID,result.get(UNION_ID));
								intent.putExtra(EXPIRES_IN,result.get(EXPIRES_IN));
								intent.putExtra(SCOPE,result.get(SCOPE));
								intent.putExtra(REFRESH_TOKEN,result.get(REFRESH_TOKEN));
								// The caller receives RESULT_CODE (100) rather than RESULT_OK, and
								// no ERROR_CODE extra is set here.
								setResult(RESULT_CODE, intent);
								finish();
								
							} else {
								CommToast.showToast(
										context,
										getString(R.string.wechat_aouth_failed));
							}

						}

						@Override
						public void onCancel(String msg) {
							CommToast.showToast(context, msg);
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
			
			break;
		}
	}
}
