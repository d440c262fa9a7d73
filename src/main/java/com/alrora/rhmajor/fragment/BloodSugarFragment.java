/*
 * Shows one measured value on a gauge, for one of three kinds picked by the "type" argument, and
 * saves it to the server. The hosting BloodSugarActivity feeds it through setDeviceStatus,
 * updateValue and setData. A pending reading is cached under a per-type key by setData and
 * restored by initDataInfo. The save button is enabled only when the activity has a device address
 * and isData is true. UI changes that follow data events go through the main-looper handler. After
 * a successful save, message 1 clears the cache and the gauge and asks the activity to reload its
 * fragment data. The two switch buttons change the member whose data is shown, through
 * MemberUtils.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.BloodSugarActivity;
import com.alrora.rhmajor.activity.BloodSugarReportActivity;
import com.alrora.rhmajor.activity.BloodSugarTrendActivity;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.adapter.HealthArchivesAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodSugarBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BloodSugarFragment extends BaseFragment<FragmentBloodSugarBinding> {
    private String[] mTab, menuName;
    private TypedArray menuIcon;
    private BeneCheckEntity info = new BeneCheckEntity();
    private String urlAdd, label;
    private int key;
    /**
     * Has no initializer, so with no arguments it stays 0 and initData treats the fragment as the
     * third kind.
     */
    private int type;
    /**
     * True while a reading is pending (restored from cache or received through setData) and not
     * yet saved; isBindDevice uses it to enable saving.
     */
    private boolean isData = false;

    public BloodSugarFragment() {
    }

    public BloodSugarFragment(Context context, int type) {
    }

    public static BloodSugarFragment newInstance(Context context, int type) {
        BloodSugarFragment fragment = new BloodSugarFragment(context, type);
        Bundle args = new Bundle(); // 这里使用args传递参数
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);

        // A uid of 0 is treated as the user themself; the bold label marks which of the two
        // switches is current.
        if (MemberUtils.uid == 0) {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            binding.switchSelf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            binding.switchMember.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        // The menu is rebuilt on every resume while MemberUtils.isEntry holds; initMenu guards
        // against adding its spacing decoration twice.
        if (MemberUtils.isEntry) initMenu();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        switch (type) {
            case 1:
                key = R.string.key_blood_sugar;
                urlAdd = "blood_sugar/create";
                label = context.getString(R.string.blood_sugar);
                // The arguments are the display format, the maximum, the minimum and the step.
                // Type 2 passes no step and shows whole numbers.
                binding.gauge.init("%.1f", 280f, 0f, 0.1f);
                binding.gauge.setColor(context.getColor(R.color.live_color_light_red));
                binding.gauge.setLabelText("mmol/L");
                break;
            case 2:
                key = R.string.key_blood_ua;
                urlAdd = "blood_ua/create";
                label = context.getString(R.string.blood_ua);
                binding.gauge.init("%.0f", 700f, 0f);
                binding.gauge.setColor(context.getColor(R.color.main));
                binding.gauge.setLabelText("umol/L");
                break;
            default:
                key = R.string.key_chol;
                urlAdd = "chol/create";
                label = context.getString(R.string.chol);
                binding.gauge.init("%.2f", 1000f, 0f, 0.01f);
                binding.gauge.setColor(context.getColor(R.color.golden));
                binding.gauge.setLabelText("mmol/L");
                break;
        }

        // Sets the button state before the cache is read; initDataInfo calls it again once isData
        // may have changed.
        isBindDevice();
        binding.switchSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the member selection and re-runs onResume to refresh the name and the
                // bold label. Message 2 then asks the activity to reload its data.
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
        // The trend button text is the label followed by the trend string, and the same text is
        // passed as the title of the trend screen.
        binding.trend.setText(label + context.getString(R.string.trend));
        binding.trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putString("title", binding.trend.getText().toString());
                navigateToWithBundle(BloodSugarTrendActivity.class, bundle);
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

        initTab();
        initDataInfo();
    }

    public void initDataInfo() {
        // The cached string is what setData stored via info.toString(). Restoring it with Gson
        // therefore needs that string to be JSON matching BeneCheckEntity.
        String bloodSugar = findByKey(key);
        if (StringUtils.isEmpty(bloodSugar)) return;

        info = new Gson().fromJson(bloodSugar, BeneCheckEntity.class);
        isData = true;
        setDataView();
        isBindDevice();
        BloodSugarActivity bloodSugarActivity = (BloodSugarActivity) context;
        // With a reading already pending and a device address set, BLE scanning on the activity is
        // stopped.
        if (!StringUtils.isEmpty(bloodSugarActivity.macAddress))
            bloodSugarActivity.mBle.stopScan();
    }

    public void isBindDevice() {
        // Without a bound device the button is disabled and shows the bind hint, whatever isData
        // says.
        if (StringUtils.isEmpty(((BloodSugarActivity) context).macAddress)) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
            return;
        }

        setBtnEnabled(isData);
        binding.save.setText(getString(R.string.save));
    }

    public void setDeviceStatus(String state) {
        binding.deviceStatus.setText(state);
    }

    /**
     * Moves the gauge and the value to be saved, but does not set a time or isData, so on its own
     * it does not enable saving.
     */
    public void updateValue(float results) {
        binding.gauge.updateVal(results);
        info.setValue(results);
    }

    public void setData(BeneCheckEntity checkEntity) {
        // The reading is ignored if it has no time or if MemberUtils.isEntry is false. It is also
        // ignored if info already holds a time, so the first timestamped reading is kept until it
        // is saved. The category is not copied.
        if (StringUtils.isEmpty(checkEntity.getTime()) || !StringUtils.isEmpty(info.getTime()) || !MemberUtils.isEntry)
            return;
        info.setValue(checkEntity.getValue());
        info.setType(checkEntity.getType());
        info.setTime(checkEntity.getTime());
        saveVal(key, info.toString());
        isData = true;
        // Message 3 makes the view and button updates run on the main looper.
        handler.sendEmptyMessage(3);
    }

    /**
     * Message codes: 1 after a successful save, 2 after switching back to self, 3 after a new
     * reading arrives.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Removing the cached entry stops initDataInfo from restoring a reading that
                    // was already saved. save() has just reset info, so setDataView clears the
                    // screen.
                    removeByKey(key);
                    setDataView();
                    ((BloodSugarActivity) context).initFragmentData(true);
                    break;
                case 2:
                    ((BloodSugarActivity) context).initFragmentData(true, true);
                    break;
                case 3:
                    setDataView();
                    isBindDevice();
                    break;
            }
        }
    };

    private void setDataView() {
        // An empty time means no pending reading, so the gauge returns to 0, the category is
        // cleared and saving is disabled.
        if (StringUtils.isEmpty(info.getTime())) {
            binding.gauge.updateVal(0f);
            // clearCheck fires the change listener with no checked button, which is why
            // onCheckedChanged returns early when findViewById gives null.
            binding.radioGroup.clearCheck();
            info.setCategory(null);
            setBtnEnabled(false);
            return;
        }

        // The stored value is narrowed to float for the gauge.
        binding.gauge.updateVal((float) info.getValue());
    }

    private void setBtnEnabled(boolean enabled) {
        if (enabled) {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_entry_bg));
        } else {
            binding.save.setBackground(context.getDrawable(R.drawable.btn_def_bg));

        }
        binding.save.setEnabled(enabled);
    }

    private void initTab() {
        if (type != 1) return;

        binding.radioGroup.setVisibility(View.VISIBLE);

        mTab = getResources().getStringArray(R.array.blood_sugar_tab);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        params.leftMargin = (int) getResources().getDimension(R.dimen.dimen_10dp);
        for (int i = 0; i < mTab.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context)
                    .inflate(R.layout.tabmenu_radiobutton, null);
            radioButton.setText(mTab[i]);
            radioButton.setTag(i + 1);
            radioButton.setLayoutParams(params);
            binding.radioGroup.addView(radioButton);
        }

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                if (rb == null) return;
                info.setCategory((Integer) rb.getTag());
            }
        });
    }

    private void initMenu() {
        //初始化菜单
        List<ItemEntity> list = new ArrayList<>();
        menuName = getResources().getStringArray(R.array.menu_trend);
        menuIcon = getResources().obtainTypedArray(R.array.menu_trend_ic);
        for (int i = 0; i < menuName.length; i++) {
            list.add(new ItemEntity(i, menuName[i], menuIcon.getResourceId(i, 0), 0));
        }
        // The TypedArray is recycled only after every icon resource id has been read into the
        // list.
        menuIcon.recycle();
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        binding.recycler.setLayoutManager(manager);
        HealthArchivesAdapter httpsBlackAdapter = new HealthArchivesAdapter(context, list);
        // onResume calls initMenu repeatedly; the count check keeps the 3-column spacing from
        // being added more than once.
        if (binding.recycler.getItemDecorationCount() == 0)
            binding.recycler.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
        binding.recycler.setAdapter(httpsBlackAdapter);
        httpsBlackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // Positions 0 to 2 open screens; the report gets the type as "type", manual entry
                // gets it as "current", and any other item only shows a toast.
                switch (position) {
                    case 0:
                        bundle.putInt("type", type);
                        navigateToWithBundle(BloodSugarReportActivity.class, bundle);
                        break;
                    case 1:
                        navigateToWithBundle(MyDeviceActivity.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("current", type);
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

    /**
     * 保存数据
     */
    public void save() {
        // As on the manual entry screen, type 1 cannot be saved without a checked category.
        if (type == 1 && info.getCategory() == null) {
            showToast(getString(R.string.blood_sugar_type_hint));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        // Category is sent only for type 1, "type" is always 1 here, and no time is sent from this
        // screen.
        if (type == 1) params.put("category", info.getCategory());
        params.put("type", 1);
        params.put("value", info.getValue());
        Api.config(context, urlAdd, params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // info is reset before message 1 is handled, so setDataView sees an empty time and
                // clears the gauge and tabs.
                info = new BeneCheckEntity();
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

}
