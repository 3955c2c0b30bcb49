/*
 * Process-wide singleton holding the logged-in user's identity, token cookie settings and IM
 * credentials, mirrored from the preferences_user SharedPreferences file. saveUserInfo writes
 * every field and sets the login flag; Logout clears them. Both then call initUserInfo, which
 * reloads the in-memory copy from the file. The getters return stored values only after
 * initUserInfo has run; before that most return empty strings and the IM getters return null.
 * isLogin sends the user to the login screen when they are not logged in.
 */
package com.pelriria.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelriria.bean.UserInfo;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.activity.LoginActivity;
import com.pelriria.utils.ScreenSwitch;

public class User {

    public UserInfo userInfo;
    /**
     * Public field, set by saveUserInfo and Logout and loaded from login_status; isLogin reads it
     * directly.
     */
    public boolean ISLOGIN = false;

    /**
     * Preference key names; the fields of the same names below hold the loaded values.
     */
    private static String UID = "uid";
    private static String ROLE = "role";
    private static String MOBILE = "mobile";
    private static String SIGN = "sign";
    private static String TOKEN = "token";
    private static String TOKEN_NAME = "token_name";
    private static String TOKEN_DOMAIN = "token_domain";
    private static String LOGIN_STATUS = "login_status";
    private static String IM_SIGN = "IM_sign";
    private static String IM_IDENTIFIER = "IM_identifier";


    private String uid = "";
    private String role = "";
    private String mobile = "";
    private String sign = "";
    private String token = "";
    private String token_name = "";
    private String token_domain = "";
    /**
     * Unlike the fields above, these two start as null, so the IM getters return null until
     * initUserInfo runs.
     */
    private String IM_sign;
    private String IM_identifier;

    private User() {
    }

    /**
     * Holder idiom: the instance is created once, when getInstance first loads UserHolder, and
     * class initialization guarantees a single instance across threads.
     */
    private static class UserHolder {
        private static final User INSTANCE = new User();
    }

    public static final User getInstance() {
        return UserHolder.INSTANCE;
    }

    public String getUid() {
        return uid;
    }

    public String getRole() {
        return role;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getToken_name() {
        return token_name;
    }

    public String getToken_domain() {
        return token_domain;
    }

    /**
     * 获取IM sign
     *
     * @return
     */
    public String getImSign() {
        return IM_sign;
    }

    /**
     * 获取IM 登入的identifier
     *
     * @return
     */
    public String getImIdentifier() {
        return IM_identifier;
    }

    /**
     * 登录状态
     *
     * @param context
     * @return
     */
    public boolean isLogin(Context context) {
        // uid starts as "" and is loaded with a "" default, so the null check does not trip with
        // those values and ISLOGIN decides. A false result also opens the login screen.
        if ((!ISLOGIN) || getInstance().getUid() == null) {
            jumpLogin(context);
            return false;
        }
        return true;
    }

    public void initUserInfo(Context context) {
        // userInfo is only created here; none of the values below are copied into it.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        SharedPreferences pref = context.getSharedPreferences("preferences_user", Context.MODE_PRIVATE);
        // Writes into the singleton through getInstance, which is the same object as this.
        User u = getInstance();
        u.uid = pref.getString(UID, "");
        u.role = pref.getString(ROLE, "");
        u.mobile = pref.getString(MOBILE, "");
        u.sign = pref.getString(SIGN, "");
        u.token = pref.getString(TOKEN, "");
        u.token_name = pref.getString(TOKEN_NAME, "");
        u.token_domain = pref.getString(TOKEN_DOMAIN, "");
        u.IM_sign = pref.getString(IM_SIGN, "");
        u.IM_identifier = pref.getString(IM_IDENTIFIER, "");
        u.ISLOGIN = pref.getBoolean(LOGIN_STATUS, false);
    }

    public boolean saveUserInfo(Context context, String uid, String role, String mobile, String sign, String token,
                                String token_name, String token_domain, String im_sign, String im_identifier) {
        SharedPreferences.Editor editor = context.getSharedPreferences("preferences_user", Context.MODE_PRIVATE).edit();
        editor.putString(UID, uid);
        editor.putString(ROLE, role);
        editor.putString(MOBILE, mobile);
        editor.putString(SIGN, sign);
        editor.putString(TOKEN, token);
        editor.putString(TOKEN_NAME, token_name);
        editor.putString(TOKEN_DOMAIN, token_domain);
        editor.putString(IM_SIGN, im_sign);
        editor.putString(IM_IDENTIFIER, im_identifier);
        // The login flag is written and also set in memory. commit() writes synchronously, so
        // initUserInfo below reads the new values.
        editor.putBoolean(LOGIN_STATUS, true);
        ISLOGIN = true;
        editor.commit();

        getInstance().initUserInfo(context);
        return true;
    }

    public boolean Logout(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("preferences_user", Context.MODE_PRIVATE).edit();
        editor.putString(UID, "");
        editor.putString(ROLE, "");
        editor.putString(MOBILE, "");
        editor.putString(SIGN, "");
        editor.putString(TOKEN, "");
        editor.putString(TOKEN_NAME, "");
        editor.putString(TOKEN_DOMAIN, "");

        editor.putString(IM_SIGN, "");
        editor.putString(IM_IDENTIFIER, "");

        editor.putBoolean(LOGIN_STATUS, false);
        ISLOGIN = false;

        // At commit the editor applies clear() before the puts, whatever the call order, so the
        // file keeps the empty strings and false written above, and initUserInfo reloads those
        // values.
        editor.clear();
        editor.commit();

        initUserInfo(context);
        return true;
    }

    /**
     * 跳转到登录页面
     *
     * @param act 上下文环境
     */
    public void jumpLogin(Context act) {
        CommToast.showToast(act, act.getResources().getString(R.string.user_login_status));
        // Shows the user_login_status toast, then opens LoginActivity through ScreenSwitch with
        // 1005 as the request code.
        ScreenSwitch.switchActivity(act, LoginActivity.class, null, 1005);
    }

}
