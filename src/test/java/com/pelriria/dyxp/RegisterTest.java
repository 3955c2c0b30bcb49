/*
 * Covers registration and WeChat binding. RegisterActivity takes a mobile, the server-issued code
 * and a password, then starts BindWeChatActivity for a result. That screen's WeChat answer is
 * handed back to RegisterActivity, which finishes with RESULT_OK for LoginActivity. The two
 * helpers split the flow at that result boundary, so each test can feed the same or a different
 * unionid and check the server's binding and the toast. Other tests cover the ordered input
 * checks, the agreement checkbox and link, a WeChat callback missing fields, and
 * BindPhoneNumberActivity binding an authorized WeChat user to a mobile.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import com.pelriria.apiserver.ApiServer;
import com.pelriria.base.User;
import com.pelriria.dyxp.activity.BindPhoneNumberActivity;
import com.pelriria.dyxp.activity.BindWeChatActivity;
import com.pelriria.dyxp.activity.LoginActivity;
import com.pelriria.dyxp.activity.RegisterActivity;
import com.pelriria.dyxp.activity.WebActivity;
import com.pelriria.net.H5URLConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class RegisterTest extends Harness {

    /** Fills the form with a code the server sent, registers, and returns the BindWeChat request. */
    private ShadowActivity.IntentForResult fillAndRegister(RegisterActivity register, String mobile) {
        type(register, R.id.edit_input_number, mobile);
        click(register, R.id.get_verification_code_btn);
        Button getCode = (Button) register.findViewById(R.id.get_verification_code_btn);
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith(text(R.string.after_second_to_resend)));
        // Uses the code the server issued for the register purpose and this mobile. The returned
        // request carries the intent needed later to deliver BindWeChat's result.
        type(register, R.id.edit_input_verification_code, ApiServer.code("register", mobile));
        type(register, R.id.edit_input_pwd, "abc12345");
        click(register, R.id.register_btn);
        return waitForStart(register, BindWeChatActivity.class);
    }

    /** The BindWeChat screen authorizes with WeChat and hands its result back. */
    private void bindWeChat(RegisterActivity register, ShadowActivity.IntentForResult request, String unionid) {
        // Opens BindWeChat from the very intent RegisterActivity started, then delivers the WeChat
        // reply with this unionid; the screen must then finish with its RESULT_CODE.
        BindWeChatActivity bind = open(BindWeChatActivity.class, request.intent);
        click(bind, R.id.authorization_btn);
        weChatAnswers(unionid);
        assertTrue(bind.isFinishing());
        assertEquals(BindWeChatActivity.RESULT_CODE, shadowOf(bind).getResultCode());
        // The finished screen's code and intent are passed to RegisterActivity explicitly with
        // receiveResult, as the framework would on return.
        shadowOf(register).receiveResult(request.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
    }

    @Test
    public void registerBindsWeChatAndLoginLogsIn() {
        installWeChat(0x22000001);
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.register_btn);
        // Login starts Register for a result; this request's intent is kept so that Register's
        // result can be returned to Login below.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = open(RegisterActivity.class, toRegister.intent);
        bindWeChat(register, fillAndRegister(register, "13600136000"), "union-r");
        waitFor(register::isFinishing);
        assertEquals("13600136000", ApiServer.boundMobile("union-r"));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Returning RESULT_OK with Register's result intent makes LoginActivity log in the new
        // mobile and close.
        shadowOf(login).receiveResult(toRegister.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals("13600136000", User.getInstance().getMobile());
    }

    @Test
    public void registerOfAKnownMobileOrWeChat() {
        installWeChat(0x22000001);
        // the mobile has an account: the WeChat user is bound to it
        RegisterActivity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        bindWeChat(register, fillAndRegister(register, "13800138000"), "union-k");
        waitFor(register::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals("13800138000", ApiServer.boundMobile("union-k"));

        // the WeChat user already has this mobile's account: log in
        register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        // Repeats the same mobile and unionid, a pair the server now has bound, so a different
        // toast appears.
        bindWeChat(register, fillAndRegister(register, "13800138000"), "union-k");
        waitFor(register::isFinishing);
        assertEquals(text(R.string.wechat_already_bind_phone_number), toast());

        // the WeChat user has another account
        RegisterActivity other = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        // Reusing union-k with a different mobile is refused, and the register screen stays open
        // so the input can be changed.
        bindWeChat(other, fillAndRegister(other, "13500135000"), "union-k");
        waitForToast(text(R.string.wechat_already_bind_other_phone_number));
        assertFalse(other.isFinishing());
    }

    @Test
    public void registerChecksItsInputInOrder() {
        RegisterActivity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        // Each row passes every check before the one it targets, so the table fixes the check
        // order: empty number, empty code, empty password, number length, number format, code
        // length, then password format.
        String[][] cases = { // number, code, password, message
                {"", "", "", text(R.string.account_can_not_be_empty)},
                {"2", "", "", text(R.string.verification_code_can_not_be_empty)},
                {"2", "1", "", text(R.string.password_can_not_be_empty)},
                {"2", "1", "x", text(R.string.input_length_error)},
                {"23800138000", "1", "x", text(R.string.please_enter_the_correct_account_number)},
                {"13800138000", "12345", "x", text(R.string.check_not_pass)},
                {"13800138000", "123456", "x", text(R.string.register_input_pwd_hint)},
        };
        for (String[] c : cases) {
            type(register, R.id.edit_input_number, c[0]);
            type(register, R.id.edit_input_verification_code, c[1]);
            type(register, R.id.edit_input_pwd, c[2]);
            click(register, R.id.register_btn);
            assertEquals(c[3], toast());
        }
        // The checkbox starts checked, so the first tap on its row unchecks it, and register is
        // refused until a second tap checks it again.
        click(register, R.id.checkbox_rl);
        CheckBox agreed = (CheckBox) register.findViewById(R.id.checkbox);
        assertFalse(agreed.isChecked());
        click(register, R.id.register_btn);
        assertEquals(text(R.string.please_consent_registration_agreement), toast());
        click(register, R.id.checkbox_rl);
        assertTrue(agreed.isChecked());

        // The get-code button has its own checks: empty number, short number, then a full-length
        // number in the wrong format.
        String[][] codeCases = {
                {"", text(R.string.account_can_not_be_empty)},
                {"1380013", text(R.string.can_not_get_because_input_error)},
                {"23800138000", text(R.string.please_enter_the_correct_phone_number)},
        };
        for (String[] c : codeCases) {
            type(register, R.id.edit_input_number, c[0]);
            click(register, R.id.get_verification_code_btn);
            assertEquals(c[1], toast());
        }
        // None of the rejected attempts may reach either code endpoint on the server.
        assertNull(ApiServer.received("egisterCode"));
        assertNull(ApiServer.received("registerCodeCheck"));

        // a new process starts with no page list; the shell asks the server for it
        H5URLConstant.H5_USER_AGREEMENT = "";
        // Opening WebActivity on the mall page makes the shell ask for the page list; the wait
        // ends once the agreement address is filled in.
        open(WebActivity.class, new Intent(app, WebActivity.class).putExtra(WebActivity.URL, ApiServer.BASE + "/h5/mall.html"));
        waitFor(() -> !H5URLConstant.H5_USER_AGREEMENT.isEmpty());
        // The agreement link then opens WebActivity with the address taken from that list.
        click(register, R.id.user_agreement);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(ApiServer.BASE + "/h5/user_agreement.html", agreement.getStringExtra(WebActivity.URL));
    }

    @Test
    public void bindWeChatNeedsAllSixFields() {
        installWeChat(0x22000001);
        // The WeChat entry screen below delivers only unionid and openid, so the authorization is
        // reported as failed and the bind screen stays open.
        BindWeChatActivity bind = open(BindWeChatActivity.class, new Intent(app, BindWeChatActivity.class));
        click(bind, R.id.authorization_btn);
        open(com.pelriria.dyxp.wxapi.WXEntryActivity.class, new Intent().putExtra("unionid", "u").putExtra("openid", "o"));
        assertEquals(text(R.string.wechat_aouth_failed), toast());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void bindPhoneBindsTheWeChatUserToTheMobile() {
        // The extras describe a WeChat user who is already authorized, so this screen needs only
        // the mobile and the code.
        Bundle wechat = new Bundle();
        wechat.putString("access_token", "at");
        wechat.putString("openid", "oid");
        wechat.putString("unionid", "union-b");
        wechat.putString("error_code", "6010606");
        BindPhoneNumberActivity phone = open(BindPhoneNumberActivity.class,
                new Intent(app, BindPhoneNumberActivity.class).putExtras(wechat));
        type(phone, R.id.edit_input_number, "13800138000");
        click(phone, R.id.get_verification_code_btn);
        waitFor(() -> ApiServer.code("register", "13800138000") != null);
        // Binding without a code is refused before the real code is typed.
        click(phone, R.id.bind_phonenumber_btn);
        assertEquals(text(R.string.verification_code_can_not_be_empty), toast());
        type(phone, R.id.edit_input_verification_code, ApiServer.code("register", "13800138000"));
        click(phone, R.id.bind_phonenumber_btn);
        waitFor(phone::isFinishing);
        assertEquals("绑定成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertEquals("13800138000", ApiServer.boundMobile("union-b"));
    }
}
