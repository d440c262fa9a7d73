package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's group member: id, profile name and face, group name card. */
public class V2TIMGroupMemberFullInfo {
    String userID;
    String nickName;
    String faceUrl;
    String nameCard;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNameCard() {
        return nameCard;
    }
}
