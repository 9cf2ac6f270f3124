/*
 * User protocol that adds login and exit; PluginUser forwards login here.
 */
package com.uu.plugin;

public interface IUserProtocol extends IPluginProtocol
{
    void login();
    void exit();
}
