/*
 * Robolectric tests of the note screens. They cover the calendar opening MainActivity for a date,
 * saving and stepping between days, the emoji, personalization, keyboard and music buttons, and
 * the all notes list filtered by month or year with delete on long press. Notes are written and
 * read through DiaryDatabase, and the "diary_pref" preferences are cleared before each test. Dates
 * are day-month-year without zero padding, as in "15-12-2026".
 */
package com.dordenia.activity;

import static com.dordenia.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.*;
import android.widget.*;
import com.dordenia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.lang.reflect.Method;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ConfigFlags.enabled = true;
        prefs().edit().clear().commit();
    }

    @Test
    public void calendarDayOpensMainActivityWithItsDate() throws Exception {
        AppCompatActivity a = host(new CalendarFragment());
        MaterialCalendarView cal = v(a, R.id.calendarView);
        Calendar dec = Calendar.getInstance();
        // Shows December 2026 so that the 15th has a visible cell.
        dec.set(2026, Calendar.DECEMBER, 1);
        cal.setCurrentDate(dec);
        idle();
        day(cal, CalendarDay.from(2026, Calendar.DECEMBER, 15)).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        // The date extra is day-month-year without zero padding.
        assertEquals("15-12-2026", i.getStringExtra("date"));
    }

    @Test
    public void noteIsSavedAndNextPreviousMoveAcrossMonthEnd() {
        // The last day of January, so that next has to roll over to 1 February.
        MainActivity a = note("31-1-2026");
        EditText note = v(a, R.id.edt_note);
        TextView title = v(a, R.id.text_title);
        note.setText("first");
        click(a, R.id.image_save);
        assertEquals("first", db().getDiary("31-1-2026").get(2));
        assertEquals("Note saved", ShadowToast.getTextOfLatestToast());
        note.setText("edited");
        click(a, R.id.image_next);
        // Pressing next saves the edited text before moving on.
        assertEquals("edited", db().getDiary("31-1-2026").get(2));
        assertEquals("1-2-2026", title.getText().toString());
        assertEquals("", note.getText().toString());
        click(a, R.id.image_previous);
        // Leaving an empty note stores no row for that date.
        assertTrue("an empty note is not stored", db().getDiary("1-2-2026").isEmpty());
        assertEquals("31-1-2026", title.getText().toString());
        assertEquals("edited", note.getText().toString());
    }

    @Test
    public void pickedEmojiPositionIsStoredAndShownAgain() {
        MainActivity a = note("2-3-2026");
        click(a, R.id.image_smiley);
        Dialog d = ShadowDialog.getLatestDialog();
        ((GridView) d.findViewById(R.id.grid_view)).performItemClick(null, 17, 17);
        assertFalse(d.isShowing());
        ((EditText) a.findViewById(R.id.edt_note)).setText("x");
        click(a, R.id.image_save);
        // The grid position is stored, not a drawable id.
        assertEquals("17", db().getDiary("2-3-2026").get(4));
        // position 17 of the grid is emmoji_19 (18 and 20 are not offered)
        View emoji = note("2-3-2026").findViewById(R.id.image_emogi);
        assertEquals(R.drawable.emmoji_19, shadowOf(emoji.getBackground()).getCreatedFromResId());
    }

    @Test
    public void byMonthKeepsOnlyThatMonthsNotes() {
        // Four dates across two years; only the two November notes should survive the filter.
        save("3-11-2026", "11-1-2026", "10-11-2025", "5-4-2026");
        AppCompatActivity a = host(new AllNotesFragment());
        ListView list = v(a, R.id.list_view);
        assertEquals(4, list.getAdapter().getCount());
        // Month positions count from 0 at January, so 10 picks November.
        pickMonth(a, 10);
        // The two November notes are expected in the order they were saved.
        assertEquals(Arrays.asList("3-11-2026", "10-11-2025"), dates(list));
    }

    @Test
    public void longPressYesDeletesTheNote() {
        save("1-5-2026", "2-5-2026", "3-6-2026");
        AppCompatActivity a = host(new AllNotesFragment());
        ListView list = v(a, R.id.list_view);
        // Position 4 is May, leaving 1-5-2026 at list position 0 and 2-5-2026 after it.
        pickMonth(a, 4);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(db().getDiary("1-5-2026").isEmpty());
        assertEquals(Arrays.asList("2-5-2026"), dates(list));
        // the notes of other months come back under "All Notes"
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(0);
        idle();
        assertEquals(Arrays.asList("2-5-2026", "3-6-2026"), dates(list));
    }

    @Test
    public void storedPersonalizationIsAppliedToTheNote() {
        prefs().edit().putInt("font_size", 30).putInt("color", Color.RED).putInt("drawable", 3)
                .putInt("font_style", 10).commit();
        MainActivity a = note("1-1-2026");
        EditText note = v(a, R.id.edt_note);
        // font_size is in sp, so the text size in pixels is 30 times scaledDensity.
        assertEquals(30 * a.getResources().getDisplayMetrics().scaledDensity, note.getTextSize(), 0.01);
        assertEquals(Color.RED, note.getCurrentTextColor());
        // font_style 10 selects the font file "10.otf".
        assertEquals("10.otf", shadowOf(note.getTypeface()).getFontDescription().getFamilyName());
        View layout = a.findViewById(R.id.main_layout);
        // drawable 3 selects background bg_3.
        assertEquals(R.drawable.bg_3, shadowOf(layout.getBackground()).getCreatedFromResId());
    }

    @Test
    public void personalizationChoicesAreStored() {
        AppCompatActivity a = host(new PersonalizationFragment());
        ListView items = v(a, R.id.list_pref);
        // Item 2 opens the font size dialog with a seek bar; item 0 opens the background chooser,
        // where bg_layout5 stores 5.
        items.performItemClick(null, 2, 2);
        idle();
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) size.findViewById(R.id.seek_bar)).setProgress(25);
        size.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        items.performItemClick(null, 0, 0);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bg_layout5).performClick();
        assertEquals(25, prefs().getInt("font_size", 0));
        assertEquals(5, prefs().getInt("drawable", 0));
    }

    @Test
    public void keyboardButtonOpensTheStoreOrTheInstalledApp() {
        MainActivity a = note("1-1-2026");
        click(a, R.id.image_keyboard);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        // With the keyboard app absent, the button opens its store page.
        assertEquals("market://details?id=com.fancytextkeyboard", i.getDataString());
        ComponentName kb = new ComponentName("com.fancytextkeyboard", "com.fancytextkeyboard.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(kb);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter lets the package manager report a launch intent, so the second press
        // starts the app itself.
        pm.addIntentFilterForActivity(kb, launcher);
        click(a, R.id.image_keyboard);
        assertEquals(kb, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void musicWithoutChosenTrackAsksToSelectOne() {
        click(note("1-1-2026"), R.id.image_music);
        assertEquals("Select Music from main menu first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenTrackPlaysPausesAndPlaysAgainAfterStop() {
        prefs().edit().putString("uri", "/music/song.mp3").commit();
        // Registering a 60-second media file for the path lets the player prepare it; EMULATE
        // makes calls in the wrong state act as on a real player instead of failing the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, s) -> {
            s.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(p);
        });
        // MainActivity is built directly here, so the ad loading that the launcher normally does
        // is done first.
        StartAppHelper.loadAd(app);
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("date", "1-1-2026")).setup();
        // The first player created is the one the music button controls.
        MediaPlayer player = players.get(0);
        // Three presses: play, pause, then play again.
        for (boolean playing : new boolean[] {true, false, true}) {
            click(c.get(), R.id.image_music);
            assertEquals(playing, player.isPlaying());
        }
        // After a stop and restart the player is no longer playing, and the next press starts it
        // again.
        c.pause().stop().restart().resume();
        assertFalse(player.isPlaying());
        click(c.get(), R.id.image_music);
        assertTrue(player.isPlaying());
    }

    @Test
    public void noteWithoutPicturesShowsNoThumbnail() {
        save("5-5-2026");
        // The note was saved with an empty picture path, so no thumbnails are added.
        assertEquals(0, ((ViewGroup) note("5-5-2026").findViewById(R.id.linear_layout)).getChildCount());
    }

    @Test
    public void cancellingTheYearChoiceKeepsTheList() {
        save("1-5-2026", "2-5-2025");
        AppCompatActivity a = host(new AllNotesFragment());
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        idle();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(Arrays.asList("1-5-2026", "2-5-2025"), dates(v(a, R.id.list_view)));
    }

    private void pickMonth(Activity a, int month) {
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, month, month);
        idle();
    }

    /** The calendar's shown cell for the date; the library keeps its day view class to itself. */
    private static View day(ViewGroup parent, CalendarDay date) throws Exception {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View c = parent.getChildAt(i);
            View f = c instanceof ViewGroup ? day((ViewGroup) c, date) : null;
            if (c instanceof CheckedTextView && c.getVisibility() == View.VISIBLE) {
                Method getDate = c.getClass().getMethod("getDate");
                getDate.setAccessible(true);
                if (date.equals(getDate.invoke(c))) f = c;
            }
            if (f != null) return f;
        }
        return null;
    }

    private static List<String> dates(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(((Note) list.getAdapter().getItem(i)).getDate());
        return out;
    }

    private void save(String... dates) {
        // Each date gets the text "note " plus the date, an empty picture path and emoji 0.
        for (String d : dates) db().saveDiary(d, "note " + d, "", 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T v(Activity a, int id) {
        return (T) a.findViewById(id);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    private DiaryDatabase db() {
        // A new helper on the application context each time, so reads see what the activities
        // wrote.
        return new DiaryDatabase(app);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("diary_pref", 0);
    }
}
