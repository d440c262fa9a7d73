/*
 * Binds the list given to setDatas to article rows: title, the content's HTML reduced to plain
 * text, an optional Picasso cover and a divider between rows. Each holder keeps its bound position
 * and passes it to the OnItemClickListener on tap.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ArticleItemBinding;
import com.alrora.rhmajor.entity.ArticleEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists articles with cover image, title and the text of their (HTML) content. A row tap reports
 * its position.
 */
public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {

    private Context mContext;
    private List<ArticleEntity> datas;
    private OnItemClickListener onItemClickListener;

    public ArticleAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<ArticleEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ArticleItemBinding binding = ArticleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ArticleEntity data = datas.get(position);
        ArticleItemBinding binding = holder.binding;
        holder.position = position;
        binding.tvTitle.setText(data.getTitle());
        // Html.fromHtml parses the markup, toString drops the styling spans and trim removes
        // whitespace left by block tags. For example, "<p>Hello</p>" shows as "Hello". Null or
        // empty content shows "".
        binding.tvContent.setText(StringUtils.isEmpty(data.getContent()) ? "" : Html.fromHtml(data.getContent(), Html.FROM_HTML_MODE_COMPACT).toString().trim());
        // 无封面时不占位
        if (StringUtils.isEmpty(data.getImgurl())) {
            binding.imageView.setVisibility(View.GONE);
        } else {
            binding.imageView.setVisibility(View.VISIBLE);
            // Loaded only when there is a URL. The view is made visible first because a recycled
            // row may have had it hidden.
            Picasso.with(mContext).load(data.getImgurl()).into(binding.imageView);
        }
        // Every row except the last shows the divider; with 3 articles, rows 0 and 1 show it. This
        // depends on datas.size(), which is why setDatas rebinds all rows.
        binding.view.setVisibility(position < datas.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ArticleItemBinding binding;
        private int position;

        public ViewHolder(ArticleItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap is ignored while no listener is set.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
