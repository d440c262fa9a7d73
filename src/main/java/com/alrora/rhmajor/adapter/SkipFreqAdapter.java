/*
 * Binds a list of integers, one per interval, into rows of an interval label and a per-minute
 * rate. The row's position supplies the label and the list value supplies the rate.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.SkipFreqItemBinding;

import java.util.List;

/**
 * Lists the jump rate of each interval of a jump-rope session, numbered from 1.
 */
public class SkipFreqAdapter extends RecyclerView.Adapter<SkipFreqAdapter.ViewHolder> {

    private List<Integer> datas;

    public SkipFreqAdapter(Context context) {
    }

    public void setDatas(List<Integer> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SkipFreqItemBinding binding = SkipFreqItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkipFreqItemBinding binding = holder.binding;
        // Labels count from one, so position 0 shows interval 1 and position 4 shows interval 5.
        binding.name.setText(String.format("第%d段", position + 1));
        // The value is printed as it is with a per-minute unit, so 120 becomes 120次/分.
        binding.value.setText(datas.get(position) + "次/分");
    }

    @Override
    public int getItemCount() {
        // Null or empty lists give zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SkipFreqItemBinding binding;

        public ViewHolder(@NonNull SkipFreqItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
