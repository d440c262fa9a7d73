/*
 * Receives WeChat callbacks: each start or new intent is passed to the shared IWXAPI, which calls
 * onReq or onResp on this activity, and every path ends by finishing the activity. Only a
 * successful SendAuth response stores its code in the static field, so a failed or cancelled login
 * leaves the earlier value in place.
 */
package com.alrora.rhmajor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页（微信要求放在 包名.wxapi 下）：收下授权登录的 code，回到启动页后由 SplashActivity 取走登录
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // 授权成功得到的 code，SplashActivity 使用后置空
    public static String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // handleIntent returns false for intents the SDK cannot use; the activity shows no
        // content, so it closes at once.
        if (!WXApi.register(this).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code = ((SendAuth.Resp) resp).code;
        }
        finish();
    }
}
