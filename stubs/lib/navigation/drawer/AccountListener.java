// Stand-in for the navigation drawer library's account header listener, which no registry serves.
package lib.navigation.drawer;

public interface AccountListener {
    void onAccountOpening(DrawerAccount account);
}
