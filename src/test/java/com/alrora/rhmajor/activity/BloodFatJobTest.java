/*
 * Robolectric test of blood-fat measuring: a report from a bound meter, fed over Bluetooth in two
 * chunks, is parsed, shown, saved and listed in history. A value set by dragging a ruler on the
 * manual-entry screen is saved as type 2, and the report screen and trend chart then read back
 * both records.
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

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.databinding.FragmentBloodFatBinding;
import com.alrora.rhmajor.databinding.FragmentBloodFatEntryBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.fragment.BloodFatEntryFragment;
import com.alrora.rhmajor.fragment.BloodFatFragment;
import com.alrora.rhmajor.fragment.BloodFatHistoryFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class BloodFatJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    @Test
    public void meterReportAndRulersAreSavedListedReportedAndCharted() throws Exception {
        MainActivity main = MeasureRun.login("13800000003");
        // Registers a bound device at the address the feeds below use, then opens monitor entry 3,
        // the blood-fat screen.
        MeasureRun.bound(4, "A4:C1:38:00:00:04");
        MeasureRun.monitor(main, 3);
        BloodFatActivity fat = next(BloodFatActivity.class);
        FragmentBloodFatBinding measure = binding(page(fat, BloodFatFragment.class));

        // iGate 的报告分两次通知到达，三个回车换行结束
        String report = "DATE: 2024-05-01 10:20\r\nCHOL: 4.52 mmol/L\r\nHDL: 1.20 mmol/L\r\n"
                + "TRIG: 1.35 mmol/L\r\nLDL: 2.70 mmol/L\r\nCHOL/HDL: 3.77\r\n\r\n\r\n";
        byte[] bytes = report.getBytes(StandardCharsets.US_ASCII);
        // The cut at byte 60 falls inside the report, so the values can only appear once both
        // notifications are joined.
        Ble.feed("iGate", "A4:C1:38:00:00:04", java.util.Arrays.copyOf(bytes, 60));
        Ble.feed("iGate", "A4:C1:38:00:00:04", java.util.Arrays.copyOfRange(bytes, 60, bytes.length));
        waitFor(() -> "4.52".contentEquals(measure.chol.getText()));
        assertEquals("2.70", measure.ldl.getText().toString());
        measure.save.performClick();
        FragmentHistoryBinding history = binding(page(fat, BloodFatHistoryFragment.class));
        waitFor(() -> texts(history.recycler).contains("总胆固醇 4.52"));
        JsonObject device = MeasureRun.first("blood_fat/index", "uid=0");
        // The device record keeps the ratio from the report's CHOL/HDL line.
        assertEquals("3.77", device.get("chol_hdl").getAsString());

        // 手动录入：刻度尺上拖出的总胆固醇，type 2
        click(measure.recycler, 2);
        ManualEntryActivity entry = next(ManualEntryActivity.class);
        FragmentBloodFatEntryBinding form = binding(page(entry, BloodFatEntryFragment.class));
        // Drags the cholesterol ruler by -300; the exact value isn't asserted, and is only read
        // back later from the saved record.
        MeasureRun.drag(form.chol, -300);
        form.save.performClick();
        waitFor(entry::isFinishing);
        JsonObject manual = MeasureRun.first("blood_fat/index", "uid=0&type=2");
        // A manual record has no ratio field.
        assertFalse(manual.has("chol_hdl"));

        click(measure.recycler, 0);
        ActivityReportBinding r = binding(next(BloodFatReportActivity.class));
        // Picking today as the end date makes the range include the manual record, whose value is
        // looked for in the list.
        MeasureRun.pickToday(r.endDate);
        waitFor(() -> texts(r.recycler).contains("总胆固醇 " + manual.get("chol").getAsString()));
        measure.trend.performClick();
        BloodFatTrendActivity trend = next(BloodFatTrendActivity.class);
        // The trend activity's private datas list holds both records, the meter's and the manual
        // one.
        waitFor(() -> ((java.util.List<?>) MeasureRun.field(trend, "datas")).size() == 2);
    }
}
