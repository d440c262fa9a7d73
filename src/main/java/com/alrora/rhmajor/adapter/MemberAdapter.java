/*
 * Lists users with a round avatar and full name. Each row has buttons for phone, message, video,
 * push, edit and delete, and each button reports the row position to its own listener. An
 * adapter-wide type value decides whether the button box or the text box shows. The holder wires
 * all seven click handlers, the row tap included, once in its constructor. They read a position
 * field that each bind updates, and a button whose listener is unset does nothing.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.databinding.MemberItemBinding;
import com.alrora.rhmajor.entity.UserEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.ViewHolder> {

    private Context mContext;
    private List<UserEntity> datas;
    private OnItemClickListener onItemClickListener;
    /**
     * Each of these listeners receives only the row position; the caller looks up the user in its
     * own list.
     */
    private OnItemClickListener onItemPhoneClickListener;
    private OnItemClickListener onItemMessageClickListener;
    private OnItemClickListener onItemVideoClickListener;
    private OnItemClickListener onItemPushClickListener;
    private OnItemClickListener onItemEditClickListener;
    private OnItemClickListener onItemDeleteClickListener;
    /**
     * Display mode for every row: 0 leaves both boxes as they are, 3 shows the text box and any
     * other value shows the button box.
     */
    private int type = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemPhoneClickListener(OnItemClickListener onItemPhoneClickListener) {
        this.onItemPhoneClickListener = onItemPhoneClickListener;
    }

    public void setOnItemMessageClickListener(OnItemClickListener onItemMessageClickListener) {
        this.onItemMessageClickListener = onItemMessageClickListener;
    }

    public void setOnItemVideoClickListener(OnItemClickListener onItemVideoClickListener) {
        this.onItemVideoClickListener = onItemVideoClickListener;
    }

    public void setonItemPushClickListener(OnItemClickListener onItemPushClickListener) {
        this.onItemPushClickListener = onItemPushClickListener;
    }

    public void setOnItemEditClickListener(OnItemClickListener onItemEditClickListener) {
        this.onItemEditClickListener = onItemEditClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemClickListener onItemDeleteClickListener) {
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    public MemberAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sets the display mode at creation, before any list is given.
     */
    public MemberAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
    }

    public MemberAdapter(Context context, List<UserEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    /**
     * Does not rebind; rows already on screen keep their boxes until the next bind or setDatas.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setDatas(List<UserEntity> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MemberItemBinding binding = MemberItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserEntity data = datas.get(position);
        MemberItemBinding binding = holder.binding;
        // Refreshed on every bind because the click handlers were fixed when the holder was built
        // and need to know which user the reused row now shows.
        holder.position = position;

        binding.name.setText(data.getFullname());
        // Loads the head image through Picasso, cropped round by CircleTransform, into the icon
        // view; the load finishes in the background after binding returns.
        Picasso.with(mContext)
                .load(data.getHeadurl())
                .transform(new CircleTransform())
                .into(binding.icon);

        switch (type) {
            // Type 0 changes neither box, so rows keep whatever visibility the inflated layout or
            // an earlier bind under another type left.
            case 0:
                break;
            case 3:
                binding.btnBox.setVisibility(View.GONE);
                binding.textBox.setVisibility(View.VISIBLE);
                break;
            default:
                binding.btnBox.setVisibility(View.VISIBLE);
                binding.textBox.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been set.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MemberItemBinding binding;
        private int position;

        public ViewHolder(MemberItemBinding view) {
            super(view.getRoot());
            binding = view;
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            // Each button below follows the same pattern: read the holder's position and call its
            // listener only when one is set.
            view.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemPhoneClickListener != null) {
                        onItemPhoneClickListener.onItemClick(position);
                    }
                }
            });
            view.sendMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemMessageClickListener != null) {
                        onItemMessageClickListener.onItemClick(position);
                    }
                }
            });
            view.videoConsultation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemVideoClickListener != null) {
                        onItemVideoClickListener.onItemClick(position);
                    }
                }
            });
            // This listener is registered through setonItemPushClickListener.
            view.push.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemPushClickListener != null) {
                        onItemPushClickListener.onItemClick(position);
                    }
                }
            });
            view.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemEditClickListener != null) {
                        onItemEditClickListener.onItemClick(position);
                    }
                }
            });
            // Delete only reports the position; removing the user and refreshing the list is left
            // to the listener.
            view.delete.setOnClickListener(new View.OnClickListener() {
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
