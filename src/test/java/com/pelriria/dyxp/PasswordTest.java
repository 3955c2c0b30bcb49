/*
 * Drives the forgotten-password flow against the in-process API server. EnsurePhoneActivity asks
 * the server for a code for a mobile, and the code the server recorded is typed back.
 * SetNewPwdActivity then receives the mobile through its start intent and sets the new password.
 * Each test opens screens, types, clicks and waits through the inherited Harness helpers, then
 * checks toasts and the server's recorded state. The last test feeds invalid input and asserts
 * that no password request reaches the server.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.dyxp.activity.EnsurePhoneActivity;
import com.pelriria.dyxp.activity.SetNewPwdActivity;

import org.junit.Test;

public class PasswordTest extends Harness {

    /**
     * Opens a fresh EnsurePhoneActivity, enters the mobile and taps the get-code button; callers
     * wait for the outcome themselves.
     */
    private EnsurePhoneActivity sendCode(String mobile) {
        EnsurePhoneActivity ensure = open(EnsurePhoneActivity.class, new Intent(app, EnsurePhoneActivity.class));
        type(ensure, R.id.edit_input_number, mobile);
        click(ensure, R.id.get_verification_code_btn);
        return ensure;
    }

    @Test
    public void forgottenPasswordIsReplacedAndBothScreensClose() {
        EnsurePhoneActivity ensure = sendCode("13800138000");
        Button getCode = (Button) ensure.findViewById(R.id.get_verification_code_btn);
        // Once the code request is accepted, the button is disabled and its label ends with the
        // resend-countdown text.
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith(text(R.string.after_second_to_resend)));
        // ApiServer.code returns the code the server issued for the password purpose and this
        // mobile, so the real code is entered.
        type(ensure, R.id.edit_input_verification_code, ApiServer.code("password", "13800138000"));
        click(ensure, R.id.submit_btn);
        // The submit passes the mobile to SetNewPwdActivity under MOBILE_NUMBER; that intent is
        // reused below to open the screen as the system would.
        Intent next = waitForStart(ensure, SetNewPwdActivity.class).intent;
        assertEquals("13800138000", next.getStringExtra(EnsurePhoneActivity.MOBILE_NUMBER));

        SetNewPwdActivity set = open(SetNewPwdActivity.class, next);
        type(set, R.id.edit_input_pwd, "newpwd88");
        type(set, R.id.edit_input_pwd_ensure, "newpwd88");
        click(set, R.id.ensure_revise_btn);
        // Success must close both the new-password screen and the phone screen behind it.
        waitFor(set::isFinishing);
        waitFor(ensure::isFinishing);
        assertEquals("密码设置成功", toast());
        assertTrue(ApiServer.passwordIs("13800138000", "newpwd88"));
    }

    @Test
    public void codeForAnUnknownMobileOrAWrongCodeStops() {
        // An unregistered mobile is refused with a toast, and the server records no code for it.
        sendCode("13900139999");
        waitForToast("该手机号未注册");
        assertNull(ApiServer.code("password", "13900139999"));

        EnsurePhoneActivity ensure = sendCode("13800138000");
        // Waits until the server has really issued a code, so the wrong-code case below is judged
        // against an existing code.
        waitFor(() -> ApiServer.code("password", "13800138000") != null);
        // A five-digit code is refused with check_not_pass, which is read right after the click.
        type(ensure, R.id.edit_input_verification_code, "12345");
        click(ensure, R.id.submit_btn);
        assertEquals(text(R.string.check_not_pass), toast());
        // Picks a six-digit code that surely differs from the issued one: 111111 if the server
        // issued 000000, otherwise 000000.
        String wrong = ApiServer.code("password", "13800138000").equals("000000") ? "111111" : "000000";
        type(ensure, R.id.edit_input_verification_code, wrong);
        click(ensure, R.id.submit_btn);
        waitForToast("验证码错误或已过期");
        // A refused code starts no screen and leaves the phone screen open.
        assertNull(shadowOf(ensure).getNextStartedActivity());
        assertFalse(ensure.isFinishing());
    }

    @Test
    public void newPasswordChecksInOrder() {
        // Opened directly with the mobile and code extras the phone screen would pass on.
        SetNewPwdActivity set = open(SetNewPwdActivity.class, new Intent(app, SetNewPwdActivity.class)
                .putExtra("mobile_number", "13800138000").putExtra("mobile_verification_code", "123456"));
        // Each row is password, confirmation and expected toast. Each row passes every earlier
        // check, so the rows also fix the check order: empty password, empty confirmation,
        // mismatch, then a three-character password that fails the format rule.
        String[][] cases = {
                {"", "", text(R.string.password_can_not_be_empty)},
                {"abc123", "", text(R.string.ensure_password_can_not_be_empty)},
                {"abc123", "abc124", text(R.string.ensure_pwd_must_be_same)},
                {"abc", "abc", text(R.string.register_input_pwd_hint)},
        };
        for (String[] c : cases) {
            type(set, R.id.edit_input_pwd, c[0]);
            type(set, R.id.edit_input_pwd_ensure, c[1]);
            click(set, R.id.ensure_revise_btn);
            assertEquals(c[2], toast());
        }
        // None of the rejected inputs may produce a settingmobilepassword request.
        assertNull(ApiServer.received("settingmobilepassword"));
    }
}
