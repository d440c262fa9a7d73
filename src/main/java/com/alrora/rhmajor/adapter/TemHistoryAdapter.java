/*
 * Binds temperature entities from setDatas into rows of time and formatted value, with a divider
 * between rows. Row taps go to an OnItemClickListener with the position saved at bind time.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.AiTemHistorItemBinding;
import com.alrora.rhmajor.entity.TemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists temperature readings: time and value in ℃ with one decimal. A row tap reports its
 * position (the screens ask to delete that reading).
 */
public class TemHistoryAdapter extends RecyclerView.Adapter<TemHistoryAdapter.ViewHolder> {

    private List<TemEntity> datas;
    private OnItemClickListener onItemClickListener;

    public TemHistoryAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list and redraws every row, so the divider moves when the list length
     * changes.
     */
    public void setDatas(List<TemEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AiTemHistorItemBinding binding = AiTemHistorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemEntity entity = datas.get(position);
        AiTemHistorItemBinding binding = holder.binding;
        // Saved for the tap handler, which reports this position.
        holder.position = position;
        binding.time.setText(entity.getTime());
        // Uses one decimal place, so a value of 37 shows as 37.0℃ and 36.5 as 36.5℃.
        binding.value.setText(String.format("%.1f℃", entity.getValue()));
        // Every row except the final one gets a divider; with two readings only position 0 shows
        // it.
        binding.view.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null or an empty list gives zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AiTemHistorItemBinding binding;
        private int position;

        public ViewHolder(@NonNull AiTemHistorItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are dropped until a listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
