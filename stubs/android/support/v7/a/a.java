// Shrunk name of appcompat's ActionBar: hands each call on to the served support ActionBar.
package android.support.v7.a;

import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;

public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    public void b() {
        bar.hide();
    }

    public void a(Drawable background) {
        bar.setBackgroundDrawable(background);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    public void a(float elevation) {
        bar.setElevation(elevation);
    }
}
