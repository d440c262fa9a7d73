/*
 * Robolectric tests for WeChat login: sendAuth must return false here, and WXEntryActivity must
 * keep a response's code in its static code field only when the error code is ERR_OK.
 */
package com.alrora.rhmajor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXApiTest {

    @Test
    public void sendAuthIsRefusedWithoutWeChat() {
        assertFalse(WXApi.sendAuth(new Intent()));
    }

    @Test
    public void entryKeepsOnlyAGrantedCode() {
        // 不是微信发来的 intent：直接关闭
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertTrue(activity.isFinishing());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.code = "denied";
        // code is static and so outlives a single test; it is cleared first so that the null check
        // reflects only this cancelled response.
        WXEntryActivity.code = null;
        activity.onResp(resp);
        assertNull(WXEntryActivity.code);

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c0de";
        activity.onResp(resp);
        assertEquals("c0de", WXEntryActivity.code);
    }
}
