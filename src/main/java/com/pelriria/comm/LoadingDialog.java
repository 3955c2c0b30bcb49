/*
 * Builds a title-less loading dialog from the loading layout and spins its progress image each
 * time it is shown. The constructor inflates the view once, and show() attaches a fresh rotation
 * animation on every call.
 */
package com.pelriria.comm;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelriria.dyxp.R;

/**
 * 这个是一个loading框
 */
public class LoadingDialog extends Dialog {

	private Context context;
	private Animation animation;

	private ImageView progress;

	/**
	 * 创建loading框
	 * 
	 * @param context
	 *            上下文
	 * @param msg
	 *            要展示的文字，为空时使用布局中的文字
	 */
	public LoadingDialog(Context context, String msg) {
		super(context, R.style.no_title);
		this.context = context;
		initView(msg);
	}

	/**
	 * 初始化控件
	 * 
	 * @param msg
	 */
	private void initView(String msg) {
		View dialogView = LayoutInflater.from(context).inflate(R.layout.loading, null);
		this.setContentView(dialogView);
		this.setCanceledOnTouchOutside(false);
		progress = (ImageView) dialogView.findViewById(R.id.progress);
		TextView title = (TextView) dialogView.findViewById(R.id.title);
		// A null or empty msg leaves the text that the layout defines.
		if (null != msg && msg.length() > 0) {
			title.setText(msg);
		}
	}

	/**
	 * 重写该方法，为了实现显示loading的动态效果
	 */
	@Override
	public void show() {
		super.show();
		animation = AnimationUtils.loadAnimation(context, R.anim.image_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		// Each turn takes 600 ms, set here over whatever the animation resource declares;
		// fill-after keeps the last frame's rotation once the animation stops.
		animation.setDuration(600);
		animation.setFillAfter(true);
		// Removes an animation left from an earlier show, so the new one starts cleanly.
		progress.clearAnimation();
		progress.setAnimation(animation);
		animation.start();
	}

}
