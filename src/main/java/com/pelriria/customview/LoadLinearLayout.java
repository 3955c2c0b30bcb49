/*
 * Treats a whole LinearLayout as the loading indicator. Showing makes it visible, and hiding sets
 * it GONE, so it also gives up its layout space; cancel requests are ignored.
 */
package com.pelriria.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pelriria.interfaces.ILoadingListening;

/**
 * <p>
 * Title:LoadLinearLayout
 * </p>
 * <p>
 * Description: 初始化页面的时候当网络第一次请求数据没有回来之前显示这个布局，在网络数据访问之前的默认状态的布局体
 * </p>
 */
public class LoadLinearLayout extends LinearLayout implements ILoadingListening {
	public LoadLinearLayout(Context context) {
		super(context);
	}

	public LoadLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setIsCancelLoading(boolean iscancel) {

	}

	@Override
	public void showLoading() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * 关闭Loading框
	 */
	@Override
	public void hideLoading() {
		setVisibility(View.GONE);
	}

}
