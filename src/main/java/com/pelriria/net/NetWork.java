/*
 * Wraps a network request in one object: request() checks connectivity, merges the shared common
 * parameters into the RequestConfig, may show a loading view, and hands the call to NoHttps as GET
 * or POST over HTTP or HTTPS. NoHttps reports back through the private responseListener. That
 * listener hides the loading view and shows tips for client failures or known server error codes.
 * It also turns a success body that cannot be parsed into a failure, then forwards the result to
 * the caller's listener. The request path and the response path share the TipsViewConfig vc, so it
 * must be set before request() runs.
 */
package com.pelriria.net;

import android.content.Context;
import android.content.Intent;

import com.pelriria.base.User;
import com.pelriria.comm.CommToast;
import com.pelriria.comm.SweetAlertDialog;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.activity.MainActivity;
import com.pelriria.dyxp.app.ActivityManager;
import com.pelriria.interfaces.IResponseListener;
import com.pelriria.utils.Loger;
import com.pelriria.utils.Tools;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求入口
 *
 *
 */
public class NetWork {
    private final String TAG = "NetWork";
    // 请求上下文
    private Context mContext;
    // 请求结果回调方法
    private IResponseListener mCallBackResponseListener = null;
    // 界面配置参数类，可控制是否显示loading,提示等属性
    private TipsViewConfig vc;


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public NetWork(Context context) {
        this.mContext = context;
        // The field has no initializer, so vc is always null here and a default TipsViewConfig is
        // always created.
        if (vc == null) {
            vc = new TipsViewConfig(context);
        }
    }

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param listener  请求后的回调信息
     * @param vc        界面配置参数
     */
    public NetWork(Context context, IResponseListener listener, TipsViewConfig vc) {
        // vc is stored as given, and no default TipsViewConfig is created, so the caller's object
        // alone decides loading and tip behaviour.
        mCallBackResponseListener = listener;
        this.mContext = context;
        this.vc = vc;
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param listener 请求后的回调信息
     */
    public NetWork(Context context, IResponseListener listener) {
        mCallBackResponseListener = listener;
        this.mContext = context;
        // vc is still null at this point, so each instance gets the default configuration built by
        // TipsViewConfig.
        if (vc == null) {
            vc = new TipsViewConfig(context);
        }
    }

    /**
     * 构造函数，不显示提示和loading
     *
     * @param context  上下文
     * @param listener 请求后的回调信息
     * @param isComplex 未使用
     */
    public NetWork(Context context, IResponseListener listener,  boolean isComplex) {
        mCallBackResponseListener = listener;
        this.mContext = context;
        // Same default as above, but common tips and loading are switched off, so the response
        // path shows no tip, dialog or loading view. The no-network toast in request() still
        // appears.
        if (vc == null) {
            vc = new TipsViewConfig(context);
            vc.isCommTips = false;
            vc.isShowLoading = false;
        }
    }





    /**
     * 设置接收请求结果的监听者
     *
     * @param listener 请求后的回调信息
     */
    public void setCallBackResponseListener(IResponseListener listener) {
        // responseListener reads this field when the response arrives, so a listener set after
        // request() but before the callback still receives the result.
        this.mCallBackResponseListener = listener;
    }


    /**
     * 执行网络请求
     *
     * @param rc 网络请求配置信息类
     */
    public void request(RequestConfig rc) {
        // Without connectivity nothing is sent: a toast is shown and the listener gets a failure
        // with code -1 and empty data. Loading was never shown, so nothing needs hiding.
        if (!Tools.hasNetwork(mContext)) {
            CommToast.showToast(mContext,R.string.no_network);
            if(mCallBackResponseListener != null){
                mCallBackResponseListener.response(false,rc,new ResponseResult(-1,""));
            }
            return;
        }

        // Common parameters are copied into rc.params on every call, overwriting any caller value
        // with the same key. rc is changed in place.
        for (Map.Entry<String,String> entry:RequestCommonParams.getInstance().getInfoMap().entrySet()) {
            rc.params.put(entry.getKey(),entry.getValue());
        }
        // Loading shows only when enabled and a view is attached. responseListener hides it when
        // NoHttps answers.
        if (vc.isShowLoading && vc.loadingView != null) {
            vc.loadingView.showLoading();
        }

        Loger.d(TAG, "request > " + rc.url + "?" + rc.params.toString());

        // Any httpType other than GET is sent as POST, and any requestType other than HTTP as
        // HTTPS. For example, GET with HTTPS goes to httpsGetRequest.
        if (rc.httpType.equals(RequestConfig.HTTP_TYPE_GET)) {
            if (rc.requestType.equals(RequestConfig.REQUEST_TYPE_HTTP)) {
                // http Request
                httpGetRequest(rc);
            } else {
                // https Request
                httpsGetRequest(rc);
            }

        } else {
            if (rc.requestType.equals(RequestConfig.REQUEST_TYPE_HTTP)) {
                httpPostRequest(rc);
            } else {
                httpsPostRequest(rc);
            }
        }


    }


    /**
     * 文件下载
     *
     * @param rc 请求配置类 ResponseListener
     */
    public void downloadRequest(RequestConfig rc) {
        // Downloads skip the network check and the common parameters. The loading view is hidden
        // by responseListener when NoHttps reports finish or error.
        if (vc.isShowLoading && vc.loadingView != null) {
            vc.loadingView.showLoading();
        }

        downloads(rc);
    }

    /**
     * HTTP协议Post方法
     *
     * @param rc 请求配置类 ResponseListener
     */
    private void httpPostRequest(RequestConfig rc) {
        // Each helper passes the shared responseListener, not the caller's listener, so every
        // result goes through the tip handling first. The boolean selects HTTPS.
        NoHttps.post(mContext, responseListener, rc, false);
    }


    /**
     * HTTPS协议Post方法
     *
     * @param rc 请求配置类 ResponseListener
     */
    private void httpsPostRequest(RequestConfig rc) {
        NoHttps.post(mContext, responseListener, rc, true);
    }

    /**
     * HTTP协议Get方法
     *
     * @param rc 请求配置类 ResponseListener
     */
    private void httpGetRequest(RequestConfig rc) {
        NoHttps.get(mContext, responseListener, rc, false);
    }


    /**
     * HTTPS协议Get方法
     *
     * @param rc 请求配置类 ResponseListener
     */
    private void httpsGetRequest(RequestConfig rc) {
        NoHttps.get(mContext, responseListener, rc, true);
    }

    /**
     * 文件下载
     *
     * @param rc 请求配置类 ResponseListener
     */
    private void downloads(RequestConfig rc) {
        NoHttps.downLoad(mContext, responseListener, rc);
    }


    /**
     * 请求完毕回调监听
     */
    private IResponseListener responseListener = new IResponseListener() {

        @Override
        public void response(boolean isSuccess, RequestConfig rc, ResponseResult rt) {
            // debugString only feeds the log. A JSON body is re-serialised, anything else is
            // logged as received, and the parse error is only printed.
            String debugString = rt.responseData.toString();
            try{
                debugString =  new  JSONObject(debugString).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Loading is hidden whenever a view is attached, even if isShowLoading was false.
            if (vc.loadingView != null) {
                vc.loadingView.hideLoading();
            }

            // Without a caller listener the method stops here, so no tips are shown and the
            // response is not logged.
            if (null == mCallBackResponseListener) {
                Loger.d(TAG, "回调事件为null");
                return;
            }

            if (vc.isCommTips) {

                // 客户端通讯异常
                if (vc.isClientCommTips) {
                    if(!isSuccess){
                        // On failure, responseData holds the message text built by
                        // NoHttps.errorMessage, which is shown as is.
                        vc.showTips(rt.responseData.toString());
                    }
                }

                // 服务端异常
                if (vc.isServiceCommTips) {
                    if(isSuccess){
                        try {
                            // Server tips apply only after a successful transport. The body must
                            // be a JSON object with an int "error" field, otherwise the catch
                            // below runs.
                            JSONObject jsonObject = new JSONObject(rt.responseData.toString());
                            // 根据error码处理
                            int error = jsonObject.getInt("error");
                            debugString = jsonObject.toString();
                            // Listed codes show the server's "message" text. The login-sign code
                            // forces a logout, and any other code, success included, passes
                            // silently.
                            switch (error){
                                case ResponseCode.RESPONSE_CODE_SYSTEM_ERRORS:
                                case ResponseCode.RESPONSE_CODE_PORT_INEXISTENCE:
                                case ResponseCode.RESPONSE_CODE_REQUEST_FREQUENTLY:
                                case ResponseCode.RESPONSE_CODE_REQUESTHTTP_ISPOST:
                                case ResponseCode.RESPONSE_CODE_TOKEN_ISNULL:
                                case ResponseCode.RESPONSE_CODE_TOKEN_INCORRECT:
                                case ResponseCode.RESPONSE_CODE_PUBLICPARAMS_ISNULL:
                                case ResponseCode.RESPONSE_CODE_NOTIDENTIFICATION:
                                    vc.showTips(jsonObject.getString("message"));
                                    break;

                                case ResponseCode.RESPONSE_CODE_LOGINSIGN_INCORRECT:

                                    String str =jsonObject.getString("message");
                                // The dialog cannot be cancelled, so the user can only confirm,
                                // which clears the user data and restarts at MainActivity.
                                SweetAlertDialog dialog = new SweetAlertDialog(mContext, 3)
                                        .setContentText(str)

                                        .setConfirmText(mContext.getResources().getString(R.string.confirm))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                /**
                                                 *清除数据
                                                 */
                                                User.getInstance().Logout(mContext);
                                                Intent intent = new Intent(mContext, MainActivity.class);
                                                // Android requires FLAG_ACTIVITY_NEW_TASK when
                                                // mContext is not an Activity. After the start,
                                                // ActivityManager finishes the activities it tracks.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(intent);
                                                ActivityManager.getInstance().finishAllActivity();

                                            }
                                        }) ;
                                    dialog.setImageVisibility(false);
                                    dialog.setcancelable(false);
                                    dialog.show();
                                    break;

                                default:
                                    break;

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            vc.showTips(mContext.getResources().getString(R.string.comm_tips_error_data_parse));
                            // A body without a parsable "error" field is reported to the caller as
                            // a failure, while rt still carries the raw data.
                            isSuccess = false;
                        }
                    }

                }

            }

            Loger.d(TAG, "response > " + rc.url + "?" + debugString);
            // isSuccess can differ from what NoHttps reported because of the parse check above.
            mCallBackResponseListener.response(isSuccess, rc, rt);
        }
    };


}
