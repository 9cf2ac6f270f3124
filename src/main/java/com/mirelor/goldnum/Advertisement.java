/*
 * Connects the game's ad calls, which arrive through PluginAd, to the QB ad SDK. Rewarded video,
 * interstitial and native calls pass unchanged to one holder object each. Banners are handled here
 * with two shared structures: a map holding the last loaded banner per placement, and a set of
 * placements whose load is still pending. start initialises AdSdk with the application, and setup
 * then sets the user id and tells PluginAd whether init succeeded. Each load, show or SDK callback
 * is reported back to PluginAd as an AdEventId ordinal with the placement id, a string dictionary
 * and the caller's params.
 */
package com.mirelor.goldnum;

import android.util.Log;
import android.view.ViewGroup;

import com.qb.adsdk.AdConfig;
import com.qb.adsdk.AdParam;
import com.qb.adsdk.AdSdk;
import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdBannerResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.uu.plugin.AdEventId;
import com.uu.plugin.AdHelper;
import com.uu.plugin.AdString;
import com.uu.plugin.IADProtocol;
import com.uu.plugin.PluginAd;
import com.uu.plugin.Plugins;
import com.uu.tools.StringUtils;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The ad backend behind PluginAd. Rewarded video, interstitial and native go through one queue
 * holder each; banners are kept here, one loaded banner per placement.
 */
public class Advertisement implements IADProtocol {

	final String TAG = "goldnum-ad";

	private RewardVideo m_pRewardVideo = new RewardVideo();
	private InterstitialAd m_pInterstitialAd = new InterstitialAd();
	private NativeAd m_pNativeAd = new NativeAd();

	/**
	 * A newer load for the same placement replaces the kept banner and destroys the old one in
	 * onLoaded. Nothing here removes entries, so a placement stays ready after show, hide or
	 * dismiss.
	 */
	private HashMap<String, AdBannerResponse> m_pBanners = new HashMap<>();
	/**
	 * An id is added just before QBAdSDK.loadBanner and removed in both onLoaded and onError.
	 * Until one of those runs, another loadBanner for that id returns false.
	 */
	private HashSet<String> m_pBannerLoading = new HashSet<>();

	@Override
	public String getName() {
		return "goldnum";
	}

	@Override
	public String getVersion() {
		return AdSdk.getInstance().getSdkVersion();
	}

	/**
	 * The splash is shown before the game calls setup, so the SDK starts with the application.
	 */
	@Override
	public boolean startOnGame() {
		return false;
	}

	/**
	 * Initialises AdSdk from the app's meta-data AD_APP_ID and the app's channel, version and
	 * debug flag.
	 */
	@Override
	public boolean start() {
		AdConfig config = new AdConfig.Builder()
				.setAppId(Plugins.getMetaValue("AD_APP_ID"))
				.setChannel(Plugins.getChannel())
				.setAppVersion(Plugins.getAppVersionName())
				.setDebug(Plugins.debugMode)
				.build();
		// The init outcome is only logged here. The game learns whether the SDK is ready through
		// the checkInit callbacks in setup.
		AdSdk.getInstance().init(Plugins.getAppContext(), config, new AdSdk.InitListener() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "adsdk init success");
			}

			@Override
			public void onFailure() {
				Log.d(TAG, "adsdk init failure");
			}
		});
		// Returns true whatever the listener later reports.
		return true;
	}

	@Override
	public void stop() {
	}

	/**
	 * Applies the user id from the config, then answers the game with INIT_SUCCEESS or INIT_FAILED
	 * once the SDK knows whether it is initialised.
	 */
	@Override
	public boolean setup(HashMap<String, String> config) {
		// A null config, or a missing or empty user id, leaves the SDK's user id as it was.
		if (config != null && !StringUtils.IsNullOrEmpty(config.get(AdString.USERID))) {
			AdSdk.getInstance().setUserId(config.get(AdString.USERID));
		}
		AdSdk.getInstance().checkInit(Plugins.getAppContext(), "", new AdSdk.BaseListener() {
			@Override
			public void onError(String slotId, int sdkErr, String msg) {
				Log.d(TAG, "adsdk setup failed, code:" + sdkErr + " msg:" + msg);
				// The failure dictionary carries the SDK error code, plus its message when it is
				// non-empty. On success no dictionary is passed.
				PluginAd.getInstance().onAdInit(AdEventId.INIT_FAILED.ordinal(), errorDict(sdkErr, msg));
			}
		}, new Runnable() {
			@Override
			public void run() {
				PluginAd.getInstance().onAdInit(AdEventId.INIT_SUCCEESS.ordinal(), null);
			}
		});
		return true;
	}

	@Override
	public boolean loadReward(String placementId, HashMap<String, String> config, String params) {
		return m_pRewardVideo.load(placementId, config, params);
	}

	@Override
	public boolean isRewardLoading(String placementId) {
		return m_pRewardVideo.isLoading(placementId);
	}

	@Override
	public boolean isRewardReady(String placementId) {
		return m_pRewardVideo.isReady(placementId);
	}

	@Override
	public boolean showReward(String placementId, String params) {
		return m_pRewardVideo.show(placementId, params);
	}

	@Override
	public boolean loadInterstitial(String placementId, HashMap<String, String> config, String params) {
		return m_pInterstitialAd.load(placementId, config, params);
	}

	@Override
	public boolean isInterstitialLoading(String placementId) {
		return m_pInterstitialAd.isLoading(placementId);
	}

	@Override
	public boolean isInterstitialReady(String placementId) {
		return m_pInterstitialAd.isReady(placementId);
	}

	@Override
	public boolean showInterstitial(String placementId, String params) {
		return m_pInterstitialAd.show(placementId, params);
	}

	@Override
	public boolean loadNative(String placementId, HashMap<String, String> config, String params) {
		return m_pNativeAd.load(placementId, config, params);
	}

	@Override
	public boolean isNativeLoading(String placementId) {
		return m_pNativeAd.isLoading(placementId);
	}

	@Override
	public boolean isNativeReady(String placementId) {
		return m_pNativeAd.isReady(placementId);
	}

	@Override
	public boolean showNative(String placementId, HashMap<String, String> position, String params) {
		// The native container is looked up from PluginAd on every show and is handed to the
		// holder even when it is null.
		return m_pNativeAd.show(placementId, PluginAd.getInstance().getNativeContainer(placementId), position, params);
	}

	/**
	 * Removes the shown ad from the placement's native container and hides it.
	 */
	@Override
	public void hideNative(String placementId) {
		ViewGroup container = PluginAd.getInstance().getNativeContainer(placementId);
		if (container != null) {
			// A null container makes this a no-op. Only the views are removed; nothing in the
			// native holder is touched.
			container.removeAllViews();
			container.setVisibility(ViewGroup.GONE);
		}
	}

	/**
	 * Returns false while a banner load for the placement is pending. A new banner replaces the
	 * one kept for the placement.
	 */
	@Override
	public boolean loadBanner(final String placementId, HashMap<String, String> config, final String params) {
		if (m_pBannerLoading.contains(placementId)) {
			return false;
		}
		AdParam.Builder builder = AdParam.create();
		// A null or empty params leaves extra at the AdParam default, an empty string.
		if (!StringUtils.IsNullOrEmpty(params)) {
			builder.setExtra(params);
		}
		// The size is set only when both keys are present. For example, "320" and "50" give
		// setSize(320f, 50f), while only one key keeps the defaults of -1 and -2. Non-numeric text
		// throws NumberFormatException before the placement is marked loading.
		if (config != null && config.containsKey(AdString.WIDTH) && config.containsKey(AdString.HEIGHT)) {
			builder.setSize(Float.parseFloat(config.get(AdString.WIDTH)), Float.parseFloat(config.get(AdString.HEIGHT)));
		}
		// Marked before the SDK call so that isBannerLoading is already true when loadBanner
		// returns.
		m_pBannerLoading.add(placementId);
		QBAdSDK.loadBanner(Plugins.getContext(), placementId, builder.build(), new AdLoadListener<AdBannerResponse>() {
			@Override
			public void onLoaded(AdBannerResponse banner) {
				Log.d(TAG, "load banner succeed, placementId:" + placementId);
				m_pBannerLoading.remove(placementId);
				// put returns the banner previously kept for the placement, and that banner is
				// destroyed so only the new one remains.
				AdBannerResponse old = m_pBanners.put(placementId, banner);
				if (old != null) {
					old.destroy();
				}
				// The dictionary holds the banner's ad platform and floor price, built by dictAd.
				PluginAd.getInstance().onBanner(AdEventId.BANNER_LOADED.ordinal(), placementId, dictAd(banner), params);
			}

			@Override
			public void onError(String unitId, int code, String msg) {
				Log.d(TAG, String.format("load banner error, placementId:%s code:%d msg:%s", placementId, code, msg));
				// Any banner already kept stays in place, so isBannerReady can still be true after
				// a failed reload.
				m_pBannerLoading.remove(placementId);
				PluginAd.getInstance().onBanner(AdEventId.BANNER_LOAD_ERROR.ordinal(), placementId, errorDict(code, msg), params);
			}
		});
		// True means the load was started, not that it succeeded.
		return true;
	}

	@Override
	public boolean isBannerLoading(String placementId) {
		return m_pBannerLoading.contains(placementId);
	}

	@Override
	public boolean isBannerReady(String placementId) {
		return m_pBanners.containsKey(placementId);
	}

	/**
	 * Draws the placement's banner in its banner container. False without a banner or container.
	 */
	@Override
	public boolean showBanner(final String placementId, HashMap<String, String> position, final String params) {
		final AdBannerResponse banner = m_pBanners.get(placementId);
		final ViewGroup container = PluginAd.getInstance().getBannerContainer(placementId);
		if (banner == null || container == null) {
			return false;
		}
		// The container is made visible before the show. hideBanner and onAdDismiss set it back to
		// GONE.
		container.setVisibility(ViewGroup.VISIBLE);
		banner.show(container, new AdBannerResponse.AdBannerInteractionListener() {
			@Override
			public void onAdShow() {
				Log.d(TAG, "adsdk banner onAdShow");
				PluginAd.getInstance().onBanner(AdEventId.BANNER_SHOW.ordinal(), placementId, dictAd(banner), params);
			}

			@Override
			public void onAdClick() {
				Log.d(TAG, "adsdk banner onAdClick");
				PluginAd.getInstance().onBanner(AdEventId.BANNER_CLICK.ordinal(), placementId, null, params);
			}

			@Override
			public void onAdDismiss() {
				Log.d(TAG, "adsdk banner onAdDismiss");
				// Dismiss hides the container but keeps the banner in m_pBanners for a later show.
				container.setVisibility(ViewGroup.GONE);
				PluginAd.getInstance().onBanner(AdEventId.BANNER_DISMISS.ordinal(), placementId, null, params);
			}

			@Override
			public void onAdShowError(int code, String message) {
				Log.d(TAG, "adsdk banner onAdShowError" + message);
				PluginAd.getInstance().onBanner(AdEventId.BANNER_SHOW_ERROR.ordinal(), placementId, errorDict(code, message), params);
			}
		});
		// True means the show was requested. A failure arrives later as BANNER_SHOW_ERROR.
		return true;
	}

	/**
	 * Hides the placement's banner container; the banner stays kept for the next show.
	 */
	@Override
	public void hideBanner(String placementId) {
		ViewGroup container = PluginAd.getInstance().getBannerContainer(placementId);
		if (container != null) {
			container.setVisibility(ViewGroup.GONE);
		}
	}

	@Override
	public void setBannerRefreshInterval(String placementId, int interval) {
		// With no banner kept, the interval is dropped. It is not stored, so a banner loaded later
		// does not receive it.
		AdBannerResponse banner = m_pBanners.get(placementId);
		if (banner != null) {
			banner.setRefreshInterval(interval);
		}
	}

	private static HashMap<String, String> dictAd(AdBannerResponse banner) {
		return AdHelper.CreateDictAd(banner.getAdPlatform(), banner.getAdFloorPrice());
	}

	/**
	 * The code key is always present, the message key only for a non-empty message.
	 */
	private static HashMap<String, String> errorDict(int code, String msg) {
		// For example, errorDict(-1, "") gives only ERROR_CODE "-1", and errorDict(-1, "x") also
		// adds ERROR_MSG "x".
		HashMap<String, String> dict = new HashMap<>();
		if (!StringUtils.IsNullOrEmpty(msg)) {
			dict.put(AdString.ERROR_MSG, msg);
		}
		dict.put(AdString.ERROR_CODE, String.valueOf(code));
		return dict;
	}
}
