/*
 * Runs the psychological-test and consultation flows, each from a fresh sign-in. start creates a
 * doctor with one member, 李梅, and keeps the account token that later backend calls need, so every
 * test calls it first. openMmpt walks from the home screen to the test catalogue and picks the
 * member, and openQuestionnaire builds on it to load the first test's four questions. The other
 * tests seed records through the backend and then check them in the member's files or in a new
 * consultation. page and answer find and operate a question page by the number in its title.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.JobFlow.click;
import static com.alrora.rhmajor.activity.JobFlow.clickItem;
import static com.alrora.rhmajor.activity.JobFlow.next;
import static com.alrora.rhmajor.activity.JobFlow.rows;
import static com.alrora.rhmajor.activity.JobFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.fragment.HomeFragment;
import com.alrora.rhmajor.fragment.MemberFragment;
import com.alrora.rhmajor.fragment.QuesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Psychological tests and consultations, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PsyJobsTest {

    /**
     * The token is set by start and read by member() and by direct JobFlow.call checks, so it is
     * only valid after start has run.
     */
    private String token;

    /** A signed-in doctor with one member, 李梅. */
    private MainActivity start(String mobile) throws IOException {
        // The new account's token is used to create the single member, who sits at row 0 of every
        // member list used below.
        token = JobFlow.account(mobile, "张医生");
        JobFlow.call(token, "user/create", "{\"is_member\":true,\"fullname\":\"李梅\",\"sex\":2}");
        return JobFlow.signIn(mobile);
    }

    /** 首页“健康评估” → “心理测评”, member 李梅 picked. */
    private MmptActivity openMmpt(MainActivity main) {
        // Home row 1 opens the monitor menu, and its row 2 opens the test catalogue.
        clickItem(JobFlow.fragment(main, HomeFragment.class).getView().findViewById(R.id.recycler), 1, 0);
        HealthMonitorActivity monitor = (HealthMonitorActivity) next(main);
        clickItem(monitor.binding.recordsRecycler, 2, 0);
        MmptActivity mmpt = (MmptActivity) next(monitor);
        waitUntil(() -> rows(mmpt.binding.recycler).contains("焦虑情绪自评"));
        // 未选成员不能打开测评
        clickItem(mmpt.binding.recycler, 0, 0);
        // Tapping a test before a member is chosen must only show the please_select_member toast.
        assertEquals(mmpt.getString(R.string.please_select_member), ShadowToast.getTextOfLatestToast());
        click(mmpt.binding.fullname);
        MemberManageActivity picker = (MemberManageActivity) next(mmpt);
        // In this picker the member list lives in the second MemberFragment; memberDetails reads
        // the first fragment of the same activity.
        RecyclerView members = JobFlow.fragments(picker, MemberFragment.class).get(1).getView().findViewById(R.id.recycler);
        clickItem(members, 0, 0);
        // The picker's result is handed back to the catalogue, which then shows the member's name.
        JobFlow.returnResult(mmpt, picker);
        assertEquals("李梅", mmpt.binding.fullname.getText().toString());
        return mmpt;
    }

    @Test
    public void catalogueSearchAndIntro() throws Exception {
        MmptActivity mmpt = openMmpt(start("13800017001"));
        assertTrue(rows(mmpt.binding.typeRecycler).contains("压力"));
        // After type row 1 is tapped and spinner item 1 is chosen, the list must still contain the
        // stress test.
        clickItem(mmpt.binding.typeRecycler, 1, 0);
        waitUntil(() -> rows(mmpt.binding.recycler).contains("压力感知自评"));
        mmpt.binding.spinner.setSelection(1);
        waitUntil(() -> rows(mmpt.binding.recycler).contains("压力感知自评"));

        click(mmpt.binding.titleBar.getRightIcon());
        SearchMmptActivity search = (SearchMmptActivity) next(mmpt);
        // 输入后马上清空：之后到的结果不填进列表
        search.binding.query.setText("压力");
        // The query is cleared straight after typing, so any search response that arrives later
        // must not fill the list.
        search.binding.query.setText("");
        // The sleep sits in the loop's update part, so it runs 25 idle passes with a 20 ms sleep
        // after each, about 500 ms for late responses.
        for (int i = 0; i < 25; i++, Thread.sleep(20)) JobFlow.idle();
        assertEquals(0, search.binding.recycler.getAdapter().getItemCount());
        search.binding.query.setText("焦虑");
        waitUntil(() -> rows(search.binding.recycler).contains("焦虑情绪自评"));
        clickItem(search.binding.recycler, 0, 0);
        MmptDetailsActivity details = (MmptDetailsActivity) next(search);
        assertEquals("焦虑情绪自评", details.binding.name.getText().toString());
        // The subject count shows 4, which matches the four questions that openQuestionnaire waits
        // for.
        waitUntil(() -> details.binding.subject.getText().toString().equals("4"));
        assertTrue(details.binding.desc.getText().toString().contains("焦虑"));
    }

    @Test
    public void answerComputeAndSubmit() throws IOException {
        MmptQuesActivity ques = openQuestionnaire("13800017002");

        // 未作答不能下一题
        click(page(ques, 0).findViewById(R.id.next));
        // Next without an answer shows the toast and leaves the index at 0.
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ques.index);
        // 经常(2)、有时(1)、从不、从不；第二题后退回再前进
        int[] answers = {2, 1, 0, 0};
        for (int i = 0; i < answers.length; i++) {
            answer(ques, i, answers[i]);
            if (i == 1) {
                click(ques.binding.lastQues);
                assertEquals(1, ques.index);
                click(page(ques, 1).findViewById(R.id.next));
            }
        }
        waitUntil(() -> ques.binding.result.getVisibility() == View.VISIBLE);
        assertEquals("轻度焦虑（3分）", ques.binding.tvTitle.getText().toString());
        String factors = rows(ques.binding.recyclerView);
        assertTrue(factors, factors.contains("精神焦虑 3 1.50 偏高"));
        assertTrue(factors, factors.contains("躯体焦虑 0 0.00 正常"));

        // Submitting finishes the activity; the saved mmpt record must name the test and contain
        // "score":2.0.
        click(ques.binding.button);
        waitUntil(ques::isFinishing);
        String saved = JobFlow.call(token, "psy_consult/index", "{\"type\":\"mmpt\"}").toString();
        assertTrue(saved, saved.contains("焦虑情绪自评") && saved.contains("\"score\":2.0"));
    }

    /** The first test's questions, loaded, for a new user. */
    private MmptQuesActivity openQuestionnaire(String mobile) throws IOException {
        // Row 0 of the catalogue is the anxiety test, whose details button opens the question
        // pages.
        MmptActivity mmpt = openMmpt(start(mobile));
        clickItem(mmpt.binding.recycler, 0, 0);
        MmptDetailsActivity details = (MmptDetailsActivity) next(mmpt);
        click(details.binding.button);
        MmptQuesActivity ques = (MmptQuesActivity) next(details);
        // Both checks are needed, because the questions can load before the first page's view
        // exists.
        waitUntil(() -> ques.datas.size() == 4 && page(ques, 0) != null);
        return ques;
    }

    /** Rotating the questionnaire recreates it; the restored pages may stay blank. */
    @Test
    public void questionnaireRecreated() throws IOException {
        MmptQuesActivity ques = openQuestionnaire("13800017005");

        // recreate replaces the instance, so the new one is looked up among the resumed
        // activities. Only its reloaded data, its state and evalBox are checked, because its pages
        // may stay blank.
        ques.recreate();
        JobFlow.idle();
        MmptQuesActivity again = (MmptQuesActivity) ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
                .stream().filter(a -> a instanceof MmptQuesActivity).findFirst().get();
        waitUntil(() -> again.datas.size() == 4);
        assertTrue(!again.isFinishing());
        assertEquals(View.VISIBLE, again.binding.evalBox.getVisibility());
    }

    @Test
    public void psyFileOpenReleaseDelete() throws IOException {
        MainActivity main = start("13800017003");
        // The "data" field is a JSON array encoded as a string inside the request JSON, hence the
        // doubled escaping. Its two answers carry scores 2.0 and 1.0, matching the 3分 result shown
        // read-only below.
        long uid = member();
        JobFlow.call(token, "mmpt_question/save", "{\"uid\":" + uid + ",\"question_id\":101,\"sex\":0,\"data\":"
                + "\"[{\\\"q_id\\\": 1, \\\"result\\\": \\\"经常\\\", \\\"score\\\": 2.0}, {\\\"q_id\\\": 2, \\\"result\\\": \\\"有时\\\", \\\"score\\\": 1.0}]\"}");
        JobFlow.call(token, "psy_consult/save", "{\"uid\":" + uid + ",\"record\":\"失眠\",\"propose\":\"放松\",\"ppn\":\"紧张\",\"status\":2}");
        MemberDetailsActivity details = memberDetails(main);

        // 心理测评：做过的测评只读显示
        clickItem(details.binding.estimateRecycler, 2, 0);
        // Estimate row 2 lists tests already taken; opening one shows the result with the submit
        // button gone.
        PsyFileActivity mmptFile = (PsyFileActivity) next(details);
        waitUntil(() -> rows(mmptFile.binding.recyclerView).contains("焦虑情绪自评"));
        clickItem(mmptFile.binding.recyclerView, 0, 0);
        MmptQuesActivity result = (MmptQuesActivity) next(mmptFile);
        waitUntil(() -> result.binding.result.getVisibility() == View.VISIBLE);
        assertEquals("轻度焦虑（3分）", result.binding.tvTitle.getText().toString());
        assertEquals(View.GONE, result.binding.button.getVisibility());

        // 心理管理：草稿先发布，再删除
        clickItem(details.binding.archivesRecycler, 5, 0);
        // Archive row 5 lists the seeded consultation; its row button reads 发布 before release and
        // 删除 after, and each action is confirmed in a dialog.
        PsyFileActivity psyFile = (PsyFileActivity) next(details);
        waitUntil(() -> rows(psyFile.binding.recyclerView).contains("发布"));
        clickItem(psyFile.binding.recyclerView, 0, R.id.button);
        JobFlow.dialogClick("确定");
        waitUntil(() -> rows(psyFile.binding.recyclerView).contains("删除"));
        clickItem(psyFile.binding.recyclerView, 0, R.id.button);
        JobFlow.dialogClick("确定");
        waitUntil(() -> psyFile.binding.emptyView.getVisibility() == View.VISIBLE);
        // After the delete the backend must report a total of zero psy records.
        assertTrue(JobFlow.call(token, "psy_consult/index", "{\"type\":\"psy\"}").toString().contains("\"total\":0"));
    }

    @Test
    public void consultAddAndDetails() throws IOException {
        // Home row 2, then monitor row 3, then row 1 leads to the new-consultation form.
        MainActivity main = start("13800017004");
        clickItem(JobFlow.fragment(main, HomeFragment.class).getView().findViewById(R.id.recycler), 2, 0);
        HealthMonitorActivity monitor = (HealthMonitorActivity) next(main);
        clickItem(monitor.binding.recordsRecycler, 3, 0);
        WorkArrangeActivity psy = (WorkArrangeActivity) next(monitor);
        clickItem(psy.binding.recycler, 1, 0);
        PsyConsultAddActivity add = (PsyConsultAddActivity) next(psy);

        // Validation is checked in order: first a missing member, then an empty 建议. The 建议 is then
        // given as one photo, so the release goes through.
        click(add.binding.release);
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        click(add.binding.add);
        MemberManageActivity picker = (MemberManageActivity) next(add);
        clickItem(JobFlow.fragments(picker, MemberFragment.class).get(1).getView().findViewById(R.id.recycler), 0, 0);
        JobFlow.returnResult(add, picker);
        add.binding.record.setText("睡眠差，情绪低落");
        click(add.binding.release);
        assertEquals("建议不能为空", ShadowToast.getTextOfLatestToast());
        // 建议：一张照片（图片选择页返回的路径）
        JobFlow.photo(add, add.binding.multiplyPropose);
        add.binding.ppn.setText("工作压力大");
        click(add.binding.release);

        // Release opens the file list, where the new record's button reads 删除.
        PsyFileActivity file = (PsyFileActivity) next(add);
        waitUntil(() -> rows(file.binding.recyclerView).contains("删除"));
        clickItem(file.binding.recyclerView, 0, 0);
        PsyConsultDetailsActivity details = (PsyConsultDetailsActivity) next(file);
        // symptom shows the entered record and recipel shows the ppn text; the grid holds the
        // single photo.
        waitUntil(() -> details.binding.symptom.getText().toString().equals("睡眠差，情绪低落"));
        assertEquals("工作压力大", details.binding.recipel.getText().toString());
        assertEquals(1, details.binding.nineGridWay.getChildCount());
        click(details.binding.button);
        JobFlow.dialogClick("确定");
        waitUntil(details::isFinishing);
        // The closed details screen's result is passed back to the list, which then shows its
        // empty view.
        JobFlow.returnResult(file, details);
        waitUntil(() -> file.binding.emptyView.getVisibility() == View.VISIBLE);
    }

    /**
     * Reads the id of the first member from member/index, and that member is the one start
     * created.
     */
    private long member() throws IOException {
        return JobFlow.call(token, "member/index", "{}").getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** 首页“我的成员” → 李梅 */
    private MemberDetailsActivity memberDetails(MainActivity main) {
        // Location is granted before the member manager is opened from the home screen.
        JobFlow.grantLocation();
        click(main.findViewById(R.id.my_member));
        MemberManageActivity manage = (MemberManageActivity) next(main);
        clickItem(JobFlow.fragments(manage, MemberFragment.class).get(0).getView().findViewById(R.id.recycler), 0, 0);
        MemberDetailsActivity details = (MemberDetailsActivity) next(manage);
        waitUntil(() -> details.binding.fullname.getText().toString().equals("李梅"));
        return details;
    }

    /** The shown page of question position (its title starts with the 1-based number). */
    private static View page(MmptQuesActivity ques, int position) {
        // Question pages are matched by a 1-based title prefix, so position 0 needs "1、".
        // Fragments with no view are skipped, and null comes back while no page matches.
        for (androidx.fragment.app.Fragment f : ques.getSupportFragmentManager().getFragments()) {
            View view = f.getView();
            if (f instanceof QuesFragment && view != null
                    && ((android.widget.TextView) view.findViewById(R.id.title)).getText().toString().startsWith((position + 1) + "、")) {
                return view;
            }
        }
        return null;
    }

    /**
     * Clicks the option at index option in the page's radio group, then next, and requires the
     * index to move to position + 1.
     */
    private static void answer(MmptQuesActivity ques, int position, int option) {
        View page = page(ques, position);
        android.widget.RadioGroup group = page.findViewById(R.id.radioGroup);
        click(group.getChildAt(option));
        click(page.findViewById(R.id.next));
        assertEquals(position + 1, ques.index);
    }
}
