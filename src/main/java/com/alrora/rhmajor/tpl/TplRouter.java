/*
 * Routes by BuildConfig.APP_TPL: only the "wuye" template uses the admin web page. tryEnter checks
 * login, then registration, then opens that page. It passes "wuye_admin" as next to the login and
 * register screens.
 */
package com.alrora.rhmajor.tpl;

import android.app.Activity;
import android.content.Intent;

import com.alrora.rhmajor.BuildConfig;
import com.alrora.rhmajor.activity.WebActivity;

/**
 * 按模板（BuildConfig.APP_TPL）分流：物业版（"wuye"）以管理首页代替主页
 */
public class TplRouter {

    // 物业版管理首页：基本公卫
    private static final String ADMIN_HOME = "https://rh.health-portal.example/wuye/gw2_list.html?from=doctor";

    public static boolean isWuye() {
        return "wuye".equals(BuildConfig.APP_TPL);
    }

    /**
     * 物业版打开管理首页并返回 true；其他模板返回 false
     */
    public static boolean goAdminHome(Activity activity) {
        if (!isWuye()) return false;
        activity.startActivity(new Intent(activity, WebActivity.class)
                .putExtra("title", "基本公卫")
                .putExtra("url", ADMIN_HOME));
        return true;
    }

    /**
     * 主页进入前的分流：物业版未登录去登录，未激活去完善资料，否则去管理首页，均返回 true（主页随即关闭）；
     * 其他模板返回 false
     */
    public static boolean tryEnter(Activity activity) {
        // The first unmet step decides the target, in the order login, registration, admin page.
        if (!isWuye()) return false;
        if (!TplAuth.isLogged(activity)) {
            TplAuth.gotoLogin(activity, "wuye_admin");
            return true;
        }
        if (TplAuth.needRegister(activity)) {
            TplAuth.gotoRegister(activity, "wuye_admin");
            return true;
        }
        // Reached only on "wuye", so this always returns true here.
        return goAdminHome(activity);
    }
}
