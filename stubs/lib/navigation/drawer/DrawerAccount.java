// Stand-in for the navigation drawer library's account, which no registry serves: the header's texts and pictures.
package lib.navigation.drawer;

import android.graphics.drawable.Drawable;

public class DrawerAccount {
    final String title, subtitle;
    final Drawable photo, background;

    public DrawerAccount(String title, String subtitle, Drawable photo, Drawable background) {
        this.title = title;
        this.subtitle = subtitle;
        this.photo = photo;
        this.background = background;
    }
}
