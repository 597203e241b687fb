/*
 * Robolectric tests of DrawerActivity. They check that every menu row is present, that rows swap
 * the content fragment or start an activity, that the music row stores the chosen track's file
 * path, and that back asks before finishing. start stores a pin lock before building the drawer.
 * find and row locate a menu row by its title. content returns the fragment placed in the drawer
 * layout's first child.
 */
package com.dordenia.activity;

import static com.dordenia.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.TextView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Test provider that answers every query with one row whose _data column is "/music/song.mp3",
     * so a picked content URI under its authority resolves to that path.
     */
    public static class Songs extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_data"});
            c.addRow(new Object[] {"/music/song.mp3"});
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static DrawerActivity start() {
        ConfigFlags.enabled = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("diary_pref", 0).edit().clear()
                .putString("lock_type", "pin_lock").putString("password_text", "1234").commit();
        DrawerActivity a = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        idle();
        return a;
    }

    // The drawer panel is INVISIBLE while closed, so findViewsWithText skips it: walk the tree.
    static View find(View v, String title) {
        // A title match returns the text view's parent, which the tests treat as the clickable
        // row.
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) return (View) v.getParent();
        // Depth-first search in child order; the first matching row wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    static View row(Activity a, String title) {
        View r = find(a.getWindow().getDecorView(), title);
        assertNotNull(title, r);
        return r;
    }

    static Object content(DrawerActivity a) {
        // Relies on the content view's first child being the drawer layout and that layout's first
        // child holding the fragment; the fragment is looked up by that child's id.
        ViewGroup drawer = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return a.getSupportFragmentManager().findFragmentById(drawer.getChildAt(0).getId());
    }

    @Test
    public void sectionsShowFragmentsAndStartActivities() {
        DrawerActivity a = start();
        // row asserts that each of the twelve titles is found.
        for (String s : new String[] {"Add New Note", "See All Notes", "Photo Gallery", "Reminder", "Music",
                "Personalization", "Security", "Backup and Restore", "Rate Us", "Tell Your Friends",
                "More App", "Apps of the day"}) row(a, s);
        // The calendar is the content shown before any row is clicked.
        assertTrue(content(a) instanceof CalendarFragment);
        row(a, "See All Notes").performClick();
        idle();
        assertTrue(content(a) instanceof AllNotesFragment);
        assertEquals("See All Notes", a.getTitle().toString());
        // Security starts ActivitySetting instead of swapping the content fragment.
        row(a, "Security").performClick();
        assertEquals(ActivitySetting.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chosenMusicPathIsStored() {
        // Registers Songs under the authority "songs.test" that the picked URI uses.
        Robolectric.buildContentProvider(Songs.class).create("songs.test");
        DrawerActivity a = start();
        row(a, "Music").performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser result is delivered straight back; the activity turns the content URI into
        // the _data path and stores it under "uri".
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://songs.test/audio/1")));
        assertEquals("/music/song.mp3", a.getSharedPreferences("diary_pref", 0).getString("uri", null));
        assertEquals("Music added", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFinishesOnlyOnYes() {
        DrawerActivity a = start();
        // The first pass presses No, and the check at the start of the next pass proves the
        // activity kept running; the second pass presses Yes.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(a.isFinishing());
            a.onBackPressed();
            idle();
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Do You want to exit ?",
                    ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            d.getButton(button).performClick();
            idle();
        }
        assertTrue(a.isFinishing());
    }
}
