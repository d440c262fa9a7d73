package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MyItemBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists menu entries: icon resource, name and an optional description on the right (e.g. the
 * version). Type 2 entries end a group, so their separator is a 20-pixel gap; other entries get a
 * thin line, and the last entry none. A tap reports the position.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context mContext;
    private List<ItemEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public MyAdapter(Context context, List<ItemEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyItemBinding binding = MyItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemEntity data = datas.get(position);
        MyItemBinding binding = holder.binding;
        holder.position = position;
        binding.menuName.setText(data.getName());
        binding.menuDesc.setText(data.getDesc());
        if (data.getIcon() != 0) {
            Picasso.with(mContext).load(data.getIcon()).into(binding.menuIcon);
        }
        ViewGroup.LayoutParams lp = binding.menuView.getLayoutParams();
        lp.height = data.getType() == 2 ? 20 : holder.lineHeight;
        binding.menuView.setLayoutParams(lp);
        binding.menuView.setVisibility(datas.size() - 1 == position ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyItemBinding binding;
        private int position;
        private int lineHeight;

        public ViewHolder(MyItemBinding view) {
            super(view.getRoot());
            binding = view;
            // the layout's line height, restored when a recycled gap row shows a plain entry
            lineHeight = view.menuView.getLayoutParams().height;
            binding.menuBox.setOnClickListener(new View.OnClickListener() {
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
