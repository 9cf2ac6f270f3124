// Stand-in for the GDT (Tencent Youlianghui) ad SDK (ad service, not rebuilt): called members only.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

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
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onRenderSuccess(this));
        handler.post(() -> listener.onADExposure(this));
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
