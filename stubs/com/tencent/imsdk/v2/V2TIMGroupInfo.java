package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's group description: its ID and name (introduction and type are not kept). */
public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIntroduction(String introduction) {
    }

    public void setGroupType(String groupType) {
    }
}
