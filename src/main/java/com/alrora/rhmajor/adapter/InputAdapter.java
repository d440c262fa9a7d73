/*
 * Shows a list of labelled fields that the user can view or fill in, and writes input straight
 * back into the InputEntity objects of the list it holds. For each row, onBindViewHolder shows one
 * of three views: a read-only text, a text box or a yes/no radio group. The choice depends on the
 * entity's disable flag, the adapter-wide edit flag and a type of "radio". Each ViewHolder
 * installs its listeners once and finds its row through a position field that every bind
 * refreshes. The caller reads edited values back from the same list it passed in.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ItemInputBinding;
import com.alrora.rhmajor.entity.InputEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

public class InputAdapter extends RecyclerView.Adapter<InputAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private List<InputEntity> datas;
    /**
     * Adapter-wide edit mode; while false every row is plain text, and setEdit rebinds all rows to
     * switch.
     */
    private boolean edit = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public InputAdapter(Context context) {
        this.context = context;
    }

    public InputAdapter(Context context, List<InputEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<InputEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setEdit(boolean isEdit) {
        this.edit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemInputBinding binding = ItemInputBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InputEntity data = datas.get(position);
        final ItemInputBinding binding = holder.binding;
        // Set before any setText or clearCheck below, because those calls can fire the holder's
        // listeners, which look up the entity by this position.
        holder.position = position;

        binding.name.setText(data.getName() + "：");
        // Disabled rows stay read-only even in edit mode.
        if (data.isDisable()) {
            binding.value.setText(data.getValue());
            binding.value.setVisibility(View.VISIBLE);
            binding.edit.setVisibility(View.GONE);
            binding.radioGroup.setVisibility(View.GONE);
        } else {
            if (edit) {
                if ("radio".equals(data.getType())) {
                    binding.value.setVisibility(View.GONE);
                    binding.edit.setVisibility(View.GONE);
                    binding.radioGroup.setVisibility(View.VISIBLE);
                    // Clearing first drops a check left over from a reused holder; the listener
                    // then gets checkedId -1, finds no button and returns without touching the
                    // data.
                    binding.radioGroup.clearCheck();
                    String value = data.getValue();
                    // A value matching neither the yes nor the no string leaves both buttons
                    // unchecked.
                    if (context.getString(R.string.yes).equals(value)) {
                        binding.yes.setChecked(true);
                    } else if (context.getString(R.string.no).equals(value)) {
                        binding.no.setChecked(true);
                    }
                } else {
                    // This setText fires the holder's TextWatcher, which in edit mode writes the
                    // same value back, trimmed.
                    binding.edit.setText(data.getValue());
                    binding.value.setVisibility(View.GONE);
                    binding.edit.setVisibility(View.VISIBLE);
                    binding.radioGroup.setVisibility(View.GONE);
                }
            } else {
                binding.value.setText(data.getValue());
                binding.value.setVisibility(View.VISIBLE);
                binding.edit.setVisibility(View.GONE);
                binding.radioGroup.setVisibility(View.GONE);
            }
        }
        // Runs after the branches for every row. An empty value shows the hint in the hint colour,
        // or a fallback string when the hint is empty too. Otherwise the normal colour is set,
        // which a reused view needs.
        if (StringUtils.isEmpty(data.getValue())) {
            binding.value.setText(StringUtils.isEmpty(data.getHint()) ? context.getString(R.string.pitera) : data.getHint());
            binding.edit.setHint(context.getString(R.string.please_enter, ""));
            binding.value.setTextColor(context.getColor(R.color.hint));
        } else {
            binding.value.setTextColor(context.getColor(R.color.black_2c));
        }
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been set, so the adapter can be attached before data arrives.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemInputBinding binding;
        private int position;

        public ViewHolder(ItemInputBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            // Copies typed text, trimmed, into the entity at the current position, but only in
            // edit mode and only for rows that are not disabled.
            binding.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (edit && !datas.get(position).isDisable()) {
                        datas.get(position).setValue(s.toString().trim());
                    }
                }
            });
            // Stores the checked button's label as the value, so it matches the yes or no string
            // that the bind step compares against.
            binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton rb = group.findViewById(checkedId);
                    if (null == rb) {
                        return;
                    }
                    datas.get(position).setValue(rb.getText().toString());
                }
            });
        }
    }

}
