/*
 * Shows a paged, pull-to-refresh list of articles for the category id passed in the extras.
 * Refresh resets pageNum to 1 and load-more advances it. Both set isRef before getList requests
 * article/index with mid, page and limit. Results go to a Handler on the main looper. It replaces
 * or appends to datas according to isRef, hands the list to the adapter, and ends whichever
 * animation isRef names. The add icon and row taps both open ArticleAddActivity with mid. A row
 * tap also passes the article's id.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.ArticleAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivitySystemNoticeBinding;
import com.alrora.rhmajor.entity.ArticleEntity;
import com.alrora.rhmajor.entity.ArticleResponse;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleActivity extends BaseActivity<ActivitySystemNoticeBinding> {

    private String title;
    private int id;

    /**
     * True for the first load and pull-to-refresh, false for load-more; read again when the
     * response arrives.
     */
    private boolean isRef = true;
    private int pageNum = 1;

    private ArticleAdapter adapter;
    private List<ArticleEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        // The add icon only navigates when JWTUtils.uid is non-empty; otherwise it shows a toast.
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(JWTUtils.uid)) {
                    showToast(getString(R.string.please_complete_user));
                    return;
                }
                Bundle bundle = new Bundle();
                // Only mid is passed, unlike a row tap, which also sends the article id.
                bundle.putInt("mid",id);
                navigateToWithBundle(ArticleAddActivity.class,bundle);
            }
        });
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                // Resetting to page 1 pairs with the handler replacing datas rather than
                // appending.
                pageNum = 1;
                getList();
            }
        });
        binding.refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRef = false;
                // After page 1, a load-more asks for page 2; onFailure steps back to 1 so the next
                // attempt asks for page 2 again.
                pageNum = pageNum + 1;
                getList();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);
        adapter = new ArticleAdapter(mContext);
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id",datas.get(position).getId());
                bundle.putInt("mid",id);
                navigateToWithBundle(ArticleAddActivity.class,bundle);
            }
        });
        // Initial load runs with isRef true, so its result replaces the list and ends the refresh
        // animation.
        getList();
    }

    private void getList(){
        Map<String,Object> map = new HashMap<>();
        map.put("mid",id);
        map.put("page",pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(mContext, "article/index",map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                ArticleResponse rep = new Gson().fromJson(res, ArticleResponse.class);
                List<ArticleEntity> item = rep.getData();
                // The list is handed to the handler so datas and the adapter are changed on the
                // main thread.
                handler.obtainMessage(0, item).sendToTarget();
                // An empty page gives one message on a first load or refresh and a different "no
                // more" message on load-more.
                if (item.size() == 0) {
                    if (isRef) showToastSync(getString(R.string.pitera));
                    else showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String msg) {
                // A server-side failure only ends the running animation and leaves pageNum and
                // datas unchanged.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                // Only a load-more rolls back, since a refresh is always page 1.
                if (!isRef) pageNum = pageNum - 1;
                handler.sendEmptyMessage(1);
                showToastSync(getString(R.string.network_anomaly));
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    @SuppressWarnings("unchecked")
                    List<ArticleEntity> item = (List<ArticleEntity>) msg.obj;
                    // Refresh swaps in the new list object; load-more appends to the existing one.
                    if(isRef) datas = item;
                    else datas.addAll(item);
                    isRefresh();
                    // The adapter gets datas after every change, because a refresh replaces the
                    // list reference.
                    adapter.setDatas(datas);
                    break;
                case 1:
                    isRefresh();
                    break;
            }
        }
    };

    /**
     * isRef decides which animation to stop, so it must not change between the request and its
     * response.
     */
    private void isRefresh() {
        if (isRef) binding.refresh.finishRefresh(true);
        else binding.refresh.finishLoadMore(true);
    }
}
