/*
 * Shows a paged list of ratings for one id and type, fetched from the rating/info endpoint, with
 * pull-to-refresh and load-more. initData reads the id and type from the launching extras, or uses
 * the logged-in user's id when there are none, then sets up the list and requests the first page.
 * Each request callback posts its result to a main-looper handler. The handler replaces or extends
 * the shared list depending on isRef, closes the matching spinner and toggles the empty view. The
 * two swipe listeners set isRef and pageNum before every getList call, so the handler reads a
 * reply by the mode of the latest request.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.RatingReplyAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.ActivityRatingDetailsBinding;
import com.alrora.rhmajor.entity.RatingEntity;
import com.alrora.rhmajor.entity.RatingResponse;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.SpacesItemDecoration;
import com.alrora.rhmajor.view.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatingDetailsActivity extends BaseActivity<ActivityRatingDetailsBinding> {
    private String type, title;
    private int did;
    private RatingReplyAdapter adapter;
    /**
     * True for the first load or a pull-to-refresh, false for a load-more; it decides whether a
     * reply replaces datas or is appended, and which spinner is finished.
     */
    private boolean isRef = true;
    /**
     * 1-based page number sent as page; onLoadMore increments it before the request and a failure
     * rolls it back.
     */
    private int pageNum = 1;
    private List<RatingEntity> datas = new ArrayList<>();
    /**
     * what 1 carries a successful page of items, what 2 signals a failed request; both end by
     * closing whichever spinner is active and updating the empty view.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    List<RatingEntity> list = (List<RatingEntity>) msg.obj;
                    if (isRef) {
                        // On refresh the received list object becomes datas itself, so later
                        // load-more pages are appended into that same list.
                        datas = list;
                    } else {
                        datas.addAll(list);
                    }
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 2:
                    // Undo the increment made by onLoadMore so the next load-more asks for the
                    // same page again, e.g. a failed page 3 puts pageNum back to 2; it never goes
                    // below 1.
                    if (!isRef && pageNum > 1) {
                        pageNum--;
                    }
                    isRefresh();
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            type = bundle.getString("type", "");
            did = bundle.getInt("did");
            if (!StringUtils.isEmpty(title))
                binding.titleBar.setTitle(title);
        } else {
            type = "";
            // Without extras the list is for the current user, whose id is parsed from
            // JWTUtils.uid; parseInt throws if that value is not numeric.
            did = Integer.parseInt(JWTUtils.uid);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        initRecycler();
        getList();
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recycler.setLayoutManager(manager);
        binding.recycler.addItemDecoration(new SpacesItemDecoration(0, 0, 20, 0));
        adapter = new RatingReplyAdapter(this);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Back to page 1 so the reply replaces the list instead of extending it.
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
    }

    private void getList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("did", did);
        map.put("type", type);
        map.put("page", pageNum);
        map.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(mContext, "rating/info", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                RatingResponse response = new Gson().fromJson(res, RatingResponse.class);
                List<RatingEntity> list = response.getData();
                // The parsed page goes to the main thread through the handler, which is the only
                // place that changes datas and the adapter.
                handler.obtainMessage(1, list).sendToTarget();
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(2);
                // showToastSync is used because this callback does not pass through the handler.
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
        // The empty view shows whenever no items are held, including after a failed first load.
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
