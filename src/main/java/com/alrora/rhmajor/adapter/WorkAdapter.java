/*
 * Shows work orders in a RecyclerView, filling each row with member name, status text, doctor name
 * and date, and turns a tap on a row into an OnItemClickListener callback that carries the row's
 * position. Rows appear only after setDatas supplies a list. Each holder records the position it
 * was last bound to, and its click handler reads that stored value at tap time.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.WorkItemBinding;
import com.alrora.rhmajor.entity.WorkEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists work orders: member, status, doctor and date. A row tap reports its position.
 */
public class WorkAdapter extends RecyclerView.Adapter<WorkAdapter.ViewHolder> {

    private List<WorkEntity> datas;
    private OnItemClickListener onItemClickListener;

    /**
     * The context is not used. The list stays empty until setDatas is called.
     */
    public WorkAdapter(Context context) {
    }

    /**
     * The listener may be set or replaced at any time, because the click handler reads this field
     * when tapped; while it is null, taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<WorkEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkItemBinding binding = WorkItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkEntity data = datas.get(position);
        WorkItemBinding binding = holder.binding;
        // Stored so that the click handler, which is created once per holder, reports the row this
        // holder shows now; a recycled holder overwrites the value on every bind.
        holder.position = position;
        binding.fullname.setText(data.getFullname());
        binding.status.setText(data.getStatusCn());
        binding.doctorname.setText(data.getDoctorname());
        binding.date.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private WorkItemBinding binding;
        private int position;

        public ViewHolder(WorkItemBinding view) {
            super(view.getRoot());
            binding = view;
            // One listener is attached per holder when it is created, not on every bind, so
            // binding never allocates click handlers.
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
