/*
 * Base class for history lists that page through path() for MemberUtils.uid, ApiConfig.PAGE_SIZE
 * rows at a time. initData hides the date filter, installs the subclass's adapter and loads page
 * 1. Each reply is parsed by parseList and posted to handler as message 0, which replaces the list
 * on a refresh or appends to it on load-more, then passes the result to setDatas. isRef and
 * pageNum together record which kind of load is in flight, and message 2 resets both and loads
 * page 1 again.
 */
package com.alrora.rhmajor.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.api.ApiConfig;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.util.MemberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一项测量的历史：当前成员（MemberUtils.uid）按 path() 的记录，每页 20 条，下拉刷新、上拉加载；
 * 测量页存下一条后发 handler 2 重新加载。T 是 FragmentHistoryBinding（BaseFragment 由子类给出的它加载布局），E 是记录。
 */
public abstract class PagedHistoryFragment<T extends FragmentHistoryBinding, E> extends BaseFragment<T> {

    /**
     * True for the first load and for refreshes, false for load-more; it decides between replacing
     * and appending and which spinner to finish.
     */
    private boolean isRef = true;
    /**
     * The page last requested, counting from 1; load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    private int pageNum = 1;
    protected List<E> datas = new ArrayList<>();

    /** 列表接口，如 "bmi/index" */
    protected abstract String path();

    protected abstract List<E> parseList(String res);

    /** 列表的适配器（并设好点按） */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    protected abstract void setDatas(List<E> datas);

    @Override
    protected void initData() {
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        // A pull goes through message 2, so the reset and reload happen in one place that outside
        // code can also trigger.
        binding.refresh.setOnRefreshListener(refreshLayout -> handler.sendEmptyMessage(2));
        binding.refresh.setOnLoadMoreListener(refreshLayout -> {
            // isRef has to be false before the request so that the reply appends; from page 2, a
            // load-more asks for page 3.
            isRef = false;
            pageNum++;
            getList();
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        binding.recycler.setAdapter(createAdapter());
        binding.recycler.setNestedScrollingEnabled(false);
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("page", pageNum);
        params.put("limit", ApiConfig.PAGE_SIZE);
        Api.config(context, path(), params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<E> data = parseList(res);
                handler.obtainMessage(0, data).sendToTarget();
                // On load-more, an empty page tells the user there is no more data; the empty list
                // is still posted so the spinner finishes.
                if (data.size() == 0 && !isRef) showToastSync(getString(R.string.no_more));
            }

            @Override
            public void onFail(String msg) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (emptyCxt()) return;
            switch (msg.what) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<E> data = (List<E>) msg.obj;
                    // On a refresh the parsed list becomes datas itself, and later load-more pages
                    // are appended to it.
                    if (isRef) datas = data;
                    else datas.addAll(data);
                    if (isRef) binding.refresh.finishRefresh(true);
                    else binding.refresh.finishLoadMore(true);
                    setDatas(datas);
                    break;
                case 1:
                    // Undoes the load-more increment so the next pull-up retries the same page: a
                    // failed request for page 3 leaves pageNum at 2.
                    if (!isRef) pageNum--;
                    if (isRef) binding.refresh.finishRefresh(true);
                    else binding.refresh.finishLoadMore(true);
                    break;
                case 2:
                    isRef = true;
                    pageNum = 1;
                    // Other code can trigger a reload with this message, because handler is
                    // public.
                    getList();
                    break;
            }
        }
    };
}
