/*
 * Opens ChatActivity for a one-to-one chat. The three public entry points differ only in the call
 * extra they pass to start, which adds the peer id and type "c2c".
 */
package com.alrora.rhmajor.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alrora.rhmajor.activity.ChatActivity;

/**
 * 与某个用户单聊：打开应用自己的聊天页 ChatActivity（IM 经 com.tencent.imsdk 收发）。
 * 聊天页读取 id（对方 IM 用户 id，见 JWTUtils.createUserid）、type（单聊为 "c2c"，群聊为 "group"），
 * 语音、视频通话另带 call（"audio" / "video"）。
 */
public class IMService {

    public static void startC2C(Context context, String userId) {
        start(context, userId, null);
    }

    public static void startC2CAudio(Context context, String userId) {
        start(context, userId, "audio");
    }

    public static void startC2CVideo(Context context, String userId) {
        start(context, userId, "video");
    }

    private static void start(Context context, String userId, String call) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("type", "c2c");
        // Plain chat passes null, so the intent carries no call extra at all.
        if (call != null) intent.putExtra("call", call);
        // Starting an activity from a non-Activity context such as an application or service
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
