/*
 * Shows a list of on/off settings, each with a name, a description that is hidden when empty, and
 * a switch. There is no setter, so the rows come from the list passed to the constructor.
 * onBindViewHolder sets the switch from isChecked and stores the position. A tap on the switch
 * writes the state into that entity and only then reports the position and state to
 * OnCheckedChangeListener, so the entity already holds the new value when the listener runs.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MessageReminderItemBinding;
import com.alrora.rhmajor.entity.RadioEntity;
import com.alrora.rhmajor.listener.OnCheckedChangeListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

/**
 * Lists switch settings: name, optional description and a switch. Flipping a switch stores the
 * state in the entity and reports position and new state.
 */
public class MessageReminderAdapter extends RecyclerView.Adapter<MessageReminderAdapter.ViewHolder> {

    private List<RadioEntity> datas;
    private OnCheckedChangeListener onCheckedChangeListener;

    /**
     * The context is not stored.
     */
    public MessageReminderAdapter(Context context, List<RadioEntity> datas) {
        this.datas = datas;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageReminderItemBinding binding = MessageReminderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RadioEntity data = datas.get(position);
        MessageReminderItemBinding binding = holder.binding;
        // The switch listener reads this at click time to find the entity of the row currently
        // shown.
        holder.position = position;
        binding.name.setText(data.getName());
        binding.desc.setText(data.getDesc());
        binding.desc.setVisibility(StringUtils.isEmpty(data.getDesc()) ? View.GONE : View.VISIBLE);
        binding.switchButton.setChecked(data.isChecked());
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MessageReminderItemBinding binding;
        private int position;

        public ViewHolder(MessageReminderItemBinding view) {
            super(view.getRoot());
            binding = view;
            // A click listener, so setting the state while binding reports nothing.
            view.switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read when the click is handled, and it is stored in the entity
                    // before the listener is told.
                    boolean checked = binding.switchButton.isChecked();
                    datas.get(position).setChecked(checked);
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(position, checked);
                    }
                }
            });
        }
    }
}
