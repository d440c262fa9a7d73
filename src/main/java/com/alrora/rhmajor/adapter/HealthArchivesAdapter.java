/*
 * Shows a grid of menu entries, each a Picasso-loaded icon taken from a drawable resource id, plus
 * a name. The list comes from the second constructor or from setDatas. The context, list and
 * binding are protected so that HealthServicesAdapter can extend the bind. onBindViewHolder stores
 * the position in the holder, and the click listener attached once in the constructor reports it
 * to OnItemClickListener. Each holder keeps the drawable its layout inflated with and puts it back
 * for entries whose icon id is 0.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.HealthItemRecordsBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of archive and measurement menu entries, each an icon resource and a name. A tap reports
 * the position.
 */
public class HealthArchivesAdapter extends RecyclerView.Adapter<HealthArchivesAdapter.ViewHolder> {

    protected Context mContext;
    protected List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    /**
     * This constructor leaves datas null, so the grid stays empty until setDatas is called.
     */
    public HealthArchivesAdapter(Context context) {
        mContext = context;
    }

    public HealthArchivesAdapter(Context context, List<ItemEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HealthItemRecordsBinding binding = HealthItemRecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemEntity entity = datas.get(position);
        HealthItemRecordsBinding binding = holder.binding;
        // The click listener reads this field, so a tap reports the entry currently bound to the
        // recycled holder.
        holder.position = position;
        // A missing icon (resource 0) keeps the layout's placeholder.
        if (entity.getIcon() != 0) {
            // Picasso.load(int) takes a resource id, so getIcon must return a drawable resource
            // rather than an address.
            Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        } else {
            // Cancelling first stops a load started for the entry this holder showed before from
            // replacing the placeholder when it completes.
            Picasso.with(mContext).cancelRequest(binding.icon);
            binding.icon.setImageDrawable(holder.placeholder);
        }
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected HealthItemRecordsBinding binding;
        private int position;
        /**
         * This is final and is read in the constructor before any bind, so it is always the
         * layout's own icon.
         */
        private final Drawable placeholder;

        public ViewHolder(@NonNull HealthItemRecordsBinding view) {
            super(view.getRoot());
            binding = view;
            placeholder = view.icon.getDrawable();
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
