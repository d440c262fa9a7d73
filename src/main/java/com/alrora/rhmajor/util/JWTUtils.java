package com.alrora.rhmajor.util;

import android.util.Base64;
import android.util.Log;

import com.alrora.rhmajor.entity.UserEntity;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 当前登录用户。后端签发的 token 为 base64url(header).base64url(payload).signature，
 * payload 含 uid（用户 id）、wid、userid（IM 用户 id）和 exp（过期时间，秒）。
 * <p>
 * IM 用户 id 规则（与后端一致）：用户 id 的文本，如用户 12 的 IM 用户 id 为 "12"（建群等处按数字读回）。
 */
public class JWTUtils {

    public static String uid = "";
    public static String wid = "";
    private static String userid = "";
    private static long exp;

    public static String userName;
    public static UserEntity user;
    // 未读消息数
    public static int unreadCount;
    // 置为 true 时首页重新加载
    public static boolean refreshData;
    // 刚切换了用户：IM 注销后用新用户重新登录
    public static boolean switchUser;

    /**
     * 解析 token 的 payload；解析不了时各值清空
     */
    public static void decoded(String token) {
        uid = "";
        wid = "";
        userid = "";
        exp = 0;
        switchUser = false;
        try {
            String payload = token.split("\\.")[1];
            JSONObject json = new JSONObject(new String(Base64.decode(payload, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
            uid = json.optString("uid");
            wid = json.optString("wid");
            userid = json.optString("userid");
            exp = json.optLong("exp");
        } catch (Exception e) {
            Log.e("JWTUtils", "token 无法解析", e);
        }
    }

    /**
     * 切换用户后解析新 token，并标记需要用新用户重新登录 IM
     */
    public static void decodedSwitch(String token) {
        decoded(token);
        switchUser = true;
    }

    /**
     * 注意含义：token 仍在有效期内时返回 true，已过期（或没有 token）时返回 false
     */
    public static boolean isExpired() {
        return exp * 1000 > System.currentTimeMillis();
    }

    /**
     * 当前用户的 IM 用户 id
     */
    public static String getUserid() {
        return userid;
    }

    /**
     * 用户 id 对应的 IM 用户 id
     */
    public static String getUserid(int uid) {
        return createUserid(String.valueOf(uid));
    }

    public static String createUserid(String uid) {
        return uid;
    }
}
