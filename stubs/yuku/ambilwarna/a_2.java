// Shrunk name of the colour picker's dialog: hands on to the served AmbilWarnaDialog.
package yuku.ambilwarna;

import android.content.Context;

public class a_2 {
    private final AmbilWarnaDialog dialog;

    public a_2(Context context, int color, final a_3 listener) {
        dialog = new AmbilWarnaDialog(context, color, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog d, int picked) {
                listener.a(a_2.this, picked);
            }

            @Override
            public void onCancel(AmbilWarnaDialog d) {
                listener.a(a_2.this);
            }
        });
    }

    public void d() {
        dialog.show();
    }

    public interface a_3 {
        void a(a_2 dialog, int color);

        void a(a_2 dialog);
    }
}
