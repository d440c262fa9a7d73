/*
 * Drives BLEManager over Robolectric's Bluetooth shadows. It picks the configured address out of
 * the scan results, connects and enables notifications. FingerOximeter, reading and writing
 * through BLEManager.mBleHelper, then sends a start command and receives a parameter frame.
 * Broadcasts matching makeGattUpdateIntentFilter are collected in order, so the test pins the
 * sequence connected, notification success, disconnected. The UUIDs and the shadow device's
 * services must be in place before the scan starts the connection.
 */
package com.alrora.rhmajor.ble.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alrora.rhmajor.ecg.FingerOximeter.FingerOximeter;
import com.alrora.rhmajor.ecg.FingerOximeter.IFingerOximeterCallBack;
import com.creative.base.BaseDate;
import com.creative.base.DeviceFeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The whole link over Robolectric's Bluetooth shadows as the radio: scan for the screen's address,
 * connect, enable notifications, read what the stand-in device sends, write commands, disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class BLEManagerTest {
    private static final String ADDRESS = "00:11:22:33:44:55";

    @Test
    public void connectsToTheScreensDeviceAndCarriesItsFrames() throws Exception {
        // Makes Robolectric bind real service instances; it is set before BLEManager is created.
        System.setProperty("robolectric.bindRealServices", "true");
        Application app = RuntimeEnvironment.getApplication();
        // Grants the two runtime permissions that scanning and connecting need.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // These are static fields, so every later use of BluetoothLeService sees these UUIDs; they
        // must match the service and characteristics built below.
        BluetoothLeService.UUID_SERVICE_DATA = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
        BluetoothLeService.UUID_CHARACTER_WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
        BluetoothLeService.UUID_CHARACTER_READ = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

        // the radio: another device and the one the screen names, which offers the data service
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        BluetoothDevice other = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BluetoothLeService.UUID_CHARACTER_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(BluetoothLeService.UUID_CHARACTER_READ,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The notify characteristic carries this descriptor so that enabling notifications has
        // something to write to.
        read.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(BluetoothLeService.UUID_SERVICE_DATA,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(write);
        service.addCharacteristic(read);
        // The interceptor runs when a GATT connection to this device is made, so only that
        // connection discovers the service and may enable notifications on read.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(service);
            shadowOf(gatt).allowCharacteristicNotification(read);
        });
        // The other device is listed first and with a stronger signal, so choosing by order or by
        // strength would pick it; the asserts below show that the address decides.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -40, 0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));

        // Broadcasts are delivered on the main looper, so this list fills only when the looper is
        // idled.
        List<String> actions = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, BLEManager.makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);

        BLEManager manager = new BLEManager(app, adapter);
        // Passed in lower case, while the device was scanned in upper case; the connection below
        // shows the match ignores case.
        manager.setAddress(ADDRESS.toLowerCase());
        manager.scanLeDevice(true);
        // Idling the main looper runs the posted scan callbacks and the connection work.
        shadowOf(Looper.getMainLooper()).idle();
        // No GATT was opened to the other device, so it was never connected.
        assertTrue(shadowOf(other).getBluetoothGatts().isEmpty());
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        // Simulates the remote side accepting the connection, which leads to service discovery and
        // notification setup.
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idle();
        // The list must hold exactly these two actions in this order; any extra broadcast fails
        // here.
        assertEquals(Arrays.asList(BluetoothLeService.ACTION_GATT_CONNECTED, BluetoothLeService.ACTION_NOTIFICATION_SUCCESS), actions);

        // Callbacks may arrive on another thread, so a blocking queue with a timeout hands them to
        // the test thread.
        BlockingQueue<String> got = new ArrayBlockingQueue<>(16);
        FingerOximeter oximeter = new FingerOximeter(new ReaderBLE(BLEManager.mBleHelper), new SenderBLE(BLEManager.mBleHelper),
                new IFingerOximeterCallBack() {
                    @Override
                    public void OnGetSpO2Param(int nSpO2, int nPR, float fPI, boolean nStatus, int nMode, float nPower, int power_level) {
                        got.add(nSpO2 + " " + nPR + " " + fPI);
                    }

                    @Override
                    public void OnGetSpO2Wave(List<BaseDate.Wave> list) {
                    }

                    @Override
                    public void OnConnectLose() {
                        got.add("lost");
                    }

                    @Override
                    public void OnGetDeviceVer(String hardVer, String softVer, String devicName) {
                    }
                });
        // The next line checks the last written bytes without idling, so Start must write the
        // command at once.
        oximeter.Start();
        // the start command went to the write characteristic
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x55, (byte) 0x80, 0, (byte) 0x80}, ((ShadowBluetoothGatt) shadowOf(gatt)).getLatestWrittenBytes());
        // a notification on the read characteristic is received
        DeviceFeed.spo2(97, 72, 2.5f, 0, 120);
        // poll waits up to 5 s, and a timeout returns null, which fails the comparison; the string
        // shows SpO2, PR and PI reached OnGetSpO2Param.
        assertEquals("97 72 2.5", got.poll(5, TimeUnit.SECONDS));

        // disconnect only requests the disconnection; idling delivers the disconnected broadcast
        // as the third action.
        manager.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BluetoothLeService.ACTION_GATT_DISCONNECTED, actions.get(2));
        // Closing the service ends the link, which the oximeter reports through OnConnectLose.
        manager.closeService();
        assertEquals("lost", got.poll(5, TimeUnit.SECONDS));
    }
}
