// Shrunk name of support-v4's Fragment: hands on to the served android.support.v4.app.Fragment.
package android.support.v4.a;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.a.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class j extends Fragment {

    // onCreateView under its shrunk name.
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public g i() {
        return (g) getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
