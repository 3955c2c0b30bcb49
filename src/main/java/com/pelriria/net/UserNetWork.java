/*
 * Provides user account calls on top of NetWork: password and OAuth login, mobile binding,
 * registration and password reset codes, and version and H5 page lookups. Each method builds a
 * fresh RequestConfig, sets a URLConstant address and puts its arguments into params under the
 * server's field names. It then passes the config to the inherited request method. The listener
 * given to either constructor is handed to NetWork.
 */
package com.pelriria.net;

import android.content.Context;

import com.pelriria.interfaces.IResponseListener;

public class UserNetWork extends NetWork {

    /**
     * Kept because each RequestConfig needs a Context to read the request method resource.
     */
    private Context mContext;
    private IResponseListener listener;

    public UserNetWork(Context context, IResponseListener listener) {
        super(context, listener);

        this.mContext = context;
    }

    /**
     * Same as the two-argument constructor, but also passes a TipsViewConfig through to NetWork
     * for loading and tips settings.
     */
    public UserNetWork(Context context, IResponseListener listener, TipsViewConfig viewConfig) {
        super(context, listener, viewConfig);

        this.mContext = context;
    }

    public void login(String mobile, String password) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.LOGIN;
        // The mobile number is sent under the key "account", not "mobile" as in the other calls.
        requestConfig.params.put("account", mobile);
        requestConfig.params.put("password", password);
        request(requestConfig);
    }

    public void pay(String url) {
    }

    /**
     * Sends the third-party OAuth token details together with the phone number, password,
     * verification code and type. params is a HashMap, so null arguments are still put and key
     * order is not kept.
     */
    public void bindMoblie(String access_token, String openid, String unionid, String expires_in,
                           String refresh_token, String scope, String mobile, String password,
                           String code, String type) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.BIND_MOBLIE;
        requestConfig.params.put("access_token", access_token);
        requestConfig.params.put("openid", openid);
        requestConfig.params.put("unionid", unionid);
        requestConfig.params.put("expires_in", expires_in);
        requestConfig.params.put("refresh_token", refresh_token);
        requestConfig.params.put("scope", scope);
        requestConfig.params.put("mobile", mobile);
        requestConfig.params.put("password", password);
        requestConfig.params.put("code", code);
        requestConfig.params.put("type", type);
        request(requestConfig);
    }

    /**
     * Unlike bindMoblie and oauthRegister, it sends only the OAuth token fields and type, without
     * phone number, password or code.
     */
    public void oauthLogin(String access_token, String expires_in, String refresh_token,
                           String openid, String scope, String unionid, String type) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.OAUTH_LOGIN;
        requestConfig.params.put("access_token", access_token);
        requestConfig.params.put("expires_in", expires_in);
        requestConfig.params.put("refresh_token", refresh_token);
        requestConfig.params.put("openid", openid);
        requestConfig.params.put("scope", scope);
        requestConfig.params.put("unionid", unionid);
        requestConfig.params.put("type", type);
        request(requestConfig);
    }

    /**
     * Sends the same ten keys as bindMoblie plus "number", eleven params in all.
     */
    public void oauthRegister(String access_token, String openid, String unionid,
                              String expires_in, String refresh_token, String scope,
                              String mobile, String code, String password, String type, String
                                      number) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.OAUTH_REGISTER;
        requestConfig.params.put("access_token", access_token);
        requestConfig.params.put("openid", openid);
        requestConfig.params.put("unionid", unionid);
        requestConfig.params.put("expires_in", expires_in);
        requestConfig.params.put("refresh_token", refresh_token);
        requestConfig.params.put("scope", scope);
        requestConfig.params.put("mobile", mobile);
        requestConfig.params.put("code", code);
        requestConfig.params.put("password", password);
        requestConfig.params.put("type", type);
        requestConfig.params.put("number", number);
        request(requestConfig);
    }

    /**
     * Sends the mobile and code pair, while egisterCode sends the mobile alone to its own
     * EGISTER_CODE address.
     */
    public void registerCodeCheck(String mobile, String code) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.REGISTER_CODE_CHECK;
        requestConfig.params.put("mobile", mobile);
        requestConfig.params.put("code", code);
        request(requestConfig);
    }

    public void egisterCode(String mobile) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.EGISTER_CODE;
        requestConfig.params.put("mobile", mobile);
        request(requestConfig);
    }

    /**
     * Sends mobile, code and password together in one request.
     */
    public void settingMobilePassword(String mobile, String code, String password) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.SETTING_MOBILE_PASSWORD;
        requestConfig.params.put("mobile", mobile);
        requestConfig.params.put("code", code);
        requestConfig.params.put("password", password);
        request(requestConfig);

    }

    public void mobilePasswordCodeCheck(String mobile, String code) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.MOBILE_PASSWORD_CODE_CHECK;
        requestConfig.params.put("mobile", mobile);
        requestConfig.params.put("code", code);
        request(requestConfig);

    }

    /**
     * Together with mobilePasswordCodeCheck and settingMobilePassword, this forms a set of calls
     * that send, in turn, the mobile alone, then mobile and code, then mobile, code and password,
     * each to its own URLConstant address.
     */
    public void mobilePasswordCode(String mobile) {
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.MOBILE_PASSWORD_CODE;
        requestConfig.params.put("mobile", mobile);
        request(requestConfig);

    }

    /**
     * 获取新版本信息
     */
    public void getNewVersionInfo() {
        // No params are put, so the parameter map sent is empty.
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.GET_NEW_VERSION_INFO;
        request(requestConfig);

    }

    /**
     * 获取H5页面列表
     */
    public void getH5page() {
        // As with getNewVersionInfo, only the URL is set and params stays empty.
        RequestConfig requestConfig = new RequestConfig(this.mContext);
        requestConfig.url = URLConstant.GET_H5PAGE;
        request(requestConfig);
    }

}
