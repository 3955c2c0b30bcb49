/*
 * Runs the app from launch instead of asserting anything, and reports each stage on standard
 * output. After following MainActivity to the WebActivity it starts, it polls the main looper
 * until two later results arrive: a screen started by the update check and the H5 page list.
 * Polling stops early once both are in, or after ten seconds. A missing update screen is reported
 * as no newer version.
 */
package com.pelriria.dyxp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.bean.UpdateInfo;
import com.pelriria.dyxp.activity.MainActivity;
import com.pelriria.dyxp.activity.WebActivity;
import com.pelriria.net.H5URLConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The start, not a test: does the host's part. It starts the API server replacement; Robolectric
 * creates DYXPApplication and this launches MainActivity as the launcher would, then prints what
 * shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ApiServer.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("launcher opened " + main.getLocalClassName() + ", toast: " + ShadowToast.getTextOfLatestToast());

        // MainActivity's next started intent is the WebActivity, which is built into a running
        // activity here.
        Intent next = shadowOf(main).getNextStartedActivity();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        // Robolectric's WebView renders nothing: report the page's title to the app as a WebView would
        WebView webView = (WebView) web.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        // Fetches the loaded page over HTTP, then passes its title text to the chrome client so
        // the title bar read next can show it.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // (?s) lets .* span lines; for a page containing <title>Mall</title> the replacement
        // leaves Mall, while a page with no title tag is passed whole.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        TextView title = (TextView) web.findViewById(R.id.default_title_bar_tv_title);
        System.out.println("open screen: " + web.getLocalClassName() + ", title: " + title.getText() + ", loads: " + url);

        Intent update = null;
        // Neither result is ready once the screen is set up, so the loop idles the looper and
        // sleeps 20 ms per round. It keeps the first started intent once seen and gives up after
        // 10 000 ms.
        for (long end = System.currentTimeMillis() + 10000; (update == null || H5URLConstant.H5_USER_AGREEMENT.isEmpty())
                && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            update = update == null ? shadowOf(web).getNextStartedActivity() : update;
            Thread.sleep(20);
        }
        System.out.println("H5 page list: user agreement at " + H5URLConstant.H5_USER_AGREEMENT + ", titled "
                + H5URLConstant.H5_USER_AGREEMENT_TITLE);
        // No started screen within the time limit is taken to mean no newer version was offered.
        if (update == null) {
            System.out.println("update check: no newer version");
        } else {
            UpdateInfo info = (UpdateInfo) update.getSerializableExtra("updateInfo");
            System.out.println("update check opened " + update.getComponent().getShortClassName() + ": "
                    + info.getNotice() + " (" + info.getUrl() + ")");
        }
    }
}
