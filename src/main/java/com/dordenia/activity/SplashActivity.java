package com.dordenia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher. Starts the ad helper, which MainActivity's showAd needs, then opens the lock
 * chooser when no lock is stored yet, or the drawer, which asks for the stored lock.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppHelper.initSdk(this);
        StartAppHelper.loadAd(this);
        SharedPreferences prefs = getSharedPreferences("diary_pref", MODE_PRIVATE);
        if (prefs.getString("lock_type", null) == null) {
            startActivity(new Intent(this, SelectMyLockActivity.class));
        } else {
            startActivity(new Intent(this, DrawerActivity.class));
        }
        finish();
    }
}
