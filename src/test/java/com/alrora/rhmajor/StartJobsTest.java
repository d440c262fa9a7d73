/*
 * Robolectric end-to-end tests that drive the app from its launcher against one backend started
 * for the whole class, checking screens, toasts, saved preferences and what the backend itself
 * recorded. Each test follows the app screen by screen by taking the activity or intent the
 * previous screen started, so the order of clicks and waits follows the app's own flows: SMS and
 * WeChat login, restart routing by the saved token, main tabs and server notices, QR scan results,
 * and log out. The private helpers at the end build a scan round trip, a token the backend never
 * issued, and a WeChat auth response intent.
 */
package com.alrora.rhmajor;

import static com.alrora.rhmajor.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alrora.rhmajor.activity.FriendAddActivity;
import com.alrora.rhmajor.activity.LoginActivity;
import com.alrora.rhmajor.activity.PersonalDataActivity;
import com.alrora.rhmajor.activity.SetupActivity;
import com.alrora.rhmajor.activity.SplashActivity;
import com.alrora.rhmajor.wxapi.WXEntryActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import rhbackend.Backend;

/** Start, log in, main tabs, notices, QR scan, log out — each from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StartJobsTest {

    /**
     * Runs once before any test, so all tests share one backend and whatever it stores; each test
     * signs in with its own mobile number so accounts and sessions don't mix.
     */
    @BeforeClass
    public static void backendUp() throws Exception {
        backend();
    }

    /**
     * Refuses an empty and then a malformed number before any code is sent, rejects a wrong code,
     * then logs in with a code resent under another area code; the first login leads to profile
     * activation, and once the profile exists the same login reaches MainActivity.
     */
    @Test
    public void smsLoginChecksNumberAndCodeThenRoutesByProfile() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(splash.findViewById(R.id.btnMobile).isShown());
        assertTrue(splash.findViewById(R.id.btnWechat).isShown());
        click(splash, R.id.btnMobile);
        Activity login = next(splash);
        assertTrue(login instanceof LoginActivity);
        // With no number typed, the code button only toasts and sends nothing.
        click(login, R.id.btn_code);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_mobile, "1380013");
        click(login, R.id.btn_code);
        assertEquals("您的手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The backend holds no code for the malformed number, which shows the request never left
        // the app.
        assertNull(Backend.smsCode("1380013"));

        String mobile = "13900000001";
        type(login, R.id.et_mobile, mobile);
        click(login, R.id.btn_code);
        // The code is sent in the background, so the test polls the backend until one is stored
        // for this number.
        waitFor(() -> Backend.smsCode(mobile) != null);
        assertEquals("86", Backend.smsArea(mobile));
        String code = Backend.smsCode(mobile);
        // Types a code that is sure to differ from the real one: if the sent code happens to be
        // 000000, 111111 is typed instead.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tapLogin(login);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // another area code from the picker, for a code asked again after the countdown
        click(login, R.id.ac);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks the picker's second entry; the wait below expects the resent code to carry area
        // 852.
        find(picker.getWindow().getDecorView(), ListView.class).setItemChecked(1, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Moves the main looper 60 s on so the countdown from the first send has run out and the
        // code button sends again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(login, R.id.btn_code);
        waitFor(() -> "852".equals(Backend.smsArea(mobile)));
        // Uses the newest code, the one sent under 852, not the first one.
        type(login, R.id.et_code, Backend.smsCode(mobile));
        click(login, R.id.btn_login);
        // first login: profile activation in main mode, with the session saved
        Intent activate = started(login);
        assertEquals(PersonalDataActivity.class.getName(), activate.getComponent().getClassName());
        assertTrue(activate.getBooleanExtra("main", false));
        // A new account has no profile, yet login has already saved the token, its expiry and the
        // IM app id before routing to activation.
        assertFalse(pref(R.string.key_token).isEmpty());
        assertFalse(pref(R.string.key_exp).isEmpty());
        assertEquals("1400000001", pref(R.string.key_sdk_app_id));

        // once the profile exists, the same login lands on the main screen
        activate(start(activate), mobile);
        assertTrue(signIn(mobile) instanceof MainActivity);
    }

    /**
     * Without WeChat installed the button only toasts; a simulated auth response then logs in and
     * routes to binding.
     */
    @Test
    public void weChatLoginWithoutAndWithTheApp() {
        Activity splash = launch();
        click(splash, R.id.btnWechat);
        // Robolectric has no WeChat app, so the install check fails and only this toast shows.
        assertEquals("您的设备尚未安装微信，请安装后再登录", ShadowToast.getTextOfLatestToast());

        // WeChat answers the auth request through WXEntryActivity; back on the splash, the code logs in
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        // Delivers the response straight to WXEntryActivity, which is expected to hand it on and
        // finish at once.
        Activity entry = start(weChatIntent(resp));
        assertTrue(entry.isFinishing());
        // Launching again lets the splash log in with the received code; the expected outcome is
        // the bind flow, with activate saved as bind.
        Activity resumed = launch();
        Intent bind = started(resumed);
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind", bind.getStringExtra("type"));
        assertEquals("bind", pref(R.string.key_activate));
    }

    /**
     * The launch screen routes by the saved activate flag when a token is present, clears a token
     * that has expired, and a token the backend rejects sends the user from MainActivity back to
     * the splash.
     */
    @Test
    public void restartRoutesBySavedTokenAndDropsABadOne() {
        // This account has no profile, so signIn leaves a valid token with activate set to not.
        signIn("13900000002");
        String token = pref(R.string.key_token);
        assertEquals("not", pref(R.string.key_activate));
        // Routing by the saved activate flag: not goes to PersonalDataActivity, bind to
        // LoginActivity in bind mode, empty to MainActivity.
        assertEquals(PersonalDataActivity.class.getName(), started(launch()).getComponent().getClassName());
        save(R.string.key_activate, "bind");
        Intent bind = started(launch());
        assertEquals(LoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bind", bind.getStringExtra("type"));
        save(R.string.key_activate, "");
        assertEquals(MainActivity.class.getName(), started(launch()).getComponent().getClassName());

        // an expired token is dropped and the splash stays
        save(R.string.key_token, jwt(1));
        // jwt(1) expires one second after the epoch, so the splash clears it and starts nothing.
        Activity splash = launch();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", pref(R.string.key_token));

        // a token the backend doesn't know: answered 50014, back to the splash without it
        save(R.string.key_token, jwt(System.currentTimeMillis() / 1000 + 3600));
        // An expiry one hour ahead passes the expiry check, so the app reaches MainActivity; only
        // the backend's 50014 answer there sends it back.
        Activity main = next(launch());
        Intent back = started(main);
        assertEquals(SplashActivity.class.getName(), back.getComponent().getClassName());
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so any other flag added to that
        // intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertEquals("", pref(R.string.key_token));
        // token was read right after signIn, so this only confirms that the first login saved one.
        assertFalse(token.isEmpty());
    }

    @Test
    public void mainTabsAndNotices() throws Exception {
        // Four tabs, where selecting 我的 moves the pager to page 3 while 服务 only toasts and leaves
        // the pager where it was.
        MainActivity first = signedInMain("13900000003");
        CommonTabLayout tabs = first.findViewById(R.id.commonTabLayout);
        ViewPager pager = first.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getTabCount());
        assertEquals("消息", tabs.getTitleView(1).getText().toString());
        clickText(tabs, "我的");
        assertEquals(3, pager.getCurrentItem());
        clickText(tabs, "服务");
        assertEquals(first.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
        assertEquals(3, pager.getCurrentItem());

        // logged in to IM: the service accounts' conversations were opened
        assertTrue(imConversations().contains("rh_service"));

        // server notices: a maintenance notice is kept, a version notice's OK opens the update
        long maintain = post("notice/create", "{\"type\":\"maintain\",\"name\":\"系统维护\",\"content\":\"今晚维护\",\"exit\":false}");
        long version = post("notice/create", "{\"type\":\"version\",\"name\":\"新版本\",\"content\":\"请更新\",\"exit\":true}");
        MainActivity main = (MainActivity) next(launch());
        // Notices arrive in the background, hence the wait on the stored maintenance title.
        waitFor(() -> "系统维护".equals(pref(R.string.key_maintain)));
        assertEquals("今晚维护", pref(R.string.key_maintain_msg));
        // The popup is looked up from the application shadow, not from the activity.
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        assertEquals("新版本", ((TextView) pop.getContentView().findViewById(R.id.title)).getText().toString());
        pop.getContentView().findViewById(R.id.ok).performClick();
        Intent update = started(main);
        assertEquals(SetupActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("update", false));

        // a later "close" notice ends the maintenance
        post("notice/update", "{\"id\":" + maintain + ",\"value\":\"close\"}");
        next(launch());
        waitFor(() -> pref(R.string.key_maintain).isEmpty());
        // Deletes both notices so other tests sharing this backend don't get them.
        post("notice/delete", "{\"id\":" + maintain + "}");
        post("notice/delete", "{\"id\":" + version + "}");
    }

    @Test
    public void qrScanAddsFriendJoinsOrganOrRefuses() {
        MainActivity main = signedInMain("13900000004");
        // Grants camera and storage up front so the scan button goes straight to the scanner that
        // scan() expects.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A USER-RH-n code opens FriendAddActivity with uid n, here 5.
        Intent friend = scan(main, "USER-RH-5");
        assertEquals(FriendAddActivity.class.getName(), friend.getComponent().getClassName());
        assertEquals(5, friend.getIntExtra("uid", 0));

        // A SHOP code starts nothing and toasts the raw scanned text.
        assertNull(scan(main, "SHOP-RH-1"));
        assertEquals("二维码异常：SHOP-RH-1", ShadowToast.getTextOfLatestToast());

        // An ORGAN code goes through the backend, so the test waits for the result dialog to show
        // and then looks for its text.
        scan(main, "ORGAN-RH-1");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已加入社区卫生服务中心"));
    }

    @Test
    public void logOutFromMeTab() {
        MainActivity main = signedInMain("13900000005");
        // The 退出登录 button is found by its text anywhere in the pager's view tree, not through the
        // tab bar.
        View me = main.findViewById(R.id.view_pager);
        clickText(me, "退出登录");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(dialog, main.getString(R.string.ok));
        Intent splash = started(main);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("", pref(R.string.key_token));
        // Logging out also leaves no IM conversations behind.
        assertTrue(imConversations().isEmpty());
    }

    /**
     * Taps scan, checks that the started intent targets the HMS scanner, returns an OK result
     * holding an HmsScan with the given text, and returns whatever main started in reply, or null
     * if it started nothing.
     */
    private static Intent scan(MainActivity main, String code) {
        main.findViewById(R.id.scan).performClick();
        Intent request = started(main);
        assertEquals("com.huawei.hms.hmsscankit.ScanActivity", request.getComponent().getClassName());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(code)));
        return shadowOf(main).getNextStartedActivity();
    }

    /** A well-formed token with this expiry that the backend never issued. */
    private static String jwt(long exp) {
        // The payload is URL-safe base64 without padding or line breaks, as JWT segments are, so
        // the app can read exp from it; the header and signature segments are fixed text.
        String payload = "{\"uid\":\"99999\",\"wid\":\"99999\",\"userid\":\"rh_99999\",\"exp\":" + exp + "}";
        return "eyJhbGciOiJIUzI1NiJ9." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".c2ln";
    }

    /** The intent WeChat sends back to the app's WXEntryActivity with an auth response. */
    private static Intent weChatIntent(SendAuth.Resp resp) {
        android.os.Bundle extras = new android.os.Bundle();
        // toBundle writes the auth response fields into the extras that WXEntryActivity reads
        // back.
        resp.toBundle(extras);
        // The extras follow the message format the WeChat SDK checks: sender package, SDK version,
        // content naming this app's APP_ID, and a checksum extra built from those same content,
        // version and package values.
        String content = "weixin://sendresp?appid=" + com.alrora.rhmajor.wxapi.WXApi.APP_ID;
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(app(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, "com.tencent.mm"));
    }
}
