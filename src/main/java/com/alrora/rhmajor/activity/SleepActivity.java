/*
 * Shows a paged list of sleep records fetched from "sleep/index", reusing the diet layout and
 * DietAdapter with the sleep category label. initData reads the uid extra, wires the title bar,
 * list, image preview and pull-to-refresh, then loads page 1. Each request's callback posts its
 * result to a main-looper Handler. The handler replaces or extends the list according to isRef,
 * closes the matching refresh or load-more indicator and toggles the empty view. isRef and pageNum
 * are shared by the listeners, the callback and the handler, so each listener sets both before
 * calling getList.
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

public class SleepActivity extends BaseActivity<ActivityDietBinding> {
    private DietAdapter adapter;
    /**
     * Stays 0 when the extra is missing, since Bundle.getInt returns 0 then; 0 is still sent as
     * the uid query value.
     */
    private int uid = 0;
    /**
     * True for the first load and for pull-to-refresh, so the result replaces the list; false for
     * load-more, where the result is appended.
     */
    private boolean isRef = true;
    /**
     * 1-based page to request. Load-more raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int pageNum = 1;
    private List<DietEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
        }
        binding.titleBar.setTitle(getString(R.string.sleep_record));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The add button appears only when uid is 0, so a list opened with any other uid offers no
        // way to add records from here.
        if (uid == 0) {
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateTo(SleepAddActivity.class);
                }
            });
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new DietAdapter(this);
        adapter.setCategory(getString(R.string.sleep_category));
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(final int position, ArrayList<String> data) {
                PreViewImageIntent previewImgIntent = new PreViewImageIntent(mContext);
                previewImgIntent.setCurrentItem(position);
                previewImgIntent.setPhotoPaths(data);
                // With the delete menu off, the preview only shows the record's images and cannot
                // change them.
                previewImgIntent.setIsShowDeleteMenu(false);
                startActivityForResult(previewImgIntent, 20);
            }
        });

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Going back to page 1 with isRef true makes the handler replace the list instead
                // of appending to it.
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRef = false;
                // Raised before the request. If the request fails, the handler lowers it again, so
                // the next load-more asks for the same page.
                pageNum++;
                getList();
            }
        });
        getList();
    }

    /**
     * Sends page, page size and uid as query values. The callback changes no views itself; results
     * and failures go through the main-looper handler, and toasts use the sync variant.
     */
    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        map.put("uid", uid);
        Api.config(this, "sleep/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The whole body is parsed as a DietResponse, and its data list is posted as
                // message 0.
                List<DietEntity> data = new Gson().fromJson(res, DietResponse.class).getData();
                handler.obtainMessage(0, data).sendToTarget();
                // An empty page on load-more means nothing more is left. For example, page 3
                // returning 0 items shows the no-more toast, and since the handler only lowers
                // pageNum on failure, the next load-more asks for page 4.
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
                // Both failure paths post message 1, so the indicator still closes and a load-more
                // page is stepped back.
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
     * Closes whichever indicator the current request opened, chosen by isRef, then shows the empty
     * view only when datas has no items.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs on the main looper. 0 means new data arrived, so close the indicator and rebind. 1
     * means the request failed, so close the indicator, step a load-more page back and keep the
     * current list.
     */
    private android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<DietEntity> data = (List<DietEntity>) msg.obj;
                    if (isRef) {
                        // A refresh takes the parsed page as the list itself; load-more appends
                        // the page to the current list.
                        datas = data;
                    } else {
                        datas.addAll(data);
                    }
                    // This runs before setDatas, so the empty view already reflects the new size
                    // of datas.
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (!isRef) {
                        // Only load-more raised pageNum, so only load-more lowers it; a failed
                        // refresh stays on page 1.
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };
}
