/*
 * Contract Plugins uses to register, order, initialize and name each plugin.
 */
package com.uu.plugin;

public interface IPlugin {
    int getType();
    boolean initialize();
    void entryOnGame();
    /**
     * Plugins uses this to choose the phase in which initialize is called.
     */
    boolean startOnGame();
    String getName();
    String getVersion();
    String getPluginName();
    String getPluginVersion();
}
