package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's friend search parameters (the code only creates one). */
public class V2TIMFriendSearchParam {
}
