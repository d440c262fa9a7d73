/*
 * Lists the user's friends, fetched from friend/index, grouped by the uppercase first letter of
 * each name's pinyin. The screen adds sticky group headers, a letter index for jumping and a
 * search box that refetches on every edit. getList posts results through a main-looper Handler,
 * which swaps the sorted list into the adapter; the decoration, the scroll listener and the letter
 * jumps all read the same datas field. Tapping a friend does one of three things, chosen by the
 * launch extras: push the pushUid member to them, return them as the result when measure is set,
 * or open a one-to-one chat. The add icon opens FriendAddActivity and reloads the list when that
 * screen reports a refresh.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.ContactAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityFriendBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.service.IMService;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StrComparatorUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CustomItemDecoration;
import com.alrora.rhmajor.view.FastIndexView;
import com.alrora.rhmajor.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FriendActivity extends BaseActivity<ActivityFriendBinding> {
    private String title;
    private String query;
    private boolean isMeasure = false;
    private int pushUid = 0;
    private ContactAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<UserEntity> datas = new ArrayList<>();

    /**
     * ResultContract ignores the launch input; the list is reloaded only when the add screen
     * returns refresh true.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean output) {
            if(!output) return;
            getList();
        }
    });

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            title = bundle.getString("title");
            // Missing extras keep the field defaults, measure false and pushUid 0, which selects
            // the chat action on tap.
            isMeasure = bundle.getBoolean("measure", isMeasure);
            pushUid = bundle.getInt("pushUid", pushUid);
            if(!StringUtils.isEmpty(title)){
                binding.titleBar.setTitle(title);
            }
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launcher.launch(true);
            }
        });
        initSearch();
        initRecycler();
        getList();
    }

    private void initSearch() {
        binding.query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing stores the query and reloads the list with it.
                query = s.toString().trim();
                getList();
                if(StringUtils.isEmpty(query)) {
                    binding.delete.setVisibility(View.GONE);
                } else {
                    binding.delete.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.query.setText("");
            }
        });
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new ContactAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.addItemDecoration(new CustomItemDecoration(mContext, new CustomItemDecoration.TitleDecorationCallback() {
            @Override
            public boolean isGroupHead(int position) {
                // A row heads a group when it is first or its sortId differs from the previous
                // row; for sortIds A, A, B the heads fall at 0 and 2, so rows sharing a sortId
                // must be adjacent in datas.
                return !(position > 0 && datas.get(position - 1).getSortId().equals(datas.get(position).getSortId()));
            }

            @Override
            public String getGroupId(int position) {
                return datas.get(position).getSortId();
            }

            @Override
            public String getGroupName(int position) {
                return datas.get(position).getSortId();
            }
        }));

        binding.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    // findFirstVisibleItemPosition returns -1 when no row is shown, hence the
                    // range check before syncing the index letter.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        if(firstPosition < datas.size() && firstPosition >= 0){
                            binding.fastIndexView.setSelectedWord(datas.get(firstPosition).getSortId());
                        }
                        break;
                }
            }

        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // pushUid takes precedence over measure when both are set.
                if(pushUid > 0) {
                    push(datas.get(position).getUserId());
                } else if(isMeasure) {
                    setResult(RESULT_OK, new Intent().putExtra("data", (Serializable)datas.get(position)));
                    finish();
                /* 跳转聊天页面 */
                } else {
                    IMService.startC2C(mContext, JWTUtils.getUserid(datas.get(position).getUserId()));
                }
            }
        });

        binding.fastIndexView.setListener(new FastIndexView.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                moveToLetterPosition(letter);
            }
        });
    }

    /**
     * Message 0 moves the adapter update onto the main thread after a successful fetch; other what
     * values reach no case and change nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    adapter.setDatas(datas);
                    break;
            }
        }
    };

    private void getList() {
        final String name = query;
        HashMap<String, Object> params = new HashMap<>();
        // An empty query sends no name filter, and the limit of 10000 asks for the whole list in
        // one request.
        if(!StringUtils.isEmpty(name)) params.put("name", name);
        params.put("limit", 10000);

        Api.config(mContext, "friend/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                // A reply to an earlier query is dropped.
                if (!Objects.equals(name, query)) return;
                UserResponse response = new Gson().fromJson(res, UserResponse.class);
                // datas is replaced before the message is handled, so the decoration and the
                // letter index see the new list from this point.
                datas =  bindData(response.getData());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String err) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Push the member pushUid to the selected friend
     */
    private void push(final int did) {
        // On success the screen closes and shows the server message.
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", pushUid);
        params.put("did", did);
        Api.config(mContext, "member/push", params).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                finish();
                showToastSync(msg);
            }

            @Override
            public void onFail(String err) {
                showToastSync(err);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        }, true);
    }

    private void moveToLetterPosition(String tag){
        updateWord(tag);

        // "#" maps to "*", the sortId given to names with no pinyin or a failed conversion.
        if("#".equals(tag)) tag = "*";
        // Scrolls the first row whose sortId matches to the top with no offset; a letter with no
        // rows leaves the list where it is.
        for(int i = 0; i < datas.size(); i++){
            if(datas.get(i).getSortId().toUpperCase().equals(tag)){
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    private void updateWord(String word){
        binding.tv.setText(word);
        binding.tv.setVisibility(View.VISIBLE);
        // Only the hide runnable tagged with binding.tv is removed, so message 0 is untouched, and
        // rapid letter changes keep the overlay visible until 500 ms after the last one.
        handler.removeCallbacksAndMessages(binding.tv);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                binding.tv.setVisibility(View.GONE);
            }
        }, binding.tv, SystemClock.uptimeMillis() + 500);
    }

    /**
     * Gives each entity a sortName, its full name in toneless pinyin with words separated by
     * spaces, and a sortId, the first letter of that string uppercased. It then sorts the list in
     * place by sortName and returns the same list; null input is returned as null. For example, a
     * name rendered as "li ming" gets sortName "li ming" and sortId "L".
     */
    public List<UserEntity> bindData(List<UserEntity> entities) {
        if(entities != null){
            for(int i = 0; i < entities.size(); i++){
                try {
                    String name = entities.get(i).getFullname();
                    // A null name is converted as an empty string, which yields sortId "*".
                    String full = PinyinHelper.convertToPinyinString(name == null ? "" : name, " ", PinyinFormat.WITHOUT_TONE);
                    entities.get(i).setSortId(full.isEmpty() ? "*" : full.substring(0, 1).toUpperCase());
                    entities.get(i).setSortName(full);
                } catch (PinyinException e) {
                    e.printStackTrace();
                    // On a conversion error only sortId is set; sortName keeps whatever value the
                    // entity already had.
                    entities.get(i).setSortId("*");
                }
            }
            Collections.sort(entities, new StrComparatorUtils("sortName", false));
        }
        return entities;
    }

    /**
     * Opens FriendAddActivity whatever the input; parseResult ignores resultCode and yields false
     * when no intent comes back.
     */
    class ResultContract extends ActivityResultContract<Boolean, Boolean> {

        @Override
        public Intent createIntent(Context context, Boolean input) {
            return new Intent(mContext, FriendAddActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            if(intent == null) return false;
            return intent.getBooleanExtra("refresh", false);
        }
    }
}
