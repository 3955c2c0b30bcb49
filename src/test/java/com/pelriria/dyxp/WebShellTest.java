/*
 * These tests drive WebActivity, the in-app browser screen, under Robolectric. Each test opens the
 * screen on a page served at localhost. It then calls the WebViewClient and WebChromeClient that
 * the activity installed on its WebView directly, in place of real page events. The helpers below
 * build fake file-chooser parameters, failed requests and network errors to pass to those
 * callbacks. The tests check the outcome through the shadows: loaded URLs, started intents, view
 * state and dialogs. Some tests set shared state before opening the screen, such as the User
 * singleton or ApiServer.latestVersion, because the activity reads that state when it is created.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.base.BaseActivity;
import com.pelriria.base.User;
import com.pelriria.bean.UpdateInfo;
import com.pelriria.dyxp.activity.LoginActivity;
import com.pelriria.dyxp.activity.LoginReceiver;
import com.pelriria.dyxp.activity.MainActivity;
import com.pelriria.dyxp.activity.UpdateActivity;
import com.pelriria.dyxp.activity.WebActivity;
import com.pelriria.net.RequestConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class WebShellTest extends Harness {
    /**
     * The assertions compare loaded URLs against these exact strings, so a trailing slash or any
     * other change in the URL the activity loads would fail them.
     */
    private static final String MALL = "http://localhost:18089/h5/mall.html";
    private static final String CART = "http://localhost:18089/h5/orderlist.html";

    /**
     * Both extras are set. The title extra, 商城, is the fallback the title bar keeps when the page
     * reports an empty title.
     */
    private WebActivity openPage(String url) {
        Intent intent = new Intent(app, WebActivity.class).putExtra(WebActivity.URL, url)
                .putExtra(WebActivity.TITLE_TEXT, "商城");
        return open(WebActivity.class, intent);
    }

    /**
     * The view is looked up by id on each call rather than cached, so each helper acts on whatever
     * WebView the activity holds at that moment.
     */
    private static WebView webView(Activity web) {
        return (WebView) web.findViewById(R.id.webview);
    }

    private static WebChromeClient.FileChooserParams accepting(final String... types) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return types; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /**
     * The isForMainFrame flag decides the outcome. False, as for a page's image, must leave the
     * current page loaded; true must replace it with the error page.
     */
    private static WebResourceRequest failed(final String url, final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /**
     * It carries the same code and description as the four-argument onReceivedError call, so both
     * error callbacks get the same input.
     */
    private static WebResourceError offline() {
        return new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "offline"; }
        };
    }

    /**
     * A true result means the activity handled the URL itself instead of letting the WebView load
     * it.
     */
    private static boolean follow(Activity web, String url) {
        return shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), url);
    }

    @Test
    public void shellLoadsThePageWithItsTitleAndProgress() {
        WebActivity web = openPage(MALL);
        assertEquals(MALL, shadowOf(webView(web)).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(webView(web)).getWebChromeClient();
        TextView title = (TextView) web.findViewById(R.id.default_title_bar_tv_title);
        // An empty page title leaves the title from the intent; a non-empty one replaces it.
        chrome.onReceivedTitle(webView(web), "");
        assertEquals("商城", title.getText().toString());
        chrome.onReceivedTitle(webView(web), "商城首页");
        assertEquals("商城首页", title.getText().toString());

        ProgressBar bar = (ProgressBar) web.findViewById(R.id.webview_progress);
        // Progress below 100 shows the bar and 100 hides it. A later lower value, as when a new
        // load starts, must show the bar again.
        chrome.onProgressChanged(webView(web), 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(webView(web), 100);
        assertEquals(View.GONE, bar.getVisibility());
        chrome.onProgressChanged(webView(web), 30);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // A tel: link is taken over and turned into an ACTION_VIEW intent with the same URI, so
        // the WebView never loads it.
        assertTrue(follow(web, "tel:4000000000"));
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // With history, back goes one page back and keeps the screen open. Without history, the
        // same key finishes the activity.
        shadowOf(webView(web)).setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(webView(web)).setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void shellWithoutExtrasCloses() {
        // Only create() runs, with no URL or title extras, which is enough for the activity to
        // report the error and close.
        WebActivity web = org.robolectric.Robolectric.buildActivity(WebActivity.class).create().get();
        assertEquals("参数错误", toast());
        assertTrue(web.isFinishing());
    }

    @Test
    public void dywActionsLoginReloadLogoutAndErrorPage() {
        WebActivity web = openPage(MALL);
        assertTrue(follow(web, "dyw://login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        shadowOf(webView(web)).getWebViewClient().onPageFinished(webView(web), MALL);
        LoginReceiver.LoginSucc(app);
        waitFor(() -> "登录成功".equals(toast()));
        assertEquals(MALL, shadowOf(webView(web)).getLastLoadedUrl());

        shadowOf(webView(web)).getWebViewClient().onReceivedError(webView(web), -2, "offline", MALL);
        assertEquals("file:///android_asset/nodata/error.html", shadowOf(webView(web)).getLastLoadedUrl());
        follow(web, "dyw://error_reload");
        assertEquals(MALL, shadowOf(webView(web)).getLastLoadedUrl());
        // Loading CART first shows which URL the activity remembers. A subresource error (false)
        // leaves CART in place, a main-frame error shows the error page, and the reload returns to
        // CART, not MALL.
        webView(web).loadUrl(CART);
        shadowOf(webView(web)).getWebViewClient().onReceivedError(webView(web), failed(CART + "/logo.png", false), offline());
        assertEquals(CART, shadowOf(webView(web)).getLastLoadedUrl());
        shadowOf(webView(web)).getWebViewClient().onReceivedError(webView(web), failed(CART, true), offline());
        assertEquals("file:///android_asset/nodata/error.html", shadowOf(webView(web)).getLastLoadedUrl());
        follow(web, "dyw://error_reload");
        assertEquals(CART, shadowOf(webView(web)).getLastLoadedUrl());

        // The user is logged in first so that logout has a login flag and uid to clear. Logout
        // must then start MainActivity and finish this screen.
        User.getInstance().saveUserInfo(app, "1", "1", "13800138000", "s", "t", "dyxp_token", "localhost", "", "");
        follow(web, "dyw://logout");
        assertFalse(User.getInstance().ISLOGIN);
        assertEquals("", User.getInstance().getUid());
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void tokenDomainPagesGetTheTokenCookies() {
        // The domain list is comma-separated and includes localhost, the page host. The token with
        // a space must appear form-encoded as tok+en. An app_common JSON cookie carrying the app
        // version must be set as well.
        User.getInstance().saveUserInfo(app, "7", "1", "13800138000", "s", "tok en", "dyxp_token", "shop.example,localhost", "", "");
        openPage(MALL);
        String cookies = CookieManager.getInstance().getCookie("localhost");
        assertTrue(cookies, cookies.contains("dyxp_token=tok+en"));
        assertTrue(cookies, cookies.contains("app_common={"));
        assertTrue(cookies, cookies.contains("\"app_version\":\"1.1.0\""));
    }

    @Test
    public void pageFileInputAndLocationPrompt() {
        WebActivity web = openPage(MALL);
        WebChromeClient chrome = shadowOf(webView(web)).getWebChromeClient();
        // Single-element arrays let the lambdas record what the callbacks receive.
        final Uri[][] picked = {null};
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // The chooser is started for result with FILECHOOSER_RESULTCODE and wraps a pick intent
        // typed with the first accept type. RESULT_OK with data must hand back exactly that one
        // Uri.
        chrome.onShowFileChooser(webView(web), callback, accepting("image/*"));
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(BaseActivity.FILECHOOSER_RESULTCODE, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", pick.getType());
        Uri photo = Uri.parse("content://media/photo/1");
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
        chrome.onShowFileChooser(webView(web), callback, accepting());
        chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals("*/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);

        final Object[] granted = {null};
        // The prompt names the origin it was given. Pressing the positive button must grant the
        // request, and the test waits because the callback may arrive after the click.
        chrome.onGeolocationPermissionsShowPrompt("http://localhost:18089", (origin, allow, retain) -> granted[0] = allow);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否允许 http://localhost:18089 获取您的位置信息？", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> granted[0] != null);
        assertEquals(true, granted[0]);
    }

    @Test
    public void updateCheckOpensTheUpdateScreenOrDeletesTheOldPackage() throws Exception {
        WebActivity web = openPage(MALL);
        // On the first open, the update check finds the 1.2.0 release, so UpdateActivity is
        // started with the UpdateInfo whose notice is checked.
        Intent update = waitForStart(web, UpdateActivity.class).intent;
        assertEquals("新版本1.2.0：修复了已知问题", ((UpdateInfo) update.getSerializableExtra("updateInfo")).getNotice());

        // When the server's latest version is 1.1.0, the version this build reports in its cookie,
        // an earlier download named version plus dyxp.apk must be deleted. No activity may be
        // started for result in that case.
        ApiServer.latestVersion = "1.1.0";
        File saved = new File(RequestConfig.DEFAULT_SAVE_FILE_PATH + "1.1.0dyxp.apk");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        WebActivity upToDate = openPage(MALL);
        waitFor(() -> !saved.exists());
        assertNull(shadowOf(upToDate).getNextStartedActivityForResult());
    }
}
