package com.tencent.imsdk.v2;

/** Stand-in for the Tencent IM SDK's user profile, as the code fills it in; only the nickname and face are shown (gender, signature and level are not kept). */
public class V2TIMUserFullInfo {
    String nickname;
    String faceUrl;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setGender(int gender) {
    }

    public void setSelfSignature(String selfSignature) {
    }

    public void setLevel(int level) {
    }
}
