/*
 * Binds PodEntity readings into history rows showing a shortened time, the spo, pi and pr values,
 * a result text, and a marker for entries whose type is not 1. The list comes from the constructor
 * or setDatas, and rows have no click handling.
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
import com.alrora.rhmajor.databinding.PodHistoryItemBinding;
import com.alrora.rhmajor.entity.PodEntity;

import java.util.List;

public class PodHistoryAdapter extends RecyclerView.Adapter<PodHistoryAdapter.ViewHolder> {

    private Context mContext;
    private List<PodEntity> datas;


    public PodHistoryAdapter(Context context) {
        mContext = context;
    }
    public PodHistoryAdapter(Context context, List<PodEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    /**
     * Swaps in the new list and redraws all rows.
     */
    public void setDatas(List<PodEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PodHistoryItemBinding binding = PodHistoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        PodEntity entity = datas.get(i);
        PodHistoryItemBinding binding = viewHolder.binding;

        // Drops the last three characters of the time string, so a 19-character value shows its
        // first 16; a null value or one shorter than three characters throws.
        binding.time.setText(entity.getTime().substring(0, entity.getTime().length() - 3));
        // String.valueOf turns the numbers into text; an integer passed straight to setText would
        // be taken as a string resource id.
        binding.spo.setText(String.valueOf(entity.getSpo()));
        binding.pi.setText(String.valueOf(entity.getPi()));
        binding.pr.setText(String.valueOf(entity.getPr()));
        binding.result.setText(entity.getResultCn());
        // Any type other than 1 shows the manual-entry marker; both branches set visibility
        // because holders are reused across rows.
        if (entity.getType() != 1) {
            binding.manualEntry.setVisibility(View.VISIBLE);
        } else {
            binding.manualEntry.setVisibility(View.GONE);
        }

    }

    //按级别设置文字颜色：1、3 为 golden；2、4 为 read_dot_bg；其余为 black_2c
    private void setWarningLevel(int level, TextView view) {
        switch (level) {
            case 1:
                view.setTextColor(mContext.getColor(R.color.golden));
                break;
            case 2:
                view.setTextColor(mContext.getColor(R.color.read_dot_bg));
                break;
            case 3:
                view.setTextColor(mContext.getColor(R.color.golden));
                break;
            case 4:
                view.setTextColor(mContext.getColor(R.color.read_dot_bg));
                break;
            default:
                view.setTextColor(mContext.getColor(R.color.black_2c));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so binding is never asked for before a list is set.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private PodHistoryItemBinding binding;
        public ViewHolder(@NonNull PodHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;

        }
    }
}
