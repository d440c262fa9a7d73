/*
 * Robolectric tests of blood-pressure measuring with a bound cuff fed over Bluetooth using the
 * standard blood-pressure measurement layout. In-progress cuff pressure only moves the gauge, and
 * a finished reading fills systolic, diastolic and pulse. The reading must be saved with an arm
 * chosen, then shows in history, the monthly report and a three-line trend chart. A second test
 * feeds cuff pressure and reading back to back and checks the reading still wins.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.databinding.FragmentBloodPressureBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.fragment.BloodPressureFragment;
import com.alrora.rhmajor.fragment.BloodPressureHistoryFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    /** 血压计的一条读数（蓝牙血压测量格式）：收缩压/舒张压/平均压 SFLOAT，带脉率 */
    private static byte[] reading(int sys, int dia, int pulse) {
        // Flags 0x04 mean mmHg with pulse present; each SFLOAT is its low byte followed by a zero
        // high byte, which is the integer value with exponent 0, so values must stay below 256;
        // mean pressure is fixed at 90.
        return new byte[]{0x04, (byte) sys, 0, (byte) dia, 0, 90, 0, (byte) pulse, 0};
    }

    @Test
    public void deviceReadingIsSavedListedReportedAndCharted() throws Exception {
        MainActivity main = MeasureRun.login("13800000001");
        MeasureRun.bound(1, "A4:C1:38:00:00:01");
        MeasureRun.monitor(main, 0);
        BloodPressureActivity bp = next(BloodPressureActivity.class);
        FragmentBloodPressureBinding measure = binding(page(bp, BloodPressureFragment.class));

        // 加压中的袖带压力只动表盘，测完的读数显示三项
        Ble.feed("BP", "A4:C1:38:00:00:01", new byte[]{0x00, 120, 0, (byte) 0xFF, 0x07, (byte) 0xFF, 0x07});
        // Runs the gauge update before the reading arrives, unlike the batched case in the second
        // test.
        MeasureRun.idle();
        Ble.feed("BP", "A4:C1:38:00:00:01", reading(128, 82, 72));
        waitFor(() -> "128".equals(measure.systolicPressure.getText().toString()));
        assertEquals("82", measure.diastolicPressure.getText().toString());
        assertEquals("72", measure.heartRate.getText().toString());

        // 不选左右臂不能保存；选了保存后历史页列出
        measure.save.performClick();
        // The first save, with no arm chosen, is refused; the history page is bound before the
        // second save so its list can be watched.
        FragmentHistoryBinding history = binding(page(bp, BloodPressureHistoryFragment.class));
        measure.leftSide.performClick();
        measure.save.performClick();
        waitFor(() -> texts(history.recycler).contains("128"));
        assertTrue(texts(history.recycler).contains("左臂"));
        // After a save the display resets to - -.
        waitFor(() -> "- -".equals(measure.systolicPressure.getText().toString()));

        // 月报：结束日期选到今天，列出这条
        click(measure.recycler, 0);
        BloodPressureReportActivity report = next(BloodPressureReportActivity.class);
        ActivityReportBinding r = binding(report);
        MeasureRun.pickToday(r.endDate);
        waitFor(() -> texts(r.recycler).contains("128"));

        // 趋势：三条折线
        measure.trend.performClick();
        BloodPressureTrendActivity trend = next(BloodPressureTrendActivity.class);
        // lineChart can still be null at first, so it is checked before chartSets reads the chart.
        waitFor(() -> MeasureRun.field(binding(trend), "lineChart") != null && chartSets(trend) == 3);
    }

    @Test
    public void cuffPressureAndReadingInOneBatchShowTheReading() throws Exception {
        MainActivity main = MeasureRun.login("13800000001");
        MeasureRun.bound(1, "A4:C1:38:00:00:01");
        MeasureRun.monitor(main, 0);
        BloodPressureActivity bp = next(BloodPressureActivity.class);
        FragmentBloodPressureBinding measure = binding(page(bp, BloodPressureFragment.class));
        // A feed with no data is enough for the screen to show the device as connected.
        Ble.feed("BP", "A4:C1:38:00:00:01", null);
        waitFor(() -> measure.deviceStatus.getText().toString().startsWith("已连接"));

        // The last cuff pressure and the reading arrive together: the gauge update runs after the reading
        Ble.feed("BP", "A4:C1:38:00:00:01", new byte[]{0x00, 120, 0, (byte) 0xFF, 0x07, (byte) 0xFF, 0x07});
        // Fed back to back with no idle in between, so both updates are queued together.
        Ble.feed("BP", "A4:C1:38:00:00:01", reading(128, 82, 72));
        waitFor(() -> "128".equals(measure.systolicPressure.getText().toString()));
    }

    /**
     * Reads the chart's private mData by reflection and counts its mDataSets; returns 0 while no
     * data has been set.
     */
    private static int chartSets(BloodPressureTrendActivity trend) {
        Object chart = MeasureRun.field(binding(trend), "lineChart");
        Object data = MeasureRun.field(chart, "mData");
        return data == null ? 0 : ((java.util.List<?>) MeasureRun.field(data, "mDataSets")).size();
    }
}
