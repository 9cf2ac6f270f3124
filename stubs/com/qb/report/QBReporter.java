// Stand-in for the maker's reporting library (com.qb.report, not served): keeps what it is given, called members only.
package com.qb.report;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class QBReporter {

    private static final String TAG = "QBReporter";

    private static String appId;
    private static String channel;
    private static boolean debug;
    private static boolean open;
    private static int internal;
    private static int batch;
    private static List<String> realtimeEvents = new ArrayList<>();

    public static void init(Context context, String appId, String channel, boolean debug) {
        QBReporter.appId = appId;
        QBReporter.channel = channel;
        QBReporter.debug = debug;
        Log.d(TAG, "init appId=" + appId + " channel=" + channel + " debug=" + debug);
    }

    /**
     * @param open           whether reporting is on
     * @param internal       seconds between two batched uploads
     * @param batch          events per batched upload
     * @param realtimeEvents events uploaded at once
     */
    public static void setRemoteConfig(boolean open, int internal, int batch, List<String> realtimeEvents) {
        QBReporter.open = open;
        QBReporter.internal = internal;
        QBReporter.batch = batch;
        QBReporter.realtimeEvents = new ArrayList<>(realtimeEvents);
        Log.d(TAG, "remote config open=" + open + " internal=" + internal + " batch=" + batch
                + " realtime=" + realtimeEvents);
    }
}
