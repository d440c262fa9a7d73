/*
 * Shows ECG records in a RecyclerView, one row each with the time, the heart rate followed by
 * "次/分", and the result text. setDatas swaps in a new list and redraws every row. A row tap sends
 * the position saved at bind time to the click listener.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.EcgHistoryItemBinding;
import com.alrora.rhmajor.entity.EcgEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists ECG records: time, heart rate and result text. A row tap reports its position.
 */
public class EcgHistoryAdapter extends RecyclerView.Adapter<EcgHistoryAdapter.ViewHolder> {

    private List<EcgEntity> datas;
    private OnItemClickListener onItemClickListener;

    public EcgHistoryAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list as is, not a copy, and notifyDataSetChanged rebinds all visible
     * rows.
     */
    public void setDatas(List<EcgEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EcgHistoryItemBinding binding = EcgHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EcgEntity entity = datas.get(position);
        EcgHistoryItemBinding binding = holder.binding;
        // The click listener is set up once per holder, so saving the position on each bind makes
        // a recycled holder report the row it now shows.
        holder.position = position;
        binding.time.setText(entity.getTime());
        binding.hr.setText(entity.getHr() + "次/分");
        binding.result.setText(entity.getResultCn());
        // The divider is hidden only on the last row. With 3 records, rows 0 and 1 show it and row
        // 2 hides it.
        binding.view.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0, so onBindViewHolder never runs before setDatas.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private EcgHistoryItemBinding binding;
        private int position;

        public ViewHolder(@NonNull EcgHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
