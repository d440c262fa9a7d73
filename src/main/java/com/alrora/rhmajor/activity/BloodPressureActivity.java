/*
 * Blood-pressure screen with a history tab and a live measuring tab, built on the shared BLE flow.
 * initData reads the starting tab, builds the pager, then starts BLE with the standard
 * blood-pressure service and measurement characteristic. onValue decodes each notification. Cuff
 * pressure during inflation only updates the dial, and a finished reading becomes a
 * BloodPressureEntity handed to the measuring fragment. Both tabs are reached by fixed indexes
 * into mFragments.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.fragment.BloodPressureFragment;
import com.alrora.rhmajor.fragment.BloodPressureHistoryFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 血压：历史记录页与实时测量页。连接绑定的蓝牙血压计（设备 id 1），按蓝牙标准血压服务读数：
 * 服务 0x1810，通知特征 0x2A35，每条通知是一条血压测量记录：
 * <pre>
 *   0     标志：bit0 单位（0 mmHg，1 kPa），bit1 带时间，bit2 带脉率
 *   1-2   收缩压 SFLOAT（低字节在前）
 *   3-4   舒张压 SFLOAT
 *   5-6   平均动脉压 SFLOAT
 *   7-13  时间（bit1）：年（2 字节，低字节在前）、月、日、时、分、秒
 *   其后  脉率 SFLOAT（bit2）
 * </pre>
 * 加压过程中的袖带压力也用同一格式，舒张压与平均压为 NaN（0x07FF），只更新表盘。
 */
public class BloodPressureActivity extends BleMeasureActivity<ActivityRecordsBinding> {

    private String[] mTab;
    /**
     * The tab shown first: 1 is measuring and 0 is history. A "current" extra overrides it, and
     * tab selection keeps it updated.
     */
    private int current = 1;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            current = bundle.getInt("current", current);
        }
        // initTitle must come before initBle, so the stored address is known when initBle decides
        // whether to scan.
        initTitle("血压");
        initTabAndPager();
        initBle("00001810-0000-1000-8000-00805F9B34FB", "00002A35-0000-1000-8000-00805F9B34FB");
    }

    @Override
    protected int deviceId() {
        return 1;
    }

    @Override
    protected String bleName() {
        return "BP";
    }

    private void initTabAndPager() {
        mTab = getResources().getStringArray(R.array.records_tab);
        mFragments.add(BloodPressureHistoryFragment.newInstance(mContext));
        mFragments.add(BloodPressureFragment.newInstance(mContext));
        // Keeps both pages alive, so measure() can always reach the measuring fragment.
        binding.contentViewPager.setOffscreenPageLimit(mFragments.size());
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), mTab, mFragments));
        binding.contentViewPager.setCurrentItem(current, false);
        QMUITabBuilder tabBuilder = binding.tabSegment.tabBuilder();
        binding.tabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(mContext, 2), false, true));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[0]).build(mContext));
        binding.tabSegment.addTab(tabBuilder.setText(mTab[1]).build(mContext));
        binding.tabSegment.setupWithViewPager(binding.contentViewPager, false);
        binding.tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        binding.tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                current = index;
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
                binding.tabSegment.clearSignCountView(index);
            }
        });
    }

    private BloodPressureFragment measure() {
        return (BloodPressureFragment) mFragments.get(1);
    }

    @Override
    protected void setDeviceStatus(String status) {
        measure().setDeviceStatus(status);
    }

    @Override
    protected void isBindDevice() {
        measure().isBindDevice();
    }

    @Override
    protected void onValue(byte[] b) {
        // Shorter payloads lack the three pressure fields, so they are dropped.
        if (b == null || b.length < 7) return;
        // The byte is sign-extended, but only bits 0 to 2 are tested.
        int flags = b[0];
        float sys = sfloat(b, 1), dia = sfloat(b, 3);
        // kPa 换算为 mmHg
        float unit = (flags & 0x01) != 0 ? 7.50062f : 1f;
        if (Float.isNaN(dia)) {
            // 加压中的袖带压力
            measure().updateVal(Math.round(sys * unit));
            return;
        }
        // Offset of the next optional field. It stays 7 without a timestamp and moves to 14 after
        // the seven time bytes.
        int i = 7;
        String time;
        if ((flags & 0x02) != 0 && b.length >= 14) {
            // The year is the two bytes at 7 and 8 joined low byte first. Month through second are
            // single bytes printed as they are.
            time = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                    (b[7] & 0xFF) | (b[8] & 0xFF) << 8, b[9], b[10], b[11], b[12], b[13]);
            i = 14;
        } else {
            // The phone's current time is used when the flag is clear or the payload is too short
            // to hold a timestamp.
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        }
        BloodPressureEntity entity = new BloodPressureEntity();
        entity.setTime(time);
        entity.setSystolicPressure(Math.round(sys * unit));
        entity.setDiastolicPressure(Math.round(dia * unit));
        // Pulse is read only when flagged and both of its bytes are present. It is rounded but not
        // multiplied by unit.
        if ((flags & 0x04) != 0 && b.length >= i + 2) {
            entity.setPulse(Math.round(sfloat(b, i)));
        }
        // type 1：设备测量
        measure().setData(entity, 1);
    }

    /**
     * IEEE-11073 16 位浮点：低 12 位尾数、高 4 位指数（均带符号），0x07FF 为 NaN。
     */
    private static float sfloat(byte[] b, int i) {
        // Example: bytes 78 00 give raw 0x0078, mantissa 120 and exponent 0, so the value is
        // 120.0. Bytes 78 F0 give exponent 15, which becomes -1, so the value is 12.0.
        int raw = (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
        int mantissa = raw & 0x0FFF;
        if (mantissa == 0x07FF) return Float.NaN;
        // Two's complement over 12 bits, so 0x800 and above are negative.
        if (mantissa >= 0x0800) mantissa -= 0x1000;
        // raw holds only 16 bits, so the shift yields 0 to 15 before the sign is fixed.
        int exponent = raw >> 12;
        if (exponent >= 8) exponent -= 16;
        return (float) (mantissa * Math.pow(10, exponent));
    }

    /**
     * 已有待保存的读数时停止搜索
     */
    public void stopWork() {
        // Only scanning stops. An existing connection stays open.
        if (mBle.isScanning()) mBle.stopScan();
    }

    @Override
    public void initFragmentData(boolean isBind) {
        ((BloodPressureHistoryFragment) mFragments.get(0)).handler.sendEmptyMessage(2);
        super.initFragmentData(isBind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after the base onResume has refreshed the address. Passing false never starts a
        // scan from here.
        initFragmentData(false);
    }
}
