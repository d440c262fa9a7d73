/*
 * Keyword search over mmpt_question entries for one area type, showing up to 100 matches; tapping
 * a match opens its details screen. The launching extras supply the title, the area type (default
 * 1), uid and uname, which go unchanged to the details screen together with the tapped entry. Each
 * trimmed edit either clears the list or sends a request. Only a reply that matches the latest
 * query replaces datas, and a main-looper handler then refreshes the adapter. A failed reply
 * leaves the list as it was, and a network failure also shows a toast.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MmptAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivitySearchBinding;
import com.alrora.rhmajor.entity.MmptEntity;
import com.alrora.rhmajor.entity.MmptResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StatusBarUtils;
import com.alrora.rhmajor.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchMmptActivity extends BaseActivity<ActivitySearchBinding> {
    private String query, title;
    /**
     * areaType starts at 1 and keeps that value when the extras have no area_type entry.
     */
    private int uid, areaType = 1;
    private String uname;
    private MmptAdapter adapter;
    private List<MmptEntity> datas = new ArrayList<>();
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                adapter.setDatas(datas);
            }
        }
    };

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this, R.color.grey, true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras are read without a null check, so this screen must be started with a bundle.
        title = bundle.getString("title");
        areaType = bundle.getInt("area_type", areaType);
        uid = bundle.getInt("uid");
        uname = bundle.getString("uname");
        binding.query.setHint(getString(R.string.please_enter_keyword));
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                query = s.toString().trim();
                // Empty or whitespace-only input clears the results without sending a request.
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                    datas.clear();
                    adapter.setDatas(datas);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                    search();
                }
            }
        });
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.query.setText("");
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(manager);
        adapter = new MmptAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("uid", uid);
                bundle.putString("uname", uname);
                // The tapped entry is passed as Serializable, so the cast needs MmptEntity to
                // implement that interface or it throws ClassCastException.
                bundle.putSerializable("data", (Serializable) datas.get(position));
                navigateToWithBundle(MmptDetailsActivity.class, bundle);
            }
        });
    }

    private void search() {
        // Captured for the stale-reply check in onSuccess, since query may change before the reply
        // arrives.
        final String name = query;
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        // area_type limits the search to the area this screen was opened for.
        map.put("area_type", areaType);
        map.put("limit", 100);
        Api.config(this, "mmpt_question/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // Each successful response replaces the whole result list rather than merging into
                // it. A reply to an earlier query, or one that comes after the field was cleared, is
                // dropped.
                if (!name.equals(query)) return;
                MmptResponse response = new Gson().fromJson(res, MmptResponse.class);;
                datas = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
