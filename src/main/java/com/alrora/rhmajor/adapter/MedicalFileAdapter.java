/*
 * Lists medical file entries, showing only a time per row, and reports row taps and delete-button
 * taps to two separate listeners by position. The holder sets its click handlers once in its
 * constructor and reads a position field that each bind updates, so a reused row reports the item
 * it now shows.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MedicalFileItemBinding;
import com.alrora.rhmajor.entity.MedicalFileEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

public class MedicalFileAdapter extends RecyclerView.Adapter<MedicalFileAdapter.ViewHolder> {

    private Context mContext;
    private List<MedicalFileEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Uses the same position callback type as row taps; the caller tells them apart only by which
     * setter registered it.
     */
    private OnItemClickListener onItemDeleteClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public MedicalFileAdapter(Context context) {
        mContext = context;
    }

    public MedicalFileAdapter(Context context, List<MedicalFileEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setDatas(List<MedicalFileEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MedicalFileItemBinding binding = MedicalFileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MedicalFileEntity data = datas.get(position);
        // Kept on the holder because the click handlers set in the constructor have no other way
        // to know which item the row shows.
        holder.position = position;
        // Prefers the time field and falls back to the creation time when the time field is empty.
        holder.binding.time.setText(StringUtils.isEmpty(data.getTime()) ? data.getCreatetime() : data.getTime());
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been set, so the adapter can be attached before data loads.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MedicalFileItemBinding binding;
        private int position;

        public ViewHolder(MedicalFileItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // The delete button only reports the position; removing the item and refreshing the
            // list is left to the listener.
            view.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteClickListener != null) {
                        onItemDeleteClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
