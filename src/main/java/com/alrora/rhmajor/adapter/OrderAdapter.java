/*
 * Binds order entities from setDatas into rows and routes three kinds of tap (row, accept and
 * refuse) to three separate listeners. Each listener is given the row position saved at bind time.
 * Which buttons show depends only on the order status, so rows must be rebound, for example by
 * setDatas, after a status changes.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.OrderItemBinding;
import com.alrora.rhmajor.entity.OrderEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

/**
 * Lists a doctor's service orders. Only a pending order (status 20) shows the accept (status) and
 * refuse buttons; each reports the row position to its own listener.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {

    private List<OrderEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * The status button has its own listener, so a button tap goes to a different handler than a
     * row tap.
     */
    private OnItemClickListener onStatusClickListener;
    private OnItemClickListener onRefuseClickListener;

    public OrderAdapter(Context context) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnStatusClickListener(OnItemClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }

    public void setOnRefuseClickListener(OnItemClickListener onRefuseClickListener) {
        this.onRefuseClickListener = onRefuseClickListener;
    }

    /**
     * Uses the caller's list directly and redraws every row.
     */
    public void setDatas(List<OrderEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderItemBinding binding = OrderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderEntity data = datas.get(position);
        OrderItemBinding binding = holder.binding;
        // Stored for the three tap handlers below.
        holder.position = position;
        binding.name.setText(data.getName());
        binding.statusCn.setText(data.getStatusCn());
        // Null fields print as an empty value after their label, so the label text always shows.
        binding.fullname.setText("用户：" + (data.getFullname() == null ? "" : data.getFullname()));
        binding.orderId.setText("订单号：" + (data.getOrderId() == null ? "" : data.getOrderId()));
        binding.time.setText("下单时间：" + (data.getCreatetime() == null ? "" : data.getCreatetime()));
        // The expiry line is hidden when the value is empty and set visible again otherwise,
        // because a recycled row may have been hidden.
        if (StringUtils.isEmpty(data.getExpiretime())) {
            binding.expiretime.setVisibility(View.GONE);
        } else {
            binding.expiretime.setText("到期时间：" + data.getExpiretime());
            binding.expiretime.setVisibility(View.VISIBLE);
        }
        // Status 20 shows the button box; any other status, such as 30, hides it.
        binding.btnBox.setVisibility(data.getStatus() == 20 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null or an empty list gives zero rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private OrderItemBinding binding;
        private int position;

        public ViewHolder(OrderItemBinding view) {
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
            // The accept button sends the row position to the status listener.
            view.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onStatusClickListener != null) {
                        onStatusClickListener.onItemClick(position);
                    }
                }
            });
            // The refuse button reports to its own listener, and nothing happens when none is set.
            view.refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRefuseClickListener != null) {
                        onRefuseClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
