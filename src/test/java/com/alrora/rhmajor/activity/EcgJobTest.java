/*
 * Drives the PC-80B ECG job through the app under Robolectric, from sign-in to the monthly report.
 * It signs in, sets up the Bluetooth device and its binding, and opens the ECG screen from the
 * monitor menu. It then connects, feeds one waveform, saves it and checks the stored record over
 * the backend. Next it opens that record from the history page and checks the replay, and finally
 * checks that the report lists it once the end date is today.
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
import com.alrora.rhmajor.databinding.ActivityEcgDetailsBinding;
import com.alrora.rhmajor.databinding.ActivityReportBinding;
import com.alrora.rhmajor.databinding.FragmentEcgBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.fragment.EcgFragment;
import com.alrora.rhmajor.fragment.EcgHistoryFragment;
import com.creative.base.DeviceFeed;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class EcgJobTest {

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so no test leaves sign-in or device state behind
        // for the next.
        MeasureRun.end();
    }

    @Test
    public void pc80bRecordingIsSavedListedReplayedAndReported() throws Exception {
        MainActivity main = MeasureRun.login("13800000005");
        // The same address is given to MeasureRun.bound below, so the binding and the connected
        // device match.
        BluetoothDevice pc80b = MeasureRun.radio("00:11:22:33:44:11", "0000FFF0-0000-1000-8000-00805f9b34fb",
                "0000FFF2-0000-1000-8000-00805f9b34fb", "0000FFF1-0000-1000-8000-00805f9b34fb");
        MeasureRun.bound(11, "00:11:22:33:44:11");
        MeasureRun.monitor(main, 4);
        EcgActivity ecg = next(EcgActivity.class);
        FragmentEcgBinding measure = binding(page(ecg, EcgFragment.class));
        MeasureRun.connect(pc80b);

        int[] wave = new int[75];
        // Baseline 2048, with samples 0, 25 and 50 raised by 600 to 2648: three peaks in 75
        // samples.
        for (int i = 0; i < wave.length; i++) wave[i] = 2048 + (i % 25 == 0 ? 600 : 0);
        DeviceFeed.ecg(76, 0, wave);
        // Save is polled rather than checked once, because the reading arrives while the looper
        // runs.
        waitFor(measure.save::isEnabled);
        assertEquals("心电图未见异常", measure.msg.getText().toString());
        measure.save.performClick();
        // Save turning off again marks the upload done, so the backend query below sees the
        // record.
        waitFor(() -> !measure.save.isEnabled());
        JsonObject saved = MeasureRun.first("ecg/index", "uid=0");
        assertEquals(76, saved.get("hr").getAsInt());
        // The stored value is comma-joined; 75 parts means every fed sample was kept.
        assertEquals(75, saved.get("value").getAsString().split(",").length);

        // 历史里点开，详情回放同一条
        FragmentHistoryBinding history = binding(page(ecg, EcgHistoryFragment.class));
        waitFor(() -> history.recycler.getAdapter().getItemCount() == 1);
        click(history.recycler, 0);
        ActivityEcgDetailsBinding details = binding(next(EcgDetailsActivity.class));
        // Details fill in as the looper runs, so the heart rate is polled until it reads 76.
        waitFor(() -> "76".contentEquals(details.hr.getText()));
        assertEquals("心电图未见异常", details.result.getText().toString());

        // 月报改到今天列出这条
        click(measure.recycler, 0);
        ActivityReportBinding r = binding(next(EcgReportActivity.class));
        MeasureRun.pickToday(r.endDate);
        // The row shows the saved 76 as "76次/分".
        waitFor(() -> texts(r.recycler).contains("76次/分"));
    }
}
