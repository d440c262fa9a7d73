/*
 * Shows a paged list of work orders filtered by status and an optional type, with pull-to-refresh
 * and load-more. getList sends the page request, and its callbacks post to a main-looper handler.
 * The handler either replaces the list (refresh) or appends to it (load-more) depending on isRef,
 * then stops the spinner and toggles the empty view. Tapping an item opens WorkDetailsActivity
 * with the item's id. The result launcher and ResultContract reload from page 1 when a details
 * screen reports refresh=true.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.WorkAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;
import com.alrora.rhmajor.entity.WorkEntity;
import com.alrora.rhmajor.entity.WorkResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工单列表
 */
public class WorkActivity extends BaseActivity<ActivityMedRecordBinding> {

    private String title;
    /**
     * Defaults to "1" and keeps that value when the extras carry no status.
     */
    private String status = "1";
    private String type;
    private WorkAdapter adapter;
    /**
     * Each trigger sets isRef and pageNum before calling getList, and they are read again when the
     * response arrives, so they decide how that response is merged.
     */
    private boolean isRef = true;// true刷新，false加载
    private int pageNum = 1;
    private List<WorkEntity> datas = new ArrayList<>();

    /**
     * A false result, including a details screen closed without an intent, leaves the list as it
     * is. A true result reloads from page 1.
     */
    private ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (!result) {
                return;
            }
            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            status = bundle.getString("status", status);
            type = bundle.getString("type");
        }
        // An empty or missing title falls back to the generic work-order record string. A supplied
        // title is also forwarded to the details screen.
        binding.titleBar.setTitle(StringUtils.isEmpty(title) ? getString(R.string.work_order_record) : title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(0, 0, 3, 0));
        binding.recyclerView.setLayoutManager(manager);
        adapter = new WorkAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The position indexes datas, which is the same list the handler last gave to the
                // adapter, so the tapped row and the id match.
                bundle.putInt("id", datas.get(position).getId());
                if (!StringUtils.isEmpty(title)) {
                    bundle.putString("title", title);
                }
                navigateToWithBundle(WorkDetailsActivity.class, bundle);
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRef = false;
                // pageNum is raised before the request. A failed load-more lowers it again in the
                // handler, so the same page is asked for next time: 1 becomes 2, the request
                // fails, it goes back to 1, and the next load-more asks for 2 again.
                pageNum++;
                getList();
            }
        });

        getList();
    }

    private void getList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", status);
        // type is sent only when it is non-empty, so otherwise the request carries no type filter.
        if (!StringUtils.isEmpty(type)) {
            hashMap.put("type", type);
        }
        hashMap.put("page", pageNum);
        hashMap.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(this, "work/index", hashMap).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<WorkEntity> map = new Gson().fromJson(res, WorkResponse.class).getData();
                // Responses go through the main-looper handler, so datas, the adapter and the
                // refresh layout are changed on the main thread.
                handler.obtainMessage(0, map).sendToTarget();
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

    private void delete(int position) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The item is captured before the request and removed as an object rather than by index.
        // The message 0 that follows carries no obj, so the handler only redraws the list.
        WorkEntity item = datas.get(position);
        hashMap.put("id", item.getId());
        Api.config(this, "work/delete", hashMap).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                datas.remove(item);
                handler.sendEmptyMessage(0);
                showToastSync(msg);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    /**
     * Ends whichever animation matches the current trigger: refresh when isRef is true, load-more
     * otherwise.
     */
    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }

        //数据为空时显示空布局
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 停止刷新加载
                    @SuppressWarnings("unchecked")
                    List<WorkEntity> map = (List<WorkEntity>) msg.obj;
                    // A null list (the message from delete, or a response with no data) keeps
                    // datas unchanged. On refresh the returned list replaces datas as the new
                    // backing list; on load-more it is appended.
                    if (map != null) {
                        if (isRef) {
                            datas = map;
                        } else {
                            datas.addAll(map);
                        }
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:// 停止刷新加载
                    // Failures keep the existing data. Only a failed load-more undoes the page
                    // increment.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    class ResultContract extends ActivityResultContract<Integer, Boolean> {

        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(mContext, WorkDetailsActivity.class);
            intent.putExtra("id", input);
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // A missing result intent or a missing refresh extra counts as false, so the list is
            // not reloaded.
            if (intent == null) {
                return false;
            }
            return intent.getBooleanExtra("refresh", false);
        }
    }
}
