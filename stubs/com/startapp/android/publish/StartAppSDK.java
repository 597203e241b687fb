// Stand-in for the StartApp ad service's SDK entry, not rebuilt: it sets nothing up.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    private StartAppSDK() {}

    public static void init(Context context, String developerId, String appId, boolean returnAds) {}
}
