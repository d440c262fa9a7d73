/*
 * Lists advice records page by page with pull-to-refresh and load-more, and opens either a record
 * or an empty form in AdviceDetailsActivity. Refresh sets isRef and resets pageNum to 1; load-more
 * clears isRef and increments pageNum. getList sends uid, page and limit, and both the reply and
 * any failure go to the main-looper handler. The handler replaces or appends datas according to
 * isRef, rolls pageNum back after a failed load-more, and isRefresh closes the matching spinner
 * and toggles the empty view. isRef and pageNum are shared by the listeners, getList and the
 * handler, so both must be set before each getList call.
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

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.AdviceAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityAdviceBinding;
import com.alrora.rhmajor.entity.AdviceEntity;
import com.alrora.rhmajor.entity.AdviceResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceActivity extends BaseActivity<ActivityAdviceBinding> {
    private AdviceAdapter adapter;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * 0 is kept when no uid extra is given; only in that case is the add icon shown. The value is
     * sent unchanged as uid in every list request.
     */
    private int uid = 0;
    /**
     * True while the pending request is a refresh, whose result replaces datas; false for a
     * load-more, whose result is appended.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    private List<AdviceEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            uid = getIntent().getExtras().getInt("uid", uid);
        }

        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });

        if (uid == 0) {
            binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
            binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ResultContract.createIntent ignores the Boolean input, so this just opens an
                    // empty AdviceDetailsActivity form.
                    launcher.launch(false);
                }
            });
        }

        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                // Example: after page 2 has loaded, load-more requests page 3; if that request
                // fails, the handler drops pageNum back to 2.
                pageNum++;
                getList();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new AdviceAdapter(mContext);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        binding.recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // position indexes datas, which the handler passes to the adapter after every
                // change, so the two lists stay in step.
                bundle.putSerializable("data", datas.get(position));
                navigateToWithBundle(AdviceDetailsActivity.class, bundle);
            }
        });
        // Initial load runs with isRef true and pageNum 1.
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(this, "advice/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                AdviceResponse bean = new Gson().fromJson(res, AdviceResponse.class);
                List<AdviceEntity> list = bean.getData();
                // what 0 carries the parsed page list as obj.
                handler.obtainMessage(0, list).sendToTarget();
            }

            @Override
            public void onFail(String msg) {
                // what 1 signals failure for both server-reported errors and network exceptions.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<AdviceEntity> list = (List<AdviceEntity>) msg.obj;
                    if (isRef) {
                        // A refresh replaces the list object itself, so later load-more pages are
                        // appended into the list the refresh reply produced.
                        datas = list;
                    } else {
                        datas.addAll(list);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
                    // This undoes the increment from onLoadMore so the next attempt retries the
                    // same page; a failed refresh leaves pageNum at 1.
                    if (!isRef) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    private void isRefresh() {
        if (isRef) {
            binding.refresh.finishRefresh(true);
        } else {
            binding.refresh.finishLoadMore(true);
        }

        // The empty view shows whenever datas has no items after either outcome.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * Registered as a field initializer so it exists before the activity starts. Only a true
     * result, which the detail screen sends after a successful save, reloads the list from page 1.
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            if (!result)
                return;
            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    class ResultContract extends ActivityResultContract<Boolean, Boolean> {
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent(AdviceActivity.this, AdviceDetailsActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // Going back without a result intent counts as no refresh.
            if (intent == null)
                return false;
            return intent.getBooleanExtra("refresh", false);
        }
    }
}
