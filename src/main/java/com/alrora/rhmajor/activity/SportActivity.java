/*
 * Shows a paged list of sport records from "sport/index" for the uid taken from the intent extras,
 * with pull-to-refresh and load-more. Each listener first sets isRef and pageNum, then calls
 * getList; the network callbacks read those same fields when they answer and post the result to a
 * main-looper handler. The handler either replaces the list or appends to it, ends the matching
 * refresh or load-more animation and shows the empty view when nothing is held. An add icon that
 * opens SportAddActivity appears only when uid is 0, and tapping an item's image opens a preview.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.DietAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityDietBinding;
import com.alrora.rhmajor.entity.DietEntity;
import com.alrora.rhmajor.entity.DietResponse;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 运动记录
 */
public class SportActivity extends BaseActivity<ActivityDietBinding> {

    private DietAdapter adapter;
    /**
     * Stays 0 when the intent has no extras or no "uid" key, since Bundle.getInt defaults to 0; it
     * is sent as the "uid" query value either way.
     */
    private int uid = 0;
    /**
     * True for the first load and for pull-to-refresh, false for load-more; it decides whether a
     * page replaces or extends datas and which animation isRefresh ends.
     */
    private boolean isRef = true;
    /**
     * 1-based page index sent as "page"; refresh resets it to 1 and load-more raises it by one.
     */
    private int pageNum = 1;
    /**
     * The list handed to the adapter and checked by isRefresh to show or hide the empty view.
     */
    private List<DietEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            uid = extras.getInt("uid");
        }
        binding.titleBar.setTitle(getString(R.string.sport_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The add icon and its click handler are set up only in this case; for any other uid the
        // right icon keeps its layout default.
        if (uid == 0) {
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(SportAddActivity.class);
                }
            });
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new DietAdapter(this);
        adapter.setCategory(getString(R.string.sport_category));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                // Opens a preview of the tapped item's image list at the tapped position, with the
                // delete menu hidden.
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(data);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, 20);
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 and marks the answer as a replacement for
                // the whole list.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // The page number is advanced before the request is sent; a network failure rolls it back.
                pageNum++;
                getList();
            }
        });
        // First load runs with isRef true and pageNum 1, so the answer replaces the empty initial
        // list.
        getList();
    }

    /**
     * Builds the query from page, limit and uid; for example, the second load-more sends page 3
     * with ApiConfig.PAGE_SIZE as limit.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        map.put("uid", uid);
        Api.config(this, "sport/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                Gson gson = new Gson();
                DietResponse dietResponse = gson.fromJson(res, DietResponse.class);
                List<DietEntity> data = dietResponse.getData();
                // The list is passed to the handler as message 0, so datas and the views are
                // changed only on the main thread.
                handler.obtainMessage(0, data).sendToTarget();
                // An empty page is reported only on load-more; after a refresh the empty view set
                // in isRefresh shows it instead.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // A failure reported by the server only stops the animation; the current list
                // stays as it is.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) {
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Message 0 carries a fetched page in obj; message 1 only ends the running animation.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<DietEntity> data = (List<DietEntity>) msg.obj;
                    if (isRef) {
                        // A refresh takes the received list object itself as datas, so later pages
                        // are appended into that object.
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * Ends whichever animation isRef says is running, then shows the empty view only when datas
     * holds no item.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
