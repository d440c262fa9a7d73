/*
 * Shows any list of Named items as rows holding just the name, set through setDatas. Each holder
 * records its bound position and reports it to the OnItemClickListener on tap. The listener then
 * looks the item up in its own list.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ItemArrangeBinding;
import com.alrora.rhmajor.entity.Named;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists entries by name (a work-arrangement menu; BindDeviceAdapter: the devices a scan found).
 * A row tap reports its position.
 */
public class ArrangeAdapter extends RecyclerView.Adapter<ArrangeAdapter.ViewHolder> {

    /**
     * The wildcard accepts a list of any Named subtype without copying; only getName is read from
     * it.
     */
    private List<? extends Named> datas;
    private OnItemClickListener onItemClickListener;

    public ArrangeAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<? extends Named> datas) {
        this.datas = datas;
        // Rebinds every row so the stored positions stay in line with the new list.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemArrangeBinding binding = ItemArrangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Saved for the click listener, which reports the index rather than the item.
        holder.position = position;
        holder.binding.name.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemArrangeBinding binding;
        private int position;

        public ViewHolder(ItemArrangeBinding view) {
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
