/*
 * Stand-in for the WeChat SDK (a sign-in and payment service that can't be had here). It answers
 * from the WeChat package (com.tencent.mm) installed on the device: its version code is the API
 * level it supports. A payment is answered, as WeChat would, by starting the app's
 * wxapi.WXPayEntryActivity; the answer is unpaid (cancelled) unless a test sets another.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    private static final int OLDEST_SUPPORTED_API = 0x21000001;
    private static final String ERR_CODE = "wx_err_code";
    private static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    /**
     * appId and checkSignature are ignored here. The real SDK keeps the id and checks WeChat's
     * signature when asked.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return getWXAppSupportAPI() > 0;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return getWXAppSupportAPI() >= OLDEST_SUPPORTED_API;
            }

            @Override
            public int getWXAppSupportAPI() {
                try {
                    return context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    return 0;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context.getPackageName(),
                        context.getPackageName() + ".wxapi.WXPayEntryActivity");
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer.putExtra(ERR_CODE, payAnswer));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /**
     * For tests only: the answer WeChat gives to the next payments.
     */
    public static void setPayAnswer(int errCode) {
        payAnswer = errCode;
    }
}
