/*
 * Connects a WebView's file-upload request to the system content picker and hands the picked
 * content URIs back to the page. The single-Uri path (openFileChooser) and the Uri-array path
 * (onShowFileChooser) each store their callback and then call choose, which starts a GET_CONTENT
 * chooser with BaseActivity.FILECHOOSER_RESULTCODE. The hosting activity must pass its result on
 * to onActivityResult, which answers whichever callback is pending and then drops it.
 */
package com.pelriria.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView页面的文件上传：打开文件选择器，把选中的文件交回页面
 */
public class WebViewFileChooser {
    private Activity activity;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;

    public WebViewFileChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Raw ValueCallback overload that passes a null capture, which the three-argument form never
     * reads.
     */
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMessage = uploadMsg;
        choose(acceptType, false);
    }

    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                  WebChromeClient.FileChooserParams params) {
        filePathCallback = callback;
        String[] acceptTypes = params.getAcceptTypes();
        choose(acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : null,
                params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
    }

    private void choose(String acceptType, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        // createChooser makes the system show its app list with this title instead of going
        // straight to one content app.
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), BaseActivity.FILECHOOSER_RESULTCODE);
    }

    /**
     * 选中的文件交给页面，取消时交回null
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri[] picked = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // A multi-select result arrives as ClipData, while a single pick may only fill
            // getData, so the ClipData is checked first.
            ClipData clip = intent.getClipData();
            if (clip != null) {
                picked = new Uri[clip.getItemCount()];
                for (int i = 0; i < picked.length; i++) {
                    picked[i] = clip.getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                picked = new Uri[]{intent.getData()};
            }
        }
        // On cancel or an empty result, picked stays null, so the page is still answered. The
        // single-Uri callback only gets the first of several picks.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(picked == null ? null : picked[0]);
            // Each callback is cleared after it answers, so a later result cannot reach the same
            // page request twice.
            uploadMessage = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(picked);
            filePathCallback = null;
        }
    }
}
