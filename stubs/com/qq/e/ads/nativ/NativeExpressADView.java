// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/**
 * One template ad. render() draws a plain view of the ad size into this view and answers
 * rendered, then exposed, on the main looper.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public void render() {
        removeAllViews();
        addView(new View(getContext()), new FrameLayout.LayoutParams(size(adSize.getWidth()), size(adSize.getHeight())));
        GDTADManager.post(() -> listener.onRenderSuccess(this), () -> listener.onADExposure(this));
    }

    private int size(int dp) {
        if (dp == -1) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (dp == -2) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void destroy() {
        removeAllViews();
    }
}
