/*
 * Singleton user plugin that forwards lifecycle and login calls to one IUserProtocol and reports
 * login and exit results to the game as small JSON strings through Plugins.sendToGame. Without a
 * protocol, the lifecycle calls return false or "[none]", and login reports failure straight away.
 */
package com.uu.plugin;

public class PluginUser implements IPlugin {
    private final static PluginUser sPluginUser = new PluginUser();
    public final static PluginUser getInstance() {
        return sPluginUser;
    }

    private IUserProtocol userProtocol = null;

    /**
     * Type code 0 shows up in the plugin failure logs that Plugins writes.
     */
    public int getType() {
        return 0;
    }

    public boolean initialize() {
        if (userProtocol != null) {
            return userProtocol.start();
        }
        return false;
    }

    public void entryOnGame() {
    }

    public String getName() {
        if (userProtocol != null) {
            return userProtocol.getName();
        }
        return "[none]";
    }

    public String getVersion() {
        if (userProtocol != null) {
            return userProtocol.getVersion();
        }
        return "[none]";
    }

    /**
     * Decides whether Plugins initializes this plugin in the first phase or in onEnterMain; with
     * no protocol it returns false.
     */
    public boolean startOnGame()  {
        if (userProtocol != null) {
            return userProtocol.startOnGame();
        }
        return false;
    }

    public String getPluginName() {
        return "user";
    }

    public String getPluginVersion() {
        return "1.0.0";
    }

    public void setUserProtocol(IUserProtocol userProtocol) {
        this.userProtocol = userProtocol;
    }

    public IUserProtocol getUserProtocol() {
        return this.userProtocol;
    }

    /**
     * With no protocol, the game still gets an OnLogin reply, with code -1 and an empty uid and
     * token.
     */
    public void login() {
        if (userProtocol != null) {
            userProtocol.login();
        }
        else {
            onLogin(-1, "", "");
        }
    }

    /**
     * Null uid or token become empty strings. For example, (0, "42", null) sends {"code":0,
     * "uid":"42", "token":""} to OnLogin.
     */
    public void onLogin(int errcode, String uid, String access_token) {
        String uidOrEmpty = uid != null? uid : "";
        String tokenOrEmpty = access_token != null ? access_token : "";
        Plugins.sendToGame("OnLogin", String.format("{\"code\":%d, \"uid\":\"%s\", \"token\":\"%s\"}", errcode, uidOrEmpty, tokenOrEmpty));
    }

    /**
     * Sends {"code":N} to the OnExit handler, where N is errcode.
     */
    public void onExit(int errcode) {
        Plugins.sendToGame("OnExit", String.format("{\"code\":%d}", errcode));
    }
}
