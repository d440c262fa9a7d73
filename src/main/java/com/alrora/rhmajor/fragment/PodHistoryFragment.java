package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.adapter.PodHistoryAdapter;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.PodEntity;
import com.alrora.rhmajor.util.MemberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 血氧历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载。
 */
public class PodHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private PodHistoryAdapter adapter;
    private boolean isRef = true;
    private int pageNum = 1;
    private List<PodEntity> datas = new ArrayList<>();

    public PodHistoryFragment() {
    }

    public PodHistoryFragment(Context context) {
    }

    public static PodHistoryFragment newInstance(Context context) {
        return new PodHistoryFragment(context);
    }

    @Override
    protected void initData() {
        binding.dateBox.setVisibility(View.GONE);
        binding.view.setVisibility(View.GONE);
        binding.refresh.setOnRefreshListener(refreshLayout -> handler.sendEmptyMessage(2));
        binding.refresh.setOnLoadMoreListener(refreshLayout -> {
            isRef = false;
            pageNum++;
            getList();
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PodHistoryAdapter(context);
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(context, "pod/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<PodEntity> data = parse(res);
                if (isRef) datas = data;
                else datas.addAll(data);
                handler.sendEmptyMessage(0);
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

    /**
     * pod/index 的分页结果 {"total":N,"data":[...]}
     */
    public static List<PodEntity> parse(String res) {
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<PodEntity>>() {
                }.getType());
    }

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (emptyCxt()) return;
            switch (msg.what) {
                case 0:
                    if (isRef) binding.refresh.finishRefresh(true);
                    else binding.refresh.finishLoadMore(true);
                    adapter.setDatas(datas);
                    break;
                case 1:
                    if (isRef) binding.refresh.finishRefresh(true);
                    else binding.refresh.finishLoadMore(true);
                    break;
                case 2:
                    isRef = true;
                    pageNum = 1;
                    getList();
                    break;
            }
        }
    };
}
