/*
 * At process start, initialises Plugins and pre-initialises UmPlugn with the UM_KEY and CHANNEL
 * metadata. It also installs MultiDex while the base context attaches.
 */
package com.uu.game;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;

import com.mirelor.umsdk.UmPlugn;
import com.uu.plugin.Plugins;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化
        Plugins.initialize(getApplicationContext());
		UmPlugn.getInstance().preInit(this, getUMKey(), getChannel());
    }

    private String getChannel() {
    	return Plugins.getMetaValue("CHANNEL");
    }

    private String getUMKey() {
    	return Plugins.getMetaValue("UM_KEY");
    }
    
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //分dex
        MultiDex.install(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // Starting an activity from the Application context needs a new task, so every start made
        // through this object gets the flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }
}
