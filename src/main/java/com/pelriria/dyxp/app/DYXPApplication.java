/*
 * Holds process-wide setup and shared services. onCreate first stores this instance, the
 * application context and the debug flag, then initializes NoHttp and its request and download
 * queues, the URL tables, user info, common request parameters, the WeChat API and the Umeng
 * WeChat platform config. Initialize has to run first, because every later step passes
 * DYW_APPLICATION, which is null until then. getWechat, getNoHttpRequest and getNoHttpDownLoad
 * each create their object once and return the same one afterwards.
 */
package com.pelriria.dyxp.app;

import android.app.Application;
import android.content.Context;

import com.pelriria.base.BaseWebView;
import com.pelriria.base.User;
import com.pelriria.dyxp.R;
import com.pelriria.net.H5URLConstant;
import com.pelriria.net.RequestCommonParams;
import com.pelriria.net.URLConstant;
import com.pelriria.utils.Loger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.download.DownloadQueue;

public class DYXPApplication extends Application {
    private final String TAG = "DYWApplication";
    public static Context baseContext;
    private static DYXPApplication DYW_APPLICATION = null;
    private DownloadQueue downloadQueue;
    private RequestQueue noHttpRequest;
    private int priority = 1;
    private UMShareAPI mShareAPI;
    private boolean isDebuger = false;
    private static IWXAPI api;

    /**
     * 获取Application实例
     */
    public static DYXPApplication getInstance() {
        return DYW_APPLICATION;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Initialize();

        //是否调试模式
        Loger.d(TAG, "DYWApplication onCreate debuger:" + isDebuger);
        //初始化NoHttp
        NoHttp.init(DYW_APPLICATION);
        Logger.setDebug(isDebuger);// 设置调试模式。
        getNoHttpRequest();
        getNoHttpDownLoad();

        //URLConstant接口URL初始化
        URLConstant.init(DYW_APPLICATION);
        //HTML5接口URL初始化
        H5URLConstant.init(DYW_APPLICATION);
        User.getInstance().initUserInfo(DYW_APPLICATION);
        //NETWORK请求参数初始化
        RequestCommonParams.getInstance().init(DYW_APPLICATION);
        // Runs after Initialize, because getWechat passes getInstance() to createWXAPI and would
        // otherwise pass null.
        getWechat();
        initPlatformLogin();
    }


    private void initPlatformLogin() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    public static IWXAPI getWechat(){
        if (api == null){
            // A single static IWXAPI is shared by all callers, for example the WeiXinPresenter
            // helpers.
            api = WXAPIFactory.createWXAPI(getInstance(),"YOUR_WECHAT_APP_ID",true);
            boolean b = api.registerApp("YOUR_WECHAT_APP_ID");
            Loger.e("","b="+b);
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    public RequestQueue getNoHttpRequest() {
        if (noHttpRequest == null) {
            noHttpRequest = NoHttp.newRequestQueue();
        }
        return noHttpRequest;
    }

    public DownloadQueue getNoHttpDownLoad() {
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        return downloadQueue;
    }


    private void Initialize() {
        DYW_APPLICATION = this;
        baseContext = this.getApplicationContext();
        // Read from the R.bool.app_debuger resource; onCreate passes it to Logger.setDebug.
        isDebuger = this.getResources().getBoolean(R.bool.app_debuger);
    }

    public boolean getIsDebuger() {
        return isDebuger;
    }

    /**
     * 获取优先级
     */
    public int getPriority() {
        // The counter is incremented before it is returned, so the first call returns 2, the next
        // 3, and so on.
        priority = priority + 1;
        return priority;
    }

    public static boolean logout(Context ctx) {
        // Cookies are always cleared; the returned result comes only from User.Logout.
        BaseWebView.removeCookie(ctx);
        return User.getInstance().Logout(ctx);
    }

}
