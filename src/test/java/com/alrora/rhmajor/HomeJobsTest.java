/*
 * Drives the main screen's tabs and the screens they open through Robolectric against the shared
 * in-process backend, which is started once for the class. Each test signs in with its own phone
 * number, acts on views by their text or id, and checks the intent each click starts. Server state
 * is read back through get and post to confirm that a change reached the backend. The bridge
 * helper at the end calls the page's registered JavaScript interface directly, as a page script
 * would.
 */
package com.alrora.rhmajor;

import static com.alrora.rhmajor.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrora.rhmajor.activity.AboutActivity;
import com.alrora.rhmajor.activity.ChatActivity;
import com.alrora.rhmajor.activity.ForumActivity;
import com.alrora.rhmajor.activity.HealthMonitorActivity;
import com.alrora.rhmajor.activity.HelpActivity;
import com.alrora.rhmajor.activity.MedicalNursingServiceActivity;
import com.alrora.rhmajor.activity.MemberDetailsActivity;
import com.alrora.rhmajor.activity.MessageReminderActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.activity.MyPointsActivity;
import com.alrora.rhmajor.activity.MyRatingActivity;
import com.alrora.rhmajor.activity.OrderActivity;
import com.alrora.rhmajor.activity.PersonalDataActivity;
import com.alrora.rhmajor.activity.PersonalProfileActivity;
import com.alrora.rhmajor.activity.PracticeInfoActivity;
import com.alrora.rhmajor.activity.PushDetailsActivity;
import com.alrora.rhmajor.activity.SetupActivity;
import com.alrora.rhmajor.activity.SplashActivity;
import com.alrora.rhmajor.activity.SystemNoticeActivity;
import com.alrora.rhmajor.activity.VideoActivity;
import com.alrora.rhmajor.activity.WebActivity;
import com.alrora.rhmajor.activity.WebCallbackActivity;
import com.alrora.rhmajor.activity.ai.AiChatActivity;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.VibratorUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home, news, services and Me tabs, settings and the page screens, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class HomeJobsTest {

    /**
     * The backend is brought up once for the whole class and shared by the tests, which is why
     * each test signs in with a different phone number.
     */
    @BeforeClass
    public static void backendUp() throws Exception {
        backend();
    }

    @Test
    public void homeTabFromTheIndex() throws Exception {
        MainActivity main = signedInMain("13900000011");
        TextView name = main.findViewById(R.id.userName);
        // contentEquals is used because getText returns a CharSequence that need not be a String,
        // so String.equals could fail on equal text.
        waitFor(() -> "张三".contentEquals(name.getText()));
        // the current user is switched in: a new token and the IM login again
        waitFor(() -> JWTUtils.switchUser);

        // banner → its detail; sell block → the shop in the browser
        View banner = main.findViewById(R.id.bannerView);
        // Clicking the picture inside the banner should start AboutActivity with the banner type.
        find(banner, ImageView.class).performClick();
        Intent detail = started(main);
        assertEquals(AboutActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("banner", detail.getStringExtra("type"));
        main.findViewById(R.id.shop).performClick();
        // The shop is checked by its data string rather than by a component, since it leaves the
        // app for the browser.
        assertEquals("https://shop.example/", started(main).getDataString());

        // the task grid: each tile opens its screen
        Object[][] tiles = {{"健康监测", HealthMonitorActivity.class}, {"健康评估", HealthMonitorActivity.class},
                {"健康管理", HealthMonitorActivity.class}, {"AI助手", AiChatActivity.class}, {"基本公卫", WebActivity.class},
                {"医护服务", MedicalNursingServiceActivity.class}, {"互联网医院", WebActivity.class}, {"健康论坛", ForumActivity.class}};
        // Tiles are clicked in order and matched by index. The first three all open
        // HealthMonitorActivity and differ only by the id extra, which equals the index (tile 1
        // gives id 1). Index 6 is the only tile whose url extra is checked.
        for (int i = 0; i < tiles.length; i++) {
            clickText(main.findViewById(R.id.recycler), (String) tiles[i][0]);
            Intent opened = started(main);
            // The tile text is the assertion message, so a failure names the tile that opened the
            // wrong screen.
            assertEquals((String) tiles[i][0], ((Class<?>) tiles[i][1]).getName(), opened.getComponent().getClassName());
            if (i < 3) assertEquals(i, opened.getIntExtra("id", -1));
            if (i == 6) assertEquals("https://rh.health-portal.example/hospital/index.html", opened.getStringExtra("url"));
        }

        // on/off duty goes to the server
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        // Choosing position 1 should reach the server as direct_class 1. This is a wait rather
        // than an immediate assertion, so the request may finish after setSelection returns.
        waitFor(() -> get("user/info").get("direct_class").getAsInt() == 1);
    }

    @Test
    public void newsTabListsConversationsOpensChatAndSystemNotices() {
        // This first signed-in screen only creates the user; its conversation list is not checked.
        signedInMain("13900000012");
        // the conversations IM opened for the new user show on the next start
        waitFor(() -> imConversations().contains("rh_service"));
        // launch starts the launcher again and next opens the screen it leads to, which for a
        // signed-in user is expected to be MainActivity, hence the cast.
        MainActivity main = (MainActivity) next(launch());
        ListView conversations = main.findViewById(R.id.conversation_layout);
        // The list is expected to hold two conversations; position 0 is the one used below.
        waitFor(() -> conversations.getAdapter().getCount() == 2);
        // a conversation opens its one-to-one chat
        String peer = ((V2TIMConversation) conversations.getItemAtPosition(0)).getUserID();
        // a message from the peer shows on the tab's badge while the screen runs; its chat reads it
        CommonTabLayout tabs = main.findViewById(R.id.commonTabLayout);
        // Tab index 1 is the news tab; one unread message from the peer makes its badge read 1.
        V2TIMManager.receiveC2CTextMessage("您好", peer);
        waitFor(() -> tabs.getMsgView(1).isShown());
        assertEquals("1", tabs.getMsgView(1).getText().toString());
        // performItemClick with a null view and position 0 opens the chat for the first
        // conversation, the same peer read above.
        conversations.performItemClick(null, 0, 0);
        Intent chat = started(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer, chat.getStringExtra("id"));
        assertEquals("c2c", chat.getStringExtra("type"));
        // The chat screen is actually started here, not just read as an intent, and only then is
        // the badge expected to hide.
        start(chat);
        waitFor(() -> !tabs.getMsgView(1).isShown());
        clickText(main.findViewById(R.id.view_pager), "系统通知");
        Intent notices = started(main);
        assertEquals(SystemNoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("系统通知", notices.getStringExtra("title"));
    }

    @Test
    public void systemNoticesPageAndRouteByType() {
        MainActivity main = signedInMain("13900000017");
        // Eighteen work notices plus the three below make 21. The first page shows 20, the next
        // scroll loads the one left, and a further scroll finds none and shows the no_more toast.
        for (int i = 0; i < 18; i++) post("notify/create", "{\"type\":\"work\",\"type_cn\":\"工单提醒\",\"name\":\"工单" + i + "\"}");
        post("notify/create", "{\"type\":\"order\",\"type_cn\":\"订单提醒\",\"name\":\"新订单\",\"desc\":\"您有新的订单\"}");
        post("notify/create", "{\"type\":\"push\",\"type_cn\":\"推送消息\",\"name\":\"会员推送\",\"desc\":\"推送了会员\",\"tid\":7}");
        post("notify/create", "{\"type\":\"upd\",\"type_cn\":\"会员转移提醒\",\"name\":\"会员转移\",\"desc\":\"[一科-李四]转移会员 ID:42\",\"tid\":9}");
        clickText(main.findViewById(R.id.view_pager), "系统通知");
        Activity notices = next(main);
        RecyclerView list = notices.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = notices.findViewById(R.id.refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // scrolling on past the end loads the next page, then says there is no more
        refresh.onNestedScroll(list, 0, 0, 0, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        refresh.onNestedScroll(list, 0, 0, 0, 100);
        waitFor(() -> notices.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));

        clickText(list, "新订单");
        Intent order = started(notices);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("20", order.getStringExtra("status"));
        clickText(list, "会员推送");
        Intent push = started(notices);
        assertEquals(PushDetailsActivity.class.getName(), push.getComponent().getClassName());
        assertEquals("推送了会员", push.getStringExtra("desc"));
        // For the member transfer notice, the member id 42 and the name after the dash inside the
        // brackets both come from the desc text. tid 9 comes from the notice's own tid field.
        clickText(list, "会员转移");
        Intent upd = started(notices);
        assertEquals(MemberDetailsActivity.class.getName(), upd.getComponent().getClassName());
        assertEquals(42, upd.getIntExtra("id", 0));
        assertEquals("李四", upd.getStringExtra("tname"));
        assertEquals(9, upd.getIntExtra("tid", 0));
        // a work notice without its work order opens nothing
        clickText(list, "工单17");
        // The always-true wait comes before the null check, so work queued by the click gets its
        // turn first.
        waitFor(() -> true);
        assertNull(shadowOf(notices).getNextStartedActivity());
    }

    @Test
    public void servicesTabOpensTheForum() {
        MainActivity main = signedInMain("13900000013");
        // Moves the pager to the services tab, index 2, before looking for the forum entry.
        main.setCurrentItem(2);
        clickText(main.findViewById(R.id.view_pager), "健康论坛");
        assertEquals(ForumActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void meMenuHelpAndPoints() {
        MainActivity main = signedInMain("13900000014");
        Object[][] items = {{"个人资料", PersonalDataActivity.class}, {"执业信息", PracticeInfoActivity.class},
                {"个人简介", PersonalProfileActivity.class}, {"我的设备", MyDeviceActivity.class}, {"我的评价", MyRatingActivity.class},
                {"设置", SetupActivity.class}, {"帮助中心", HelpActivity.class}};
        View pager = main.findViewById(R.id.view_pager);
        // Each menu item is checked only by the intent its click records; the screens themselves
        // are not opened in the loop.
        for (Object[] item : items) {
            clickText(pager, (String) item[0]);
            assertEquals((String) item[0], ((Class<?>) item[1]).getName(), started(main).getComponent().getClassName());
        }
        // Help is clicked again so that next can open it and its own entries can be tested.
        clickText(pager, "帮助中心");
        Activity help = next(main);
        clickText(help.getWindow().getDecorView(), "平台介绍");
        assertEquals(VideoActivity.class.getName(), started(help).getComponent().getClassName());
        clickText(help.getWindow().getDecorView(), "预警规则");
        assertEquals(AboutActivity.class.getName(), started(help).getComponent().getClassName());

        // points: every entry is still under development
        Activity points = Robolectric.buildActivity(MyPointsActivity.class).setup().get();
        clickText(points.findViewById(R.id.recycler), points.getResources().getStringArray(R.array.menu_points)[0]);
        assertEquals(points.getString(R.string.under_development), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsVersionAgreementsRemindersAndFiling() throws Exception {
        MainActivity main = signedInMain("13900000015");
        clickText(main.findViewById(R.id.view_pager), "设置");
        Activity setup = next(main);
        View root = setup.getWindow().getDecorView();

        // With the installed version name unchanged, the update check reports that there is
        // nothing newer.
        clickText(root, setup.getString(R.string.version_update));
        waitFor(() -> "当前已经是最新的版本".equals(ShadowToast.getTextOfLatestToast()));
        // an older installed version is offered the download
        PackageInfo info = shadowOf(setup.getPackageManager()).getInternalMutablePackageInfo(setup.getPackageName());
        info.versionName = "2.30";
        Activity older = start(new Intent(app(), SetupActivity.class));
        clickText(older.getWindow().getDecorView(), setup.getString(R.string.version_update));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        // The version name is set to 2.36 afterwards, so the rest of the test does not run with
        // the lowered one.
        info.versionName = "2.36";

        // The agreement link opens AboutActivity as item 3 of type agreementdtl. Starting it then
        // checks that the title bar shows the agreement title.
        clickText(root, setup.getString(R.string.agreement_and_privacy));
        Intent agreement = started(setup);
        assertEquals(AboutActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(3, agreement.getIntExtra("id", 0));
        assertEquals("agreementdtl", agreement.getStringExtra("type"));
        Activity agreementPage = start(agreement);
        waitFor(() -> text(agreementPage.findViewById(R.id.titleBar), setup.getString(R.string.agreement_and_privacy)) != null);
        // About is opened by next, and the wait checks its title bar text.
        clickText(root, setup.getString(R.string.about));
        Activity about = next(setup);
        waitFor(() -> text(about.findViewById(R.id.titleBar), setup.getString(R.string.about)) != null);

        // message reminders: the switches are kept and read back at the next start
        clickText(root, setup.getString(R.string.msg_remind));
        Activity reminder = next(setup);
        assertTrue(reminder instanceof MessageReminderActivity);
        ViewGroup rows = reminder.findViewById(R.id.recycler);
        // The first row's switch is the sound reminder; one click stores the string true under
        // key_sound.
        View sound = find(rows.getChildAt(0), android.widget.CompoundButton.class);
        sound.performClick();
        assertEquals("true", pref(R.string.key_sound));
        // Forcing SOUND to false and launching again shows that the stored preference is read back
        // into VibratorUtils. SHOCKS stays false because its switch was never touched.
        VibratorUtils.SOUND = false;
        launch();
        assertTrue(VibratorUtils.SOUND);
        assertFalse(VibratorUtils.SHOCKS);

        // the filing number is copied and its site opened
        setup.findViewById(R.id.icp).performClick();
        assertEquals("https://beian.miit.gov.cn/", started(setup).getDataString());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(setup.getString(R.string.app_icp), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aboutWebCallbackAndVideoPages() throws Exception {
        signedInMain("13900000016");
        // AboutActivity: the banner's title and text from the backend
        Activity about = start(new Intent(app(), AboutActivity.class).putExtra("id", 2).putExtra("type", "banner"));
        waitFor(() -> text(about.getWindow().getDecorView(), "家庭医生签约服务") != null);

        // WebActivity: the token rides on the URL; the page's bridge can close it with a result
        Activity web = start(new Intent(app(), WebActivity.class).putExtra("title", "基本公卫")
                .putExtra("url", "https://rh.health-portal.example/wuye/gw2_list.html?from=doctor"));
        WebView page = web.findViewById(R.id.bdwebview);
        // The given URL already has a query, so the token is joined with an ampersand:
        // ?from=doctor becomes ?from=doctor&token= followed by the stored token.
        assertEquals("https://rh.health-portal.example/wuye/gw2_list.html?from=doctor&token=" + pref(R.string.key_token),
                shadowOf(page).getLastLoadedUrl());
        // callLogin sends the user back to SplashActivity; callRes with code 20000 then finishes
        // the page and shows its message as a toast.
        bridge(page, "callLogin", "{}");
        assertEquals(SplashActivity.class.getName(), started(web).getComponent().getClassName());
        bridge(page, "callRes", "{\"code\":\"20000\",\"message\":\"提交成功\"}");
        assertTrue(web.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // WebCallbackActivity: callRes hands result and data back to its caller
        Activity cb = start(new Intent(app(), WebCallbackActivity.class).putExtra("title", "绑定设备").putExtra("url", "https://rh.example/bind"));
        // On this screen callRes passes its argument through unchanged: the result intent carries
        // result true and the same JSON string as data.
        bridge(cb.findViewById(R.id.bdwebview), "callRes", "{\"mac\":\"AA:BB\"}");
        assertTrue(cb.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cb).getResultCode());
        assertTrue(shadowOf(cb).getResultIntent().getBooleanExtra("result", false));
        assertEquals("{\"mac\":\"AA:BB\"}", shadowOf(cb).getResultIntent().getStringExtra("data"));

        // VideoActivity: index/about gives the video, played in the player
        Activity video = start(new Intent(app(), VideoActivity.class));
        // The VideoView is looked up inside the videoView container. The wait for the title comes
        // before the URI and playing checks.
        android.widget.VideoView player = find(video.findViewById(R.id.videoView), android.widget.VideoView.class);
        waitFor(() -> text(video.getWindow().getDecorView(), "平台介绍") != null);
        assertEquals("https://rh.example/static/intro.mp4", shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    /** What the page's script does: window.bridge.call(method, argument). */
    private static void bridge(WebView page, String method, String argument) throws Exception {
        // Fetches the object the page registered under the name bridge; a null means the screen
        // never added that interface.
        Object bridge = shadowOf(page).getJavascriptInterface("bridge");
        assertNotNull(bridge);
        // getDeclaredMethod finds call only if it is declared on that exact class, and
        // setAccessible lets a non-public method be invoked. Exceptions thrown inside surface
        // wrapped in InvocationTargetException.
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, argument);
        // The always-true wait lets work posted by the bridge call run before the caller asserts
        // on its effects.
        waitFor(() -> true);
    }
}
