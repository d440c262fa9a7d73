package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.SelectContactItemBinding;
import com.alrora.rhmajor.entity.SelectContactEntity;
import com.alrora.rhmajor.listener.OnCheckedChangeListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists contacts to pick for a group chat: check box, round avatar and name. A contact already
 * picked or in the group (exist) starts checked. A tap on the row or the box toggles it, stores
 * the state in the entity and reports position and new state.
 */
public class SelectContactAdapter extends RecyclerView.Adapter<SelectContactAdapter.ViewHolder> {

    private Context mContext;
    private List<SelectContactEntity> datas;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SelectContactAdapter(Context context) {
        mContext = context;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setDatas(List<SelectContactEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectContactItemBinding binding = SelectContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SelectContactEntity data = datas.get(position);
        SelectContactItemBinding binding = holder.binding;
        holder.position = position;
        binding.name.setText(data.getName());
        binding.checkBox.setChecked(data.isExist());
        if (!StringUtils.isEmpty(data.getIcon())) {
            Picasso.with(mContext).load(data.getIcon()).transform(new CircleTransform()).into(binding.icon);
        } else {
            Picasso.with(mContext).cancelRequest(binding.icon);
            binding.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SelectContactItemBinding binding;
        private int position;

        public ViewHolder(SelectContactItemBinding view) {
            super(view.getRoot());
            binding = view;
            // A click listener rather than a check listener, so binding a row never reports a
            // change.
            View.OnClickListener toggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectContactEntity data = datas.get(position);
                    data.setExist(!data.isExist());
                    binding.checkBox.setChecked(data.isExist());
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(position, data.isExist());
                    }
                }
            };
            view.getRoot().setOnClickListener(toggle);
            view.checkBox.setOnClickListener(toggle);
        }
    }
}
