package com.pelriria.comm;

import android.content.Context;
import android.widget.Toast;

import com.pelriria.interfaces.ILoadingListening;

/**
 * 消息提示框
 */
public class CommToast implements ILoadingListening {

	private Toast mToast;

	/**
	 * 创建消息提示框，显示时间为Toast.LENGTH_SHORT
	 * 
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 */
	public CommToast(Context ctx, String msg) {
		// The toast is built once, so showLoading and hideLoading act on this same instance.
		mToast = create(ctx, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * 创建Toast
	 * 
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 * @param length
	 *            消息显示的时间
	 */
	private static Toast create(Context ctx, String msg, int length) {
		return Toast.makeText(ctx, msg, length);
	}

	/**
	 * 消息提示框，由Toast实现，显示时间为Toast.LENGTH_LONG
	 * 
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 */
	public static void showToast(Context ctx, String msg) {
		// A null context is skipped only here; the overloads taking a length or a resource id call
		// through to it without a check.
		if (ctx != null) {
			showToast(ctx, msg, Toast.LENGTH_LONG);
		}
	}

	/**
	 * 消息提示框，由Toast实现
	 * 
	 * @param ctx
	 *            上下文
	 * @param msg
	 *            消息
	 * @param length
	 *            消息显示的时间
	 */
	public static void showToast(Context ctx, String msg, int length) {
		create(ctx, msg, length).show();
	}

	/**
	 * 根据指定的ID显示消息，显示时间为Toast.LENGTH_LONG
	 * 
	 * @param ctx
	 * @param resId
	 */
	public static void showToast(Context ctx, int resId) {
		showToast(ctx, resId, Toast.LENGTH_LONG);
	}

	/**
	 * 根据指定的id和显示时间说情况显示消息
	 * 
	 * @param ctx
	 *            上下文
	 * @param resId
	 *            相应的ID
	 * @param length
	 *            显示的时间
	 */
	public static void showToast(Context ctx, int resId, int length) {
		// A resource id needs a non-null context, otherwise this line throws.
		String content = ctx.getString(resId);
		showToast(ctx, content, length);
	}

	/**
	 * A toast cannot be cancelled by the user, so this does nothing.
	 */
	@Override
	public void setIsCancelLoading(boolean iscancel) {
	}

	@Override
	public void showLoading() {
		mToast.show();
	}

	@Override
	public void hideLoading() {
		// Cancelling hides the toast at once, even before its display time ends.
		mToast.cancel();
	}

}
