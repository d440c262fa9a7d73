package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's user profile, as the code fills it in. */
public class V2TIMUserFullInfo {
    String nickname;
    String faceUrl;
    int gender;
    String selfSignature;
    int level;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSelfSignature(String selfSignature) {
        this.selfSignature = selfSignature;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
