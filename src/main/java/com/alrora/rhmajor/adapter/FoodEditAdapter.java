/*
 * Shows a food form as RecyclerView rows and lets the user edit the values in place. setEdit
 * switches every row between a read-only value and an EditText, and setDatas swaps the list; both
 * redraw all rows. In edit mode, a TextWatcher set up once per holder writes each change, trimmed,
 * into the desc of the entity at the holder's stored position. The list passed to setDatas
 * therefore holds the edited values afterwards.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.FoodEditItemBinding;
import com.alrora.rhmajor.entity.ItemEntity;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

/**
 * Rows of a food form: label, value (held in desc) and unit. In edit mode the value is an editor
 * whose text is written back, trimmed, into the entity's desc; type 1 rows take text, all others a
 * decimal number. Otherwise the value is read-only text.
 */
public class FoodEditAdapter extends RecyclerView.Adapter<FoodEditAdapter.ViewHolder> {

    private List<ItemEntity> datas;
    /**
     * This starts false, so rows show read-only text until setEdit(true) is called.
     */
    private boolean edit = false;

    public FoodEditAdapter(Context context) {
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        notifyDataSetChanged();
    }

    public void setDatas(List<ItemEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FoodEditItemBinding binding = FoodEditItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemEntity data = datas.get(position);
        FoodEditItemBinding binding = holder.binding;
        // Set before setText below, whose text watcher writes to the row at this position.
        holder.position = position;
        binding.name.setText(data.getName());
        binding.unit.setText(data.getUnit());
        binding.unit.setVisibility(StringUtils.isEmpty(data.getUnit()) ? View.GONE : View.VISIBLE);
        if (edit) {
            // The input type is reset on every edit-mode bind because holders are reused across
            // rows of different types.
            binding.edit.setInputType(data.getType() == 1 ? InputType.TYPE_CLASS_TEXT
                    : InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // This setText triggers the watcher, which stores the same desc back in trimmed form;
            // for example, " 120 " becomes "120".
            binding.edit.setText(data.getDesc());
            binding.edit.setHint("请输入" + data.getName());
            binding.edit.setVisibility(View.VISIBLE);
            binding.value.setVisibility(View.GONE);
        } else {
            // Read mode does not touch the hidden editor, and the watcher checks edit, so nothing
            // is written back in this mode.
            binding.value.setText(data.getDesc());
            binding.value.setVisibility(View.VISIBLE);
            binding.edit.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private FoodEditItemBinding binding;
        private int position;

        public ViewHolder(FoodEditItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The size check skips a position stored from an earlier, longer list that
                    // setDatas has since replaced.
                    if (edit && position < datas.size()) {
                        datas.get(position).setDesc(s.toString().trim());
                    }
                }
            });
        }
    }
}
