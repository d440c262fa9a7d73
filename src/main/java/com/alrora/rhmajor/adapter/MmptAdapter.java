/*
 * Lists psychological tests in a RecyclerView, each with a Picasso-loaded cover image, a name and
 * a description. setDatas swaps the list and redraws all rows. onBindViewHolder stores each row's
 * position in the holder, and the click listener attached once per holder reports it to
 * OnItemClickListener. Rows without an image address show no image.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MmptItemBinding;
import com.alrora.rhmajor.entity.MmptEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists psychological tests: cover image, name and introduction, with a divider under every row
 * but the last. A row tap reports its position.
 */
public class MmptAdapter extends RecyclerView.Adapter<MmptAdapter.ViewHolder> {

    private Context mContext;
    private List<MmptEntity> datas;
    private OnItemClickListener onItemClickListener;

    public MmptAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<MmptEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MmptItemBinding binding = MmptItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MmptEntity data = datas.get(position);
        MmptItemBinding binding = holder.binding;
        // The click listener reads this, so a recycled row reports the test it shows now.
        holder.position = position;
        binding.title.setText(data.getName());
        binding.desc.setText(data.getDesc());
        if (!StringUtils.isEmpty(data.getImgurl())) {
            Picasso.with(mContext).load(data.getImgurl()).into(binding.icon);
        } else {
            // Cancelling before clearing matters on recycled rows, because a load still running
            // for the previous test would otherwise place its cover after the image has been
            // cleared.
            Picasso.with(mContext).cancelRequest(binding.icon);
            binding.icon.setImageDrawable(null);
        }
        // Example: with four tests, rows 0 to 2 show the divider and row 3 hides it. Because this
        // depends on the list size, an added row needs the old last row rebound, which setDatas
        // does by redrawing every row.
        binding.view.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MmptItemBinding binding;
        private int position;

        public ViewHolder(MmptItemBinding view) {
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
        }
    }
}
