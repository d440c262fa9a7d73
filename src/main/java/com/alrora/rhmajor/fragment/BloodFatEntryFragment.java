/*
 * Manual entry screen for one blood-fat reading. Four scale controls, each stepping by 0.1, write
 * their values into a held BloodFatEntity as they scroll. The save button posts those values to
 * blood_fat/create with type 2. On success the hosting activity is closed; on a server or network
 * failure a toast is shown.
 */
package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.view.View;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ManualEntryActivity;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentBloodFatEntryBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.listener.OnScrollListener;
import com.alrora.rhmajor.util.MemberUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class BloodFatEntryFragment extends BaseFragment<FragmentBloodFatEntryBinding> implements View.OnClickListener {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Filled only by the scale listeners, and nothing here resets it, so its values last as long
     * as this fragment instance.
     */
    private BloodFatEntity info = new BloodFatEntity();

    public static BloodFatEntryFragment newInstance(Context context) {
        BloodFatEntryFragment fragment = new BloodFatEntryFragment(context);
        return fragment;
    }

    public BloodFatEntryFragment() {
    }

    public BloodFatEntryFragment(Context context) {
    }

    @Override
    protected void initData() {
        initDate();
        binding.chol.setStep(0.1d);
        binding.chol.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int viewId, String value) {
                // The scale passes its value as a string, which is stored as-is and sent unchanged
                // on save.
                info.setChol(value);
            }
        });
        binding.hdl.setStep(0.1d);
        binding.hdl.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int viewId, String value) {
                info.setHdl(value);
            }
        });
        binding.trig.setStep(0.1d);
        binding.trig.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int viewId, String value) {
                info.setTrig(value);
            }
        });
        binding.ldl.setStep(0.1d);
        binding.ldl.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollScale(int viewId, String value) {
                info.setLdl(value);
            }
        });
        binding.save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Posts whatever the four scales last reported; a scale that was never moved leaves its
        // field as the entity was constructed.
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", MemberUtils.uid);
        param.put("chol", info.getChol());
        param.put("hdl", info.getHdl());
        param.put("trig", info.getTrig());
        param.put("ldl", info.getLdl());
        // BloodFatFragment.save posts to the same endpoint with type 1 and an extra chol_hdl
        // value.
        param.put("type", 2);
        Api.config(context, "blood_fat/create", param).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                ((ManualEntryActivity)context).finish();
            }

            @Override
            public void onFail(String error) {
                // showToastSync posts to the main looper, so the toast works on whichever thread
                // delivers the callback.
                showToastSync(error);
            }

            @Override
            public void onFailure(Exception ex) {
                showToastSync(R.string.network_anomaly);
            }
        });

    }

    private void initDate() {

    }
}
