/*
 * Generic RecyclerView adapter for one-line history rows, each showing a time and a value text
 * that the subclass extracts through time and value. setDatas swaps in a new list and redraws
 * every row. onBindViewHolder shortens the time to 16 characters and fills both views. Taps are
 * reported by adapter position to the listener given to setOnItemClickListener.
 */
package com.alrora.rhmajor.fragment;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.AiTemHistorItemBinding;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史列表的一行一条记录（ai_tem_histor_item）：time(E) 取前 16 位（到分钟），value(E) 是各项数值，点按回调位置。
 */
public abstract class HistoryRowAdapter<E> extends RecyclerView.Adapter<HistoryRowAdapter<E>.ViewHolder> {
    /**
     * The list passed to setDatas is kept as is, not copied.
     */
    private List<E> datas = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    protected abstract String time(E entity);

    protected abstract String value(E entity, Resources res);

    public void setDatas(List<E> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AiTemHistorItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        E entity = datas.get(position);
        String time = time(entity);
        // A time shaped like yyyy-MM-dd HH:mm:ss is cut to yyyy-MM-dd HH:mm; shorter or null
        // values are shown as given.
        holder.binding.time.setText(time != null && time.length() > 16 ? time.substring(0, 16) : time);
        holder.binding.value.setText(value(entity, holder.itemView.getResources()));
    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as empty rather than failing.
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private AiTemHistorItemBinding binding;

        public ViewHolder(@NonNull AiTemHistorItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(v -> {
                // The listener is read at click time, so one set after the rows were created still
                // applies; getAdapterPosition can be NO_POSITION (-1) while a row is being
                // removed.
                if (onItemClickListener != null) onItemClickListener.onItemClick(getAdapterPosition());
            });
        }
    }
}
