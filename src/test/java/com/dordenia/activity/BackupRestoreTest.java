/*
 * Robolectric tests for backup and restore. They cover a backup-then-restore round trip through
 * the drawer's backup screen, a restore when no backup exists, a database restore from text that
 * is not JSON, and unzip refusing entries that point outside the target directory. backupScreen
 * drives the app from the launcher: it stores a password lock, types that password and opens the
 * backup row.
 */
package com.dordenia.activity;

import static com.dordenia.activity.PicturesTest.*;
import static com.dordenia.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.dordenia.R;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /** Launcher, password lock, then the drawer's backup screen; tasks run on a worker thread, as on a device. */
    private static DrawerActivity backupScreen() {
        // Each task runs on a new thread that is joined before the call returns, so the tests stay
        // sequential while the work still runs off the main thread.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            Thread t = new Thread(r);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        ConfigFlags.enabled = true;
        RuntimeEnvironment.getApplication().getSharedPreferences("diary_pref", 0).edit().clear()
                .putString("lock_type", "password_lock").putString("password_text", "secret1").commit();
        // With a lock stored, the launcher starts the drawer; that start intent is reused so the
        // drawer is built as it would be after launch.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
        DrawerActivity a = Robolectric.buildActivity(DrawerActivity.class, next).setup().get();
        idle();
        Dialog lock = ShadowDialog.getLatestDialog();
        ((EditText) lock.findViewById(R.id.edt_password)).setText("secret1");
        lock.findViewById(R.id.btn_done).performClick();
        DrawerTest.row(a, "Backup and Restore").performClick();
        idle();
        return a;
    }

    @Test
    public void backupThenRestoreBringsNotesBack() {
        DrawerActivity a = backupScreen();
        DiaryDatabase db = new DiaryDatabase(a);
        db.saveDiary(DATE, "dear diary", "/p/q", 3);
        a.findViewById(R.id.btn_create_backup).performClick();
        idle();
        // One backup writes both the text file in the backup folder and the zip on external
        // storage.
        assertTrue(new File(dir(), "Diary_backup.txt").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "backup_Diary.zip").exists());

        // The note, the text file and the folder are all removed, so the restore can only bring
        // the note back from the zip.
        db.deleteDiary(DATE);
        for (File f : dir().listFiles()) f.delete();
        assertTrue(dir().delete());
        assertTrue(db.getAllEntries().isEmpty());
        a.findViewById(R.id.btn_restore).performClick();
        idle();
        // Elements 1 to 4 of the row hold date, text, picture path and the number as text; element
        // 0 is not compared.
        assertEquals(Arrays.asList(DATE, "dear diary", "/p/q", "3"), db.getDiary(DATE).subList(1, 5));
    }

    @Test
    public void unreadableBackupKeepsTheNotes() {
        DiaryDatabase db = new DiaryDatabase(RuntimeEnvironment.getApplication());
        db.saveDiary(DATE, "kept", "", 0);
        // Text that cannot be parsed must leave the existing rows in place.
        db.restoreFromJson("not json");
        assertEquals("kept", db.getDiary(DATE).get(2));
    }

    @Test
    public void restoreWithoutBackupSaysSo() {
        backupScreen().findViewById(R.id.btn_restore).performClick();
        idle();
        assertEquals("No Backup found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unzipRefusesEntriesOutsideTarget() throws Exception {
        File base = Files.createTempDirectory("z").toFile(), dest = new File(base, "dest");
        dest.mkdir();
        // "../x" escapes directly; "../destx/y" lands in a sibling whose path begins with the
        // characters of dest's path.
        for (String name : new String[] {"../x", "../destx/y"}) {
            // Each archive is named by its entry name's length, 4 and 10, so the two do not
            // overwrite each other.
            File zip = new File(base, name.length() + ".zip");
            try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
                z.putNextEntry(new ZipEntry(name));
                z.write(1);
            }
            // unzip must report failure and create nothing under dest.
            assertFalse(name, new BackupRestoreFragment().unzip(zip, dest));
            assertFalse(name, new File(dest, name).exists());
        }
    }
}
