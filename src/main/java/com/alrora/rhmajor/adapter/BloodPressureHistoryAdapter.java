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

import java.util.List;

/**
 * Lists the measured blood pressure history, one reading per row: time, systolic, diastolic and
 * pulse with their warning arrows, and the arm side.
 */
public class BloodPressureHistoryAdapter extends RecyclerView.Adapter<BloodPressureHistoryAdapter.ViewHolder> {
    private Context mContext;
    private List<BloodPressureEntity> datas;

    public BloodPressureHistoryAdapter(Context context) {
        mContext = context;
    }

    public BloodPressureHistoryAdapter(Context context, List<BloodPressureEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setDatas(List<BloodPressureEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BloodPressureReportItemBinding binding = BloodPressureReportItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BloodPressureEntity entity = datas.get(position);
        BloodPressureReportItemBinding binding = holder.binding;
        // 历史跨多天，显示日期和时分（去掉秒）
        String time = entity.getTime();
        binding.time.setText(time != null && time.length() > 3 ? time.substring(0, time.length() - 3) : time);
        binding.systolicPressure.setText(String.valueOf(entity.getSystolicPressure()));
        binding.suitableTension.setText(String.valueOf(entity.getDiastolicPressure()));
        binding.heartRate.setText(String.valueOf(entity.getPulse()));
        binding.tag.setText("left".equals(entity.getTag()) ? mContext.getString(R.string.left_side) : mContext.getString(R.string.right_side));
        setWarningLevel(entity.getSystolicLevel(), binding.systolicLevel);
        setWarningLevel(entity.getDiastolicLevel(), binding.diastolicLevel);
        setWarningLevel(entity.getPulseLevel() == null ? 0 : entity.getPulseLevel(), binding.pulseLevel);
        binding.view.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * 1–2 below normal (↓), 3–4 above (↑); 1 and 3 golden, 2 and 4 red; other levels no arrow.
     */
    private void setWarningLevel(int level, TextView view) {
        if (level >= 1 && level <= 4) {
            view.setText(level >= 3 ? "↑" : "↓");
            view.setTextColor(mContext.getColor(level % 2 == 0 ? R.color.read_dot_bg : R.color.golden));
        } else {
            view.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BloodPressureReportItemBinding binding;

        public ViewHolder(@NonNull BloodPressureReportItemBinding view) {
            super(view.getRoot());
            binding = view;
            // 历史列表没有查看按钮
            binding.button.setVisibility(View.GONE);
        }
    }
}
