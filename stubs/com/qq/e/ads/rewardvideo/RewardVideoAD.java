// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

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
        if (TextUtils.isEmpty(posId)) {
            post(() -> listener.onError(new AdError(4001, "posId is empty")));
            return;
        }
        post(listener::onADLoad);
        post(listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        Map<String, Object> reward = new HashMap<>();
        if (options != null) {
            reward.put("userId", options.getUserId());
            reward.put("customData", options.getCustomData());
        }
        post(listener::onADShow);
        post(listener::onADExpose);
        post(listener::onVideoComplete);
        post(() -> listener.onReward(reward));
        post(listener::onADClose);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
