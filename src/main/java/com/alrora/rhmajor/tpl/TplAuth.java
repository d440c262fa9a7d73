/*
 * Keeps login-flow state in the private SharedPreferences file named by R.string.key_sp. That
 * state is the token read by isLogged, a register flag set by markNeedRegister and removed by
 * clearRegisterFlag, and a one-shot next target written by setNext and consumed by takeNext. land
 * turns a next value into navigation and hands the admin target to TplRouter.
 */
package com.alrora.rhmajor.tpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alrora.rhmajor.R;
import com.alrora.rhmajor.activity.LoginActivity;
import com.alrora.rhmajor.activity.PersonalDataActivity;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;

/**
 * 物业版的登录流程：登录 → 未激活时完善资料（注册） → 进入 next 指定的页面（"wuye_admin" 为管理首页）。
 * 注册标记和 next 保存在应用的设置里。
 */
public class TplAuth {

    private static final String KEY_REGISTER = "tpl_register";
    private static final String KEY_NEXT = "tpl_next";

    /**
     * Each accessor opens the same named file, so writes here are visible to anything else that
     * reads that name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(context.getString(R.string.key_sp), Context.MODE_PRIVATE);
    }

    /**
     * 保存着仍在有效期内的 token
     */
    public static boolean isLogged(Context context) {
        String token = sp(context).getString(context.getString(R.string.key_token), "");
        // A missing or empty token counts as logged out without any decoding.
        if (StringUtils.isEmpty(token)) return false;
        // The return value is ignored and isExpired() takes no token, so decoded has to run first
        // for isExpired to see this token.
        JWTUtils.decoded(token);
        // isExpired() 在 token 有效时为 true
        return JWTUtils.isExpired();
    }

    public static void gotoLogin(Activity activity, String next) {
        activity.startActivity(new Intent(activity, LoginActivity.class).putExtra("next", next));
    }

    public static boolean needRegister(Context context) {
        // Any non-empty stored value means registration is pending; the stored type itself is not
        // checked here.
        return !StringUtils.isEmpty(sp(context).getString(KEY_REGISTER, ""));
    }

    /**
     * 打开完善资料页（激活模式）
     */
    public static void gotoRegister(Activity activity, String next) {
        activity.startActivity(new Intent(activity, PersonalDataActivity.class)
                .putExtra("main", true)
                .putExtra("next", next));
    }

    /**
     * 登录后账号未激活：记下账号类型，之后进入时先去完善资料
     */
    public static void markNeedRegister(Context context, String type) {
        // An empty type is stored as "not", which keeps the flag non-empty so needRegister still
        // returns true. commit writes synchronously before returning.
        sp(context).edit().putString(KEY_REGISTER, StringUtils.isEmpty(type) ? "not" : type).commit();
    }

    public static void clearRegisterFlag(Context context) {
        sp(context).edit().remove(KEY_REGISTER).commit();
    }

    public static void setNext(Context context, String next) {
        sp(context).edit().putString(KEY_NEXT, next).commit();
    }

    /**
     * 取出并清除 next
     */
    public static String takeNext(Context context) {
        String next = sp(context).getString(KEY_NEXT, "");
        // Read, then remove, makes next one-shot: a second call returns "".
        sp(context).edit().remove(KEY_NEXT).commit();
        return next;
    }

    /**
     * 进入 next 指定的页面，进入了返回 true；next 为空或不认识时返回 false
     */
    public static boolean land(Activity activity, String next) {
        if ("wuye_admin".equals(next)) {
            // Returns TplRouter's answer, so "wuye_admin" also yields false on a template other
            // than "wuye".
            return TplRouter.goAdminHome(activity);
        }
        return false;
    }
}
