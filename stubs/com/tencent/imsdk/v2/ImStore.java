package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.LongConsumer;

/**
 * The in-memory state of the IM stand-in, shared by every user logged in within this process:
 * profiles, groups and every kept message. Conversations and unread counts are computed from it
 * for the logged-in user (unread: the messages others sent in that conversation after the user
 * last read it). Each change of the user's unread total is told to the unread listener.
 */
final class ImStore {
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_GROUP_NOT_FOUND = 10010;

    private static final ImStore INSTANCE = new ImStore();

    static ImStore get() {
        return INSTANCE;
    }

    static final class Group {
        final V2TIMGroupInfo info;
        final Set<String> members = new LinkedHashSet<>(); // userIDs

        Group(V2TIMGroupInfo info) {
            this.info = info;
        }
    }

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mUser;
    final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<V2TIMMessage> messages = new ArrayList<>();
    private final Set<String> mPinned = new HashSet<>(); // user + "|" + conversationID
    private final Map<String, Integer> mRead = new HashMap<>(); // user + "|" + conversationID -> messages read
    private LongConsumer mUnreadListener;

    synchronized String user() {
        return mUser;
    }

    synchronized void login(String user) {
        mUser = user;
    }

    synchronized void logout() {
        mUser = null;
    }

    /** Callbacks run on the main thread, after the call returns, as the service answers. */
    void post(Runnable r) {
        mMain.post(r);
    }

    synchronized void pin(String conversationID, boolean pin) {
        String key = mUser + "|" + conversationID;
        if (pin) mPinned.add(key);
        else mPinned.remove(key);
    }

    synchronized void setUnreadListener(LongConsumer listener) {
        mUnreadListener = listener;
    }

    /** Keeps a message; a message from someone else to the logged-in user raises the unread total. */
    synchronized void keep(V2TIMMessage m) {
        long before = totalUnread();
        messages.add(m);
        unreadChanged(before);
    }

    /** Marks all the conversation's messages so far read. */
    synchronized void markRead(String conversationID) {
        long before = totalUnread();
        int count = 0;
        for (V2TIMMessage m : messages) {
            if (conversationID.equals(conversationOf(m))) count++;
        }
        mRead.put(mUser + "|" + conversationID, count);
        unreadChanged(before);
    }

    synchronized long totalUnread() {
        long total = 0;
        for (V2TIMConversation c : conversations()) total += c.unreadCount;
        return total;
    }

    private void unreadChanged(long before) {
        long total = totalUnread();
        LongConsumer listener = mUnreadListener;
        if (total != before && listener != null) post(() -> listener.accept(total));
    }

    /** The logged-in user's conversations: pinned first, then the latest first. */
    synchronized List<V2TIMConversation> conversations() {
        Map<String, List<V2TIMMessage>> byId = new LinkedHashMap<>();
        for (V2TIMMessage m : messages) {
            String id = conversationOf(m);
            if (id != null) byId.computeIfAbsent(id, k -> new ArrayList<>()).add(m);
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (Map.Entry<String, List<V2TIMMessage>> e : byId.entrySet()) {
            int unread = 0;
            long last = 0;
            int read = mRead.getOrDefault(mUser + "|" + e.getKey(), 0);
            for (int i = 0; i < e.getValue().size(); i++) {
                V2TIMMessage m = e.getValue().get(i);
                if (i >= read && !m.sender.equals(mUser)) unread++;
                last = Math.max(last, m.timestamp);
            }
            V2TIMMessage first = e.getValue().get(0);
            String peer = first.groupID == null ? (first.sender.equals(mUser) ? first.receiver : first.sender) : null;
            String name;
            if (peer != null) {
                V2TIMUserFullInfo p = profiles.get(peer);
                name = p != null && p.nickname != null ? p.nickname : peer;
            } else {
                name = groups.get(first.groupID).info.getGroupName();
            }
            list.add(new V2TIMConversation(e.getKey(), peer, name, unread, mPinned.contains(mUser + "|" + e.getKey()), last));
        }
        list.sort(Comparator.comparing((V2TIMConversation c) -> !c.pinned).thenComparing(c -> -c.lastTime));
        return list;
    }

    private String conversationOf(V2TIMMessage m) {
        if (mUser == null) return null;
        if (m.groupID != null) {
            Group g = groups.get(m.groupID);
            return g != null && g.members.contains(mUser) ? "group_" + m.groupID : null;
        }
        if (m.sender.equals(mUser)) return "c2c_" + m.receiver;
        if (m.receiver.equals(mUser)) return "c2c_" + m.sender;
        return null;
    }
}
