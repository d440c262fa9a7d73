package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.alrora.rhmajor.entity.ItemEntity;

import java.util.List;

/**
 * Grid of service entries: the icon-and-name grid of HealthArchivesAdapter, where a nonzero type
 * is a colour resource that fills the tile (the name then shows in white).
 */
public class HealthServicesAdapter extends HealthArchivesAdapter {

    public HealthServicesAdapter(Context context, List<ItemEntity> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemEntity entity = datas.get(position);
        if (entity.getType() != 0) {
            holder.binding.getRoot().setBackgroundColor(mContext.getColor(entity.getType()));
            holder.binding.name.setTextColor(Color.WHITE);
        }
    }
}
