package com.tencent.bugly;

import android.content.Context;

/**
 * Stand-in for the Bugly crash-report and upgrade service, which would call its server from the
 * app: init does nothing.
 */
public class Bugly {
    public static void init(Context context, String appId, boolean isDebug) {
    }
}
