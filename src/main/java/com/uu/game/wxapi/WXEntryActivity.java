package com.uu.game.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirelor.wx.WxPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uu.plugin.Plugins;

/**
 * WeChat answers the app here. A login response goes to WxPlugin.onLogin, a successful share to
 * WxPlugin.shareToWXSuccess, then the activity finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id WxPlugin registers with.
        api = WXAPIFactory.createWXAPI(this, Plugins.getMetaValue("WX_APPID"), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // errCode 0 with the auth code on success, WeChat's error code otherwise.
            WxPlugin.getInstance().onLogin(resp.errCode, ((SendAuth.Resp) resp).code);
        } else if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WxPlugin.getInstance().shareToWXSuccess();
        }
        finish();
    }
}
