/*
 * Binds RatingEntity reviews into rows with the reviewer's name, an avatar loaded by Picasso, a
 * star rating, the review text, an image grid and a date. A tap on the row reports the holder's
 * stored position to the registered listener. A tap on a grid image opens a preview of that row's
 * images, starting at the tapped one. Both listeners are attached once, when the holder is
 * created.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.ItemRatingReplyBinding;
import com.alrora.rhmajor.entity.RatingEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.CircleTransform;
import com.alrora.rhmajor.view.NineGridLayout;
import com.phz.photopicker.intent.PreViewImageIntent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RatingReplyAdapter extends RecyclerView.Adapter<RatingReplyAdapter.ViewHolder>{
    private Context context;
    private OnItemClickListener onItemClickListener;
    private List<RatingEntity> datas;

    public RatingReplyAdapter(Context context) {
        this.context = context;
    }

    public RatingReplyAdapter(Context context, List<RatingEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setDatas(List<RatingEntity> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemRatingReplyBinding view = ItemRatingReplyBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        RatingEntity entity = datas.get(i);
        ItemRatingReplyBinding binding = viewHolder.binding;
        viewHolder.position = i;
        binding.title.setText(entity.getFullname());
        // Picasso loads the avatar asynchronously into the head image, passing the bitmap through
        // CircleTransform first.
        Picasso.with(context).load(entity.getHeadurl()).transform(new CircleTransform()).into(binding.headImage);
        // intValue drops any fraction before the value reaches setRating, so a level of 3.7 would
        // show 3 stars; a null level throws.
        binding.ratingBar.setRating(entity.getLevel().intValue());
        binding.content.setText(entity.getContent());

        // An empty image field both hides the grid and gives it an empty list, so a recycled grid
        // cannot keep an earlier row's pictures; otherwise the comma-separated URLs fill it.
        if (StringUtils.isEmpty(entity.getImgurl())){
            binding.nineGrid.setVisibility(View.GONE);
            binding.nineGrid.setImagesData(new ArrayList<>());
        }else{
            binding.nineGrid.setVisibility(View.VISIBLE);
            binding.nineGrid.setImagesData(new ArrayList<>(Arrays.asList(entity.getImgurl().split(","))));
        }

        binding.nineGrid.notifyDataSetChanged();
        // Keeps the first ten characters of the creation time; a shorter or null value throws.
        binding.time.setText(entity.getCreatetime().substring(0, 10));
    }

    @Override
    public int getItemCount() {
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ItemRatingReplyBinding binding;
        private int position;
        public ViewHolder(@NonNull ItemRatingReplyBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            itemView.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Uses the context handed in by the grid callback and the grid's own URL list, and
            // hides the delete menu so the preview cannot remove images.
            itemView.nineGrid.setOnImageItemClickListener(new NineGridLayout.OnImageItemClickListener() {
                @Override
                public void onImageItemClick(Context context, NineGridLayout nineGridLayout, int position, ArrayList<String> list) {
                    //预览图片 列表
                    PreViewImageIntent previewIntent = new PreViewImageIntent(context);
                    previewIntent.setCurrentItem(position);
                    previewIntent.setPhotoPaths(list);
                    previewIntent.setIsShowDeleteMenu(false);
                    context.startActivity(previewIntent);
                }
            });
        }
    }
}
