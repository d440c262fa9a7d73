package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;

/**
 * Stand-in for TUIKit's conversation list view (no registry here serves it): lists the logged-in
 * user's conversations from the in-memory IM stand-in, each as its name and unread count,
 * reloaded when the view is attached and whenever its window is shown again. Each row's item is its
 * V2TIMConversation, for the host's item click to open that chat.
 */
public class ConversationLayout extends ListView {
    private final ArrayAdapter<V2TIMConversation> mAdapter;

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<V2TIMConversation>(context, android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                V2TIMConversation c = getItem(position);
                row.setText(c.getUnreadCount() > 0 ? c.getShowName() + "（" + c.getUnreadCount() + "）" : c.getShowName());
                return row;
            }
        };
        setAdapter(mAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reload();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) reload();
    }

    private void reload() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                mAdapter.clear();
                mAdapter.addAll(result.getConversationList());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
