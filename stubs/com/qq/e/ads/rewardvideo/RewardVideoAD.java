// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Rewarded video. A load answers on the main looper (an error for an empty posId); a show
 * runs show, expose, video complete, reward and close. The reward map carries the
 * verification options' user id and custom data.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        if (!GDTADManager.noAd(posId, listener::onError)) {
            GDTADManager.post(listener::onADLoad, listener::onVideoCached);
        }
    }

    public void showAD(Activity activity) {
        Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("userId", options.getUserId());
            reward.put("customData", options.getCustomData());
        }
        GDTADManager.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete,
                () -> listener.onReward(reward), listener::onADClose);
    }
}
