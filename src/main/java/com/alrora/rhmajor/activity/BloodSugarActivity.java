/*
 * Turns notification chunks from a Bluetooth glucose, uric acid and cholesterol meter into
 * readings for a single measuring fragment. initData takes type and title from the intent, builds
 * a one-page pager around that fragment and starts BLE on the FFE0 service with the FFE1
 * characteristic. The status and binding hooks only forward to the fragment. onValue keeps partial
 * data in ascii until a full frame is present, checks the header, checksum and item code, and then
 * passes one entity to the fragment.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MainPagerAdapter;
import com.alrora.rhmajor.databinding.ActivityRecordsBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.fragment.BloodSugarFragment;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.util.Utils;

import java.util.Arrays;
import java.util.Locale;

/**
 * 血糖、尿酸、总胆固醇的测量页（type 1、2、其他），连接绑定的三合一蓝牙检测仪（设备 id 2）。
 * 仪器每次测完发一帧 11 字节（服务 FFE0，通知 FFE1）：
 * <pre>
 *   0     A5 帧头
 *   1     项目：1 血糖，2 尿酸，3 总胆固醇
 *   2-3   数值，无符号大端：血糖 0.1 mmol/L，尿酸 1 umol/L，胆固醇 0.01 mmol/L
 *   4-9   测量时间：年（减 2000）、月、日、时、分、秒
 *   10    校验：字节 0-9 之和的低 8 位
 * </pre>
 * 只收本页项目的读数。
 */
public class BloodSugarActivity extends BleMeasureActivity<ActivityRecordsBinding> {

    /**
     * Selects the measured item: 1 is glucose, 2 is uric acid, and any other value is treated as
     * cholesterol by every ternary below.
     */
    private int type = 1;
    /**
     * Bytes of the frame being assembled; it is emptied after each complete frame and after each
     * rejected start.
     */
    private byte[] ascii = new byte[0];

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String title = null;
        if (bundle != null) {
            type = bundle.getInt("type", type);
            title = bundle.getString("title");
        }
        if (StringUtils.isEmpty(title)) {
            // Used only when the intent gives no title, so a caller's title always wins.
            title = getString(type == 1 ? R.string.blood_sugar : type == 2 ? R.string.blood_ua : R.string.chol);
        }
        initTitle(title);
        // 只有测量页，记录在报告页查看
        binding.tabSegment.setVisibility(View.GONE);
        // The fragment must be added before any hook runs, because measure() casts index 0 of
        // mFragments.
        mFragments.add(BloodSugarFragment.newInstance(mContext, type));
        binding.contentViewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), new String[]{title}, mFragments));
        initBle("0000FFE0-0000-1000-8000-00805F9B34FB", "0000FFE1-0000-1000-8000-00805F9B34FB");
    }

    @Override
    protected int deviceId() {
        return 2;
    }

    @Override
    protected String bleName() {
        return "BG";
    }

    private BloodSugarFragment measure() {
        return (BloodSugarFragment) mFragments.get(0);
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
    protected void onValue(byte[] value) {
        // 一帧可能分几次通知到达
        ascii = Utils.byteMerger(ascii, value);
        // A buffer that does not begin with 0xA5 is dropped whole, so the next frame has to start
        // at the beginning of a fresh notification.
        if ((ascii[0] & 0xFF) != 0xA5) {
            ascii = new byte[0];
            return;
        }
        if (ascii.length < 11) return;
        // Any bytes after the eleventh are discarded along with the buffer.
        byte[] frame = Arrays.copyOf(ascii, 11);
        ascii = new byte[0];
        int sum = 0;
        // The checksum compares the low 8 bits: if bytes 0-9 sum to 0x1A5, byte 10 must be 0xA5.
        for (int i = 0; i < 10; i++) sum += frame[i] & 0xFF;
        if ((sum & 0xFF) != (frame[10] & 0xFF)) return;
        int kind = type == 1 ? 1 : type == 2 ? 2 : 3;
        // A reading for another item, such as a uric acid frame on the glucose page, is dropped
        // silently.
        if (frame[1] != kind) return;
        // Big-endian value: bytes 0x00 0x3A give 58, which means 5.8 mmol/L glucose, 58 umol/L
        // uric acid or 0.58 mmol/L cholesterol.
        int raw = (frame[2] & 0xFF) << 8 | (frame[3] & 0xFF);
        BeneCheckEntity entity = new BeneCheckEntity();
        entity.setValue(kind == 1 ? raw / 10.0 : kind == 2 ? raw : raw / 100.0);
        entity.setTime(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d:%02d",
                2000 + frame[4], frame[5], frame[6], frame[7], frame[8], frame[9]));
        // type 1：设备测量
        entity.setType(1);
        measure().setData(entity);
    }
}
