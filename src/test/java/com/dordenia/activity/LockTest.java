/*
 * Robolectric tests for the locks kept in "diary_pref" under lock_type and password_text. They
 * cover choosing a password or pattern lock in SelectMyLockActivity, changing to a pin in
 * ActivitySetting, and unlocking the drawer with a password, pin, pattern or security answer.
 * setUp clears the preferences before each test, so every test starts with no lock. Helpers
 * collect views of a class from a dialog's tree, press an alert's positive button, and drag a
 * simulated finger across the pattern grid.
 */
package com.dordenia.activity;

import static com.dordenia.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import com.dordenia.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ConfigFlags.enabled = true;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("diary_pref", 0);
        // drawerWithoutStoredLockAsksForNone depends on this clear leaving no lock stored.
        prefs.edit().clear().commit();
    }

    private static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Collects matches depth-first in tree order, so get(0) is the first such view in layout
     * order.
     */
    private static <T extends View> List<T> find(View v, Class<T> c, List<T> out) {
        if (c.isInstance(v)) out.add(c.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), c, out);
        return out;
    }

    private static List<EditText> edits(Dialog d) {
        return find(d.getWindow().getDecorView(), EditText.class, new ArrayList<>());
    }

    private static void ok(Dialog d) {
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String store(String key) {
        return prefs.getString(key, null);
    }

    /** Stores a lock, starts the drawer and returns the lock dialog it shows. */
    private Dialog drawerLock(String type, String secret) {
        // The lock must be committed before the drawer is built, since the drawer asks for the
        // stored lock when it starts.
        prefs.edit().putString("lock_type", type).putString("password_text", secret).commit();
        Robolectric.buildActivity(DrawerActivity.class).setup();
        Dialog d = dialog();
        assertTrue(d.isShowing());
        return d;
    }

    /** Drags over the given cells (1..9) of the dialog's pattern view. */
    private static void draw(Dialog d, int... cells) {
        View decor = d.getWindow().getDecorView();
        // Forcing a 1080 by 1920 layout gives the pattern view a real size, so the cell centres
        // computed below are usable coordinates.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        View v = d.findViewById(R.id.pattern);
        // w and h are one third of the pattern view; x and y carry the last cell's centre into the
        // final pass.
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f, x = 0, y = 0;
        // The loop runs one pass more than there are cells, so the final pass lifts the finger
        // where the last cell was touched.
        for (int i = 0; i <= cells.length; i++) {
            if (i < cells.length) {
                // Cells are numbered row by row: cell 6 has index 5, giving column 2 and row 1, so
                // the centre is 2.5w, 1.5h.
                x = ((cells[i] - 1) % 3 + 0.5f) * w;
                y = ((cells[i] - 1) / 3 + 0.5f) * h;
            }
            // The first pass puts the finger down, middle passes move it, and the extra pass ends
            // the drag; i also serves as the event time.
            int a = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, a, x, y, 0));
        }
        idle();
    }

    @Test
    public void drawerWithoutStoredLockAsksForNone() {
        Robolectric.buildActivity(DrawerActivity.class).setup();
        // With no lock stored the drawer shows no dialog, so there is no latest dialog.
        assertNull(dialog());
    }

    @Test
    public void choosingPasswordRefusesShortOneAndStoresGoodOne() {
        Activity a = Robolectric.buildActivity(SelectMyLockActivity.class).setup().get();
        View row = a.findViewById(R.id.layout_password_lock);
        row.performClick();
        Dialog d = dialog();
        // "abc" is shorter than six characters: a toast appears, nothing is stored and no activity
        // starts.
        edits(d).get(0).setText("abc");
        ok(d);
        assertEquals("Password Length must be 6 or more. Try Again!", ShadowToast.getTextOfLatestToast());
        assertNull(store("lock_type"));
        assertNull(shadowOf(a).getNextStartedActivity());

        row.performClick();
        d = dialog();
        edits(d).get(0).setText("secret1");
        ok(d);
        assertEquals("password_lock", store("lock_type"));
        assertEquals("secret1", store("password_text"));
        // Once the password is accepted, it is stored and the drawer opens.
        assertEquals(DrawerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawingPatternTwiceStoresPatternLock() {
        Activity a = Robolectric.buildActivity(SelectMyLockActivity.class).setup().get();
        a.findViewById(R.id.layout_pattern_lock).performClick();
        Dialog d = dialog();
        assertTrue(d instanceof PatternLockDialog);
        // The first drawing is kept; a different second drawing is refused without storing, and
        // the next drawing that matches the first is saved as the string of its cell numbers.
        draw(d, 1, 2, 3, 6);
        draw(d, 1, 2, 3);
        assertEquals("Pattern Note matched , Try again", ShadowToast.getTextOfLatestToast());
        assertNull(store("lock_type"));
        draw(d, 1, 2, 3, 6);
        assertEquals("pattern_lock", store("lock_type"));
        assertEquals("1236", store("password_text"));
        assertFalse(d.isShowing());
        assertEquals(DrawerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordUnlockRefusesWrongThenAcceptsRight() {
        Dialog d = drawerLock("password_lock", "secret1");
        EditText in = d.findViewById(R.id.edt_password);
        in.setText("secret2");
        d.findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        // A wrong password keeps the lock dialog open.
        assertTrue(d.isShowing());
        in.setText("secret1");
        d.findViewById(R.id.btn_done).performClick();
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void pinUnlockRefusesWrongThenAcceptsRight() {
        Dialog d = drawerLock("pin_lock", "1234");
        EditText in = edits(d).get(0);
        // The first Button in the dialog tree is used as the pin's submit button.
        Button b = find(d.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0);
        in.setText("4321");
        b.performClick();
        idle();
        assertEquals("Password not matched", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        in.setText("1234");
        b.performClick();
        idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void patternUnlockRefusesWrongThenAcceptsRight() {
        // 1478 runs down the left column and ends on the bottom middle cell; 1479 differs only in
        // that last cell.
        Dialog d = drawerLock("pattern_lock", "1478");
        draw(d, 1, 4, 7, 9);
        assertEquals("Pattern Note matched , Try again", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        draw(d, 1, 4, 7, 8);
        assertFalse(d.isShowing());
    }

    @Test
    public void securityAnswerRecoversPasswordAndPatternLocks() {
        // A stored answer is what the recovery dialog compares against.
        prefs.edit().putString("answer", "Paris").commit();
        // ids and types pair by index: the password dialog's forgot view, then the pattern
        // dialog's.
        int[] ids = {R.id.forgot_password_password, R.id.forgot_password};
        String[] types = {"password_lock", "pattern_lock"};
        for (int i = 0; i < 2; i++) {
            Dialog lock = drawerLock(types[i], "1478");
            View forgot = lock.findViewById(ids[i]);
            assertEquals(View.VISIBLE, forgot.getVisibility());
            // The check at the start of each pass proves that "Rome" left the lock showing;
            // "Paris" dismisses it.
            for (String ans : new String[] {"Rome", "Paris"}) {
                assertTrue(lock.isShowing());
                forgot.performClick();
                Dialog rec = dialog();
                ((EditText) rec.findViewById(R.id.edt_ans)).setText(ans);
                ok(rec);
            }
            assertFalse(lock.isShowing());
        }
    }

    @Test
    public void changingToPinInSettingsNeedsMatchingConfirmation() {
        View row = Robolectric.buildActivity(ActivitySetting.class).setup().get().findViewById(R.id.layout_pin_lock);
        row.performClick();
        Dialog d = dialog();
        edits(d).get(0).setText("1234");
        // The confirmation differs only in its last digit.
        edits(d).get(1).setText("1235");
        ok(d);
        assertEquals("Confirm Password does not match.Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(store("lock_type"));

        row.performClick();
        d = dialog();
        edits(d).get(0).setText("1234");
        edits(d).get(1).setText("1234");
        ok(d);
        assertEquals("pin_lock", store("lock_type"));
        assertEquals("1234", store("password_text"));
    }
}
