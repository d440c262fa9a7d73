/*
 * Shows the knowledge sections from article/getConfig and, when one is tapped, opens
 * ArticleActivity with that section's id and name. initData wires up pull-to-refresh and taps,
 * then loads once. Each load replaces datas. The main-looper handler then ends the refresh spinner
 * and, only after a successful load, gives the new list to the adapter.
 */
package com.alrora.rhmajor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.activity.ArticleActivity;
import com.alrora.rhmajor.adapter.ArrangeAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentServiceBinding;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 健康知识：知识栏目（article/getConfig），点开栏目进入该栏目的文章列表 ArticleActivity。
 */
public class KnowledgeFragment extends BaseFragment<FragmentServiceBinding> {
    private ArrangeAdapter adapter;
    /**
     * Replaced whole by each successful load; tap positions index into it, so it has to match what
     * the adapter shows.
     */
    private List<MenuEntity> datas = new ArrayList<>();

    public static KnowledgeFragment newInstance() {
        return new KnowledgeFragment();
    }

    @Override
    protected void initData() {
        binding.refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull repeats the same request; there is no paging.
                getList();
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ArrangeAdapter(getActivity());
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // id and title are the extras ArticleActivity receives for the chosen section.
                bundle.putInt("id", datas.get(position).getId());
                bundle.putString("title", datas.get(position).getName());
                navigateToWithBundle(ArticleActivity.class, bundle);
            }
        });
        getList();
    }

    private void getList() {
        Api.config(getContext(), "article/getConfig", new HashMap<>()).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                // The response body is read as a bare JSON array of sections.
                datas = new Gson().fromJson(res, new TypeToken<List<MenuEntity>>() {
                }.getType());
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
                // Message 1 only ends the refresh and keeps the previous list on screen.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (emptyCxt()) return;
            // The spinner is ended for both outcomes, so a failed load does not leave it running.
            binding.refresh.finishRefresh(true);
            if (msg.what == 0) adapter.setDatas(datas);
        }
    };
}
