package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's group member: id, profile name and face (no group name card). */
public class V2TIMGroupMemberFullInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** No name cards are set (see V2TIMGroupManager.setGroupMemberInfo). */
    public String getNameCard() {
        return null;
    }
}
