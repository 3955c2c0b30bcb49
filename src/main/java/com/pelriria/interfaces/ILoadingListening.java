package com.pelriria.interfaces;

/**
 * 此接口是关于Loading的事件监听
 * 
 * 
 */
public interface ILoadingListening {
	/**
	 * Callers pair each showLoading with a later hideLoading.
	 */
	public void showLoading();
	public void hideLoading();
	public void setIsCancelLoading(boolean isCancelLoading);
}
