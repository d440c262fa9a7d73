package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongConsumer;

/** Stand-in for the IM SDK's conversation manager, over the kept messages (see V2TIMManager). */
public class V2TIMConversationManager {
    V2TIMConversationManager() {
    }

    /** Those of the given conversations that exist (have messages). */
    public void getConversationList(List<String> conversationIDList, V2TIMValueCallback<List<V2TIMConversation>> callback) {
        List<V2TIMConversation> found = new ArrayList<>();
        for (V2TIMConversation c : ImStore.get().conversations()) {
            if (conversationIDList.contains(c.conversationID)) found.add(c);
        }
        ImStore.get().post(() -> callback.onSuccess(found));
    }

    /** A page of all the user's conversations, from index nextSeq. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = ImStore.get().conversations();
        int from = (int) Math.min(nextSeq, all.size());
        List<V2TIMConversation> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
        ImStore.get().post(() -> callback.onSuccess(new V2TIMConversationResult(page)));
    }

    /** The code passes no callback (null). */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        ImStore.get().pin(conversationID, isPinned);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        long count = ImStore.get().totalUnread();
        ImStore.get().post(() -> callback.onSuccess(count));
    }

    /** How the chat UI kit hears of each change of the logged-in user's unread total. */
    public void setTotalUnreadListener(LongConsumer listener) {
        ImStore.get().setUnreadListener(listener);
    }
}
