/*
 * Checks the launch path and taps on download notifications. Opened from the launcher intent,
 * MainActivity shows a version toast, starts WebActivity on the base URL and finishes. Opened from
 * a notification's intent, it clears the download notification. For a finished download it decides
 * whether the file goes to the installer. The first test also pins values set at application
 * start: the login URL on the local server, nine common request parameters and a WeChat API
 * object.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelriria.dyxp.activity.MainActivity;
import com.pelriria.dyxp.activity.UpdateActivity;
import com.pelriria.dyxp.activity.WebActivity;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.net.RequestCommonParams;
import com.pelriria.net.URLConstant;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class StartTest extends Harness {

    @Test
    public void launcherOpensTheMallAndCloses() {
        // The login address points at the local API server's port.
        assertEquals("http://localhost:18089/api/login", URLConstant.LOGIN);
        assertEquals(9, RequestCommonParams.getInstance().getInfoMap().size());
        assertNotNull(DYXPApplication.getWechat());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = open(MainActivity.class, launch);
        assertEquals("版本V：1.1.0", toast());
        assertTrue(main.isFinishing());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(text(R.string.app_base_url), web.getStringExtra(WebActivity.URL));
        assertEquals(text(R.string.app_name), web.getStringExtra(WebActivity.TITLE_TEXT));

        // The button on MainActivity starts the same WebActivity on the base URL again.
        click(main, R.id.btn);
        assertEquals(text(R.string.app_base_url), shadowOf(main).getNextStartedActivity().getStringExtra(WebActivity.URL));
    }

    @Test
    public void downloadNotificationTaps() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An error tap must close the screen and remove the pending download notification.
        Intent error = new Intent(app, MainActivity.class).putExtra(UpdateActivity.DOWNLOAD_ERROR, true);
        nm.notify(UpdateActivity.notification_id, new Notification());
        MainActivity main = open(MainActivity.class, error);
        assertTrue(main.isFinishing());
        assertEquals(0, shadowOf(nm).size());

        // an archive of this package without this app's signatures is not handed to the installer
        File own = new File(app.getCacheDir(), "own.apk");
        // The packaged resources of this build form an archive that names this package; the
        // three-byte file is not an archive at all.
        Files.copy(new File("target/resources.ap_").toPath(), own.toPath());
        // Confirms the copied archive parses and declares this package, so its refusal below does
        // not come from a parse failure.
        assertEquals(app.getPackageName(), app.getPackageManager().getPackageArchiveInfo(own.getPath(), 0).packageName);
        File other = new File(app.getCacheDir(), "other.apk");
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        // Each case posts the notification again first, so the size check shows that this tap
        // cleared it.
        for (File apk : new File[]{own, other}) {
            nm.notify(UpdateActivity.notification_id, new Notification());
            Intent finish = new Intent(app, MainActivity.class).putExtra(UpdateActivity.DOWNLOAD_FINISH, true)
                    .putExtra(UpdateActivity.FILE_PATH, apk.getPath());
            main = open(MainActivity.class, finish);
            assertTrue(main.isFinishing());
            assertEquals(0, shadowOf(nm).size());
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // A finish tap without FILE_PATH is reported as a wrong download path.
        main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra(UpdateActivity.DOWNLOAD_FINISH, true));
        assertEquals("下载路径错误，请重新下载", toast());
    }
}
