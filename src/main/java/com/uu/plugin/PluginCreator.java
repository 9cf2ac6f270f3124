/*
 * Wires the concrete backends into the two plugin singletons and registers them with Plugins. The
 * user plugin is registered first and the ad plugin second, which fixes the order in which they
 * are initialized.
 */
package com.uu.plugin;

import com.mirelor.goldnum.Advertisement;
import com.mirelor.wx.WxPlugin;

public final class PluginCreator {
    public static void createPlugins() {

        // user plugin
        IUserProtocol userProtocol = WxPlugin.getInstance();
        PluginUser pluginUser = PluginUser.getInstance();
        pluginUser.setUserProtocol(userProtocol);
        // Registered under the name "user"; a second registration with that name would be refused
        // by addPlugin.
        Plugins.addPlugin(pluginUser.getPluginName(), pluginUser);

        // A new backend instance is made on each call, while PluginAd stays the same singleton.
        IADProtocol adProtocol = new Advertisement();
        PluginAd  pluginAd = PluginAd.getInstance();
        pluginAd.setProtocol(adProtocol);
        Plugins.addPlugin(pluginAd.getPluginName(), pluginAd);
    }
}
