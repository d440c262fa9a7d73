package com.tencent.imsdk.v2;

/** Stand-in for a kept text message of the in-memory IM service. */
public class V2TIMMessage {
    final String sender;
    final String receiver;
    final String groupID;
    final String text;
    final long timestamp;

    V2TIMMessage(String sender, String receiver, String groupID, String text) {
        this.sender = sender;
        this.receiver = receiver;
        this.groupID = groupID;
        this.text = text;
        this.timestamp = System.currentTimeMillis();
    }

    /** The other party of a one-to-one message, seen from the logged-in user; null in a group. */
    public String getUserID() {
        if (groupID != null) return null;
        return sender.equals(ImStore.get().user()) ? receiver : sender;
    }

    public String getSender() {
        return sender;
    }

    /** The nickname the sender set in their profile; null if none. */
    public String getNickName() {
        ImStore store = ImStore.get();
        synchronized (store) {
            V2TIMUserFullInfo profile = store.profiles.get(sender);
            return profile == null ? null : profile.nickname;
        }
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return sender.equals(ImStore.get().user());
    }

    public V2TIMTextElem getTextElem() {
        return new V2TIMTextElem(text);
    }
}
