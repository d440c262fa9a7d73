/*
 * Feeds raw notification bytes into a BluetoothLeService that has no device. FingerOximeter then
 * parses them through ReaderBLE and reports to a Recorder. The expected events show that a frame
 * split across notifications is joined, that leading noise and a frame with a bad checksum are
 * dropped, and that each kind of frame reaches its own callback. All input is queued before Start,
 * so the parser sees the whole stream and then the closed link.
 */
package com.alrora.rhmajor.ecg.FingerOximeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrora.rhmajor.ble.service.BluetoothLeService;
import com.alrora.rhmajor.ble.service.ReaderBLE;
import com.alrora.rhmajor.ble.service.SenderBLE;
import com.creative.base.BaseDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FingerOximeterTest {

    /**
     * Implements IPC60FCallBack as well, so that work-status frames are recorded too;
     * OnConnectLose only counts down lost.
     */
    static class Recorder implements IFingerOximeterCallBack, IPC60FCallBack {
        /**
         * Written by the parser's thread and read only after lost fires; the latch makes those
         * writes visible to the test.
         */
        final List<String> events = new ArrayList<>();
        final CountDownLatch lost = new CountDownLatch(1);

        @Override
        public void OnGetSpO2Param(int nSpO2, int nPR, float fPI, boolean nStatus, int nMode, float nPower, int power_level) {
            events.add("param " + nSpO2 + " " + nPR + " " + fPI + " " + nStatus + " " + nMode + " " + nPower + " " + power_level);
        }

        @Override
        public void OnGetSpO2Wave(List<BaseDate.Wave> list) {
            StringBuilder s = new StringBuilder("wave");
            for (BaseDate.Wave w : list) s.append(' ').append(w.data);
            events.add(s.toString());
        }

        @Override
        public void onGetWorkStatus_60F(int mode, int pointMesureStep, int param, int pr) {
            events.add("status " + mode + " " + pointMesureStep + " " + param + " " + pr);
        }

        @Override
        public void OnConnectLose() {
            lost.countDown();
        }

        @Override
        public void OnGetDeviceVer(String hardVer, String softVer, String devicName) {
            events.add("ver " + hardVer + " " + softVer + " " + devicName);
        }
    }

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        // The cast keeps the low 8 bits, so values from 128 to 255 can be written as plain ints.
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    @Test
    public void framesSplitOverNotificationsBecomeCallbacksAndBadOnesAreSkipped() throws Exception {
        // a link without a device connection: the reader drains what was received, then reports it closed
        BluetoothLeService link = Robolectric.buildService(BluetoothLeService.class).create().get();
        // noise, then a parameter frame split over two notifications: SpO2 98, PR 300, PI 2.5, finger in
        link.onNotify(bytes(0x13, 0xAA, 0x55, 0x01, 0x09, 98, 0x2C, 0x01));
        // This notification has no header of its own, so the parser must keep the partial frame
        // between notifications.
        link.onNotify(bytes(25, 0, 1, 1, 30, 3, 0xD5));
        // a wave frame with a wrong checksum, then a good one
        link.onNotify(bytes(0xAA, 0x55, 0x02, 0x02, 10, 20, 0x00));
        // After the bad frame is rejected, the parser must resynchronise on the next header so
        // that this frame still arrives.
        link.onNotify(bytes(0xAA, 0x55, 0x02, 0x03, 10, 200, 255, 0xD6));
        // work status: spot check, result step, no result (255), PR 72
        link.onNotify(bytes(0xAA, 0x55, 0x03, 0x04, 1, 4, 255, 72, 0x53));
        // version "1\0" "2\0" "P"
        link.onNotify(bytes(0xAA, 0x55, 0x04, 0x05, '1', 0, '2', 0, 'P', 0xBC));

        Recorder recorder = new Recorder();
        // Start begins reading; when the drained link reports closed, OnConnectLose fires.
        new FingerOximeter(new ReaderBLE(link), new SenderBLE(link), recorder).Start();

        // Waiting on the latch ensures every earlier frame has been handled before events is
        // compared.
        assertTrue(recorder.lost.await(5, TimeUnit.SECONDS));
        // Exactly four events: the noise and the bad-checksum wave frame produce nothing.
        List<String> expected = new ArrayList<>();
        expected.add("param 98 300 2.5 true 1 3.0 3");
        expected.add("wave 10 200 255");
        expected.add("status 1 4 255 72");
        expected.add("ver 1 2 P");
        assertEquals(expected, recorder.events);
    }
}
