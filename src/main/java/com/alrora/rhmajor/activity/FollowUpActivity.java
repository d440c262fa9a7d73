/*
 * Lists the user's own follow-ups page by page from follow_up/index, with pull-to-refresh and
 * load-more. Replies go through a main-looper handler, which replaces or appends datas and stops
 * the right spinner. The inner adapter reads datas directly. The plus icon starts the add page
 * through an activity-result launcher, and a true result reloads from page 1.
 */
package com.alrora.rhmajor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityAdviceBinding;
import com.alrora.rhmajor.databinding.AdviceItemBinding;
import com.alrora.rhmajor.entity.FollowUpEntity;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 随访管理：分页列出本人建立的随访/预约，点开看详情，右上角新增随访
 */
public class FollowUpActivity extends BaseActivity<ActivityAdviceBinding> {

    /**
     * Reads the outer datas field on every bind, so changing datas only needs a notify call.
     */
    private FollowUpAdapter adapter;
    /**
     * True for a refresh and false for load-more; this decides replace or append and which spinner
     * is stopped.
     */
    private boolean isRef = true;
    private int pageNum = 1;
    private List<FollowUpEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        binding.titleBar.setTitle("随访管理");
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
                // The Boolean input is ignored by ResultContract.createIntent.
                launcher.launch(true);
            }
        });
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
                pageNum++;
                getList();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new FollowUpAdapter();
        binding.recyclerView.setAdapter(adapter);
        // Adds 20 px of space on the left and right of each row.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration(20, 0, 20, 0));
        getList();
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        // uid 0：本人建立的记录
        map.put("uid", 0);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(this, "follow_up/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<FollowUpEntity> list = new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                        new TypeToken<List<FollowUpEntity>>() {}.getType());
                // Hands the page to the handler so datas and the views change on the main looper.
                handler.obtainMessage(0, list).sendToTarget();
                if (list.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // The page rollback for load-more happens in handler case 1, which both failure
                // paths reach.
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
                    List<FollowUpEntity> list = (List<FollowUpEntity>) msg.obj;
                    if (isRef) {
                        datas = list;
                    } else {
                        // Load-more appends into the list that the last refresh assigned.
                        datas.addAll(list);
                    }
                    isRefresh();
                    // A full notify is needed because a refresh swaps the whole list reference.
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    if (!isRef) {
                        // Undoes the load-more increment after either kind of failure, so the next
                        // attempt asks for the same page.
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
        // The empty view is shown only when datas is empty.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 新增随访保存成功（refresh=true）后从第一页重新加载
     */
    ActivityResultLauncher launcher = registerForActivityResult(new ResultContract(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // A result of false, which covers a missing intent or a missing extra, leaves the list
            // as it is.
            if (!result) return;
            isRef = true;
            pageNum = 1;
            getList();
        }
    });

    /**
     * Launches FollowUpAddActivity and turns its result into the Boolean "refresh" extra,
     * defaulting to false.
     */
    class ResultContract extends ActivityResultContract<Boolean, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Boolean input) {
            return new Intent(FollowUpActivity.this, FollowUpAddActivity.class);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // An intent of null, for example when the add page closes without setting a result,
            // counts as no refresh.
            if (intent == null) return false;
            return intent.getBooleanExtra("refresh", false);
        }
    }

    /**
     * 一行：成员、时间段、原因、备注和状态；点开详情（待确认的可同意/拒绝）
     */
    class FollowUpAdapter extends RecyclerView.Adapter<FollowUpAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AdviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            FollowUpEntity data = datas.get(position);
            AdviceItemBinding item = holder.binding;
            item.fullname.setText(data.getFullname());
            String end = data.getEndDate();
            // With an end time in the form yyyy-MM-dd HH:mm, substring(11) keeps HH:mm, so the row
            // reads start~HH:mm; an end of 11 characters or fewer is left out.
            item.time.setText(data.getStartDate() + (end != null && end.length() > 11 ? "~" + end.substring(11) : ""));
            item.content.setText(data.getContent());
            item.remarks.setText(data.getRemarks());
            // 删除位显示状态
            item.delete.setText(data.getStatusCn());
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Passes the whole entity under the "data" key instead of an id, so the detail
                    // page needs no fetch to show it.
                    bundle.putSerializable("data", data);
                    navigateToWithBundle(FollowUpDetailsActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reads the current datas field, so it stays correct after a refresh swaps the list.
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Keeps the row binding so binds can set fields without any view lookups.
             */
            private AdviceItemBinding binding;

            ViewHolder(AdviceItemBinding view) {
                super(view.getRoot());
                binding = view;
            }
        }
    }
}
