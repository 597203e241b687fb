/*
 * Shows a full-screen pattern lock that either sets up a new pattern or checks one passed in. When
 * no pattern is given, the first drawing is held and a second, matching drawing confirms it. When
 * a pattern is given, each drawing is compared to it directly. A match stores the pattern and lock
 * type in the "diary_pref" preferences and, depending on mode, opens DrawerActivity or shows a
 * message before dismissing. A separate recovery prompt dismisses the lock when the typed answer
 * equals the stored one.
 */
package com.dordenia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amnix.materiallockview.MaterialLockView;
import com.dordenia.R;

import java.util.List;

public class PatternLockDialog extends Dialog {

    /**
     * Null means no pattern exists yet, so the next drawing becomes the candidate; otherwise each
     * drawing is compared against this value.
     */
    private String savedPattern = null;
    private MaterialLockView materialLockview;
    private TextView textView, forgotPassword;
    private SharedPreferences prefs;
    /**
     * A value of 0 opens DrawerActivity after a match and 2 shows a changed message; any other
     * value only dismisses.
     */
    private int mode;

    public PatternLockDialog(final Context context, String pattern, int mMode) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

        this.savedPattern = pattern;
        prefs = context.getSharedPreferences("diary_pref", Context.MODE_PRIVATE);

        setContentView(R.layout.layout_pattern_dialog);
        forgotPassword = (TextView) findViewById(R.id.forgot_password);
        // The recovery link appears only when a security answer was stored under "answer" in the
        // same preferences file.
        if (prefs.getString("answer", null) != null) {
            forgotPassword.setVisibility(View.VISIBLE);
        }
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View v = getLayoutInflater().inflate(R.layout.layout_security, null);
                final EditText edtAns = (EditText) v.findViewById(R.id.edt_ans);

                new AlertDialog.Builder(context).setTitle("Recover Password").setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // Recovery needs a non-empty answer equal to the stored one; on a mismatch
                        // the prompt still closes and the lock stays up.
                        if (edtAns.getText().toString().length() != 0 && edtAns.getText().toString()
                                .equals(prefs.getString("answer", null))) {

                            PatternLockDialog.this.dismiss();
                        }
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setView(v).show();
            }
        });
        textView = (TextView) findViewById(R.id.text);

        // Touching outside the dialog cannot close the lock.
        setCanceledOnTouchOutside(false);

        mode = mMode;
        materialLockview = (MaterialLockView) findViewById(R.id.pattern);
        materialLockview.setOnPatternListener(new MaterialLockView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String patternString) {
                super.onPatternDetected(pattern, patternString);
                // Setup takes two drawings: the first is kept in savedPattern and the view
                // cleared, and the second must produce the same patternString.
                if (savedPattern == null) {
                    savedPattern = patternString;
                    textView.setText("Confirm Pattern");
                    materialLockview.clearPattern();
                } else {

                    if (savedPattern.equals(patternString)) {

                        // On a match the pattern string is saved as the password along with the
                        // lock type, written synchronously with commit before the dialog closes.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("lock_type", "pattern_lock");
                        editor.putString("password_text", patternString);
                        editor.commit();

                        if (mode == 0) {
                            Intent intent = new Intent(context, DrawerActivity.class);
                            context.startActivity(intent);
                            Toast.makeText(context, "Password created", Toast.LENGTH_LONG).show();
                        }
                        if (mode == 2)
                            Toast.makeText(context, "Password Changed", Toast.LENGTH_LONG).show();

                        PatternLockDialog.this.dismiss();

                    } else {
                        // A mismatch keeps savedPattern, so setup keeps waiting for a matching
                        // confirmation rather than starting over.
                        Toast.makeText(context, "Pattern Note matched , Try again", Toast.LENGTH_LONG).show();
                        materialLockview.clearPattern();
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back ends the whole process instead of only closing the dialog.
        System.exit(0);
        super.onBackPressed();
    }
}
