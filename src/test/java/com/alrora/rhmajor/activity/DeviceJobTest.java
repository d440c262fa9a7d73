/*
 * Walks the "my devices" flow from the main screen. The blood pressure meter is bound by picking a
 * BLE scan result, and the watch by a scanned code confirmed on a web page. The device list is
 * then reopened to see both shown as bound. Last, watch uploads posted to the server must appear
 * on the watch page as the latest record of each type. tearDown ends the MeasureRun session after
 * the test.
 */
package com.alrora.rhmajor.activity;

import static com.alrora.rhmajor.activity.MeasureRun.binding;
import static com.alrora.rhmajor.activity.MeasureRun.click;
import static com.alrora.rhmajor.activity.MeasureRun.next;
import static com.alrora.rhmajor.activity.MeasureRun.page;
import static com.alrora.rhmajor.activity.MeasureRun.texts;
import static com.alrora.rhmajor.activity.MeasureRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.watch.WatchActivity;
import com.alrora.rhmajor.databinding.ActivityBindDeviceBinding;
import com.alrora.rhmajor.databinding.ActivityMyDeviceBinding;
import com.alrora.rhmajor.databinding.ActivityWristbandBinding;
import com.alrora.rhmajor.databinding.FragmentMyBinding;
import com.alrora.rhmajor.fragment.MyFragment;
import com.huawei.hms.hmsscankit.ScanActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.heaton.blelibrary.ble.Ble;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobTest {

    @After
    public void tearDown() {
        MeasureRun.end();
    }

    @Test
    public void meterIsBoundByScanWatchByScannedCodeAndTheWatchDataShows() throws Exception {
        MainActivity main = MeasureRun.login("13800000011");
        FragmentMyBinding me = binding(page(main, MyFragment.class));
        click(me.recycler, 3, R.id.menuBox);
        ActivityMyDeviceBinding devices = binding(next(MyDeviceActivity.class));
        // Waiting for the first row shows the list has loaded before any scan result is fed.
        waitFor(() -> texts(devices.recycler).startsWith("血压计|未绑定"));

        // 血压计：扫描找到名字含 BP 的设备，点它即绑定
        Ble.feed("BP-3A", "A4:C1:38:00:00:31", null);
        click(devices.recycler, 0);
        ActivityBindDeviceBinding bindMeter = binding(next(BindDeviceActivity.class));
        waitFor(() -> bindMeter.recycler.getAdapter().getItemCount() == 1);
        click(bindMeter.recycler, 0);
        // Tapping the found device copies its address into deviceCode.
        assertEquals("A4:C1:38:00:00:31", bindMeter.deviceCode.getText().toString());

        // 手表：扫码得到编号，经绑定网页确认后告诉服务器
        click(devices.recycler, 9);
        BindWbDeviceActivity watchBind = next(BindWbDeviceActivity.class);
        ActivityBindDeviceBinding w = binding(watchBind);
        MeasureRun.idle();
        w.titleBar.getRightIcon().performClick();
        // The right icon must launch the scanner. Its result is then delivered straight back to
        // the bind page.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(watchBind).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan("W20240001")));
        assertEquals("W20240001", w.deviceCode.getText().toString());
        // Waits until url no longer holds "not", meaning the bind page address has been fetched.
        waitFor(() -> !"not".equals(MeasureRun.field(watchBind, "url")));
        w.bind.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://rh.example/h5/bind_watch.html", web.getStringExtra("url"));
        // A true "result" from the web page makes the page report the binding and turn the button
        // into unbind.
        shadowOf(watchBind).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("result", true));
        waitFor(() -> watchBind.getString(R.string.unbind).contentEquals(w.bind.getText()));
        assertEquals("W20240001", MeasureRun.list("user/device", "").get(9).getAsJsonObject().get("cid").getAsString());

        // 重新打开“我的设备”：两台都已绑定（手表的编号来自服务器）
        click(me.recycler, 3, R.id.menuBox);
        ActivityMyDeviceBinding again = binding(next(MyDeviceActivity.class));
        waitFor(() -> texts(again.recycler).startsWith("血压计|已绑定") && texts(again.recycler).endsWith("智能手表|已绑定|"));

        // 手表上报的数据：每类最新一条
        MeasureRun.post("watch/save", "{\"mac\":\"W20240001\",\"type\":\"hr\",\"value\":72,\"time\":\"2024-05-01 08:00:00\"}");
        MeasureRun.post("watch/save", "{\"mac\":\"W20240001\",\"type\":\"hr\",\"value\":75,\"time\":\"2024-05-01 09:00:00\"}");
        MeasureRun.post("watch/save", "{\"mac\":\"W20240001\",\"type\":\"bp\",\"sbp\":121,\"dbp\":79,\"address\":\"和平路 1 号\",\"time\":\"2024-05-01 09:00:00\"}");
        MeasureRun.monitor(main, 7);
        ActivityWristbandBinding watch = binding(next(WatchActivity.class));
        // Two heart-rate posts and one blood-pressure post give two rows, the heart rate showing
        // only the later 75. The location comes from the blood-pressure record.
        waitFor(() -> texts(watch.recordsRecycler).contains("75|"));
        assertEquals(2, watch.recordsRecycler.getAdapter().getItemCount());
        assertEquals("和平路 1 号", watch.location.getText().toString());
    }
}
