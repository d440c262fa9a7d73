/*
 * Looks up a user by a numeric id and adds the result as a friend. A query starts either from the
 * search box's editor action or, at launch, from a positive "uid" extra that is also written into
 * the box. search() replaces datas from the response and posts message 0, so a main-looper handler
 * pushes datas into the adapter and toggles the empty view. Tapping a result calls add(), which
 * posts the id and, on success, returns a result and finishes.
 */
package com.alrora.rhmajor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.ContactAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityFriendAddBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加好友：按用户 id 查找（friend/user；扫码打开时带 uid 直接查找），点选找到的用户加为好友（friend/create），
 * 成功后返回 refresh=true。
 */
public class FriendAddActivity extends BaseActivity<ActivityFriendAddBinding> {

    /**
     * Built in initData before any search can start, so the handler never meets it as null.
     */
    private ContactAdapter adapter;
    /**
     * Each search response replaces this list as a whole rather than editing it; item clicks index
     * into it.
     */
    private List<UserEntity> datas = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only one sent; it shows the current datas and shows the empty view
            // when a lookup found nothing.
            if (msg.what == 0) {
                adapter.setDatas(datas);
                binding.emptyView.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.query.setHint("请输入用户ID");
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace counts as empty, so the clear button appears only
                // once there is a visible character.
                binding.delete.setVisibility(StringUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
        binding.query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action triggers the search, whatever its actionId, and returning true
                // consumes it.
                search(binding.query.getText().toString().trim());
                return true;
            }
        });
        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this button again.
                binding.query.setText("");
            }
        });

        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ContactAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A search yields at most one entry, so in practice position is 0 and the found
                // user's id is added.
                add(datas.get(position).getUserId());
            }
        });

        Bundle bundle = getIntent().getExtras();
        // getInt gives 0 when the extra is missing, so only a positive id starts the automatic
        // lookup; the text is set first so the box shows what was searched.
        if (bundle != null && bundle.getInt("uid") > 0) {
            binding.query.setText(String.valueOf(bundle.getInt("uid")));
            search(String.valueOf(bundle.getInt("uid")));
        }
    }

    private void search(String query) {
        // 用户 id 为数字
        if (!query.matches("\\d+")) {
            showToast("请输入用户ID");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", query);
        Api.config(mContext, "friend/user", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas = new ArrayList<>();
                // The body is parsed as a single user, so datas holds exactly one entry after a
                // successful lookup.
                datas.add(new Gson().fromJson(res, UserEntity.class));
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                // A rejected lookup clears the previous result, so the empty view appears next to
                // the server's message.
                datas = new ArrayList<>();
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                // On a network error datas and the shown list stay as they were.
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void add(int fid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("fid", fid);
        Api.config(mContext, "friend/create", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                showToastSync(msg);
                // The result is set before finish() so it reaches the activity that started this
                // one.
                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                finish();
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }
}
