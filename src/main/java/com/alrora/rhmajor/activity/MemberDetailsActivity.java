/*
 * Shows one member's profile header and grids of health-service shortcuts, and turns taps on them,
 * or a numeric tid passed in the launch extras, into navigation to other screens. initData reads
 * the extras first. If isNavigate finds a tid or tname, it jumps straight to a target screen and
 * finishes this one. Otherwise it wires the header buttons, starts the member/info request, and
 * builds either all four grids or, for type 10601 or 10602, one reduced grid. The network callback
 * stores the member in info and signals the main-thread handler, which fills the header through
 * initInfo; each grid click checks info, calls MemberUtils.init with the member and then picks a
 * target screen by item index.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.watch.WatchActivity;
import com.alrora.rhmajor.adapter.HealthServicesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMemberDetailsBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.MemberResponse;
import com.alrora.rhmajor.entity.TagEntity;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.service.IMService;
import com.alrora.rhmajor.util.BluetoothUtils;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.NutridayUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.alrora.rhmajor.wxapi.WXApi;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MemberDetailsActivity extends BaseActivity<ActivityMemberDetailsBinding> {

    /**
     * Dialog theme passed to create() when the phone-contact confirmation dialog is built.
     */
    private int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;

    /**
     * Member shown on this screen; null until getInfo succeeds or isNavigate builds a minimal one,
     * which is why every click handler that reads it returns early on null.
     */
    private UserEntity info;
    /**
     * id is the member id from the extras and is sent as uid to most targets; type selects the
     * reduced layout (10601 or 10602) and tid requests an immediate jump, both defaulting to 0.
     */
    private int id, type = 0, tid = 0;
    private String name, tname;
    private String[] records, phr, estimate, archives;
    private TypedArray recordsIcon, phrIcon, estimateIcon, archivesIcon;
    private HealthServicesAdapter recordsAdapter, phrAdapter, estimateAdapter, archivesAdapter;

    /**
     * When true, permissions are requested on open and MemberUtils.init and some target screens
     * receive it; hmNavigate forwards it when relaunching this activity.
     */
    public boolean isEntry = false;

    /**
     * tag holds the tags from the member response; selTag is rebuilt from it by initSelTag after
     * each successful load.
     */
    private List<TagEntity> tag, selTag = new ArrayList<>();

    /**
     * Bound to the main looper so that message 0, sent from the network callback, runs initInfo on
     * the thread that may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                initInfo();
            }
        }
    };

    @Override
    protected void initData() {
        // Extras carry id, type, tid, name, tname and entry; with no extras nothing is wired and
        // the screen stays empty.
        Bundle bundle = getIntent().getExtras();

        if (bundle == null) return;

        id = bundle.getInt("id");
        type = bundle.getInt("type", type);
        tid = bundle.getInt("tid", tid);
        name = bundle.getString("name");
        tname = bundle.getString("tname");
        isEntry = bundle.getBoolean("entry", isEntry);

        // A pending jump opens its target from isNavigate and this screen closes without loading
        // anything.
        if (isNavigate()) {
            finish();
            return;
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        binding.headurl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local bundle shadows the extras bundle above; it passes the member id as
                // uid to the personal data screen.
                Bundle bundle = new Bundle();
                bundle.putInt("uid", id);
                bundle.putString("title", getString(R.string.basic_data));
                navigateToWithBundle(PersonalDataActivity.class, bundle);
            }
        });

        binding.phoneContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dials info.getMobile(), so the tap is ignored until the member has
                // loaded.
                if (info == null) return;

                showMessagePositiveDialog();
            }
        });

        binding.chatExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;

                openChat();
            }
        });

        // Started before the grids are built; grid taps that arrive before the response returns
        // are dropped by their info null check.
        getInfo();

        // type above 0 hides all five sections, then 10601 and 10602 each re-show only recordsRoot
        // with their own menu; any other positive type leaves every section hidden.
        if (type > 0) {
            binding.monitorRoot.setVisibility(View.GONE);
            binding.recordsRoot.setVisibility(View.GONE);
            binding.archivesRoot.setVisibility(View.GONE);
            binding.estimateRoot.setVisibility(View.GONE);
            binding.phrRoot.setVisibility(View.GONE);

            switch (type) {
                case 10601:
                    initDmView();
                    if (isEntry) initPermissions();
                    break;
                case 10602:
                    initSmView();
                    if (isEntry) initPermissions();
                    break;
            }
        } else {
            // Default layout builds all four grids; each reads its own string and icon arrays,
            // which must be the same length and in the same order.
            initRecordsView();
            initPhrView();
            initHaView();
            initHmView();
            if (isEntry) initPermissions();
        }
    }

    private boolean isNavigate() {
        // Returns false only when tid is 0 and tname is empty; any other combination returns true
        // below, so the caller finishes this screen whether or not a range matched.
        if (tid == 0 && StringUtils.isEmpty(tname)) return false;

        // A minimal member built from the extras, because the navigate helpers read info before
        // member/info has been fetched.
        info = new UserEntity();
        info.setUserId(id);
        info.setFullname(name);

        // Passes false rather than isEntry here, unlike the grid click handlers.
        MemberUtils.init(info.getUserId(), info.getFullname(), false);

        Bundle bundle = new Bundle();
        bundle.putInt("uid", id);
        bundle.putString("title", tname);

        int temp;

        // Ranges of width 100 map tid to a grid index by subtracting the base; for example, tid
        // 1103 calls shmNavigate(3) and opens BloodFatActivity.
        if (tid >= 1100 && tid < 1200) {
            bundle.putInt("current", 0);
            shmNavigate(tid - 1100, bundle);
        } else if (tid >= 2100 && tid < 2200) {
            phrNavigate(tid - 2100, bundle);
        } else if (tid >= 2104100 && tid < 2107200) {
            temp = Integer.parseInt(String.valueOf(tid).substring(3, 4));

            switch (temp) {
                case 4: tid -= 2104100; break;
                case 5: tid -= 2105100; break;
                case 7: tid -= 2107100; break;
            }

            bundle.putInt("tid", tid);
            bundle.putString("tname", tname);
            phrNavigate(temp, bundle);
        } else if (tid >= 3100 && tid < 3200) {
            hmNavigate(tid - 3100, bundle);
        } else if (tid >= 3100100 && tid < 3103200) {
            temp = Integer.parseInt(String.valueOf(tid).substring(3, 4));

            switch (temp) {
                case 0:
                    bundle.putInt("current", 0);

                    if ((tid - 3100100) == 0) {
                        navigateToWithBundle(KitchenScaleActivity.class, bundle);
                    } else {
                        navigateToWithBundle(DietActivity.class, bundle);
                    }

                    break;
                case 1:
                    bundle.putInt("current", 0);

                    if ((tid - 3101100) == 0) {
                        navigateToWithBundle(SkipActivity.class, bundle);
                    } else {
                        navigateToWithBundle(SportActivity.class, bundle);
                    }

                    break;
                case 3:
                    bundle.putInt("type", 0);
                    navigateToWithBundle(MedicalFileActivity.class, bundle);
                    break;
                default:
            }
        } else if (tid >= 4100 && tid < 4200) {
            haNavigate(tid - 4100, bundle);
        }

        return true;
    }

    private void initPermissions() {
        String[] permissions = new String[]{};
        // Before Android 12 the array stays empty, so only the two location permissions are
        // requested; from Android 12 the Bluetooth group is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = Permission.Group.BLUETOOTH;
        }

        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Bluetooth is switched on only when every requested permission was
                        // granted; a partial grant does nothing here.
                        if (!all) return;

                        BluetoothUtils.openBluetooth(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            showToast("被永久拒绝授权，请手动授予定位、蓝牙权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            showToast("定位、蓝牙权限未正常授予，可能导致部分功能无法正常运行");
                        }

                        // Both denial paths close this screen, after the permanent-denial path has
                        // opened the app's permission settings.
                        finish();
                    }
                });
    }

    private void initInfo() {
        // Runs only through the handler after getInfo has replaced info with the server member.
        binding.titleBar.setTitle(info.getFullname());
        binding.fullname.setText(info.getFullname());
        binding.desc.setText(info.getSexCn() + "   " + info.getBirthdayCn());
        Picasso.with(mContext).load(info.getHeadurl()).transform(new CircleTransform()).into(binding.headurl);

        // Type is compared only when non-null; this call makes follow visible for type 0 and never
        // hides it again.
        if (info.getType() != null && info.getType() == 0)
            binding.follow.setVisibility(View.VISIBLE);
    }

    private void openChat() {
        // The member's numeric id is passed through JWTUtils.createUserid before it is used as the
        // chat peer id.
        IMService.startC2C(mContext, JWTUtils.createUserid(info.getUserId().toString()));
    }


    private void showMessagePositiveDialog() {
        new QMUIDialog.MessageDialogBuilder(mContext)
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.tips_phone))
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .addAction(getString(R.string.cancel), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, getString(R.string.ok), 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // permission is needed and the user still confirms the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + info.getMobile());
                        intent.setData(data);
                        startActivity(intent);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Keeps tags of type 2, plus any other tag whose score is non-null and above 0; a type 1 tag
     * with score 0 or null is dropped.
     */
    private void initSelTag() {
        selTag.clear();

        for (TagEntity item : tag) {
            if (item.getType() == 2 || (item.getScore() != null && item.getScore() > 0)) {
                selTag.add(item);
            }
        }
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);

        Api.config(mContext, "member/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // An empty payload leaves info and tag unchanged and sends no refresh.
                if (StringUtils.isEmpty(res)) return;

                Gson gson = new Gson();
                MemberResponse response = gson.fromJson(res, MemberResponse.class);

                info = response.getUser();
                tag = response.getTag();
                initSelTag();
                // The header is not filled here; message 0 moves initInfo onto the main looper.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // showToastSync is used for both failure paths because they are reported from the
                // request callback.
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /*
    recordsRecycler
     */
    private void initRecordsView() {
        // Index i of the string array becomes the item id, so the ids handled by shmNavigate
        // follow the order of R.array.menu_hhm.
        records = getResources().getStringArray(R.array.menu_hhm);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_hhm_ic);

        List<ItemEntity> datas = new ArrayList<>();

        for (int i = 0; i < records.length; i++) {
            datas.add(new ItemEntity(i, records[i], recordsIcon.getResourceId(i, 0)));
        }
        // Resource ids are copied out before recycle(), because a recycled TypedArray must not be
        // read again.
        recordsIcon.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.recordsRecycler.setLayoutManager(layoutManager);
        binding.recordsRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        recordsAdapter = new HealthServicesAdapter(mContext, datas);
        binding.recordsRecycler.setAdapter(recordsAdapter);

        recordsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (info == null) return;

                // Registers the member with MemberUtils before the target opens, passing isEntry
                // through.
                MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

                ItemEntity item = datas.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("uid", id);
                bundle.putString("title", item.getName());

                // The item id is the array index, so the title and target both follow the resource
                // order.
                shmNavigate(item.getId(), bundle);
            }
        });

        // Lets the enclosing scroll container scroll the page instead of this grid.
        binding.recordsRecycler.setNestedScrollingEnabled(false);

        binding.monitorData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;

                Bundle bundle = new Bundle();
                bundle.putInt("uid", info.getUserId());
                navigateToWithBundle(MonitorActivity.class, bundle);
            }
        });
    }

    /**
     * The parameter id is the grid index and shadows the member id field; the bundle already holds
     * uid and title. BloodSugarActivity is reached three ways, told apart by type 1, 2 or 4.
     */
    private void shmNavigate(int id, Bundle bundle) {
        switch (id) {
            case 0: {
                navigateToWithBundle(BloodPressureActivity.class, bundle);
                break;
            }
            case 1: {
                bundle.putInt("type", 1);
                navigateToWithBundle(BloodSugarActivity.class, bundle);
                break;
            }
            case 2: {
                bundle.putInt("type", 2);
                navigateToWithBundle(BloodSugarActivity.class, bundle);
                break;
            }
            case 3: {
                navigateToWithBundle(BloodFatActivity.class, bundle);
                break;
            }
            case 4: {
                navigateToWithBundle(EcgActivity.class, bundle);
                break;
            }
            case 5: {
                navigateToWithBundle(BmiActivity.class, bundle);
                break;
            }
            case 6: {
                bundle.putInt("type", 4);
                navigateToWithBundle(BloodSugarActivity.class, bundle);
                break;
            }
            case 7: {
                navigateToWithBundle(WatchActivity.class, bundle);
                break;
            }
            case 8: {
                navigateToWithBundle(TemActivity.class, bundle);
                break;
            }
            case 9: {
                navigateToWithBundle(PodActivity.class, bundle);
                break;
            }
            case 10: {
                navigateToWithBundle(CgmTrendActivity.class, bundle);
                break;
            }
            case 11: {
                // Opened without the bundle, so this target gets neither uid nor title.
                navigateTo(DbpActivity.class);
                break;
            }
            default: {
                // Any index with no case, such as a new array entry without a matching branch,
                // only shows the under-development toast.
                showToast(getString(R.string.under_development));
            }
        }
    }

    /*
    phrRecycler
     */
    private void initPhrView() {
        phr = getResources().getStringArray(R.array.menu_phr);
        phrIcon = getResources().obtainTypedArray(R.array.menu_phr_ic);

        List<ItemEntity> datas = new ArrayList<>();

        for (int i = 0; i < phr.length; i++) {
            datas.add(new ItemEntity(i, phr[i], phrIcon.getResourceId(i, 0)));
        }
        phrIcon.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.phrRecycler.setLayoutManager(layoutManager);
        binding.phrRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        phrAdapter = new HealthServicesAdapter(mContext, datas);
        binding.phrRecycler.setAdapter(phrAdapter);

        phrAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty JWTUtils.uid blocks these items before the member check, asking the
                // user to finish their own profile.
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                if (info == null) return;

                MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

                ItemEntity item = datas.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("uid", id);
                bundle.putString("title", item.getName());

                phrNavigate(item.getId(), bundle);
            }
        });

        binding.phrRecycler.setNestedScrollingEnabled(false);
    }

    private void phrNavigate(int id, Bundle bundle) {
        // Called again here because isNavigate reaches this method without the click handler's
        // MemberUtils.init call.
        MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

        switch (id) {
            case 0: {
                navigateToWithBundle(BasicArchivesActivity.class, bundle);
                break;
            }
            case 1:
            case 2:
            case 3: {
                // this.id is the member and id is the grid index appended to the area code, so
                // index 2 gives question_area_id=1002; host_wap formats the path into a full
                // address.
                String file = getString(R.string.host_wap, "estimate?uid=" + this.id + "&question_area_id=100" + id);

                bundle.putString("url", file);

                if (isEntry) {
                    // Only entry mode adds openUrl, built from the same 100-plus-index code, for
                    // example index?id=1003&uid=42 for index 3 and member 42.
                    String openUrl = String.format("index?id=100%d&uid=%d", id, this.id);
                    bundle.putString("openUrl", getString(R.string.host_wap, openUrl));
                }

                navigateToWithBundle(WebActivity.class, bundle);
                break;
            }
            case 4: {
                // Indexes 4, 5 and 7 all open ArchivesActivity and are told apart only by the id
                // extra 1, 2 and 3.
                bundle.putInt("id", 1);
                navigateToWithBundle(ArchivesActivity.class, bundle);
                break;
            }
            case 5: {
                bundle.putInt("id", 2);
                navigateToWithBundle(ArchivesActivity.class, bundle);
                break;
            }
            case 6: {
                // This entry is a fixed address outside host_wap, with only the member id
                // appended.
                String url = "https://health.example/wuye/gw2_list.html?from=doctor&uid=" + this.id;
                bundle.putString("url", url);
                navigateToWithBundle(WebActivity.class, bundle);
                break;
            }
            case 7: {
                bundle.putInt("id", 3);
                navigateToWithBundle(ArchivesActivity.class, bundle);
                break;
            }
            default: {
                showToast(getString(R.string.under_development));
            }
        }
    }

    /*
    estimateRecycler
     */
    private void initHaView() {
        estimate = getResources().getStringArray(R.array.menu_ha);
        estimateIcon = getResources().obtainTypedArray(R.array.menu_ha_ic);

        List<ItemEntity> datas = new ArrayList<>();

        for (int i = 0; i < estimate.length; i++) {
            datas.add(new ItemEntity(i, estimate[i], estimateIcon.getResourceId(i, 0)));
        }
        estimateIcon.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.estimateRecycler.setLayoutManager(layoutManager);
        binding.estimateRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        estimateAdapter = new HealthServicesAdapter(mContext, datas);
        binding.estimateRecycler.setAdapter(estimateAdapter);

        estimateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (info == null) return;

                MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

                ItemEntity item = datas.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("uid", id);
                bundle.putString("title", item.getName());

                haNavigate(item.getId(), bundle);
            }
        });

        binding.estimateRecycler.setNestedScrollingEnabled(false);
    }

    private void haNavigate(int id, Bundle bundle) {
        // The parameter id is the grid index; this.id is the member. Index 4 and any index above 5
        // fall to the toast.
        switch (id) {
            case 0:
            case 1: {
                // Area codes continue after those in phrNavigate: index 0 gives 1004 and index 1
                // gives 1005.
                String file = "estimate?uid=" + this.id + "&question_area_id=100" + (id + 4);
                bundle.putString("url", getString(R.string.host_wap, file));
                navigateToWithBundle(WebActivity.class, bundle);
                break;
            }
            case 2: {
                bundle.putInt("type", 0);
                navigateToWithBundle(PsyFileActivity.class, bundle);
                break;
            }
            case 3: {
                // Overwrites uid with the server user id in place of the extra the caller put in.
                bundle.putInt("uid", info.getUserId());
                bundle.putInt("type", 0);
                bundle.putInt("areaType", 2);
                navigateToWithBundle(PsyFileActivity.class, bundle);
                break;
            }
            case 5: {
                // Opens the mini program and skips the bundle entirely.
                WXApi.openMiniProgram("YOUR_MINI_PROGRAM_ID");
                break;
            }
            default:
                showToast(getString(R.string.under_development));
        }
    }

    /*
    archivesRecycler
     */
    private void initHmView() {
        archives = getResources().getStringArray(R.array.menu_hm);
        archivesIcon = getResources().obtainTypedArray(R.array.menu_hm_ic);

        List<ItemEntity> datas = new ArrayList<>();

        for (int i = 0; i < archives.length; i++) {
            datas.add(new ItemEntity(i, archives[i], archivesIcon.getResourceId(i, 0)));
        }
        archivesIcon.recycle();

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.archivesRecycler.setLayoutManager(layoutManager);
        binding.archivesRecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, false));

        archivesAdapter = new HealthServicesAdapter(mContext, datas);
        binding.archivesRecycler.setAdapter(archivesAdapter);

        archivesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }

                if (info == null) return;

                MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

                ItemEntity item = datas.get(position);

                Bundle bundle = new Bundle();
                // The id extra set here is overwritten in hmNavigate for indexes 0 and 1.
                bundle.putInt("id", item.getId());
                bundle.putInt("uid", id);
                bundle.putString("title", item.getName());

                hmNavigate(item.getId(), bundle);
            }
        });

        binding.archivesRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * The parameter id is the grid index; this.id is the member id.
     */
    private void hmNavigate(int id, Bundle bundle) {
        switch (id) {
            case 0:
            case 1: {
                // Reopens this activity for the same member in reduced mode: index 0 gives type
                // 10601 (diet menu) and index 1 gives 10602 (exercise menu). The bundle has no tid
                // or tname, so isNavigate returns false there and the screen loads normally.
                bundle.putInt("id", this.id);
                bundle.putInt("type", 10601 + id);
                bundle.putBoolean("entry", isEntry);
                navigateToWithBundle(MemberDetailsActivity.class, bundle);
                break;
            }
            case 2: {
                bundle.putInt("uid", info.getUserId());
                navigateToWithBundle(SleepActivity.class, bundle);
                break;
            }
            case 3: {
                // WorkArrangeActivity is opened with type 1001 here and type 2 for index 4.
                bundle.putInt("type", 1001);
                navigateToWithBundle(WorkArrangeActivity.class, bundle);
                break;
            }
            case 4: {
                bundle.putInt("type", 2);
                navigateToWithBundle(WorkArrangeActivity.class, bundle);
                break;
            }
            case 5: {
                bundle.putInt("type", 1);
                navigateToWithBundle(PsyFileActivity.class, bundle);
                break;
            }
            case 6:
            case 7:
            case 8: {
                bundle.putInt("uid", info.getUserId());
                // Indexes 6 to 8 go to the same medical file screen with the grid index itself as
                // type, plus the member's name.
                bundle.putInt("type", id);
                bundle.putString("fullname", info.getFullname());
                navigateToWithBundle(MedicalFileActivity.class, bundle);
                break;
            }
            default: {
                showToast(getString(R.string.under_development));
            }
        }
    }

    /*
    营养
     */
    private void initDmView() {
        // Reduced mode reuses the records section and recycler for its own menu, hiding that
        // section's title.
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);

        records = getResources().getStringArray(R.array.menu_dm);
        // Icons are read by index and the array is recycled right after, as in the other grids.
        recordsIcon = getResources().obtainTypedArray(R.array.menu_dm_ic);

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
                if (info == null) return;

                MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

                ItemEntity item = datas.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getId());
                bundle.putInt("uid", id);
                bundle.putString("title", item.getName());

                switch (item.getId()) {
                    case 0:
                        // The kitchen scale receives the member through NutridayUtils rather than
                        // the bundle, and is opened without extras.
                        NutridayUtils.setUser(info);
                        navigateTo(KitchenScaleActivity.class);
                        break;
                    case 1:
                        navigateToWithBundle(DietActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });

        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }

    /*
    运动
     */
    private void initSmView() {
        // Same reuse of recordsRecycler as initDmView; only one of the two runs, so the item
        // decoration is added once.
        binding.recordsTitle.setVisibility(View.GONE);
        binding.recordsRoot.setVisibility(View.VISIBLE);

        records = getResources().getStringArray(R.array.menu_sm);
        recordsIcon = getResources().obtainTypedArray(R.array.menu_sm_ic);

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
                if (info == null) return;

                MemberUtils.init(info.getUserId(), info.getFullname(), isEntry);

                ItemEntity item = datas.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getId());
                bundle.putInt("uid", id);
                bundle.putString("title", item.getName());

                // Index 0 opens the skip screen and 1 the sport screen, matching the 3101100 jump
                // in isNavigate; other indexes only show the toast.
                switch (item.getId()) {
                    case 0:
                        navigateToWithBundle(SkipActivity.class, bundle);
                        break;
                    case 1:
                        navigateToWithBundle(SportActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });

        binding.recordsRecycler.setNestedScrollingEnabled(false);
    }
}
