package com.uu.game.wxapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mirelor.wx.WxPlugin;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.uu.AppTestBase;
import com.uu.game.GameActivity;
import com.uu.plugin.PluginUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WeChatTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Plays WeChat's part: sends the response to the app's entry activity through the SDK's own channel. */
    private void answer(BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).create().get().isFinishing());
        idle();
    }

    @Test
    public void loginSendsAuthCodeOrRefusalToGame() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        PluginUser.getInstance().login();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "auth-code-1";
        answer(granted);
        assertTrue(messages().contains("_Platform.OnLogin: {\"code\":0, \"uid\":\"auth-code-1\", \"token\":\"\"}"));

        PluginUser.getInstance().login();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        answer(refused);
        assertTrue(messages().contains("_Platform.OnLogin: {\"code\":-4, \"uid\":\"\", \"token\":\"\"}"));
    }

    @Test
    public void loginWithoutBackendSendsMinusOne() {
        PluginUser.getInstance().setUserProtocol(null);
        PluginUser.getInstance().login();
        assertTrue(messages().contains("_Platform.OnLogin: {\"code\":-1, \"uid\":\"\", \"token\":\"\"}"));
    }

    @Test
    public void onlySuccessfulShareSendsShareToWechatSuccess() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        WxPlugin.getInstance().shareToWX("come and play");
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancelled);
        assertFalse(messages().contains("ShareToWechatSuccess"));

        answer(new SendMessageToWX.Resp());
        assertTrue(messages().contains("_Platform.ShareToWechatSuccess: "));
    }
}
