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

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.databinding.AiTemHistorItemBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.MemberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 血脂历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载。
 */
public class BloodFatHistoryFragment extends BaseFragment<FragmentHistoryBinding> {

    private FatAdapter adapter;
    private boolean isRef = true;
    private int pageNum = 1;
    private List<BloodFatEntity> datas = new ArrayList<>();

    public BloodFatHistoryFragment() {
    }

    public BloodFatHistoryFragment(Context context) {
    }

    public static BloodFatHistoryFragment newInstance(Context context) {
        return new BloodFatHistoryFragment(context);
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
        adapter = new FatAdapter();
        binding.recycler.setAdapter(adapter);
        binding.recycler.setNestedScrollingEnabled(false);
        getList();
    }

    private void getList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", MemberUtils.uid);
        params.put("page", pageNum);
        params.put("limit", 20);
        Api.config(context, "blood_fat/index", params).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String msg) {
                List<BloodFatEntity> data = parse(res);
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
     * blood_fat/index 的分页结果 {"total":N,"data":[...]}
     */
    public static List<BloodFatEntity> parse(String res) {
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BloodFatEntity>>() {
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

    /**
     * 一行一条血脂记录：时间，四项数值
     */
    public static class FatAdapter extends RecyclerView.Adapter<FatAdapter.ViewHolder> {
        private List<BloodFatEntity> datas = new ArrayList<>();
        private OnItemClickListener onItemClickListener;

        public void setDatas(List<BloodFatEntity> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(AiTemHistorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            BloodFatEntity entity = datas.get(position);
            String time = entity.getCreatetime();
            holder.binding.time.setText(time != null && time.length() > 16 ? time.substring(0, 16) : time);
            holder.binding.value.setText(String.format("总胆固醇 %s\n甘油三酯 %s\n高密度脂蛋白 %s\n低密度脂蛋白 %s",
                    entity.getChol(), entity.getTrig(), entity.getHdl(), entity.getLdl()));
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
                view.getRoot().setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(getAdapterPosition());
                });
            }
        }
    }
}
