/*
 * Lists hospital entries by name and passes the position of a tapped row to one listener. Each
 * bind stores the row's position on the holder, where the click handler set once in the
 * constructor reads it.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ItemArrangeBinding;
import com.alrora.rhmajor.entity.HospitalEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

public class MedicalNursingAdapter extends RecyclerView.Adapter<MedicalNursingAdapter.ViewHolder> {

    private Context context;
    private List<HospitalEntity> datas;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MedicalNursingAdapter(Context context) {
        this.context = context;
    }

    public MedicalNursingAdapter(Context context, List<HospitalEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<HospitalEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Returns the list field itself, the one last passed in, so the caller can map a tapped
     * position back to its entity.
     */
    public  List<HospitalEntity> getDatas() {
        return datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemArrangeBinding binding = ItemArrangeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HospitalEntity data = datas.get(position);
        ItemArrangeBinding binding = holder.binding;
        // Refreshed on every bind so a reused holder reports the item it now shows.
        holder.position = position;
        binding.name.setText(data.getName());
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been set, so the adapter can be attached before data loads.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemArrangeBinding binding;
        private int position;

        public ViewHolder(ItemArrangeBinding view) {
            super(view.getRoot());
            binding = view;
            // The handler does nothing until a listener is set, and it reports only the position.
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
