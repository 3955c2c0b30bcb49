/*
 * Static helpers for third-party login and WeChat Pay, all using the single IWXAPI from
 * DYXPApplication.getWechat. For WEIXIN only, login checks that WeChat is installed and then that
 * it supports the API before starting Umeng OAuth. A failed check shows a toast and calls
 * ITPartyLoginListening.onError, and OAuth results go to the same listener. pay stores the
 * caller's PayListener in the static listener field and sends a PayReq built from WXpayReq; this
 * class writes that field but never calls it.
 */
package com.pelriria.dyxp.wxapi;

import android.app.Activity;
import android.content.Context;

import com.pelriria.bean.WXpayReq;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.interfaces.ITPartyLoginListening;
import com.pelriria.utils.Loger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class WeiXinPresenter {

    /**
     * Holds the PayListener from the latest pay call; each call replaces the previous one.
     */
    public static PayListener listener;

    /**
     * 登录接口
     */
    public static void login(final Activity context, SHARE_MEDIA platform, final ITPartyLoginListening itPartyLoginListening) {

        switch (platform) {
            case WEIXIN:
                // The install check comes first, so a device without WeChat gets "没安装微信" and never
                // reaches the version check.
                if (!isWXAppInstalled()) {
                    new CommToast(context, "没安装微信").showLoading();
                    itPartyLoginListening.onError("没安装微信");
                } else if (!isNew()) {
                    new CommToast(context, "微信版本过低").showLoading();
                    itPartyLoginListening.onError("微信版本过低");
                } else {
                    // Each Umeng callback is passed on to itPartyLoginListening: onComplete hands
                    // over the returned map unchanged.
                    UMShareAPI.get(context).doOauthVerify(context, platform, new UMAuthListener() {
                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            Loger.e("", "onComplete" + map);
                            itPartyLoginListening.onComplete(map);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            Loger.e("", "onError");
                            // Passes throwable.getMessage(), which can be null for exceptions
                            // created without a message.
                            itPartyLoginListening.onError(throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            Loger.e("", "onCancel");
                            // Cancellation is reported with a fixed message, not with anything
                            // from the SDK.
                            itPartyLoginListening.onCancel("用户取消授权");
                        }
                    });
                }
                break;
            // Other platforms skip the WeChat install and version checks and go straight to Umeng
            // OAuth with the same forwarding.
            default:
                UMShareAPI.get(context).doOauthVerify(context, platform, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Loger.e("", "onComplete" + map);
                        itPartyLoginListening.onComplete(map);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        Loger.e("", "onError");
                        itPartyLoginListening.onError(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        Loger.e("", "onCancel");
                        itPartyLoginListening.onCancel("用户取消授权");
                    }
                });
                break;
        }

    }

    /**
     * 支付
     *
     * @param context
     * @param wXpayReq
     */
    public static void pay(Context context, WXpayReq wXpayReq, PayListener payListener) {
        // Stored before sendReq, so the listener is in place for whatever result follows.
        listener = payListener;

        // Each PayReq field is copied from wXpayReq as it is; the signature also comes from
        // wXpayReq and is not computed here.
        PayReq req = new PayReq();
        req.appId = wXpayReq.getAppId();
        req.partnerId = wXpayReq.getPartnerId();
        req.prepayId = wXpayReq.getPrepayId();
        req.nonceStr = wXpayReq.getNonceStr();
        req.timeStamp = wXpayReq.getTimeStamp();
        req.packageValue = wXpayReq.getPackageValue();
        req.sign = wXpayReq.getSign();
        req.extData = wXpayReq.getExtData(); // optional
        DYXPApplication.getWechat().sendReq(req);
    }
    /**
     * 是否安装微信
     */
    public static boolean isWXAppInstalled() {
        return DYXPApplication.getWechat().isWXAppInstalled();//没安装 false
    }

    /**
     * 微信版本是否支持
     */
    public static boolean isNew() {
        // login uses only this check; isSupportPay is separate, and nothing in this class calls
        // it.
        return DYXPApplication.getWechat().isWXAppSupportAPI();//版本过低 false
    }

    /**
     * 是否支持微信支付
     */
    public static boolean isSupportPay() {
        return DYXPApplication.getWechat().getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * 支付监听
     */
    public interface PayListener {
        void onComplete(String message);

        void onCancel(String message);

        void onError(String message);
    }
}
