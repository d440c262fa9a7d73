/*
 * Binds service entities into rows showing a name, a price, a rules label built from the adapter's
 * type, and a switch that mirrors each entity's activate flag. A switch tap writes the new flag
 * back into the entity before telling the listener, so later rebinds show what the user set. Row,
 * rules and switch taps each go to their own listener, with the row position saved at bind time.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.ServiceItemBinding;
import com.alrora.rhmajor.entity.ServiceEntity;
import com.alrora.rhmajor.listener.OnCheckedChangeListener;
import com.alrora.rhmajor.listener.OnItemClickListener;

import java.util.List;

/**
 * Lists a doctor's services: name, on/off switch (activate 1 is on), price (the doctor's own
 * rPrice when set, else the base price) and a link to the settlement rules of the type (1 service,
 * otherwise advisory). Row tap, rules link and switch each report to their own listener.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    private Context mContext;
    private List<ServiceEntity> datas;
    /**
     * Read only when rows are bound; setType does not redraw, so rows already on screen keep their
     * old rules label until they are rebound.
     */
    private int type;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemRuleClickListener;
    private OnCheckedChangeListener onCheckedChangeListener;

    public ServiceAdapter(Context context) {
        mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemRuleClickListener(OnItemClickListener onItemRuleClickListener) {
        this.onItemRuleClickListener = onItemRuleClickListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setDatas(List<ServiceEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ServiceItemBinding binding = ServiceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServiceEntity data = datas.get(position);
        ServiceItemBinding binding = holder.binding;
        holder.position = position;
        binding.name.setText(data.getName());
        // The doctor's rPrice wins whenever it is non-null; the base price applies only when
        // rPrice is null.
        Double price = data.getrPrice() != null ? data.getrPrice() : data.getPrice();
        // Formats with two decimals and a yuan sign, so 12.5 gives "¥12.50"; with no price at all
        // the row shows "--".
        binding.price.setText(price == null ? "--" : String.format("¥%.2f", price));
        // Type 1 picks the service string; any other value, including the default 0, picks the
        // advisory one. The settlement rules string is then appended.
        binding.rule.setText((type == 1 ? mContext.getString(R.string.service) : mContext.getString(R.string.advisory_service)) + mContext.getString(R.string.settlement_rules));
        // Only activate 1 counts as on; 0 or any other value shows the switch off.
        binding.switchButton.setChecked(data.getActivate() == 1);
    }

    @Override
    public int getItemCount() {
        // Null or empty lists yield zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ServiceItemBinding binding;
        private int position;

        public ViewHolder(ServiceItemBinding view) {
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
            view.rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemRuleClickListener != null) {
                        onItemRuleClickListener.onItemClick(position);
                    }
                }
            });
            // A click listener, so setting the state while binding reports nothing.
            view.switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the state the click left on the switch, then stores it in the entity
                    // as 1 or 0.
                    boolean checked = binding.switchButton.isChecked();
                    datas.get(position).setActivate(checked ? 1 : 0);
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onCheckedChanged(position, checked);
                    }
                }
            });
        }
    }
}
