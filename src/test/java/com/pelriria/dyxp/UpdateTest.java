/*
 * Drives UpdateActivity with an UpdateInfo naming a file on the local server. OK starts a download
 * reported through one notification, whose ticker marks start, completion or error. The
 * notification's tap intent leads back to MainActivity with a flag for the outcome. The type field
 * decides whether the dialog can be dismissed: type 2 shows Cancel, while type 1 hides it and
 * turns Back into a two-press exit that finishes every activity held by ActivityManager.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.bean.UpdateInfo;
import com.pelriria.dyxp.activity.MainActivity;
import com.pelriria.dyxp.activity.UpdateActivity;
import com.pelriria.dyxp.app.ActivityManager;
import com.pelriria.net.RequestConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class UpdateTest extends Harness {

    private UpdateActivity openUpdate(String path, int type) {
        // The download is saved as 1.1.0dyxp.apk under DEFAULT_SAVE_FILE_PATH, as the first test
        // asserts; deleting it first keeps an earlier run's file from affecting this one.
        new File(RequestConfig.DEFAULT_SAVE_FILE_PATH + "1.1.0dyxp.apk").delete();
        UpdateInfo info = new UpdateInfo();
        info.setUrl(ApiServer.BASE + path);
        info.setNotice("修复了已知问题");
        info.setType(type);
        return open(UpdateActivity.class, new Intent(app, UpdateActivity.class).putExtra("updateInfo", info));
    }

    /**
     * Reads the one notification slot the update flow uses, or null when nothing is posted there.
     */
    private Notification shown() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(UpdateActivity.notification_id);
    }

    private void waitForTicker(String ticker) {
        // String.valueOf keeps the comparison from failing when tickerText is still null.
        waitFor(() -> shown() != null && ticker.equals(String.valueOf(shown().tickerText)));
    }

    @Test
    public void okDownloadsThePackageAndOffersItForInstall() {
        UpdateActivity update = openUpdate("/apk/dyxp.apk", 2);
        assertEquals("修复了已知问题", ((TextView) update.findViewById(R.id.umeng_update_content)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.umeng_update_id_cancel).getVisibility());
        click(update, R.id.umeng_update_id_ok);
        // The OK tap sets the first ticker at once, before any download progress.
        assertEquals("开始下载", shown().tickerText);
        assertTrue(update.isFinishing());

        waitForTicker("下载完成");
        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(UpdateActivity.DOWNLOAD_FINISH, false));
        File apk = new File(tap.getStringExtra(UpdateActivity.FILE_PATH));
        assertEquals(new File(RequestConfig.DEFAULT_SAVE_FILE_PATH, "1.1.0dyxp.apk"), apk);
        // The server's file is 64 KiB, 65 536 bytes, so a full-length file shows the download was
        // not cut short.
        assertEquals(64 * 1024, apk.length());
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
    }

    @Test
    public void failedDownloadShowsTheErrorNotificationAndCancelCloses() {
        UpdateActivity update = openUpdate("/apk/missing.apk", 2);
        click(update, R.id.umeng_update_id_ok);
        waitForTicker("下载错误");
        Intent tap = shadowOf(shown().contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra(UpdateActivity.DOWNLOAD_ERROR, false));

        // A second dialog on a normal update shows that Cancel just closes it.
        UpdateActivity later = openUpdate("/apk/dyxp.apk", 2);
        click(later, R.id.umeng_update_id_cancel);
        assertTrue(later.isFinishing());
    }

    @Test
    public void forcedUpdateHidesCancelAndClosesAllOnASecondBack() {
        // A plain activity registered with ActivityManager shows that the second Back also
        // finishes activities beyond the update screen.
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        ActivityManager.getInstance().addActivity(other);
        UpdateActivity update = openUpdate("/apk/dyxp.apk", 1);
        assertEquals(View.GONE, update.findViewById(R.id.umeng_update_id_cancel).getVisibility());
        // The first Back only warns with a toast and keeps the screen; the second Back exits.
        update.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", toast());
        assertFalse(update.isFinishing());
        update.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(update.isFinishing());
        assertTrue(other.isFinishing());
    }
}
