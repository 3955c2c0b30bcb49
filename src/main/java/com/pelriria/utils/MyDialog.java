/*
 * Gives one shared helper for building an error alert, progress dialogs and a LoadingDialog.
 * getInstance lazily creates the single instance, which keeps no per-dialog state.
 */
package com.pelriria.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.pelriria.comm.LoadingDialog;

public class MyDialog {
    private static MyDialog dialog;

    private OnDialogClickListener listener;

    public static MyDialog getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (dialog == null) {
            dialog = new MyDialog();
        }
        return dialog;
    }

    public interface OnDialogClickListener {
        void onLeftClickListener(View v);

        void onRightClickListener(View v);

        void onOtherClickListener(View v);
    }

    public AlertDialog showAlert(Context context, String content) {
        // When the context is an Activity that is finishing, no dialog is built and null is
        // returned, so callers must handle null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return null;
        }

        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        // The alert cannot be cancelled, so it closes only through its button. A null click
        // listener on that button still dismisses the dialog.
        builder.setCancelable(false);
        // show() displays the dialog right away and returns it; callers do not need to show it.
        return builder.setTitle("错误详情").setMessage(content).setNegativeButton("知道了", null).show();
    }

    /**
     * 获取ProgressDialog
     * @param context
     * @param title 标题
     * @param message 内容
     */
    public ProgressDialog getProgressDialog(Context context,  String title, String message) {
        // The dialog is returned without being shown, so the caller must call show().
        ProgressDialog pd = new ProgressDialog(context);
        pd.setCanceledOnTouchOutside(false);
        // A null title or message leaves that part unset rather than setting empty text.
        if (title != null) {
            pd.setTitle(title);
        }
        if (message != null) {
            pd.setMessage(message);
        }
        return pd;
    }
    /**
     * 获取ProgressDialog
     * @param context
     */
    public ProgressDialog setTitleProgressDialog(Context context,String title) {
    	// Builds a title-only dialog by passing null for the message.
    	return getProgressDialog(context, title, null);
    }
    
    /**
     * 获取ProgressDialog
     * @param context
     */
    public ProgressDialog setMessageProgressDialog(Context context,String message) {
    	// Builds a message-only dialog by passing null for the title.
    	return getProgressDialog(context, null, message);
    }
    
    public LoadingDialog Loading(Context context,String str)
    {
    	// A new LoadingDialog is created on each call, and it is not shown here.
    	return new LoadingDialog(context,str);
    }
    

}
