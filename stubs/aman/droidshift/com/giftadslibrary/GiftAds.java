// Stand-in for the GiftAds ad service, not rebuilt: it shows nothing.
package aman.droidshift.com.giftadslibrary;

import android.app.Activity;

public final class GiftAds {
    private GiftAds() {}

    public static void init(Activity activity, int color) {}

    public static void show() {}
}
