/*
 * Stand-in for Umeng's social SDK (a sign-in service that can't be had here). doOauthVerify keeps
 * the listener and asks the WeChat app to authorize; WeChat answers by starting the app's
 * WXEntryActivity, whose base class hands the answer back through handleWeixinAnswer.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final String WEIXIN_AUTH = "com.tencent.mm.action.AUTH";
    private static final String[] WEIXIN_FIELDS =
            {"access_token", "scope", "expires_in", "openid", "unionid", "refresh_token"};
    private static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA platform;
    private UMAuthListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        this.platform = platform;
        this.listener = listener;
        Intent ask = new Intent(WEIXIN_AUTH).setPackage("com.tencent.mm")
                .putExtra("appid", PlatformConfig.weixinAppId)
                .putExtra("package", activity.getPackageName());
        try {
            activity.startActivity(ask);
        } catch (RuntimeException e) {
            this.listener = null;
            listener.onError(platform, ACTION_AUTHORIZE, e);
        }
    }

    /**
     * Authorization answers come through WXEntryActivity, so there is no result to pick up here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Hands WeChat's answer to the waiting listener: the fields present, or a cancel when none is.
     */
    public void handleWeixinAnswer(Intent answer) {
        UMAuthListener waiting = listener;
        listener = null;
        if (waiting == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        for (String field : WEIXIN_FIELDS) {
            if (answer.getStringExtra(field) != null) {
                data.put(field, answer.getStringExtra(field));
            }
        }
        if (data.isEmpty()) {
            waiting.onCancel(platform, ACTION_AUTHORIZE);
        } else {
            waiting.onComplete(platform, ACTION_AUTHORIZE, data);
        }
    }
}
