package com.qb.adsdk.callback;

import android.view.ViewGroup;

/**
 * A loaded draw (feed) video, drawn into the given container.
 */
public interface AdDrawVideoResponse extends AdResponse {

    void show(ViewGroup container, AdDrawVideoInteractionListener listener);

    void destroy();

    interface AdDrawVideoInteractionListener extends AdInteractionListener {
    }
}
