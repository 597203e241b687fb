/*
 * Robolectric tests of the note screen's picture features: picking a gallery image, cropping it
 * into the strip of thumbnails, storing its path with the note, opening it in the viewer and
 * deleting it; drawing strokes in the paint dialog with undo; and the grid fragment that lists the
 * pictures folder. Native graphics mode gives real pixels, so the decoded sizes and pixel
 * comparisons are meaningful. Every click whose effect is posted to the main looper is followed by
 * idle(), and dialog buttons are pressed on ShadowDialog's latest dialog, so the order of clicks
 * decides which dialog is pressed.
 */
package com.dordenia.activity;

import static android.view.MotionEvent.*;
import static com.dordenia.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.*;
import android.widget.*;

import com.dordenia.R;

import java.io.*;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    /**
     * Passed as the "date" extra when opening the note, and later used as the key when reading the
     * saved row back from DiaryDatabase.
     */
    static final String DATE = "3-4-2021";

    /**
     * Folder under external storage where saved pictures are expected to land; the
     * gallery-fragment test writes its own picture there too.
     */
    static File dir() {
        return new File(Environment.getExternalStorageDirectory(), "diary_with_lock");
    }

    /**
     * Writes a 60x40 solid red PNG. The frame is not square, so the 40x40 result checked after
     * cropping shows the image was cut down to its shorter side. The quality value is ignored
     * because PNG is lossless.
     */
    private static File png(File f) throws IOException {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        try (OutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /**
     * Casts the latest dialog to the support AlertDialog, so it throws ClassCastException if some
     * other dialog was shown last; idle() then runs whatever the positive button posted.
     */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses crop on the shown crop dialog; returns the strip's last thumbnail. */
    private static View crop(Activity a) {
        // idle() after the click lets the saved thumbnail be added before the strip is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_crop).performClick();
        idle();
        ViewGroup strip = a.findViewById(R.id.linear_layout);
        // Takes the newest thumbnail to be the last child; on an empty strip getChildAt(-1) gives
        // null and the caller fails on getTag().
        return strip.getChildAt(strip.getChildCount() - 1);
    }

    @Test
    public void galleryPictureIsCroppedSavedShownAndDeleted() throws Exception {
        MainActivity a = note(DATE);
        a.findViewById(R.id.image_gallery).performClick();
        idle();
        // Confirms the dialog shown after the gallery click; only then is the pick intent started
        // for a result.
        yes();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File pic = png(new File(a.getCacheDir(), "p.png"));
        // Sends a file URI for the red PNG back through the pending result, standing in for the
        // system picker's reply.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        idle();
        View thumb = crop(a);
        String path = (String) thumb.getTag();
        assertTrue(path.startsWith(dir().getAbsolutePath() + "/"));
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // A 60x40 source gives 40x40, a square whose side is the shorter side.
        assertEquals(Arrays.asList(40, 40), Arrays.asList(saved.getWidth(), saved.getHeight()));

        ((EditText) a.findViewById(R.id.edt_note)).setText("a day");
        a.findViewById(R.id.image_save).performClick();
        // Index 3 of the row returned by getDiary is where the test expects the picture path after
        // saving.
        assertEquals(path, new DiaryDatabase(a).getDiary(DATE).get(3));

        thumb.performClick();
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageViewActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(path, show.getStringExtra("image_path"));
        // The viewer is built from the very intent the thumbnail started, so the path extra is
        // what loads its drawable.
        Activity viewer = Robolectric.buildActivity(ShowImageViewActivity.class, show).setup().get();
        assertNotNull(((ImageView) viewer.findViewById(R.id.zoomable_imageview)).getDrawable());

        // A long click asks for confirmation; yes() accepts it, after which both the file and the
        // thumbnail must be gone.
        thumb.performLongClick();
        idle();
        yes();
        assertFalse(new File(path).exists());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.linear_layout)).getChildCount());
    }

    /**
     * Always draws into a 200x200 bitmap whatever the view's size, so only snapshots of the same
     * view are compared.
     */
    private static Bitmap snap(View v) {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Sends DOWN at (x, y), then MOVE and UP at (x + 40, y): a 40 px horizontal line, with down
     * time, event time and meta state all 0. Returns a snapshot taken after the UP.
     */
    private static Bitmap stroke(View v, float x, float y) {
        for (int action : new int[] {ACTION_DOWN, ACTION_MOVE, ACTION_UP}) {
            v.dispatchTouchEvent(obtain(0, 0, action, action == ACTION_DOWN ? x : x + 40, y, 0));
        }
        return snap(v);
    }

    @Test
    public void paintingUndoesLastStrokeAndSavesToStrip() {
        MainActivity a = note(DATE);
        a.findViewById(R.id.image_paint).performClick();
        idle();
        Dialog paint = ShadowDialog.getLatestDialog();
        // The drawing surface is expected to be the first child of the dialog's drawing layout.
        View canvas = ((ViewGroup) paint.findViewById(R.id.drawing_layout)).getChildAt(0);
        Bitmap blank = snap(canvas);
        Bitmap one = stroke(canvas, 20, 20);
        // The strokes at y 20 and y 120 do not overlap, so the second one must change the image.
        Bitmap two = stroke(canvas, 20, 120);
        assertFalse(one.sameAs(blank));
        assertFalse(two.sameAs(one));
        paint.findViewById(R.id.image_undo).performClick();
        // Undo should remove only the last stroke, giving back exactly the one-stroke snapshot.
        assertTrue(snap(canvas).sameAs(one));

        // Saving the drawing leads to the same crop dialog as the gallery path, so crop() finds
        // the new thumbnail.
        paint.findViewById(R.id.image_save).performClick();
        idle();
        assertTrue(new File((String) crop(a).getTag()).exists());
    }

    @Test
    public void photoGalleryListsFolderAndOpensViewer() throws Exception {
        // FileOutputStream does not create missing folders, so the folder has to exist before
        // png() writes into it.
        dir().mkdirs();
        // The file has no extension, yet the grid is expected to list it.
        File pic = png(new File(dir(), "a"));
        AppCompatActivity a = host(new AllImagesFragment());
        GridView grid = (GridView) a.findViewById(R.id.all_imaege_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        View item = grid.getAdapter().getView(0, null, grid);
        ImageView image = item.findViewById(R.id.image_view_all);
        assertNotNull(image.getDrawable());
        // Both specs are 0, which means UNSPECIFIED, so the image's size comes from its own layout
        // rather than from a parent.
        item.measure(0, 0);
        // 100 dp converted to pixels and rounded; at density 1.5 that is 150.
        int side = Math.round(100 * a.getResources().getDisplayMetrics().density);
        assertEquals(Arrays.asList(side, side), Arrays.asList(image.getMeasuredWidth(), image.getMeasuredHeight()));
        grid.performItemClick(item, 0, 0);
        Intent show = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageViewActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(pic.getAbsolutePath(), show.getStringExtra("image_path"));
    }
}
