/*
 * Builds the settings screen: a four-row list whose first row shows the installed version name,
 * plus a link that copies the app_icp string to the clipboard and opens a fixed web page in the
 * browser. Checking for an update takes two steps. getServiceVersion requests "publics/version",
 * stores the server's download URL and version number, and posts message 0 to a main-looper
 * handler. The handler calls checkVersion, which parses the installed version name as a double and
 * either offers the update dialog or shows a toast. An "update" extra set to true starts that
 * check as soon as the screen opens.
 */
package com.alrora.rhmajor.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MyAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivitySetupBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.UpdateService;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SetupActivity extends BaseActivity<ActivitySetupBinding> {

    /**
     * Rows backing the adapter. The click handler switches on each row's id rather than its
     * position, but the version text is written to index 0, so the version row must stay first.
     */
    private List<ItemEntity> datas = new ArrayList<>();

    private PackageManager   packageManager;
    private PackageInfo      packInfo;
    private String           appUrl;
    /**
     * Server version parsed from the callback's msg and compared in checkVersion; it stays 0 until
     * a request succeeds.
     */
    private double           serviceVersionCOde;

    /**
     * Passes the server result to the main looper so that checkVersion, which shows a toast or a
     * dialog, runs on the UI thread whichever thread delivered the callback.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                checkVersion();
            }
        }
    };


    protected void initData() {

        Bundle bud = getIntent().getExtras();
        if (null != bud) {
            // getBoolean returns false when the key is absent, so only an explicit true starts the
            // check on entry.
            if (bud.getBoolean("update")) {
                getServiceVersion();
            }
        }

        binding.titleBar.setTitle(getString(R.string.setting));
        ((ActivitySetupBinding)binding).titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Loads packInfo, which both the version row's description and checkVersion read.
        try {
            getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first argument is the id the click handler switches on; ids 1 to 4 map to update
        // check, agreement, message reminder and about.
        datas.add(new ItemEntity(1, getString(R.string.version_update), R.mipmap.device, 2));
        datas.add(new ItemEntity(2, getString(R.string.agreement_and_privacy), R.mipmap.device, 1));
        datas.add(new ItemEntity(3, getString(R.string.msg_remind), R.mipmap.device, 1));
        datas.add(new ItemEntity(4, getString(R.string.about), R.mipmap.device, 1));

        // For example, a versionName of "1.2" shows as "V1.2".
        datas.get(0).setDesc("V" + packInfo.versionName);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        ((ActivitySetupBinding)binding).recycler.setLayoutManager(manager);

        MyAdapter adapter = new MyAdapter(mContext, datas);
        ((ActivitySetupBinding)binding).recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                int id = datas.get(position).getId();
                switch (id) {
                    case 1:
                        getServiceVersion();
                        break;

                    case 2:
                    case 4:
                        Bundle bundle = new Bundle();
                        // About (id 4) sends id 1 and agreement (id 2) sends id 3; both send type
                        // "agreementdtl", so AboutActivity tells the two pages apart by id alone.
                        bundle.putInt("id", (id == 4) ? 1 : 3);
                        bundle.putString("type", "agreementdtl");
                        navigateToWithBundle(AboutActivity.class, bundle);
                        break;

                    case 3:
                        navigateTo(MessageReminderActivity.class);
                        break;

                    // Reached only for ids outside 1 to 4, which none of the rows built above use.
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });

        ((ActivitySetupBinding)binding).icp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the string before opening the page, so it is already on the clipboard
                // when the browser appears.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("label", getString(R.string.app_icp)));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://beian.miit.gov.cn/");
                intent.setData(content_url);
                startActivity(intent); //启动浏览器
            }
        });
    }

    private void getVersion() throws Exception {
        packageManager = getPackageManager();//getPackageName()是当前应用的包名
        packInfo = packageManager.getPackageInfo(getPackageName(), 0);
    }

    private void getServiceVersion() {
        // The version request sends no query parameters.
        Map<String, Object> params = null;
        Api.config(mContext, "publics/version", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // In this response, msg carries the version number and res carries the download
                // URL, so msg must be numeric; for example, "1.3" becomes 1.3, while a non-numeric
                // msg makes parseDouble throw.
                serviceVersionCOde = Double.parseDouble(msg);
                appUrl = res;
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

    public void checkVersion() {
        // The version name is compared as a double: "1.2" against a server value of 1.3 opens the
        // dialog, while equal or higher values show the up-to-date toast. A name such as "1.2.3"
        // does not parse.
        double local = Double.parseDouble(packInfo.versionName);
        if (local < serviceVersionCOde) {
            showDialogUpdate();
        } else {
            showToast("当前已经是最新的版本");
        }
    }

    private void showDialogUpdate() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("版本升级")
                .setIcon(R.mipmap.ic_launcher)
                .setMessage("发现新版本！请及时更新")
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Date date = new Date();
                        // Appends the current time in milliseconds as a query parameter, for
                        // example url?randomzzz=<millis>, so each download request uses a distinct
                        // URL and a cache cannot serve an earlier file for it.
                        String lastUpdateTime = appUrl + "?randomzzz=" + date.getTime();
                        UpdateService updateService = new UpdateService(mContext);
                        updateService.download(lastUpdateTime, getString(R.string.app_name));// 更新的地址、更新应用名称
                    }
                })
                .setNegativeButton(getString(R.string.cancel), null);
        dialog.create().show();
    }

}
