package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.HealthItemRecordsBinding;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

/**
 * Grid of home menu entries from the server: icon URL and name. A click reports the bound
 * MenuEntity itself.
 */
public class HomeMenuAdapter extends RecyclerView.Adapter<HomeMenuAdapter.ViewHolder> {

    private Context mContext;
    private List<MenuEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public HomeMenuAdapter(Context context) {
        mContext = context;
    }

    public HomeMenuAdapter(Context context, List<MenuEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MenuEntity> datas) {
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
        MenuEntity entity = datas.get(position);
        HealthItemRecordsBinding binding = holder.binding;
        holder.entity = entity;
        if (!StringUtils.isEmpty(entity.getIcon())) {
            Picasso.with(mContext).load(entity.getIcon()).into(binding.icon);
        }
        binding.name.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private HealthItemRecordsBinding binding;
        private MenuEntity entity;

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

    public interface OnItemClickListener {
        void onItemClick(Serializable object);
    }
}
