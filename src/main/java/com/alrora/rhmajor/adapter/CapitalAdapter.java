/*
 * Binds the CapitalEntity list given to setDatas to rows with name, creation time and amount. Rows
 * have no click handling.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.CapitalItemBinding;
import com.alrora.rhmajor.entity.CapitalEntity;

import java.util.List;

/**
 * Lists income and expense entries: name, time and amount.
 */
public class CapitalAdapter extends RecyclerView.Adapter<CapitalAdapter.ViewHolder> {

    private List<CapitalEntity> datas;

    public CapitalAdapter(Context context) {
    }

    public void setDatas(List<CapitalEntity> datas) {
        this.datas = datas;
        // Replaces the reference and rebinds all rows; the adapter makes no copy of the list.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CapitalItemBinding binding = CapitalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CapitalEntity data = datas.get(position);
        CapitalItemBinding binding = holder.binding;
        binding.name.setText(data.getName());
        binding.time.setText(data.getCreatetime());
        binding.money.setText(data.getMoney());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CapitalItemBinding binding;

        public ViewHolder(CapitalItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
