/*
 * Keeps a queue of loaded native express (template) ads for each placement id and passes their
 * events to PluginAd. load() finds or creates the placement's queue, builds an AdParam from the
 * optional info map and asks QBAdSDK.loadNativeExpress for ads. The listener may receive several
 * ads; each is queued separately while a single NATIVE_LOADED event is sent. show() takes the
 * oldest queued ad and renders it into a caller-supplied ViewGroup, making the container visible
 * first and hiding it again on dismiss. Callers load, wait for the loaded event or isReady(), then
 * show with a container; show() hands out each queued ad once.
 */
package com.mirelor.goldnum;

import android.util.Log;
import android.view.ViewGroup;

import com.qb.adsdk.AdParam;
import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.uu.plugin.AdEventId;
import com.uu.plugin.AdHelper;
import com.uu.plugin.AdString;
import com.uu.plugin.PluginAd;
import com.uu.plugin.Plugins;
import com.uu.tools.StringUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Holds one AdNativeQueue per placement id, created on the first load(); isLoading, isReady and
 * show return false for unknown placements.
 */
public class NativeAd
{
	final String TAG = "native-ad";
	
	/**
	 * One loaded template ad with its placement id and the extra of its latest show, which the
	 * interaction callbacks report.
	 */
	private class AdNative
	{
		/**
		 * Cached result of GetDictAd; null until first requested, and null for good when the
		 * wrapped response is null.
		 */
		private HashMap<String, String> m_pDictAd = null;
		
		AdNativeExpressResponse m_pAdNative;
		String m_strPlacementId;
		String m_strExtra;
		
		public AdNative(AdNativeExpressResponse ad, String id)
		{
			m_pAdNative = ad;
			m_strPlacementId = id;
		}
		
		/**
		 * Computed lazily from the response's platform and floor price and cached, so the map sent
		 * with NATIVE_LOADED for the first ad of a batch is the same instance later sent when that
		 * ad shows.
		 */
		public HashMap<String, String> GetDictAd()
		{
			if (m_pDictAd == null && m_pAdNative != null)
			{
				m_pDictAd = new HashMap<String, String>();
				m_pDictAd = AdHelper.CreateDictAd(m_pAdNative.getAdPlatform(), m_pAdNative.getAdFloorPrice());
			}
			
			return m_pDictAd;
		}
		
		public boolean show(ViewGroup container, HashMap<String, String> info, String extra)
		{
			if(m_pAdNative == null)
			{
				return false;
			}
			
			// A null container returns false before the ad is touched; the ad object is still
			// discarded, because the queue has already polled it.
			if(container == null)
			{
				return false;
			}
			
			m_strExtra = extra;
			
			// Made visible before the SDK renders into it; the listener below captures this
			// container and hides it on dismiss, so one container can be reused for later ads.
			container.setVisibility(ViewGroup.VISIBLE);
			//在容器中展示模板广告
			m_pAdNative.show(container, new AdNativeExpressResponse.AdNativeExpressInteractionListener()
			{
				/**
				 * 广告展示回调
				 */
				@Override
				public void onAdShow() 
				{
					Log.d(TAG, "adsdk native onAdShow");
					// Only the show event carries the ad-info map; dismiss and click pass null.
					HashMap<String, String> dict = GetDictAd();
					PluginAd.getInstance().onNative(AdEventId.NATIVE_SHOW.ordinal(), m_strPlacementId, dict, m_strExtra);
				}

				/**
				 * 广告关闭回调
				 *
				 * @param ad 当前的广告管理类
				 */
				@Override
				public void onAdDismiss(AdNativeExpressResponse ad) 
				{
					Log.d(TAG, "adsdk native onAdDismiss");
					
					// Hides the same container that show() made visible.
					container.setVisibility(ViewGroup.GONE);
					PluginAd.getInstance().onNative(AdEventId.NATIVE_DISMISS.ordinal(), m_strPlacementId, null, m_strExtra);
				}

				/**
				 * 广告点击回调
				 */
				@Override
				public void onAdClick() 
				{
					Log.d(TAG, "adsdk native onAdClick");
					PluginAd.getInstance().onNative(AdEventId.NATIVE_CLICK.ordinal(), m_strPlacementId, null, m_strExtra);
				}

				/**
				 * 广告异常回调
				 *
				 * @param code 异常码
				 * @param message 异常信息
				 */
				@Override
				public void onAdShowError(int code, String message) 
				{
					Log.d(TAG, "adsdk native onAdShowError" + message);
					
					//失败
					HashMap<String, String> dict = new HashMap<String, String>();
					// The message is added only when non-empty while the code is always added, so
					// listeners can rely on ERROR_CODE but not on ERROR_MSG.
					if(!StringUtils.IsNullOrEmpty(message))
					{
						dict.put(AdString.ERROR_MSG, message);
					}
					dict.put(AdString.ERROR_CODE, String.valueOf(code));
					PluginAd.getInstance().onNative(AdEventId.NATIVE_SHOW_ERROR.ordinal(), m_strPlacementId, dict, m_strExtra);
				}
			});
			
			// True means only that rendering was requested; display failures arrive later through
			// onAdShowError.
			return true;
		}
	}
	
	/**
	 * FIFO of loaded template ads for one placement, plus a flag that allows only one load request
	 * in flight at a time.
	 */
	private class AdNativeQueue
	{
		private String m_strPlacementId;
		private Queue<AdNative> m_pQueue = new LinkedList<AdNative>();
		/**
		 * Set just before the SDK request and cleared in both load callbacks; while true, load()
		 * refuses new requests.
		 */
		private boolean m_bIsLoading = false;
		
		public AdNativeQueue(String placementId)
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
			// HEIGHT=150 gives setSize(-1, 150); a non-numeric WIDTH or HEIGHT makes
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
			//请求信息流广告
			QBAdSDK.loadNativeExpress(Plugins.getContext(), m_strPlacementId, params, new AdLoadListener<List<AdNativeExpressResponse>>()
			{
				/**
				 * 广告加载成功回调
				 * @param ads: 广告列表
				 */
				@Override
				public void onLoaded(List<AdNativeExpressResponse> ads)
				{
					Log.d(TAG, "load interstitial succeed, placementId:" + m_strPlacementId);
					// Cleared before enqueueing and reporting, so a listener reacting to the
					// loaded event can start the next load.
					m_bIsLoading = false;
					
					HashMap<String, String> dict = null;
					
					// Every returned ad is queued, so three ads raise size() by three, yet only
					// one loaded event is sent; it carries the first ad's map, or null when the
					// list is null or empty.
					if (ads != null)
					{
						for (AdNativeExpressResponse ad : ads)
						{
							AdNative adv = new AdNative(ad, m_strPlacementId);
							m_pQueue.add(adv); 
							
							if (dict == null)
							{
								dict = adv.GetDictAd();
							}
						}
					}
					
					PluginAd.getInstance().onNative(AdEventId.NATIVE_LOADED.ordinal(), m_strPlacementId, dict, extra);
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
					PluginAd.getInstance().onNative(AdEventId.NATIVE_LOAD_ERROR.ordinal(), m_strPlacementId, dict, extra);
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
		 * Removes the oldest ad before showing it, so it leaves the queue even when the container
		 * is null or display fails; returns false when the queue is empty.
		 */
		public boolean show(ViewGroup container, HashMap<String, String> info, String extra)
		{
			if (m_pQueue.size() > 0)
			{
				AdNative nat = m_pQueue.poll();
				if(nat == null)
				{
					return false;
				}
				
				return nat.show(container, info, extra);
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
	HashMap<String, AdNativeQueue> m_pAdQueues = new HashMap<String, AdNativeQueue>();
	
	public NativeAd()
	{
	}
	
	/**
	 * Reuses the existing queue for the placement, so its pending flag and queued ads carry over
	 * between calls.
	 */
	public boolean load(String placementId, HashMap<String, String> info, String extra)
	{
		AdNativeQueue queue = null;
		if (m_pAdQueues.containsKey(placementId))
		{
			queue = m_pAdQueues.get(placementId);
		}
		else
		{
			queue = new AdNativeQueue(placementId);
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
			AdNativeQueue queue = m_pAdQueues.get(placementId);
			if (queue != null)
			{
				return queue.isLoading();
			}
		}
		
		return false;
	}
	
	public boolean isReady(String placementId)
	{
		if (m_pAdQueues.containsKey(placementId))
		{
			AdNativeQueue queue = m_pAdQueues.get(placementId);
			if (queue != null)
			{
				return queue.isReady();
			}
		}
		
		return false;
	}
	
	/**
	 * Returns false for a placement never passed to load(), for an empty queue, or when the polled
	 * ad cannot be shown.
	 */
	public boolean show(String placementId, ViewGroup container, HashMap<String, String> info, String extra)
	{
		if (m_pAdQueues.containsKey(placementId))
		{
			AdNativeQueue queue = m_pAdQueues.get(placementId);
			if (queue != null)
			{
				return queue.show(container, info, extra);
			}
		}
		
		return false;
	}
}
