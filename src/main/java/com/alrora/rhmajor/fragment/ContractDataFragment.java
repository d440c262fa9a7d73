/*
 * Shows a read-only list of eight labelled service fields for the member in MemberUtils.uid.
 * initData builds one InputEntity per label in name, each with an empty value, binds them to an
 * InputAdapter and then calls getData. getData fetches user/soc and fills each row's value from
 * the response's exp object, using names to turn id lists into option names. It then signals
 * handler, which pushes the filled list into the adapter on the main looper.
 */
package com.alrora.rhmajor.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.InputAdapter;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.FragmentArchivesBinding;
import com.alrora.rhmajor.entity.InputEntity;
import com.alrora.rhmajor.entity.SocEntity;
import com.alrora.rhmajor.entity.SocResponse;
import com.alrora.rhmajor.entity.UserExpEntity;
import com.alrora.rhmajor.util.MemberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 签约资料：当前会员（MemberUtils.uid）添加时登记的服务资料（user/soc 的 exp），只读，不参与档案编辑。
 */
public class ContractDataFragment extends BaseFragment<FragmentArchivesBinding> {
    /**
     * Row i holds the value for name[i]; getData writes by fixed index 0 to 7, so the order of
     * name and those indices must stay in step.
     */
    private List<InputEntity> datas = new ArrayList<>();
    private InputAdapter adapter;
    private String[] name = new String[]{"服务行业", "健康管理需求", "地址", "慢性病情况", "生活自理能力", "工具性日常活动能力", "服务需求", "服务站点"};

    public static ContractDataFragment newInstance() {
        return new ContractDataFragment();
    }

    @Override
    protected void initData() {
        // Clearing first keeps a repeated initData from appending a second set of eight rows.
        datas.clear();
        for (int i = 0; i < name.length; i++) {
            datas.add(new InputEntity(i, name[i], "", true));
        }
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InputAdapter(getActivity(), datas);
        binding.recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", MemberUtils.uid);
        Api.config(getContext(), "user/soc", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                SocResponse data = new Gson().fromJson(res, SocResponse.class);
                // If the body parses to null or has no exp, nothing is filled and the rows keep
                // their empty values.
                UserExpEntity exp = data == null ? null : data.getExp();
                if (exp == null) return;
                // Rows 0, 4, 5 and 6 hold option ids, which are resolved against the option lists
                // in the same response; the other rows are copied as text.
                datas.get(0).setValue(names(data.getInd(), String.valueOf(exp.getIndustryId())));
                datas.get(1).setValue(exp.getHmdName());
                datas.get(2).setValue(exp.getAddress());
                datas.get(3).setValue(exp.getCc());
                datas.get(4).setValue(names(data.getRl(), String.valueOf(exp.getRlId())));
                datas.get(5).setValue(names(data.getIadl(), String.valueOf(exp.getIadlId())));
                datas.get(6).setValue(names(data.getSvc(), String.valueOf(exp.getSvcId())));
                datas.get(7).setValue(exp.getServicePoint());
                // The rows are changed here, but the adapter is only told through handler, which
                // runs on the main looper.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFail(String msg) {
                showToastSync(msg);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync(R.string.network_anomaly);
            }
        });
    }

    /**
     * 选项 id（多个以逗号分隔）对应的名称，以顿号连接
     */
    private String names(List<SocEntity> options, String ids) {
        // With ids "2,5" and options with ids 1, 2 and 5, the result is the names of 2 and 5
        // joined by "、", in the options' order rather than the order of ids. Ids are compared as
        // strings, so "2, 5" with a space would miss 5. Null options or no match give an empty
        // string.
        List<String> selected = ids == null ? new ArrayList<>() : Arrays.asList(ids.split(","));
        List<String> list = new ArrayList<>();
        if (options != null) {
            for (SocEntity item : options) {
                if (selected.contains(String.valueOf(item.getId()))) list.add(item.getName());
            }
        }
        return String.join("、", list);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The refresh is dropped when emptyCxt() reports true, so a late reply does not touch
            // the adapter when there is no context.
            if (emptyCxt()) return;
            adapter.setDatas(datas);
        }
    };
}
