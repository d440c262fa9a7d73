package com.tencent.imsdk.v2;

/** Stand-in for the outcome of inviting or removing one group member (the code reads only that the call succeeded). */
public class V2TIMGroupMemberOperationResult {
    V2TIMGroupMemberOperationResult() {
    }
}
