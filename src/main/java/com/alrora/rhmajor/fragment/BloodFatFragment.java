/*
 * Main blood-fat screen for the current member, hosted by BloodFatActivity, whose macAddress, mBle
 * and initFragmentData it uses. A reading arrives through setData, is stored as text in
 * SharedPreferences and is shown; initDataInfo restores a stored reading when the view is built.
 * save posts the held reading to blood_fat/create, and on success the main-looper handler clears
 * the stored copy and the display. The save button is enabled only when a device address is set
 * and a reading is held.
 */
package com.alrora.rhmajor.fragment;

import android.annotation.SuppressLint;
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
import com.alrora.rhmajor.activity.BloodFatActivity;
import com.alrora.rhmajor.activity.BloodFatReportActivity;
import com.alrora.rhmajor.activity.BloodFatTrendActivity;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodFatBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodFatFragment extends BaseFragment<FragmentBloodFatBinding> {
    private BloodFatEntity info = new BloodFatEntity();
    private String[] menuName;
    private TypedArray menuIcon;
    /**
     * True while a reading is held. When a device address is known, isBindDevice enables saving
     * only if this is true.
     */
    private boolean isData = false; // 是否有数据
    private int key;

    public static BloodFatFragment newInstance(Context context) {
        BloodFatFragment fragment = new BloodFatFragment(context);
        return fragment;
    }

    public BloodFatFragment() {

    }

    public BloodFatFragment(Context context) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume, including the return from member selection. The
        // self label is bold when MemberUtils.uid is 0, and the member label is bold otherwise.
        binding.userName.setText(MemberUtils.name);
        if (MemberUtils.uid == 0) {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        // The menu is rebuilt on each resume while isEntry holds.
        if (MemberUtils.isEntry) {
            initMenu();
        }
    }

    @Override
    protected void initData() {
        key = R.string.key_blood_fat;
        isBindDevice();
        binding.switchSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the current member and calls onResume directly to repaint the header and
                // menu; message 2 then asks the host to reload its fragments.
                MemberUtils.init();
                onResume();
                handler.sendEmptyMessage(2);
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
        binding.trend.setText(context.getString(R.string.blood_fat) + context.getString(R.string.trend));
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(BloodFatTrendActivity.class);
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
        // When there is no stored reading, or a detached fragment yields an empty string, the
        // placeholders and button stay as they are.
        String json = findByKey(key);
        if (StringUtils.isEmpty(json))
            return;
        info = new Gson().fromJson(json, BloodFatEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        // With a stored reading on screen and a device address known, the host's Bluetooth scan is
        // stopped.
        BloodFatActivity mActivity = (BloodFatActivity) context;
        if (!StringUtils.isEmpty(mActivity.macAddress))
            mActivity.mBle.stopScan();
    }

    public void isBindDevice() {
        // With no device address, the button is disabled and shows the bind hint. With an address
        // known, the button is enabled only if isData is true and is labelled save.
        if (StringUtils.isEmpty(((BloodFatActivity)context).macAddress)) {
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

    public void setData(BloodFatEntity mInfo) {
        // Accepts an incoming reading only if it has a creation time, no reading is held yet (the
        // held creation time is empty), and MemberUtils.isEntry is true. For example, a second
        // reading that arrives before save is ignored.
        if (!StringUtils.isEmpty(mInfo.getCreatetime()) && StringUtils.isEmpty(info.getCreatetime()) &&
                MemberUtils.isEntry) {
            info = mInfo;
            // Stored via toString, while initDataInfo parses the stored text with Gson, so
            // BloodFatEntity.toString must yield JSON that Gson can map back to the entity.
            saveVal(key, mInfo.toString());
            isData = true;
            // View updates go through the main-looper handler, so they run on the UI thread
            // whichever thread calls setData.
            handler.sendEmptyMessage(0);
        }
    }

    private void setDataView() {
        // Placeholder for empty values. A reading with no creation time shows it in all four
        // fields and disables saving, while a reading that has a creation time shows it only for
        // fields that are empty.
        String def = "- -";
        if (StringUtils.isEmpty(info.getCreatetime())) {
            binding.chol.setText(def);
            binding.hdl.setText(def);
            binding.trig.setText(def);
            binding.ldl.setText(def);
            setBtnEnabled(false);
        } else {
            binding.chol.setText(StringUtils.isEmpty(info.getChol()) ? def : info.getChol());
            binding.hdl.setText(StringUtils.isEmpty(info.getHdl()) ? def : info.getHdl());
            binding.trig.setText(StringUtils.isEmpty(info.getTrig()) ? def : info.getTrig());
            binding.ldl.setText(StringUtils.isEmpty(info.getLdl()) ? def : info.getLdl());
        }
    }

    private void setBtnEnabled(boolean flag) {
        if (flag)
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        else
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));
        binding.save.setEnabled(flag);
    }

    @SuppressLint("WrongConstant")
    private void initMenu() {
        List<ItemEntity> listMenu = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        // Icons are read by index alongside menuName, so both arrays must list items in the same
        // order. recycle frees the TypedArray once the ids are copied.
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        for (int i = 0; i < menuName.length; i++)
            listMenu.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        menuIcon.recycle();
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(manager);
        HealthArchivesAdapter adapter = new HealthArchivesAdapter(context, listMenu);
        // Only the first initMenu adds spacing; otherwise each call from onResume would add
        // another decoration.
        if (binding.recycler.getItemDecorationCount() == 0)
            binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions follow the order of menu_trend: 0 opens the report, 1 opens the device
                // screen with an empty bundle, and 2 opens manual entry with current set to 3. Any
                // other position shows an under-development toast.
                switch(position) {
                    case 0:
                        navigateTo(BloodFatReportActivity.class);
                        break;
                    case 1:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("current", 3);
                        navigateToWithBundle(ManualEntryActivity.class, bundle);
                        break;
                    default:
                        showToast(getString(R.string.under_development));
                        break;
                }
            }
        });
        binding.recycler.setNestedScrollingEnabled(false);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 0:
                    setDataView();  // 设置数据
                    isBindDevice();
                    break;
                case 1:
                    removeByKey(key);
                    // info was replaced by an empty entity before this message, so setDataView
                    // shows placeholders and disables saving.
                    setDataView();  // 清空数据
                    ((BloodFatActivity)context).initFragmentData(true);
                    break;
                case 2:
                    ((BloodFatActivity)context).initFragmentData(true, true);
                    break;
            }
        }
    };

    // 保存数据
    public void save() {
        // Nothing is sent unless a reading with a cholesterol value is held.
        if (info != null && !StringUtils.isEmpty(info.getChol())) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("uid", MemberUtils.uid);
            param.put("chol", info.getChol());
            param.put("hdl", info.getHdl());
            param.put("trig", info.getTrig());
            param.put("chol_hdl", info.getCholHdl());
            param.put("ldl", info.getLdl());
            param.put("type", 1);
            Api.config(context, "blood_fat/create", param).postRequest(new ApiCallback() {
                @Override
                public void onSuccess(String res, String message) {
                    // Reset before message 1 so that the handler's setDataView sees an empty
                    // reading and setData can accept the next reading.
                    info = new BloodFatEntity();
                    isData = false;
                    handler.sendEmptyMessage(1);
                    showToastSync(message);
                }

                @Override
                public void onFail(String error) {
                    showToastSync(error);
                }

                @Override
                public void onFailure(Exception ex) {
                    showToastSync(R.string.network_anomaly);
                }
            }, true);
        }
    }
}
