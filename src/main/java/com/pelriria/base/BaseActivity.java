/*
 * Base activity that logs its creation, reports resume and pause to MobclickAgent, and sends
 * results for the WebView file chooser request code to the chooser registered with
 * setWebViewFileChooser. Its onClick and response bodies are empty, so subclasses override only
 * what they use.
 */
package com.pelriria.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelriria.interfaces.IResponseListener;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.utils.Loger;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity implements View.OnClickListener, IResponseListener {
    private static final String TAG = "BaseActivity";
    /**
     * 更换状态栏颜色key
     */
    public final static String SYSTEM_STATUS_BAR_COLOR = "system_status_bar_color";

    /**
     * Holds this activity itself; it is set in onCreate and used here only for the class name in
     * the log line.
     */
    private BaseActivity context;
    private WebViewFileChooser mWebViewFileChooser;

    /**
     * 用于Webview的 FileChooser
     */
    public static final int FILECHOOSER_RESULTCODE = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Loger.e(TAG, context.getClass().getName() + " →→ onCreate");
    }

    /**
     * BaseWebView registers its chooser here just before opening it and passes null on destroy, so
     * results that arrive after that are dropped.
     */
    public void setWebViewFileChooser(WebViewFileChooser webViewFileChooser) {
        mWebViewFileChooser = webViewFileChooser;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only FILECHOOSER_RESULTCODE results are forwarded. Other codes, and a null chooser, just
        // reach the superclass call.
        if (requestCode == FILECHOOSER_RESULTCODE) { // 处理WebView 文件上传回调
            if (mWebViewFileChooser != null) {
                mWebViewFileChooser.onActivityResult(requestCode, resultCode, intent);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View view) { // 必须实现onClick,便于继承之后直接使用内部执行添加的方法 onClick(View v)
    }

    @Override
    public void response(boolean isSuccess, RequestConfig config, ResponseResult responseResult) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
