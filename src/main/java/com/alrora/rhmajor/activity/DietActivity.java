/*
 * Lists a member's diet records page by page from diet/index, with pull-to-refresh and load-more.
 * isRef and pageNum record whether the current request replaces or extends the list. Responses go
 * through a main-looper handler, which updates datas, stops the right spinner and shows the empty
 * view. Tapping an image opens a read-only preview.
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
 * 饮食记录：分页列出成员（uid，0 为本人）的饮食记录
 */
public class DietActivity extends BaseActivity<ActivityDietBinding> {
    private DietAdapter adapter;
    /**
     * Member whose records are shown; 0 asks for the user's own records.
     */
    private int uid = 0;
    /**
     * True for a refresh and false for load-more; this decides between replacing and appending,
     * and which spinner is stopped.
     */
    private boolean isRef = true;
    /**
     * Pages are 1-based; a refresh resets the page to 1.
     */
    private int pageNum = 1;
    private List<DietEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when "uid" is absent, which falls back to the user's own records.
            uid = bundle.getInt("uid");
            binding.titleBar.setTitle(bundle.getString("title"));
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new DietAdapter(this);
        adapter.setCategory(getString(R.string.diet_category));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(final int position, ArrayList<String> data) {
                PreViewImageIntent previewImgIntent = new PreViewImageIntent(mContext);
                previewImgIntent.setCurrentItem(position);
                previewImgIntent.setPhotoPaths(data);
                // Preview only: the delete menu is hidden, so the images cannot be removed from
                // here.
                previewImgIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewImgIntent, 20);
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });
        getList();
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        map.put("uid", uid);
        Api.config(this, "diet/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<DietEntity> data = new Gson().fromJson(res, DietResponse.class).getData();
                // Parsed data is posted to the handler, so datas and the views change only on the
                // main looper.
                handler.obtainMessage(0, data).sendToTarget();
                // An empty page during load-more shows "no more", and pageNum keeps the value it
                // was incremented to.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // A server-reported failure only stops the spinner; pageNum is left unchanged
                // here.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) {
                    // On a network error the load-more increment is undone, so the next load-more
                    // asks for the same page again.
                    pageNum--;
                }
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        // The empty view appears only when no records are held at all, not when one page comes
        // back empty.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<DietEntity> data = (List<DietEntity>) msg.obj;
                    if (isRef) {
                        // A refresh replaces the list reference with the new page's list, and
                        // later load-mores append into that list.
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
}
