// Stand-in for the navigation drawer library's section, which no registry serves: a row with a title, icon, colour and target.
package lib.navigation.drawer;

import android.graphics.drawable.Drawable;

public class DrawerSection {
    final String title;
    final Drawable icon;
    final Object target; // a support Fragment, an Intent or null
    int color = 0xDE000000;
    SectionListener listener;

    DrawerSection(String title, Drawable icon, Object target) {
        this.title = title;
        this.icon = icon;
        this.target = target;
    }

    public DrawerSection setSectionColor(int color) {
        this.color = color;
        return this;
    }

    public void setOnClickListener(SectionListener listener) { this.listener = listener; }
}
