/*
 * Drives the manual blood-pressure entry path end to end under Robolectric. A member logs in
 * through MeasureRun, opens grid item 0 of health monitoring, then taps row 2 of the
 * blood-pressure page to reach the manual entry screen. The test checks that the screen opens on
 * the first of its six pages with the tabs hidden. It then walks the form's validation order,
 * pulse before arm side, and reads the single saved record back from the backend. Teardown closes
 * every screen the run opened and stops the backend, so each test starts from a fresh backend.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.databinding.ActivityManualEntryBinding;
import com.alrora.rhmajor.databinding.FragmentBloodPressureBinding;
import com.alrora.rhmajor.databinding.FragmentBloodPressureEntryBinding;
import com.alrora.rhmajor.fragment.BloodPressureEntryFragment;
import com.alrora.rhmajor.fragment.BloodPressureFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ManualEntryJobTest {

    /**
     * Runs after each test even when an assertion fails, so screens and the in-process backend
     * from one test do not carry into the next.
     */
    @After
    public void tearDown() {
        MeasureRun.end();
    }

    @Test
    public void openedFromAModuleItKeepsThatPageAndSavesAManualReading() throws Exception {
        MainActivity main = MeasureRun.login("13800000010");
        // Item 0 of the monitoring grid; next() then asserts that this tap started
        // BloodPressureActivity.
        MeasureRun.monitor(main, 0);
        BloodPressureActivity bp = next(BloodPressureActivity.class);
        click(((FragmentBloodPressureBinding) binding(page(bp, BloodPressureFragment.class))).recycler, 2);

        // 六页都在，但从血压打开时页签隐藏、停在血压页
        ManualEntryActivity entry = next(ManualEntryActivity.class);
        ActivityManualEntryBinding hub = binding(entry);
        assertEquals(6, hub.contentViewPager.getAdapter().getCount());
        assertEquals(0, hub.contentViewPager.getCurrentItem());
        assertEquals(View.GONE, hub.tabSegment.getVisibility());

        FragmentBloodPressureEntryBinding form = binding(page(entry, BloodPressureEntryFragment.class));
        // The rulers move by pixel offset; the assertion of 120 below follows from this -600 px
        // drag, so a change to the ruler's scale or start value shifts that number.
        MeasureRun.drag(form.systolicPressure, -600);
        MeasureRun.drag(form.diastolicPressure, -300);
        form.save.performClick();
        // With no pulse entered, save is refused with this toast before the arm choice is checked.
        assertEquals("请输入脉搏", ShadowToast.getTextOfLatestToast());
        form.pulse.setText("70");
        form.save.performClick();
        assertEquals("请选择测量左臂或右臂", ShadowToast.getTextOfLatestToast());
        form.rightSide.performClick();
        form.save.performClick();
        // The screen finishing marks a successful save; waitFor pumps the main looper because the
        // reply arrives from a worker thread.
        waitFor(entry::isFinishing);
        // first() asserts exactly one record for uid 0, so a second save would fail here.
        JsonObject saved = MeasureRun.first("blood_pressure/index", "uid=0");
        assertEquals(2, saved.get("type").getAsInt());
        // The tag comes from the right-arm choice tapped above.
        assertEquals("right", saved.get("tag").getAsString());
        assertEquals(70, saved.get("pulse").getAsInt());
        assertEquals(120, saved.get("systolic_pressure").getAsInt());
        assertFalse(saved.get("time").getAsString().isEmpty());
    }
}
