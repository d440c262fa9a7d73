/*
 * Lists income and expense records in pages from user/capital. Pull-to-refresh restarts at page 1,
 * and load-more asks for the next page. The listeners set pageNum and isRef before calling
 * getList. The API callback posts the result or failure to the main-thread handler, which replaces
 * or appends to datas, closes the matching indicator and rolls back the page after a failed
 * load-more.
 */
package com.alrora.rhmajor.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.CapitalAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivitySystemNoticeBinding;
import com.alrora.rhmajor.entity.CapitalEntity;
import com.alrora.rhmajor.entity.CapitalResponse;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Name: CapitalActivity
 * Description: 收入与支出
 */
public class CapitalActivity extends BaseActivity<ActivitySystemNoticeBinding> {

    private CapitalAdapter adapter;
    /**
     * True for the first load and for refreshes, false for load-more; it decides both replace
     * versus append and which indicator is closed.
     */
    private boolean isRef = true;
    /**
     * Holds the page being requested, starting at 1, and is incremented before each load-more
     * request. It is stepped back on failure so the next attempt retries the same page.
     */
    private int pageNum = 1;
    /**
     * After a refresh this field becomes the list parsed from the response itself, and later pages
     * are appended to that list.
     */
    private List<CapitalEntity> datas = new ArrayList<>();

    /**
     * Message 0 closes the active indicator and shows the data. Message 1 closes the indicator
     * after a failure and steps a failed load-more back to its previous page.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0 : {
                    @SuppressWarnings("unchecked")
                    List<CapitalEntity> list = (List<CapitalEntity>) msg.obj;
                    if (isRef) {
                        datas = list;
                    } else {
                        datas.addAll(list);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                }
                case 1 : {
                    if (!isRef) {
                        // For example, if page 2 has loaded and load-more bumps the page to 3 and
                        // fails, pageNum returns to 2, so the next load-more asks for 3 again.
                        pageNum--;
                    }
                    isRefresh();
                    break;
                }
            }
        }
    };

    @Override
    protected void initData() {
        binding.titleBar.setTitle(getString(R.string.revenue_expen_details));
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new CapitalAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRef = false;
                pageNum++;
                getList();
            }
        });

        // The initial load uses the field defaults: isRef true and page 1.
        getList();
    }

    private void getList() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(mContext, "user/capital", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                Log.e("-res-", res);
                // The response must parse to an object with a non-null data list, because resp and
                // its list are used without checks.
                CapitalResponse resp = new Gson().fromJson(res, CapitalResponse.class);
                List<CapitalEntity> list = resp.getData();

                // The list is posted before the empty check, so an empty page still closes the
                // indicator. An empty refresh shows the pitera string and an empty load-more shows
                // the no_more string.
                handler.obtainMessage(0, list).sendToTarget();
                if (list.size() == 0) {
                    if (isRef) {
                        showToastSync(getString(R.string.pitera));
                    } else {
                        showToastSync(getString(R.string.no_more));
                    }
                }
            }

            @Override
            public void onFail(String err) {
                // Server errors and network exceptions both roll back the page, but only the
                // exception shows a toast.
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
     * Closes the refresh header when the last request was a refresh, or the load-more footer
     * otherwise.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }
    }
}
