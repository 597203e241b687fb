// Stand-in for the StartApp ad service's ad, not rebuilt: loading always reports that no ad came.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {}

    public void loadAd() {}

    public void loadAd(AdEventListener listener) {
        if (listener != null) listener.onFailedToReceiveAd(new Ad());
    }

    public boolean isReady() { return false; }

    public boolean showAd() { return false; }
}
