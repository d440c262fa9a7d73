/*
 * Shows friends as RecyclerView rows, each with a name and an avatar that Picasso loads and
 * CircleTransform crops round. setDatas replaces the list and redraws it. onBindViewHolder fills a
 * recycled row and records its position in the holder. The click listener, set once in the
 * ViewHolder constructor, reads that position to report taps to OnItemClickListener. Rows without
 * an avatar address fall back to the drawable the layout inflated with, which each holder
 * captures.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ContactItemBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists friends with a round avatar and name, in the order given (the screen sorts by pinyin and
 * draws the letter headers). A row tap reports its position.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private Context mContext;
    private List<UserEntity> datas;
    private OnItemClickListener onItemClickListener;

    public ContactAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<UserEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactItemBinding binding = ContactItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserEntity data = datas.get(position);
        ContactItemBinding binding = holder.binding;
        // The click listener reads this field when tapped, so a recycled holder reports the row it
        // shows now rather than the one it was created for.
        holder.position = position;
        binding.name.setText(data.getFullname());
        if (!StringUtils.isEmpty(data.getHeadurl())) {
            Picasso.with(mContext).load(data.getHeadurl()).transform(new CircleTransform()).into(binding.icon);
        } else {
            // Cancelling the pending load matters on recycled rows, because a request started for
            // the previous contact could otherwise finish later and paint that avatar over the
            // default.
            Picasso.with(mContext).cancelRequest(binding.icon);
            binding.icon.setImageDrawable(holder.defaultIcon);
        }
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ContactItemBinding binding;
        private int position;
        private Drawable defaultIcon;

        public ViewHolder(ContactItemBinding view) {
            super(view.getRoot());
            binding = view;
            // This is captured in the constructor, before any bind has replaced the image, so it
            // is the layout's own icon and can be restored on rows without an address.
            defaultIcon = view.icon.getDrawable();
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
