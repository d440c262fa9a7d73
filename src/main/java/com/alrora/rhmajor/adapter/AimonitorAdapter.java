/*
 * Binds a caller-supplied list of ItemEntity to grid cells, loading each icon resource through
 * Picasso and showing desc only when it has text. Each ViewHolder keeps the entity it was last
 * bound to, and a click passes that object to the adapter's own OnItemClickListener. The
 * constructor keeps the caller's list reference, so the caller's later changes show once it
 * notifies the adapter.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.AimonitorItemBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * Grid of monitoring items: icon, name, the reading placeholder (unit) and an optional second
 * reading (desc). A click reports the bound entity itself.
 */
public class AimonitorAdapter extends RecyclerView.Adapter<AimonitorAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemEntity> datas;
    /**
     * Null until setOnItemClickListener is called; clicks before then do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public AimonitorAdapter(Context context, List<ItemEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AimonitorItemBinding binding = AimonitorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        holder.entity = entity;
        AimonitorItemBinding binding = holder.binding;
        // Icon 0 means no resource. In that case the pending Picasso load is cancelled and the
        // image cleared, so a recycled cell does not keep or later receive the previous item's
        // icon.
        if (entity.getIcon() != 0) {
            Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        } else {
            Picasso.with(mContext).cancelRequest(binding.icon);
            binding.icon.setImageDrawable(null);
        }
        binding.name.setText(entity.getName());
        binding.unit.setText(entity.getUnit());
        // Visibility is set on both branches because a recycled cell may have had desc shown or
        // hidden by an earlier item.
        if (StringUtils.isEmpty(entity.getDesc())) {
            binding.desc.setVisibility(View.GONE);
        } else {
            binding.desc.setText(entity.getDesc());
            binding.desc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 cells.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AimonitorItemBinding binding;
        /**
         * Reassigned on every bind, so a click reports the item the cell shows now, not the one it
         * first showed.
         */
        private ItemEntity entity;

        public ViewHolder(@NonNull AimonitorItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(entity);
                    }
                }
            });
        }
    }

    /**
     * The parameter is Serializable, so passing the bound entity requires ItemEntity to implement
     * it.
     */
    public interface OnItemClickListener {
        void onItemClick(Serializable object);
    }
}
