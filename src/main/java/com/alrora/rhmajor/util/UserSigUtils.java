/*
 * Fetches and caches the IM user signature. The last userid and signature are static, so all
 * instances share one cached pair, while each instance has its own Callback. genUserSig answers
 * from that cache, or starts a request and returns "", and the caller calls it again from
 * Callback.success.
 */
package com.alrora.rhmajor.util;

import android.content.Context;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;

import java.util.HashMap;

/**
 * IM 登录所需的用户签名：向后端 user/sig 取得（GET，参数 userid，data 为签名），取得后保留在内存里。
 */
public class UserSigUtils {

    private static String sUserid;
    private static String sUserSig;

    private final Context mContext;
    private Callback mCallback;

    public interface Callback {
        void success();

        void fail();
    }

    public UserSigUtils(Context context) {
        mContext = context;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * 已有该 IM 用户的签名时直接返回；没有时返回 ""，同时向后端请求，
     * 取得后回调 success（调用方再取一次），取不到回调 fail。回调在请求线程上。
     */
    public String genUserSig(String userid) {
        // userid must not be null. A cached signature for another userid is not reused and
        // triggers a new request.
        if (userid.equals(sUserid) && !StringUtils.isEmpty(sUserSig)) {
            return sUserSig;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        Api.config(mContext, "user/sig", map).getRequest(new ApiCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                // An empty data string counts as failure, so the cache never stores an empty
                // signature.
                if (StringUtils.isEmpty(data)) {
                    onFail(msg);
                    return;
                }
                sUserid = userid;
                sUserSig = data;
                if (mCallback != null) mCallback.success();
            }

            @Override
            public void onFailure(Exception e) {
                onFail(e.getMessage());
            }

            @Override
            public void onFail(String msg) {
                if (mCallback != null) mCallback.fail();
            }
        });
        return "";
    }

    /**
     * 登录时保存的 IM SDKAppID（登录返回的 id）
     */
    public static int getSdkAppId(Context context) {
        String id = context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.key_sdk_app_id), "");
        // A missing value gives 0; a stored value must be a decimal integer string for parseInt.
        return StringUtils.isEmpty(id) ? 0 : Integer.parseInt(id);
    }
}
