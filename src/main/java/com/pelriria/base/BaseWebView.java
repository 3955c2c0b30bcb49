package com.pelriria.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelriria.interfaces.ILoadURLListener;
import com.pelriria.net.RequestCommonParams;
import com.pelriria.utils.Loger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class BaseWebView extends WebView {
    private final String TAG = "BaseWebView";
    // 加载地址的接口以及方法
    private ILoadURLListener mILoadURLListener;

    /**
     * Expected to be the hosting BaseActivity: init casts it to Activity and the chooser callbacks
     * cast it to BaseActivity, so any other context type throws ClassCastException there.
     */
    private Context mContext;

    // request请求失败时候的异常自定义html文件位置
    private final String errorHtml = "file:///android_asset/nodata/error.html";
    // 记录请求失败时的路径，供点击重新加载时重新请求
    private String requestFailingUrl = "";
    /**
     * 用于Webview的 FileChooser
     */
    private WebViewFileChooser mWebViewFileChooser;
    public static final int FILECHOOSER_RESULTCODE = 5001;
    private ValueCallback<Uri[]> uploadMsg = null;


    public BaseWebView(Context context) {
        super(context);
        mContext = context;
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Same as the one-argument constructor, but also attaches the listener that executeURL and the
     * chrome client report to.
     */
    public BaseWebView(Context context, ILoadURLListener iloadURLListener) {
        super(context);
        mContext = context;
        mILoadURLListener = iloadURLListener;
    }

    public void setILoadURLListener(ILoadURLListener iloadURLListener) {
        mILoadURLListener = iloadURLListener;
    }

    /**
     * 启动URL加载初始化工作
     *
     * @param url
     */
    private void executeURL(String url) {
        // The listener gets load() first, even when no token domain matches the url.
        if (mILoadURLListener != null) {
            mILoadURLListener.load();
        }
        String token_domainsArr[] = User.getInstance().getToken_domain().split(",");
        for (String token_domain : token_domainsArr) {
            if (!token_domain.equals("") && url.contains(token_domain)) {
                try {
                    // Keeps the text from the first dot onward, so the cookie domain covers
                    // sibling subdomains. An entry with no dot makes substring(-1) throw; the
                    // exception is caught and the whole entry is used.
                    token_domain = token_domain.substring(token_domain.indexOf("."));
                } catch (Exception e) {
                }
                synCookies(token_domain);
                // Returns after the first match, so later entries are not synced for this url.
                return;
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        // Cookies are set before super.loadUrl so the first request already carries them.
        executeURL(url);
        super.loadUrl(url);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        executeURL(url);
        String appPostData = "from_app=1"; // 添加参数
        // The body is decoded with the platform default charset. An empty body becomes
        // "from_app=1"; otherwise the pair is joined with "&", so "a=1" becomes "a=1&from_app=1".
        String postDataStr = new String(postData);
        if (postDataStr.length() == 0) {
            postDataStr += appPostData;

        } else {
            postDataStr += "&" + appPostData;
        }
        super.postUrl(url, postDataStr.getBytes());
    }

    /**
     * Call this before loading pages. Loads made earlier run without the error page, the link
     * handling and the listener callbacks installed here.
     */
    public void init() {
        Loger.d(TAG, "BaseWebView init");
        WebSettings webSettings = getSettings();
        // 设置支持redirect、js调用等操作
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true); //不建议启用

        /***********************
         * 设置缓存模式，cache 操作
         ******************************/
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // 设置 webstorage和datebase
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);

        // Geolocation permission data is kept in the app's private "database" directory.
        String dbPath = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setDomStorageEnabled(true);

        // One chooser per view, shared by all three chooser callbacks below.
        mWebViewFileChooser = new WebViewFileChooser((Activity) mContext);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mILoadURLListener != null) {
                    mILoadURLListener.progress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mILoadURLListener != null) {
                    mILoadURLListener.receivedTitle(title);
                }
            }

            // Each chooser entry point registers the chooser on the hosting activity before
            // opening it, so BaseActivity.onActivityResult can pass the picked file back.
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                ((BaseActivity) mContext).setWebViewFileChooser(mWebViewFileChooser);
                mWebViewFileChooser.openFileChooser(uploadMsg, acceptType);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                ((BaseActivity) mContext).setWebViewFileChooser(mWebViewFileChooser);
                mWebViewFileChooser.openFileChooser(uploadMsg, acceptType, capture);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                ((BaseActivity) mContext).setWebViewFileChooser(mWebViewFileChooser);
                mWebViewFileChooser.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                // Returning true tells WebView that the chooser now owns filePathCallback and must
                // invoke it.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // 地理信息授权
                new AlertDialog.Builder(mContext)
                        .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Allow grants access without retaining it. Deny and cancel both
                                // refuse, so the callback gets an answer however the dialog is
                                // closed.
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Loger.d(TAG, "loadurl:" + url);

                if (url.startsWith("dyw://") && mILoadURLListener != null) {
                    mILoadURLListener.executeDYWAction(url);
                } else if (url.startsWith("tel:")) {
                    // tel: links are handed to the system with ACTION_VIEW instead of being loaded
                    // in the page.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(intent);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                // Returning true means the WebView does not load this url itself.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // WebViewClient's onReceivedError(WebView, WebResourceRequest, WebResourceError) hands
            // main-frame errors on to this one, so a failed image does not replace the page.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                onReceivedError(view);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // An SSL error leads to the same error page as a failed load.
                onReceivedError(view);
            }

            private void onReceivedError(WebView view) {
                // Saves the current page url, read from view.getUrl() rather than failingUrl,
                // before the error page replaces it, so callers can retry it through
                // getRequestFailingUrl.
                requestFailingUrl = view.getUrl();
                view.loadUrl(errorHtml);
            }
        });
    }


    public String getErrorHtmlURL() {
        return errorHtml;
    }

    /**
     * Empty until the first failure; after that, the url of the last page that failed.
     */
    public String getRequestFailingUrl() {
        return requestFailingUrl;
    }

    @Override
    public void destroy() {
        // Detaches the chooser from the activity. The catch covers a context that is not a
        // BaseActivity.
        try {
            ((BaseActivity) mContext).setWebViewFileChooser(null);
        } catch (Exception e) {

        }
        super.destroy();
    }

    /**
     * 同步一下cookie
     */
    public void synCookies(String url) {
        // createInstance must run before CookieSyncManager.getInstance() is called at the end of
        // this method.
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are removed first; then the token cookie and the app_common cookie are
        // set for the given domain.
        cookieManager.removeSessionCookie();
        cookieManager.setAcceptCookie(true);

        String key = User.getInstance().getToken_name();
        String value = User.getInstance().getToken();
        try {
            // The token is URL-encoded so characters such as ';' or '=' cannot break the
            // name=value pair.
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String valueKV = key + "=" + value;
        // When called from executeURL, url is the trimmed domain, such as ".example.com", not a
        // full page url.
        cookieManager.setCookie(url, valueKV);

        key = "app_common"; // 设置cookie
        value = RequestCommonParams.getInstance().getJSONData();
        valueKV = key + "=" + value;
        cookieManager.setCookie(url, valueKV);

        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清空cookie
     */
    public static void removeCookie(Context context) {
        // Removes every cookie in the WebView cookie store, not only the ones set by synCookies.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.removeAllCookie();

        CookieSyncManager.getInstance().sync();
    }
}
