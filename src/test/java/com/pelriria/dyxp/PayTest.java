/*
 * Checks that a WeChat pay request made through WeiXinPresenter.pay reaches the caller's
 * PayListener by way of WXPayEntryActivity, mapped from the answer set on WXAPIFactory. The
 * listener only records which callback ran, and pay() clears that record before each request.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelriria.bean.WXpayReq;
import com.pelriria.dyxp.wxapi.WXPayEntryActivity;
import com.pelriria.dyxp.wxapi.WeiXinPresenter;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;

public class PayTest extends Harness {
    private String answer;

    private final WeiXinPresenter.PayListener listener = new WeiXinPresenter.PayListener() {
        public void onComplete(String message) { answer = "paid"; }
        public void onCancel(String message) { answer = "cancelled"; }
        public void onError(String message) { answer = "error"; }
    };

    /**
     * Restores the user-cancel answer after each test so a changed answer does not leak into later
     * tests.
     */
    @After
    public void unpaidAgain() {
        WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /** Pays, lets WeChat answer through the app's payment result handler, and returns the answer. */
    private String pay() {
        WXpayReq req = new WXpayReq();
        req.setAppId("YOUR_WECHAT_APP_ID");
        req.setPrepayId("wx-prepay-1");
        answer = null;
        WeiXinPresenter.pay(app, req, listener);
        // Without WeChat installed no handler starts and the answer stays null; otherwise the
        // handler must be WXPayEntryActivity and finish once it has delivered the answer.
        Intent toHandler = shadowOf(app).getNextStartedActivity();
        if (toHandler != null) {
            assertEquals(WXPayEntryActivity.class.getName(), toHandler.getComponent().getClassName());
            assertTrue(open(WXPayEntryActivity.class, toHandler).isFinishing());
        }
        return answer;
    }

    @Test
    public void paymentAnswerReachesTheListener() {
        // Before installWeChat the request reaches no handler.
        assertNull(pay());
        // With the lower version value pay is reported unsupported, with the higher one supported.
        installWeChat(0x21000001);
        assertFalse(WeiXinPresenter.isSupportPay());
        installWeChat(0x22000001);
        assertTrue(WeiXinPresenter.isSupportPay());
        // ERR_USER_CANCEL maps to onCancel, ERR_OK to onComplete and ERR_COMM to onError.
        assertEquals("cancelled", pay());
        WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_OK);
        assertEquals("paid", pay());
        WXAPIFactory.setPayAnswer(BaseResp.ErrCode.ERR_COMM);
        assertEquals("error", pay());
    }
}
