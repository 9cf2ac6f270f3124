/*
 * Reads FROM_GAME from the launching intent, sizes the ad container to the display and, on Android
 * P and later, lets the layout extend into the display cutout before loading the splash ad. The
 * placement id comes from the AD_SPLASH_ID metadata. A loaded ad is shown after a 500 ms delay,
 * and dismissal or any error leads to nextStep.
 */
package com.uu.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.qb.adsdk.QBAdSDK;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdSplashResponse;
import com.unity3d.player.R;
import com.uu.plugin.Plugins;
import com.uu.tools.StringUtils;

/**
 * Shows the splash ad full screen. Afterwards it opens GameActivity and finishes, or just finishes
 * when launched from the game.
 */
public class SplashActivity extends Activity {

    private static final String TAG = "uu_SplashAd";
    private static final int SPLASH_LOAD_TIMEOUT = 5000;    // ms

    private FrameLayout m_frmContainer;

    /**
     * Set from the FROM_GAME extra. A value of 1 means this splash was opened on a return to a
     * running game, so nextStep only finishes instead of starting a new GameActivity.
     */
    private boolean isFromGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromGame = false;
        Intent intent = getIntent();//ADFLAG：获取是否从游戏返回触发的开屏
        if(intent != null){
            // Any value other than 1, including a missing extra read as 0, counts as a cold start.
            isFromGame = intent.getIntExtra("FROM_GAME",0)==1 ? true:false;
        }
        setContentView(R.layout.splash_ad_show);
        m_frmContainer = (FrameLayout) findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams params =  m_frmContainer.getLayoutParams();
        // Pixel sizes from the display metrics make the container fill the screen; the params
        // object is changed in place before the first layout.
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        params.height = this.getResources().getDisplayMetrics().heightPixels;
        m_frmContainer.setVisibility(View.VISIBLE);
        //全屏布局并适配刘海屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        loadSplashAd();
    }

    /**
     * 屏蔽返回键和Home键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back cannot leave the splash before nextStep runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转主页面
     */
    public void jumpToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, GameActivity.class);
        this.startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void nextStep() {
        if(isFromGame){//从游戏返回进入开屏,直接结束开屏界面
            isFromGame = false;
            finish();
            return;
        }
        jumpToMainActivity();
    }

    private void loadSplashAd() {
        String placementId = Plugins.getMetaValue("AD_SPLASH_ID", "");
        // When no placement is configured, no ad is shown and the flow moves straight on, so the
        // game still starts.
        if (StringUtils.IsNullOrEmpty(placementId)) {
        	nextStep();
        	return;
        }

        // Load timeout is 5000 ms. A load or show error moves on through nextStep.
        QBAdSDK.loadSplash(this, placementId, SPLASH_LOAD_TIMEOUT, new AdLoadListener<AdSplashResponse>() {
            @Override
            public void onLoaded(final AdSplashResponse adSplashResponse) {
                Log.d(TAG, "SplashAd onLoaded");
                // 延时0.5s展示
                Handler handler = new Handler();
                Runnable runnable = new  Runnable(){
                    @Override
                    public void run() {
                        // m_frmContainer is the full-screen container set up in onCreate.
                        adSplashResponse.show(m_frmContainer, new AdSplashResponse.AdSplashInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                Log.d(TAG, "SplashAd onAdDismiss");
                                nextStep();
                            }

                            @Override
                            public void onAdShowError(int code, String message) {
                                Log.d(TAG, "SplashAd onAdShowError");
                                nextStep();
                            }

                            @Override
                            public void onAdClick() {
                                // Click and show events only log; the flow moves on only on
                                // dismiss or an error.
                                Log.d(TAG, "SplashAd onAdClick");
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "SplashAd onAdShow");
                            }
                        });
                    }
                };
                handler.postDelayed(runnable, 500);
            }

            @Override
            public void onError(String placementId, int code, String message) {
                Log.d(TAG, "SplashAd onError: code=" + code + ", message=" + message);
                nextStep();
            }
        });
    }
}
