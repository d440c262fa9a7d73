package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alrora.rhmajor.R;

/**
 * Lists the measured blood pressure history: the rows of BloodPressureReportAdapter (time,
 * systolic, diastolic and pulse with their warning arrows, and the arm side) without the view
 * button.
 */
public class BloodPressureHistoryAdapter extends BloodPressureReportAdapter {

    public BloodPressureHistoryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // 历史列表没有查看按钮
        holder.itemView.findViewById(R.id.button).setVisibility(View.GONE);
        return holder;
    }
}
