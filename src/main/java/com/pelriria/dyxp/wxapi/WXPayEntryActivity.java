/*
 * Short-lived activity that receives a WeChat payment result. onCreate passes its intent to the
 * SDK handler from DYXPApplication, which calls back onReq or onResp with this activity as the
 * handler, and then the activity finishes straight away. onResp turns the result code into a
 * message for the static listener.
 */
package com.pelriria.dyxp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelriria.dyxp.app.DYXPApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付结果回调页：把结果交给WeiXinPresenter.listener后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DYXPApplication.getWechat().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // When no listener is registered, the result is dropped without any message.
        WeiXinPresenter.PayListener listener = WeiXinPresenter.listener;
        if (listener == null) {
            return;
        }
        // Three outcomes: ERR_OK goes to onComplete, a user cancel goes to onCancel, and every
        // other code goes to onError.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onComplete("支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel("用户取消支付");
        } else {
            listener.onError("支付失败");
        }
    }
}
