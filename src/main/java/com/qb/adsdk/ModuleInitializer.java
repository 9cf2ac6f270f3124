package com.qb.adsdk;

import android.content.Context;

import com.qb.report.QBReporter;

/**
 * Starts the SDK's companion modules once AdSdk is set up: the event reporter (QBReporter), which
 * later receives its remote config from the policy's actCfg.
 */
public class ModuleInitializer {

    public void init(Context context, AdConfig config) {
        QBReporter.init(context, config.getAppId(), config.getChannel(), config.isDebug());
    }
}
