/*
 * Exposes WeChat login and text sharing to the plugin system through one shared instance. start
 * marks the plugin as started and registers the app id read from the WX_APPID metadata, creating
 * the WeChat API object on the first call. login and shareToWX send their requests through that
 * object, so start must run first. Results come back through onLogin, which forwards the code and
 * auth code to PluginUser, and through shareToWXSuccess, which notifies the game.
 */
package com.mirelor.wx;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uu.plugin.IUserProtocol;
import com.uu.plugin.PluginUser;
import com.uu.plugin.Plugins;

import java.security.SecureRandom;

public class WxPlugin implements IUserProtocol {

	private static WxPlugin sPlugin = new WxPlugin();

	private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
	
	private String loginState = "";
	
	private IWXAPI api = null;
	
	/**
	 * Checked by registerToWX, so registration is skipped until start has run. stop clears it but
	 * keeps the API object.
	 */
	private boolean started = false;
	
	public static WxPlugin getInstance() {
		return sPlugin;
	}
	
	@Override
	public String getName() {
		return "wx";
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}

	@Override
	public boolean startOnGame() {
		return true;
	}
	
	@Override
	public boolean start() {
		started = true;
		registerToWX();
        return true;
	}

	@Override
	public void stop() {
		started = false;
	}

	@Override
	public void login() {
		// A new random state for each login is stored in loginState and sent with the request.
		// nextInt can be negative, giving for example "wechat_-12345".
		loginState = "wechat_" + new SecureRandom().nextInt();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = loginState;
        api.sendReq(req);
	}

	@Override
	public void exit() {
	}

	public void registerToWX() {
		if (!started)
			return;
		String wxappid = Plugins.getMetaValue("WX_APPID");
		if (api == null) {
			// The API object is created once and reused, while registerApp runs on every call.
			api = WXAPIFactory.createWXAPI(Plugins.getAppContext(), wxappid, true);
		}
		api.registerApp(wxappid);
	}
	
	public void onLogin(int code, String authCode) {
		PluginUser.getInstance().onLogin(code, authCode, "");
	}
	
    /**
     * 执行微信分享
     *
     * @param text 分享的文本
     */
    public void shareToWX(String text) {
        //初始化WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        //用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        msg.mediaTagName = "我是mediaTagName啊";
        /**构造一个Req*/
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = mTargetScene;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 微信分享成功回调
     */
    public void shareToWXSuccess() {
        Log.d("wechatMessage", "shareToWXSuccess: " + "微信分享成功");
		Plugins.sendToGame("ShareToWechatSuccess", "微信分享成功");
    }
    
    private String buildTransaction(final String type) {
        // The transaction id is the type followed by the current milliseconds, so "text" at 1000
        // ms gives "text1000"; two shares started in the same millisecond get the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
