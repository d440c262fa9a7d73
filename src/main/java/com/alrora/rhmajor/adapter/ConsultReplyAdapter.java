/*
 * Binds consultation replies to RecyclerView rows through view binding, one ConsultEntity per row.
 * The owner hands over the list with setDatas, which redraws every row. onCreateViewHolder
 * inflates a row and wraps its binding in a ViewHolder, and onBindViewHolder copies the entity's
 * name, creation time and content into that row.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ConsultReplyItemBinding;
import com.alrora.rhmajor.entity.ConsultEntity;

import java.util.List;

/**
 * Lists the replies to a health consultation: author, time and text.
 */
public class ConsultReplyAdapter extends RecyclerView.Adapter<ConsultReplyAdapter.ViewHolder> {

    private List<ConsultEntity> datas;

    /**
     * The context parameter is accepted but not kept.
     */
    public ConsultReplyAdapter(Context context) {
    }

    public void setDatas(List<ConsultEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConsultReplyItemBinding binding = ConsultReplyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ConsultEntity data = datas.get(position);
        ConsultReplyItemBinding binding = holder.binding;
        binding.fullname.setText(data.getFullname());
        binding.time.setText(data.getCreatetime());
        binding.content.setText(data.getContent());
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so no row is bound before setDatas has
        // supplied a list.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ConsultReplyItemBinding binding;

        public ViewHolder(ConsultReplyItemBinding view) {
            super(view.getRoot());
            // The binding is kept so that later binds reach the row's views without looking them
            // up again.
            binding = view;
        }
    }
}
