/*
 * Speaks the oximeter's framed protocol. Start sends the start command and spawns a reader thread;
 * readLoop appends each chunk to a shared buffer, parse cuts checksum-valid frames out of it, and
 * onFrame decodes each frame into a callback. The buffer is used only on that thread, and every
 * callback runs there too, not on the caller's thread.
 */
package com.alrora.rhmajor.ecg.FingerOximeter;

import com.alrora.rhmajor.ble.service.ReaderBLE;
import com.alrora.rhmajor.ble.service.SenderBLE;
import com.creative.base.BaseDate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 指夹血氧仪 (PC-60F): 在自己的线程里从 ReaderBLE 读帧, 解析后回调.
 *
 * 帧: AA 55 | 类型 | 长度 n | n 字节 | 校验 = (类型 + n + 各字节) 的低 8 位
 *  0x01 参数: 血氧, 脉率(2 字节小端), PI×10(2 字节小端), 状态(bit0 手指在位), 模式, 电压×10, 电量等级
 *  0x02 波形: 每字节一个采样 (0-255)
 *  0x03 工作状态: 模式, 点测步骤, 参数, 脉率 (回调 IPC60FCallBack)
 *  0x04 版本: 硬件版本 \0 软件版本 \0 设备名 (ASCII)
 *  0x80 (App 发往设备): 开始发送参数和波形
 * 校验不对的字节被跳过, 直到下一个 AA 55.
 */
public class FingerOximeter {
    private static final int PARAM = 0x01, WAVE = 0x02, WORK_STATUS = 0x03, VERSION = 0x04, START = 0x80;

    private final ReaderBLE mReader;
    private final SenderBLE mSender;
    private final IFingerOximeterCallBack mCallBack;
    private volatile boolean mStop;
    /**
     * Holds bytes not yet consumed by parse; mLen counts the valid bytes from index 0.
     */
    private final byte[] mBuf = new byte[1024];
    private int mLen;

    public FingerOximeter(ReaderBLE reader, SenderBLE sender, IFingerOximeterCallBack callBack) {
        mReader = reader;
        mSender = sender;
        mCallBack = callBack;
    }

    public void Start() {
        // Start command with no payload: the checksum is 0x80 + 0 = 0x80, so the frame is AA 55 80
        // 00 80.
        mSender.send(new byte[]{(byte) 0xAA, 0x55, (byte) START, 0, (byte) START});
        new Thread(this::readLoop, "FingerOximeter").start();
    }

    public void Stop() {
        mStop = true;
    }

    private void readLoop() {
        byte[] data = new byte[64];
        while (!mStop) {
            int n = mReader.read(data);
            if (n < 0) {
                // A negative count means the link ended. It is reported as a lost connection only
                // if Stop has not already been called.
                if (!mStop) mCallBack.OnConnectLose();
                return;
            }
            // If the new chunk would not fit, everything buffered is dropped and parsing restarts
            // from this chunk.
            if (mLen + n > mBuf.length) mLen = 0;
            System.arraycopy(data, 0, mBuf, mLen, n);
            mLen += n;
            parse();
        }
    }

    private void parse() {
        int i = 0;
        while (mLen - i >= 5) {
            if ((mBuf[i] & 0xFF) != 0xAA || (mBuf[i + 1] & 0xFF) != 0x55) {
                i++;
                continue;
            }
            int type = u8(i + 2), len = u8(i + 3);
            // Incomplete frame: keep it from i onward and wait for more bytes. A payload of n
            // needs n + 5 bytes, so a 9-byte parameter payload needs 14.
            if (mLen - i < len + 5) break;
            int sum = type + len;
            for (int j = 0; j < len; j++) sum += u8(i + 4 + j);
            if ((sum & 0xFF) == u8(i + 4 + len)) {
                onFrame(type, i + 4, len);
                i += len + 5;
            } else {
                // On a bad checksum, advance one byte only, since a real header may start inside
                // the rejected bytes.
                i++;
            }
        }
        System.arraycopy(mBuf, i, mBuf, 0, mLen - i);
        mLen -= i;
    }

    private int u8(int at) {
        return mBuf[at] & 0xFF;
    }

    private void onFrame(int type, int p, int len) {
        switch (type) {
            case PARAM:
                // Values are little-endian, and the shift binds tighter than the OR. Pulse bytes
                // 48 00 give 72, PI bytes 2D 00 give 45 / 10 = 4.5, and a voltage byte of 30 gives
                // 3.0.
                mCallBack.OnGetSpO2Param(u8(p), u8(p + 1) | u8(p + 2) << 8, (u8(p + 3) | u8(p + 4) << 8) / 10f,
                        (u8(p + 5) & 1) != 0, u8(p + 6), u8(p + 7) / 10f, u8(p + 8));
                break;
            case WAVE:
                List<BaseDate.Wave> list = new ArrayList<>(len);
                for (int j = 0; j < len; j++) list.add(new BaseDate.Wave(u8(p + j)));
                mCallBack.OnGetSpO2Wave(list);
                break;
            case WORK_STATUS:
                // Delivered only when the callback also implements IPC60FCallBack; otherwise the
                // frame is dropped.
                if (mCallBack instanceof IPC60FCallBack)
                    ((IPC60FCallBack) mCallBack).onGetWorkStatus_60F(u8(p), u8(p + 1), u8(p + 2), u8(p + 3));
                break;
            case VERSION:
                // The -1 limit keeps trailing empty fields, so a payload ending after the second
                // NUL still yields three parts, with an empty device name.
                String[] ver = new String(mBuf, p, len, StandardCharsets.US_ASCII).split("\0", -1);
                mCallBack.OnGetDeviceVer(ver[0], ver[1], ver[2]);
                break;
        }
    }
}
