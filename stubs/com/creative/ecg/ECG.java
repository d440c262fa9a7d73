package com.creative.ecg;

import com.creative.base.BaseDate;
import com.creative.base.IReader;
import com.creative.base.ISender;

/**
 * Stand-in for the creative device SDK's PC-80B ECG reader (not served here). It reads the frames
 * the stand-in device sends over the app's BLE link (ReaderBLE) and turns them into IECGCallBack
 * events. The readings come only from com.creative.base.DeviceFeed.ecg(hr, result, samples...).
 *
 * Frame: AA 55 | type | n | n bytes | (type + n + bytes) & 0xFF
 *  0x21 prepare: flags (bit0 lead off), gain, samples (2 bytes little endian each)
 *  0x22 measure: flags, mode, HR, power, gain, samples
 *  0x23 result:  mode, result, HR, file name (ASCII)
 *  0x90 (app to device): start real-time transfer
 */
public class ECG {
    static final int PREPARE = 0x21, MEASURE = 0x22, RESULT = 0x23, START = 0x90;

    private final IReader mReader;
    private final ISender mSender;
    private final IECGCallBack mCallBack;
    private volatile boolean mStop;
    private final byte[] mBuf = new byte[1024];
    private int mLen;

    public ECG(IReader reader, ISender sender, IECGCallBack callBack) {
        mReader = reader;
        mSender = sender;
        mCallBack = callBack;
    }

    public void Start() {
        mSender.send(new byte[]{(byte) 0xAA, 0x55, (byte) START, 0, (byte) START});
        new Thread(this::readLoop, "PC80B").start();
    }

    public void Stop() {
        mStop = true;
    }

    private void readLoop() {
        byte[] data = new byte[64];
        while (!mStop) {
            int n = mReader.read(data);
            if (n < 0) {
                if (!mStop) mCallBack.OnConnectLose();
                return;
            }
            if (mLen + n > mBuf.length) mLen = 0;
            System.arraycopy(data, 0, mBuf, mLen, n);
            mLen += n;
            int i = 0;
            while (mLen - i >= 5) {
                if ((mBuf[i] & 0xFF) != 0xAA || (mBuf[i + 1] & 0xFF) != 0x55) {
                    i++;
                    continue;
                }
                int type = mBuf[i + 2] & 0xFF, len = mBuf[i + 3] & 0xFF;
                if (mLen - i < len + 5) break;
                int sum = type + len;
                for (int j = 0; j < len; j++) sum += mBuf[i + 4 + j] & 0xFF;
                if ((sum & 0xFF) == (mBuf[i + 4 + len] & 0xFF)) {
                    onFrame(type, i + 4, len);
                    i += len + 5;
                } else {
                    i++;
                }
            }
            System.arraycopy(mBuf, i, mBuf, 0, mLen - i);
            mLen -= i;
        }
    }

    private int u8(int at) {
        return mBuf[at] & 0xFF;
    }

    private BaseDate.ECGData samples(int from, int end) {
        BaseDate.ECGData d = new BaseDate.ECGData();
        for (int j = from; j + 1 < end; j += 2) d.data.add(new BaseDate.Wave(u8(j) | u8(j + 1) << 8));
        return d;
    }

    private void onFrame(int type, int p, int len) {
        switch (type) {
            case PREPARE:
                mCallBack.OnGetRealTimePrepare((u8(p) & 1) != 0, samples(p + 2, p + len), u8(p + 1));
                break;
            case MEASURE:
                mCallBack.OnGetRealTimeMeasure((u8(p) & 1) != 0, samples(p + 5, p + len), u8(p + 1), u8(p + 2), u8(p + 3), u8(p + 4));
                break;
            case RESULT:
                mCallBack.OnGetRealTimeResult(new String(mBuf, p + 3, len - 3, java.nio.charset.StandardCharsets.US_ASCII), u8(p), u8(p + 1), u8(p + 2));
                break;
        }
    }
}
