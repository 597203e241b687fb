/*
 * Wraps the StartApp ad SDK. initSdk sets up the SDK, loadAd creates one shared ad and starts
 * loading it, and showAd shows that ad once it is ready, so loadAd must run before showAd.
 */
package com.dordenia.activity;

import android.content.Context;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class StartAppHelper {

    private static StartAppAd ad;

    public static void initSdk(Context context){

        StartAppSDK.init(context,"YOUR_DEVELOPER_ID","YOUR_APP_ID",false);
    }

    public static void loadAd(Context context){

        ad=new StartAppAd(context);
        ad.loadAd();

    }

    public static void showAd(){

        if(ad.isReady()){
            ad.showAd();
        }
    }

}
