/*
 * Adapts the ILoadingListening calls to a LoadingDialog obtained from MyDialog.
 * setIsCancelLoading, showLoading and hideLoading each forward to that inner dialog, so these
 * calls never show the ProgressDialog this class extends.
 */
package com.pelriria.comm;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ImageView;

import com.pelriria.interfaces.ILoadingListening;
import com.pelriria.utils.MyDialog;

/**
 * 这个是一个loading框
 */
public class CommProgressDialog extends ProgressDialog implements ILoadingListening {

	@SuppressWarnings("unused")
	private Context context;

	@SuppressWarnings("unused")
	private ImageView progress;

	/**
	 * The inner dialog that actually appears. Both constructors create it through MyDialog with a
	 * null message.
	 */
	private LoadingDialog dialog;

	public CommProgressDialog(Context context) {
		super(context);
		this.context = context;
		dialog = MyDialog.getInstance().Loading(context, null);
	}

	public CommProgressDialog(Context context, int theme) {
		super(context, theme);
		dialog = MyDialog.getInstance().Loading(context, null);
	}

	@SuppressWarnings("unused")
	private void init() {
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置是否可以关闭loading框
	 */
	@Override
	public void setIsCancelLoading(boolean iscancel) {
		dialog.setCancelable(iscancel);
	}

	/**
	 * 显示loading框
	 */
	@Override
	public void showLoading() {
		dialog.show();
	}

	/**
	 * 关闭loading框
	 */
	@Override
	public void hideLoading() {
		dialog.dismiss();
	}

}
