/*
 * Stand-in for the WeChat SDK (a sign-in and payment service that can't be had here): a request to
 * WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
