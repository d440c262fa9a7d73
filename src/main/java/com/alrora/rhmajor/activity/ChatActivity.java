/*
 * Runs a text-only IM conversation with either one user or one group through the V2TIM SDK.
 * initData reads the id, type and title, sets up the title bar, the list stacked from the bottom
 * and the send button, and sends a call-invite text if one was asked for. History is reloaded on
 * every onResume and after each successful send, and each reload marks the conversation as read.
 * The plus icon opens the group page with the current id and type.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.adapter.MessageAdapter;
import com.alrora.rhmajor.databinding.ActivityAiChatBinding;
import com.alrora.rhmajor.entity.MessageEntity;
import com.alrora.rhmajor.service.IMUser;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.view.TitleBar;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：单聊（type "c2c"，id 为对方 IM 用户 id）或群聊（type "group"，id 为群 id），经 IM 收发文字消息。
 * 带 call（"audio" / "video"）打开时先向对方发出通话邀请。右上角：单聊拉人建群，群聊增减成员。
 */
public class ChatActivity extends BaseActivity<ActivityAiChatBinding> {

    /**
     * id is either the peer user id or the group id, depending on type.
     */
    private String id, type, title;
    private MessageAdapter adapter;
    /**
     * Shared between this activity and the adapter; each history load clears and refills it.
     */
    private List<MessageEntity> messages = new ArrayList<>();

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type", "c2c");
        title = bundle.getString("title", "");
        // 单聊没有带名称时，服务号用其名称，其他用对方 id
        if (StringUtils.isEmpty(title)) title = IMUser.getName(id);
        // The final fallback is the raw id, so the title is never empty.
        if (StringUtils.isEmpty(title)) title = id;

        binding.titleBar.setTitle(title);
        binding.titleBar.setLeftArrowClickListener(new TitleBar.OnLeftArrowClickListener() {
            @Override
            public void onItemClick() {
                finish();
            }
        });
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.ic_add);
        binding.titleBar.getRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                // The group page gets "group" for a group chat and an empty string for a single
                // chat.
                bundle.putString("type", isGroup() ? "group" : "");
                bundle.putString("title", title);
                navigateToWithBundle(InitiateGroupChatActivity.class, bundle);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Starts filling from the bottom, so short conversations sit next to the input field.
        layoutManager.setStackFromEnd(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(mContext, messages);
        binding.recyclerView.setAdapter(adapter);

        binding.editText.setHint(getString(R.string.please_enter_content));
        binding.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = binding.editText.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    showToast(getString(R.string.please_enter_content));
                    return;
                }
                // The field is cleared before sending, and the text is not put back if sending
                // fails.
                binding.editText.setText("");
                send(text);
            }
        });

        String call = bundle.getString("call");
        if (call != null) {
            // The invitation is an ordinary text message, sent through the same path as typed
            // text.
            send("video".equals(call) ? "[视频通话]" : "[语音通话]");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from the group page.
        getMessages();
    }

    private boolean isGroup() {
        return "group".equals(type);
    }

    private void send(String text) {
        V2TIMValueCallback<V2TIMMessage> callback = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                // After a successful send the whole history is fetched again instead of appending
                // one item.
                getMessages();
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, id, 1, callback);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, id, callback);
        }
    }

    /**
     * 会话的消息（最新的在前），倒序后自己的在右、对方的在左；群聊里他人消息前加发送者名称。打开即标为已读
     */
    private void getMessages() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                messages.clear();
                for (int i = list.size() - 1; i >= 0; i--) {
                    V2TIMMessage message = list.get(i);
                    // Messages without a text element, such as images, are skipped.
                    if (message.getTextElem() == null) continue;
                    String text = message.getTextElem().getText();
                    if (isGroup() && !message.isSelf()) {
                        // Falls back to the sender id when the nickname is empty.
                        String name = StringUtils.isEmpty(message.getNickName()) ? message.getSender() : message.getNickName();
                        text = name + "：" + text;
                    }
                    messages.add(new MessageEntity(text, message.isSelf()));
                }
                adapter.setMessages(messages);
                // Scrolls to the newest message, which is last after the reversal.
                if (!messages.isEmpty()) binding.recyclerView.scrollToPosition(messages.size() - 1);
            }

            @Override
            public void onError(int code, String desc) {
                showToast(desc);
            }
        };
        if (isGroup()) {
            // Marks the conversation read before fetching; the null callback ignores the result.
            V2TIMManager.getMessageManager().markGroupMessageAsRead(id, null);
            // Only the latest 100 messages are fetched; older ones are never loaded.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(id, 100, null, callback);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(id, null);
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(id, 100, null, callback);
        }
    }
}
