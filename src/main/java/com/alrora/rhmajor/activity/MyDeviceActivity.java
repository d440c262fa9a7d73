/*
 * Lists the user's devices from the "user/device" endpoint and opens a binding screen for the one
 * tapped. On entry it requests location permissions and, on API 31 and later, the Bluetooth group.
 * If all of them are granted it switches Bluetooth on; on any denial it closes the screen. getList
 * marks each device as bound or not, then posts to a main-looper Handler, which hands the new list
 * to the adapter.
 */
package com.alrora.rhmajor.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.DeviceAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMyDeviceBinding;
import com.alrora.rhmajor.entity.DeviceEntity;
import com.alrora.rhmajor.entity.DeviceResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.BluetoothUtils;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyDeviceActivity extends BaseActivity<ActivityMyDeviceBinding> {

    private DeviceAdapter adapter;

    /**
     * Device ids in this list take the BindWbDeviceActivity path both on click and in the binding
     * check in getList.
     */
    private List<Integer> networkId = Arrays.asList(20);

    /**
     * getList replaces this reference with a new list, and the click listener reads the field at
     * click time. A tap after loading therefore indexes the same list the adapter was given.
     */
    private List<DeviceEntity> datas = new ArrayList<>();

    /**
     * Runs on the main looper, so the adapter update happens on the UI thread whatever thread the
     * API callback arrives on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            adapter.setDatas(datas);
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new DeviceAdapter(this, datas);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", datas.get(position).getId());
                bundle.putString("title", datas.get(position).getName());
                // Alias text is split on commas, so "a,b" becomes {"a","b"}; an empty alias yields
                // an empty array rather than a one-element array.
                bundle.putStringArray("alias", StringUtils.isEmpty(datas.get(position).getAlias()) ? new String[]{} : datas.get(position).getAlias().split(","));
                if (networkId.contains(datas.get(position).getId())) {
                    navigateToWithBundle(BindWbDeviceActivity.class, bundle);
                } else {
                    navigateToWithBundle(BindDeviceActivity.class, bundle);
                }
            }
        });
        getList();

        initPermissions();
    }

    private void initPermissions() {
        String[] bluetooth = new String[]{};
        // Below API 31 the Bluetooth group is left as an empty array, so only the two location
        // permissions are requested.
        if (Build.VERSION.SDK_INT >= 31) {
            bluetooth = Permission.Group.BLUETOOTH;
        }
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(bluetooth)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Bluetooth is switched on only when every requested permission was
                        // granted; a partial grant does nothing here.
                        if (!allGranted) return;
                        BluetoothUtils.openBluetooth(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // When a permission is permanently denied, the system settings page is
                        // opened. Either way the activity then finishes, so this screen cannot be
                        // used without the permissions.
                        if (never) {
                            showToast("被永久拒绝授权，请手动授予定位、蓝牙权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            showToast("定位、蓝牙权限未正常授予，可能导致部分功能无法正常运行");
                        }
                        finish();
                    }
                });
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        // Asks for at most 100 devices per request.
        params.put("limit", 100);
        Api.config(MyDeviceActivity.this, "user/device", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                DeviceResponse response = new Gson().fromJson(res, DeviceResponse.class);
                datas = response.getData();
                // A null or empty response list becomes a fresh empty list, so the loop and the
                // adapter never see null.
                if (datas == null || datas.isEmpty()) {
                    datas = new ArrayList<>();
                }
                for (DeviceEntity device : datas) {
                    // For these devices the server's cid decides binding. A non-empty cid is saved
                    // under key_device with an "id:…,uid:…" value built from the device id and the
                    // current uid, and the device is marked bound (type 1). With an empty cid, the
                    // type from the JSON is left as is.
                    if (networkId.contains(device.getId())) {
                        if (!StringUtils.isEmpty(device.getCid())) {
                            saveVal(R.string.key_device, device.getCid(), String.format("id:%d,uid:%s", device.getId(), JWTUtils.uid));
                            device.setType(1);
                        }
                    } else {
                        // Other devices count as bound only if a value is already stored under
                        // their id. For example, id 5 with a stored entry for "5" gives type 1;
                        // with nothing stored it gives type 0.
                        device.setType(StringUtils.isEmpty(findByKey(R.string.key_device, String.valueOf(device.getId()))) ? 0 : 1);
                    }
                }
                // The message number is ignored by the handler; any message triggers a refresh.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
