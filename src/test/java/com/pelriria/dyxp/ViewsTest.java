/*
 * Checks the shared UI pieces. LoadActivity, through a small subclass, wraps its content in a
 * container under a title bar and switches between loading, failed and content views. The dialog
 * and toast helpers must show the given text and honour their options. Screen reads a static theme
 * in onCreate, so a test that changes the theme must restore it, or later Screens are built in the
 * wrong layout.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelriria.base.LoadActivity;
import com.pelriria.comm.CommProgressDialog;
import com.pelriria.comm.CommToast;
import com.pelriria.comm.LoadingDialog;
import com.pelriria.comm.SweetAlertDialog;
import com.pelriria.utils.MyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ViewsTest extends Harness {

    /**
     * A minimal LoadActivity that applies the chosen theme before setting its content, and counts
     * reLoad calls so the tests can see when a retry tap gets through.
     */
    public static class Screen extends LoadActivity {
        static String theme = LAYOUT_THEME_DEFAULT;
        int reloads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setLayoutTheme(theme);
            setContentView(R.layout.activity_main);
        }

        @Override
        public void reLoad() {
            reloads++;
        }
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void loadScreenHoldsTheContentUnderTheTitleBar() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ViewGroup container = (ViewGroup) screen.findViewById(R.id.load_container);
        assertNotNull(container.findViewById(R.id.btn));
        View title = screen.findViewById(R.id.base_title_container);
        ViewGroup root = (ViewGroup) title.getParent();
        // The title bar comes before the content's parent in their shared root, so the content
        // sits below the title bar.
        assertTrue(root.indexOfChild(title) < root.indexOfChild((View) container.getParent()));
        assertNotNull(screen.getTitleBarManager());

        screen.Loading();
        assertEquals(View.VISIBLE, shown(screen, R.id.progress_load_layout));
        assertEquals(View.GONE, shown(screen, R.id.load_container));
        screen.LoadFailed();
        assertEquals(View.VISIBLE, shown(screen, R.id.load_load_layout));
        screen.LoadSuccess();
        assertEquals(View.VISIBLE, shown(screen, R.id.load_container));
        assertEquals(View.GONE, shown(screen, R.id.load_load_layout));
        // After LoadSuccess has shown the content, a later failure no longer hides it.
        screen.LoadFailed();
        assertEquals(View.VISIBLE, shown(screen, R.id.load_container));

        // The static theme is reset in finally so a failed assertion does not leave later Screens
        // in full-content layout.
        try {
            Screen.theme = LoadActivity.LAYOUT_THEME_FULL_CONTENT;
            Screen full = Robolectric.buildActivity(Screen.class).setup().get();
            // In full-content layout the title bar and the content share one FrameLayout, so the
            // content can lie under the bar.
            ViewGroup fullRoot = (ViewGroup) full.findViewById(R.id.load_container).getParent();
            assertTrue(fullRoot instanceof FrameLayout);
            assertSame(fullRoot, full.findViewById(R.id.base_title_container).getParent());
        } finally {
            Screen.theme = LoadActivity.LAYOUT_THEME_DEFAULT;
        }
    }

    @Test
    public void offlineShowsTheFailureViewAndATapReloadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network to restore it later; a null active network makes the screen
        // start offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(View.VISIBLE, shown(screen, R.id.load_load_layout));
        assertEquals(View.GONE, shown(screen, R.id.load_container));
        assertEquals(text(R.string.no_network), toast());
        // A retry tap while still offline must not call reLoad.
        click(screen, R.id.again_load_layout);
        assertEquals(0, screen.reloads);
        shadowOf(cm).setActiveNetworkInfo(online);
        click(screen, R.id.again_load_layout);
        assertEquals(1, screen.reloads);
    }

    @Test
    public void dialogsAndToasts() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final SweetAlertDialog[] confirmed = {null};
        // The confirm listener receives the dialog itself; the one-element array lets the lambda
        // store it.
        SweetAlertDialog alert = new SweetAlertDialog(screen, 3).setContentText("内容").setConfirmText("好的")
                .setConfirmClickListener(dialog -> confirmed[0] = dialog).setImageVisibility(false);
        // A dialog that is not cancelable cannot be closed by Back or an outside tap, which the
        // shadow reports.
        alert.setcancelable(false);
        alert.show();
        assertEquals("内容", ((TextView) alert.findViewById(R.id.alert_content)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.alert_image).getVisibility());
        assertFalse(shadowOf(alert).isCancelable());
        Button ok = (Button) alert.findViewById(R.id.alert_confirm);
        assertEquals("好的", ok.getText().toString());
        // Confirming calls the listener and closes the dialog.
        ok.performClick();
        assertSame(alert, confirmed[0]);
        assertFalse(alert.isShowing());

        LoadingDialog loading = MyDialog.getInstance().Loading(screen, "请稍候");
        loading.show();
        assertEquals("请稍候", ((TextView) loading.findViewById(R.id.title)).getText().toString());
        assertNotNull(loading.findViewById(R.id.progress).getAnimation());
        // A null message falls back to the default loading text.
        LoadingDialog plain = MyDialog.getInstance().Loading(screen, null);
        assertEquals("加载中…", ((TextView) plain.findViewById(R.id.title)).getText().toString());

        CommProgressDialog progress = new CommProgressDialog(screen);
        progress.showLoading();
        // showLoading shows a LoadingDialog as the latest dialog, and hideLoading dismisses that
        // same dialog.
        Dialog shownLoading = ShadowDialog.getLatestDialog();
        assertTrue(shownLoading instanceof LoadingDialog && shownLoading.isShowing());
        progress.hideLoading();
        assertFalse(shownLoading.isShowing());

        CommToast.showToast(screen, R.string.no_network);
        assertEquals(text(R.string.no_network), toast());
        new CommToast(screen, "提示").showLoading();
        assertEquals("提示", toast());

        // showAlert returns the AlertDialog it showed, carrying the message.
        AlertDialog shown = MyDialog.getInstance().showAlert(screen, "出错了");
        assertEquals("出错了", shadowOf(shown).getMessage().toString());
        shown.dismiss();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Once the activity is finishing, showAlert shows nothing and returns null.
        screen.finish();
        assertNull(MyDialog.getInstance().showAlert(screen, "出错了"));
    }
}
