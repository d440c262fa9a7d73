package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK's group manager: groups and members kept in memory (see V2TIMManager). */
public class V2TIMGroupManager {
    V2TIMGroupManager() {
    }

    /** The creator (the logged-in user) and the given members form the group. */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList, V2TIMValueCallback<String> callback) {
        ImStore store = ImStore.get();
        String user = store.user();
        if (user == null) {
            store.post(() -> callback.onError(ImStore.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        synchronized (store) {
            ImStore.Group group = new ImStore.Group(info);
            group.members.add(user);
            for (V2TIMCreateGroupMemberInfo m : memberList) group.members.add(m.userID);
            // A taken ID overwrites that group here, where the SDK rejects it and assigns an ID
            // when none is given.
            store.groups.put(info.getGroupID(), group);
        }
        store.post(() -> callback.onSuccess(info.getGroupID()));
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        changeMembers(groupID, userList, true, callback);
    }

    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        changeMembers(groupID, memberList, false, callback);
    }

    private void changeMembers(String groupID, List<String> users, boolean add, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        ImStore store = ImStore.get();
        List<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
        boolean found;
        synchronized (store) {
            ImStore.Group group = store.groups.get(groupID);
            found = group != null;
            if (found) {
                for (String u : users) {
                    if (add) group.members.add(u);
                    else group.members.remove(u);
                    // Every listed user gets an empty result, changed or not, with no permission
                    // check; the SDK reports each member's outcome.
                    results.add(new V2TIMGroupMemberOperationResult());
                }
            }
        }
        store.post(() -> {
            if (found) callback.onSuccess(results);
            else callback.onError(ImStore.ERR_GROUP_NOT_FOUND, "group not found");
        });
    }

    /** All members in one page (nextSeq 0); names and faces from the profiles users set. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        ImStore store = ImStore.get();
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        boolean found;
        // filter and nextSeq are ignored: all members come at once, where the SDK filters by role
        // and pages.
        synchronized (store) {
            ImStore.Group group = store.groups.get(groupID);
            found = group != null;
            if (found) {
                for (String member : group.members) {
                    V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
                    info.userID = member;
                    V2TIMUserFullInfo profile = store.profiles.get(member);
                    if (profile != null) {
                        info.nickName = profile.nickname;
                        info.faceUrl = profile.faceUrl;
                    }
                    list.add(info);
                }
            }
        }
        store.post(() -> {
            if (found) callback.onSuccess(new V2TIMGroupMemberInfoResult(list));
            else callback.onError(ImStore.ERR_GROUP_NOT_FOUND, "group not found");
        });
    }

    /** The code's only call gives an empty member (no user, no name card) and no callback: nothing to set. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
    }
}
