/*
 * One callback that receives a success flag, the RequestConfig that was sent and its
 * ResponseResult.
 */
package com.pelriria.interfaces;

import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;

/**
 * 此接口是监听网络请求返回的结果
 * 
 * 
 */
public interface IResponseListener {
	public void response(boolean isSuccess, RequestConfig rc, ResponseResult rr);
}
