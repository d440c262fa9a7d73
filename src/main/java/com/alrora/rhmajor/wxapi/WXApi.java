/*
 * Wraps the WeChat OpenSDK in static methods that share one lazily created IWXAPI, registered with
 * the application context on first use. sendAuth and openMiniProgram build a request and pass it
 * to sendReq. Their result is whether the send was accepted, and sendAuth returns false first when
 * WeChat is not installed.
 */
package com.alrora.rhmajor.wxapi;

import android.content.Context;
import android.content.Intent;

import com.alrora.rhmajor.crash.CrashApplication;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台：微信登录授权和打开小程序
 */
public class WXApi {

    // 本应用在微信开放平台登记的 AppID（发布时填写）
    public static final String APP_ID = "wx0000000000000000";

    /**
     * Created once by register; later calls reuse it whatever context they pass.
     */
    private static IWXAPI api;

    /**
     * 向微信注册本应用，只注册一次
     */
    public static IWXAPI register(Context context) {
        if (api == null) {
            // The application context keeps no activity reachable from this static field; true
            // asks the SDK to check the app signature.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
            api.registerApp(APP_ID);
        }
        return api;
    }

    /**
     * 拉起微信授权登录，授权结果由 WXEntryActivity 收下。未安装微信时返回 false。
     *
     * @param intent 发起登录的页面的 intent（请求里不需要它）
     */
    public static boolean sendAuth(Intent intent) {
        IWXAPI wx = register(CrashApplication.getContext());
        if (!wx.isWXAppInstalled()) return false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is echoed back with the authorization response.
        req.state = "rhmajor_login";
        return wx.sendReq(req);
    }

    public static boolean openMiniProgram(String miniId) {
        return openMiniProgram(miniId, "");
    }

    /**
     * 打开小程序（正式版）的 path 页面，path 为空时打开首页
     */
    public static boolean openMiniProgram(String miniId, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return register(CrashApplication.getContext()).sendReq(req);
    }
}
