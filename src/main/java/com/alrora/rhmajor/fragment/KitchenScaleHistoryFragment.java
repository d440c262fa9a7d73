package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.AiTemHistorItemBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.util.MemberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 饮食称量历史：当前成员的称量记录（nutrition/index），每页 20 条，下拉刷新、上拉加载。
 */
public class KitchenScaleHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private NutritionAdapter adapter;
    private boolean isRef = true;
    private int pageNum = 1;
    private List<JsonObject> datas = new ArrayList<>();

    public KitchenScaleHistoryFragment() {
    }

    public KitchenScaleHistoryFragment(Context context) {
    }

    public static KitchenScaleHistoryFragment newInstance(Context context) {
        return new KitchenScaleHistoryFragment(context);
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
        adapter = new NutritionAdapter();
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(context, "nutrition/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<JsonObject> data = parse(res);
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
     * nutrition/index 的分页结果 {"total":N,"data":[...]}，每条是一次称量
     */
    public static List<JsonObject> parse(String res) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(res).getAsJsonObject().getAsJsonArray("data")) {
            list.add(element.getAsJsonObject());
        }
        return list;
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

    /**
     * 一行一次称量：时间，食物、重量、热量
     */
    private static class NutritionAdapter extends RecyclerView.Adapter<NutritionAdapter.ViewHolder> {
        private List<JsonObject> datas = new ArrayList<>();

        public void setDatas(List<JsonObject> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AiTemHistorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            JsonObject entity = datas.get(position);
            String time = entity.has("time") ? entity.get("time").getAsString() : "";
            holder.binding.time.setText(time.length() > 16 ? time.substring(0, 16) : time);
            holder.binding.value.setText(String.format("%s %s克 %s千卡", entity.get("name").getAsString(),
                    entity.get("weight").getAsString(), entity.has("energy") ? entity.get("energy").getAsString() : "0"));
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private AiTemHistorItemBinding binding;

            public ViewHolder(@NonNull AiTemHistorItemBinding view) {
                super(view.getRoot());
                binding = view;
            }
        }
    }
}
