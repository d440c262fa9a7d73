/*
 * Runs member-management, notice, friend, search and chat flows from a signed-in home screen under
 * Robolectric, using JobFlow for accounts, taps, list texts and waits. Each test first creates its
 * account and any members over the backend through start(), then signs in and drives the screens.
 * Each tap is paired with next(), which brings up the activity the tap started and fails if none
 * was started. The token field holds the current test's account token for direct backend calls
 * that seed data or check results. Waits poll list text or flags because replies come from worker
 * threads.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.JobFlow.click;
import static com.alrora.rhmajor.activity.JobFlow.clickItem;
import static com.alrora.rhmajor.activity.JobFlow.fragment;
import static com.alrora.rhmajor.activity.JobFlow.idle;
import static com.alrora.rhmajor.activity.JobFlow.next;
import static com.alrora.rhmajor.activity.JobFlow.rows;
import static com.alrora.rhmajor.activity.JobFlow.waitUntil;
import static com.alrora.rhmajor.activity.JobFlow.withClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.fragment.ContractDataFragment;
import com.alrora.rhmajor.fragment.MemberFragment;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Members, friends, search and chat, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MemberChatJobsTest {

    /**
     * Set by start() for each test; used with JobFlow.call to seed data and to verify what the
     * screens saved.
     */
    private String token;

    /**
     * Every name becomes a member with sex 2 and the same phone number, and an empty name still
     * creates one. The members are stored before sign-in, so they are already on the backend when
     * the screens first load.
     */
    private MainActivity start(String mobile, String... members) throws IOException {
        token = JobFlow.account(mobile, "张医生");
        for (String m : members) JobFlow.call(token, "user/create", "{\"is_member\":true,\"fullname\":\"" + m + "\",\"sex\":2,\"mobile\":\"13912340000\"}");
        return JobFlow.signIn(mobile);
    }

    /**
     * Location permission is granted before the tap; the cast fails if the tap on my_member
     * started any other screen.
     */
    private MemberManageActivity members(MainActivity main) {
        JobFlow.grantLocation();
        click(main.findViewById(R.id.my_member));
        return (MemberManageActivity) next(main);
    }

    /**
     * The page index follows the order JobFlow.fragments returns; before reading page 1's view,
     * memberListSearchDeleteAdd first switches the pager to item 1.
     */
    private static RecyclerView list(MemberManageActivity manage, int page) {
        return JobFlow.fragments(manage, MemberFragment.class).get(page).getView().findViewById(R.id.recycler);
    }

    /**
     * Each call opens a new notice screen from the News tab's title-bar subtitle, so a test can
     * reopen it after creating another notice.
     */
    private static SystemNoticeActivity notices(MainActivity main) {
        View news = JobFlow.fragment(main, com.alrora.rhmajor.fragment.NewsFragment.class).getView();
        click(((com.alrora.rhmajor.view.TitleBar) news.findViewById(R.id.titleBar)).getSubtitle());
        return (SystemNoticeActivity) next(main);
    }

    /**
     * Opens row 0 of the member list and waits for the expected name in the header. Callers create
     * that member first, and if there are other members, row 0 must sort to it.
     */
    private MemberDetailsActivity details(MainActivity main) {
        MemberManageActivity manage = members(main);
        clickItem(list(manage, 0), 0, 0);
        MemberDetailsActivity details = (MemberDetailsActivity) next(manage);
        waitUntil(() -> details.binding.fullname.getText().toString().equals("李梅"));
        return details;
    }

    @Test
    public void memberListSearchDeleteAdd() throws IOException {
        MemberManageActivity manage = members(start("13800018001", "王芳", "李梅", "李强"));
        RecyclerView list = list(manage, 0);
        // The regex checks order as well as presence: (?s) lets .* span row separators, and the
        // three names must appear in this sequence.
        waitUntil(() -> rows(list).matches("(?s)李梅.*李强.*王芳.*"));
        // A–Z 索引：按下 W 时显示该字母
        View index = JobFlow.fragments(manage, MemberFragment.class).get(0).getView().findViewById(R.id.fastIndexView);
        // The height and the touch point are set together: 2700 px gives 100 px per band, and y =
        // 22*100 + 50 = 2250 falls in band 22 counting A as 0, which is W.
        index.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2700, View.MeasureSpec.EXACTLY));
        index.layout(0, 0, 60, 2700);
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 30, 22 * 100 + 50, 0));
        assertEquals("W", ((android.widget.TextView) JobFlow.fragments(manage, MemberFragment.class).get(0).getView().findViewById(R.id.tv)).getText().toString());

        manage.binding.query.setText("李");
        // The filter must hide the member that does not match and keep both matches; clearing the
        // query brings every row back.
        waitUntil(() -> !rows(list).contains("王芳") && rows(list).contains("李强"));
        manage.binding.query.setText("");
        waitUntil(() -> rows(list).contains("王芳"));
        // After clearing, row 0 is the first sorted member; its delete button asks for
        // confirmation before the row goes.
        clickItem(list, 0, R.id.delete);
        JobFlow.dialogClick("确定");
        waitUntil(() -> !rows(list).contains("李梅"));

        // 签约成员页：管理/关注切换后重新加载
        manage.binding.contentViewPager.setCurrentItem(1, false);
        JobFlow.idle();
        View other = JobFlow.fragments(manage, MemberFragment.class).get(1).getView();
        assertEquals(View.VISIBLE, other.findViewById(R.id.radioGroup).getVisibility());
        // Tapping the follow option reloads page 1, and the remaining member appears there.
        click(other.findViewById(R.id.follow_member));
        waitUntil(() -> rows(other.findViewById(R.id.recycler)).contains("王芳"));

        // 添加成员
        manage.binding.contentViewPager.setCurrentItem(0, false);
        manage.binding.titleBar.getRightIcon().performClick();
        PersonalDataActivity add = (PersonalDataActivity) next(manage);
        add.binding.fullname.setValue("赵敏");
        add.binding.birthday.setValue("1990-01-01");
        add.binding.phone.setValue("13912345678");
        add.binding.stature.setValue("165");
        add.binding.weight.setValue("55");
        click(add.binding.pa);
        // The region picker is a dialog holding one ListView; item 0 is tapped four times, idling
        // after each tap so each level is handled before the next.
        ListView regions = (ListView) JobFlow.withClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int level = 0; level < 4; level++) {
            shadowOf(regions).performItemClick(0);
            JobFlow.idle();
        }
        click(add.binding.save);
        waitUntil(add::isFinishing);
        // Checks the backend, so the new member is known to be stored for this account and not
        // only shown on screen.
        assertTrue(JobFlow.call(token, "member/index", "{}").toString().contains("赵敏"));
    }

    /** A member saved with no name is listed with the others. */
    @Test
    public void memberWithNoNameListed() throws IOException {
        // The first member has an empty name; a count of 2 shows that it is kept in the list.
        RecyclerView list = list(members(start("13800018006", "", "李梅")), 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(rows(list).contains("李梅"));
    }

    @Test
    public void memberCardDialChatAndMenus() throws IOException {
        MainActivity main = start("13800018002", "李梅");
        MemberDetailsActivity details = details(main);
        // The uid is the id of the first stored member, which is the only member this test
        // creates.
        long uid = JobFlow.call(token, "member/index", "{}").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        assertTrue(details.binding.desc.getText().toString().contains("女"));

        // Dialing asks for confirmation; the started intent must be ACTION_DIAL with the phone
        // number start() gave every member.
        click(details.binding.phoneContact);
        JobFlow.dialogClick("确定");
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912340000", dial.getDataString());

        click(details.binding.chatExchange);
        ChatActivity chat = (ChatActivity) next(details);
        // The expected chat id is built with the same JWTUtils.createUserid call, so the test
        // follows that method's format.
        assertEquals(com.alrora.rhmajor.util.JWTUtils.createUserid(String.valueOf(uid)), chat.getIntent().getStringExtra("id"));

        // 四个宫格各打开其页面，带上该成员
        RecyclerView[] grids = {details.binding.recordsRecycler, details.binding.phrRecycler, details.binding.estimateRecycler, details.binding.archivesRecycler};
        String[] targets = {"BloodPressureActivity", "BasicArchivesActivity", "PsyFileActivity", "SleepActivity"};
        // items[i] is the cell tapped in grids[i]; each must open targets[i] with the member's id
        // as the "uid" extra, so the three arrays change together.
        int[] items = {0, 0, 2, 2};
        for (int i = 0; i < grids.length; i++) {
            clickItem(grids[i], items[i], 0);
            Intent opened = shadowOf(details).getNextStartedActivity();
            assertTrue(opened.getComponent().getClassName(), opened.getComponent().getClassName().endsWith(targets[i]));
            assertEquals(uid, opened.getIntExtra("uid", 0));
        }

        // 会员转移通知：按 tid 直接打开目标页（4102：心理测评档案）
        JobFlow.call(token, "notify/create", "{\"type\":\"upd\",\"tid\":4102,\"name\":\"会员转移\",\"desc\":\"[内科-李梅]已转给您，ID:" + uid + "\"}");
        SystemNoticeActivity notices = notices(main);
        waitUntil(() -> rows(notices.binding.recycler).contains("李梅"));
        clickItem(notices.binding.recycler, 0, 0);
        JobFlow.waitUntil(() -> shadowOf(notices).peekNextStartedActivity() != null);
        Intent routed = shadowOf(notices).getNextStartedActivity();
        // Built by hand from the routed intent, this MemberDetailsActivity finishes at once and
        // starts the target screen instead of showing details.
        MemberDetailsActivity router = org.robolectric.Robolectric.buildActivity(MemberDetailsActivity.class, routed).setup().get();
        assertTrue(router.isFinishing());
        Intent target = shadowOf(router).getNextStartedActivity();
        assertTrue(target.getComponent().getClassName().endsWith("PsyFileActivity"));
        assertEquals(uid, target.getIntExtra("uid", 0));

        // 2107101：体格检查的第二项“系统生成”，经 ArchivesActivity（id 3）打开
        JobFlow.call(token, "notify/create", "{\"type\":\"upd\",\"tid\":2107101,\"name\":\"会员转移\",\"desc\":\"[内科-李梅]已转给您，ID:" + uid + "\"}");
        SystemNoticeActivity again = notices(main);
        waitUntil(() -> rows(again.binding.recycler).contains("李梅"));
        clickItem(again.binding.recycler, 0, 0);
        JobFlow.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        MemberDetailsActivity physical = org.robolectric.Robolectric.buildActivity(MemberDetailsActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        assertTrue(physical.isFinishing());
        Intent opened = shadowOf(physical).getNextStartedActivity();
        // This tid routes through ArchivesActivity with id 3 and tid 1; building that screen then
        // shows the under-development toast.
        assertEquals(new android.content.ComponentName(physical, ArchivesActivity.class), opened.getComponent());
        assertEquals(3, opened.getIntExtra("id", 0));
        assertEquals(1, opened.getIntExtra("tid", 0));
        org.robolectric.Robolectric.buildActivity(ArchivesActivity.class, opened).setup();
        assertEquals(physical.getString(R.string.under_development), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsAddPushAndAudit() throws IOException {
        // A second account acts as the friend; its id is what the scanned code carries after the
        // USER-RH- prefix.
        String other = JobFlow.account("13800018402", "刘医生");
        long otherId = JobFlow.call(other, "user/info", "{}").getAsJsonObject("data").get("id").getAsLong();
        MainActivity main = start("13800018004", "李梅");

        // 扫好友的二维码
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.scan));
        Intent scan = shadowOf(main).getNextStartedActivity();
        // The scanner's result is faked with receiveResult, as if the camera had read the friend's
        // code.
        shadowOf(main).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan("USER-RH-" + otherId)));
        FriendAddActivity add = (FriendAddActivity) next(main);
        waitUntil(() -> rows(add.binding.recycler).contains("刘医生"));
        clickItem(add.binding.recycler, 0, 0);
        waitUntil(add::isFinishing);
        // Adding the friend finishes the screen with refresh=true in its result intent.
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("refresh", false));

        // 把成员推送给好友
        MemberManageActivity manage = members(main);
        clickItem(list(manage, 0), 0, R.id.push);
        FriendActivity friends = (FriendActivity) next(manage);
        waitUntil(() -> rows(friends.binding.recycler).contains("刘医生"));
        clickItem(friends.binding.recycler, 0, 0);
        waitUntil(friends::isFinishing);

        // 好友收到推送并接收
        SystemNoticeActivity notices = notices(JobFlow.signIn("13800018402"));
        waitUntil(() -> rows(notices.binding.recycler).contains("李梅"));
        clickItem(notices.binding.recycler, 0, 0);
        PushDetailsActivity push = (PushDetailsActivity) next(notices);
        assertEquals(View.VISIBLE, push.binding.agree.getVisibility());
        click(push.binding.agree);
        waitUntil(push::isFinishing);
        // Accepting the push adds the member to the friend's own list, checked on the backend with
        // the friend's token.
        assertTrue(JobFlow.call(other, "member/index", "{}").toString().contains("李梅"));
    }

    /** A push notice whose description carries no status after a comma. */
    @Test
    public void pushNoticeWithoutStatusOpens() throws IOException {
        MainActivity main = start("13800018006");
        // The description has no comma, so it carries no status part; the details screen must
        // still open and show the full text.
        JobFlow.call(token, "notify/create", "{\"type\":\"push\",\"name\":\"会员推送\",\"desc\":\"刘医生向您推送会员李梅\"}");
        SystemNoticeActivity notices = notices(main);
        waitUntil(() -> rows(notices.binding.recycler).contains("刘医生向您推送会员李梅"));
        clickItem(notices.binding.recycler, 0, 0);
        PushDetailsActivity push = (PushDetailsActivity) next(notices);
        assertEquals("刘医生向您推送会员李梅", push.binding.desc.getText().toString());
    }

    @Test
    public void chatGroupAndContractData() throws IOException {
        String other = JobFlow.account("13800018502", "刘医生");
        long otherId = JobFlow.call(other, "user/info", "{}").getAsJsonObject("data").get("id").getAsLong();
        MainActivity main = start("13800018005");
        // The industry, hmd_id list and address stored here are what the contract-data page is
        // expected to show at the check below.
        JobFlow.call(token, "user/create", "{\"is_member\":true,\"fullname\":\"李梅\",\"industry_id\":1001,\"hmd_id\":\"1,3\",\"address\":\"东华门街道1号\",\"cc\":\"高血压\"}");
        // Makes the other account a friend, so it is offered when the group is built.
        JobFlow.call(token, "friend/create", "{\"fid\":" + otherId + "}");
        long uid = JobFlow.call(token, "member/index", "{}").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsLong();
        JobFlow.call(token, "archival/save", "{\"uid\":" + uid + ",\"nation\":\"汉族\"}");
        MemberDetailsActivity details = details(main);

        // 签约资料页：添加成员时登记的资料
        clickItem(details.binding.phrRecycler, 0, 0);
        BasicArchivesActivity archives = (BasicArchivesActivity) next(details);
        RecyclerView contract = JobFlow.fragment(archives, ContractDataFragment.class).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(contract).contains(" 慢病管理,营养指导 "));
        assertTrue(rows(contract).contains("东华门街道1号"));

        // 单聊
        click(details.binding.chatExchange);
        ChatActivity chat = (ChatActivity) next(details);
        send(chat, "您好");

        // 拉好友建群
        click(chat.binding.titleBar.getRightIcon());
        InitiateGroupChatActivity create = (InitiateGroupChatActivity) next(chat);
        waitUntil(() -> rows(create.binding.recyclerView).contains("刘医生"));
        clickItem(create.binding.recyclerView, 0, 0);
        click(create.binding.titleBar.getSubtitle());
        ChatActivity group = (ChatActivity) next(create);
        assertEquals("group", group.getIntent().getStringExtra("type"));
        // The new group chat shows a welcome message once it has been created.
        waitUntil(() -> rows(group.binding.recyclerView).contains("欢迎加入"));
        send(group, "大家好");

        // 改群成员：取消勾选刘医生，移出群
        click(group.binding.titleBar.getRightIcon());
        InitiateGroupChatActivity change = (InitiateGroupChatActivity) next(group);
        // 群里三人（自己、李梅、刘医生）；好友列表在群成员到后再搜一次，刘医生显示为已勾选
        waitUntil(() -> change.binding.selectedDoctor.getAdapter().getItemCount() == 3);
        // Searching again after the group members arrive shows the friend as already ticked.
        change.binding.query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(change.binding.recyclerView).contains("刘医生") && ((CheckBox) change.binding.recyclerView.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        clickItem(change.binding.recyclerView, 0, 0);
        // Unticking the friend drops the selection from 3 to 2.
        assertEquals(2, change.binding.selectedDoctor.getAdapter().getItemCount());
        click(change.binding.titleBar.getSubtitle());
        ChatActivity changed = (ChatActivity) next(change);
        String groupId = group.getIntent().getStringExtra("id");
        assertEquals(groupId, changed.getIntent().getStringExtra("id"));
        List<String> members = new ArrayList<>();
        // Reads the group membership straight from V2TIMManager to confirm that the friend was
        // removed, not just unticked on screen. onSuccess fills the list; on error it stays empty,
        // so the wait below times out.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                for (V2TIMGroupMemberFullInfo m : result.getMemberInfoList()) members.add(m.getUserID());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        waitUntil(() -> !members.isEmpty());
        assertFalse(members.contains(String.valueOf(otherId)));

        // 回到消息页：群会话打开群聊
        ListView conversations = main.findViewById(R.id.conversation_layout);
        // The visibility change makes the conversation list load; 4 is the count expected after
        // this test's chats.
        conversations.dispatchWindowVisibilityChanged(View.VISIBLE);
        waitUntil(() -> conversations.getCount() == 4);
        int row = 0;
        while (((V2TIMConversation) conversations.getItemAtPosition(row)).getGroupID() == null) row++;
        conversations.performItemClick(null, row, row);
        ChatActivity fromNews = (ChatActivity) next(main);
        assertEquals("group", fromNews.getIntent().getStringExtra("type"));
        assertEquals(groupId, fromNews.getIntent().getStringExtra("id"));
    }

    /** SearchActivity, from the search icon of the News tab's title bar. */
    @Test
    public void searchMembers() throws Exception {
        MainActivity main = start("13800018003", "李梅", "王芳");
        main.binding.viewPager.setCurrentItem(1);
        idle();
        View news = fragment(main, com.alrora.rhmajor.fragment.NewsFragment.class).getView();
        click(((com.alrora.rhmajor.view.TitleBar) withClass(news, com.alrora.rhmajor.view.TitleBar.class)).getRightIcon());
        SearchActivity search = (SearchActivity) next(main);
        // 输入后马上清空：之后到的结果不填进列表
        search.binding.query.setText("李");
        search.binding.query.setText("");
        for (int i = 0; i < 25; i++, Thread.sleep(20)) idle();
        assertEquals(0, search.binding.recycler.getAdapter().getItemCount());
        search.binding.query.setText("王");
        waitUntil(() -> rows(search.binding.recycler).contains("王芳") && !rows(search.binding.recycler).contains("李梅"));
        // The row's video button starts ChatActivity with call=video; when built, that chat shows
        // a video call entry.
        clickItem(search.binding.recycler, 0, R.id.video_consultation);
        Intent video = shadowOf(search).getNextStartedActivity();
        assertEquals("video", video.getStringExtra("call"));
        ChatActivity call = org.robolectric.Robolectric.buildActivity(ChatActivity.class, video).setup().get();
        waitUntil(() -> rows(call.binding.recyclerView).contains("[视频通话]"));
        clickItem(search.binding.recycler, 0, 0);
        MemberDetailsActivity details = (MemberDetailsActivity) next(search);
        waitUntil(() -> details.binding.fullname.getText().toString().equals("王芳"));
    }

    /**
     * Types the text, taps send, then waits until the text appears in the message list.
     */
    private static void send(ChatActivity chat, String text) {
        chat.binding.editText.setText(text);
        click(chat.binding.imageButton);
        waitUntil(() -> rows(chat.binding.recyclerView).contains(text));
    }
}
