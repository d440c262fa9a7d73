/*
 * Extends the archive grid so that entries with a nonzero type get a solid tile in that colour
 * resource and white name text. Before the first change to a row view, it records the view's
 * original background and text colours in weak maps keyed by that view. Entries with type 0 get
 * those colours back, so recycled rows do not keep another entry's colour.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.alrora.rhmajor.entity.ItemEntity;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Grid of service entries: the icon-and-name grid of HealthArchivesAdapter, where a nonzero type
 * is a colour resource that fills the tile (the name then shows in white).
 */
public class HealthServicesAdapter extends HealthArchivesAdapter {

    /**
     * The weak keys let each map drop a row view's entry once that view is collected.
     */
    private final Map<View, Drawable> defaultBackgrounds = new WeakHashMap<>();
    private final Map<View, ColorStateList> defaultTextColors = new WeakHashMap<>();

    public HealthServicesAdapter(Context context, List<ItemEntity> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemEntity entity = datas.get(position);
        View root = holder.binding.getRoot();
        // Only the first bind of a view records its defaults; a later bind would record a colour
        // this class had just applied.
        if (!defaultBackgrounds.containsKey(root)) {
            defaultBackgrounds.put(root, root.getBackground());
            defaultTextColors.put(root, holder.binding.name.getTextColors());
        }
        if (entity.getType() != 0) {
            // getType() is read as a colour resource id, so a value that is not one makes getColor
            // throw.
            root.setBackground(new ColorDrawable(mContext.getColor(entity.getType())));
            holder.binding.name.setTextColor(Color.WHITE);
        } else {
            root.setBackground(defaultBackgrounds.get(root));
            holder.binding.name.setTextColor(defaultTextColors.get(root));
        }
    }
}
