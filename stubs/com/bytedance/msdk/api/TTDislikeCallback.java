// Stand-in for the GroMore (Bytedance mediation) ad SDK (ad service, not rebuilt): called members only.
package com.bytedance.msdk.api;

/**
 * Told when the user closes an ad through its dislike menu.
 */
public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();
}
