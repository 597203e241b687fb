package com.dordenia.activity;

import static com.dordenia.activity.PicturesTest.*;
import static com.dordenia.activity.Screens.*;
import static org.junit.Assert.*;

import android.os.Environment;
import android.support.v7.a.g;

import com.dordenia.R;

import java.io.*;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    @Test
    public void backupThenRestoreBringsNotesBack() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        g a = host(new BackupRestoreFragment());
        // appcompat 23's TintResources loads drawable classes through the system class loader,
        // which under Robolectric cannot inflate the ProgressDialog's spinner: use the sandbox's.
        ReflectionHelpers.setField(a.getResources(), "mClassLoader", a.getClassLoader());
        ReflectionHelpers.setField(a.getResources(), "mDrawableInflater", null);
        DiaryDatabase db = new DiaryDatabase(a);
        db.saveDiary(DATE, "dear diary", "/p/q", 3);
        a.findViewById(R.id.btn_create_backup).performClick();
        idle();
        assertTrue(new File(dir(), "Diary_backup.txt").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "backup_Diary.zip").exists());

        db.deleteDiary(DATE);
        for (File f : dir().listFiles()) f.delete();
        assertTrue(dir().delete());
        assertTrue(db.getAllEntries().isEmpty());
        a.findViewById(R.id.btn_restore).performClick();
        idle();
        assertEquals(Arrays.asList(DATE, "dear diary", "/p/q", "3"), db.getDiary(DATE).subList(1, 5));
    }

    @Test
    public void unzipRefusesEntriesOutsideTarget() throws Exception {
        File base = Files.createTempDirectory("z").toFile(), dest = new File(base, "dest");
        dest.mkdir();
        for (String name : new String[] {"../x", "../destx/y"}) {
            File zip = new File(base, name.length() + ".zip");
            try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
                z.putNextEntry(new ZipEntry(name));
                z.write(1);
            }
            assertFalse(name, new BackupRestoreFragment().unzip(zip, dest));
            assertFalse(name, new File(dest, name).exists());
        }
    }
}
