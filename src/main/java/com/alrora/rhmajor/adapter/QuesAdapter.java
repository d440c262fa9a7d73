/*
 * Binds QuesEntity rows of name, score, optional average and optional result, colouring text by
 * row kind. Title rows paint all four fields in the main colour. Other rows paint name, score and
 * average black, and colour the result by comparing it with a fixed list of result texts. The list
 * is supplied through the constructor or setDatas, and a click listener can be registered.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.QuesItemBinding;
import com.alrora.rhmajor.entity.QuesEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.Arrays;
import java.util.List;

public class QuesAdapter extends RecyclerView.Adapter<QuesAdapter.ViewHolder> {
    private List<QuesEntity> datas;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Result texts shown in the main colour on non-title rows; any other non-empty result is shown
     * in red unless the entity is flagged main.
     */
    private List<String> result = Arrays.asList("无症状", "不符合", "关系良好", "正常范围", "无明显特征");

    public QuesAdapter(Context context) {
        this.context = context;
    }

    public QuesAdapter(Context context, List<QuesEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<QuesEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        QuesItemBinding binding = QuesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        QuesEntity entity = datas.get(i);
        viewHolder.position = i;

        QuesItemBinding binding = viewHolder.binding;
        binding.name.setText(entity.getName());
        binding.score.setText(entity.getScore());
        // An empty average or result hides the view; the else branches set VISIBLE again because a
        // recycled holder may still be hidden from an earlier row.
        if (StringUtils.isEmpty(entity.getAverage())) {
            binding.average.setVisibility(View.GONE);
        } else {
            binding.average.setText(entity.getAverage());
            binding.average.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(entity.getResult())) {
            binding.result.setVisibility(View.GONE);
        } else {
            binding.result.setText(entity.getResult());
            binding.result.setVisibility(View.VISIBLE);
        }

        // Colours are set on every field in both branches, so a recycled row never keeps an
        // earlier row's colours.
        if (entity.isTitle()){
            setMainColor(binding.name);
            setMainColor(binding.score);
            setMainColor(binding.average);
            setMainColor(binding.result);
        }else{
            setBlackColor(binding.name);
            setBlackColor(binding.score);
            setBlackColor(binding.average);
            // A match needs the exact text. A listed result, or any result with isMain true, is
            // main-coloured, while an unlisted result on a non-main row is red; a null result is
            // never in the list.
            if (result.contains(entity.getResult()) || entity.isMain()){
                setMainColor(binding.result);
            }else{
                setRedColor(binding.result);
            }
        }

    }

    private void setMainColor(TextView view){
        view.setTextColor(context.getColor(R.color.main));
    }
    private void setBlackColor(TextView view){
        view.setTextColor(context.getColor(R.color.black_2c));
    }
    private void setRedColor(TextView view){
        view.setTextColor(context.getColor(R.color.btn_negative_hover));
    }



    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private QuesItemBinding binding;
        private int position;
        public ViewHolder(@NonNull QuesItemBinding view) {
            super(view.getRoot());
            binding = view;
        }
    }



}
