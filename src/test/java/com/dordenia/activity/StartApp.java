/*
 * Runs the launcher the way a device would, follows the first activity it starts, builds that
 * activity visible, and renders its window to a PNG at 480x800 pixels. It asserts nothing; it only
 * fails if a step throws. Native graphics mode is what gives the saved image real pixels.
 */
package com.dordenia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher would and writes the screen it opens to target/screens/start.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The screen is resolved from the started intent, so this follows whichever activity the
        // launcher chooses. asSubclass throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force 480x800 whatever display the test runs on; layout must follow
        // measure, or draw() has nothing sized to paint.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/start.png");
        // FileOutputStream does not create folders, and the relative path resolves against the
        // working directory the test runs in.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen of " + screen.getSimpleName() + " written to " + out.getAbsolutePath());
    }
}
