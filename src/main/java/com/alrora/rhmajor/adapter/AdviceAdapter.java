/*
 * Binds each AdviceEntity in the list given to setDatas to one advice row, with the delete control
 * hidden. Each ViewHolder remembers the position it was last bound to. Its click listener passes
 * that index to the OnItemClickListener if one is set.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.AdviceItemBinding;
import com.alrora.rhmajor.entity.AdviceEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists medical advice: doctor, start date, content and remarks. A row tap reports its position.
 */
public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.ViewHolder> {

    /**
     * Null until setDatas is called; getItemCount returns 0 meanwhile, so onBindViewHolder is
     * never reached.
     */
    private List<AdviceEntity> datas;
    private OnItemClickListener onItemClickListener;

    public AdviceAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<AdviceEntity> datas) {
        this.datas = datas;
        // Rebinds every row, which also refreshes the position each holder stores.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdviceItemBinding binding = AdviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdviceEntity data = datas.get(position);
        AdviceItemBinding binding = holder.binding;
        // The listener receives this index, which matches the list given to setDatas only as long
        // as that list is not changed without another setDatas.
        holder.position = position;
        binding.fullname.setText(data.getFullname());
        binding.time.setText(data.getStartDate());
        binding.content.setText(data.getContent());
        binding.remarks.setText(data.getRemarks());
        // 列表不提供删除
        binding.delete.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AdviceItemBinding binding;
        private int position;

        public ViewHolder(AdviceItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored while no listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
