/*
 * Shows a list of blood pressure readings in a RecyclerView, one row per BloodPressureEntity, with
 * systolic, diastolic and pulse values, the side tag and a warning arrow for each value. setDatas
 * replaces the list and redraws every row. onBindViewHolder stores each row's position in its
 * ViewHolder, so the row button reports that index to the listener set by setOnItemClickListener.
 * The Context supplies the side strings and the warning colours.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.BloodPressureReportItemBinding;
import com.alrora.rhmajor.entity.BloodPressureEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

public class BloodPressureReportAdapter extends RecyclerView.Adapter<BloodPressureReportAdapter.ViewHolder> {
    /**
     * Stays null when the one-argument constructor is used and setDatas has not been called;
     * getItemCount then reports zero, so onBindViewHolder is never reached.
     */
    private List<BloodPressureEntity> datas;
    private OnItemClickListener onItemClickListener;
    private Context mContext;

    public BloodPressureReportAdapter(Context context) {
        mContext = context;
    }

    public BloodPressureReportAdapter(Context context, List<BloodPressureEntity> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public void setDatas(List<BloodPressureEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BloodPressureReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BloodPressureReportItemBinding view = BloodPressureReportItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodPressureReportAdapter.ViewHolder holder, int position) {
        BloodPressureEntity entity = datas.get(position);
        // Stored so the click handler built in the ViewHolder constructor reports the index of the
        // entity currently bound, not the one the holder was first created for.
        holder.position = position;
        BloodPressureReportItemBinding binding = holder.binding;
        // Drops the last three characters, so a time such as 08:30:15 shows as 08:30. A time
        // shorter than three characters would make substring throw.
        binding.time.setText(entity.getTime().substring(0, entity.getTime().length()-3));
        binding.systolicPressure.setText(entity.getSystolicPressure() + "");
        binding.suitableTension.setText(entity.getDiastolicPressure() + "");
        binding.heartRate.setText(entity.getPulse() + "");
        // Any tag other than exactly "left", including null, shows the right-side label.
        binding.tag.setText("left".equals(entity.getTag()) ? mContext.getString(R.string.left_side) : mContext.getString(R.string.right_side));
        setWarningLevel(entity.getSystolicLevel(), binding.systolicLevel);
        setWarningLevel(entity.getDiastolicLevel(), binding.diastolicLevel);
        setWarningLevel(entity.getPulseLevel(), binding.pulseLevel);

        // The divider view is shown under every row except the last.
        if ((datas.size() - 1) > position) {
            binding.view.setVisibility(View.VISIBLE);
        } else {
            binding.view.setVisibility(View.GONE);
        }
    }

    /**
     * Levels 1 and 2 show a down arrow and levels 3 and 4 an up arrow. Levels 1 and 3 are coloured
     * golden and levels 2 and 4 read_dot_bg. Any other level, such as 0, blanks the text.
     */
    private void setWarningLevel(int level, TextView pulseLevel) {
        if (level >= 1 && level <= 4) {
            pulseLevel.setText(level >= 3 ? "↑" : "↓");
            switch (level) {
                default:
                    pulseLevel.setTextColor(mContext.getColor(R.color.black_2c));
                    break;
                case 4:
                    pulseLevel.setTextColor(mContext.getColor(R.color.read_dot_bg));
                    break;
                case 2:
                    pulseLevel.setTextColor(mContext.getColor(R.color.read_dot_bg));
                    break;
                case 1:
                case 3:
                    pulseLevel.setTextColor(mContext.getColor(R.color.golden));
                    break;
            }
        } else {
            pulseLevel.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null or empty list.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BloodPressureReportItemBinding binding;
        private int position;

        public ViewHolder(@NonNull BloodPressureReportItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.button.setOnClickListener(new View.OnClickListener() {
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
