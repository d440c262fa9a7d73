package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TUIKit's conversation list view (no registry here serves it): lists the logged-in
 * user's conversations from the in-memory IM stand-in, each as its name and unread count,
 * reloaded when the view is attached and whenever its window is shown again.
 */
public class ConversationLayout extends ListView {
    private final ArrayAdapter<String> mAdapter;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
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
                List<String> rows = new ArrayList<>();
                for (V2TIMConversation c : result.getConversationList()) {
                    rows.add(c.getUnreadCount() > 0 ? c.getShowName() + "（" + c.getUnreadCount() + "）" : c.getShowName());
                }
                mAdapter.clear();
                mAdapter.addAll(rows);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
