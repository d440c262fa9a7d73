/*
 * Template SDK setup point; it only registers WXApi with the given context.
 */
package com.alrora.rhmajor.tpl;

import android.content.Context;

import com.alrora.rhmajor.wxapi.WXApi;

/**
 * 模板（BuildConfig.APP_TPL）用到的第三方 SDK 初始化，启动页调用，可重复调用
 */
public class TplSdk {

    public static void ensure(Context context) {
        // 微信登录、小程序
        WXApi.register(context);
    }
}
