/*
 * Shows one thermometer reading on a gauge for the selected member and lets the user post it to
 * the server. A reading comes either from a JSON string cached under the thermometer key
 * (initDataInfo) or from the host activity through setData. setData fills info only while it has
 * no time yet, caches it and posts message 2 to redraw. The save button is enabled only when the
 * activity has a device address and isData is true. A successful "tem/create" post clears info and
 * posts message 1, which drops the cache and asks the activity to reload its fragments. Every path
 * casts context to TemActivity and reads member state from MemberUtils.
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

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.activity.TemActivity;
import com.alrora.rhmajor.activity.TemReportActivity;
import com.alrora.rhmajor.activity.TemTrendActivity;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodSugarBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TemFragment extends BaseFragment<FragmentBloodSugarBinding> {

    /**
     * Current reading; an empty time on it is how the code tells "no reading" apart from a real
     * one.
     */
    private TemEntity info = new TemEntity();
    /**
     * True from the moment a reading is loaded or received until it is saved; isBindDevice
     * combines it with the device address.
     */
    private boolean isData = false;
    /**
     * String resource id used as the cache key for findByKey, saveVal and removeByKey; it is set
     * in initData, so those calls rely on initData having run first.
     */
    private int key;

    /**
     * Filled and recycled inside each initMenu call.
     */
    private TypedArray menuIcon;
    private String[] menuName;

    public TemFragment() {
    }

    public TemFragment(Context context) {
    }

    public static TemFragment newInstance(Context context) {
        return new TemFragment(context);
    }

    @Override
    public void onResume() {
        // Repaints the member name and bolds the self switch when uid is 0, otherwise the member
        // switch; the menu grid is rebuilt on each resume while MemberUtils.isEntry is set.
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        if (MemberUtils.uid == 0) {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        if (MemberUtils.isEntry) {
            initMenu();
        }
    }

    @Override
    protected void initData() {
        key = R.string.key_thermometer;
        binding.gauge.init("%.1f", 1000, 0, 0.1f);
        binding.gauge.setColor(context.getColor(R.color.teal_200));
        binding.gauge.setLabelText("°C");

        // Runs before any cached data is read, so the button starts disabled, with the bind hint
        // or the save label depending on the address.
        isBindDevice();

        binding.switchSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets member state, reruns onResume to repaint name and fonts, then message 3
                // asks the activity to reload fragment data for the new member.
                MemberUtils.init();
                onResume();
                handler.sendEmptyMessage(3);
            }
        });

        binding.switchMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("switch", true);
                navigateToWithBundle(MemberManageActivity.class, bundle);
            }
        });

        binding.trend.setText(context.getString(R.string.temperature) + context.getString(R.string.trend));
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The trend screen's title is the composed "temperature + trend" text set just
                // above.
                bundle.putString("title", binding.trend.getText().toString());
                navigateToWithBundle(TemTrendActivity.class, bundle);
            }
        });

        binding.langBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(getString(R.string.under_development));
            }
        });

        binding.save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        initDataInfo();
    }

    public void initDataInfo() {
        // An empty cache means no pending reading, so the gauge and button keep their initial
        // state. Otherwise the parsed reading is shown and, when a device address exists, the BLE
        // scan is stopped because a reading is already waiting to be saved.
        String history = findByKey(key);

        if (StringUtils.isEmpty(history)) {
            return;
        }

        Gson gson = new Gson();
        info = gson.fromJson(history, TemEntity.class);
        isData = true;
        setDataView();
        isBindDevice();

        TemActivity activity = (TemActivity) context;

        if (!StringUtils.isEmpty(activity.macAddress)) {
            activity.mBle.stopScan();
        }
    }

    public void isBindDevice() {
        TemActivity activity = (TemActivity) context;

        // No address: disabled with the bind hint. With an address: enabled only when isData is
        // true.
        if (StringUtils.isEmpty(activity.macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        } else {
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        }
    }

    public void setDeviceStatus(String status) {
        binding.deviceStatus.setText(status);
    }

    public void setData(TemEntity temEntity) {
        // Readings without a time are ignored, and so are new ones while info already has a time,
        // so the first reading is kept until it is saved. Its toString() is cached under key and
        // later parsed back with Gson in initDataInfo; the redraw goes through the main-looper
        // handler.
        if (!StringUtils.isEmpty(temEntity.getTime())) {
            if (StringUtils.isEmpty(info.getTime())) {
                info.setValue(temEntity.getValue());
                info.setTime(temEntity.getTime());
                saveVal(key, info.toString());
                isData = true;
                handler.sendEmptyMessage(2);
            }
        }
    }

    private void setDataView() {
        // This only ever disables the button; enabling is left to isBindDevice.
        if (StringUtils.isEmpty(info.getTime())) {
            binding.gauge.updateVal(0);
            setBtnEnabled(false);
        } else {
            binding.gauge.updateVal((float) info.getValue());
        }
    }

    private void setBtnEnabled(boolean bl) {
        // Background and enabled state change together so the look matches whether the button can
        // be tapped.
        if (bl) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        }

        binding.save.setEnabled(bl);
    }

    private void initMenu() {
        List<ItemEntity> list = new ArrayList<>();

        // Names and icons are paired by index; a missing icon entry yields resource id 0.
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);

        for (int i = 0; i < menuName.length; i++) {
            list.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        menuIcon.recycle();

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(manager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, list);
        // initMenu runs on every resume, so the spacing decoration is added only once; adding it
        // each time would stack the spacing.
        if (binding.recycler.getItemDecorationCount() == 0) {
            binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        }
        binding.recycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();

                // Positions follow the order of the menu_trend array: 0 report, 1 device, 2 manual
                // entry with "current" set to 5; anything else shows the under-development toast.
                switch (position) {
                    case 0:
                        navigateTo(TemReportActivity.class);
                        break;

                    case 1:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;

                    case 2:
                        bundle.putInt("current", 5);
                        navigateToWithBundle(ManualEntryActivity.class, bundle);
                        break;

                    default:
                        showToast(getString(R.string.under_development));
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }

    public void save() {
        // Posts uid, type 1, com and value; on success the reading is discarded locally and
        // message 1 finishes the cleanup on the main thread.
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", MemberUtils.uid);
        map.put("type", 1);
        map.put("com", info.getCom());
        map.put("value", info.getValue());

        Api api = Api.config(context, "tem/create", map);

        api.postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                info = new TemEntity();
                isData = false;
                handler.sendEmptyMessage(1);
                showToastSync(message);
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        }, true);
    }

    /**
     * Runs on the main looper. 1 follows a successful save: it removes the cache, zeroes the
     * gauge, disables the button and calls initFragmentData(true). 2 redraws after a new reading.
     * 3 reloads after switching to self.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    removeByKey(key);
                    setDataView();
                    TemActivity activity = (TemActivity) context;
                    activity.initFragmentData(true);
                    break;

                case 2:
                    setDataView();
                    isBindDevice();
                    break;

                case 3:
                    TemActivity tem = (TemActivity) context;
                    tem.initFragmentData(false, true);
                    break;
            }
        }
    };
}
