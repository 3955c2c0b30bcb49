/*
 * Stand-in for Umeng's social SDK (a sign-in service that can't be had here): keeps the WeChat app
 * id that authorization requests carry.
 */
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;

    /**
     * appSecret is ignored here; the real class keeps it.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }
}
