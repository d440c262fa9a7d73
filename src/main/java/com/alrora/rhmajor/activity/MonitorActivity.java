/*
 * Loads up to 200 monitor records for the user given by the "uid" extra and shows them in a
 * vertical list. getList runs once from initData; its reply replaces datas and posts message 0.
 * The main-looper handler then toggles the empty view and refreshes the adapter. Server errors
 * show the returned message and network errors show a generic toast, and both leave the list
 * unchanged.
 */
package com.alrora.rhmajor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MonitorAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMonitorBinding;
import com.alrora.rhmajor.entity.MonitorEntity;
import com.alrora.rhmajor.entity.MonitorResponse;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 使用说明：监控界面
 */
public class MonitorActivity extends BaseActivity<ActivityMonitorBinding> {

    /**
     * Read from the "uid" extra; the extras bundle must be present.
     */
    private int uid;

    private MonitorAdapter adapter;

    /**
     * Starts empty, and each successful reply replaces it.
     */
    private List<MonitorEntity> datas = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // The empty view is toggled before the adapter gets the same datas, so both
                    // reflect one reply.
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    @Override
    protected void initData() {

        // getInt returns 0 when the bundle lacks "uid", and that 0 is sent as the uid.
        uid = getIntent().getExtras().getInt("uid");

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MonitorAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // A fixed limit of 200 with no paging, so at most one batch of that size is requested.
        params.put("limit", 200);
        Api.config(this, "monitor/index", params)
                .getRequest(new ApiCallback() {
                    @Override
                    public void onSuccess(String res, String msg) {
                        MonitorResponse response = new Gson().fromJson(res, MonitorResponse.class);
                        datas = response.getData();
                        // Message 0 moves the view update onto the main looper, whatever thread
                        // the callback runs on.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onFail(String err) {
                        showToastSync(err);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToastSync(getString(R.string.network_anomaly));
                    }
                });
    }

    private void isRefresh() {
        // Example: a reply with 0 records shows the empty view, and one with 3 records hides it.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
