package com.tencent.imsdk.v2;

/** Stand-in for a conversation of the logged-in user, as computed from the kept messages. */
public class V2TIMConversation {
    final String conversationID;
    final String userID;
    final String showName;
    final int unreadCount;
    final boolean pinned;
    final long lastTime;

    V2TIMConversation(String conversationID, String userID, String showName, int unreadCount, boolean pinned, long lastTime) {
        this.conversationID = conversationID;
        this.userID = userID;
        this.showName = showName;
        this.unreadCount = unreadCount;
        this.pinned = pinned;
        this.lastTime = lastTime;
    }

    /** The other party of a one-to-one conversation; null for a group. */
    public String getUserID() {
        return userID;
    }

    /** The group of a group conversation; null for a one-to-one one. */
    public String getGroupID() {
        return conversationID.startsWith("group_") ? conversationID.substring("group_".length()) : null;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
