/*
 * Lets the user attach a Bluetooth LE device to the device type given by the intent's id, storing
 * its code under R.string.key_device with the id as sub-key. On start it configures the BLE
 * library and scans at once. Each named device is listed once per address, and only if its name
 * contains one of the alias strings, when any are given. Tapping a row stores that address. The
 * code can also be typed, then bound or unbound with one button whose label holds the current
 * state. A title-bar icon asks for camera and storage permission and, once both are granted, opens
 * a QR scanner whose result is shown only as a toast.
 */
package com.alrora.rhmajor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.BindDeviceAdapter;
import com.alrora.rhmajor.databinding.ActivityBindDeviceBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.GpsUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备
 */
public class BindDeviceActivity extends BaseActivity<ActivityBindDeviceBinding> {
    /**
     * Device-type id from the intent. It selects which stored entry this screen reads and writes.
     */
    private int id;
    private String title;
    /**
     * Name fragments a scanned device must contain. An empty array accepts every named device.
     */
    private String[] alias;

    /**
     * DECODE is passed as the mode argument of requestPermission. CAMERA_REQ_CODE tags the
     * permission request, and REQUEST_CODE_SCAN_ONE tags the scanner result.
     */
    public static final int DECODE = 0;
    public static final int CAMERA_REQ_CODE = 1;
    public static final int REQUEST_CODE_SCAN_ONE = 2;

    private Ble<BleDevice> mBle;
    private BindDeviceAdapter adapter;
    /**
     * Parallel lists: datas[i] is the row shown and address[i] is that device's address, so a row
     * click at position i reads address.get(i). They only grow, and address also works as the
     * duplicate filter.
     */
    private List<ItemEntity> datas = new ArrayList<>();
    private List<String> address = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            id = bundle.getInt("id");
            title = bundle.getString("title");
            alias = bundle.getStringArray("alias");
            binding.deviceName.setText(title);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        Picasso.with(mContext).load(R.mipmap.scan_black).into(binding.titleBar.getRightIcon());
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(CAMERA_REQ_CODE, DECODE);
            }
        });

        GpsUtils.isOPen(mContext);
        initBle();
        binding.scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A scan toggle does nothing unless GpsUtils.isOPen reports true.
                if(!GpsUtils.isOPen(mContext)){
                    return;
                }
                // The button text is the scan state: it reads start_scan while idle. The scan
                // callback's onStart and onStop also rewrite it, so the label stays correct when a
                // scan ends by itself.
                if(binding.scan.getText().equals(getString(R.string.start_scan))){
                    binding.scan.setText(getString(R.string.stop_scan));
                    mBle.startScan(scanCallback);
                }else{
                    binding.scan.setText(getString(R.string.start_scan));
                    mBle.stopScan();
                }
            }
        });

        // A stored code for this id means the device is already bound, so the field shows it and
        // the button offers unbind.
        if(!StringUtils.isEmpty(findByKey(R.string.key_device,String.valueOf(id)))){
            binding.deviceCode.setText(findByKey(R.string.key_device,String.valueOf(id)));
            binding.bind.setText(getString(R.string.unbind));
        }
        binding.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action. Bind stores the trimmed typed code and refuses an
                // empty one. Unbind deletes the stored entry, and the field keeps its text
                // afterwards.
                if(binding.bind.getText().equals(getString(R.string.bind))){
                    String val = binding.deviceCode.getText().toString().trim();
                    if(StringUtils.isEmpty(val)){
                        showToast(getString(R.string.device_hint));
                        return;
                    }
                    saveVal(R.string.key_device, val,String.valueOf(id));
                    binding.bind.setText(getString(R.string.unbind));
                }else{
                    removeByKey(R.string.key_device,String.valueOf(id));
                    binding.bind.setText(getString(R.string.bind));
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        adapter = new BindDeviceAdapter(this);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Picking a scanned row binds it at once, without pressing bind.
                binding.deviceCode.setText(address.get(position));
                saveVal(R.string.key_device, address.get(position),String.valueOf(id));
                binding.bind.setText(getString(R.string.unbind));
            }
        });
    }

    private void initBle() {
        // Each scan runs for 12 * 1000 = 12000 ms, that is 12 seconds, and a failed connection is
        // retried 3 times.
        mBle = Ble.options()
                .setLogBleExceptions(true)
                .setThrowBleException(true)
                .setFilterScan(false)
                .setConnectFailedRetryCount(3)
                .setScanPeriod(12 * 1000)
                .create(mContext);
        // Scanning starts without a click; the callback's onStart sets the button label to
        // stop_scan.
        mBle.startScan(scanCallback);
    }

    private void requestPermission(int requestCode, int mode) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both results must be present and granted, in the order requested: camera first, then
        // read storage. A denial of either ends here silently.
        if (permissions == null || grantResults == null || grantResults.length < 2 || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch (requestCode) {
            case CAMERA_REQ_CODE:
                // Only QR codes are recognised. The result returns through onActivityResult with
                // REQUEST_CODE_SCAN_ONE.
                ScanUtil.startScan(this, REQUEST_CODE_SCAN_ONE, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK ||  data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                // The decoded text is shown but is not written into the device code field or
                // stored.
                showToast(obj.originalValue);
            }
            return;
        }
    }

    /**
     * Message 0, sent from the scan callback, pushes the current datas list to the adapter on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    BleScanCallback<BleDevice> scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(final BleDevice device, int rssi, byte[] scanRecord) {
            // Unnamed devices are skipped first, because the alias check matches on the name.
            if (StringUtils.isEmpty(device.getBleName())){
                return;
            }
            boolean include = false;
            // Example: alias {"BP"} accepts "BP-01" and rejects "Scale". A device that passes once
            // is never added again, because its address is already in address.
            if (alias.length > 0){
                for (String name : alias) {
                    if(device.getBleName().contains(name)){
                        include = true;
                        break;
                    }
                }
                if (!include){
                    return;
                }
            }
            if (address.contains(device.getBleAddress())){
                return;
            }
            ItemEntity entity = new ItemEntity(1, device.getBleName());
            datas.add(entity);
            address.add(device.getBleAddress());
            handler.sendEmptyMessage(0);
        }

        @Override
        public void onStart() {
            super.onStart();
            binding.scan.setText(getString(R.string.stop_scan));
        }

        @Override
        public void onStop() {
            super.onStop();
            binding.scan.setText(getString(R.string.start_scan));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any running scan is stopped before the BLE instance is released.
        if(mBle.isScanning()){
            mBle.stopScan();
        }
        mBle.destory(mContext);
    }
}
