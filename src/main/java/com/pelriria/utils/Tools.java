/*
 * Static helpers that read app and device state through a Context (version name, network state,
 * device id, screen size), plus two regex checks for phone numbers and passwords.
 */
package com.pelriria.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 工具类
 */
public class Tools {
    /**
     * 获取版本名称，取不到时返回""
     */
    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package; a NameNotFoundException yields "" instead of an
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否有可用的网络
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which counts as offline. The
        // tests clear it to simulate having no connection.
        return info != null && info.isConnected();
    }

    /**
     * 是否为手机号码：1开头的11位数字，第二位为3-9
     */
    public static boolean isMobileNO(String mobiles) {
        // matches needs the whole string to fit. For example, "13800138000" passes, "12800138000"
        // fails on its second digit, and "13800138000 " fails because of the trailing space.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码规则：6-16位字母或数字
     */
    public static boolean checkPwd(String pwd) {
        // For example, "abc123" passes, while "abc12" (5 chars), "abcdefgh123456789" (17 chars)
        // and anything containing a symbol fail.
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 获取设备号：没有权限或取不到时用ANDROID_ID代替
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without phone-state permission getDeviceId can throw, and the broad catch logs that
            // and falls through to ANDROID_ID.
            String imei = tm.getDeviceId();
            if (imei != null && !imei.isEmpty()) {
                return imei;
            }
        } catch (Exception e) {
            Loger.d("Tools", "getDeviceId:" + e);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so the method never returns null.
        return androidId == null ? "" : androidId;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
