package com.alrora.rhmajor.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MonitorAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentMyWarningBinding;
import com.alrora.rhmajor.entity.MonitorEntity;
import com.alrora.rhmajor.entity.MonitorResponse;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.entity.UserResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 家人预警：页签为家庭成员，列出所选成员测量值超出范围的记录（monitor/index），分页
 */
public class FamilyWarningFragment extends BaseFragment<FragmentMyWarningBinding> {

    private MonitorAdapter adapter;
    private boolean isRef = true;
    private int pageNum = 1;
    private int current = 0;
    private List<UserEntity> members = new ArrayList<>();
    private List<MonitorEntity> datas = new ArrayList<>();

    public static FamilyWarningFragment newInstance() {
        return new FamilyWarningFragment();
    }

    @Override
    protected void initData() {
        binding.tabSegment.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                current = position;
                isRef = true;
                pageNum = 1;
                getList();
            }

            @Override
            public void onTabReselect(int position) {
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
        binding.recycler.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MonitorAdapter(context);
        binding.recycler.setAdapter(adapter);
        getMembers();
    }

    /**
     * 家庭成员（成员管理的第一页，type 3）
     */
    private void getMembers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("limit", 10000);
        Api.config(context, "member/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                members = new Gson().fromJson(res, UserResponse.class).getData();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFail(String message) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(Exception e) {
                handler.sendEmptyMessage(1);
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    private void getList() {
        if (members.isEmpty()) {
            handler.sendEmptyMessage(1);
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", members.get(current).getUserId());
        map.put("page", pageNum);
        map.put("limit", 20);
        Api.config(context, "monitor/index", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                List<MonitorEntity> data = new Gson().fromJson(res, MonitorResponse.class).getData();
                if (isRef) {
                    datas = data;
                } else {
                    datas.addAll(data);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String message) {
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
     * 0 预警已取回，1 请求结束（失败或没有成员），2 成员已取回：建页签并取第一位成员的预警
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                String[] names = new String[members.size()];
                for (int i = 0; i < names.length; i++) names[i] = members.get(i).getFullname();
                binding.tabSegment.setVisibility(names.length > 0 ? View.VISIBLE : View.GONE);
                if (names.length > 0) binding.tabSegment.setTabData(names);
                current = 0;
                getList();
                return;
            }
            if (isRef) {
                binding.refresh.finishRefresh(true);
            } else {
                binding.refresh.finishLoadMore(true);
            }
            if (msg.what == 0) adapter.setDatas(datas);
        }
    };
}
