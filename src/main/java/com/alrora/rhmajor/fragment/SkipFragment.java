/*
 * Jump-rope screen driven by its host SkipActivity, which owns the device link. The host pushes
 * connection state through setDeviceStatus and live readings through setData. start and stop ask
 * the host to put the rope into the chosen mode or to stop it. Every view update goes through a
 * main-looper handler: message 1 is live data, 2 is a running-state change, 3 is saved-and-reset.
 * A reading marked isStabilized ends the run and enables saving, and save posts that final reading
 * to skip/create.
 */
package com.alrora.rhmajor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.activity.SkipActivity;
import com.alrora.rhmajor.activity.SkipModeSettingActivity;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentSkipBinding;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.util.HashMap;

import cn.icomon.icdevicemanager.model.data.ICSkipData;
import cn.icomon.icdevicemanager.model.other.ICConstant;

/**
 * 跳绳测量页：选模式（自由跳、计时跳、计数跳，后两种先设定时长或个数），开始/结束，
 * 实时显示个数、用时和平均频率，跳完保存到 skip/create。宿主必须是 SkipActivity。
 */
public class SkipFragment extends BaseFragment<FragmentSkipBinding> {

    /**
     * Lets onActivityResult pick out the result of SkipModeSettingActivity.
     */
    private static final int REQUEST_SETTING = 1;
    /**
     * 模式下标，同 R.array.menu_skip_mode：0 自由跳，1 计时跳，2 计数跳
     */
    private int mode = 0;
    /**
     * 计时跳的秒数或计数跳的个数
     */
    private int setting = 0;
    /**
     * True from a successful start callback until stop's callback or a stabilized reading. It
     * chooses whether the start button starts or stops, and which label it shows.
     */
    private boolean running = false;
    /**
     * Written only by setDeviceStatus; start refuses to begin while it is false.
     */
    private boolean connected = false;
    /**
     * Latest reading. save needs it non-null and stabilized. It is cleared on start and after a
     * successful save, so one run cannot be posted twice.
     */
    private ICSkipData info;

    public static SkipFragment newInstance(Context context) {
        return new SkipFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch for the current member is bolded: uid 0 bolds switchSelf, any other uid bolds
        // switchMember. switchSelf's click also calls this method directly to refresh after
        // resetting the member.
        binding.userName.setText(MemberUtils.name);
        binding.switchSelf.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.BOLD : Typeface.NORMAL));
        binding.switchMember.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.NORMAL : Typeface.BOLD));
    }

    @Override
    protected void initData() {
        // One button is inflated per entry of R.array.menu_skip_mode, with its index as the tag,
        // so the tag is the mode number. The initial check happens before the listener is
        // attached, so it does not open the setting screen.
        String[] modes = getResources().getStringArray(R.array.menu_skip_mode);
        binding.radioGroup.removeAllViews();
        for (int i = 0; i < modes.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.tabmenu_radiobutton, null);
            radioButton.setText(modes[i]);
            radioButton.setTag(i);
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.radioGroup.addView(radioButton);
            if (i == mode) radioButton.setChecked(true);
        }
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton btn = group.findViewById(checkedId);
            // checkedId may match no child (for example -1 after the group is cleared), so a
            // missing or unchecked button is ignored.
            if (btn == null || !btn.isChecked()) return;
            mode = (Integer) btn.getTag();
            // Any mode change drops the old target, so a timing value is never sent with count
            // mode. Modes 1 and 2 then ask for a new target.
            setting = 0;
            binding.setting.setText("");
            if (mode != 0) {
                // SkipModeSettingActivity：mode 1 设定倒计时，其他设定倒计数
                Intent intent = new Intent(context, SkipModeSettingActivity.class);
                intent.putExtra("mode", mode);
                startActivityForResult(intent, REQUEST_SETTING);
            }
        });
        binding.switchSelf.setOnClickListener(v -> {
            MemberUtils.init();
            onResume();
            ((SkipActivity) context).initFragmentData(false);
        });
        binding.switchMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(MemberManageActivity.class, bundle);
        });
        binding.start.setOnClickListener(v -> {
            if (running) stop();
            else start();
        });
        binding.save.setOnClickListener(v -> save());
        setBtnEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETTING) return;
        // On cancel or missing data, checking the first child fires the checked-change listener,
        // which sets mode and setting back to 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            setting = data.getIntExtra("result", 0);
            // For example, setting 60 shows as a time via secondToTime in mode 1, and as "倒计数 60
            // 个" in mode 2.
            binding.setting.setText(mode == 1 ? "倒计时 " + StringUtils.secondToTime(setting) : "倒计数 " + setting + " 个");
        } else {
            // 未设定则回到自由跳
            ((RadioButton) binding.radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    private void start() {
        if (!connected) {
            showToast(getString(R.string.bind_hint));
            return;
        }
        // Mode 1 maps to timing, 2 to count and anything else to freedom. setting is passed along,
        // and it is 0 in free mode because a mode change resets it.
        ICConstant.ICSkipMode skipMode = mode == 1 ? ICConstant.ICSkipMode.ICSkipModeTiming
                : mode == 2 ? ICConstant.ICSkipMode.ICSkipModeCount : ICConstant.ICSkipMode.ICSkipModeFreedom;
        ((SkipActivity) context).startSkipMode(skipMode, setting, code -> {
            // Only a success code starts the run. Message 2 then switches the button to "结束",
            // shows a zero count and disables save.
            if (code != ICConstant.ICSettingCallBackCode.ICSettingCallBackCodeSuccess) return;
            running = true;
            info = null;
            handler.sendEmptyMessage(2);
        });
    }

    private void stop() {
        ((SkipActivity) context).stopSkip(code -> {
            // running is cleared whatever code comes back, so the button returns to "开始".
            running = false;
            handler.sendEmptyMessage(2);
        });
    }

    public void setDeviceStatus(String status, boolean connected) {
        // binding is dereferenced, so the host must call this only after the view exists.
        this.connected = connected;
        binding.deviceStatus.setText(status);
    }

    /**
     * 跳绳过程中的数据；isStabilized 表示本次已跳完
     */
    public void setData(ICSkipData data) {
        info = data;
        // A stabilized reading ends the run locally without waiting for stop's callback.
        if (data.isStabilized) running = false;
        // The reading travels with the message, so the handler draws this reading even if info
        // changes before it runs.
        handler.obtainMessage(1, data).sendToTarget();
    }

    private void setBtnEnabled(boolean enabled) {
        binding.save.setBackground(context.getDrawable(enabled ? R.drawable.btn_entry_bg : R.drawable.btn_def_bg));
        binding.save.setEnabled(enabled);
    }

    private void save() {
        // Taps are ignored unless the last reading is final, which also covers taps after a save
        // cleared info.
        if (info == null || !info.isStabilized) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        // type is the mode index, the same index SkipHistoryFragment uses to look up the mode
        // name.
        params.put("type", mode);
        params.put("value", info.skipCount);
        params.put("elapsed_time", info.elapsedTime);
        params.put("burned", info.caloriesBurned);
        params.put("most_jump", info.mostJump);
        params.put("fastest_freq", info.fastestFreq);
        params.put("avg_freq", info.avgFreq);
        params.put("freq_count", info.freqCount);
        params.put("freqs", info.freqs);
        Api.config(context, "skip/create", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // info is cleared first, so a repeated tap cannot resend. Message 3 then zeroes
                // the display, disables save and asks the host to reload with
                // initFragmentData(true).
                info = null;
                handler.sendEmptyMessage(3);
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

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Returns before touching binding whenever emptyCxt() reports true.
            if (emptyCxt()) return;
            switch (msg.what) {
                case 1:
                    // This local shadows the field and uses the reading sent with the message.
                    ICSkipData info = (ICSkipData) msg.obj;
                    binding.value.setText(String.valueOf(info.skipCount));
                    binding.elapsedTime.setText(StringUtils.secondToTime(info.elapsedTime));
                    binding.avgFreq.setText(info.avgFreq + "次/分");
                    binding.start.setText(running ? "结束" : "开始");
                    // Save turns on only for a final reading, and stays off during the run.
                    setBtnEnabled(info.isStabilized);
                    break;
                case 2:
                    binding.start.setText(running ? "结束" : "开始");
                    // Only a start zeroes the count; a stop leaves the last values on screen.
                    if (running) {
                        binding.value.setText("0");
                        setBtnEnabled(false);
                    }
                    break;
                case 3:
                    binding.value.setText("0");
                    binding.elapsedTime.setText(StringUtils.secondToTime(0));
                    binding.avgFreq.setText("0次/分");
                    setBtnEnabled(false);
                    ((SkipActivity) context).initFragmentData(true);
                    break;
            }
        }
    };
}
