package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's message manager: a conversation's kept messages (see V2TIMManager). */
public class V2TIMMessageManager {
    V2TIMMessageManager() {
    }

    /** The code passes no callback (null). */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        ImStore.get().markRead("c2c_" + userID);
    }

    /** The code passes no callback (null). */
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        ImStore.get().markRead("group_" + groupID);
    }

    /** Up to count messages between the logged-in user and userID, newest first, older than lastMsg if given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(userID, null, count, lastMsg, callback);
    }

    /** Up to count messages of the group, newest first, older than lastMsg if given. */
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(null, groupID, count, lastMsg, callback);
    }

    private void history(String userID, String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        ImStore store = ImStore.get();
        List<V2TIMMessage> list = new ArrayList<>();
        int error = 0;
        synchronized (store) {
            String user = store.user();
            if (user == null) {
                error = ImStore.ERR_NOT_LOGGED_IN;
            } else if (groupID != null && !store.groups.containsKey(groupID)) {
                error = ImStore.ERR_GROUP_NOT_FOUND;
            } else {
                boolean older = lastMsg == null;
                for (int i = store.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    V2TIMMessage m = store.messages.get(i);
                    if (!older) {
                        older = m == lastMsg;
                        continue;
                    }
                    boolean inConversation = groupID != null ? groupID.equals(m.groupID)
                            : m.groupID == null && (m.sender.equals(user) && m.receiver.equals(userID) || m.sender.equals(userID) && m.receiver.equals(user));
                    if (inConversation) list.add(m);
                }
            }
        }
        final int code = error;
        store.post(() -> {
            if (code == 0) callback.onSuccess(list);
            else callback.onError(code, code == ImStore.ERR_NOT_LOGGED_IN ? "not logged in" : "group not found");
        });
    }
}
