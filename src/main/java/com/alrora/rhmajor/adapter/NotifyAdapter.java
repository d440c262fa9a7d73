/*
 * Shows notification entities given through setDatas, copying four text fields into each row. Row
 * taps go to an OnItemClickListener as a list position.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.NotifyItemBinding;
import com.alrora.rhmajor.entity.NotifyEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists system notifications: type label, time, title and text. A row tap reports its position.
 */
public class NotifyAdapter extends RecyclerView.Adapter<NotifyAdapter.ViewHolder> {

    private List<NotifyEntity> datas;
    private OnItemClickListener onItemClickListener;

    /**
     * The context is not kept; inflation uses the parent's context.
     */
    public NotifyAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Takes the caller's list as it is and redraws all rows.
     */
    public void setDatas(List<NotifyEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotifyItemBinding binding = NotifyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NotifyEntity data = datas.get(position);
        NotifyItemBinding binding = holder.binding;
        // The position is stored at bind time and read by the tap handler, so a tap reports the
        // row's position as of its last bind.
        holder.position = position;
        binding.type.setText(data.getTypeCn());
        binding.time.setText(data.getCreatetime());
        binding.name.setText(data.getName());
        binding.desc.setText(data.getDesc());
    }

    @Override
    public int getItemCount() {
        // A null or an empty list yields zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private NotifyItemBinding binding;
        private int position;

        public ViewHolder(NotifyItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
