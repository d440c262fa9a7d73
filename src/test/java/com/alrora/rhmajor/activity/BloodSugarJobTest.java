/*
 * Drives the blood sugar, uric acid and cholesterol measuring pages under Robolectric. Each test
 * signs in through MeasureRun, binds a meter address and opens a page from the main screen. It
 * then pushes hand-built meter frames through Ble.feed. The assertions read back the first saved
 * record from the server endpoints and compare value, category and type. frame builds the frames
 * and shown reads the gauge text. tearDown calls MeasureRun.end after every test.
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
import com.alrora.rhmajor.databinding.FragmentBloodSugarBinding;
import com.alrora.rhmajor.databinding.FragmentBloodSugarEntryBinding;
import com.alrora.rhmajor.fragment.BloodSugarEntryFragment;
import com.alrora.rhmajor.fragment.BloodSugarFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    /** 三合一检测仪的一帧：帧头、项目、数值（大端）、时间、校验 */
    private static byte[] frame(int kind, int raw) {
        // Bytes are header 0xA5, the reading kind, the raw value's high byte then its low byte,
        // five time bytes and a zero. Each (byte) cast keeps only the low 8 bits, so raw must fit
        // in 0..65535.
        byte[] b = {(byte) 0xA5, (byte) kind, (byte) (raw >> 8), (byte) raw, 24, 5, 1, 8, 30, 0, 0};
        int sum = 0;
        // The checksum is the low byte of the unsigned sum of the first ten bytes. The & 0xFF
        // stops 0xA5 from counting as -91. For frame(1, 56) the sum is 165+1+0+56+24+5+1+8+30+0 =
        // 290, stored as 290 & 0xFF = 34.
        for (int i = 0; i < 10; i++) sum += b[i] & 0xFF;
        b[10] = (byte) sum;
        return b;
    }

    @Test
    public void deviceAndManualReadingsAreSavedWithCategoryAndTime() throws Exception {
        MainActivity main = MeasureRun.login("13800000002");
        MeasureRun.bound(2, "A4:C1:38:00:00:02");
        MeasureRun.monitor(main, 1);
        BloodSugarActivity sugar = next(BloodSugarActivity.class);
        FragmentBloodSugarBinding measure = binding(page(sugar, BloodSugarFragment.class));

        // 尿酸的读数不属于血糖页；血糖 5.6 mmol/L 选了时段才能保存
        Ble.feed("BG", "A4:C1:38:00:00:02", frame(2, 420));
        Ble.feed("BG", "A4:C1:38:00:00:02", frame(1, 56));
        // Saving only becomes possible once a reading is accepted, so this wait also shows that
        // the kind-1 frame was parsed and the kind-2 one did not block it.
        waitFor(measure.save::isEnabled);
        measure.save.performClick();
        // The first click, with no period chosen yet, must only raise this toast and save nothing.
        assertEquals("请选择测量时段", ShadowToast.getTextOfLatestToast());
        measure.radioGroup.getChildAt(0).performClick();
        measure.save.performClick();
        // The save button turns disabled again after a successful save, and this wait detects that
        // before the server is queried.
        waitFor(() -> !measure.save.isEnabled());
        // first returns the first record matching the query. Category 1 comes from the first radio
        // button. Type 1 marks a meter reading, as against type 2 for the manual entry queried
        // below.
        JsonObject device = MeasureRun.first("blood_sugar/index", "uid=0");
        assertEquals(5.6, device.get("value").getAsDouble(), 1e-9);
        assertEquals(1, device.get("category").getAsInt());
        assertEquals(1, device.get("type").getAsInt());

        // 手动录入：同样要选时段；保存时带上测量时间
        click(measure.recycler, 2);
        ManualEntryActivity entry = next(ManualEntryActivity.class);
        FragmentBloodSugarEntryBinding form = binding(page(entry, BloodSugarEntryFragment.class));
        // Dragging systolicPressure sets the manual value. The period check is hit again before
        // anything can be saved.
        MeasureRun.drag(form.systolicPressure, -300);
        form.save.performClick();
        assertEquals("请选择测量时段", ShadowToast.getTextOfLatestToast());
        form.radioGroup.getChildAt(1).performClick();
        form.save.performClick();
        waitFor(entry::isFinishing);
        JsonObject manual = MeasureRun.first("blood_sugar/index", "uid=0&type=2");
        assertEquals(2, manual.get("category").getAsInt());
        assertFalse(manual.get("time").getAsString().isEmpty());

        // 月报按天分组列出两条
        click(measure.recycler, 0);
        BloodSugarReportActivity report = next(BloodSugarReportActivity.class);
        ActivityReportBinding r = binding(report);
        MeasureRun.pickToday(r.endDate);
        // Rows only appear once an end date is picked. Both the meter value and a period label
        // must be listed.
        waitFor(() -> texts(r.recycler).contains("5.6") && texts(r.recycler).contains("早餐后"));
    }

    /** 仪表盘中间显示的读数 */
    private static String shown(FragmentBloodSugarBinding measure) {
        // Formats the gauge's mValue with the gauge's own mFormat, reproducing its centre text.
        // Raw 420 on the uric acid page reads "420" and raw 452 on the cholesterol page reads
        // "4.52".
        return String.format((String) MeasureRun.field(measure.gauge, "mFormat"), MeasureRun.field(measure.gauge, "mValue"));
    }

    @Test
    public void uricAcidAndCholesterolReadingsAreShownAndSavedUnderTheirOwnKind() throws Exception {
        MainActivity main = MeasureRun.login("13800000014");
        MeasureRun.bound(2, "A4:C1:38:00:00:02");

        // 尿酸页：胆固醇的读数不收；尿酸 420 umol/L，不用选时段
        MeasureRun.monitor(main, 2);
        FragmentBloodSugarBinding ua = binding(page(next(BloodSugarActivity.class), BloodSugarFragment.class));
        // The kind-3 frame arrives first and must be ignored here, or the cholesterol value would
        // be shown instead of 420.
        Ble.feed("BG", "A4:C1:38:00:00:02", frame(3, 452));
        Ble.feed("BG", "A4:C1:38:00:00:02", frame(2, 420));
        waitFor(ua.save::isEnabled);
        assertEquals("420", shown(ua));
        ua.save.performClick();
        waitFor(() -> !ua.save.isEnabled());
        JsonObject uric = MeasureRun.first("blood_ua/index", "uid=0");
        assertEquals(420, uric.get("value").getAsDouble(), 1e-9);
        assertEquals(1, uric.get("type").getAsInt());
        // Uric acid needs no period, so the saved record carries no category field at all.
        assertFalse(uric.has("category"));

        // 总胆固醇页（另绑一台检测仪，尿酸页仍连着前一台）：血糖的读数不收；胆固醇 0.01 mmol/L 一档
        MeasureRun.bound(2, "A4:C1:38:00:00:22");
        MeasureRun.monitor(main, 6);
        FragmentBloodSugarBinding chol = binding(page(next(BloodSugarActivity.class), BloodSugarFragment.class));
        // The kind-1 frame goes to the second address and must be dropped. Raw 452 is read in
        // hundredths, giving 4.52.
        Ble.feed("BG", "A4:C1:38:00:00:22", frame(1, 56));
        Ble.feed("BG", "A4:C1:38:00:00:22", frame(3, 452));
        waitFor(chol.save::isEnabled);
        assertEquals("4.52", shown(chol));
        chol.save.performClick();
        waitFor(() -> !chol.save.isEnabled());
        assertEquals(4.52, MeasureRun.first("chol/index", "uid=0").get("value").getAsDouble(), 1e-9);
    }
}
