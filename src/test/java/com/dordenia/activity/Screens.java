package com.dordenia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: running the main looper, hosting a fragment, opening a day's note. */
final class Screens {
    private Screens() {}

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AppCompatActivity host(Fragment f) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.getSupportFragmentManager().executePendingTransactions();
        idle();
        return a;
    }

    /** Opens MainActivity on the date, after the ad load the launcher does first. */
    static MainActivity note(String date) {
        StartAppHelper.loadAd(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("date", date)).setup().get();
    }
}
