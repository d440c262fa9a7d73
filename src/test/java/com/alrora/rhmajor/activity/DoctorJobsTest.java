/*
 * End-to-end tests of the doctor-facing screens. Each test signs in through JobFlow, drives the
 * UI, and checks results with server calls made under the same account's token. start stores that
 * token, so it must run before any JobFlow.call that uses the token field. notices and home are
 * shortcuts that open the notice list or a home-screen entry and return whichever activity was
 * started. Covered are service pricing and orders, work orders between two doctors, the nursing
 * service tree, practice info, ratings, the wallet and the forum.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.JobFlow.click;
import static com.alrora.rhmajor.activity.JobFlow.clickItem;
import static com.alrora.rhmajor.activity.JobFlow.next;
import static com.alrora.rhmajor.activity.JobFlow.rows;
import static com.alrora.rhmajor.activity.JobFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.fragment.HomeFragment;
import com.alrora.rhmajor.fragment.MemberFragment;
import com.alrora.rhmajor.fragment.NewsFragment;
import com.alrora.rhmajor.fragment.ServiceFragment;
import com.alrora.rhmajor.fragment.ServiceOrderFragment;
import com.alrora.rhmajor.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The doctor's side, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class DoctorJobsTest {

    /**
     * Set by start, or directly in forumArticles. Used for every server call made as the signed-in
     * doctor.
     */
    private String token;

    private MainActivity start(String mobile) throws IOException {
        // The account exists before the sign-in, and its token is kept so the test can call the
        // server as the same doctor.
        token = JobFlow.account(mobile, "张医生");
        return JobFlow.signIn(mobile);
    }

    private static SystemNoticeActivity notices(MainActivity main) {
        View news = JobFlow.fragment(main, NewsFragment.class).getView();
        // The notice list is reached through the subtitle of the news page's title bar.
        click(((TitleBar) news.findViewById(R.id.titleBar)).getSubtitle());
        return (SystemNoticeActivity) next(main);
    }

    private static <T extends android.app.Activity> T home(MainActivity main, int task) {
        // task is the row of the home grid to tap.
        clickItem(JobFlow.fragment(main, HomeFragment.class).getView().findViewById(R.id.recycler), task, 0);
        // The cast is unchecked: T is whatever the caller assigns to. Opening a different screen
        // than expected therefore fails with ClassCastException at the call site.
        @SuppressWarnings("unchecked") T next = (T) next(main);
        return next;
    }

    /** 我的服务没有菜单入口（“我的”页按 toV2 路由），登录后按 MyFragment.to() 的方式打开。 */
    @Test
    public void servicesAndOrders() throws IOException {
        MainActivity main = start("13800019001");
        MyServiceActivity services = (MyServiceActivity) JobFlow.open(main, MyServiceActivity.class);
        RecyclerView list = JobFlow.fragments(services, ServiceFragment.class).get(0).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(list).contains("图文咨询") && rows(list).contains("电话咨询"));
        // 电话咨询（未开启）：保存价格即开启
        clickItem(list, 1, 0);
        // The price field is found by type inside the latest dialog's view tree.
        EditText price = (EditText) JobFlow.withClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        price.setText("三十");
        JobFlow.dialogClick("确定");
        // A non-numeric price is refused with a toast. The same field is reused for the second
        // try, so the dialog stays up after a rejection.
        assertEquals("价格格式错误", ShadowToast.getTextOfLatestToast());
        price.setText("30");
        JobFlow.dialogClick("确定");
        waitUntil(() -> rows(list).contains("¥30.00"));
        // service/info for id 2 must now report the service as activated. The switch in the same
        // row then turns it off again.
        assertTrue(JobFlow.callQuiet(token, "service/info", "{\"id\":2}").contains("\"activate\":1"));
        clickItem(list, 1, R.id.switchButton);
        waitUntil(() -> JobFlow.callQuiet(token, "service/info", "{\"id\":2}").contains("\"activate\":0"));
        // 旋转后重建：两页仍各列各自类型的服务
        MyServiceActivity turned = Robolectric.buildActivity(MyServiceActivity.class, services.getIntent()).setup().recreate().get();
        RecyclerView again = JobFlow.fragments(turned, ServiceFragment.class).get(0).getView().findViewById(R.id.recycler);
        RecyclerView advisory = JobFlow.fragments(turned, ServiceFragment.class).get(1).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(again).contains("图文咨询") && rows(advisory).contains("家庭医生签约"));
        assertFalse(rows(again).contains("家庭医生签约"));

        // 订单提醒 → 待接订单：接单、拒绝
        JobFlow.call(token, "notify/create", "{\"type\":\"order\",\"name\":\"订单提醒\",\"desc\":\"您有新的订单\"}");
        SystemNoticeActivity notices = notices(main);
        waitUntil(() -> rows(notices.binding.recycler).contains("您有新的订单"));
        clickItem(notices.binding.recycler, 0, 0);
        // The order notice opens OrderActivity, whose first ServiceOrderFragment is the pending
        // list.
        OrderActivity orders = (OrderActivity) next(notices);
        RecyclerView orderList = JobFlow.fragments(orders, ServiceOrderFragment.class).get(0).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(orderList).contains("RH202401010001") && rows(orderList).contains("RH202401010002"));
        // Accepting the first order moves it into service with an expiry time. The second order is
        // then refused.
        clickItem(orderList, 0, R.id.status);
        waitUntil(() -> rows(orderList).contains("服务中") && rows(orderList).contains("到期时间"));
        clickItem(orderList, 1, R.id.refuse);
        waitUntil(() -> rows(orderList).contains("已拒绝"));
        // 上拉加载还没回来就换到“全部”：列出全部订单，之后还能再上拉
        ServiceOrderFragment pending = JobFlow.fragments(orders, ServiceOrderFragment.class).get(0);
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = pending.getView().findViewById(R.id.refresh);
        // The pull is fired and the first tab tapped with no idling in between, so the load-more
        // is still outstanding when the filter changes.
        refresh.onNestedScroll(orderList, 0, 0, 0, 100);
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) pending.getView().findViewById(R.id.tabSegment)).getChildAt(0);
        click(tabs.getChildAt(0));
        waitUntil(() -> rows(orderList).contains("服务中") && rows(orderList).contains("已拒绝"));
        // Clearing toasts means the no_more wait below only passes on a toast raised by this later
        // pull.
        ShadowToast.reset();
        refresh.onNestedScroll(orderList, 0, 0, 0, 100);
        waitUntil(() -> orders.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));
        // 旋转后重建：仍列待接订单
        JobFlow.call(token, "order/create", "{\"order_id\":\"RH202401010003\",\"name\":\"电话咨询\",\"fullname\":\"赵敏\",\"status\":20,\"type\":1}");
        OrderActivity turnedOrders = Robolectric.buildActivity(OrderActivity.class, orders.getIntent()).setup().recreate().get();
        RecyclerView turnedList = JobFlow.fragments(turnedOrders, ServiceOrderFragment.class).get(0).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(turnedList).contains("RH202401010003") && !rows(turnedList).contains("RH202401010001"));
    }

    @Test
    public void workOrders() throws IOException {
        String other = JobFlow.account("13800019202", "刘医生");
        // The second doctor is created first so its id can be added as a friend, which makes it
        // selectable as the receiving doctor.
        long otherId = JobFlow.call(other, "user/info", "{}").getAsJsonObject("data").get("id").getAsLong();
        MainActivity main = start("13800019002");
        JobFlow.call(token, "user/create", "{\"is_member\":true,\"fullname\":\"李梅\"}");
        JobFlow.call(token, "friend/create", "{\"fid\":" + otherId + "}");
        // Practice info is saved on the server because dispatching is refused without it, as
        // nursingServiceAndDispatch checks.
        JobFlow.call(token, "practice/save", "{\"organ_id\":11}");

        MedicalNursingServiceActivity nursing = home(main, 5);
        clickItem(nursing.binding.recycler, 1, 0);
        WorkAddActivity add = (WorkAddActivity) next(nursing);
        // Submitting with no member chosen must only toast.
        click(add.binding.titleBar.getSubtitle());
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        click(add.binding.add);
        MemberManageActivity picker = (MemberManageActivity) next(add);
        clickItem(JobFlow.fragments(picker, MemberFragment.class).get(1).getView().findViewById(R.id.recycler), 0, 0);
        // returnResult passes the picker's result back to the work order page.
        JobFlow.returnResult(add, picker);
        click(add.binding.friendAdd);
        FriendActivity friends = (FriendActivity) next(add);
        waitUntil(() -> rows(friends.binding.recycler).contains("刘医生"));
        clickItem(friends.binding.recycler, 0, 0);
        JobFlow.returnResult(add, friends);
        assertEquals("刘医生", add.binding.doctorname.getText().toString());
        // 第一行：9:00 开始；结束早于开始被拒，改为 10:00
        clickItem(add.binding.recyclerView, 0, R.id.time);
        // The first pick sets the start time and the later picks set the end. 08:30 is before
        // 09:00 and is refused, while 10:00 is at least ten minutes later and is accepted.
        JobFlow.pickTime(9, 0);
        JobFlow.pickTime(8, 30);
        assertEquals("结束时间至少大于开始时间10分钟", ShadowToast.getTextOfLatestToast());
        JobFlow.pickTime(10, 0);
        // 再选开始 11:00 后取消结束时间：这一行仍是 09:00–10:00
        clickItem(add.binding.recyclerView, 0, R.id.time);
        JobFlow.pickTime(11, 0);
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
        // 内容含反斜杠和换行，原样存下
        String content = "上门换药\n资料在 C:\\new";
        ((EditText) add.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content)).setText(content);
        click(add.binding.titleBar.getSubtitle());
        waitUntil(add::isFinishing);
        // The path response.data.data[0].data[0] reaches the first work order inside the first
        // group.
        com.google.gson.JsonObject row = JobFlow.call(token, "work/index", "{}").getAsJsonObject("data").getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(content, row.get("content").getAsString());
        // The row itself is the failure message. start_time must still begin with 09:00, not the
        // cancelled 11:00.
        assertTrue(row.toString(), row.get("start_time").getAsString().startsWith("09:00"));

        // 刘医生：待办工单 → 同意
        MainActivity otherMain = JobFlow.signIn("13800019202");
        MedicalNursingServiceActivity otherNursing = home(otherMain, 5);
        clickItem(otherNursing.binding.recycler, 3, 0);
        WorkActivity works = (WorkActivity) next(otherNursing);
        waitUntil(() -> rows(works.binding.recyclerView).contains("李梅"));
        clickItem(works.binding.recyclerView, 0, 0);
        WorkDetailsActivity details = (WorkDetailsActivity) next(works);
        // butBox only becomes visible once the details have loaded, so the content check after it
        // does not race the request.
        waitUntil(() -> details.binding.butBox.getVisibility() == View.VISIBLE);
        assertTrue(rows(details.binding.recyclerView).contains("上门换药"));
        click(details.binding.news);
        // getNextStartedActivity consumes the chat intent, so later checks only see what later
        // clicks start.
        assertTrue(shadowOf(details).getNextStartedActivity().getComponent().getClassName().endsWith("ChatActivity"));
        click(details.binding.agree);
        waitUntil(details::isFinishing);
        // Agreeing must move the work order into the second doctor's status "1" list.
        assertTrue(JobFlow.call(other, "work/index", "{\"status\":\"1\"}").toString().contains("上门换药"));

        // 健康管理 → 医疗服务菜单：随访管理、病历录入
        HealthMonitorActivity manage = home(main, 2);
        clickItem(manage.binding.recordsRecycler, 1, 0);
        WorkArrangeActivity medical = (WorkArrangeActivity) next(manage);
        clickItem(medical.binding.recycler, 0, 0);
        assertTrue(shadowOf(medical).getNextStartedActivity().getComponent().getClassName().endsWith("FollowUpActivity"));
        // Rows 0 and 2 of that menu must start the follow-up and medical file screens.
        clickItem(medical.binding.recycler, 2, 0);
        assertTrue(shadowOf(medical).getNextStartedActivity().getComponent().getClassName().endsWith("MedicalFileAddActivity"));
    }

    @Test
    public void nursingServiceAndDispatch() throws IOException {
        MedicalNursingServiceActivity nursing = home(start("13800019003"), 5);
        // 没有执业信息不能派单
        clickItem(nursing.binding.recycler, 1, 0);
        waitUntil(() -> "请先完善执业信息".equals(ShadowToast.getTextOfLatestToast()));

        waitUntil(() -> rows(nursing.binding.recyclerView).contains("互联网医院"));
        // Row 2 asks for confirmation first. Confirming must start an ACTION_VIEW intent for the
        // hospital portal.
        clickItem(nursing.binding.recyclerView, 2, 0);
        JobFlow.dialogClick("确定");
        Intent web = shadowOf(nursing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://rh.health-portal.example/hospital/index.html", web.getDataString());

        // Row 0 replaces the list with its sub-entries. Their row 0, wound dressing, opens the
        // service details.
        clickItem(nursing.binding.recyclerView, 0, 0);
        waitUntil(() -> rows(nursing.binding.recyclerView).contains("伤口换药"));
        clickItem(nursing.binding.recyclerView, 0, 0);
        ServiceDetailsActivity details = (ServiceDetailsActivity) next(nursing);
        // Reset so the wait below only passes on a toast raised by the details page, not on the
        // earlier one with the same text.
        ShadowToast.reset();
        click(details.binding.titleBar.getSubtitle());
        waitUntil(() -> "请先完善执业信息".equals(ShadowToast.getTextOfLatestToast()));

        // After practice info is saved on the server, the details page is reopened. Its subtitle
        // then opens WorkAddActivity with this service already listed.
        JobFlow.call(token, "practice/save", "{\"organ_id\":11}");
        details.finish();
        clickItem(nursing.binding.recyclerView, 0, 0);
        ServiceDetailsActivity again = (ServiceDetailsActivity) next(nursing);
        click(again.binding.titleBar.getSubtitle());
        WorkAddActivity add = (WorkAddActivity) next(again);
        assertTrue(rows(add.binding.recyclerView).contains("伤口换药"));
    }

    /** Back from the third level shows the list the tapped entries lead to, after an earlier back to the top. */
    @Test
    public void nursingServiceBackShowsParentList() throws IOException {
        MainActivity main = start("13800019008");
        // Builds three levels under parent id 2: a rehab entry, a stroke rehab entry under it, and
        // a type 41 service with HTML content under that. Each create returns the id used as the
        // next pid.
        long rehab = JobFlow.call(token, "hospital/create", "{\"pid\":2,\"name\":\"居家康复\"}").getAsJsonObject("data").get("id").getAsLong();
        long stroke = JobFlow.call(token, "hospital/create", "{\"pid\":" + rehab + ",\"name\":\"偏瘫康复\"}").getAsJsonObject("data").get("id").getAsLong();
        JobFlow.call(token, "hospital/create", "{\"pid\":" + stroke + ",\"type\":41,\"name\":\"步态训练\",\"content\":\"<p>康复师上门指导行走训练。</p>\"}");
        MedicalNursingServiceActivity nursing = home(main, 5);
        RecyclerView list = nursing.binding.recyclerView;
        clickItem(list, 0, 0);
        waitUntil(() -> rows(list).contains("伤口换药"));
        // One back to the top before descending again is part of the case being checked.
        nursing.onBackPressed();
        clickItem(list, 1, 0);
        waitUntil(() -> rows(list).contains("居家康复"));
        // rowOf finds the row by its text rather than by a fixed index.
        clickItem(list, JobFlow.rowOf(list, "居家康复"), 0);
        waitUntil(() -> rows(list).contains("偏瘫康复"));
        clickItem(list, 0, 0);
        waitUntil(() -> rows(list).contains("步态训练"));
        // Back from the third level must show the children of the tapped rehab entry, showing
        // neither the third level nor the rehab entry's own level.
        nursing.onBackPressed();
        String shown = rows(list);
        assertTrue(shown, shown.contains("偏瘫康复") && !shown.contains("步态训练") && !shown.contains("居家康复"));
    }

    @Test
    public void practiceInfo() throws IOException {
        MainActivity main = start("13800019004");
        clickItem(JobFlow.fragment(main, com.alrora.rhmajor.fragment.MyFragment.class).getView().findViewById(R.id.recycler), 1, R.id.menuBox);
        PracticeInfoActivity practice = (PracticeInfoActivity) next(main);
        click(practice.binding.save);
        // Saving an empty form must toast that the info is incomplete.
        assertEquals(practice.getString(R.string.please_complete_info), ShadowToast.getTextOfLatestToast());

        // 选项来自 practice/getConfig
        waitUntil(() -> {
            click(practice.binding.practiceAttr);
            android.app.Dialog picker = ShadowDialog.getLatestDialog();
            boolean loaded = ((android.widget.ListView) JobFlow.withClass(picker.getWindow().getDecorView(), android.widget.ListView.class)).getCount() > 0;
            if (!loaded) picker.dismiss();
            return loaded;
        });
        JobFlow.pickOption(0);
        click(practice.binding.practiceField);
        JobFlow.enter("临床");
        click(practice.binding.department);
        JobFlow.pickOption(0);
        click(practice.binding.job);
        JobFlow.pickOption(0);
        click(practice.binding.pa);
        android.widget.ListView regions = (android.widget.ListView) JobFlow.withClass(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        // The region picker has four levels. Each tap on the first item is followed by idling so
        // the next level can load.
        for (int level = 0; level < 4; level++) {
            shadowOf(regions).performItemClick(0);
            JobFlow.idle();
        }
        click(practice.binding.mechanismCategory);
        JobFlow.pickOption(0);
        // The organisation category picker takes two choices in a row.
        JobFlow.pickOption(0);
        click(practice.binding.practiceOrganization);
        JobFlow.enter("东城社区卫生服务中心");
        // 执业证书：图片选择页返回一张照片
        click(practice.binding.practiceCert);
        // answerPhoto answers the image picker with a photo. The saved record's "/files/" path
        // checked below shows it was stored.
        JobFlow.answerPhoto(practice, false);
        click(practice.binding.save);
        waitUntil(practice::isFinishing);

        String saved = JobFlow.call(token, "practice/index", "{}").toString();
        // The saved record must carry organ_id 11, the attribute text for the doctor option, and a
        // stored certificate path.
        assertTrue(saved, saved.contains("\"organ_id\":11") && saved.contains("\"attr_cn\":\"医生\"") && saved.contains("/files/"));
    }

    @Test
    public void ratings() throws IOException {
        MainActivity main = start("13800019005");
        long me = JobFlow.call(token, "user/info", "{}").getAsJsonObject("data").get("id").getAsLong();
        String patient = JobFlow.account("13800019505", "李梅");
        // The patient account posts two ratings for this doctor's id, at level 5 and level 2.
        JobFlow.call(patient, "rating/create", "{\"did\":" + me + ",\"level\":5,\"content\":\"很耐心\",\"fullname\":\"李梅\"}");
        JobFlow.call(patient, "rating/create", "{\"did\":" + me + ",\"level\":2,\"content\":\"等太久\",\"fullname\":\"李梅\"}");

        clickItem(JobFlow.fragment(main, com.alrora.rhmajor.fragment.MyFragment.class).getView().findViewById(R.id.recycler), 4, R.id.menuBox);
        MyRatingActivity rating = (MyRatingActivity) next(main);
        // The count shows 2. A rate of 50% means one of those two ratings counts toward it.
        waitUntil(() -> rating.binding.rating.getText().toString().equals("2"));
        assertEquals("50%", rating.binding.rate.getText().toString());
        click(rating.binding.sumBox);
        // sumBox must start the work list with type "my".
        Intent works = shadowOf(rating).getNextStartedActivity();
        assertEquals("my", works.getStringExtra("type"));
        click(rating.binding.ratingBox);
        RatingDetailsActivity details = (RatingDetailsActivity) next(rating);
        waitUntil(() -> rows(details.binding.recycler).contains("很耐心") && rows(details.binding.recycler).contains("等太久"));
    }

    /** 我的钱包没有菜单入口（同上），登录后按 MyFragment.to() 的方式打开。 */
    @Test
    public void wallet() throws IOException {
        MainActivity main = start("13800019006");
        // An 88.5 order is created and then moved to status 40, after which the balance shows
        // 88.50.
        JobFlow.call(token, "order/create", "{\"order_id\":\"RH-W-1\",\"name\":\"图文咨询\",\"price\":88.5,\"status\":20,\"type\":1}");
        JobFlow.call(token, "order/updateServiceStatus", "{\"order_id\":\"RH-W-1\",\"status\":40}");
        MoneyActivity money = (MoneyActivity) JobFlow.open(main, MoneyActivity.class);
        waitUntil(() -> money.binding.money.getText().toString().equals("88.50"));

        click(money.binding.withdraw);
        WithdrawActivity withdraw = (WithdrawActivity) next(money);
        // 100 exceeds the balance, so withdraw stays disabled. 12.345 is cut back to two decimals
        // as 12.34, which enables it.
        withdraw.binding.money.setText("100");
        assertTrue(!withdraw.binding.withdraw.isEnabled());
        withdraw.binding.money.setText("12.345");
        assertEquals("12.34", withdraw.binding.money.getText().toString());
        assertTrue(withdraw.binding.withdraw.isEnabled());
        click(withdraw.binding.withdraw);
        waitUntil(withdraw::isFinishing);
        // The message of user/money holds the balance: 88.50 − 12.34 = 76.16.
        assertEquals("76.16", JobFlow.call(token, "user/money", "{}").get("message").getAsString());

        click(money.binding.titleBar.getSubtitle());
        CapitalActivity capital = (CapitalActivity) next(money);
        // The capital list must show both the withdrawal and the consultation income.
        waitUntil(() -> rows(capital.binding.recycler).contains("提现") && rows(capital.binding.recycler).contains("图文咨询"));
    }

    @Test
    public void forumArticles() throws IOException {
        // The token is set here instead of through start, so that the news article (mid 0) exists
        // before the app signs in.
        token = JobFlow.account("13800019007", "张医生");
        JobFlow.call(token, "article/save", "{\"mid\":0,\"title\":\"流感季节注意事项\",\"content\":\"<p>勤洗手，多通风。</p>\"}");
        ForumActivity forum = home(JobFlow.signIn("13800019007"), 7);
        // The forum opens on its second tab.
        assertEquals(1, forum.binding.contentViewPager.getCurrentItem());

        // 健康资讯：只读
        RecyclerView news = JobFlow.fragment(forum, com.alrora.rhmajor.fragment.JournalismFragment.class).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(news).contains("流感季节注意事项"));
        clickItem(news, JobFlow.rowOf(news, "流感季节注意事项"), 0);
        ArticleAddActivity read = (ArticleAddActivity) next(forum);
        // The HTML content is shown as plain text and compared after trimming.
        waitUntil(() -> read.binding.content.getText().toString().trim().equals("勤洗手，多通风。"));
        // Read-only mode hides save and disables the title field.
        assertEquals(View.GONE, read.binding.save.getVisibility());
        assertTrue(!read.binding.name.isEnabled());

        // 健康知识：栏目 → 文章列表 → 发布、编辑
        RecyclerView columns = JobFlow.fragment(forum, com.alrora.rhmajor.fragment.KnowledgeFragment.class).getView().findViewById(R.id.recycler);
        waitUntil(() -> rows(columns).contains("慢病管理"));
        clickItem(columns, 0, 0);
        ArticleActivity articles = (ArticleActivity) next(forum);
        assertEquals("健康饮食", articles.binding.titleBar.getTitle().getText().toString());
        waitUntil(() -> rows(articles.binding.recycler).contains("高血压患者的日常饮食"));
        click(articles.binding.titleBar.getRightIcon());
        ArticleAddActivity add = (ArticleAddActivity) next(articles);
        add.binding.name.setText("糖尿病饮食要点");
        click(add.binding.save);
        // A title with no content is refused with please_enter_content.
        assertEquals(add.getString(R.string.please_enter_content), ShadowToast.getTextOfLatestToast());
        add.binding.content.setText("主食定量，少吃甜食。");
        click(add.binding.save);
        waitUntil(add::isFinishing);
        // The new article must be listed by article/index for mid 1.
        assertTrue(JobFlow.call(token, "article/index", "{\"mid\":1}").toString().contains("糖尿病饮食要点"));

        clickItem(articles.binding.recycler, JobFlow.rowOf(articles.binding.recycler, "高血压患者的日常饮食"), 0);
        ArticleAddActivity edit = (ArticleAddActivity) next(articles);
        waitUntil(() -> edit.binding.name.getText().toString().equals("高血压患者的日常饮食"));
        edit.binding.content.setText("每日食盐不超过5克。");
        click(edit.binding.save);
        waitUntil(edit::isFinishing);
        // Editing saves over the existing article, so article/info for id 1 holds the new text.
        assertTrue(JobFlow.call(token, "article/info", "{\"id\":1}").toString().contains("每日食盐不超过5克。"));

        // 健康咨询详情：没有打开它的页面（见报告），按其所需的 data 打开
        JobFlow.call(token, "consult/create", "{\"title\":\"头晕\",\"content\":\"早上起床头晕\",\"fullname\":\"李梅\",\"reply\":0}");
        JobFlow.call(token, "consult/replyCreate", "{\"id\":1,\"content\":\"先量血压\"}");
        // The consult is fetched from consult/index and turned into a ConsultEntity with Gson,
        // matching what the details page reads.
        com.alrora.rhmajor.entity.ConsultEntity consult = new com.google.gson.Gson().fromJson(
                JobFlow.call(token, "consult/index", "{}").getAsJsonObject("data").getAsJsonArray("data").get(0), com.alrora.rhmajor.entity.ConsultEntity.class);
        Intent open = new Intent(articles, HealthConsultDetailsActivity.class).putExtra("data", consult);
        articles.startActivity(open);
        HealthConsultDetailsActivity details = (HealthConsultDetailsActivity) next(articles);
        assertEquals("早上起床头晕", details.binding.content.getText().toString());
        waitUntil(() -> rows(details.binding.recycler).contains("先量血压"));
        // Saving with an empty reply only toasts. The second save, with text, finishes the page
        // and stores the reply on the server.
        click(details.binding.save);
        assertEquals(details.getString(R.string.please_enter_content), ShadowToast.getTextOfLatestToast());
        details.binding.query.setText("注意休息，按时服药");
        click(details.binding.save);
        waitUntil(details::isFinishing);
        assertTrue(JobFlow.call(token, "consult/info", "{\"id\":" + consult.getId() + "}").toString().contains("注意休息，按时服药"));
    }
}
