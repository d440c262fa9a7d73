/*
 * Keeps a list of image paths that is never null, plus one trailing add cell while the list is
 * below countLimit. getItemCount and getItemViewType agree on where that cell sits, and
 * onBindViewHolder and the click handlers use getItemViewType to treat it apart from the images.
 * Removal edits the list held here, which setDatas stores by reference, and then redraws.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MultiImageItemBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The picked images of a form (local paths or URLs), followed by an add cell while fewer than the
 * count limit are picked. The add cell asks for more photos; an image reports its index on tap and
 * long press; its remove mark takes it out of the list (the caller's list itself) and reports the
 * index.
 */
public class MultiImageAdapter extends RecyclerView.Adapter<MultiImageAdapter.ViewHolder> {
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private Context mContext;
    private List<String> datas = new ArrayList<>();
    /**
     * The default limit is nine images; setCountLimit redraws so the add cell appears or
     * disappears at once.
     */
    private int countLimit = 9;
    private OnItemClickListener onItemClickListener;

    public MultiImageAdapter(Context context) {
        mContext = context;
    }

    public void setCountLimit(int countLimit) {
        this.countLimit = countLimit;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<String> datas) {
        // A null list becomes an empty one, so the count and type methods can read its size
        // without a null check.
        this.datas = datas != null ? datas : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last image are the add cell; with three images, position 3 is
        // TYPE_ADD.
        return position < datas.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultiImageItemBinding binding = MultiImageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MultiImageItemBinding binding = holder.binding;
        holder.position = position;
        // Each branch sets scale type, picture and delete mark in full, because a holder may move
        // between the add cell and an image.
        if (getItemViewType(position) == TYPE_ADD) {
            binding.image.setScaleType(ImageView.ScaleType.CENTER);
            binding.image.setImageResource(android.R.drawable.ic_input_add);
            binding.delete.setVisibility(View.GONE);
        } else {
            binding.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(datas.get(position)).into(binding.image);
            binding.delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // With a limit of 9, three images give four rows, the last being the add cell; nine images
        // give nine rows and no add cell.
        return datas.size() < countLimit ? datas.size() + 1 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MultiImageItemBinding binding;
        private int position;

        public ViewHolder(@NonNull MultiImageItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener == null) return;
                    if (MultiImageAdapter.this.getItemViewType(position) == TYPE_ADD) {
                        onItemClickListener.onTakePhotoClick();
                    } else {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            view.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false on the add cell, or when no listener is set, leaves the long
                    // press unconsumed.
                    if (onItemClickListener == null || MultiImageAdapter.this.getItemViewType(position) == TYPE_ADD) return false;
                    onItemClickListener.onItemLongClick(v, position);
                    return true;
                }
            });
            view.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is nothing to remove when the stored position is not an image, such as
                    // the add cell.
                    if (position >= datas.size()) return;
                    // Keeps the index so the listener receives the position that was removed.
                    int index = position;
                    datas.remove(index);
                    // A full redraw renumbers the stored positions of later rows and may bring
                    // back the add cell.
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelClick(index);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onTakePhotoClick();

        void onItemClick(int position);

        void onItemDelClick(int position);

        void onItemLongClick(View view, int position);
    }
}
