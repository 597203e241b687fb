// Stand-in for the PIN-lock library's dialog, which no registry serves: a full-screen PIN prompt that only the right PIN passes.
package com.pinlock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PinLockDialog extends Dialog {

    public PinLockDialog(Context context, String pin, String title, String wrongMessage) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        setCancelable(false);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);

        TextView heading = new TextView(context);
        heading.setText(title == null || title.isEmpty() ? "Enter PIN" : title);
        heading.setTextSize(22);
        heading.setGravity(Gravity.CENTER);
        layout.addView(heading);

        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        field.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        field.setGravity(Gravity.CENTER);
        layout.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(context);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (field.getText().toString().equals(pin)) {
                dismiss();
            } else {
                Toast.makeText(context, wrongMessage, Toast.LENGTH_SHORT).show();
                field.setText("");
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    /** Back does not pass the lock. */
    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {}
}
