/*
 * Receives WeChat callbacks, handled entirely by the inherited WXCallbackActivity.
 */
package com.pelriria.dyxp.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
