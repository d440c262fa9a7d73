/*
 * Paged warning list shared by subclasses, which supply whose warnings to load (uid) and the first
 * step (start). Pull-to-refresh resets to page 1 and replaces the list; load-more moves to the
 * next page and appends. Each request reports to a main-looper handler, which replaces or extends
 * datas, ends the matching spinner and refreshes the adapter. A failed load-more steps pageNum
 * back, so the same page is requested next time.
 */
package com.alrora.rhmajor.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MonitorAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentMyWarningBinding;
import com.alrora.rhmajor.entity.MonitorEntity;
import com.alrora.rhmajor.entity.MonitorResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预警列表：uid() 所指的人测量值超出范围的记录（monitor/index），分页。
 * T 是 FragmentMyWarningBinding（BaseFragment 由子类给出的它加载布局）。
 */
public abstract class WarningFragment<T extends FragmentMyWarningBinding> extends BaseFragment<T> {

    private MonitorAdapter adapter;
    /**
     * True while the pending request is a refresh. The callbacks and the handler read it to choose
     * between replace and append, and to pick which spinner to stop.
     */
    private boolean isRef = true;
    /**
     * One-based; reload sets it back to 1.
     */
    private int pageNum = 1;
    /**
     * After a refresh this becomes the response's own list, and later pages are appended to it.
     */
    private List<MonitorEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reload();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Set before the page moves and the request starts, so the callbacks and handler
                // treat the result as an append.
                isRef = false;
                pageNum++;
                getList();
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MonitorAdapter(context);
        binding.recycler.setAdapter(adapter);
        // Called last, after the adapter exists, because the handler dereferences adapter.
        start();
    }

    /**
     * 页签与第一次取列表
     */
    protected abstract void start();

    /**
     * 取谁的预警
     */
    protected abstract Object uid();

    protected void reload() {
        isRef = true;
        pageNum = 1;
        getList();
    }

    protected void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid());
        map.put("page", pageNum);
        // Pages are PAGE_SIZE long; if PAGE_SIZE were 20, page 3 would cover rows 41 to 60.
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(context, "monitor/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The whole body is parsed as a MonitorResponse, unlike the history fragments,
                // which pick "data" out by hand.
                List<MonitorEntity> data = new Gson().fromJson(res, MonitorResponse.class).getData();
                handler.obtainMessage(0, data).sendToTarget();
            }

            @Override
            public void onFail(String message) {
                // Undoes the load-more increment: page 3 that fails returns pageNum to 2, so the
                // next pull asks for 3 again.
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                if (!isRef) pageNum--;
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * 0 预警已取回，1 请求结束（失败或没有成员）
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                @SuppressWarnings("unchecked")
                List<MonitorEntity> data = (List<MonitorEntity>) msg.obj;
                // A refresh swaps in the new list; a load-more appends to the current one.
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
            }
            // Both message kinds stop the spinner, so a failed request does not leave it running.
            if (isRef) {
                binding.refresh.finishRefresh(true);
            } else {
                binding.refresh.finishLoadMore(true);
            }
            // The adapter changes only on success, so a failure keeps the rows already shown.
            if (msg.what == 0) adapter.setDatas(datas);
        }
    };
}
