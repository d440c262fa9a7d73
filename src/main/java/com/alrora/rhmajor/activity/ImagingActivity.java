package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MedAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.ActivityMedRecordBinding;
import com.alrora.rhmajor.entity.MedEntity;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.view.TitleBar;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 影像检查：ArchivesActivity 传入 uid、type（1 门诊 2 住院）、title，分页列出影像检查
 */
public class ImagingActivity extends BaseActivity<ActivityMedRecordBinding> {

    private MedAdapter adapter;
    private int uid = 0;
    private int type;
    private String title;
    private boolean isRef = true;
    private int pageNum = 1;
    private List<MedEntity> datas = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            uid = bundle.getInt("uid");
            type = bundle.getInt("type");
            title = bundle.getString("title");
            binding.titleBar.setTitle(title);
        }
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(manager);
        adapter = new MedAdapter(this);
        // 检查项目、检查类别
        adapter.setCategory(1);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickImageListener(new OnItemClickImageListener() {
            @Override
            public void onItemClick(int position, ArrayList<String> data) {
                PreViewImageIntent intent = new PreViewImageIntent(mContext);
                intent.setCurrentItem(position);
                intent.setPhotoPaths(data);
                intent.setIsShowDeleteMenu(false);
                startActivityForResult(intent, 20);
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
                pageNum++;
                getList();
            }
        });
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(this, "imaging/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<MedEntity> data = new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                        new TypeToken<List<MedEntity>>() {}.getType());
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);
                if (data.size() == 0 && !isRef) {
                    showToastSync(getString(R.string.no_more));
                }
            }

            @Override
            public void onFail(String message) {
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
                    isRefresh();
                    adapter.setDatas(datas);
                    break;
                case 1:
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
        binding.emptyView.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
