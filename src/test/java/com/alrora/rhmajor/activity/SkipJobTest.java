/*
 * Drives the count-mode skipping-rope flow end to end against the in-process backend. A logged-in
 * account with a bound rope opens a member's rope screen, waits for the connected status, and has
 * a count target rejected and then accepted on the setting screen. A stabilized session is then
 * fed, saved, checked in the backend list, found on the history page and opened in its details.
 * Each step waits on the screen state the previous step should produce before acting, so the calls
 * only work in this order, and tearDown ends the run after the test.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.databinding.ActivitySkipDetailsBinding;
import com.alrora.rhmajor.databinding.ActivitySkipModeSettingBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.databinding.FragmentSkipBinding;
import com.alrora.rhmajor.fragment.SkipFragment;
import com.alrora.rhmajor.fragment.SkipHistoryFragment;
import com.alrora.rhmajor.util.MemberUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.icomon.icdevicemanager.ICDeviceManager;
import cn.icomon.icdevicemanager.model.data.ICSkipData;
import cn.icomon.icdevicemanager.model.other.ICConstant;

@RunWith(RobolectricTestRunner.class)
public class SkipJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    @Test
    public void countModeSessionIsSavedListedAndDetailed() throws Exception {
        MainActivity main = MeasureRun.login("13800000009");
        MeasureRun.bound(17, "C8:00:00:00:00:17");
        MeasureRun.memberScreen(MeasureRun.member(main, "李叔叔"), 1, 0);
        SkipActivity skip = next(SkipActivity.class);
        FragmentSkipBinding rope = binding(page(skip, SkipFragment.class));
        // A feed with null data for the bound address is what the status text is expected to
        // answer with a line starting 已连接.
        ICDeviceManager.feed(ICConstant.ICDeviceType.ICDeviceTypeSkip, "C8:00:00:00:00:17", null);
        waitFor(() -> rope.deviceStatus.getText().toString().startsWith("已连接"));

        // 计数跳：个数超出 50–9999 不收，100 个回到测量页
        rope.radioGroup.getChildAt(2).performClick();
        SkipModeSettingActivity setting = next(SkipModeSettingActivity.class);
        ActivitySkipModeSettingBinding form = binding(setting);
        form.etCount.setText("20");
        form.btn.performClick();
        // 20 is under the allowed count, so a toast names the error and the setting screen does
        // not finish.
        assertEquals("输入倒计数错误", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
        form.etCount.setText("100");
        form.btn.performClick();
        // Robolectric does not pass a finished screen's result back by itself, so it is handed to
        // the rope screen here; only then does the label read the 100 target.
        shadowOf(skip).receiveResult(setting.getIntent(), shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("倒计数 100 个", rope.setting.getText().toString());

        rope.start.performClick();
        // The start button reads 结束 only while a session runs, so the finished reading is fed
        // after that.
        waitFor(() -> "结束".contentEquals(rope.start.getText()));
        ICSkipData done = new ICSkipData();
        // The stabilized flag marks this reading as the final one; the save button is waited on to
        // become enabled after the feed.
        done.isStabilized = true;
        done.skipCount = 100;
        done.elapsedTime = 52;
        done.avgFreq = 115;
        done.fastestFreq = 130;
        done.caloriesBurned = 12.5;
        done.mostJump = 60;
        done.freqCount = 1;
        done.freqs = Arrays.asList(110, 120);
        ICDeviceManager.feed(ICConstant.ICDeviceType.ICDeviceTypeSkip, "C8:00:00:00:00:17", done);
        waitFor(rope.save::isEnabled);
        rope.save.performClick();
        // The button going disabled again marks the save as done, so the backend list is read only
        // after it.
        waitFor(() -> !rope.save.isEnabled());
        JsonObject saved = MeasureRun.first("skip/index", "uid=" + MemberUtils.uid);
        // The saved record carries type 2 for the count mode chosen above.
        assertEquals(2, saved.get("type").getAsInt());

        FragmentHistoryBinding history = binding(page(skip, SkipHistoryFragment.class));
        // The row joins the mode, the count 100 and the elapsed 52 seconds, written as 00:00:52.
        waitFor(() -> texts(history.recycler).contains("计数跳  100个  00:00:52"));
        click(history.recycler, 0);
        ActivitySkipDetailsBinding details = binding(next(SkipDetailsActivity.class));
        waitFor(() -> "100".contentEquals(details.value.getText()));
        assertEquals("60", details.mostJump.getText().toString());
        // Two detail rows, matching the two values fed in freqs.
        assertEquals(2, details.recyclerView.getAdapter().getItemCount());
    }
}
