/*
 * Binds PsyFileEntity records into rows with a name, a creation time and an action button whose
 * label and style follow the record's status. Two separate callbacks are registered. A tap on the
 * row reports its position through onItemClickListener. A tap on the button reports it through
 * onItemDeleteClickListener whatever label the button shows, so the host decides the action from
 * the record itself. Positions come from the field each holder stores while binding.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.PsyFileItemBinding;
import com.alrora.rhmajor.entity.PsyFileEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

public class PsyFileAdapter extends RecyclerView.Adapter<PsyFileAdapter.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * Receives button taps for both the release and the delete label.
     */
    private OnItemClickListener onItemDeleteClickListener;
    private Context mContext;
    private List<PsyFileEntity> datas;

    public PsyFileAdapter(Context context) {
        mContext = context;
    }
    public PsyFileAdapter(Context context, List<PsyFileEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener onItemClickListener) {
        this.onItemDeleteClickListener = onItemClickListener;
    }



    public void setDatas(List<PsyFileEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PsyFileItemBinding itemBinding = PsyFileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(itemBinding);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        PsyFileEntity data = datas.get(i);
        // Read later by both click listeners built in the constructor.
        viewHolder.position = i;
        PsyFileItemBinding binding = viewHolder.binding;

        Log.e("-res-", data.getId() + "--" + data.getStatus());
        // With no name, the creation time takes the name slot and the separate time line is
        // hidden, so an unnamed record shows its time only once.
        if (StringUtils.isEmpty(data.getName())){
            binding.name.setText(data.getCreatetime());
            binding.time.setVisibility(View.GONE);
        } else{
            binding.name.setText(data.getName());
            binding.time.setText(data.getCreatetime());
            binding.time.setVisibility(View.VISIBLE);
        }
        // The null check comes first because status is boxed, and comparing a null status with 2
        // would throw while unboxing. Status 2 gets the release label, golden text and release
        // background; null or any other value gets the delete styling.
        if (data.getStatus()!=null&&data.getStatus()==2){
            binding.button.setText(mContext.getString(R.string.release));
            binding.button.setTextColor(mContext.getColor(R.color.golden));
            binding.button.setBackground(mContext.getDrawable(R.drawable.bg_release_shadow));
        } else{
            binding.button.setText(mContext.getString(R.string.delete));
            binding.button.setTextColor(mContext.getColor(R.color.main));
            binding.button.setBackground(mContext.getDrawable(R.drawable.bg_head_shadow));
        }

    }
    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private PsyFileItemBinding binding;
        private int position;
        public ViewHolder(@NonNull PsyFileItemBinding view) {
            super(view.getRoot());
            binding = view;

            // Listeners are attached once per holder, not per bind, and read the position field at
            // click time.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            binding.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemDeleteClickListener != null) {
                        onItemDeleteClickListener.onItemClick(position);
                    }
                }
            });

        }
    }
}
