/*
 * Shows withdrawal records in a RecyclerView, one row per WithdrawalEntity, filling the amount,
 * time and status text of each row. The list is held by reference and replaced as a whole through
 * setDatas, which redraws every row; a null list shows no rows.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.WithdrawalItemBinding;
import com.alrora.rhmajor.entity.WithdrawalEntity;

import java.util.List;

/**
 * Lists withdrawals: amount, time and status.
 */
public class WithdrawalAdapter extends RecyclerView.Adapter<WithdrawalAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied. It may be null, in which case getItemCount reports zero rows.
     */
    private List<WithdrawalEntity> datas;

    /**
     * The context argument is not stored; only the list is kept.
     */
    public WithdrawalAdapter(Context context, List<WithdrawalEntity> datas) {
        this.datas = datas;
    }

    public void setDatas(List<WithdrawalEntity> datas) {
        this.datas = datas;
        // Redraws every row because no per-item change information is given; without this call the
        // RecyclerView keeps showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WithdrawalItemBinding binding = WithdrawalItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount, so datas is non-null whenever this runs.
        WithdrawalEntity data = datas.get(position);
        WithdrawalItemBinding binding = holder.binding;
        binding.amount.setText(data.getAmount());
        binding.time.setText(data.getCreatetime());
        binding.status.setText(data.getStatusCn());
    }

    @Override
    public int getItemCount() {
        // Returns zero for both a null and an empty list, so either one shows an empty list.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private WithdrawalItemBinding binding;

        public ViewHolder(WithdrawalItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
