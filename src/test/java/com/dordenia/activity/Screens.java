package com.dordenia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.a.g;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: running the main looper, hosting a fragment, opening a day's note. */
final class Screens {
    private Screens() {}

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static g host(Fragment f) {
        g a = Robolectric.buildActivity(g.class).setup().get();
        a.f().beginTransaction().add(android.R.id.content, f).commit();
        a.f().executePendingTransactions();
        idle();
        return a;
    }

    /** Opens MainActivity on the date, after the ad load the launcher does first. */
    static MainActivity note(String date) {
        StartAppHelper.loadAd(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("date", date)).setup().get();
    }
}
