/*
 * Lists check results of one kind in a RecyclerView, grouped under date headers. setDatas keeps
 * the caller's list, and resetGroups builds a separate display list that puts a header entity with
 * id 0 before the first entry of each date; onBindViewHolder tells headers from entries by that
 * id. The type given to the constructor picks the title and number format for every entry. A click
 * on an entry is mapped back to the entity's index in the caller's list, not to its display
 * position, before the listener is called.
 */
package com.alrora.rhmajor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.BloodSugarHistoryItemBinding;
import com.alrora.rhmajor.entity.BeneCheckEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BloodSugarHistoryAdapter extends RecyclerView.Adapter<BloodSugarHistoryAdapter.ViewHolder> {
    /**
     * The caller's list as passed to setDatas; click indexes refer to this list.
     */
    private List<BeneCheckEntity> datas;
    /**
     * The display list of headers and entries, in the order resetGroups produced.
     */
    private List<BeneCheckEntity> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private int type;

    public BloodSugarHistoryAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    public void setDatas(List<BeneCheckEntity> datas) {
        this.datas = datas;
        resetGroups();
    }

    /**
     * Each time must hold a date and a time separated by a space, and datas must not be null. The
     * map only records which dates already have a header, so a header appears at the first
     * occurrence of each date. Times "A 08:00", "A 12:00" and "B 09:00" give header A, two
     * entries, header B and one entry; a later entry dated A would be added with no new header.
     * The time part is written into each entity's name, which changes the caller's objects.
     */
    protected void resetGroups() {
        items.clear();
        String date;
        Map<String, String> groups = new HashMap<>();
        for (BeneCheckEntity datum : datas) {
            String[] temp = datum.getTime().split(" ");
            date = temp[0];
            if (StringUtils.isEmpty(groups.get(date))) {
                groups.put(date, date);
                items.add(new BeneCheckEntity(0, date));
            }
            datum.setName(temp[1]);
            items.add(datum);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BloodSugarHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BloodSugarHistoryItemBinding view = BloodSugarHistoryItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull BloodSugarHistoryAdapter.ViewHolder holder, int position) {
        BeneCheckEntity entity = items.get(position);
        holder.entity = entity;
        BloodSugarHistoryItemBinding binding = holder.binding;
        //group item
        if (entity.getId() == 0) {
            binding.dateGroup.setVisibility(View.VISIBLE);
            binding.groupBox.setVisibility(View.GONE);
            binding.dateGroup.setText(entity.getName());
        } else {
            binding.dateGroup.setVisibility(View.GONE);
            binding.groupBox.setVisibility(View.VISIBLE);
            binding.name.setText(entity.getName());
            // For a value of 5.678, type 1 shows 5.7, type 2 shows 6 and any other type shows
            // 5.68.
            DecimalFormat format = new DecimalFormat("#0.0");
            switch (type) {
                case 1:
                    binding.title.setText(entity.getCategoryCn());
                    break;
                case 2:
                    format = new DecimalFormat("#0");
                    binding.title.setText(mContext.getString(R.string.blood_ua));
                    break;
                default:
                    format = new DecimalFormat("#0.00");
                    binding.title.setText(mContext.getString(R.string.chol));
                    break;
            }
            binding.value.setText(format.format(entity.getValue()));

            // This is the entity's own type, not the adapter's; any value other than 1 shows the
            // manual entry marker.
            if (entity.getType() != 1) {
                binding.manualEntry.setVisibility(View.VISIBLE);
            } else {
                binding.manualEntry.setVisibility(View.GONE);
            }

            // A null level is stored back on the entity as 0, so both switches below see 0 and
            // hide their views.
            if (entity.getWarningLevel() == null) {
                entity.setWarningLevel(0);
            }
            int valueWarnLevel = entity.getWarningLevel();
            switch (valueWarnLevel) {
                case 1:
                case 2:
                    binding.valueWarn.setText("↓");
                    binding.valueWarn.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    binding.valueWarn.setText("↑");
                    binding.valueWarn.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.valueWarn.setVisibility(View.GONE);
                    break;
            }

            int warnLevel = entity.getWarningLevel();
            // Levels 1 and 3 get the yellow icon and levels 2 and 4 the red one, while the arrow
            // above splits levels 1 and 2 (down) from 3 and 4 (up).
            switch (warnLevel) {
                case 1:
                case 3:
                    Picasso.with(mContext).load(R.mipmap.yellow_warn).into(binding.warn);
                    binding.warn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 4:
                    Picasso.with(mContext).load(R.mipmap.red_warn).into(binding.warn);
                    binding.warn.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.warn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BloodSugarHistoryItemBinding binding;
        private BeneCheckEntity entity;

        public ViewHolder(@NonNull BloodSugarHistoryItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Searches the caller's list by id, so the listener gets the entry's index
                        // in that list. The first match wins, and nothing is reported when no id
                        // matches.
                        for (int i = 0; i < datas.size(); i++) {
                            if (Objects.equals(entity.getId(), datas.get(i).getId())) {
                                onItemClickListener.onItemClick(i);
                                return;
                            }
                        }
                    }
                }
            });
        }
    }
}
