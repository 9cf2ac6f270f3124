/*
 * Hosts the Unity game, lays containers for banner and native ads over it, and decides when coming
 * back from the background should rerun the start-up ad flow. The "granted" flag is read from this
 * activity's private preferences on create and written when the permission rounds end. Until the
 * flag is set, onResume does nothing. onPause records the time; onResume compares against it and,
 * after more than two minutes away, opens StartActivity with FROM_GAME set to 1.
 */
package com.uu.game;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.UnityPlayerActivity;
import com.uu.plugin.PluginAd;
import com.uu.plugin.Plugins;

import java.util.ArrayList;
import java.util.List;

public class GameActivity extends UnityPlayerActivity {

    private final String TAG = "uu-GameActivity";
    private int reqPermissionTimes = 0;
    private long enterbackgroundTime = 0;

    /**
     * Starts false, so the first resume after launch only arms it. A return from the background
     * can open the start flow only while it is true, and opening that flow clears it again.
     */
    private boolean shouldShowAd = false;

    private boolean granted = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
		// Read once here; onGrantedPermission keeps this field and the stored value in step.
		granted = getPreferences(MODE_PRIVATE).getBoolean("granted", false);

        startGame();
    }

    private void startGame() {
        // Banner and native ads are drawn in containers laid over the Unity view.
        FrameLayout banner = new FrameLayout(this);
        FrameLayout nativeAd = new FrameLayout(this);
        addContentView(banner, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        addContentView(nativeAd, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER));
        PluginAd.getInstance().setBannerContainer(banner);
        PluginAd.getInstance().setNativeContainer(nativeAd);
        Plugins.onEnterMain(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!granted)
        	return;
        // Resumes that skip the ad are those with no recorded pause, a resume that only arms
        // shouldShowAd, or a resume flagged by Plugins.showAdFlag, which is consumed here.
        if (0 == enterbackgroundTime || !shouldShowAd || Plugins.showAdFlag) {//ADFLAG：跳转广告标志
        	Plugins.showAdFlag = false;
            shouldShowAd = true;
            return;
        }

        long intervalTime = System.currentTimeMillis() - enterbackgroundTime;
        enterbackgroundTime = 0;
        // 120000 ms is two minutes: a pause at 0 followed by a resume at 150000 ms opens the start
        // flow, while a 60000 ms gap only clears the pause time.
        if (intervalTime > 120000) {//启动开屏
        	shouldShowAd = false;
            Intent intent = new Intent(this, StartActivity.class);
            intent.putExtra("FROM_GAME", 1);
            startActivity(intent);
        } 
    }

    @Override
    protected void onPause() {
        super.onPause();
        enterbackgroundTime = System.currentTimeMillis();
    }
    
    public void requestPermissions() {
    	if (granted)
    		return;
        // 权限列表
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.INTERNET);
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
        permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WAKE_LOCK);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        Log.i("开始检查", "开始检查");
        // Walks the list backwards so that remove(i) does not shift entries that are still to be
        // checked.
        for (int i=permissions.size()-1;i>=0;i--) {
            // 已授权的权限不再申请
            int checkPermission = ContextCompat.checkSelfPermission(this, permissions.get(i));
            if (checkPermission == PackageManager.PERMISSION_GRANTED)
            	permissions.remove(i);
        }
        requestPermissions(permissions);
    }

    private void requestPermissions(List<String> permissions) {
        if (permissions.size() > 0) {
			Log.e(TAG, "start request permissions");
            try {
                // Request code 1 is the code onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions(GameActivity.this, permissions.toArray(new String[1]), 1);
            } catch (Exception e) {
                Log.e(TAG, "start request permissions exception:" + e.toString());
                try {
                    ActivityCompat.requestPermissions(GameActivity.this, permissions.toArray(new String[1]), 1);
                } catch (Exception e2) {
                    Log.e(TAG, "again start request permissions exception:" + e2.toString());
                    onGrantedPermission();
                }
            }
        } else {
            onGrantedPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (1 == requestCode) {
            List<String> requestPermissions = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                // 未授权---打印 拒绝授权的权限
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission", "request " + permissions[i] + " to be refuse.");
                    requestPermissions.add(permissions[i]);
                }
            }
            // Counts result rounds. Refused permissions are asked for again after rounds one and
            // two; the third round, or any round with nothing refused, ends the flow as granted
            // even if some permissions were denied.
            reqPermissionTimes++;
            if (requestPermissions.size() > 0 && reqPermissionTimes<3)
                requestPermissions(requestPermissions);
            else
                onGrantedPermission();
        }
    }

    private void onGrantedPermission() {
        /** 权限申请完成，记录已申请状态 */ 
    	granted = true;
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("granted", true);
		// commit writes synchronously, so the flag is stored before onGrantedPermission returns.
		editor.commit();
    }

}
