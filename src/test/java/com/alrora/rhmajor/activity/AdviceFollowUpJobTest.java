/*
 * Robolectric test of two doctor-side flows driven through RecordsRun against a backend that is
 * stopped after the test: saving health advice for a chosen member, and adding a follow-up that is
 * then agreed. Each screen is reached by tapping a list row or title icon and taking the activity
 * that was started next, and results are checked both on screen and by reading records back from
 * the backend.
 */
package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import rhbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AdviceFollowUpJobTest {

    /**
     * Stops the backend after each test, so every test sets up its own with RecordsRun.backend.
     */
    @After
    public void stop() {
        Backend.stop();
    }

    /**
     * 健康管理 → 健康指导: advice for a picked member saved and shown read-only; 医疗服务 → 随访管理:
     * a follow-up past the time rules saved, then agreed on its details screen.
     */
    @Test
    public void adviceSavedAndFollowUpAddedThenAgreed() throws Exception {
        // Creates a doctor account and one member; that member is the one pickMember chooses
        // later.
        RecordsRun.backend("13800000007", "李医生");
        RecordsRun.member("王芳");
        Activity main = RecordsRun.start().get();
        // Row 2 of the home list opens the hub whose row 0 is advice and row 1 follow-up.
        RecordsRun.tap(main.findViewById(R.id.recycler), 2);
        Activity manage = RecordsRun.next().get();

        // advice
        RecordsRun.tap(manage.findViewById(R.id.recordsRecycler), 0);
        Activity advices = RecordsRun.next().get();
        ((TitleBar) advices.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity advice = RecordsRun.next().get();
        ((EditText) advice.findViewById(R.id.content)).setText("低盐饮食，每日步行30分钟");
        // Content alone is not enough: saving without a member is refused with this toast.
        advice.findViewById(R.id.save).performClick();
        assertEquals(advice.getString(R.string.please_select_measure_target), ShadowToast.getTextOfLatestToast());
        advice.findViewById(R.id.add).performClick();
        RecordsRun.pickMember(advice);
        advice.findViewById(R.id.save).performClick();
        RecordsRun.until("advice saved", advice::isFinishing);
        // Hands the finished form's result back to the list so it reloads before its first row is
        // opened.
        RecordsRun.result(advices, advice);
        RecordsRun.tap(advices.findViewById(R.id.recyclerView), 0);
        Activity view = RecordsRun.next().get();
        assertTrue(RecordsRun.shows(view.findViewById(R.id.fullname), "王芳"));
        // A saved advice opens read-only, so its save button is gone.
        assertEquals(View.GONE, view.findViewById(R.id.save).getVisibility());

        // follow-up
        RecordsRun.tap(manage.findViewById(R.id.recordsRecycler), 1);
        RecordsRun.tap(RecordsRun.next().get().findViewById(R.id.recycler), 0);
        Activity followUps = RecordsRun.next().get();
        ((TitleBar) followUps.findViewById(R.id.titleBar)).getRightIcon().performClick();
        Activity add = RecordsRun.next().get();
        add.findViewById(R.id.date_group).performClick();
        Calendar start = Calendar.getInstance();
        // A start one hour in the past is refused.
        start.add(Calendar.HOUR_OF_DAY, -1);
        RecordsRun.pickDate(start);
        assertEquals("不得小于当前时间", ShadowToast.getTextOfLatestToast());
        // The next day at 09:00 is accepted; an end at 09:10, exactly 10 minutes later, is refused
        // and 09:30 is accepted.
        start.add(Calendar.DAY_OF_YEAR, 1);
        start.set(Calendar.HOUR_OF_DAY, 9);
        start.set(Calendar.MINUTE, 0);
        RecordsRun.pickDate(start);
        Calendar end = (Calendar) start.clone();
        end.set(Calendar.MINUTE, 10);
        RecordsRun.pickDate(end);
        assertEquals("结束时间至少大于开始时间10分钟", ShadowToast.getTextOfLatestToast());
        end.set(Calendar.MINUTE, 30);
        RecordsRun.pickDate(end);
        add.findViewById(R.id.add).performClick();
        RecordsRun.pickMember(add);
        RadioGroup types = add.findViewById(R.id.radioGroup);
        // The second radio button is saved as type 2, as checked below.
        types.getChildAt(1).performClick();
        ((EditText) add.findViewById(R.id.content)).setText("血压复查");
        add.findViewById(R.id.save).performClick();
        RecordsRun.until("follow-up saved", add::isFinishing);
        JsonObject saved = RecordsRun.first("follow_up/index", 0);
        assertEquals(2, saved.get("type").getAsInt());
        // The saved end date keeps the 09:30 picked last, not the refused 09:10.
        assertTrue(saved.get("end_date").getAsString().endsWith(" 09:30"));
        RecordsRun.result(followUps, add);

        RecordsRun.tap(followUps.findViewById(R.id.recyclerView), 0);
        Activity details = RecordsRun.next().get();
        // A new follow-up offers a refuse button; save agrees to it, setting its status to 1.
        assertEquals(View.VISIBLE, details.findViewById(R.id.refuse).getVisibility());
        details.findViewById(R.id.save).performClick();
        RecordsRun.until("agreed", details::isFinishing);
        assertEquals(1, RecordsRun.first("follow_up/index", 0).get("status").getAsInt());
    }
}
