/*
 * Shows a four-column grid of health service entries and opens the screen each entry leads to. The
 * intent's "id" picks one of three menus: 0 for monitoring, which also requests location and
 * Bluetooth permissions, 1 for assessment, and 2 for a list whose records root is hidden. Each
 * menu is built from a string array and a matching icon array, with entry ids equal to their
 * index. Assessment entries that need a member first open MemberManageActivity through launcher
 * and continue in a Callback once a member comes back. Monitoring and assessment clicks set
 * MemberUtils state, and onDestroy calls MemberUtils.initMonitor.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.watch.WatchActivity;
import com.alrora.rhmajor.adapter.HealthServicesAdapter;
import com.alrora.rhmajor.databinding.ActivityHealthMonitorBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.BluetoothUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.alrora.rhmajor.wxapi.WXApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康检测
 */
public class HealthMonitorActivity extends BaseActivity<ActivityHealthMonitorBinding> {

    /**
     * Icon array obtained once per menu and recycled right after the build loop, so it is not
     * usable after the init method returns.
     */
    private TypedArray recordsIcon;
    /**
     * Labels of the active menu; the initMtnView click handler reads titles from here by position.
     */
    private String[] records;
    /**
     * Continuation for the pending member pick; set in ResultContract.createIntent on each launch,
     * so only the latest launch's callback receives a result.
     */
    private Callback callback;
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt returns 0 for a missing key, so
     * both cases show the monitoring menu; values other than 0, 1 and 2 leave the grid unset.
     */
    private Integer mid = 0;
    private String title;

    private HealthServicesAdapter recordsAdapter;


    /**
     * A null result, which parseResult returns when the picker sends back no intent, skips the
     * continuation.
     */
    private final ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<UserEntity>() {
        @Override
        public void onActivityResult(UserEntity result) {
            if (result != null && callback != null) {
                callback.change(result);
            }
        }
    });

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mid = bundle.getInt("id");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        switch (mid) {
            case 0:
                initHhmView();
                initPermissions();
                break;
            case 1:
                initHaView();
                break;
            case 2:
                initMtnView();
                break;
        }
    }

    /**
     * Bluetooth permissions are only added on API 31 and up; below that the empty array adds
     * nothing and only location is requested.
     */
    private void initPermissions() {
        String[] bluetooth = {};
        if (Build.VERSION.SDK_INT >= 31) {
            bluetooth = Permission.Group.BLUETOOTH;
        }
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(bluetooth)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // Bluetooth is switched on only when every requested permission was
                        // granted.
                        if (!allGranted) {
                            return;
                        }
                        BluetoothUtils.openBluetooth(mContext);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        if (doNotAskAgain) {
                            showToast("被永久拒绝授权，请手动授予定位、蓝牙权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            showToast("定位、蓝牙权限未正常授予，可能导致部分功能无法正常运行");
                        }
                        // Any denial closes this screen, after either opening the app's permission
                        // settings for a permanent denial or just warning.
                        finish();
                    }
                });
    }

    private void initHhmView() {
        records = getResources().getStringArray(R.array.menu_hhm);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_hhm_ic);
        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(layoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // MemberUtils is reset and flagged for monitoring on each click, and the uid
                // passed on is whatever it holds after init().
                MemberUtils.init();
                MemberUtils.monitor = true;

                ItemEntity entity = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getId());
                bundle.putInt("uid", MemberUtils.uid);
                bundle.putString("title", entity.getName());
                // The switch uses the entry id, which equals the menu index; ids 1, 2 and 6 all
                // open BloodSugarActivity and differ only by the "type" extra (1, 2, 4).
                switch (entity.getId()) {
                    case 0://血压
                        navigateToWithBundle(BloodPressureActivity.class, bundle);
                        break;
                    case 1://血糖
                        bundle.putInt("type", 1);
                        navigateToWithBundle(BloodSugarActivity.class, bundle);
                        break;
                    case 2://血糖
                        bundle.putInt("type", 2);
                        navigateToWithBundle(BloodSugarActivity.class, bundle);
                        break;
                    case 3://血脂
                        navigateToWithBundle(BloodFatActivity.class, bundle);
                        break;
                    case 4://心电
                        navigateToWithBundle(EcgActivity.class, bundle);
                        break;
                    case 5://BMI
                        navigateToWithBundle(BmiActivity.class, bundle);
                        break;
                    case 6:
                        bundle.putInt("type", 4);
                        navigateToWithBundle(BloodSugarActivity.class, bundle);
                        break;
                    case 7:
                        navigateToWithBundle(WatchActivity.class, bundle);
                        break;
                    case 8://体温
                        navigateToWithBundle(TemActivity.class, bundle);
                        break;
                    case 9:
                        navigateToWithBundle(PodActivity.class, bundle);
                        break;
                    case 10:
                        navigateToWithBundle(CgmTrendActivity.class, bundle);
                        break;
                    case 11:
                        // This entry opens without the bundle, so no id, uid or title reaches it.
                        navigateTo(DbpActivity.class);
                        break;
                    // Any index past 11, should the string array be longer, only shows a toast.
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
    }

    private void initHaView() {
        // Only the section header text differs from the monitoring grid build; the assessment menu
        // is otherwise set up the same way.
        binding.recordsTitle.setText(getString(R.string.health_estimate));
        records = getResources().getStringArray(R.array.menu_ha);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_ha_ic);
        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(layoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MemberUtils.init();
                MemberUtils.monitor = true;
                ItemEntity entity = datas.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", entity.getId());
                bundle.putInt("uid", MemberUtils.uid);
                bundle.putString("title", entity.getName());
                switch (entity.getId()) {
                    case 0:
                    case 1:
                        // Entries 0 and 1 need a member: the Callback runs after the picker
                        // returns one and captures this click's entity and bundle.
                        launcher.launch(new Callback() {
                            @Override
                            public void change(UserEntity user) {
                                // The picked member becomes the MemberUtils member, with the flag
                                // true, before the page opens.
                                MemberUtils.init(user.getUserId(), user.getFullname(), true);
                                // The page id is "100" followed by entity id plus 4, e.g. entity 0
                                // and member 12 give "index?id=1004&uid=12", while entity 1 gives
                                // id=1005.
                                String url = String.format("index?id=100%d&uid=%d", entity.getId() + 4, user.getUserId());
                                // host_wap is a format string into which the relative path is
                                // inserted to form the full page address.
                                bundle.putString("url", getString(R.string.host_wap, url));
                                bundle.putString("subtitle", user.getFullname());
                                navigateToWithBundle(WebActivity.class, bundle);
                            }
                        });
                        break;
                    case 2:
                        navigateTo(MmptActivity.class);
                        break;
                    case 3:
                        // Same screen as entry 2, but this one gets areaType 2 plus the id, uid
                        // and title extras.
                        bundle.putInt("areaType", 2);
                        navigateToWithBundle(MmptActivity.class, bundle);
                        break;
                    case 5:
                        WXApi.openMiniProgram("gh_xxxxxxxxxxxx");
                        break;
                    case 7:
                        // Entry 7 also picks a member first, but only puts the member id in the
                        // estimate URL and leaves MemberUtils as the click set it.
                        launcher.launch(new Callback() {
                            @Override
                            public void change(UserEntity user) {
                                bundle.putString("url", getString(R.string.host_wap, "estimate?uid=" + user.getUserId()));
                                navigateToWithBundle(WebActivity.class, bundle);
                            }
                        });
                        break;
                    // Entries 4 and 6, and any past 7, only show a toast.
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
    }

    private void initMtnView() {
        // The records root is hidden for this menu, while the grid below is still filled as for
        // the other menus.
        binding.recordsRoot.setVisibility(View.GONE);
        records = getResources().getStringArray(R.array.menu_mtn);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_mtn_ic);
        List<ItemEntity> datas = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        recordsIcon.recycle();
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(layoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);
        // These clicks leave MemberUtils untouched and use the position directly as the entry id.
        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // type defaults to the position, so WorkArrangeActivity receives 1, 2 or 3;
                // positions 4 and 5 override it with 8 and 7 for MedicalFileAddActivity.
                bundle.putInt("type", position);
                bundle.putString("title", records[position]);
                switch (position) {
                    case 0:
                        // Position 0 opens without the bundle.
                        navigateTo(AdviceActivity.class);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        navigateToWithBundle(WorkArrangeActivity.class, bundle);
                        break;
                    case 4:
                        bundle.putInt("type", 8);
                        navigateToWithBundle(MedicalFileAddActivity.class, bundle);
                        break;
                    case 5:
                        bundle.putInt("type", 7);
                        navigateToWithBundle(MedicalFileAddActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
    }

    /**
     * Turns a Callback into the member picker intent and the returned Serializable "data" extra
     * into a UserEntity; resultCode is not checked, so only the presence of an intent matters.
     */
    class ResultContract extends ActivityResultContract<Callback, UserEntity> {

        @Override
        public Intent createIntent(Context context, Callback input) {
            // Storing the input here is what links the launch to onActivityResult, whose result
            // carries only the user.
            callback = input;

            Intent intent = new Intent(mContext, MemberManageActivity.class);
            intent.putExtra("title", getString(R.string.please_select_member));
            intent.putExtra("current", 1);
            intent.putExtra("measure", true);
            return intent;
        }

        @Override
        public UserEntity parseResult(int resultCode, @Nullable Intent intent) {
            if (intent == null) return null;
            return (UserEntity) intent.getSerializableExtra("data");
        }
    }

    /**
     * Continuation run with the member picked in MemberManageActivity.
     */
    interface Callback {

        void change(UserEntity user);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls MemberUtils.initMonitor on teardown, pairing with the monitor flag that item
        // clicks set.
        MemberUtils.initMonitor();
    }
}
