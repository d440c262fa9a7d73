/*
 * Simulates a pulse oximeter spot check from connection through to the charts. After login, a fake
 * Bluetooth device is registered and bound, then the pod screen is opened from the monitor menu. A
 * single SpO2 frame is pushed through DeviceFeed and saved. The test then confirms the saved
 * record on the backend, the history page, the report and the trend screen, all reached through
 * the same PodActivity.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothDevice;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.databinding.FragmentPodBinding;
import com.alrora.rhmajor.fragment.PodFragment;
import com.alrora.rhmajor.fragment.PodHistoryFragment;
import com.creative.base.DeviceFeed;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class PodJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    @Test
    public void spotCheckIsSavedListedReportedAndCharted() throws Exception {
        MainActivity main = MeasureRun.login("13800000006");
        // The fake device is registered under the same address that bound then ties to the
        // account, so the pod screen connects to it.
        BluetoothDevice oximeter = MeasureRun.radio("00:11:22:33:44:12", "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e", "6e400003-b5a3-f393-e0a9-e50e24dcca9e");
        MeasureRun.bound(12, "00:11:22:33:44:12");
        MeasureRun.monitor(main, 9);
        PodActivity pod = next(PodActivity.class);
        // The measure page's binding stays in use after the report opens, since the trend button
        // is clicked on it later.
        FragmentPodBinding measure = binding(page(pod, PodFragment.class));
        MeasureRun.connect(oximeter);

        int[] wave = new int[50];
        // Because % and * bind left to right, i % 10 * 10 steps 0 to 90; for example i = 13 gives
        // 100 + 3 * 10 = 130, so the samples repeat 100..190.
        for (int i = 0; i < wave.length; i++) wave[i] = 100 + i % 10 * 10;
        // 97 and 72 come back as the displayed SpO2 and as the saved "pr" field.
        DeviceFeed.spo2(97, 72, 2.5f, 0, wave);
        // Save turns on once a reading has arrived and turns off again after the save finishes, so
        // the backend is only queried after the second wait.
        waitFor(measure.save::isEnabled);
        assertEquals("97", measure.spo.getText().toString());
        measure.save.performClick();
        waitFor(() -> !measure.save.isEnabled());
        // uid=0 selects the user's own records; their first entry must hold the fed pulse of 72.
        JsonObject saved = MeasureRun.first("pod/index", "uid=0");
        assertEquals(72, saved.get("pr").getAsInt());
        assertEquals(1, saved.get("type").getAsInt());

        FragmentHistoryBinding history = binding(page(pod, PodHistoryFragment.class));
        waitFor(() -> texts(history.recycler).contains("血氧、脉率正常"));

        click(measure.recycler, 0);
        ActivityReportBinding r = binding(next(PodReportActivity.class));
        // The report's end date is set to today so that today's reading, 97, falls within the
        // listed range.
        MeasureRun.pickToday(r.endDate);
        waitFor(() -> texts(r.recycler).contains("97"));
        measure.trend.performClick();
        PodTrendActivity trend = next(PodTrendActivity.class);
        // The trend screen's private "datas" list is read reflectively and must hold exactly the
        // one saved measurement.
        waitFor(() -> ((java.util.List<?>) MeasureRun.field(trend, "datas")).size() == 1);
    }
}
