package com.alrora.rhmajor.adapter;

import android.content.Context;

import com.alrora.rhmajor.entity.ItemEntity;

import java.util.List;

/**
 * Grid of the home screen task entries: the same icon-and-name grid as HealthArchivesAdapter.
 */
public class TaskAdapter extends HealthArchivesAdapter {

    public TaskAdapter(Context context, List<ItemEntity> datas) {
        super(context, datas);
    }
}
