// Shrunk name of appcompat's AppCompatActivity: hands on to the served appcompat-v7 library.
package android.support.v7.a;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class g extends AppCompatActivity {

    // The action bar, wrapped under its shrunk name.
    public a g() {
        return new a(getSupportActionBar());
    }

    public FragmentManager f() {
        return getSupportFragmentManager();
    }
}
