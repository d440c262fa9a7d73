/*
 * Binds a list of work rows, each holding a start and end time and a content text, to RecyclerView
 * items and lets the user edit them in place. onBindViewHolder fills each item from its entity and
 * records that entity and its position in the ViewHolder. The holder's click and text listeners
 * then write edits straight back into that entity. Tapping the time opens a start-time dialog
 * whose confirmation opens an end-time dialog, and both times are stored only when a valid end
 * time is confirmed. A nested option picker walks HospitalEntity children and lets an external
 * listener decide whether a chosen option fills the row's content.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.WorkDataItemBinding;
import com.alrora.rhmajor.entity.HospitalEntity;
import com.alrora.rhmajor.entity.WorkDataEntity;
import com.alrora.rhmajor.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkDataAdapter extends RecyclerView.Adapter<WorkDataAdapter.ViewHolder> {
    /**
     * Read live by the listeners, so a change takes effect on the next tap or keystroke without
     * rebinding; binding only uses it to turn content focus off.
     */
    private boolean disable = false;
    private List<WorkDataEntity> datas;
    private Context context;
    /**
     * Picked times are stored in the entity in this 24-hour form, e.g. 8:05 PM becomes "20:05".
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    /**
     * Shared by every holder: the start dialog writes startCalendar and the end dialog reads it,
     * so the two dialogs must run in that order for the same row.
     */
    private Calendar startCalendar = Calendar.getInstance(Locale.CHINA);
    private Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
    /**
     * Consulted only when a leaf option is chosen; through PickerCallback it decides whether the
     * option is applied or its children are shown.
     */
    private OnSelectListener onSelectListener;
    private List<HospitalEntity> options;

    public WorkDataAdapter(Context context) {
        this.context = context;
    }

    public WorkDataAdapter(Context context, List<WorkDataEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * The list is kept by reference, so edits made through the items land in the caller's
     * entities, and every item is redrawn.
     */
    public void setDatas(List<WorkDataEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOptions(List<HospitalEntity> options) {
        this.options = options;
    }

    /**
     * Items that are already bound keep their focus state until they are bound again, because this
     * does not notify the adapter.
     */
    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WorkDataItemBinding binding = WorkDataItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkDataEntity entity = datas.get(position);
        // Assigned before any text is set, because setting the content text fires the holder's
        // watcher, which writes into holder.entity; with the old entity still set, a recycled
        // holder would copy this row's text into another row.
        holder.entity = entity;
        holder.position = position;

        WorkDataItemBinding binding = holder.binding;
        // Without a start time the item shows a hint in the hint colour; the end time alone is not
        // checked.
        if (!StringUtils.isEmpty(entity.getStartTime())) {
            // Assumes both times are at least five characters long, e.g. "08:30:00" shows as
            // "08:30". A missing end time shows as an empty second line.
            String endTime = entity.getEndTime();
            binding.time.setText(entity.getStartTime().substring(0, 5) + "\n" + (StringUtils.isEmpty(endTime) ? "" : endTime.substring(0, 5)));
            binding.time.setTextColor(context.getColor(R.color.black_2c));
        } else {
            binding.time.setText("选择时间");
            binding.time.setTextColor(context.getColor(R.color.hint));
        }
        // Empty content clears text left over from a recycled row; the text colour is left as it
        // was.
        if (!StringUtils.isEmpty(entity.getContent())) {
            binding.content.setText(entity.getContent());
            binding.content.setTextColor(context.getColor(R.color.black_2c));
        } else {
            binding.content.setText("");
        }
        if (disable) {
            binding.content.setFocusable(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        if (datas != null && datas.size() > 0) {
            return datas.size();
        }
        return 0;
    }

    /**
     * next is true to open the chosen option's children and false to apply the option to the row.
     */
    public interface PickerCallback {
        void callback(boolean next);
    }

    public interface OnSelectListener {
        /**
         * Receives the current level's options and the chosen index; nothing further happens until
         * the listener calls the callback.
         */
        void onOptionsSelect(List<HospitalEntity> options, int index, PickerCallback callback);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private WorkDataItemBinding binding;
        private WorkDataEntity entity;
        private int position;

        public ViewHolder(WorkDataItemBinding view) {
            super(view.getRoot());
            this.binding = view;

            view.time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (disable) {
                        return;
                    }
                    showStartTime();
                }
            });

            // The listeners are created once per holder and reach the current row through the
            // entity field, which changes on every bind.
            view.content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Setting text during binding or from the picker also passes through here, so
                    // the entity's content is rewritten in trimmed form whenever the row is bound.
                    if (disable) {
                        return;
                    }
                    // Only the trimmed form is stored, e.g. "  ward 3 " becomes "ward 3", while
                    // the field keeps showing the untrimmed text.
                    entity.setContent(s.toString().trim());
                }
            });
        }

        /**
         * Confirming only records the time in the shared startCalendar; nothing reaches the entity
         * until the end time passes its check.
         */
        private void showStartTime() {
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setTitle("选择开始时间");
            dialog.setType(DateType.TYPE_HM);
            dialog.setMessageFormat("HH:mm");
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    startCalendar.setTime(date);
                    // The start time is stored with the end time, so cancelling the end dialog
                    // keeps the row's old times.
                    showEndTime();
                }
            });
            dialog.show();
        }

        private void showEndTime() {
            DatePickDialog dialog = new DatePickDialog(context);
            dialog.setTitle("选择结束时间");
            dialog.setType(DateType.TYPE_HM);
            dialog.setMessageFormat("HH:mm");
            dialog.setOnSureLisener(new OnSureLisener() {
                @Override
                public void onSure(Date date) {
                    // The end must be more than ten minutes after the start (10 * 60 * 1000 =
                    // 600000 ms). With a start of 08:00, an end of 08:10 gives 08:00 <= 08:00 and
                    // is rejected, while 08:11 passes. On rejection the end dialog reopens and the
                    // chosen start is kept.
                    if (date.getTime() - 10 * 60 * 1000 <= startCalendar.getTime().getTime()) {
                        Toast.makeText(context, "结束时间至少大于开始时间10分钟", Toast.LENGTH_SHORT).show();
                        showEndTime();
                        return;
                    }
                    endCalendar.setTime(date);
                    entity.setStartTime(format.format(startCalendar.getTime()));
                    binding.time.setText(entity.getStartTime() + "\n" + format.format(endCalendar.getTime()));
                    // The old end time is read before it is overwritten, so only a row that had no
                    // end time yet is recoloured.
                    if (StringUtils.isEmpty(entity.getEndTime())) {
                        binding.time.setTextColor(context.getColor(R.color.black_2c));
                    }
                    entity.setEndTime(format.format(endCalendar.getTime()));
                }
            });
            dialog.show();
        }

        /**
         * Shows one level of the option tree for the bound row, preselecting the entry whose id
         * equals the row's workId; a null workId counts as 0, and with no match the first entry is
         * selected.
         */
        private void showPicker(List<HospitalEntity> options) {
            if (options == null) {
                return;
            }
            // The row is looked up again by the stored position rather than through the holder's
            // entity field.
            WorkDataEntity entity = datas.get(position);
            int workId = entity.getWorkId() == null ? 0 : entity.getWorkId();
            int select = 0;
            List<String> list = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                // A later match overwrites an earlier one, so with duplicate ids the last one is
                // preselected.
                if (workId == options.get(i).getId()) {
                    select = i;
                }
                list.add(options.get(i).getName());
            }

            OptionsPickerBuilder pickerBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // An option with children opens the next level at once without asking the
                    // listener; a leaf is ignored when no listener is set.
                    if (options.get(options1).getChildren() != null && !options.get(options1).getChildren().isEmpty()) {
                        showPicker(options.get(options1).getChildren());
                        return;
                    }
                    if (onSelectListener != null) {
                        onSelectListener.onOptionsSelect(options, options1, new PickerCallback() {
                            @Override
                            public void callback(boolean next) {
                                if (!next) {
                                    // Shows and stores the option's name and id on the row;
                                    // setting the text also fires the watcher, which stores the
                                    // same name as content.
                                    binding.content.setText(options.get(options1).getName());
                                    binding.content.setTextColor(context.getColor(R.color.black_2c));
                                    entity.setWorkId(options.get(options1).getId());
                                    entity.setContent(options.get(options1).getName());
                                    return;
                                }

                                // For a leaf this passes its children list, and showPicker returns
                                // without showing anything when that list is null.
                                showPicker(options.get(options1).getChildren());
                            }
                        });
                    }
                }
            }).setSubmitColor(context.getColor(R.color.main)).setCancelColor(context.getColor(R.color.hint)).setLineSpacingMultiplier(3);
            OptionsPickerView picker = pickerBuilder.setSelectOptions(select).build();

            picker.setPicker(list);
            picker.show();
        }
    }
}
