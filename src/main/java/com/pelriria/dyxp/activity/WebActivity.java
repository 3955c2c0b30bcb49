package com.pelriria.dyxp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pelriria.base.BaseActivity;
import com.pelriria.base.BaseWebView;
import com.pelriria.base.TitleBarManager;
import com.pelriria.bean.UpdateInfo;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.app.ActivityManager;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.interfaces.ILoadURLListener;
import com.pelriria.interfaces.IResponseListener;
import com.pelriria.net.H5URLConstant;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.net.TipsViewConfig;
import com.pelriria.net.URLConstant;
import com.pelriria.net.UserNetWork;
import com.pelriria.utils.JsonParseUtils;
import com.pelriria.utils.Loger;
import com.pelriria.utils.ScreenSwitch;
import com.pelriria.utils.Tools;

import org.json.JSONObject;

import java.io.File;

/**
 * WebView接入html5 activity
 */
public class WebActivity extends BaseActivity implements ILoadURLListener {
    /**
     * Keys looked up in the intent extras through getParams: callers put the page address under
     * URL and an optional fallback title under TITLE_TEXT.
     */
    public static String URL = "url";
    public static String POST_DATA = "post_data";
    public static String TITLE_TEXT = "title_text";
    public static String THEME = "theme";
    public static String THEME_YELLOW = "theme_yellow";
    public static String THEME_WHITE = "theme_white";

    private ProgressBar mProgressBar;
    private BaseWebView mWebView;
    private Context mContext;
    private final String TAG = "WebActivity";
    private Bundle mData;
    private View mCloseView;
    TitleBarManager mTitleBarManager;
    /**
     * Created in checkNewVersion with mUpdateResponseListener, which receives the responses to
     * both of its requests.
     */
    private UserNetWork userNetWork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mData = getIntent().getExtras();
        // With no extras there is nothing to load, so the activity closes and shows a toast, and
        // none of the setup below runs; mWebView and the receiver stay unset.
        if (mData == null) {
            ScreenSwitch.finish(WebActivity.this);
            CommToast.showToast(WebActivity.this, "参数错误");
        } else {
            setContentView(R.layout.activity_web);
            // onResume and onStop use CookieSyncManager.getInstance(), which needs this first.
            CookieSyncManager.createInstance(mContext);
            //检测更新
            checkNewVersion();

            mTitleBarManager = new TitleBarManager(this, null);
            mTitleBarManager.setTitleBarContainerBG(R.color.background_noalphe_yellow);
            mTitleBarManager.hideTitleBackView();

            mProgressBar = (ProgressBar) findViewById(R.id.webview_progress);
            mWebView = (BaseWebView)findViewById(R.id.webview);

            // Set before loadUrl so that the first page's progress and title callbacks reach this
            // activity.
            mWebView.setILoadURLListener(this);
            //WebView初始化
            mWebView.init();
            String theme = getParams(THEME);
            String url = getParams(URL);
            mWebView.loadUrl(url);

            // Registered only in this branch; onDestroy unregisters it under the same mWebView !=
            // null check.
            IntentFilter intentFilter = new IntentFilter(LoginReceiver.ACTION);
            mContext.registerReceiver(mLoginReceiver,intentFilter);
        }
    }

    //获取参数
    private String getParams(String key) {
        // Turns a missing key into an empty string, so callers never get null; for example, with
        // no TITLE_TEXT extra, receivedTitle falls back to an empty string.
        String param = mData.getString(key);
        if (param == null || param.equals("")) {
            param = "";
        }
        return param;
    }

    private byte[] encodePostData(String data) {
        // String.getBytes() with no argument encodes with the platform default charset.
        return data.getBytes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The WebView is paused in onStop, not in onPause, so it keeps running while the activity
        // is only partly covered.
        mWebView.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    /**
     * Steps back through the WebView history when there is any and reports the key as handled; on
     * the first page it closes the activity instead.
     */
    private boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            finish();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack, so it walks the page history before leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void load() {
    }

    @Override
    public void progress(int newProgress) {

        Loger.d(TAG, "webview load progress:" + newProgress);

        // At 100 the bar is set to GONE; any other progress shows it again, so every load has it.
        if (newProgress == 100) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            if (View.VISIBLE != mProgressBar.getVisibility()) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void receivedTitle(String title) {
        String title_text = getParams(TITLE_TEXT);
        // An empty page title is replaced by the TITLE_TEXT extra, which may itself be empty.
        if (title.equals("")) {
            title = title_text;
        }
        Log.d(TAG, "loadurl webview receivedTitle" + title);
        mTitleBarManager.setTitleText(title);
    }

    @Override
    public void executeDYWAction(String actionText) {
        try {
            if (actionText.startsWith("dyw://")) {
                String action = actionText.substring(6);
                if (action.equals("login")) {
                    jumpLogin();
                }
                // error_reload applies only while the error page is showing: goBack leaves the
                // error page, then the URL that failed is requested again.
                if (action.equals("error_reload") && mWebView.getUrl().equals(mWebView.getErrorHtmlURL())) {
                    mWebView.goBack();
                    mWebView.loadUrl(mWebView.getRequestFailingUrl());
                }
                if (action.equals("logout")) {
                    // Only when logout succeeds does the app go to MainActivity and close this
                    // page; otherwise the page stays.
                    if (DYXPApplication.logout(mContext)) {
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does not reload the page itself; mLoginReceiver reloads it when the LoginReceiver.ACTION
     * broadcast arrives.
     */
    public void jumpLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in checkNewVersion.
        ActivityManager.getInstance().removeActivity(this);
        // 参数错误时未注册广播、未初始化WebView
        if (mWebView != null) {
            mContext.unregisterReceiver(mLoginReceiver);
            // The listener is cleared before destroy, so no later load callback reaches the
            // finished activity.
            mWebView.setILoadURLListener(null);
            mWebView.destroy();
        }
    }

    LoginReceiver mLoginReceiver = new LoginReceiver() {
        @Override
        public void loginCallBack(Context context) {
            Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
            // Requests the current URL again so the page is fetched now that the user is logged
            // in.
            mWebView.loadUrl(mWebView.getUrl());
        }
    };

    /**
     * Registers this activity with ActivityManager, then sends two requests with the loading view
     * and common tips turned off.
     */
    private void checkNewVersion() {
        ActivityManager.getInstance().addActivity(this);
        TipsViewConfig tipsViewConfig = new TipsViewConfig(mContext);
        tipsViewConfig.isShowLoading = false;
        tipsViewConfig.isCommTips = false;
        userNetWork = new UserNetWork(getApplicationContext(),mUpdateResponseListener,tipsViewConfig);
        userNetWork.getNewVersionInfo();
        userNetWork.getH5page();
    }

    IResponseListener mUpdateResponseListener = new IResponseListener() {
        @Override
        public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
            try {
                if (isSuccess) {
                    // One listener serves both requests, so rc.url picks the handler.
                    if (rc.url.equals(URLConstant.GET_NEW_VERSION_INFO)) {
                        SimpleArrayMap<String, Object> map = JsonParseUtils.getNewVersionInfo(rt.responseData.toString().trim());
                        int error = (int) map.get("error");
                        String msg = map.get("message") + "";
                        // Error 0 opens UpdateActivity with the parsed UpdateInfo. Error 8090101
                        // deletes the APK named version name + "dyxp.apk" from the default save
                        // path; for example, version 1.2 gives 1.2dyxp.apk.
                        if (error == 0) {
                            UpdateInfo updateInfo = (UpdateInfo) map.get("updateInfo");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("updateInfo", updateInfo);
                            ScreenSwitch.startActivity(mContext, UpdateActivity.class, bundle);
                        } else if (error == 8090101) {
                            //将apk删除
                            String fileName = Tools.getVersionName(mContext) + "dyxp.apk";
                            File fm = new File(RequestConfig.DEFAULT_SAVE_FILE_PATH + fileName);
                            if (fm.exists()) {
                                fm.delete();
                            }
                        }
                    } else if (rc.url.equals(URLConstant.GET_H5PAGE)) {
                        JSONObject json = new JSONObject(rt.responseData.toString().trim());
                        // The data array is saved as JSON text only when error is 0; otherwise the
                        // stored H5 URLs stay as they were.
                        if (json.getInt("error") == 0) {
                            H5URLConstant.saveH5URL(mContext, json.getJSONArray("data").toString());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
