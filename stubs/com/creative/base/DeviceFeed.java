package com.creative.base;

import com.alrora.rhmajor.ble.service.BLEManager;
import com.alrora.rhmajor.ble.service.BluetoothLeService;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the creative devices themselves (PC-80B ECG, PC-60F finger oximeter), which no
 * registry serves. Their readings come only from the two feed methods a run calls:
 * DeviceFeed.ecg(hr, result, samples...) and DeviceFeed.spo2(spo2, pr, pi, result, wave...).
 * The device sends them as frames (layouts at the top of com.creative.ecg.ECG and the app's
 * FingerOximeter) in 20-byte notifications on the link the app opened (BLEManager.mBleHelper),
 * which the app reads through ReaderBLE. Device settings, not readings: gain 1, ECG transfer mode
 * 2, oximeter spot-check mode 1, battery full (level 3, 3.0 V), leads and finger in place.
 */
public final class DeviceFeed {
    private DeviceFeed() {
    }

    /** PC-80B: a prepare frame, the samples (12 bit, baseline 2048) 25 a frame, then the result. */
    public static void ecg(int hr, int result, int... samples) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame(out, 0x21, 0, 1);
        for (int i = 0; i < samples.length; i += 25) {
            int n = Math.min(25, samples.length - i);
            int[] p = new int[5 + 2 * n];
            p[0] = 0;
            p[1] = 2;
            p[2] = hr;
            p[3] = 3;
            p[4] = 1;
            for (int j = 0; j < n; j++) {
                p[5 + 2 * j] = samples[i + j] & 0xFF;
                p[6 + 2 * j] = samples[i + j] >> 8 & 0x0F;
            }
            frame(out, 0x22, p);
        }
        byte[] name = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()).getBytes();
        int[] p = new int[3 + name.length];
        p[0] = 2;
        p[1] = result;
        p[2] = hr;
        for (int j = 0; j < name.length; j++) p[3 + j] = name[j];
        frame(out, 0x23, p);
        send(out.toByteArray());
    }

    /**
     * PC-60F spot check: a parameter frame, the pleth samples (0-255) 25 a frame, then the work
     * status steps 2 (countdown done), 3 (values) and 4 (result; 255 = no result).
     */
    public static void spo2(int spo2, int pr, float pi, int result, int... wave) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pi10 = Math.round(pi * 10);
        frame(out, 0x01, spo2, pr & 0xFF, pr >> 8, pi10 & 0xFF, pi10 >> 8, 1, 1, 30, 3);
        for (int i = 0; i < wave.length; i += 25) {
            frame(out, 0x02, Arrays.copyOfRange(wave, i, Math.min(wave.length, i + 25)));
        }
        frame(out, 0x03, 1, 2, 0, pr);
        frame(out, 0x03, 1, 3, spo2, pr);
        frame(out, 0x03, 1, 4, result, pr);
        send(out.toByteArray());
    }

    private static void frame(ByteArrayOutputStream out, int type, int... payload) {
        int sum = type + payload.length;
        out.write(0xAA);
        out.write(0x55);
        out.write(type);
        out.write(payload.length);
        for (int b : payload) {
            out.write(b);
            sum += b & 0xFF;
        }
        out.write(sum);
    }

    private static void send(byte[] stream) {
        BluetoothLeService link = BLEManager.mBleHelper;
        if (link == null) throw new IllegalStateException("no device connected");
        for (int i = 0; i < stream.length; i += 20) {
            link.onNotify(Arrays.copyOfRange(stream, i, Math.min(stream.length, i + 20)));
        }
    }
}
