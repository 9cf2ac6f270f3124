/*
 * Keeps one queue of rewarded video ads per placement id and turns the ad SDK's callbacks into
 * events passed to PluginAd.onReward. A caller first calls load. On the first call for a
 * placement, load creates that placement's AdRewardQueue; it then builds an AdParam from the
 * string map and starts an SDK load. When the load succeeds, the response is wrapped in an
 * AdReward and appended to that queue. show then takes the oldest ad and plays it on the current
 * Activity, and each playback callback reports the placement id and the extra string given to
 * show.
 */
package com.mirelor.goldnum;

import android.app.Activity;
import android.util.Log;

import com.qb.adsdk.AdParam;
import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdRewarResponse;
import com.uu.plugin.AdEventId;
import com.uu.plugin.AdHelper;
import com.uu.plugin.AdString;
import com.uu.plugin.PluginAd;
import com.uu.plugin.Plugins;
import com.uu.tools.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class RewardVideo {

	final String TAG = "reward-video";
	
	/**
	 * Keyed by placement id. Entries are added only by load and never removed, so each placement
	 * keeps one queue for the lifetime of this object.
	 */
	HashMap<String, AdRewardQueue> m_pAdQueues = new HashMap<String, RewardVideo.AdRewardQueue>();
	
	private class AdRewardQueue {
		
		/**
		 * Set just before the SDK load starts and cleared in both onLoaded and onError, so a
		 * placement has at most one load pending at a time.
		 */
		private boolean m_bIsLoading = false;
		/**
		 * Ads that are loaded but not yet shown, oldest first. Several ads can wait here if load
		 * succeeds more than once between shows.
		 */
		private Queue<AdReward> m_pQueue = new LinkedList<AdReward>();
		private String m_strPlacementId;
		
		public AdRewardQueue(String placementId) {
			m_strPlacementId = placementId;
		}
	
		public boolean load(HashMap<String, String> adParams, String extra) {
			
			// A load requested while another is pending is refused with false, and no event is
			// sent for it.
			if (m_bIsLoading) return false;
		
			AdParam.Builder builder = AdParam.create();
			if (!StringUtils.IsNullOrEmpty(extra)) {
				builder.setExtra(extra);
			}
			
			// 设置其他参数, 视广告平台需要而定
			// 广告尺寸
			if (adParams != null) {
				// Size is set only when both width and height are present; for example "720" and
				// "1280" give 720.0f by 1280.0f, while non-numeric text makes Float.parseFloat
				// throw.
				if (adParams.containsKey(AdString.WIDTH) && adParams.containsKey(AdString.HEIGHT)) {
					String width = adParams.get(AdString.WIDTH);
					String height = adParams.get(AdString.HEIGHT);
					builder.setSize(Float.parseFloat(width), Float.parseFloat(height));
				}
				// 激励视频名称
				if (adParams.containsKey(AdString.NAME)) {
					builder.setRewardName(adParams.get(AdString.NAME));
				}
				// 用户id
				if (adParams.containsKey(AdString.USERID)) {
					builder.setUserId(adParams.get(AdString.USERID));
				}
				// 激励数量
				if (adParams.containsKey(AdString.AMOUNT)) {
					// Empty values are skipped, but a non-empty value that is not an integer makes
					// Integer.parseInt throw here, before m_bIsLoading is set, so the placement is
					// not left marked as loading.
					String amount = adParams.get(AdString.AMOUNT);
					if (!StringUtils.IsNullOrEmpty(amount)) {
						builder.setRewardAmount(Integer.parseInt(amount));
					}
				}
				// 加载广告数量
				if (adParams.containsKey(AdString.COUNT)) {
					String count = adParams.get(AdString.COUNT);
					if (!StringUtils.IsNullOrEmpty(count)) {
						builder.setCount(Integer.parseInt(count));
					}
				}
				// 加载超时时间
				if (adParams.containsKey(AdString.TIMEOUT)) {
					String timeout = adParams.get(AdString.TIMEOUT);
					if (!StringUtils.IsNullOrEmpty(timeout)) {
						builder.setTimeout(Integer.parseInt(timeout));
					}
				}
			}
			final AdParam adParam = builder.build();
	
			m_bIsLoading = true;
	
			QBAdSDK.loadReward(Plugins.getContext(), m_strPlacementId, adParam, new AdLoadListener<AdRewarResponse>() {			
				@Override
				public void onLoaded(AdRewarResponse rewardResponse) {
					Log.d(TAG, "load reward succeed, placementId:"+m_strPlacementId);
					m_bIsLoading = false;
					// dictAd stays null when the SDK reports success without a response;
					// REWARD_LOADED is still sent, but nothing is queued, so isReady can stay
					// false.
					HashMap<String, String> dictAd = null;
					if( rewardResponse != null) {
						AdReward reward = new AdReward(rewardResponse, m_strPlacementId);
						m_pQueue.add(reward);
						dictAd = reward.GetDictAd();
					}
					// Load events carry the extra given to load, while playback events carry the
					// extra later given to show.
					PluginAd.getInstance().onReward(AdEventId.REWARD_LOADED.ordinal(), m_strPlacementId, dictAd, extra);
				}
				
				@Override
				public void onError(String placementId, int code, String message) {
					m_bIsLoading = false;
					Log.d(TAG, String.format("load reward error, placementId:%s code:%d msg:%s", m_strPlacementId, code, message));
					// The error map always holds the code as a string (for example 3 becomes "3")
					// and holds the message only when it is non-empty.
					HashMap<String, String> dictAd = new HashMap<>();
					if (!StringUtils.IsNullOrEmpty(message)) {
						dictAd.put(AdString.ERROR_MSG, message);
					}
					dictAd.put(AdString.ERROR_CODE, String.valueOf(code));
					PluginAd.getInstance().onReward(AdEventId.REWARD_LOAD_ERROR.ordinal(), m_strPlacementId, dictAd, extra);
				}
			});
			
			return true;
		}
	
		public boolean isLoading() {
			return m_bIsLoading;
		}
		
		public boolean isReady() {
			return m_pQueue.size() > 0;
		}
		
		/**
		 * The ad is removed from the queue before it plays, so each loaded ad is shown at most
		 * once. Nothing is reloaded here; the caller must call load again to refill the queue.
		 */
		public boolean show(String extra) {
			if (m_pQueue.size() > 0) {
				AdReward reward= m_pQueue.poll();
				if (reward == null)
					return false;
				return reward.show(extra);
			}
			return false;
		}
		
		public int size() {
			return m_pQueue.size();
		}
	}
	
	private class AdReward {
		AdRewarResponse m_pAdReward;
		String m_strPlacementId;
		/**
		 * Set on each show call and read by every playback callback, so events report the extra of
		 * the show that started this ad.
		 */
		String m_strExtra;
		private HashMap<String, String> m_pDictAd = null;
		
		public AdReward(AdRewarResponse rewardResponse, String placementId) {
			m_pAdReward = rewardResponse;
			m_strPlacementId = placementId;
		}
		
		/**
		 * Builds the platform and floor-price map on first use and caches it, so the loaded, show,
		 * reward and completion events for one ad all get the same map instance.
		 */
		public HashMap<String, String> GetDictAd() {
			if (m_pDictAd == null && m_pAdReward != null) {
				m_pDictAd = new HashMap<>();
				m_pDictAd = AdHelper.CreateDictAd(m_pAdReward.getAdPlatform(), m_pAdReward.getAdFloorPrice());
			}
			return m_pDictAd;
		}
		
		public boolean show(String extra) {
			m_strExtra = extra;
			// Plugins.getContext() is cast to Activity, so it must be an Activity at show time.
			// The method returns true once playback is requested, whatever onAdShowError reports
			// later.
			m_pAdReward.show((Activity) Plugins.getContext(), new AdRewarResponse.AdRewardInteractionListener() {
				@Override
				public void onAdDismiss() {
					Log.d(TAG, "adsdk reward onAdDismiss");
					
					// Dismiss and click events carry no ad map, unlike the show, reward and
					// completion events.
					PluginAd.getInstance().onReward(AdEventId.REWARD_DISMISS.ordinal(), m_strPlacementId, null, m_strExtra);
				}

				@Override
				public void onReward() {
					Log.d(TAG, "adsdk reward onReward");
					HashMap<String, String>  dictAd = GetDictAd();
					
					PluginAd.getInstance().onReward(AdEventId.REWARD_GAIN.ordinal(), m_strPlacementId, dictAd, m_strExtra);
				}

				@Override
				public void onVideoComplete() {
					Log.d(TAG, "adsdk reward onVideoComplete");
					HashMap<String, String>  dictAd = GetDictAd();
					PluginAd.getInstance().onReward(AdEventId.REWARD_COMPLETE.ordinal(), m_strPlacementId, dictAd, m_strExtra);
				}

				@Override
				public void onAdShowError(int code, String message) {
					Log.d(TAG, "adsdk reward onAdShowError" + message);
					HashMap<String, String>  dictAd = new HashMap<>();
					if (!StringUtils.IsNullOrEmpty(message)) {
						dictAd.put(AdString.ERROR_MSG, message);
					}
					dictAd.put(AdString.ERROR_CODE, String.valueOf(code));
					PluginAd.getInstance().onReward(AdEventId.REWARD_SHOW_ERROR.ordinal(), m_strPlacementId, dictAd, m_strExtra);
				}

				@Override
				public void onAdClick() {
					Log.d(TAG, "adsdk reward onAdClick");
					PluginAd.getInstance().onReward(AdEventId.REWARD_CLICK.ordinal(), m_strPlacementId, null, m_strExtra);
				}

				@Override
				public void onAdShow() {
					Log.d(TAG, "adsdk reward onAdShow");
					HashMap<String, String>  dictAd = GetDictAd();
					PluginAd.getInstance().onReward(AdEventId.REWARD_SHOW.ordinal(), m_strPlacementId, dictAd, m_strExtra);
				}
			});
			return true;
		}
	}
	
	/**
	 * 判断是否正在加载
	 * @param placementId 代码位id
	 */
	public boolean isLoading(String placementId) {
		if (m_pAdQueues.containsKey(placementId)) {
			AdRewardQueue q = m_pAdQueues.get(placementId);
			return q.isLoading();
		}
		return false;
	}
	
	/**
	 * 判断是否准备完毕
	 * @param placementId 代码位id
	 */
	public boolean isReady(String placementId) {
		if (m_pAdQueues.containsKey(placementId)) {
			AdRewardQueue q = m_pAdQueues.get(placementId);
			return q.isReady();
		}
		return false;
	}
	
	/**
	 * 加载广告, 返回false代表正在加载
	 */
	public boolean load(String placementId, HashMap<String, String> adParams, String extra) {	
		AdRewardQueue adQueue = null;
		if (m_pAdQueues.containsKey(placementId)) {
			adQueue = m_pAdQueues.get(placementId);
		} else {
			// The first load for a placement registers its queue, and later calls reuse it, so the
			// loading flag and queued ads persist per placement.
			adQueue = new AdRewardQueue(placementId);
			m_pAdQueues.put(placementId, adQueue);
		}
		
		if (adQueue != null) {
			return adQueue.load(adParams, extra);
		}
		return false;
	}
	
	/**
	 * 展示广告
	 * @param placementId 代码位id
	 * @param extra
	 */
	public boolean show(String placementId, final String extra) {
		
		if (m_pAdQueues.containsKey(placementId)) {
			AdRewardQueue adQueue = m_pAdQueues.get(placementId);
			// Returns false both for a placement that was never loaded and for one whose queue is
			// empty.
			return adQueue.show(extra);
		}
		
		return false;
	}	
}
