/*
 * Static helpers that build an explicit intent to a target class, attach an optional Bundle and
 * start it. The three-argument switchActivity and startActivity both end up in the four-argument
 * form, and both finish helpers just call finish.
 */
package com.pelriria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ScreenSwitch {
    public static void switchActivity(Context context, Class<?> cls, Bundle data) {
        // -1 is passed as the request code; startActivityForResult with a negative code starts the
        // activity without any result coming back.
        switchActivity(context, cls, data, -1);
    }

    /**
     * 从Activity跳转时等待结果(requestCode)，其它Context以新任务启动
     */
    public static void switchActivity(Context context, Class<?> cls, Bundle data, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (data != null) {
            intent.putExtras(data);
        }
        // An Activity caller gets its result through onActivityResult with requestCode.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Android requires NEW_TASK when an activity is started from a non-Activity context
            // such as the Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, Class<?> cls, Bundle data) {
        switchActivity(context, cls, data);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }

    public static void finishNormal(Activity activity) {
        activity.finish();
    }
}
