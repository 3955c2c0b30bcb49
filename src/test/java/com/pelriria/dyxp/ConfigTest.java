/*
 * Robolectric tests of settings kept by the app: H5 page URLs loaded from server JSON, the saved
 * login user and logout, and the defaults that JsonParseUtils fills in. The tests run against the
 * Harness base class, using its app context and its toast and text helpers to check what the user
 * sees.
 */
package com.pelriria.dyxp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.util.SimpleArrayMap;

import com.pelriria.base.User;
import com.pelriria.bean.UpdateInfo;
import com.pelriria.bean.UserInfo;
import com.pelriria.dyxp.activity.LoginActivity;
import com.pelriria.dyxp.app.DYXPApplication;
import com.pelriria.net.H5URLConstant;
import com.pelriria.utils.JsonParseUtils;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class ConfigTest extends Harness {

    @Test
    public void h5UrlsAreSetByPathAndKeptOnBadText() {
        // Entries are matched by "path". The mall entry has no title, my_spokes_info is saved but
        // not checked, and a page that is not sent, such as about-us, stays "".
        H5URLConstant.saveH5URL(app, "[{\"path\":\"user_agreement\",\"url\":\"http://h5/agree\",\"title\":\"用户协议\"},"
                + "{\"path\":\"my_spokes_info\",\"url\":\"http://h5/spokes\",\"title\":\"代言信息\"},"
                + "{\"path\":\"shop_transport\",\"url\":\"http://h5/transport\",\"title\":\"商家通道\"},"
                + "{\"path\":\"mall\",\"url\":\"http://h5/mall\"}]");
        assertEquals("http://h5/agree", H5URLConstant.H5_USER_AGREEMENT);
        assertEquals("用户协议", H5URLConstant.H5_USER_AGREEMENT_TITLE);
        assertEquals("http://h5/transport", H5URLConstant.H5_SHOP_TRANSPORT);
        assertEquals("商家通道", H5URLConstant.H5_SHOP_TRANSPORT_TITLE);
        assertEquals("http://h5/mall", H5URLConstant.H5_MALL);
        // A missing title is stored as "", not null.
        assertEquals("", H5URLConstant.H5_MALL_TITLE);
        assertEquals("", H5URLConstant.H5_ABOUT_US);

        // Malformed text must leave the URLs loaded earlier untouched instead of blanking them.
        H5URLConstant.saveH5URL(app, "[not json");
        assertEquals("http://h5/agree", H5URLConstant.H5_USER_AGREEMENT);
        // After clear, the in-memory constants still hold their values, while init then reports
        // false.
        H5URLConstant.clear(app);
        assertEquals("http://h5/agree", H5URLConstant.H5_USER_AGREEMENT);
        assertFalse(H5URLConstant.init(app));
    }

    @Test
    public void userIsSavedReloadedAndLoggedOut() {
        User user = User.getInstance();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // While logged out, isLogin shows the login-status toast and starts LoginActivity for a
        // result with request code 1005.
        assertFalse(user.isLogin(screen));
        assertEquals(text(R.string.user_login_status), toast());
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1005, login.requestCode);

        user.saveUserInfo(app, "42", "2", "13800138000", "sg", "tk", "dyxp_token", "localhost", "ims", "imid");
        // ISLOGIN is reset before initUserInfo, so the next assertion proves the flag is restored
        // from the saved data and not left over from saveUserInfo.
        user.ISLOGIN = false;
        user.initUserInfo(app);
        assertTrue(user.isLogin(screen));
        assertEquals("42", user.getUid());
        assertEquals("tk", user.getToken());
        assertEquals("imid", user.getImIdentifier());

        // logout returns true and resets uid and token domain to "", not null.
        assertTrue(DYXPApplication.logout(app));
        assertFalse(user.ISLOGIN);
        assertEquals("", user.getUid());
        assertEquals("", user.getToken_domain());
    }

    @Test
    public void parsersFillTheirDefaults() throws JSONException {
        // role arrives as the string "2" and is parsed to an int. A reply without "message" gets
        // "" for it.
        SimpleArrayMap<String, Object> user = JsonParseUtils.getUserInfo(
                "{\"error\":0,\"data\":{\"nickname\":\"小明\",\"role\":\"2\"}}");
        assertEquals(0, user.get("error"));
        assertEquals("", user.get("message"));
        UserInfo info = (UserInfo) user.get("userInfo");
        assertEquals("小明", info.getNickname());
        assertEquals(2, info.getRole());
        assertNull(info.getMoney());
        // "{}" yields no userInfo and an error of -1, which is the default when "error" is
        // missing.
        assertNull(JsonParseUtils.getUserInfo("{}").get("userInfo"));
        assertEquals(-1, JsonParseUtils.getUserInfo("{}").get("error"));

        // When "data" is not an object, identity and identity_id keep their defaults ("代言选手" and
        // 1), and the missing error is -1.
        SimpleArrayMap<String, Object> man = JsonParseUtils.getManInfo("{\"message\":\"m\",\"data\":\"x\"}");
        assertEquals("代言选手", man.get("identity"));
        assertEquals(1, man.get("identity_id"));
        assertEquals(-1, man.get("error"));
        man = JsonParseUtils.getManInfo("{\"error\":0,\"data\":{\"identity\":\"经销商\",\"identity_id\":3}}");
        assertEquals("经销商", man.get("identity"));
        assertEquals(3, man.get("identity_id"));

        // An empty "data" still creates an UpdateInfo, with type 2 and every string "".
        UpdateInfo update = (UpdateInfo) JsonParseUtils.getNewVersionInfo("{\"error\":0,\"data\":{}}").get("updateInfo");
        assertEquals(2, update.getType());
        assertEquals("", update.getUrl());
        assertEquals("", update.getNotice());
        assertEquals("", update.getVersion());
        update = (UpdateInfo) JsonParseUtils.getNewVersionInfo("{\"data\":{\"type\":\"1\",\"version\":\"1.2.0\"}}").get("updateInfo");
        assertEquals(1, update.getType());
        assertEquals("1.2.0", update.getVersion());
        // A non-zero error produces no UpdateInfo at all.
        assertNull(JsonParseUtils.getNewVersionInfo("{\"error\":8090101}").get("updateInfo"));
    }
}
