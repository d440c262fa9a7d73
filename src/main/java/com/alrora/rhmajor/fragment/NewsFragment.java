/*
 * Sets up the messages screen. The title bar's subtitle opens SystemNoticeActivity, and its search
 * icon opens SearchActivity in member mode. Tapping a conversation opens a chat. The conversation
 * list view loads its own data, so initData does nothing.
 */
package com.alrora.rhmajor.fragment;

import android.os.Bundle;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.ChatActivity;
import com.alrora.rhmajor.activity.SearchActivity;
import com.alrora.rhmajor.activity.SystemNoticeActivity;
import com.alrora.rhmajor.databinding.FragmentNewsBinding;
import com.alrora.rhmajor.service.IMService;
import com.tencent.imsdk.v2.V2TIMConversation;

/**
 * 消息：IM 会话列表（会话列表视图自己载入，点一个会话进入聊天），右上角进入系统通知，搜索图标进入成员搜索
 */
public class NewsFragment extends BaseFragment<FragmentNewsBinding> {

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    protected void initView() {
        binding.titleBar.setLeftArrow(false);
        binding.titleBar.setSubtitle("系统通知");
        binding.titleBar.getSubtitle().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", "系统通知");
            navigateToWithBundle(SystemNoticeActivity.class, bundle);
        });
        // 标题栏右侧搜索图标：按姓名找成员，发起聊天或视频通话
        binding.titleBar.getRightIcon().setImageResource(R.mipmap.search);
        binding.titleBar.getRightIcon().setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The "member" type selects the member search in SearchActivity.
            bundle.putString("type", "member");
            navigateToWithBundle(SearchActivity.class, bundle);
        });
        binding.conversationLayout.setOnItemClickListener((parent, view, position, rowId) -> {
            V2TIMConversation c = (V2TIMConversation) parent.getItemAtPosition(position);
            // A conversation without a group id is one-to-one and goes to IMService.startC2C with
            // the peer's user id; a group conversation opens ChatActivity with the group id, type
            // "group" and display name.
            if (c.getGroupID() == null) {
                IMService.startC2C(getContext(), c.getUserID());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", c.getGroupID());
            bundle.putString("type", "group");
            bundle.putString("title", c.getShowName());
            navigateToWithBundle(ChatActivity.class, bundle);
        });
    }

    @Override
    protected void initData() {
    }
}
