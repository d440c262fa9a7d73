package com.alrora.rhmajor.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.alrora.rhmajor.databinding.AiTemHistorItemBinding;
import com.alrora.rhmajor.databinding.FragmentHistoryBinding;
import com.alrora.rhmajor.entity.BloodFatEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 血脂历史：当前成员的记录，每页 20 条，下拉刷新、上拉加载。
 */
public class BloodFatHistoryFragment extends PagedHistoryFragment<FragmentHistoryBinding, BloodFatEntity> {

    private FatAdapter adapter;

    public BloodFatHistoryFragment() {
    }

    public BloodFatHistoryFragment(Context context) {
    }

    public static BloodFatHistoryFragment newInstance(Context context) {
        return new BloodFatHistoryFragment(context);
    }

    @Override
    protected String path() {
        return "blood_fat/index";
    }

    @Override
    protected List<BloodFatEntity> parseList(String res) {
        return parse(res);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        adapter = new FatAdapter();
        return adapter;
    }

    @Override
    protected void setDatas(List<BloodFatEntity> datas) {
        adapter.setDatas(datas);
    }

    /**
     * blood_fat/index 的分页结果 {"total":N,"data":[...]}
     */
    public static List<BloodFatEntity> parse(String res) {
        return new Gson().fromJson(JsonParser.parseString(res).getAsJsonObject().get("data"),
                new TypeToken<List<BloodFatEntity>>() {
                }.getType());
    }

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
