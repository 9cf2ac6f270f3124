/*
 * Singleton ad plugin that sits between the game and one IADProtocol backend. Game calls to load,
 * query, show and hide ads are forwarded to the backend, or answered with false or ignored when no
 * backend is set. Backend callbacks such as onReward become JSON messages sent through
 * Plugins.sentToGame. Until setup runs they are held in a queue and then flushed in arrival order.
 * The class also keeps the view containers a backend can draw banners and natives into: one
 * default container per kind plus overrides by name.
 */
package com.uu.plugin;

import android.util.Log;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PluginAd implements IPlugin {
    private final static String TAG = "PluginAd";

    /**
     * Created eagerly, so getInstance always returns this same instance, and PluginCreator and
     * Plugins.getAdPlugin share it.
     */
    private final static PluginAd sPluginAd = new PluginAd();
    public final static PluginAd getInstance() {
        return sPluginAd;
    }

    /**
     * Default banner container, returned for any banner name that has no entry of its own in
     * m_pMultiBanners.
     */
    private ViewGroup m_pBannerContainer;

    public ViewGroup getBannerContainer() {
        return m_pBannerContainer;
    }

    public void setBannerContainer(ViewGroup container) {
        m_pBannerContainer = container;
    }

    private HashMap<String, ViewGroup> m_pMultiBanners = new HashMap<>();

    /**
     * Falls back to the default container, which may be null if setBannerContainer(ViewGroup) was
     * never called.
     */
    public ViewGroup getBannerContainer(String banner) {
        if (m_pMultiBanners.containsKey(banner)) {
            return m_pMultiBanners.get(banner);
        }
        return m_pBannerContainer;
    }

    /**
     * A later call with the same name replaces the earlier container.
     */
    public void setBannerContainer(String banner, ViewGroup container) {
        m_pMultiBanners.put(banner, container);
    }

    /**
     * After removal, lookups for this name fall back to the default banner container.
     */
    public void removeBannerContainer(String banner) {
        if (m_pMultiBanners.containsKey(banner)) {
            m_pMultiBanners.remove(banner);
        }
    }

    /**
     * Default native container, with the same fallback rules as the banner containers, keyed here
     * by placement id.
     */
    private ViewGroup m_pNativeContainer;

    public ViewGroup geNativeContainer() {
        return m_pNativeContainer;
    }

    public void setNativeContainer(ViewGroup container) {
        m_pNativeContainer = container;
    }

    private HashMap<String, ViewGroup> m_pMultiNatives = new HashMap<>();

    /**
     * Returns the per-placement container if one is set, otherwise the default native container.
     */
    public ViewGroup getNativeContainer(String placementId) {
        if (m_pMultiNatives.containsKey(placementId)) {
            return m_pMultiNatives.get(placementId);
        }
        return m_pNativeContainer;
    }

    public void setNativeContainer(String placementId, ViewGroup container) {
        m_pMultiNatives.put(placementId, container);
    }

    public void removeNativeContainer(String placementId) {
        if (m_pMultiNatives.containsKey(placementId)) {
            m_pMultiNatives.remove(placementId);
        }
    }

    /**
     * Set by PluginCreator; while it is null every forwarding method below returns false or does
     * nothing.
     */
    private IADProtocol protocol = null;

    /**
     * Type code 1 shows up in the plugin failure logs that Plugins writes; PluginUser uses 0.
     */
    public int getType() {
        return 1;
    }

    /**
     * Returns false with no protocol, so Plugins logs an init failure for this plugin.
     */
    public boolean initialize() {
        if (protocol != null) {
            return protocol.start();
        }
        return false;
    }

    public void entryOnGame() {

    }

    public String getName() {
        if (protocol != null) {
            return protocol.getName();
        }
        return "[none]";
    }

    public String getVersion() {
        if (protocol != null) {
            return protocol.getVersion();
        }
        return "[none]";
    }

    /**
     * With no protocol this returns false, so Plugins tries initialize in the early phase rather
     * than in onEnterMain.
     */
    public boolean startOnGame()  {
        if (protocol != null) {
            return protocol.startOnGame();
        }
        return false;
    }

    public String getPluginName() {
        return "ad";
    }

    public String getPluginVersion() {
        return "1.0.0";
    }

    public void setProtocol(IADProtocol protocol) {
        this.protocol = protocol;
    }

    public IADProtocol getProtocol() {
        return this.protocol;
    }

    /**
     * Opens event delivery to the game and flushes any queued events, even when no protocol is set
     * and the result is false.
     */
    public boolean setup(HashMap<String, String> config) {
        // The flag is set before protocol.setup runs, so any event the protocol raises during
        // setup is sent at once rather than queued. Such events go out ahead of those already
        // waiting in the queue.
        m_bSetup = true;

        boolean ret = false;
        if (protocol != null) {
            ret = protocol.setup(config);
        }

        // Queued events are sent in the order they arrived, then the queue is cleared so a second
        // setup call does not resend them.
        if (pendingEvents != null && pendingEvents.size() > 0) {
            for (AdEvent ev: pendingEvents) {
                sentToGame(ev.methodName, ev.eventId, ev.placementId, ev.data, ev.extra);
            }
            pendingEvents.clear();
        }
        return ret;
    }

    public boolean loadReward(String adid, HashMap<String, String> config, String extra) {
        if (protocol != null) {
            return protocol.loadReward(adid, config, extra);
        }
        return false;
    }

    public boolean isRewardLoading(String adid) {
        if (protocol != null) {
            return protocol.isRewardLoading(adid);
        }
        return false;
    }

    public boolean isRewardReady(String adid) {
        if (protocol != null) {
            return protocol.isRewardReady(adid);
        }
        return false;
    }

    public boolean showReward(String adid, String extra) {
        if (protocol != null) {
            return protocol.showReward(adid, extra);
        }
        return false;
    }

    public boolean loadInterstitial(String adid, HashMap<String, String> config, String extra) {
        if (protocol != null) {
            return protocol.loadInterstitial(adid, config, extra);
        }
        return false;
    }

    public boolean isInterstitialLoading(String adid) {
        if (protocol != null) {
            return protocol.isInterstitialLoading(adid);
        }
        return false;
    }

    public boolean isInterstitialReady(String adid) {
        if (protocol != null) {
            return protocol.isInterstitialReady(adid);
        }
        return false;
    }

    public boolean showInterstitial(String adid, String extra) {
        if (protocol != null) {
            return protocol.showInterstitial(adid, extra);
        }
        return false;
    }

    public boolean loadNative(String adid, HashMap<String, String> config, String extra) {
        if (protocol != null) {
            return protocol.loadNative(adid, config, extra);
        }
        return false;
    }

    public boolean isNativeLoading(String adid) {
        if (protocol != null) {
            return protocol.isNativeLoading(adid);
        }
        return false;
    }

    public boolean isNativeReady(String adid) {
        if (protocol != null) {
            return protocol.isNativeReady(adid);
        }
        return false;
    }

    /**
     * The config map is passed on as the protocol's position map.
     */
    public boolean showNative(String adid, HashMap<String, String> config, String extra) {
        if (protocol != null) {
            return protocol.showNative(adid, config, extra);
        }
        return false;
    }

    public void hideNative(String adid) {
        if (protocol != null) {
            protocol.hideNative(adid);
        }
    }

    public boolean loadBanner(String adid, HashMap<String, String> config, String extra) {
        if (protocol != null) {
            return protocol.loadBanner(adid, config, extra);
        }
        return false;
    }

    public boolean isBannerLoading(String adid) {
        if (protocol != null) {
            return protocol.isBannerLoading(adid);
        }
        return false;
    }

    public boolean isBannerReady(String adid) {
        if (protocol != null) {
            return protocol.isBannerReady(adid);
        }
        return false;
    }

    /**
     * As with showNative, config is passed on as the position map.
     */
    public boolean showBanner(String adid, HashMap<String, String> config, String extra) {
        if (protocol != null) {
            return protocol.showBanner(adid, config, extra);
        }
        return false;
    }

    public void hideBanner(String adid) {
        if (protocol != null) {
            protocol.hideBanner(adid);
        }
    }

    public void setBannerRefreshInterval(String adid, int interval) {
        if (protocol != null) {
            protocol.setBannerRefreshInterval(adid, interval);
        }
    }

    // game event ad

    private boolean m_bSetup = false;

    /**
     * Init events carry an empty placement id and a null extra, so the JSON built for them has no
     * extra field.
     */
    public void onAdInit(int eventId, HashMap<String, String> config) {
        onGameAdEvent("OnAdInitEvent", eventId, "", config, null);
    }

    public void onReward(int eventId, String adid, HashMap<String, String> config, String extra) {
        onGameAdEvent("OnAdRewardEvent", eventId, adid, config, extra);
    }

    public void onInterstitial(int eventId, String adid, HashMap<String, String> config, String extra) {
        onGameAdEvent("OnAdInterstitialEvent", eventId, adid, config, extra);
    }

    public void onNative(int eventId, String adid, HashMap<String, String> config, String extra) {
        onGameAdEvent("OnAdNativeEvent", eventId, adid, config, extra);
    }

    public void onBanner(int eventId, String adid, HashMap<String, String> config, String extra) {
        onGameAdEvent("OnAdBannerEvent", eventId, adid, config, extra);
    }

    /**
     * One queued callback, holding exactly the arguments later given to sentToGame.
     */
    private class AdEvent {
        String methodName;
        int eventId;
        String placementId;
        HashMap<String, String> data;
        String extra;
    }

    /**
     * Filled only while m_bSetup is false and emptied by setup.
     */
    List<AdEvent> pendingEvents = new LinkedList<AdEvent>();

    // Events raised before setup() are queued and delivered once setup runs.
    private void onGameAdEvent(String methodName, int eventId, String placementId, HashMap<String, String> data, String extra) {
        if (m_bSetup) {
            sentToGame(methodName, eventId, placementId, data, extra);
        }
        else {
            AdEvent ev = new AdEvent();
            ev.methodName = methodName;
            ev.eventId = eventId;
            ev.placementId = placementId;
            // Stores the caller's map itself, so any change made to it before setup is what gets
            // sent.
            ev.data = data;
            ev.extra = extra;
            pendingEvents.add(ev);
        }
    }

    /**
     * Builds the JSON message and hands it to Plugins.sentToGame. For example, onBanner(3, "b1",
     * {platform=x}, "e") sends eventId 3, placementId "b1", extra "e" and data {"platform":"x"} to
     * OnAdBannerEvent.
     */
    private void sentToGame(String methodName, int eventId, String placementId, HashMap<String, String> data, String extra) {
        JSONObject json = new JSONObject();

        try {
            json.put("eventId", eventId);
            json.put("placementId", placementId);
            // org.json removes the key when the value is null, so a null extra leaves no extra
            // field in the message.
            json.put("extra", extra);

            // The data object is added only for a non-empty map, so a null or empty map produces
            // no data field.
            if (data != null && data.size() > 0) {
                JSONObject dataJson = new JSONObject();
                Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    dataJson.put(entry.getKey(), entry.getValue());
                }
                json.put("data", dataJson);
            }

            Log.d(TAG, "sentToGame: " + json.toString());

            // Every ad event goes to the same fixed object name; methodName picks the handler.
            Plugins.sentToGame("_YoYoAds", methodName, json.toString());
        }
        catch (Exception ex) {
            // A failure while building the message is logged and that event is dropped.
            Log.e(TAG, ex.toString());
        }
    }
}
