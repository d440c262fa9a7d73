/*
 * Searches members by full name as the user types, shows up to 100 matches, and lets each match
 * open a details screen, a one-to-one chat or a video call. Every edit of the field trims the text
 * into query. An empty query clears the list and hides the delete button; otherwise searchMember
 * sends a request for that text. A successful reply is used only if query still equals the text it
 * was sent for; it then replaces datas and a main-looper handler refreshes the adapter. The switch
 * on type has only a default branch, so every type runs the member search.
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
import com.alrora.rhmajor.adapter.MemberAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivitySearchBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.service.IMService;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StatusBarUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.tencent.imsdk.v2.V2TIMFriendSearchParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * type starts as an empty string and keeps that value when the extras have no type entry.
     */
    private String query, type = "";
    V2TIMFriendSearchParam searchParam = new V2TIMFriendSearchParam();
    private MemberAdapter adapter;
    private List<UserEntity> datas = new ArrayList<>();
    /**
     * Only what 0 refreshes the adapter with the current datas; the failure code 1 sent by
     * searchMember falls through without action.
     */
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
        if (bundle != null) {
            type = bundle.getString("type", type);
        }
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input made only of spaces counts as empty.
                query = s.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                    // The list is cleared at once; a reply that arrives later for the old text is
                    // dropped by the query check in searchMember.
                    datas.clear();
                    adapter.setDatas(datas);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                    switch (type) {
                        default:
                            searchMember();
                            break;
                    }
                }
            }
        });
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which clears the results and hides
                // this button.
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
        adapter = new MemberAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes datas, the same list the adapter was last given by the handler.
                bundle.putInt("id", datas.get(position).getUserId());
                bundle.putString("title", datas.get(position).getFullname());
                navigateToWithBundle(MemberDetailsActivity.class, bundle);
            }
        });
        adapter.setOnItemMessageClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The IM user id passed to the chat is built from the numeric member id through
                // JWTUtils.createUserid.
                IMService.startC2C(mContext, JWTUtils.createUserid(String.valueOf(datas.get(position).getUserId())));
            }
        });
        adapter.setOnItemVideoClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                IMService.startC2CVideo(mContext, JWTUtils.createUserid(String.valueOf(datas.get(position).getUserId())));
            }
        });
    }

    private void searchMember() {
        // The query this request is for is captured and compared with the latest query when the
        // reply arrives, e.g. typing "Li" then "Lin" sends two requests, and a reply for "Li" that
        // lands after "Lin" was typed is discarded.
        final String name = query;
        HashMap<String, Object> map = new HashMap<>();
        map.put("fullname", name);
        map.put("limit", 100);
        Api.config(mContext, "member/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // A reply to an earlier query, or one that comes after the field was cleared, is
                // dropped.
                if (!name.equals(query)) return;
                UserResponse response = new Gson().fromJson(res, UserResponse.class);
                // This replaces the list object; the adapter sees it only once the handler
                // processes message 0.
                datas = response.getData();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }
}
