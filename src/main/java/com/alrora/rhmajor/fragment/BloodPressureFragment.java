/*
 * Shows one pending blood pressure reading for the current member, lets the user pick the arm side
 * and uploads it. A reading reaches the fragment through setData from the host
 * BloodPressureActivity, is kept under key_blood_pressure so that initDataInfo can restore it, and
 * is cleared after save succeeds. The handler on the main looper does the view work: 1 clears the
 * stored reading and asks the activity to reload, 2 reloads after switching to self, 3 redraws
 * after a new reading and 4 refreshes the gauge. The host context must be a BloodPressureActivity,
 * because several methods cast it to one.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.BloodPressureActivity;
import com.alrora.rhmajor.activity.BloodPressureReportActivity;
import com.alrora.rhmajor.activity.BloodPressureTrendActivity;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodPressureBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodPressureFragment extends BaseFragment<FragmentBloodPressureBinding> {
    /**
     * True once a reading has been restored or received; when a device is bound it is what enables
     * the save button.
     */
    private boolean isData = false;
    /**
     * The current reading; an empty time means there is no reading, and several methods test that
     * to decide what to show.
     */
    private BloodPressureEntity info = new BloodPressureEntity();
    private String[] menuName;
    private TypedArray menuIcon;

    public BloodPressureFragment() {
    }

    public BloodPressureFragment(Context context) {
    }

    public static BloodPressureFragment newInstance(Context context) {
        return new BloodPressureFragment(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        if (MemberUtils.uid == 0) {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // initMenu runs on each resume while MemberUtils.isEntry holds, so the code inside it has
        // to tolerate being called again.
        if (MemberUtils.isEntry) initMenu();
    }

    @Override
    protected void initData() {
        binding.gauge.init("%.0f", 300f, 0, 30);
        // Called before initDataInfo, so the save button starts as either the disabled bind hint
        // or the save label even when nothing is stored.
        isBindDevice();
        binding.switchSelf.setOnClickListener(v -> {
            // Resets the member to self, reruns onResume to redraw the name and switches, then
            // message 2 asks the activity to reload its fragments.
            MemberUtils.init();
            onResume();
            handler.sendEmptyMessage(2);
        });
        binding.switchMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(MemberManageActivity.class, bundle);
        });
        binding.trend.setOnClickListener(v -> navigateTo(BloodPressureTrendActivity.class));
        binding.langBroadcast.setOnClickListener(v -> showToast(getString(R.string.under_development)));
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton btn = group.findViewById(checkedId);
            // clearCheck also fires this listener with no checked button, and this null check is
            // what returns early in that case.
            if (btn == null) return;
            // A side can't be chosen while there is no reading, so the selection is undone at
            // once.
            if (StringUtils.isEmpty(info.getTime())) {
                binding.radioGroup.clearCheck();
                return;
            }
            // The button's tag becomes the reading's side; setDataView treats "left" as the left
            // button and any other non-empty value as the right one.
            info.setTag(btn.getTag().toString());
        });
        binding.save.setOnClickListener(v -> save());
        initDataInfo();
    }

    public void initDataInfo() {
        String data = findByKey(R.string.key_blood_pressure);
        if (StringUtils.isEmpty(data)) return;
        // Replaces the whole reading with the stored copy, so a tag saved earlier comes back and
        // is shown as the checked side.
        info = new Gson().fromJson(data, BloodPressureEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        BloodPressureActivity context = (BloodPressureActivity) this.context;
        // With a bound device, the activity's work is stopped once a stored reading has been
        // restored.
        if (context.isMacAddress()) context.stopWork();
    }

    public void isBindDevice() {
        // Without a bound device the button stays disabled with the bind hint, whatever isData
        // says.
        if (!((BloodPressureActivity) context).isMacAddress()) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
            return;
        }
        setBtnEnabled(isData);
        binding.save.setText(getString(R.string.save));
    }

    public void setDeviceStatus(String status) {
        binding.deviceStatus.setText(status);
    }

    public void updateVal(int val) {
        info.setPulseLevel(val);
        // The gauge is updated through message 4, so the view is only touched on the main looper.
        handler.sendEmptyMessage(4);
    }

    public void setData(BloodPressureEntity info, int type) {
        if (StringUtils.isEmpty(info.getTime())) return;
        // Only the first reading is taken: once this.info has a time, later readings are ignored
        // until a successful save resets it.
        if (StringUtils.isEmpty(this.info.getTime())) {
            this.info = info;
            info.setType(type);
            // The stored string is the one initDataInfo later parses with Gson; the type is set
            // first because info and this.info are now the same object.
            saveVal(R.string.key_blood_pressure, this.info.toString());
            isData = true;
            handler.sendEmptyMessage(3);
        }
    }

    private void setDataView() {
        if (StringUtils.isEmpty(info.getTime())) {
            binding.gauge.updateVal(0.0F);
            binding.systolicPressure.setText("- -");
            binding.diastolicPressure.setText("- -");
            binding.heartRate.setText("- -");
            binding.radioGroup.clearCheck();
            // Clearing the tag also blocks save, which refuses an empty tag.
            info.setTag("");
            setBtnEnabled(false);
        } else {
            if (info.getPulseLevel() != null) binding.gauge.updateVal(info.getPulseLevel());
            binding.systolicPressure.setText(String.valueOf(info.getSystolicPressure()));
            binding.diastolicPressure.setText(String.valueOf(info.getDiastolicPressure()));
            binding.heartRate.setText(String.valueOf(info.getPulse()));
            // With no tag, neither side button is changed.
            if (!StringUtils.isEmpty(info.getTag())) {
                if ("left".equals(info.getTag())) {
                    binding.leftSide.setChecked(true);
                } else {
                    binding.rightSide.setChecked(true);
                }
            }
        }
    }

    /**
     * The background and the enabled state are always changed together, so the button's look
     * matches whether it can be pressed.
     */
    private void setBtnEnabled(boolean is) {
        if (is) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        }
        binding.save.setEnabled(is);
    }

    /**
     * Menu items come from two parallel resource arrays, and index i gives both the item's id and
     * its place in the grid.
     */
    private void initMenu() {
        List<ItemEntity> datas = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);

        for (int i = 0; i < menuName.length; i++) {
            datas.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // The TypedArray is recycled as soon as the resource ids have been read; menuIcon must not
        // be used after this.
        menuIcon.recycle();

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(manager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, datas);
        // initMenu can run on every resume, so the spacing decoration is added only once to keep
        // it from stacking.
        if (binding.recycler.getItemDecorationCount() == 0) {
            binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        }
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> {
            Bundle bundle = new Bundle();
            // Positions follow the array order: 0 opens the report, 1 the device page, 2 manual
            // entry with current 0, and any other position shows a toast.
            switch (position) {
                case 0:
                    navigateTo(BloodPressureReportActivity.class);
                    break;
                case 1:
                    navigateToWithBundle(MyDeviceActivity.class, bundle);
                    break;
                case 2:
                    bundle.putInt("current", 0);
                    navigateToWithBundle(ManualEntryActivity.class, bundle);
                    break;
                default:
                    showToast(getString(R.string.under_development));
                    break;
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }

    public void save() {
        // The side is required; it can only be set while a reading exists, so this also covers the
        // case of no reading.
        if (StringUtils.isEmpty(info.getTag())) {
            showToast(getString(R.string.side_hint));
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("systolic_pressure", info.getSystolicPressure());
        params.put("diastolic_pressure", info.getDiastolicPressure());
        params.put("pulse", info.getPulse());
        params.put("tag", info.getTag());
        params.put("type", info.getType());

        Api.config(context, "blood_pressure/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // On success the reading is dropped and isData is reset; message 1 then removes
                // the stored copy and redraws the empty view on the main looper. On failure the
                // reading is kept so the user can try again.
                info = new BloodPressureEntity();
                isData = false;
                handler.sendEmptyMessage(1);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    removeByKey(R.string.key_blood_pressure);
                    setDataView();
                    ((BloodPressureActivity) context).initFragmentData(true);
                    break;
                case 2:
                    ((BloodPressureActivity) context).initFragmentData(true, true);
                    break;
                case 3:
                    setDataView();
                    isBindDevice();
                    break;
                case 4:
                    if (info.getPulseLevel() != null) binding.gauge.updateVal(info.getPulseLevel());
                    break;
            }
        }
    };
}
