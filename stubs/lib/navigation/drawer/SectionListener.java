// Stand-in for the navigation drawer library's section click listener, which no registry serves.
package lib.navigation.drawer;

public interface SectionListener {
    void onClick(DrawerSection section);
}
