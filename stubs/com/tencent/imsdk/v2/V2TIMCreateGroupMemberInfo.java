package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's initial group member. */
public class V2TIMCreateGroupMemberInfo {
    String userID;

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
