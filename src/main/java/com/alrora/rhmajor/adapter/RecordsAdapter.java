/*
 * Binds ItemEntity records into rows made of an icon loaded by Picasso and a name. Each holder
 * keeps the entity it last bound. A row tap passes that entity to the adapter's own
 * OnItemClickListener, whose parameter type is Serializable.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.HealthItemRecordsBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public RecordsAdapter(Context context) {
        mContext = context;
    }
    public RecordsAdapter(Context context, List<ItemEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only swaps the list reference and makes no notify call, so the caller must refresh the
     * adapter afterwards.
     */
    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HealthItemRecordsBinding binding = HealthItemRecordsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ItemEntity entity = datas.get(i);
        // Kept on the holder so the click listener set in the constructor hands over the row's
        // current entity rather than a position.
        viewHolder.entity = entity;
        HealthItemRecordsBinding binding = viewHolder.binding;
        Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        binding.name.setText(entity.getName());
    }




    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private HealthItemRecordsBinding binding;
        private ItemEntity entity;
        public ViewHolder(@NonNull HealthItemRecordsBinding view) {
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
     * Typed with Serializable, so a caller can put the clicked entity straight into an Intent or
     * Bundle; ItemEntity therefore has to implement Serializable for the call in the holder to
     * compile.
     */
    public interface OnItemClickListener {
        void onItemClick(Serializable object);
    }
    
}
