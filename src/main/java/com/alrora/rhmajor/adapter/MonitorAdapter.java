/*
 * Shows a list of monitor entities given through setDatas. onBindViewHolder copies four text
 * fields into the row binding and decides the divider from the row's place in the list.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MonitorItemBinding;
import com.alrora.rhmajor.entity.MonitorEntity;

import java.util.List;

/**
 * Lists monitoring records: name, value, evaluation and time, with a divider under every row but
 * the last.
 */
public class MonitorAdapter extends RecyclerView.Adapter<MonitorAdapter.ViewHolder> {

    private List<MonitorEntity> datas;

    /**
     * The context is not kept; rows take their inflater from the parent view.
     */
    public MonitorAdapter(Context context) {
    }

    public void setDatas(List<MonitorEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MonitorItemBinding binding = MonitorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MonitorEntity data = datas.get(position);
        MonitorItemBinding binding = holder.binding;
        binding.name.setText(data.getName());
        binding.value.setText(data.getValue());
        binding.eval.setText(data.getEval());
        binding.time.setText(data.getTime());
        // With three records, positions 0 and 1 show the divider and position 2 hides it.
        binding.view.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both yield zero rows, so binding never runs before data arrives.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MonitorItemBinding binding;

        public ViewHolder(MonitorItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
