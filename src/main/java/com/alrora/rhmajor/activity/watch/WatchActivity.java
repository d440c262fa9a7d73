/*
 * Shows the newest reading of each watch data type for the current member, plus the latest
 * reported location. onResume looks up the saved watch mac. Without one it clears the list; with
 * one it calls getList. getList fetches up to 100 records, keeps the newest item per type and the
 * newest address, and posts the result to a main-thread Handler. The Handler swaps in the list,
 * sets the location text and refreshes WatchAdapter. The self and member switches change
 * MemberUtils and then rerun onResume.
 */
package com.alrora.rhmajor.activity.watch;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.BaseActivity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.MyDeviceActivity;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityWristbandBinding;
import com.alrora.rhmajor.databinding.ItemWatchBinding;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能手表：绑定的手表（设备 id 20，联网设备）上报到 watch/index 的数据，每类显示最新一条：
 * 心率、血氧、体温（value）、血压（sbp/dbp）、步数（step/kcal）、睡眠（hour/minute），
 * 带 address 的记录给出位置。
 */
public class WatchActivity extends BaseActivity<ActivityWristbandBinding> {

    /**
     * TYPE, NAME and UNIT are parallel arrays. A record's index in TYPE picks its label and unit,
     * and onBindViewHolder uses the same index to choose the block: 0 to 2 single value, 3 blood
     * pressure, 4 steps, 5 sleep. A new type needs all three arrays and the bind switch extended.
     */
    private static final String[] TYPE = {"hr", "spo", "tem", "bp", "step", "sleep"};
    private static final String[] NAME = {"心率", "血氧", "体温", "血压", "步数", "睡眠"};
    private static final String[] UNIT = {"次/分", "%", "℃", "mmHg", "", ""};
    /**
     * Device id that goes into the saved-device key built in onResume.
     */
    private int id = 20;
    private String mac;
    private String address;
    /**
     * Replaced as a whole, never edited in place, by onResume and the handler, both on the main
     * thread where the adapter reads it.
     */
    private List<JsonObject> datas = new ArrayList<>();
    private WatchAdapter adapter = new WatchAdapter();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // A title from the extras is used only when it is non-empty; otherwise the layout's own
        // title stays.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("title"))) {
            binding.titleBar.setTitle(bundle.getString("title"));
        }
        binding.titleBar.setLeftArrowClickListener(() -> finish());
        binding.estimateRoot.setVisibility(View.GONE);
        binding.archivesRoot.setVisibility(View.GONE);
        binding.recordsRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        binding.recordsRecycler.setAdapter(adapter);
        binding.recordsRecycler.setNestedScrollingEnabled(false);
        // Calls MemberUtils.init and then onResume directly, so the name, the bold marks and the
        // list refresh without leaving the screen.
        binding.switchSelf.setOnClickListener(v -> {
            MemberUtils.init();
            onResume();
        });
        binding.switchMember.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putBoolean("switch", true);
            // The "switch" flag goes to MemberManageActivity. When this screen resumes, onResume
            // reloads for whichever member is now in MemberUtils.
            navigateToWithBundle(MemberManageActivity.class, b);
        });
        binding.location.setOnClickListener(v -> {
            // A tap opens MyDeviceActivity only while no watch is saved. With a watch bound,
            // tapping the location does nothing.
            if (StringUtils.isEmpty(mac)) navigateTo(MyDeviceActivity.class);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        // Bold marks the active choice: the self switch when MemberUtils.uid is 0, otherwise the
        // member switch.
        binding.switchSelf.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.BOLD : Typeface.NORMAL));
        binding.switchMember.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.NORMAL : Typeface.BOLD));
        // 手表的编号按用户保存（见 BindWbDeviceActivity、MyDeviceActivity）
        mac = findByKey(R.string.key_device, String.format("id:%d,uid:%s", id, JWTUtils.uid));
        // With no saved mac, the list is cleared and the bind hint shown at once, and no request
        // is sent.
        if (StringUtils.isEmpty(mac)) {
            binding.location.setText(getString(R.string.bind_hint));
            datas = new ArrayList<>();
            adapter.notifyDataSetChanged();
            return;
        }
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("mac", mac);
        // The newest record per type is picked only from these 100 records.
        params.put("limit", 100);
        Api.config(mContext, "watch/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // 每类取时间最新的一条
                Map<String, JsonObject> latest = new LinkedHashMap<>();
                // where and whereTime track the newest address. whereTime starts as "" so the
                // first record that has an address is always taken.
                String where = null, whereTime = "";
                for (JsonElement element : JsonParser.parseString(res).getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject item = element.getAsJsonObject();
                    String time = item.has("time") ? item.get("time").getAsString() : "";
                    // Times are compared as strings, which orders them by time only when the
                    // server uses one fixed-width format; for example "10:05" beats "09:59". With
                    // >=, a later record with an equal time wins.
                    if (item.has("address") && time.compareTo(whereTime) >= 0) {
                        where = item.get("address").getAsString();
                        whereTime = time;
                    }
                    // A record without a type can still supply the address but is never listed.
                    if (!item.has("type")) continue;
                    String type = item.get("type").getAsString();
                    JsonObject old = latest.get(type);
                    // A type seen for the first time is stored directly. After that, an item
                    // replaces the stored one when its time is equal or later.
                    if (old == null || time.compareTo(old.get("time").getAsString()) >= 0) latest.put(type, item);
                }
                List<JsonObject> list = new ArrayList<>();
                // The result follows TYPE order, not response order. Types not in TYPE are dropped
                // here, so onBindViewHolder's indexOf always finds the type.
                for (String type : TYPE) {
                    if (latest.containsKey(type)) list.add(latest.get(type));
                }
                // address is set before the message is posted, so the handler reads the value from
                // this response.
                address = where;
                // Views and datas are changed only in the handler, which runs on the main looper.
                handler.sendMessage(handler.obtainMessage(0, list));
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

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // obj is the list built in getList, the only code that sends a message to this
            // handler.
            datas = (List<JsonObject>) msg.obj;
            // A null or empty address shows "暂无位置" rather than a stale or blank location.
            binding.location.setText(StringUtils.isEmpty(address) ? "暂无位置" : address);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * A missing key shows "--"; for example, an item without "kcal" displays "--千卡".
     */
    private static String text(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsString() : "--";
    }

    private class WatchAdapter extends RecyclerView.Adapter<WatchAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemWatchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            JsonObject item = datas.get(position);
            ItemWatchBinding b = holder.binding;
            // type is 0 to 5 here because getList keeps only types listed in TYPE.
            int type = Arrays.asList(TYPE).indexOf(item.get("type").getAsString());
            b.name.setText(NAME[type]);
            b.time.setText(text(item, "time"));
            // All four blocks have their visibility set on every bind, so a recycled row shows
            // none of its previous type's layout.
            b.valueBox.setVisibility(type <= 2 ? View.VISIBLE : View.GONE);
            b.bloodPressure.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
            b.activity.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
            b.sleep.setVisibility(type == 5 ? View.VISIBLE : View.GONE);
            switch (type) {
                case 3:
                    b.bloodPressureSbp.setText(text(item, "sbp"));
                    b.bloodPressureDbp.setText(text(item, "dbp"));
                    break;
                case 4:
                    b.activityStep.setText(text(item, "step") + "步");
                    b.activityKcal.setText(text(item, "kcal") + "千卡");
                    break;
                case 5:
                    b.sleepH.setText(text(item, "hour"));
                    b.sleepM.setText(text(item, "minute"));
                    break;
                default:
                    b.value.setText(text(item, "value"));
                    // Reached only for types 0 to 2, whose units are the first three UNIT entries.
                    b.unit.setText(UNIT[type]);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final ItemWatchBinding binding;

            ViewHolder(ItemWatchBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
