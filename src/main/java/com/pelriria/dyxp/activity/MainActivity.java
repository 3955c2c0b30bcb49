/*
 * Entry screen that either handles a return from the update download notification or opens the
 * main web page. When "download_error" is set, it cancels UpdateActivity's notification and
 * closes. When "download_finish" is set, it cancels that notification and installs the APK at
 * "file_path", but only if the archive has this app's package name and matching signatures.
 * Otherwise it stores the base URL and app name in H5URLConstant, starts WebActivity and finishes.
 */
package com.pelriria.dyxp.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.pelriria.comm.CommToast;
import com.pelriria.dyxp.R;
import com.pelriria.net.H5URLConstant;
import com.pelriria.utils.Tools;

import java.io.File;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private MainActivity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // download_error is checked first, so if both flags are set the error path wins and
        // nothing is installed.
        if (getIntent().getBooleanExtra("download_error", false)) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(UpdateActivity.notification_id);
            finish();
        } else if (getIntent().getBooleanExtra("download_finish", false)) {//下载完成
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(UpdateActivity.notification_id);//取消下载的通知栏
            if (getIntent().getStringExtra("file_path") != null)
                installApk(getIntent().getStringExtra("file_path"));//启动intent安装应用
            else
                CommToast.showToast(mContext, "下载路径错误，请重新下载");
            finish();
        } else {
            setContentView(R.layout.activity_main);
            // A click reruns jumpWebPage, which also finishes this activity.
            findViewById(R.id.btn).setOnClickListener(this);
            jumpWebPage();
        }
    }

    @Override
    public void onClick(View v) {
        jumpWebPage();
    }

    private void jumpWebPage() {
        // A failure while reading or showing the version is swallowed, so the web page still
        // opens.
        try {
            String versionName = Tools.getVersionName(this);
            Toast.makeText(this, "版本V：" + versionName, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
        }
        // These are static fields of H5URLConstant, so other code that reads them afterwards sees
        // these values.
        H5URLConstant.H5_MALL = getString(R.string.app_base_url);
        H5URLConstant.H5_MALL_TITLE = getString(R.string.app_name);
        Bundle data = new Bundle();
        data.putString(WebActivity.URL, H5URLConstant.H5_MALL);
        data.putString(WebActivity.TITLE_TEXT, H5URLConstant.H5_MALL_TITLE);
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtras(data);
        startActivity(intent);
        finish();
    }

    /**
     * 安裝apk文件
     */
    private void installApk(String mFilePath) {
        File apkFile = new File(mFilePath);
        // A missing file or a failed package check returns silently, with no toast.
        if (!apkFile.exists()) {
            return;
        }
        if (!isOwnPackageArchive(apkFile)) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + mFilePath), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }

    /**
     * 检查apk文件是否为本应用的包且签名一致
     */
    private boolean isOwnPackageArchive(File apkFile) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null when the file cannot be parsed as a package. That
        // case, and any other package name, fails here.
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // The archive must carry at least one signature, and its signature array must equal
            // the installed app's element by element.
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
