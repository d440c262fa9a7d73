/*
 * Runs the thermometer screen against the in-process backend. Two identical device frames and a
 * later one are fed, and the first reading is saved and listed. A manual reading is then entered
 * and saved, the device reading is deleted from the history page, and the report and trend screens
 * are checked for what is left. The manual value comes from a drag, so it is read back from the
 * backend and every later check is built from that number.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.databinding.FragmentBloodSugarBinding;
import com.alrora.rhmajor.databinding.FragmentBloodSugarEntryBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.fragment.TemEntryFragment;
import com.alrora.rhmajor.fragment.TemFragment;
import com.alrora.rhmajor.fragment.TemHistoryFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class TemJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    @Test
    public void thermometerAndManualReadingsAreSavedListedDeletedReportedAndCharted() throws Exception {
        MainActivity main = MeasureRun.login("13800000004");
        MeasureRun.bound(15, "A4:C1:38:00:00:15");
        MeasureRun.monitor(main, 8);
        TemActivity tem = next(TemActivity.class);
        FragmentBloodSugarBinding measure = binding(page(tem, TemFragment.class));
        FragmentHistoryBinding history = binding(page(tem, TemHistoryFragment.class));

        // JKFR 的一帧：01 71 = 36.9 °C，连接后同一刻送到两次
        Ble.feed("JKFR", "A4:C1:38:00:00:15", new byte[]{(byte) 0xAF, 0x6A, 0x72, 0x5A, 0x01, 0x71, 0x00, 0x00});
        // The duplicate frame must not give a second saved reading: the history count of 2 waited
        // on below is one device row plus one manual row.
        Ble.feed("JKFR", "A4:C1:38:00:00:15", new byte[]{(byte) 0xAF, 0x6A, 0x72, 0x5A, 0x01, 0x71, 0x00, 0x00});
        waitFor(measure.save::isEnabled);
        measure.save.performClick();
        waitFor(() -> texts(history.recycler).contains("36.9℃"));
        // 下一次测量：01 74 = 37.2 °C
        Ble.feed("JKFR", "A4:C1:38:00:00:15", new byte[]{(byte) 0xAF, 0x6A, 0x72, 0x5A, 0x01, 0x74, 0x00, 0x00});
        waitFor(measure.save::isEnabled);
        // The newer frame replaces the screen's unsaved reading, read through its private info
        // field, without being saved.
        assertEquals(37.2, ((TemEntity) MeasureRun.field(page(tem, TemFragment.class), "info")).getValue(), 1e-6);

        // 手动录入 5 页固定：刻度尺拖到的值带时间保存
        click(measure.recycler, 2);
        ManualEntryActivity entry = next(ManualEntryActivity.class);
        FragmentBloodSugarEntryBinding form = binding(page(entry, TemEntryFragment.class));
        // The value the ruler lands on after a drag of -200 is not fixed by the test, so it is
        // read back from the saved record below.
        MeasureRun.drag(form.systolicPressure, -200);
        form.save.performClick();
        waitFor(entry::isFinishing);
        // The query asks for uid 0 and type 2, and the newest record it returns is taken as the
        // manual one.
        JsonObject manual = MeasureRun.first("tem/index", "uid=0&type=2");
        double value = manual.get("value").getAsDouble();

        // 历史页点按删除设备测的那条
        tem.initFragmentData(false);
        // The history list is waited on to hold both saved readings before choosing which row to
        // delete.
        waitFor(() -> history.recycler.getAdapter().getItemCount() == 2);
        // The device row's place depends on how the two readings sort, so its index is compared
        // with the manual row's. With rows 37.0℃ then 36.9℃, the indexes are 1 and 0, so row 1 is
        // tapped.
        click(history.recycler, texts(history.recycler).indexOf("36.9℃") < texts(history.recycler).indexOf(String.format("%.1f℃", value)) ? 0 : 1);
        MeasureRun.clickInDialog("确定");
        waitFor(() -> history.recycler.getAdapter().getItemCount() == 1);
        // The backend list confirms that the delete reached the server and not just the screen.
        assertEquals(1, MeasureRun.list("tem/index", "uid=0").size());

        // 月报（改到今天）与趋势
        click(measure.recycler, 0);
        ActivityReportBinding r = binding(next(TemReportActivity.class));
        // Moving the end date to today keeps the manual reading inside the report's range.
        MeasureRun.pickToday(r.endDate);
        waitFor(() -> texts(r.recycler).contains(String.format("%.1f℃", value)));
        measure.trend.performClick();
        TemTrendActivity trend = next(TemTrendActivity.class);
        // The trend screen's private datas list is expected to hold exactly the one remaining
        // reading.
        waitFor(() -> ((java.util.List<?>) MeasureRun.field(trend, "datas")).size() == 1);
    }
}
