/*
 * Lets the user choose how the diary is locked: tapping one of three rows opens a pattern dialog,
 * or builds an alert dialog asking twice for a new password or PIN. A valid password or PIN is
 * committed to the "diary_pref" preferences as lock_type plus password_text. These are the same
 * keys DrawerActivity reads in onStart to pick its unlock dialog. Opening this screen also clears
 * ConfigFlags.enabled, so DrawerActivity skips its unlock prompt the next time it starts.
 */
package com.dordenia.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dordenia.R;

public class ActivitySetting extends AppCompatActivity{
    private LinearLayout patternLockLayout,passwordLockLayout,pinLockLayout;
    private AlertDialog.Builder lockDialog;
    /**
     * The builder and both inputs are fields replaced on every tap. The OK listeners read them
     * when clicked, so they see the inputs of the dialog opened last.
     */
    private EditText newInput,confirmInput;
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_my_lock);
        getSupportActionBar().hide();
        prefs = getSharedPreferences("diary_pref",MODE_PRIVATE);
        // Clearing the shared flag makes DrawerActivity's next onStart skip the lock prompt once,
        // so returning from here does not ask to unlock. That onStart then sets the flag back to
        // true.
        ConfigFlags.enabled = false;
        prefs = getSharedPreferences("diary_pref",MODE_PRIVATE);
        patternLockLayout = (LinearLayout) findViewById(R.id.layout_pattern_lock);
        passwordLockLayout = (LinearLayout) findViewById(R.id.layout_password_lock);
        pinLockLayout = (LinearLayout) findViewById(R.id.layout_pin_lock);
        patternLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No stored pattern is passed and mode 2 is used. DrawerActivity opens the same
                // dialog with the stored value and mode 1.
                new PatternLockDialog(ActivitySetting.this,null,2).show();
            }
        });
        passwordLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockDialog = new AlertDialog.Builder(ActivitySetting.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                lockDialog.setTitle("Password Lock");
                lockDialog.setMessage("Enter New Password.\nPassword Must be atleast 6 Character Long.");
                LinearLayout linearLayout = new LinearLayout(ActivitySetting.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                newInput = new EditText(ActivitySetting.this);
                // The text class with the password variation shows typed characters masked.
                newInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                newInput.setHint("Enter New Password");
                linearLayout.addView(newInput);

                confirmInput = new EditText(ActivitySetting.this);
                confirmInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                confirmInput.setHint("Confirm Password");
                linearLayout.addView(confirmInput);
                lockDialog.setView(linearLayout);
                lockDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String newPassword = newInput.getText().toString();
                        String confirmPassword = confirmInput.getText().toString();
                        if(TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)){
                            Toast.makeText(ActivitySetting.this,"Empty Password is Not Acceptable, Try Again",Toast.LENGTH_LONG).show();
                        }else if(newPassword.length() < 6 || confirmPassword.length() < 6){
                            Toast.makeText(ActivitySetting.this,"Password Length must be 6 or more. Try Again!",Toast.LENGTH_LONG).show();
                        }else if(!newPassword.equals(confirmPassword)){
                            Toast.makeText(ActivitySetting.this,"Confirm Password does not match.Try Again",Toast.LENGTH_LONG).show();
                        }else{
                            SharedPreferences.Editor pref = prefs.edit();
                            // Writing lock_type and password_text replaces any earlier lock of
                            // another type. commit writes synchronously before the toast appears.
                            pref.putString("lock_type","password_lock");
                            pref.putString("password_text",newPassword);
                            pref.commit();
                            dialogInterface.dismiss();
                            Toast.makeText(ActivitySetting.this,"Password changed",Toast.LENGTH_LONG).show();
                        }

                    }
                });
                lockDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // Not cancelable, so back and outside taps do nothing; only the two buttons close
                // it.
                lockDialog.setCancelable(false);
                lockDialog.show();
            }
        });
        pinLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockDialog = new AlertDialog.Builder(ActivitySetting.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
                lockDialog.setTitle("Pin Lock");
                lockDialog.setMessage("Enter New PinCode.\nPassword Must be maximum or Minimum 4 digit long");
                LinearLayout linearLayout = new LinearLayout(ActivitySetting.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                newInput = new EditText(ActivitySetting.this);
                // The number class with the password variation gives a numeric keypad with masked
                // digits.
                newInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                newInput.setHint("Enter New Pin");
                linearLayout.addView(newInput);

                confirmInput = new EditText(ActivitySetting.this);
                confirmInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                confirmInput.setHint("Confirm Pin");
                linearLayout.addView(confirmInput);
                lockDialog.setView(linearLayout);
                lockDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String newPassword = newInput.getText().toString();
                        String confirmPassword = confirmInput.getText().toString();
                        if(TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)){
                            Toast.makeText(ActivitySetting.this,"Empty Pin is Not Acceptable, Try Again",Toast.LENGTH_LONG).show();
                        }else if(newPassword.length() != 4 || confirmPassword.length() != 4) {
                            Toast.makeText(ActivitySetting.this,"Pincode Length must be 4 only",Toast.LENGTH_LONG).show();
                        }
                        else if(!TextUtils.isDigitsOnly(newPassword) || !TextUtils.isDigitsOnly(confirmPassword)){
                            Toast.makeText(ActivitySetting.this,"Pincode Contains Other Letters then Number! Try Again",Toast.LENGTH_LONG).show();
                        }
                        else if(!newPassword.equals(confirmPassword)){
                            Toast.makeText(ActivitySetting.this,"Confirm Password does not match.Try Again",Toast.LENGTH_LONG).show();
                        }else{
                            SharedPreferences.Editor pref = prefs.edit();
                            // The PIN is kept under the same password_text key as a password, so
                            // lock_type alone tells DrawerActivity which dialog to show.
                            pref.putString("lock_type","pin_lock");
                            pref.putString("password_text",newPassword);
                            pref.commit();
                            Toast.makeText(ActivitySetting.this,"Pin Changed",Toast.LENGTH_LONG).show();
                        }

                    }
                });
                lockDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                lockDialog.setCancelable(false);
                lockDialog.show();
            }
        });
    }
}
