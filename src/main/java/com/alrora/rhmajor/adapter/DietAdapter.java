/*
 * Shows the sleep, diet or exercise records of one category in a RecyclerView. setCategory picks
 * the type-name array from the category label, and it must run before rows bind. onBindViewHolder
 * looks up each record's type in that array and prints the name after the label. Each row also
 * shows the time, hides empty remarks, and passes the comma-separated image addresses to a
 * NineGridLayout. Image taps go to OnItemClickImageListener with the index and the row's address
 * list.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.DietItemBinding;
import com.alrora.rhmajor.entity.DietEntity;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists sleep, diet or exercise records: "category：type name", time, remarks and an image grid.
 * The category label decides the type names: the sleep label uses R.array.sleep, the diet label
 * R.array.diet, any other R.array.sport.
 */
public class DietAdapter extends RecyclerView.Adapter<DietAdapter.ViewHolder> {

    private Context mContext;
    private List<DietEntity> datas;
    /**
     * This starts empty, so rows bound before setCategory show a title of "：" and a type name
     * instead of "null：".
     */
    private String category = "";
    /**
     * This stays null until setCategory runs; until then onBindViewHolder shows no type name.
     */
    private String[] types;
    private OnItemClickImageListener onItemClickImageListener;

    public DietAdapter(Context context) {
        mContext = context;
    }

    /**
     * Does not notify; call it before setDatas.
     */
    public void setCategory(String category) {
        this.category = category;
        // The sport names are the default, so any label that matches neither the sleep string nor
        // the diet string, including null, gets them.
        int names = R.array.sport;
        if (mContext.getString(R.string.sleep_category).equals(category)) {
            names = R.array.sleep;
        } else if (mContext.getString(R.string.diet_category).equals(category)) {
            names = R.array.diet;
        }
        types = mContext.getResources().getStringArray(names);
    }

    public void setOnItemClickImageListener(OnItemClickImageListener onItemClickImageListener) {
        this.onItemClickImageListener = onItemClickImageListener;
    }

    public void setDatas(List<DietEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DietItemBinding binding = DietItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DietEntity data = datas.get(position);
        DietItemBinding binding = holder.binding;
        // type indexes the category's names; an unknown type shows no name
        String typeName = types != null && data.getType() >= 0 && data.getType() < types.length ? types[data.getType()] : "";
        // Example: with category X and a four-name array, type 2 gives the title "X：" plus the
        // third name, while type 4 or -1 gives "X：" alone.
        binding.title.setText(String.format("%s：%s", category, typeName));
        binding.time.setText(data.getTime());
        binding.remarks.setText(data.getRemarks());
        binding.remarks.setVisibility(StringUtils.isEmpty(data.getRemarks()) ? View.GONE : View.VISIBLE);

        // imgurl holds comma-separated addresses; records without images hide the grid
        ArrayList<String> list = StringUtils.isEmpty(data.getImgurl()) ? new ArrayList<>() : new ArrayList<>(Arrays.asList(data.getImgurl().split(",")));
        // Example: "a.jpg,b.jpg" splits into two addresses and shows the grid; an empty imgurl
        // gives an empty list and hides the grid.
        binding.nineGrid.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        // The grid is refilled and notified on every bind, since a recycled row would otherwise
        // still show the previous record's images.
        binding.nineGrid.setImagesData(list);
        binding.nineGrid.notifyDataSetChanged();
        // Each bind replaces the grid's listener with a new one. That listener returns the list
        // built for this record rather than the grid's urlList argument.
        binding.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(Context context, NineGridLayout gridLayout, int index, ArrayList<String> urlList) {
                if (null != onItemClickImageListener) {
                    onItemClickImageListener.onItemClick(index, list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private DietItemBinding binding;

        public ViewHolder(DietItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }
}
