// Shrunk name of support-v4's DrawableCompat: hands on to the served DrawableCompat.
package android.support.v4.c.a;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class a_2 {

    public static int d(Drawable drawable) {
        return DrawableCompat.getLayoutDirection(drawable);
    }
}
