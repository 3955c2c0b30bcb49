/*
 * Callbacks for a third-party login: a string map on completion, or a message on error or cancel.
 */
package com.pelriria.interfaces;

import java.util.Map;

/**
 * 此接口是关于第三方登录的事件监听 如：微信、qq
 * 
 * 
 */
public interface ITPartyLoginListening {
	public void onComplete(Map<String, String> data);

	public void onError(String error);

	public void onCancel(String error);
}
