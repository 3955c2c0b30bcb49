/*
 * Robolectric tests of NetWork and its subclasses against the test ApiServer. They cover the
 * common parameters and HTTP method, no network, transport failures turned into messages, server
 * error codes shown as toast or dialog, unparsable bodies, forced logout after signing in
 * elsewhere, file downloads and event request parameters. The shared listener records success and
 * reply, and each request resets success to null and waits until the listener fires.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.base.User;
import com.pelriria.comm.LoadingDialog;
import com.pelriria.comm.SweetAlertDialog;
import com.pelriria.dyxp.activity.MainActivity;
import com.pelriria.dyxp.app.ActivityManager;
import com.pelriria.interfaces.IResponseListener;
import com.pelriria.net.EventNetWork;
import com.pelriria.net.NetWork;
import com.pelriria.net.RequestCommonParams;
import com.pelriria.net.RequestConfig;
import com.pelriria.net.ResponseResult;
import com.pelriria.net.TipsViewConfig;
import com.pelriria.net.URLConstant;
import com.pelriria.net.UserNetWork;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

public class NetworkTest extends Harness {
    private Activity screen;
    /**
     * Boxed so that null means "no answer yet", which is what waitFor polls on.
     */
    private Boolean success;
    private ResponseResult reply;
    private final IResponseListener listener = new IResponseListener() {
        @Override
        public void response(boolean isSuccess, RequestConfig rc, ResponseResult rr) {
            success = isSuccess;
            reply = rr;
        }
    };

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Sends a default RequestConfig with only the URL set, through whichever NetWork is given.
     */
    private void send(NetWork net, String url) {
        RequestConfig rc = new RequestConfig(screen);
        rc.url = url;
        success = null;
        net.request(rc);
        waitFor(() -> success != null);
    }

    @Test
    public void requestsCarryTheCommonParamsWithLoadingShownThenHidden() throws Exception {
        UserNetWork net = new UserNetWork(screen, listener);
        success = null;
        net.getNewVersionInfo();
        // The loading dialog is already showing when the request call returns, and it is hidden by
        // the time the listener has run.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        waitFor(() -> success != null);
        assertFalse(loading.isShowing());
        assertEquals(0, new JSONObject(reply.responseData.toString()).getInt("error"));
        Map<String, String> got = ApiServer.received("get_new_version_info");
        // Every common parameter sent must equal the value in RequestCommonParams' map, and
        // app_version must match the app's "1.1.0".
        for (String key : new String[]{"system", "system_version", "app_name", "app_version", "platform",
                "datetime", "device_name", "device_id", "resolution"}) {
            assertEquals(key, RequestCommonParams.getInstance().getInfoMap().get(key), got.get(key));
        }
        assertEquals("1.1.0", got.get("app_version"));
        assertEquals("POST", ApiServer.method("get_new_version_info"));

        RequestConfig rc = new RequestConfig(screen);
        rc.url = URLConstant.GET_HOME_PAGE;
        // Setting HTTP_TYPE_GET switches the method, and the common parameters are still sent, as
        // app_name "dyxp" shows.
        rc.httpType = RequestConfig.HTTP_TYPE_GET;
        success = null;
        net.request(rc);
        waitFor(() -> success != null);
        assertEquals("GET", ApiServer.method("gethomepage"));
        assertEquals("dyxp", ApiServer.received("gethomepage").get("app_name"));
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network nothing is sent: the listener gets failure with responseCode -1,
        // and the no_network toast is shown.
        shadowOf(cm).setActiveNetworkInfo(null);
        send(new NetWork(screen, listener), URLConstant.LOGIN);
        assertFalse(success);
        assertEquals(-1, reply.responseCode);
        assertEquals(text(R.string.no_network), toast());
    }

    @Test
    public void transportFailuresBecomeMessages() {
        // Three transport failures: a path the server does not serve, a refused connection on port
        // 1, and a misspelled scheme. Each gives its own message, which appears both in
        // responseData and as a toast.
        String[][] cases = {
                {ApiServer.BASE + "/nothing", "服务器繁忙，请稍后再试"},
                {"http://localhost:1/api/login", "请检查网络"},
                {"htp://localhost/api/login", "URL错误"},
        };
        for (String[] c : cases) {
            send(new NetWork(screen, listener), c[0]);
            assertFalse(c[0], success);
            assertEquals(c[1], reply.responseData);
            assertEquals(c[1], toast());
        }
    }

    @Test
    public void serverCodesShowTheirMessageAsToastOrDialog() {
        try {
            // Empty common parameters make the server reply with an error code. The transport
            // still succeeded, so success is true, and the server's message appears as the default
            // toast.
            RequestCommonParams.getInstance().getInfoMap().clear();
            send(new NetWork(screen, listener), URLConstant.GET_HOME_PAGE);
            assertTrue(success);
            assertEquals("公共参数为空", toast());

            TipsViewConfig dialogTips = new TipsViewConfig(screen);
            // TIPS_TYPE_DIALOG shows the same message inside a SweetAlertDialog instead.
            dialogTips.TIPS_TYPE = dialogTips.TIPS_TYPE_DIALOG;
            send(new NetWork(screen, listener, dialogTips), URLConstant.GET_HOME_PAGE);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof SweetAlertDialog && tip.isShowing());
            assertEquals("公共参数为空", ((TextView) tip.findViewById(R.id.alert_content)).getText().toString());
        } finally {
            // Restores the common parameters so later tests send them again.
            RequestCommonParams.getInstance().init(app);
        }
    }

    @Test
    public void unparsableBodyIsAFailure() {
        send(new NetWork(screen, listener), ApiServer.BASE + "/h5/mall.html");
        assertFalse(success);
        assertEquals(text(R.string.comm_tips_error_data_parse), toast());
    }

    @Test
    public void signInElsewhereLogsOutAndClosesAllScreens() throws Exception {
        UserNetWork net = new UserNetWork(screen, listener);
        success = null;
        net.login("13800138000", "abc123");
        waitFor(() -> success != null);
        JSONObject first = new JSONObject(reply.responseData.toString()).getJSONObject("data");
        success = null;
        // The second login makes the first session stale. Saving the first session's uid and sign
        // then makes the next request look like it comes from a device signed in elsewhere.
        net.login("13800138000", "abc123");
        waitFor(() -> success != null);
        User.getInstance().saveUserInfo(app, first.getString("uid"), "1", "13800138000", first.getString("sign"),
                "t", "dyxp_token", "localhost", "", "");
        // Registered so that the forced logout's finishAllActivity closes it.
        ActivityManager.getInstance().addActivity(screen);

        EventNetWork events = new EventNetWork(screen, listener);
        success = null;
        events.getMyCashBankInfo(first.getString("uid"), first.getString("sign"));
        waitFor(() -> success != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        // Confirming the dialog logs the user out, starts MainActivity and finishes the registered
        // screen.
        dialog.findViewById(R.id.alert_confirm).performClick();
        assertFalse(User.getInstance().ISLOGIN);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void downloadRequestSavesTheFileAndAnswers() {
        File saved = new File(RequestConfig.DEFAULT_SAVE_FILE_PATH, "fileName");
        // Deleted first, so the length check below measures only this download.
        saved.delete();
        // the answer is the file's path, not a server reply to check
        TipsViewConfig noServerTips = new TipsViewConfig(screen);
        noServerTips.isServiceCommTips = false;
        RequestConfig rc = new RequestConfig(screen);
        rc.url = ApiServer.BASE + "/apk/dyxp.apk";
        success = null;
        new NetWork(screen, listener, noServerTips).downloadRequest(rc);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> success != null);
        assertTrue(success);
        assertEquals(saved.getAbsolutePath(), reply.responseData);
        // The served file is 64 KiB, and the full length proves it was written completely.
        assertEquals(64 * 1024, saved.length());
        assertFalse(loading.isShowing());

        saved.delete();
        rc.url = ApiServer.BASE + "/apk/none.apk";
        success = null;
        // A missing file fails with -1. With the default tips, the busy message is both the reply
        // and the toast.
        new NetWork(screen, listener).downloadRequest(rc);
        waitFor(() -> success != null);
        assertFalse(success);
        assertEquals(-1, reply.responseCode);
        assertEquals("服务器繁忙，请稍后再试", reply.responseData);
        assertEquals("服务器繁忙，请稍后再试", toast());
    }

    @Test
    public void eventRequestsSendTheirParamsAndHandBackTheReply() throws Exception {
        EventNetWork events = new EventNetWork(screen, listener);
        success = null;
        // Arguments are positional; the server receives "female" as sex and "week" as period, and
        // the reply echoes the limit "20".
        events.getVoteRank("2", "week", "female", "beijing", "1", "20");
        waitFor(() -> success != null);
        Map<String, String> got = ApiServer.received("getVoteRank");
        assertEquals("female", got.get("sex"));
        assertEquals("week", got.get("period"));
        assertEquals("20", new JSONObject(reply.responseData.toString()).getJSONObject("data").getString("limit"));

        success = null;
        events.searchNonCharityActivities("run", "1", "10", 3);
        waitFor(() -> success != null);
        // The int category id 3 is sent as the string "3".
        assertEquals("3", ApiServer.received("search_show_getNonCharityActivities").get("category_id"));
    }
}
