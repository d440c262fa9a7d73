package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * Stand-in for TUICore's TUILogin (Tencent's chat UI kit, no registry here serves it): logs in
 * to and out of the in-memory IM stand-in (V2TIMManager); login always succeeds. As the kit's
 * conversation component does, it broadcasts each change of the user's unread total locally.
 */
public class TUILogin {
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        Context app = context.getApplicationContext();
        V2TIMManager.getConversationManager().setTotalUnreadListener(total -> LocalBroadcastManager.getInstance(app)
                .sendBroadcast(new Intent("conversation_unread_count_action").putExtra("unread_count_extra", total)));
        V2TIMManager.getInstance().login(userId, userSig, wrap(callback));
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(wrap(callback));
    }

    private static V2TIMCallback wrap(TUICallback callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }
}
