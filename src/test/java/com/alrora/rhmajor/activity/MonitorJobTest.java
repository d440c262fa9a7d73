/*
 * Drives the monitoring screens end to end and checks that each one shows data seeded through the
 * backend. The test first creates a doctor account and one member, 王芳. It then seeds
 * blood-pressure readings for the member and for the signed-in user, plus two sugar readings for
 * today. Next it opens the chain of activities from the main screen by tapping rows. Loading is
 * asynchronous, so checks on loaded data poll with RecordsRun.until rather than asserting at once.
 */
package com.alrora.rhmajor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.view.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import rhbackend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MonitorJobTest {

    /**
     * Stops the backend after each test so that it does not carry over into the next test's
     * RecordsRun.backend call.
     */
    @After
    public void stop() {
        Backend.stop();
    }

    /**
     * 健康监测: 动态血糖 charts one's sugar and leads to the warnings (one's own and the family
     * member's out-of-range readings), 动态血压 charts one's own pressure and pulse (not the
     * member's) and leads to the AI monitor; the member's monitoring list; the assessment and
     * management menus.
     */
    @Test
    public void trendsWarningsAndMonitoring() throws Exception {
        // The account is the signed-in doctor, and the member's uid returned on the next line tags
        // the first pressure reading as hers.
        RecordsRun.backend("13800000008", "李医生");
        int uid = RecordsRun.member("王芳");
        // The member's 165 reading is what the family-warning tab names 王芳 for and what her
        // monitoring list later shows.
        RecordsRun.call("blood_pressure/create", "{\"uid\":" + uid + ",\"systolic_pressure\":165,\"diastolic_pressure\":95,\"pulse\":80,\"type\":2}");
        // uid 0 marks the signed-in user's own reading, which is why 138 alone is charted on the
        // own-pressure screen below.
        RecordsRun.call("blood_pressure/create", "{\"uid\":0,\"systolic_pressure\":138,\"diastolic_pressure\":85,\"pulse\":72,\"type\":2}");
        // Both sugar readings are dated today, at 07:00 and 13:00, so the chart holds one series,
        // 5.6 then 12.5; the 12.5 reading later appears as the user's own warning.
        RecordsRun.call("blood_sugar/create", "{\"value\":5.6,\"category\":1,\"type\":2,\"time\":\"" + today() + " 07:00:00\"}");
        RecordsRun.call("blood_sugar/create", "{\"value\":12.5,\"category\":4,\"type\":2,\"time\":\"" + today() + " 13:00:00\"}");

        Activity main = RecordsRun.start().get();
        // Row 0 opens the monitoring menu, and the test keeps a reference to it so it can tap rows
        // 10 and 11 from it later.
        RecordsRun.tap(main.findViewById(R.id.recycler), 0);
        Activity monitor = RecordsRun.next().get();
        RecordsRun.tap(monitor.findViewById(R.id.recordsRecycler), 10);
        Activity cgm = RecordsRun.next().get();
        RecordsRun.until("sugar charted", () -> {
            try {
                // lines declares a checked exception, so inside the polled lambda it is rethrown
                // unchecked as AssertionError; the expected shape is exactly one series of two
                // points.
                return RecordsRun.lines(cgm.findViewById(R.id.lineChart)).equals(Arrays.asList(Arrays.asList(5.6f, 12.5f)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        ((TitleBar) cgm.findViewById(R.id.titleBar)).getSubtitle().performClick();
        // The title-bar subtitle opens the warnings screen; fragment 0 holds family warnings and
        // fragment 1 holds the user's own warnings.
        FragmentActivity warnings = (FragmentActivity) RecordsRun.next().get();
        RecordsRun.until("family warning", () -> RecordsRun.shows(warnings.getSupportFragmentManager().getFragments().get(0).getView(), "收缩压"));
        // This needs no polling, because the same view already showed 收缩压 on the line before.
        assertTrue(RecordsRun.shows(warnings.getSupportFragmentManager().getFragments().get(0).getView(), "王芳"));
        RecordsRun.until("my warning", () -> RecordsRun.shows(warnings.getSupportFragmentManager().getFragments().get(1).getView(), "12.5"));

        // The monitoring menu is still alive underneath, so its row 11 is tapped directly to open
        // the pressure chart.
        RecordsRun.tap(monitor.findViewById(R.id.recordsRecycler), 11);
        Activity dbp = RecordsRun.next().get();
        RecordsRun.until("pressure charted", () -> {
            try {
                // Three series are expected, and the first holds only 138, so the member's 165 is
                // not plotted here.
                return RecordsRun.lines(dbp.findViewById(R.id.lineChart)).size() == 3;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(Arrays.asList(138f), RecordsRun.lines(dbp.findViewById(R.id.lineChart)).get(0));
        ((TitleBar) dbp.findViewById(R.id.titleBar)).getSubtitle().performClick();
        // The subtitle on the pressure chart opens the AI screen, and its row 0 must lead to
        // MotionActivity titled 运动.
        Activity ai = RecordsRun.next().get();
        RecordsRun.tap(ai.findViewById(R.id.recycler), 0);
        Activity motion = RecordsRun.next().get();
        assertTrue(motion instanceof MotionActivity);
        assertTrue(RecordsRun.shows(motion.findViewById(R.id.titleBar), "运动"));

        // the member's monitoring list
        Activity details = RecordsRun.openMember(main);
        // The member screen fills its name field asynchronously, so the test waits for it before
        // tapping monitorData.
        RecordsRun.until("member loaded", () -> RecordsRun.shows(details.findViewById(R.id.fullname), "王芳"));
        details.findViewById(R.id.monitorData).performClick();
        Activity list = RecordsRun.next().get();
        RecordsRun.until("alert listed", () -> RecordsRun.shows(list.findViewById(R.id.recyclerView), "165"));

        // the other two variants of the health menu
        RecordsRun.tap(main.findViewById(R.id.recycler), 1);
        // Main rows 1 and 2 open the same menu screen with different items; each is checked by one
        // label.
        assertTrue(RecordsRun.shows(RecordsRun.next().get().findViewById(R.id.recordsRecycler), "健康风险评估"));
        RecordsRun.tap(main.findViewById(R.id.recycler), 2);
        assertTrue(RecordsRun.shows(RecordsRun.next().get().findViewById(R.id.recordsRecycler), "健康指导"));
    }

    /**
     * Formats the local date as yyyy-MM-dd, which matches the date part of the seeded sugar "time"
     * strings.
     */
    private static String today() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }
}
