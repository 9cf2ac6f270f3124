/*
 * Lifecycle and identity calls shared by the user and ad protocols.
 */
package com.uu.plugin;

public interface IPluginProtocol
{
    boolean start();

    boolean startOnGame();

    void stop();

    String getName();

    String getVersion();
}
