/*
 * Shows a caller-owned MenuEntity list, capped by getItemCount at max entries, with round avatars
 * loaded through Picasso and CircleTransform. The delete mark removes the entry at the holder's
 * bound position from that same list object and rebinds everything, so the caller's list shrinks
 * too. setMax and setEditable change display state and refresh at once.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ChatMessageItemBinding;
import com.alrora.rhmajor.entity.MenuEntity;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of the members chosen for a chat: round avatar (icon URL) and name. At most max members are
 * shown. When editable, each member has a remove mark that takes it out of the list.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    private Context mContext;
    private List<MenuEntity> datas;
    /**
     * Integer.MAX_VALUE means no cap until setMax is called.
     */
    private int max = Integer.MAX_VALUE;
    /**
     * Controls both whether the delete mark is shown and whether tapping it removes anything.
     */
    private boolean editable = true;

    public ChatMessageAdapter(Context context, List<MenuEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setMax(int max) {
        // For example, max 4 with 6 members shows the first 4; after a removal, the former fifth
        // member moves into view.
        this.max = max;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setDatas(List<MenuEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChatMessageItemBinding binding = ChatMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuEntity data = datas.get(position);
        ChatMessageItemBinding binding = holder.binding;
        holder.position = position;
        binding.name.setText(data.getName());
        if (!StringUtils.isEmpty(data.getIcon())) {
            // An empty icon cancels any pending load and clears the image, so a recycled cell
            // never shows the previous member's avatar.
            Picasso.with(mContext).load(data.getIcon()).transform(new CircleTransform()).into(binding.icon);
        } else {
            Picasso.with(mContext).cancelRequest(binding.icon);
            binding.icon.setImageDrawable(null);
        }
        binding.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0. Otherwise the count is the smaller of the list size and max.
        return datas != null ? Math.min(datas.size(), max) : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ChatMessageItemBinding binding;
        private int position;

        public ViewHolder(ChatMessageItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check keeps a stale stored position from removing the wrong entry
                    // or going past the end after the list has shrunk, before the rows rebind.
                    if (editable && position < datas.size()) {
                        // Removes from the list passed in, so that list must support remove(int);
                        // a fixed-size list such as one from Arrays.asList throws
                        // UnsupportedOperationException.
                        datas.remove(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
