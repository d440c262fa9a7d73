/*
 * Lets the user attach or detach a device of the type given by the "id" extra for the current
 * user, keeping a local record of the code under a per-user key. On start it reads any stored
 * code, shows it with an Unbind label, and asks "user/device" for a URL that the Bind button waits
 * on. Binding takes the code from the text field (typed or filled by a QR scan). It may first run
 * WebCallbackActivity through ResultContract, then posts "user/deviceSave". Server success reaches
 * the main-looper handler, whose bind() stores the code and flips the label. Unbinding clears the
 * local record first and then tells the server.
 */
package com.alrora.rhmajor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityBindDeviceBinding;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class BindWbDeviceActivity extends BaseActivity<ActivityBindDeviceBinding> {

    /**
     * Request code handed to ScanUtil.startScan and matched in onActivityResult to pick up the
     * scanned value.
     */
    public static final int REQUEST_CODE_SCAN_ONE = 2;

    private int id;
    private String title;
    /**
     * Local storage key shared by findByKey, saveVal and removeByKey, so a binding is kept per
     * device type and per user; for example id 3 and uid "u1" give "id:3,uid:u1".
     */
    private String key;
    /**
     * Current device code, written by the stored record, the scan result and the text field, and
     * read by save and bind.
     */
    private String mac;
    /**
     * Sentinel meaning the URL request has not yet succeeded; getUrl's onSuccess replaces it with
     * the server message, which may be empty.
     */
    private String url = "not";

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before any listener is set or getUrl is called, so the
        // screen does nothing.
        if (null == bundle) {
            return;
        }
        id = bundle.getInt("id");
        title = bundle.getString("title");
        binding.deviceName.setText(title);
        key = String.format("id:%d,uid:%s", id, JWTUtils.uid);
        mac = findByKey(R.string.key_device, key);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // 扫一扫
        Picasso.with(mContext).load(R.mipmap.scan_black).into(binding.titleBar.getRightIcon());
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });

        binding.scan.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(mac)) {
            binding.deviceCode.setText(mac);
            binding.bind.setText(getString(R.string.unbind));
        }

        binding.bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the button until getUrl has succeeded, since url is still the sentinel
                // before that.
                if ("not".equals(url)) {
                    showToastSync(getString(R.string.network_anomaly));
                    return;
                }
                // The button label acts as the bind state: bind() sets it to Unbind and unBind()
                // back to Bind.
                if (binding.bind.getText().equals(getString(R.string.bind))) {
                    mac = binding.deviceCode.getText().toString().trim();
                    // An empty URL skips the web step and saves directly. An empty code also goes
                    // straight to save(true), and after server success bind() only shows the
                    // device hint and stores nothing.
                    if (StringUtils.isEmpty(url) || StringUtils.isEmpty(mac)) {
                        save(true);
                        return;
                    }
                    launcher.launch(url);
                } else {
                    unBind();
                }
            }
        });

        getUrl();
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isBind) {
            // A false result, including a missing result intent, ends the flow without any server
            // call.
            if (!isBind) return;
            save(true);
        }
    });

    /**
     * Maps the URL to an intent for WebCallbackActivity and reads its boolean "result" extra back
     * as the bind outcome.
     */
    class ResultContract extends ActivityResultContract<String, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String url) {
            Intent intent = new Intent(mContext, WebCallbackActivity.class);
            intent.putExtra("url", url);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) return false;
            return intent.getBooleanExtra("result", false);
        }
    }

    /**
     * Reached only through the handler after the server accepted a bind; persists the code under
     * key and switches the label.
     */
    private void bind() {
        if (StringUtils.isEmpty(mac)) {
            showToast(getString(R.string.device_hint));
            return;
        }
        binding.bind.setText(getString(R.string.unbind));
        saveVal(R.string.key_device, mac, key);
    }

    /**
     * The local record and label change before the server answers; a failed save(false) only shows
     * a toast and does not restore them.
     */
    private void unBind() {
        removeByKey(R.string.key_device, key);
        binding.bind.setText(getString(R.string.bind));
        save(false);
    }

    private void startScan() {
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // The scanner starts only when every requested permission was granted; a
                        // partial grant does nothing.
                        if (!all) return;
                        ScanUtil.startScan(BindWbDeviceActivity.this, REQUEST_CODE_SCAN_ONE,
                                new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // never means permanent denial; both dialog buttons close this screen, and
                        // OK first opens the system permission page.
                        if (never) {
                            new QMUIDialog.MessageDialogBuilder(mContext)
                                    .setTitle(getString(R.string.tips))
                                    .setMessage("被永久拒绝授权，请手动授予拍摄和读写权限")
                                    .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                                    .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog dialog, int index) {
                                            XXPermissions.startPermissionActivity(mContext, permissions);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog)
                                    .show();
                        } else {
                            showToast(getString(R.string.notify_image_permission));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                // The raw QR text becomes the device code; it is only shown here and is stored
                // once the bind flow completes.
                mac = obj.originalValue;
                binding.deviceCode.setText(mac);
            }
        }
    }

    /**
     * Posts the device type, code and bind flag; on success only a bind goes on to the local save
     * step.
     */
    private void save(boolean bind) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", id);
        params.put("mac", mac);
        params.put("bind", bind);
        Api.config(this, "user/deviceSave", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                if (!bind) return;
                // Message 1 routes bind() through the main-looper handler, so the view and storage
                // changes run on the main thread whichever thread delivers the callback.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    private void getUrl() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        Api.config(this, "user/device", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // The URL comes from the message argument, not from res.
                url = msg;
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

    /**
     * Main-looper handler whose only handled message, what == 1, runs bind().
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                bind();
            }
        }
    };

}
