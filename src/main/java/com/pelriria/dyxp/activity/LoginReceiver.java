/*
 * Passes a login-success signal between screens as a broadcast. LoginSucc sends an intent that has
 * only ACTION set, and each registered subclass that receives it has loginCallBack called with the
 * receiving context.
 */
package com.pelriria.dyxp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class LoginReceiver extends BroadcastReceiver {
    public static String ACTION = "com.pelriria.dyxp.login_recaiver";
    private static String LOGIN_STATUS = "login_status";//登录状态

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getBooleanExtra(LOGIN_STATUS, false);
        loginCallBack(context);
    }

    /**
     * 发送登录成功的广播消息
     */
    public static void LoginSucc(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION);
        context.sendBroadcast(intent);
    }

    public abstract void loginCallBack(Context context);
}
