/*
 * Stand-in for Umeng's WeChat callback screen (a sign-in service that can't be had here): WeChat
 * starts it with its answer, which goes to the listener waiting in UMShareAPI; then it closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.socialize.UMShareAPI;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UMShareAPI.get(this).handleWeixinAnswer(getIntent());
        finish();
    }
}
