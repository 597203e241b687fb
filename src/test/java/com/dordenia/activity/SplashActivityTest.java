/*
 * Checks where the launcher goes. With empty preferences it opens the lock chooser. With a stored
 * password lock it opens the drawer, and setting up that drawer shows a PasswordDialog.
 */
package com.dordenia.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds a new SplashActivity on each call and returns the first activity it started; if it
     * started none this is null, and the caller fails on getComponent().
     */
    private Intent launch() {
        return shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
    }

    @Test
    public void launcherOpensLockChooserOrDrawerThatAsksForPassword() {
        ConfigFlags.enabled = true;
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("diary_pref", 0);
        // commit() writes synchronously, so the launch below sees empty preferences.
        prefs.edit().clear().commit();
        assertEquals(SelectMyLockActivity.class.getName(), launch().getComponent().getClassName());

        // Stores a password lock under the keys the launcher is expected to read from
        // "diary_pref", the store opened above with mode 0, which is private.
        prefs.edit().putString("lock_type", "password_lock").putString("password_text", "secret1").commit();
        Intent next = launch();
        assertEquals(DrawerActivity.class.getName(), next.getComponent().getClassName());
        // The drawer is built from the launcher's own intent; idle() lets a dialog that was posted
        // rather than shown at once appear.
        Robolectric.buildActivity(DrawerActivity.class, next).setup();
        Screens.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof PasswordDialog);
        assertTrue(d.isShowing());
    }
}
