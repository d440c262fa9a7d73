/*
 * Holds a list of area entities supplied by setDatas and draws each one as a row whose look
 * follows that entity's own selected flag. The selection lives in the entities, not in the
 * adapter. The tap handler in ViewHolder rewrites those flags and redraws, and onBindViewHolder
 * then reads them back. The list must be set before any row is tapped.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.MmptTypeItemBinding;
import com.alrora.rhmajor.entity.MmptAreaEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * The side list of test areas. The selected area (selectd) is highlighted with its marker bar.
 * A tap selects that area alone, redraws the list and reports the position.
 */
public class MmptTypeAdapter extends RecyclerView.Adapter<MmptTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<MmptAreaEntity> datas;
    private OnItemClickListener onItemClickListener;

    public MmptTypeAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MmptAreaEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MmptTypeItemBinding binding = MmptTypeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MmptAreaEntity data = datas.get(position);
        MmptTypeItemBinding binding = holder.binding;
        // Remembers the bound position so the tap handler knows which entry to select.
        holder.position = position;
        binding.name.setText(data.getName());
        // Both branches set marker, background and text colour every time, since a recycled row
        // may still carry the other state.
        if (data.isSelectd()) {
            binding.view.setVisibility(View.VISIBLE);
            binding.getRoot().setBackgroundColor(Color.WHITE);
            binding.name.setTextColor(mContext.getColor(R.color.main));
        } else {
            binding.view.setVisibility(View.INVISIBLE);
            binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
            binding.name.setTextColor(mContext.getColor(R.color.black_2c));
        }
    }

    @Override
    public int getItemCount() {
        // A null or an empty list gives zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MmptTypeItemBinding binding;
        private int position;

        public ViewHolder(MmptTypeItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag except the tapped one, so at most one area stays selected;
                    // for example, tapping position 2 of four leaves only entry 2 true.
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).setSelectd(i == position);
                    }
                    // Redraws every row, since both the old and the new selected rows change their
                    // look.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
