// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api.reward;

/**
 * The outcome of a reward check.
 */
public interface RewardItem {
    boolean rewardVerify();
}
