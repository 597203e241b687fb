/*
 * Lets the user pick how the diary is locked, by pattern, password or four-digit PIN, each offered
 * as a tappable layout. Pattern setup is handed to PatternLockDialog, while password and PIN are
 * typed into an AlertDialog built on each tap and checked in its Ok handler. A valid entry is
 * saved to the private "diary_pref" preferences under lock_type and password_text, then
 * DrawerActivity is started and this screen finishes.
 */
package com.dordenia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dordenia.R;

public class SelectMyLockActivity extends AppCompatActivity {

    private LinearLayout patternLockLayout, passwordLockLayout, pinLockLayout;
    /**
     * Shared by both the password and PIN dialogs; each tap replaces it, so it always refers to
     * the dialog opened last.
     */
    private AlertDialog.Builder dialog;
    /**
     * Read by the Ok handler, which sees the field from the dialog currently open because each tap
     * assigns a new one.
     */
    private EditText inputField;
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, which is why this runs ahead of
        // the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove Title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//Remove Status Bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_my_lock);

        //Remove Title Bar
        getSupportActionBar().hide();
        //Remove Title Bar

        prefs=getSharedPreferences("diary_pref", MODE_PRIVATE);

        //Initiating Layout------------------------------------------------
        patternLockLayout=(LinearLayout)findViewById(R.id.layout_pattern_lock);
        passwordLockLayout=(LinearLayout)findViewById(R.id.layout_password_lock);
        pinLockLayout=(LinearLayout)findViewById(R.id.layout_pin_lock);
        //Initiating Layout------------------------------------------------




        //Setting Onclick Listener to Layouts------------------------------
       patternLockLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

                // The pattern flow is left entirely to the dialog; nothing is saved here.
                new PatternLockDialog(SelectMyLockActivity.this,null,0).show();
           }
       });

        passwordLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 dialog = new AlertDialog.Builder(SelectMyLockActivity.this);
                dialog.setTitle("Password Lock");
                dialog.setMessage("Enter New Password.\nPassword Must be atleast 6 Character Long.");
                inputField = new EditText(SelectMyLockActivity.this);
                // The password variation masks typed characters while keeping a full text
                // keyboard.
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                inputField.setHint("New Password");
                dialog.setView(inputField);
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String passwordText = inputField.getText().toString();
                        // Empty input is checked first so it gets its own message; otherwise it
                        // would fall into the length check with 0 < 6.
                        if (TextUtils.isEmpty(passwordText)) {
                            Toast.makeText(getApplicationContext(), "Empty Password is Not Acceptable, Try Again", Toast.LENGTH_LONG).show();
                        } else if (passwordText.length() < 6) {
                            Toast.makeText(getApplicationContext(), "Password Length must be 6 or more. Try Again!", Toast.LENGTH_LONG).show();
                        } else {

                            SharedPreferences.Editor editor=prefs.edit();
                            editor.putString("lock_type","password_lock");
                            editor.putString("password_text",passwordText);
                            // commit writes synchronously, so the new lock is stored before the
                            // next screen opens.
                            editor.commit();
                            openDrawer();
                            // Finishing removes this screen from the back stack, so Back from the
                            // drawer does not return to lock selection.
                            finish();
                        }

                    }
                });

                // The empty handler still lets the button close the dialog, leaving the current
                // lock settings unchanged.
                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

                // With cancelable off, Back and outside taps do not close the dialog; only Ok or
                // Cancel do.
                dialog.setCancelable(false);
                dialog.show();
            }
        });


        pinLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 dialog = new AlertDialog.Builder(SelectMyLockActivity.this);
                dialog.setTitle("Pin Lock");
                dialog.setMessage("Enter New PinCode.\nPassword Must be maximum or Minimum 4 digit long");
                inputField = new EditText(SelectMyLockActivity.this);
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                // The length filter stops typing at 4 characters, so the later check only has to
                // catch shorter entries, such as "123" with length 3.
                inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                inputField.setHint("New Pin-Code");
                dialog.setView(inputField);
                dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String passwordText=inputField.getText().toString();

                        if(TextUtils.isEmpty(passwordText)){
                            Toast.makeText(getApplicationContext(),"Empty Pin is Not Acceptable, Try Again",Toast.LENGTH_LONG).show();
                        }else{
                            // Exactly four characters are required; the filter already rules out
                            // more than four.
                            if(passwordText.length()!=4) {
                                Toast.makeText(getApplicationContext(),"Pincode Length must be 4 only",Toast.LENGTH_LONG).show();
                            }else{
                                // Rejects any non-digit character as a check beyond the numeric
                                // keyboard; for example "12a4" fails here.
                                if(!TextUtils.isDigitsOnly(passwordText)){
                                    Toast.makeText(getApplicationContext(), "Pincode Contains Other Letters then Number! Try Again", Toast.LENGTH_LONG).show();
                                }else{

                                    SharedPreferences.Editor editor=prefs.edit();
                                    editor.putString("lock_type","pin_lock");
                                    // Both lock types write the same password_text key, so
                                    // choosing one replaces any secret stored by the other.
                                    editor.putString("password_text",passwordText);
                                    editor.commit();
                                    openDrawer();
                                    finish();

                                }


                            }
                        }


                    }
                });

                dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

                dialog.setCancelable(false);
                dialog.show();
            }
        });
        //Setting Onclick Listener to Layouts------------------------------
    }

    /**
     * Called just before finish in both save paths, so the drawer replaces this screen.
     */
    private void openDrawer(){

        startActivity(new Intent(SelectMyLockActivity.this, DrawerActivity.class));
    }


}
