/*
 * Binds a list of PhysicaEntity records into rows. Each row shows a two-line name and category
 * title, remarks, a time, a nine-cell image grid and an attachment link that appears only when
 * needed. The host supplies the list through the constructor or setDatas and registers two
 * callbacks. Image taps report the tapped index with the row's URL list, and attachment taps
 * report the row's position. Each ViewHolder keeps the position written during binding, and its
 * click listener, set once when the holder is created, reads that field at tap time.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.PhysicaItemBinding;
import com.alrora.rhmajor.entity.PhysicaEntity;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhysicaAdapter extends RecyclerView.Adapter<PhysicaAdapter.ViewHolder> {

    private OnItemClickImageListener onItemClickImageListener;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<PhysicaEntity> datas;
    /**
     * Leaves the list null until setDatas is called; getItemCount then reports 0.
     */
    public PhysicaAdapter(Context context) {
        mContext = context;
    }
    public PhysicaAdapter(Context context, List<PhysicaEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickImageListener(OnItemClickImageListener onItemClickImageListener) {
        this.onItemClickImageListener = onItemClickImageListener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and redraws every row; the list itself is held as given.
     */
    public void setDatas(List<PhysicaEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching, because RecyclerView adds the row itself, while passing the
        // parent lets the layout's own parameters apply.
        PhysicaItemBinding binding = PhysicaItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        PhysicaEntity entity = datas.get(i);
        final PhysicaItemBinding binding = viewHolder.binding;
        // Stored so the attachment click listener created in the constructor reports the row
        // currently bound to this holder.
        viewHolder.position = i;

        final ArrayList<String> list = new ArrayList<>();
        // The image field is a comma-separated URL string: "a.jpg,b.jpg" becomes two grid entries,
        // and an empty field leaves the list empty so the grid shows no images.
        if (!StringUtils.isEmpty(entity.getImgurl())) {
            list.addAll(Arrays.asList(entity.getImgurl().split(",")));
        }
        String value = String.format("%s：%s\n%s：%s", mContext.getString(R.string.physica_item), entity.getName(), mContext.getString(R.string.physica_category), entity.getCategoryCn());
        binding.title.setText(value);
        binding.remarks.setText(entity.getRemarks());
        binding.time.setText(entity.getTime());

        binding.nineGrid.setImagesData(list);
        binding.nineGrid.notifyDataSetChanged();
        // Replaced on every bind so the callback hands out this row's own list rather than one
        // from an earlier row bound to the same recycled grid.
        binding.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int index, ArrayList<String> urls) {
                if (onItemClickImageListener != null) {
                    onItemClickImageListener.onItemClick(index, list);
                }
            }
        });
        if (StringUtils.isEmpty(entity.getFileurl())) {
            binding.annex.setVisibility(View.GONE);
        } else {
            // setFlags replaces the whole flag set, so anti-aliasing is switched back on after
            // underlining.
            binding.annex.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            binding.annex.getPaint().setAntiAlias(true);
            binding.annex.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private PhysicaItemBinding binding;
        private int position;
        public ViewHolder(@NonNull PhysicaItemBinding view) {
            super(view.getRoot());
            binding = view;
            binding.annex.setOnClickListener(new View.OnClickListener() {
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
