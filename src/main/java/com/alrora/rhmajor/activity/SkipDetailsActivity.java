/*
 * Shows the details of one skip record. initData reads the record id from the launch extras,
 * prepares the list and its adapter, then getInfo requests "skip/info" with that id and
 * MemberUtils.uid. A non-empty response is parsed from JSON into info, and message 0 is posted to
 * a main-looper handler. The handler calls setViewData, which fills the text views and gives the
 * adapter the record's freqs list.
 */
package com.alrora.rhmajor.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.SkipFreqAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivitySkipDetailsBinding;
import com.alrora.rhmajor.entity.SkipEntity;
import com.alrora.rhmajor.util.MemberUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class SkipDetailsActivity extends BaseActivity<ActivitySkipDetailsBinding> {

    private SkipFreqAdapter adapter;
    private int             id;
    private String[]        skipModeCn;
    /**
     * Written in the network callback and read only after the handler message arrives, so
     * setViewData never sees it unset.
     */
    private SkipEntity      info;

    /**
     * Moves the view update onto the UI thread, because the API callback may run on another
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setViewData();
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bud = getIntent().getExtras();
        // The activity must be started with an extras bundle; getInt returns 0 when "id" is
        // missing.
        id = bud.getInt("id");

        ((ActivitySkipDetailsBinding)binding).titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        // Mode labels indexed by the record's type in setViewData.
        skipModeCn = getResources().getStringArray(R.array.menu_skip_mode);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        ((ActivitySkipDetailsBinding)binding).recyclerView.setLayoutManager(manager);
        adapter = new SkipFreqAdapter(this);
        ((ActivitySkipDetailsBinding)binding).recyclerView.setAdapter(adapter);
        // Called last, because setViewData depends on both adapter and skipModeCn already being
        // set.
        getInfo();
    }

    private void getInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("uid", MemberUtils.uid);
        Api.config(mContext, "skip/info", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // An empty response leaves the screen unchanged and shows no toast.
                if (StringUtils.isEmpty(res)) {
                    return;
                }
                info = new Gson().fromJson(res, SkipEntity.class);
                handler.sendEmptyMessage(0);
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

    private void setViewData() {
        ((ActivitySkipDetailsBinding)binding).time.setText(info.getTime());
        // Skips the mode label when the type has no entry; for example, type 3 with a three-label
        // array leaves the mode text as it was.
        if (skipModeCn.length > info.getType()) {
            ((ActivitySkipDetailsBinding)binding).mode.setText(skipModeCn[info.getType()]);
        }
        ((ActivitySkipDetailsBinding)binding).value.setText(String.valueOf(info.getValue()));
        ((ActivitySkipDetailsBinding)binding).elapsedTime.setText(StringUtils.secondToTime(info.getElapsedTime()));
        ((ActivitySkipDetailsBinding)binding).burned.setText(StringUtils.convertByPattern(info.getBurned()));
        ((ActivitySkipDetailsBinding)binding).mostJump.setText(String.valueOf(info.getMostJump()));
        ((ActivitySkipDetailsBinding)binding).fastestFreq.setText(String.valueOf(info.getFastestFreq()));
        ((ActivitySkipDetailsBinding)binding).avgFreq.setText(String.valueOf(info.getAvgFreq()));
        ((ActivitySkipDetailsBinding)binding).freqCount.setText(String.valueOf(info.getFreqCount()));
        // Replaces the adapter's rows with the record's freqs.
        adapter.setDatas(info.getFreqs());
    }

}
