/*
 * Renders an AI chat as RecyclerView bubbles built from MessageEntity objects. The list is given
 * to the constructor or to setMessages. onBindViewHolder aligns a user message to the end on the
 * main colour and an assistant message to the start on white. For assistant messages it derives
 * two states from isLoading and the content: waiting, shown as "思考中…", and failed, which is when
 * loading has ended and the text equals the ai_busy string. A failed message shows a retry button,
 * whose click goes to OnItemClickListener with the holder's stored position.
 */
package com.alrora.rhmajor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.databinding.MessageItemBinding;
import com.alrora.rhmajor.entity.MessageEntity;
import com.alrora.rhmajor.listener.OnItemClickListener;
import com.alrora.rhmajor.util.StringUtils;

import java.util.List;

/**
 * AI chat bubbles: the user's messages on the right, the assistant's on the left. An assistant
 * reply still waiting for its first text shows a thinking mark; a finished reply that is the busy
 * text (the request failed) shows a retry button that reports its position.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private Context mContext;
    private List<MessageEntity> messages;
    private OnItemClickListener onItemClickListener;

    public MessageAdapter(Context context, List<MessageEntity> messages) {
        mContext = context;
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setMessages(List<MessageEntity> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MessageItemBinding binding = MessageItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageEntity message = messages.get(position);
        MessageItemBinding binding = holder.binding;
        // The retry listener reads this, so a recycled holder retries the message it currently
        // shows.
        holder.position = position;
        if (message.isUser()) {
            binding.getRoot().setGravity(Gravity.END);
            binding.messageText.setGravity(Gravity.END);
            binding.messageText.setBackgroundColor(mContext.getColor(R.color.main));
            binding.messageText.setTextColor(Color.WHITE);
            binding.messageText.setText(message.getContent());
            // The button is hidden for user messages, so a holder recycled from a failed assistant
            // reply does not keep its retry button.
            binding.retry.setVisibility(View.GONE);
        } else {
            binding.getRoot().setGravity(Gravity.START);
            binding.messageText.setGravity(Gravity.START);
            binding.messageText.setBackgroundColor(Color.WHITE);
            binding.messageText.setTextColor(mContext.getColor(R.color.black_2c));
            // Waiting needs both loading and empty content; once text arrives while the reply is
            // still loading, that text shows instead of the thinking mark.
            boolean waiting = message.isLoading() && StringUtils.isEmpty(message.getContent());
            binding.messageText.setText(waiting ? "思考中…" : message.getContent());
            // Failure is recognised by text alone: a finished reply equal to R.string.ai_busy gets
            // the button, and a reply that is still loading does not.
            boolean failed = !message.isLoading() && mContext.getString(R.string.ai_busy).equals(message.getContent());
            binding.retry.setVisibility(failed ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private MessageItemBinding binding;
        private int position;

        public ViewHolder(@NonNull MessageItemBinding view) {
            super(view.getRoot());
            binding = view;
            // Only the retry button has a listener, so tapping the bubble itself reports nothing.
            view.retry.setOnClickListener(new View.OnClickListener() {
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
