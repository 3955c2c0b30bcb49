package com.pelriria.dyxp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.dyxp.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCookieSyncManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app as Robolectric starts it, with the API server replacement running in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // The API server runs in this process and is started before every test.
        ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        // a new process has neither the WeChat API nor the CookieSyncManager of an earlier test
        clearStatic(DYXPApplication.class, "api");
        clearStatic(ShadowCookieSyncManager.class, "sRef");
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, where replies arrive, until the condition holds (10 s at most).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is checked after each idle pass, before the deadline. The 10 ms sleep lets
        // replies from the server thread reach the looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until the app starts an activity of this type, passing over other starts, and returns
     * that start with its request code.
     */
    protected static ShadowActivity.IntentForResult waitForStart(Activity from, Class<?> type) {
        // A one-element array, because the lambda can only capture effectively final locals.
        ShadowActivity.IntentForResult[] found = {null};
        waitFor(() -> {
            // Drains the queue of started activities. Starts of other types are consumed and
            // cannot be found by later calls.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Non-null on return, since waitFor fails with "timed out" otherwise.
        return found[0];
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The view must be a TextView, otherwise the cast throws.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int resId) {
        return app.getString(resId);
    }

    /**
     * WeChat answering an authorization as it does, by starting the app's WXEntryActivity; with a
     * unionid it sends all six fields, without one none (a cancel).
     */
    protected void weChatAnswers(String unionid) {
        Intent answer = new Intent(app, WXEntryActivity.class);
        if (unionid != null) {
            // Values are derived from the unionid. For example, "union-1" gives openid
            // "oid-union-1".
            answer.putExtra("access_token", "at-" + unionid).putExtra("scope", "snsapi_userinfo")
                    .putExtra("expires_in", "7200").putExtra("openid", "oid-" + unionid)
                    .putExtra("unionid", unionid).putExtra("refresh_token", "rt-" + unionid);
        }
        open(WXEntryActivity.class, answer);
    }

    /** Puts a WeChat app of this version code on the device. */
    protected void installWeChat(int versionCode) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // LoginLoginTest compares this version code: WECHAT is accepted and 0x20000000 is refused
        // as too old.
        weChat.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }
}
