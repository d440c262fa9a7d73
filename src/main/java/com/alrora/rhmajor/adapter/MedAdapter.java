/*
 * Lists medical records such as drugs, checks or operations, one card each with a title, remarks,
 * a time and an image grid. An adapter-wide category number chooses which labels and fields make
 * up the title. The comma-separated image field is split into a URL list for the grid. A tap on an
 * image is forwarded to the listener together with that list.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.DietItemBinding;
import com.alrora.rhmajor.entity.MedEntity;
import com.alrora.rhmajor.listener.OnItemClickImageListener;
import com.alrora.rhmajor.view.NineGridLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedAdapter extends RecyclerView.Adapter<MedAdapter.ViewHolder> {

    private Context mContext;
    private List<MedEntity> datas;
    /**
     * Chooses the title layout: 1 to 5 each pick a record kind, and any other value, including the
     * default 0, picks the drug layout.
     */
    private int category = 0;
    private OnItemClickImageListener onItemClickImageListener;

    public MedAdapter(Context context) {
        mContext = context;
    }

    public MedAdapter(Context context, List<MedEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    /**
     * Does not rebind, so call it before setDatas; otherwise rows already shown keep titles built
     * for the old category.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    public void setOnItemClickImageListener(OnItemClickImageListener onItemClickImageListener) {
        this.onItemClickImageListener = onItemClickImageListener;
    }

    public void setDatas(List<MedEntity> datas) {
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
        MedEntity data = datas.get(position);
        DietItemBinding binding = holder.binding;

        // Splits the image field on commas and drops empty parts, e.g. "a.jpg,,b.jpg" gives
        // [a.jpg, b.jpg] and an empty field gives an empty list; getImgurl must not return null
        // here.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(data.getImgurl().split(",")));
        list.removeAll(Arrays.asList(""));

        String title;
        switch (category) {
            case 1:
                // Two-line titles: a name line, then a category line, each label followed by a
                // full-width colon.
                title = String.format("%s：%s\n%s：%s", mContext.getString(R.string.check_item), data.getName(), mContext.getString(R.string.inspect_category), data.getCategoryCn());
                break;
            case 2:
                title = String.format("%s：%s\n%s：%s", mContext.getString(R.string.disease_diagnosis), data.getName(), mContext.getString(R.string.outpatient_category), data.getCategoryCn());
                break;
            case 3:
                title = String.format("%s：%s", mContext.getString(R.string.operation_name), data.getName());
                break;
            case 4:
                title = String.format("%s：%s", mContext.getString(R.string.item_category), data.getCategoryCn());
                break;
            case 5:
                title = String.format("%s：%s\n%s：%s", mContext.getString(R.string.physica_item), data.getName(), mContext.getString(R.string.physica_category), data.getCategoryCn());
                break;
            default:
                // Drug rows add dosage joined directly to its unit and frequency joined to its
                // unit, with no space between value and unit.
                title = String.format("%s：%s\n%s：%s，%s，%s", mContext.getString(R.string.drug_name), data.getName(), mContext.getString(R.string.med_category), data.getCategoryCn(),
                        data.getDosage() + data.getDosageUnit(), data.getFrequency() + data.getFrequencyUnit());
                break;
        }
        binding.title.setText(title);
        binding.remarks.setText(data.getRemarks());
        binding.time.setText(data.getTime());

        binding.nineGrid.setImagesData(list);
        binding.nineGrid.notifyDataSetChanged();
        // Set again on every bind so a reused holder reports this row's images. The grid's own
        // urlList is not used; the filtered list built above goes out with the tapped index.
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
        // Zero when no list has been set.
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
