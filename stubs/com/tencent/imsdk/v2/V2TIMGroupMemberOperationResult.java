package com.tencent.imsdk.v2;

/** Stand-in for the outcome of inviting or removing one group member. */
public class V2TIMGroupMemberOperationResult {
    final String memberID;

    V2TIMGroupMemberOperationResult(String memberID) {
        this.memberID = memberID;
    }
}
