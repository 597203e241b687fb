/*
 * A full-screen, untitled lock dialog that stays up until the typed text equals the password
 * passed in, or until the stored security answer is given. Both checks call dismiss on this
 * dialog, while the back key ends the process.
 */
package com.dordenia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.R;

public class PasswordDialog extends Dialog{
	private EditText passwordInput;
	private Button doneButton;
	private TextView forgotPasswordView;
	private SharedPreferences prefs;
	public PasswordDialog(final Context context,final String password) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		setContentView(R.layout.layout_password_dialog);
		forgotPasswordView = (TextView) findViewById(R.id.forgot_password_password);
		prefs = context.getSharedPreferences("diary_pref", Context.MODE_PRIVATE);
		// The recover link appears only once an answer is saved under answer in diary_pref, the
		// key PersonalizationFragment writes.
		if(prefs.getString("answer", null)!=null)
			forgotPasswordView.setVisibility(View.VISIBLE);
		forgotPasswordView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View dialogView = getLayoutInflater().inflate(R.layout.layout_security, null);
				final EditText answerInput = (EditText) dialogView.findViewById(R.id.edt_ans);
				AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("Recover Password").setPositiveButton("Done", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// dismiss here closes the outer PasswordDialog, not the recovery alert,
						// which closes itself on its button; an empty or wrong answer leaves the
						// lock in place with no message.
						if(answerInput.getText().toString().length()!=0 && answerInput.getText().toString().equals((prefs.getString("answer", null))))
							dismiss();
					}
				}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				}).setView(dialogView);
				dialog.show();
			}
		});
		setCanceledOnTouchOutside(false);
		passwordInput = (EditText) findViewById(R.id.edt_password);
		doneButton = (Button) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(passwordInput.getText().toString().equals(password)){
					dismiss();
				}else{
					Toast.makeText(context, "Wrong Password", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	@Override
	public void onBackPressed() {
		// System.exit(0) ends the whole process, so back never just dismisses the lock; the super
		// call after it does not run.
		System.exit(0);
		super.onBackPressed();
	}
	
}
