/*
 * Startup screen that decides where the app goes next. initData first runs the TplRouter and
 * TplAuth checks, which may redirect and finish at once. It then sets the sound and vibration
 * flags and the grid image loader. Next it inspects a stored token, which may send the user to
 * login, to the profile screen or to the main screen; otherwise the mobile and WX login buttons
 * wait for a tap. A WX login comes back through WXEntryActivity.code, which onResume hands to
 * login once. login stores id, token and expiry, then opens either the bind login screen or the
 * main screen.
 */
package com.alrora.rhmajor.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.alrora.rhmajor.MainActivity;
import com.alrora.rhmajor.R;
import com.alrora.rhmajor.api.Api;
import com.alrora.rhmajor.api.ApiCallback;
import com.alrora.rhmajor.app.AppStatusManager;
import com.alrora.rhmajor.databinding.ActivitySplashBinding;
import com.alrora.rhmajor.entity.LoginResponse;
import com.alrora.rhmajor.tpl.TplAuth;
import com.alrora.rhmajor.tpl.TplRouter;
import com.alrora.rhmajor.tpl.TplSdk;
import com.alrora.rhmajor.util.JWTUtils;
import com.alrora.rhmajor.util.StringUtils;
import com.alrora.rhmajor.util.VibratorUtils;
import com.alrora.rhmajor.view.NineGridLayout;
import com.alrora.rhmajor.wxapi.WXApi;
import com.alrora.rhmajor.wxapi.WXEntryActivity;

import java.util.HashMap;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> {
    @Override
    protected void validateAppStatus() {
        AppStatusManager.getInstance().setAppStatus(1);
    }

    @Override
    protected void initData() {
        TplSdk.ensure(mContext);

        // Wuye flow: login -> register -> admin home
        if (TplRouter.isWuye()) {
            // Each redirect finishes this screen and returns, so the rest of initData runs only
            // when none applies, including when goAdminHome returns false.
            if (!TplAuth.isLogged(this)) {
                TplAuth.gotoLogin(this, "wuye_admin");
                finish(); return;
            }
            if (TplAuth.needRegister(this)) {
                TplAuth.gotoRegister(this, "wuye_admin");
                finish(); return;
            }
            if (TplRouter.goAdminHome(this)) {
                finish(); return;
            }
        }

        // The stored values are parsed as booleans, so anything other than "true" in any letter
        // case, null included, gives false.
        VibratorUtils.SOUND = Boolean.parseBoolean(findByKey(R.string.key_sound));
        VibratorUtils.SHOCKS = Boolean.parseBoolean(findByKey(R.string.key_shocks));
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default).error(R.drawable.ic_default);
        // Registers a Glide loader on NineGridLayout that shows ic_default while an image loads
        // and when it fails.
        NineGridLayout.setImageLoader((context, imageView, url) -> Glide.with(context).load(url).apply(options).into(imageView));
        initXGPush();
        // Routing depends on JWTUtils.isExpired() and key_activate. When isExpired() returns true,
        // "bind" opens the bind login, "not" opens the profile screen and any other value opens
        // the main screen. When it returns false, the token is removed and the buttons stay.
        if (!StringUtils.isEmpty(findByKey(R.string.key_token))) {
            JWTUtils.decoded(findByKey(R.string.key_token));
            if (JWTUtils.isExpired() && findByKey(R.string.key_activate).equals("bind")) {
                Bundle b = new Bundle();
                b.putString("type", "bind");
                navigateToWithBundle(LoginActivity.class, b);
                finish();
            } else if (JWTUtils.isExpired() && findByKey(R.string.key_activate).equals("not")) {
                Bundle b = new Bundle();
                b.putBoolean("main", true);
                // finish() is not called on this path, so this screen stays beneath the profile
                // screen.
                navigateToWithBundle(PersonalDataActivity.class, b);
            } else if (JWTUtils.isExpired()) {
                navigateTo(MainActivity.class);
                finish();
            } else {
                removeByKey(R.string.key_token);
            }
        }
        binding.btnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateTo(LoginActivity.class);
            }
        });
        binding.btnWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When sendAuth returns false the install toast is shown. The auth code is later
                // read from WXEntryActivity.code in onResume.
                if (!WXApi.sendAuth(getIntent())) {
                    showToast("您的设备尚未安装微信，请安装后再登录");
                }
            }
        });
    }

    private void initXGPush() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is cleared right after use, so each code that comes back triggers only one
        // login call.
        if (WXEntryActivity.code != null) {
            login(WXEntryActivity.code);
            WXEntryActivity.code = null;
        }
    }

    /**
     * 获取登录信息
     */
    private void login(String code) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("utype", 1);
        Api.config(this, "login/getLogin", map).postRequest(new ApiCallback() {
            @Override
            public void onSuccess(String res, String message) {
                LoginResponse entity = new Gson().fromJson(res, LoginResponse.class);
                // Id, token and expiry are stored before routing, so later starts can route from
                // key_token without logging in again.
                saveVal(R.string.key_sdk_app_id, entity.getId().toString());
                saveVal(R.string.key_token, entity.getToken());
                saveVal(R.string.key_exp, entity.getExp().toString());
                JWTUtils.decoded(entity.getToken());
                // Only an account that is not activated and has type "bind" goes to the bind
                // login, with "bind" stored as key_activate. Every other reply opens the main
                // screen, and this screen finishes either way.
                if (!entity.getActivate() && entity.getType().equals("bind")) {
                    saveVal(R.string.key_activate, entity.getType());
                    Bundle b = new Bundle();
                    b.putString("type", entity.getType());
                    navigateToWithBundle(LoginActivity.class, b);
                } else {
                    navigateTo(MainActivity.class);
                }
                finish();
            }

            @Override
            public void onFail(String message) {
                showToastSync(message);
            }

            @Override
            public void onFailure(Exception e) {
                showToastSync("网络异常，请稍后重试");
            }
        });
    }
}
