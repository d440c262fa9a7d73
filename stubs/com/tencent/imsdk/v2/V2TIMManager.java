package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), an IM service that no registry here
 * serves: a plain in-memory service in this process. Login always succeeds; sent messages are
 * kept per conversation; conversation lists, unread counts and group members come from what was
 * kept. Callbacks arrive on the main thread. A run delivers a message from another user to the
 * logged-in one with {@link #receiveC2CTextMessage}, as the service would push it.
 */
public class V2TIMManager {
    public static final String GROUP_TYPE_WORK = "Work";

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** Used by TUILogin: any user id and signature are accepted. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        ImStore.get().login(userID);
        ImStore.get().post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        ImStore.get().logout();
        ImStore.get().post(callback::onSuccess);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        ImStore store = ImStore.get();
        String user = store.user();
        if (user == null) {
            store.post(() -> callback.onError(ImStore.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (store) {
            store.profiles.put(user, info);
        }
        store.post(callback::onSuccess);
    }

    public void sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        send(ImStore.get().user(), userID, null, text, callback);
    }

    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        send(ImStore.get().user(), null, groupID, text, callback);
    }

    /** The feed: userID sends text to the logged-in user (none while nobody is logged in). */
    public static void receiveC2CTextMessage(String text, String userID) {
        String user = ImStore.get().user();
        if (user != null) INSTANCE.send(userID, user, null, text, null);
    }

    private void send(String user, String userID, String groupID, String text, V2TIMValueCallback<V2TIMMessage> callback) {
        ImStore store = ImStore.get();
        int error = 0;
        V2TIMMessage message = null;
        synchronized (store) {
            if (user == null) {
                error = ImStore.ERR_NOT_LOGGED_IN;
            } else if (groupID != null && !store.groups.containsKey(groupID)) {
                error = ImStore.ERR_GROUP_NOT_FOUND;
            } else {
                message = new V2TIMMessage(user, userID, groupID, text);
                store.keep(message);
            }
        }
        if (callback == null) return;
        final int code = error;
        final V2TIMMessage sent = message;
        store.post(() -> {
            if (sent != null) callback.onSuccess(sent);
            else callback.onError(code, code == ImStore.ERR_NOT_LOGGED_IN ? "not logged in" : "group not found");
        });
    }
}
