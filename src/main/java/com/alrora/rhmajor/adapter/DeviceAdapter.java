/*
 * Shows device entries in a RecyclerView, each row giving the device name and a coloured status
 * label. The list can come from the constructor or later from setDatas, which redraws all rows.
 * onBindViewHolder stores the row's position in its holder. The click listener, attached once per
 * holder, reads that position when tapped and reports it to OnItemClickListener.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.DeviceItemBinding;
import com.alrora.rhmajor.entity.DeviceEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists the supported device types with their bound state (type 1 is bound). A row tap reports
 * its position.
 */
public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

    private Context mContext;
    private List<DeviceEntity> datas;
    private OnItemClickListener onItemClickListener;

    public DeviceAdapter(Context context, List<DeviceEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<DeviceEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceItemBinding binding = DeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceEntity data = datas.get(position);
        DeviceItemBinding binding = holder.binding;
        // The click listener in ViewHolder reads this, so after recycling the reported index
        // follows the row's current data.
        holder.position = position;
        binding.name.setText(data.getName());
        // Type 1 shows "已绑定" in the main colour. Every other value, including 0 or an unknown
        // type, shows "未绑定" in the hint colour.
        if (data.getType() == 1) {
            binding.status.setText("已绑定");
            // Both branches set the text and the colour, so a recycled row does not keep the
            // previous device's state.
            binding.status.setTextColor(mContext.getColor(R.color.main));
        } else {
            binding.status.setText("未绑定");
            binding.status.setTextColor(mContext.getColor(R.color.hint));
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DeviceItemBinding binding;
        private int position;

        public ViewHolder(DeviceItemBinding view) {
            super(view.getRoot());
            binding = view;
            // The listener is attached once per holder and reads position at click time instead of
            // capturing a fixed value.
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
