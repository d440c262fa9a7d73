/*
 * Shows a vertical menu of named entries with icons loaded by Picasso. Under each row sits a
 * divider view whose height and visibility depend on the entry type and on its place in the list.
 * The holder records the divider's inflated height once. A later bind can then put that height
 * back after a type 2 entry shrank it on the same reused view.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MyItemMenuBinding;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private Context mContext;
    private List<MenuEntity> datas;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MenuAdapter(Context context) {
        mContext = context;
    }

    public MenuAdapter(Context context, List<MenuEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setDatas(List<MenuEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyItemMenuBinding binding = MyItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MenuEntity data = datas.get(position);
        MyItemMenuBinding binding = holder.binding;
        holder.position = position;
        binding.menuName.setText(data.getName());
        Picasso.with(mContext).load(data.getIcon()).into(binding.menuIcon);
        // Type 2 entries get a divider 20 pixels high that stays visible, even on the last row.
        if (data.getType() == 2) {
            ViewGroup.LayoutParams lp = binding.menuView.getLayoutParams();
            lp.height = 20;
            binding.menuView.setLayoutParams(lp);
            binding.menuView.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams lp = binding.menuView.getLayoutParams();
            // Restores the height saved at inflation, needed because a reused holder may still
            // carry the 20 set by a type 2 row.
            lp.height = holder.menuViewHeight;
            binding.menuView.setLayoutParams(lp);
            // Hides the divider under the last entry only, e.g. with 5 entries the row at position
            // 4.
            if (datas.size() - 1 == position) {
                binding.menuView.setVisibility(View.GONE);
            } else {
                binding.menuView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MyItemMenuBinding binding;
        private int position;
        private int menuViewHeight;

        public ViewHolder(MyItemMenuBinding view) {
            super(view.getRoot());
            binding = view;
            // Read once, before any bind changes it, so it holds the layout's own divider height.
            menuViewHeight = binding.menuView.getLayoutParams().height;
            // Taps are taken on the menu box, not the root view, and report the position stored by
            // the last bind.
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
