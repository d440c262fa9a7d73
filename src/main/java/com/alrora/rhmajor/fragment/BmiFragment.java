/*
 * Shows one body-fat measurement fed in by its host scale activity and saves it to bmi/create. The
 * host calls setDeviceStatus, setMsg and setData, which only post messages to a main-looper
 * handler, so all view changes happen on the main thread. isData guards a single pending result.
 * save posts a copy of it, and success clears the result and asks the host to scan again. The
 * fragment works only inside BmiActivity or BmiV1Activity, because macAddress and initFragmentData
 * cast the context to one of them.
 */
package com.alrora.rhmajor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.BmiActivity;
import com.alrora.rhmajor.activity.BmiV1Activity;
import com.alrora.rhmajor.activity.MemberManageActivity;
import com.alrora.rhmajor.adapter.BmiAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBmiBinding;
import com.alrora.rhmajor.entity.BmiEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 体脂测量页：显示秤的状态与提示，测完后按各项指标及标准显示，保存到 bmi/create。
 * 宿主是 BmiActivity（乐福秤）或 BmiV1Activity（iComon 秤）。
 */
public class BmiFragment extends BaseFragment<FragmentBmiBinding> {

    /**
     * 已有一条待保存的测量结果
     */
    public boolean isData = false;
    /**
     * Fields of the pending result exactly as the host passed them. setData sets it, and a
     * successful save replaces it with an empty map.
     */
    private HashMap<String, Object> params = new HashMap<>();
    private BmiAdapter adapter;

    public static BmiFragment newInstance(Context context) {
        return new BmiFragment();
    }

    /**
     * Runs again when returning from the member screen, so the name and the bold label follow
     * MemberUtils. uid 0 is the user's own account and bolds the self switch.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.userName.setText(MemberUtils.name);
        binding.switchSelf.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.BOLD : Typeface.NORMAL));
        binding.switchMember.setTypeface(Typeface.defaultFromStyle(MemberUtils.uid == 0 ? Typeface.NORMAL : Typeface.BOLD));
    }

    @Override
    protected void initData() {
        binding.recycler.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recycler.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
        adapter = new BmiAdapter(context);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        // Back to self: reset the member, refresh the labels by calling onResume directly, then
        // have the host scan again.
        binding.switchSelf.setOnClickListener(v -> {
            MemberUtils.init();
            onResume();
            initFragmentData(true, true);
        });
        binding.switchMember.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("switch", true);
            navigateToWithBundle(MemberManageActivity.class, bundle);
        });
        binding.save.setOnClickListener(v -> save());
        // 两种秤各用一个测量页，可互相切换
        binding.scaleModel.setOnClickListener(v -> {
            // Opens the other scale's page and finishes this one, so only one measuring page stays
            // on the stack.
            navigateTo(context instanceof BmiActivity ? BmiV1Activity.class : BmiActivity.class);
            ((Activity) context).finish();
        });
        isBindDevice();
    }

    private String macAddress() {
        return context instanceof BmiActivity ? ((BmiActivity) context).getMacAddress() : ((BmiV1Activity) context).macAddress;
    }

    private void initFragmentData(boolean scan, boolean resume) {
        if (context instanceof BmiActivity) ((BmiActivity) context).initFragmentData(scan, resume);
        else ((BmiV1Activity) context).initFragmentData(scan, resume);
    }

    private void isBindDevice() {
        // With no scale address saved, the button becomes a disabled bind prompt. With an address
        // it is enabled only while a result waits.
        if (StringUtils.isEmpty(macAddress())) {
            setBtnEnabled(false);
            binding.save.setText(getString(R.string.bind_hint));
        } else {
            setBtnEnabled(isData);
            binding.save.setText(getString(R.string.save));
        }
    }

    private void setBtnEnabled(boolean enabled) {
        binding.save.setBackground(context.getDrawable(enabled ? R.drawable.btn_entry_bg : R.drawable.btn_def_bg));
        binding.save.setEnabled(enabled);
    }

    public void setDeviceStatus(String status) {
        handler.obtainMessage(1, status).sendToTarget();
    }

    public void setMsg(String msg) {
        handler.obtainMessage(2, msg).sendToTarget();
    }

    /**
     * 一次测量的全部字段（含 standard 指标列表），保存前只接收第一条
     */
    public void setData(HashMap<String, Object> params) {
        // Later results are dropped until a save succeeds and clears isData, so the first reading
        // of a round is the one saved.
        if (isData) return;
        this.params = params;
        isData = true;
        handler.sendEmptyMessage(3);
    }

    private void save() {
        // A copy keeps uid and type out of params. On failure params and isData are untouched, so
        // tapping save again retries the same result.
        HashMap<String, Object> map = new HashMap<>(params);
        map.put("uid", MemberUtils.uid);
        // type 1 here, where the manual blood pressure entry sends 2.
        map.put("type", 1);
        Api.config(context, "bmi/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                params = new HashMap<>();
                isData = false;
                handler.sendEmptyMessage(4);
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

    /**
     * Bound to the main looper so that callbacks from any thread change views there. Messages 1
     * and 2 set the status and hint text, 3 shows a new result, and 4 resets the page after
     * saving.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (emptyCxt()) return;
            switch (msg.what) {
                case 1:
                    binding.deviceStatus.setText((String) msg.obj);
                    break;
                case 2:
                    binding.msg.setText((String) msg.obj);
                    break;
                case 3:
                    // 各项指标按 bmi/info 的 standard 列表显示
                    BmiEntity entity = new Gson().fromJson(new Gson().toJson(params), BmiEntity.class);
                    adapter.setData(entity.getStandard());
                    binding.msg.setText("");
                    isBindDevice();
                    break;
                case 4:
                    adapter.setData(new ArrayList<>());
                    isBindDevice();
                    // Asks the host to scan again with resume false, unlike the self switch, which
                    // passes true.
                    initFragmentData(true, false);
                    break;
            }
        }
    };
}
