/*
 * Shows an update prompt built from a serialized UpdateInfo extra and, on confirm, downloads the
 * new APK with progress in a status-bar notification. UpdateInfo type 1 marks a forced update: the
 * cancel button is hidden, and back must be pressed twice within two seconds, which closes every
 * activity registered with ActivityManager. The dialog finishes itself right after starting the
 * download. The download callbacks replace the notification under notification_id; on finish they
 * also start the installer.
 */
package com.pelriria.dyxp.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.pelriria.base.BaseActivity;
import com.pelriria.bean.UpdateInfo;
import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.dyxp.app.ActivityManager;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.net.NoHttps;
import com.pelriria.net.RequestConfig;
import com.pelriria.utils.ScreenSwitch;
import com.pelriria.utils.Tools;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.download.DownloadListener;

import java.io.File;

/**
 * @类描述：App更新Activity
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Extra keys put on the MainActivity intent inside the finish and error notifications.
	 */
	public static final String FILE_PATH = "file_path";
	public static final String DOWNLOAD_FINISH = "download_finish";
	public static final String DOWNLOAD_ERROR = "download_error";
	/**
	 * One fixed id, so each showNotification replaces the previous notification instead of adding
	 * another; clearNotification removes it.
	 */
	public static int notification_id = 19172439;
	private UpdateActivity context;
	private UpdateInfo updateInfo;//更新信息
	private TextView umeng_update_content;
	private Button umeng_update_id_cancel;
	private Button umeng_update_id_ignore;
	private NotificationManager nm;
	private Notification notification;
	private String mFilePath;//文件路径
	private CheckBox umeng_update_id_check;
	private Button umeng_update_id_ok;
	private boolean isForceUpdate = false;//点击链接是否是强制更新
	/**
	 * Time of the last back press; starting at 0 makes the first press always show the prompt.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		// The no-title feature must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		setContentView(R.layout.umeng_update_dialog);
		context = this;
		// The dialog-style window does not close when the user taps outside it.
		this.setFinishOnTouchOutside(false);//设置窗口外面的点击无效
		// Registered so that finishAllActivity can close it; onDestroy removes it again.
		ActivityManager.getInstance().addActivity(this);
		updateInfo = (UpdateInfo) getIntent().getSerializableExtra("updateInfo");
		if(updateInfo != null){
			// Type 1 marks a forced update; any other value leaves the cancel button visible.
			if(updateInfo.getType()==1){
				isForceUpdate = true;
			}
			if(updateInfo != null){
				initView();
				//判断点击更新的链接是否是强制更新
				if(isForceUpdate){
					umeng_update_id_cancel.setVisibility(View.GONE);
				}else{
					umeng_update_id_cancel.setVisibility(View.VISIBLE);
				}
			}else{
				ScreenSwitch.finishNormal(context);
			}
		}
	}

	private void initView() {
		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		umeng_update_content = (TextView) findViewById(R.id.umeng_update_content);
		umeng_update_id_check = (CheckBox) findViewById(R.id.umeng_update_id_check);
		umeng_update_id_check.setOnClickListener(this);
		umeng_update_id_ok = (Button) findViewById(R.id.umeng_update_id_ok);
		umeng_update_id_ok.setOnClickListener(this);
		umeng_update_id_cancel = (Button) findViewById(R.id.umeng_update_id_cancel);
		umeng_update_id_cancel.setOnClickListener(this);
		umeng_update_id_ignore = (Button) findViewById(R.id.umeng_update_id_ignore);
		umeng_update_id_ignore.setOnClickListener(this);

		umeng_update_content.setText(updateInfo.getNotice());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.umeng_update_id_ok:
				downLoadFile();
				break;
			case R.id.umeng_update_id_cancel:
				ScreenSwitch.finishNormal(context);
				break;
			default:

				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isForceUpdate){//强制更新时两次返回退出程序
				long currentTime = System.currentTimeMillis();
				// Example: presses at 10000 and 11500 ms differ by 1500, so the second press
				// closes all activities; at 10000 and 12500 the second press only shows the prompt
				// again and resets exitTime.
				if(currentTime-exitTime>2000){
					CommToast toast = new CommToast(context, "再按一次退出程序");
					toast.showLoading();
					exitTime=currentTime;
				}else{
					ScreenSwitch.finishNormal(context);
					ActivityManager.getInstance().finishAllActivity();
				}
			}else{
				ScreenSwitch.finishNormal(context);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Back is consumed on every path, so the default finish never runs in addition.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this activity as their sign.
		DYXPApplication.getInstance().getNoHttpRequest().cancelBySign(context);
		ActivityManager.getInstance().removeActivity(this);
	}

	/**
	 * 安装Apk
	 */
	private void installApk() {
		File apkFile = new File(mFilePath);
		// A missing file returns without any message.
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type is handed to the system installer.
		intent.setDataAndType(Uri.parse("file://" + mFilePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 下载文件
	 */
	private void downLoadFile() {
		// The notification shows 0% before the download request is started.
		notification = new Notification(R.mipmap.load_network_img, "开始下载", System.currentTimeMillis());
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_start);
		notification.contentView.setProgressBar(R.id.pb, 100, 0, false);
		notification.contentView.setTextViewText(R.id.down_tv_process, "0%");
		showNotification();

		RequestConfig rc = new RequestConfig(context);
		rc.url = updateInfo.getUrl();
		// The version name is prepended, so a version name of 2.1 gives 2.1dyxp.apk.
		String fileName = Tools.getVersionName(context) + "dyxp.apk";

		NoHttps.downLoad(context, new DownloadListener() {
			@Override
			public void onDownloadError(int what, Exception message) {
				downloadError();
			}

			@Override
			public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

			}

			@Override
			public void onProgress(int what, int progress, long fileCount) {
				// Each progress value is drawn on a fresh RemoteViews, treated as a percentage of
				// 100.
				notification.contentView = new RemoteViews(getPackageName(), R.layout.download_start);
				notification.contentView.setProgressBar(R.id.pb, 100, progress, false);
				notification.contentView.setTextViewText(R.id.down_tv_process, progress + "%");
				showNotification();
			}

			@Override
			public void onFinish(int what, String filePath) {
				// Stored for installApk, which reads mFilePath.
				mFilePath = filePath;

				notification = new Notification(R.mipmap.load_network_img, "下载完成", System.currentTimeMillis());
				notification.contentView = new RemoteViews(getPackageName(), R.layout.download_finish);
				Intent notificationIntent = new Intent(UpdateActivity.this, MainActivity.class);
				notificationIntent.putExtra(DOWNLOAD_FINISH, true);
				notificationIntent.putExtra(FILE_PATH, mFilePath);
				// With FLAG_UPDATE_CURRENT, a matching PendingIntent (request code 0,
				// MainActivity) keeps its identity but takes these new extras.
				PendingIntent contentIntent = PendingIntent.getActivity(UpdateActivity.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.contentIntent = contentIntent;
				showNotification();
				installApk();
			}

			@Override
			public void onCancel(int what) {
				// A cancelled download is reported the same way as an error.
				downloadError();
			}
		}, rc, fileName);

		// The dialog closes right after the download starts; for a forced update, every registered
		// activity closes too.
		if(isForceUpdate){
			ScreenSwitch.finishNormal(context);
			ActivityManager.getInstance().finishAllActivity();
		}else{
			ScreenSwitch.finishNormal(context);
		}
	}

	public void showNotification() {
		nm.notify(notification_id, notification);
	}

	public void clearNotification() {
		nm.cancel(notification_id);
	}

	/**
	 * Replaces the progress notification; tapping it opens MainActivity with DOWNLOAD_ERROR set
	 * and no file path.
	 */
	private void downloadError() {
		notification = new Notification(R.mipmap.load_network_img, "下载错误", System.currentTimeMillis());
		notification.contentView = new RemoteViews(getPackageName(), R.layout.download_error);
		Intent notificationIntent = new Intent(UpdateActivity.this, MainActivity.class);
		notificationIntent.putExtra(DOWNLOAD_ERROR, true);
		PendingIntent contentIntent = PendingIntent.getActivity(UpdateActivity.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		showNotification();
	}
}
