/*
 * Robolectric tests of LoginActivity: password login with its input checks, success and failure,
 * and WeChat login, including a new user who registers on BindPhoneNumberActivity. The tests drive
 * the screens through Harness helpers, then read back what ApiServer received and what the user
 * saw as toasts, started activities and dialogs.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.base.User;
import com.pelriria.dyxp.activity.BindPhoneNumberActivity;
import com.pelriria.dyxp.activity.LoginActivity;
import com.pelriria.dyxp.activity.LoginReceiver;
import com.pelriria.dyxp.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends Harness {
    /**
     * Value given to installWeChat for a WeChat install the login accepts.
     * weChatMissingTooOldOrCancelled shows that 0x20000000 is refused with the version-too-low
     * toast.
     */
    private static final int WECHAT = 0x22000001;

    private LoginActivity login() {
        return open(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    /**
     * Types the account, then the password, then presses login. Each call overwrites both fields.
     */
    private void logIn(LoginActivity login, String account, String password) {
        type(login, R.id.edit_input_number, account);
        type(login, R.id.edit_input_pwd, password);
        click(login, R.id.login_btn);
    }

    @Test
    public void passwordLoginSavesTheUserAndTellsThePages() {
        LoginActivity login = login();
        // The trailing space in the account is trimmed before sending, so the server receives
        // "13800138000".
        logIn(login, "13800138000 ", "abc123");
        waitFor(login::isFinishing);
        assertEquals(text(R.string.login_success), toast());
        assertEquals("13800138000", ApiServer.received("login").get("account"));
        assertEquals("abc123", ApiServer.received("login").get("password"));
        User user = User.getInstance();
        assertTrue(user.ISLOGIN);
        assertEquals("13800138000", user.getMobile());
        assertEquals("localhost", user.getToken_domain());
        // A successful login also broadcasts LoginReceiver.ACTION.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> LoginReceiver.ACTION.equals(i.getAction())));
    }

    @Test
    public void passwordLoginChecksItsInputInOrder() {
        LoginActivity login = login();
        // Each case expects the first check that fails. "2380013" with an empty password reports
        // the empty password, so password emptiness is checked before the account length.
        // "2380013800" has 10 digits and fails the length check; "23800138000" has 11 digits but
        // starts with 2 and fails the account check; the passwords have 5 and 17 chars.
        String[][] cases = {
                {"", "", text(R.string.account_can_not_be_empty)},
                {"2380013", "", text(R.string.password_can_not_be_empty)},
                {"2380013800", "x", text(R.string.input_length_error)},
                {"23800138000", "x", text(R.string.please_enter_the_correct_account_number)},
                {"13800138000", "abc12", text(R.string.only_input_6_interval_16_chars)},
                {"13800138000", "abcdefgh123456789", text(R.string.only_input_6_interval_16_chars)},
        };
        for (String[] c : cases) {
            logIn(login, c[0], c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], toast());
        }
        // None of the invalid inputs reaches the server.
        assertNull(ApiServer.received("login"));
    }

    @Test
    public void passwordLoginFailuresShowTheReason() {
        LoginActivity login = login();
        logIn(login, "13800138000", "wrong1");
        // A wrong password shows the server's message, and the screen stays open.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, server_error is already shown when the click returns, and the
        // user stays logged out.
        shadowOf(cm).setActiveNetworkInfo(null);
        logIn(login, "13800138000", "abc123");
        assertEquals(text(R.string.server_error), toast());
        assertFalse(User.getInstance().ISLOGIN);
    }

    @Test
    public void weChatLoginOfABoundUser() {
        installWeChat(WECHAT);
        ApiServer.addAccount("13900139000", "abc123", "union-1");
        LoginActivity login = login();
        click(login, R.id.wechat_login);
        assertEquals(text(R.string.load_wechat_login_web), toast());
        // The button first shows a toast and then starts an intent aimed at the com.tencent.mm
        // package.
        assertEquals("com.tencent.mm", shadowOf(login).getNextStartedActivity().getPackage());
        // addAccount linked "union-1" to 13900139000, so the login completes as that mobile.
        weChatAnswers("union-1");
        waitFor(login::isFinishing);
        assertEquals("13900139000", User.getInstance().getMobile());
    }

    @Test
    public void weChatLoginOfANewUserRegistersOnTheBindPhoneScreen() {
        installWeChat(WECHAT);
        LoginActivity login = login();
        click(login, R.id.wechat_login);
        weChatAnswers("union-2");
        // An unknown unionid opens the bind screen for a result, with REQUEST_BIND_NUMBER_CODE and
        // an "error_code" extra of "6010603".
        ShadowActivity.IntentForResult bind = waitForStart(login, BindPhoneNumberActivity.class);
        assertEquals(LoginActivity.REQUEST_BIND_NUMBER_CODE, bind.requestCode);
        assertEquals("6010603", bind.intent.getStringExtra("error_code"));

        BindPhoneNumberActivity phone = open(BindPhoneNumberActivity.class, bind.intent);
        // With that error code, the bind screen also shows the password and invite-number rows.
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_pwd).getVisibility());
        assertEquals(View.VISIBLE, phone.findViewById(R.id.ll_invite_spokes_number).getVisibility());
        type(phone, R.id.edit_input_number, "13700137000");
        click(phone, R.id.get_verification_code_btn);
        Button getCode = (Button) phone.findViewById(R.id.get_verification_code_btn);
        // Asking for a code disables the button and shows a count of seconds followed by the
        // after_second_to_resend text. After 61 seconds of idle time, the button is enabled again
        // with its original label.
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("\\d+" + text(R.string.after_second_to_resend)));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals(text(R.string.get_verification_code), getCode.getText().toString());
        // The code is read back from the test server for the "register" action on this mobile.
        type(phone, R.id.edit_input_verification_code, ApiServer.code("register", "13700137000"));
        type(phone, R.id.edit_input_pwd, "abc12345");
        click(phone, R.id.bind_phonenumber_btn);
        waitFor(phone::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("13700137000", ApiServer.boundMobile("union-2"));

        // Passing the bind screen's OK result back to the login screen makes it finish logged in
        // as the new mobile.
        shadowOf(login).receiveResult(bind.intent, Activity.RESULT_OK, null);
        waitFor(login::isFinishing);
        assertEquals("13700137000", User.getInstance().getMobile());
    }

    @Test
    public void weChatMissingTooOldOrCancelled() {
        LoginActivity login = login();
        click(login, R.id.wechat_login);
        // With WeChat missing, too old, or answering with no unionid, each case shows its own
        // toast and the screen stays open.
        assertEquals("没安装微信", toast());
        installWeChat(0x20000000);
        click(login, R.id.wechat_login);
        assertEquals("微信版本过低", toast());
        installWeChat(WECHAT);
        click(login, R.id.wechat_login);
        weChatAnswers(null);
        assertEquals("用户取消授权", toast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginThatEndsEarlyClosesTheLoadingDialog() {
        installWeChat(WECHAT);
        LoginActivity login = login();
        logIn(login, "13800138000", "wrong1");
        waitForToast("账号或密码错误");
        // the phone login left its dialog, which the back key cannot close, for WeChat to reuse
        Dialog loading = ShadowDialog.getLatestDialog();
        click(login, R.id.wechat_login);
        assertTrue(loading.isShowing());
        // Opening WXEntryActivity with only an openid extra counts as a failed authorisation: the
        // matching toast appears and the reused loading dialog must close.
        open(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtra("openid", "oid-3"));
        assertEquals(text(R.string.wechat_aouth_failed), toast());
        assertFalse(loading.isShowing());

        click(login, R.id.wechat_login);
        weChatAnswers("union-3");
        ShadowActivity.IntentForResult bind = waitForStart(login, BindPhoneNumberActivity.class);
        // Cancelling the bind screen must also close the loading dialog.
        shadowOf(login).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        assertFalse(loading.isShowing());
    }
}
