/*
 * Stand-in for Umeng's social SDK (a sign-in service that can't be had here): the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
