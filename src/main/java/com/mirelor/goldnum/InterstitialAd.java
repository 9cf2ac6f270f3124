/*
 * Keeps a separate queue of loaded interstitial ads for each placement id and passes their
 * lifecycle events to PluginAd. load() finds or creates the queue for a placement, builds an
 * AdParam from the optional info map and asks QBAdSDK for an interstitial. The load listener
 * appends the result to that queue and reports INTERSTITIAL_LOADED or INTERSTITIAL_LOAD_ERROR.
 * show() removes the oldest queued ad and displays it on the Activity from Plugins.getContext(),
 * passing on its show, dismiss, click and error callbacks with the placement id and the caller's
 * extra string. Callers load, wait for the loaded event or isReady(), then show; show() hands out
 * each queued ad once.
 */
package com.mirelor.goldnum;

import android.app.Activity;
import android.util.Log;

import com.qb.adsdk.AdParam;
import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.uu.plugin.AdEventId;
import com.uu.plugin.AdHelper;
import com.uu.plugin.AdString;
import com.uu.plugin.PluginAd;
import com.uu.plugin.Plugins;
import com.uu.tools.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

/**
 * Holds one AdInterstitialQueue per placement id, created lazily by load(); isLoading, isReady and
 * show return false for a placement that has never been loaded.
 */
public class InterstitialAd
{
	final String TAG = "interstitial-ad";
	
	/**
	 * Wraps one loaded SDK interstitial together with its placement id, and remembers the extra
	 * string of its latest show() so the interaction callbacks can report it.
	 */
	private class AdInterstitial
	{
		/**
		 * Cached result of GetDictAd; stays null until first requested, and stays null for good
		 * when the wrapped response is null.
		 */
		private HashMap<String, String> m_pDictAd = null;
		
		AdInterstitialResponse m_pAdInterstitial;
		String m_strExtra;
		String m_strPlacementId;
		
		public AdInterstitial(AdInterstitialResponse ad, String id)
		{
			m_pAdInterstitial = ad;
			m_strPlacementId = id;
		}
		
		/**
		 * Builds the ad-info map from the response's platform and floor price on the first call
		 * and returns the same instance afterwards, so the loaded event and the later show event
		 * report one map.
		 */
		public HashMap<String, String> GetDictAd()
		{
			if (m_pDictAd == null && m_pAdInterstitial != null)
			{
				m_pDictAd = new HashMap<String, String>();
				m_pDictAd = AdHelper.CreateDictAd(m_pAdInterstitial.getAdPlatform(), m_pAdInterstitial.getAdFloorPrice());
			}
			
			return m_pDictAd;
		}
		
		public boolean show(String extra)
		{
			if (m_pAdInterstitial == null)
			{
				return false;
			}
			
			// The callbacks below read this field, so every event from this display carries the
			// extra passed to this call.
			m_strExtra = extra;
			
			//展示广告
			m_pAdInterstitial.show((Activity) Plugins.getContext(), new AdInterstitialResponse.AdInterstitialInteractionListener()
			{
				/**
				 * 广告展示回调
				 */
				@Override
				public void onAdShow()
				{
					Log.d(TAG, "adsdk interstitial onAdShow");
					
					// Only the show event carries the ad-info map; dismiss and click pass null
					// instead.
					HashMap<String, String> dict = GetDictAd();
					PluginAd.getInstance().onInterstitial(AdEventId.INTERSTITIAL_SHOW.ordinal(), m_strPlacementId, dict, m_strExtra);
				}
				/**
				 * 广告关闭回调
				 */
				@Override
				public void onAdDismiss()
				{
					Log.d(TAG, "adsdk interstitial onAdDismiss");
					PluginAd.getInstance().onInterstitial(AdEventId.INTERSTITIAL_DISMISS.ordinal(), m_strPlacementId, null, m_strExtra);
				}
				/**
				 * 广告点击回调
				 */
				@Override
				public void onAdClick()
				{
					Log.d(TAG, "adsdk interstitial onAdClick");
					PluginAd.getInstance().onInterstitial(AdEventId.INTERSTITIAL_CLICK.ordinal(), m_strPlacementId, null, m_strExtra);
				}
				/**
				 * 广告异常回调
				 * @param code: 异常码
				 * @param msg: 异常信息
				 */
				@Override
				public void onAdShowError(int code, String msg)
				{
					Log.d(TAG, "adsdk interstitial onAdShowError" + msg);
					
					//失败
					HashMap<String, String> dict = new HashMap<String, String>();
					// The message is added only when non-empty while the code is always added, so
					// listeners can rely on ERROR_CODE but not on ERROR_MSG.
					if(!StringUtils.IsNullOrEmpty(msg))
					{
						dict.put(AdString.ERROR_MSG, msg);
					}
					dict.put(AdString.ERROR_CODE, String.valueOf(code));
					PluginAd.getInstance().onInterstitial(AdEventId.INTERSTITIAL_SHOW_ERROR.ordinal(), m_strPlacementId, dict, m_strExtra);
				}
			});
			
			// True means only that the SDK show call was issued; display failures arrive later
			// through onAdShowError.
			return true;
		}
	}
	
	/**
	 * FIFO of loaded interstitials for one placement, plus a flag that allows only one load
	 * request in flight at a time.
	 */
	private class AdInterstitialQueue
	{
		private String m_strPlacementId;
		private Queue<AdInterstitial> m_pQueue = new LinkedList<AdInterstitial>();
		/**
		 * Set just before the SDK request and cleared in both load callbacks; while true, load()
		 * refuses new requests.
		 */
		private boolean m_bIsLoading = false;
		
		public AdInterstitialQueue(String placementId)
		{
			m_strPlacementId = placementId;
		}
		
		/**
		 * Returns false without requesting when a load is pending; otherwise returns true once the
		 * request is sent, and the outcome arrives as a PluginAd event carrying this call's extra.
		 */
		public boolean load(HashMap<String, String> info, String extra)
		{
			if (m_bIsLoading) 
			{
				return false;
			}
			
			//构造请求参数对象
			AdParam.Builder builder = AdParam.create();
			//用户自定义透传参数
			if (!StringUtils.IsNullOrEmpty(extra)) 
			{
				builder.setExtra(extra);
			}
			
			// Width and height fall back to -1 and -2 independently, so info holding only
			// WIDTH=300 gives setSize(300, -2); a non-numeric WIDTH or HEIGHT makes
			// Float.parseFloat throw before any request is made.
			if (info != null) 
			{
				//设置宽高，未传时宽为-1、高为-2
	            builder.setSize(info.containsKey(AdString.WIDTH) ? Float.parseFloat(info.get(AdString.WIDTH)) : -1, 
	            		info.containsKey(AdString.HEIGHT) ? Float.parseFloat(info.get(AdString.HEIGHT)) : -2);
	            //激励视频奖励名称
				if (info.containsKey(AdString.NAME)) 
				{
	                String rewardName = info.get(AdString.NAME);
	                builder.setRewardName(rewardName);
	            }
				//用户ID
				if(info.containsKey(AdString.USERID))
				{
	                String userId = info.get(AdString.USERID);
	                builder.setUserId(userId);
	            }
				//激励视频奖励数量
				if (info.containsKey(AdString.AMOUNT)) 
				{
	                String amount = info.get(AdString.AMOUNT);
					// Empty values are skipped, but a non-numeric one makes Integer.parseInt
					// throw, as with COUNT and TIMEOUT below.
					if(!StringUtils.IsNullOrEmpty(amount))
					{
						builder.setRewardAmount(Integer.parseInt(amount));
					}
	            }
				//请求广告的个数
				if(info.containsKey(AdString.COUNT))
				{
					String count = info.get(AdString.COUNT);
					if(!StringUtils.IsNullOrEmpty(count))
					{
						builder.setCount(Integer.parseInt(count));
					}
				}
				//配置请求超时
				if (info.containsKey(AdString.TIMEOUT))
				{
	                String timeout = info.get(AdString.TIMEOUT);
					if(!StringUtils.IsNullOrEmpty(timeout))
					{
						builder.setTimeout(Integer.parseInt(timeout));
					}
	            }
			}
			
			//构造广告请求参数对象
			AdParam params = builder.build();
			
			// Set only after all parsing has succeeded, so an exception while building params
			// leaves the queue able to load again.
			m_bIsLoading = true;
			//请求插屏广告
			QBAdSDK.loadInter(Plugins.getContext(), m_strPlacementId, params, new AdLoadListener<AdInterstitialResponse>()
			{
				/**
				 * 广告加载成功回调
				 * @param ad: 广告管理类
				 */
				@Override
				public void onLoaded(AdInterstitialResponse ad)
				{
					Log.d(TAG, "load interstitial succeed, placementId:" + m_strPlacementId);
					// Cleared before enqueueing and reporting, so a listener reacting to the
					// loaded event can start the next load.
					m_bIsLoading = false;
					
					HashMap<String, String> dict = null;
					// A null response still produces a loaded event, with a null map and nothing
					// queued, so isReady() stays false.
					if (ad != null)
					{
						AdInterstitial inter = new AdInterstitial(ad, m_strPlacementId);
						m_pQueue.add(inter);
						
						dict = inter.GetDictAd();
					}
					PluginAd.getInstance().onInterstitial(AdEventId.INTERSTITIAL_LOADED.ordinal(), m_strPlacementId, dict, extra);
				}
				/**
				 * 广告加载失败回调
				 * @param unitId: 广告位ID
				 * @param code: 广告异常码
				 * @param msg: 异常信息
				 */
				@Override
				public void onError(String unitId, int code, String msg)
				{
					// Clearing the flag here lets the caller retry after an error.
					m_bIsLoading = false;
					Log.d(TAG, String.format("load interstitial error, placementId:%s code:%d msg:%s", m_strPlacementId, code, msg));
					
					HashMap<String, String> dict = new HashMap<String, String>();
					if(!StringUtils.IsNullOrEmpty(msg))
					{
						dict.put(AdString.ERROR_MSG, msg);
					}
					dict.put(AdString.ERROR_CODE, String.valueOf(code));
					PluginAd.getInstance().onInterstitial(AdEventId.INTERSTITIAL_LOAD_ERROR.ordinal(), m_strPlacementId, dict, extra);
				}
			});
			
			return true;
		}
		
		public boolean isLoading()
		{
			return m_bIsLoading;
		}
		
		public boolean isReady()
		{
			return m_pQueue.size() > 0;
		}
		
		/**
		 * Removes the oldest ad before showing it, so it leaves the queue whether or not display
		 * succeeds; returns false when the queue is empty.
		 */
		public boolean show(String extra)
		{
			if (m_pQueue.size() > 0)
			{
				AdInterstitial inter = m_pQueue.poll();
				if(inter == null)
				{
					return false;
				}
				
				return inter.show(extra);
			}
			else
			{
				return false;
			}
		}
		
		public int size()
		{
			return m_pQueue.size();
		}
	}
	
	/**
	 * Maps placement id to its queue; load() adds entries and nothing in this class removes them.
	 */
	HashMap<String, AdInterstitialQueue> m_pAdQueues = new HashMap<String, AdInterstitialQueue>();
	
	public InterstitialAd()
	{
	}
	
	/**
	 * Reuses the existing queue for the placement, so its pending flag and queued ads carry over
	 * between calls.
	 */
	public boolean load(String placementId, HashMap<String, String> info, String extra)
	{
		AdInterstitialQueue queue = null;
		if (m_pAdQueues.containsKey(placementId))
		{
			queue = m_pAdQueues.get(placementId);
		}
		else
		{
			queue = new AdInterstitialQueue(placementId);
			m_pAdQueues.put(placementId, queue);
		}
		
		if (queue != null)
		{
			return queue.load(info, extra);
		}
		
		return false;
	}
	
	public boolean isLoading(String placementId)
	{
		if (m_pAdQueues.containsKey(placementId))
		{
			AdInterstitialQueue queue = m_pAdQueues.get(placementId);
			return queue.isLoading();
		}
		
		return false;
	}
	
	public boolean isReady(String placementId)
	{
		if (m_pAdQueues.containsKey(placementId))
		{
			AdInterstitialQueue queue = m_pAdQueues.get(placementId);
			return queue.isReady();
		}
		
		return false;
	}
	
	/**
	 * Returns false for a placement never passed to load() or whose queue is empty.
	 */
	public boolean show(String placementId, String extra)
	{
		if (m_pAdQueues.containsKey(placementId))
		{
			AdInterstitialQueue queue = m_pAdQueues.get(placementId);
			return queue.show(extra);
		}
		
		return false;
	}
}
