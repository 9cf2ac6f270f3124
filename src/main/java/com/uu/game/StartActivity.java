/*
 * Routes each launch by reading the stored permission flag, starting the matching activity and
 * finishing at once. checkPermissions asks for the listed permissions that are not yet held and
 * asks again for refused ones for up to three result rounds. After that it starts SplashActivity
 * without FROM_GAME.
 */
package com.uu.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry activity. If GameActivity has stored "granted" in its preferences it opens SplashActivity,
 * handing on FROM_GAME, otherwise GameActivity.
 */
public class StartActivity extends Activity {
	private static boolean isFirstEnter = true;
	private final String TAG = "uu-StartActivity";
	private int reqPermissionTimes = 0;

	private Handler delayHandler = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		final Intent intent;
		// GameActivity's own preferences, where its getPreferences stores "granted".
		SharedPreferences prefs = getSharedPreferences("GameActivity", MODE_PRIVATE);
		boolean permissionChecked = prefs.getBoolean("granted", false);
		if (permissionChecked) {
			intent = new Intent(this, SplashActivity.class);
			// FROM_GAME is copied through unchanged (0 when absent), so a launch from GameActivity
			// with 1 makes the splash only finish afterwards.
			intent.putExtra("FROM_GAME", getIntent().getIntExtra("FROM_GAME", 0));
		} else {
			// Without the flag the game starts directly, and GameActivity's onResume skips the
			// background ad logic until the flag is set.
			intent = new Intent(this, GameActivity.class);
		}
		startActivity(intent);
		// Finished so that closing the splash returns to the game, not to this empty screen.
		finish();
	}

	public void checkPermissions() {
		// 权限列表
		List<String> permissions = new ArrayList<>();
		permissions.add(Manifest.permission.INTERNET);
		permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
		permissions.add(Manifest.permission.ACCESS_WIFI_STATE);
		permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		permissions.add(Manifest.permission.WAKE_LOCK);
		permissions.add(Manifest.permission.READ_PHONE_STATE);
		permissions.add(Manifest.permission.VIBRATE);
		permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		Log.i("开始检查", "开始检查");
		// Iterates from the end so that removing an entry keeps the indices still to be visited
		// valid; with eight entries, removing index 7 leaves indices 0 to 6 unchanged.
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
			Log.d(TAG, "start request permissions");
			try {
				ActivityCompat.requestPermissions(this, permissions.toArray(new String[1]), 1);
			} catch (Exception e) {
				Log.e(TAG, "start request permissions exception:" + e.toString());
				try {
					ActivityCompat.requestPermissions(this, permissions.toArray(new String[1]), 1);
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
			// A round with refusals is asked again while fewer than three rounds have come back;
			// the third round, or a round with nothing refused, goes on to the splash.
			reqPermissionTimes++;
			if (requestPermissions.size() > 0 && reqPermissionTimes<3)
				requestPermissions(requestPermissions);
			else
				onGrantedPermission();
		} else {
			// Results for any other request code also move on to the splash.
			onGrantedPermission();
		}
	}

	/** 权限申请完成，进入开屏页 */ 
	private void onGrantedPermission() {
		// isFirstEnter is static, so once cleared it stays false for the rest of the process.
		if (isFirstEnter) {
			isFirstEnter = false;
		}
		// Starts the splash without FROM_GAME, so the splash treats it as a cold start and opens
		// the game afterwards.
		startActivity(new Intent(this, SplashActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
