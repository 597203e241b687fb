/*
 * Hosts the main navigation drawer and puts the lock in front of it. Each start reads the lock
 * type and secret stored by ActivitySetting and shows the matching unlock dialog, unless
 * ConfigFlags.enabled was cleared. init builds the drawer from fragment sections, intents for
 * other screens, and two sections that run their own click code. The music section starts a picker
 * with request code 1, and onActivityResult saves the chosen track's file path under "uri" in the
 * same preferences.
 */
package com.dordenia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import aman.droidshift.com.giftadslibrary.GiftAds;
import com.dordenia.R;
import com.pinlock.dialog.PinLockDialog;
import lib.navigation.drawer.AccountListener;
import lib.navigation.drawer.DrawerAccount;
import lib.navigation.drawer.DrawerSection;
import lib.navigation.drawer.NavigationDrawerActivity;
import lib.navigation.drawer.SectionListener;

public class DrawerActivity extends NavigationDrawerActivity implements AccountListener {
    private SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because onStart, which runs after onCreate, reads it.
        prefs = getSharedPreferences("diary_pref",MODE_PRIVATE);
    }

    @Override
    protected void onStart() {
        // Ask for the stored lock before the content is shown again
        if(ConfigFlags.enabled){
            // The empty default matches no case, so no dialog is shown when no lock is saved.
            String type = prefs.getString("lock_type","");
            // Holds a password or a PIN depending on lock_type, and is null when nothing is
            // stored.
            String password = prefs.getString("password_text",null);
            switch (type){
                case "pattern_lock":
                    PatternLockDialog patternLockDialog = new PatternLockDialog(this,password,1);
                    // Touches outside the dialog do not dismiss it, so the pattern has to be
                    // entered.
                    patternLockDialog.setCanceledOnTouchOutside(false);
                    patternLockDialog.show();
                    break;
                case "password_lock":
                    PasswordDialog passwordDialog = new PasswordDialog(this,password);
                    passwordDialog.show();
                    break;
                case "pin_lock":
                    PinLockDialog pinLockDialog =
                            new PinLockDialog(this,password,"","Password not matched");
                    pinLockDialog.setCanceledOnTouchOutside(false);
                    pinLockDialog.show();
                    break;
            }
        }
        ConfigFlags.enabled = true;
        super.onStart();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        GiftAds.init(this, Color.parseColor("#c9004a"));
        addAccount(new DrawerAccount("Diary With lock", "Northwind Labs", getResources().getDrawable(R.mipmap.ic_launcher),getResources().getDrawable(R.drawable.bg_account)));
        setAccountListener(this);
        addSection(newSection("Add New Note",getResources().getDrawable(R.drawable.plus_image),new CalendarFragment()).setSectionColor(Color.parseColor("#c9004a")));
        addSection(newSection("See All Notes",getResources().getDrawable(R.drawable.image_all_notes),new AllNotesFragment()).setSectionColor(Color.parseColor("#c9004a")));
        addSection(newSection("Photo Gallery",getResources().getDrawable(R.drawable.album),new AllImagesFragment()).setSectionColor(Color.parseColor("#c9004a")));
        addSection(newSection("Reminder",getResources().getDrawable(R.drawable.image_reminder),new ReminderFragment()).setSectionColor(Color.parseColor("#c9004a")));
        DrawerSection musicRootView = newSection("Music",getResources().getDrawable(R.drawable.image_music),null).setSectionColor(Color.parseColor("#c9004a"));
        // This section has no fragment or intent. Its listener opens a chooser for any audio type,
        // using request code 1, the code onActivityResult matches.
        musicRootView.setOnClickListener(new SectionListener() {
            @Override
            public void onClick(DrawerSection section) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                Intent openMusicChooser = Intent.createChooser(intent,"Select Music");
                startActivityForResult(openMusicChooser,1);
            }
        });
        musicRootView.setSectionColor(Color.parseColor("#c9004a"));
        addSection(musicRootView);
        addDivider();
        addSection(newSection("Personalization",getResources().getDrawable(R.drawable.image_personalization),new PersonalizationFragment()).setSectionColor(Color.parseColor("#c9004a")));
        // Security opens ActivitySetting, which clears the lock flag so the return here does not
        // prompt.
        Intent intentSecurity = new Intent(this, ActivitySetting.class);
        addSection(newSection("Security",getResources().getDrawable(R.drawable.image_security),intentSecurity).setSectionColor(Color.parseColor("#c9004a")));
        addDivider();
        addSection(newSection("Backup and Restore",getResources().getDrawable(R.drawable.image_backup),new BackupRestoreFragment()).setSectionColor(Color.parseColor("#c9004a")));
        addDivider();

        // The market scheme opens the store app's page for this package.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        addSection(newSection("Rate Us",getResources().getDrawable(R.drawable.star),goMarket).setSectionColor(Color.parseColor("#c9004a")));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/html");
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "I am using this app.This is amazing app to keep your secrets with lock and share your feelings\nhttps://play.google.com/store/apps/details?id=" + this.getPackageName());
        Intent chooser = Intent.createChooser(shareIntent,"Tell Your friends using");
        addSection(newSection("Tell Your Friends",getResources().getDrawable(R.drawable.tell_friends),chooser).setSectionColor(Color.parseColor("#c9004a")));
        Uri uri1 = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
        Intent appNews = new Intent(Intent.ACTION_VIEW,uri1);
        addSection(newSection("More App",getResources().getDrawable(R.drawable.more_app),appNews).setSectionColor(Color.parseColor("#c9004a")));
        addDivider();
        DrawerSection giftRootView = newSection("Apps of the day",getResources().getDrawable(R.drawable.gift),null).setSectionColor(Color.parseColor("#c9004a"));
        giftRootView.setOnClickListener(new SectionListener() {
            @Override
            public void onClick(DrawerSection section) {
                GiftAds.show();
                // Cleared after showing the ads so that coming back from them does not trigger the
                // unlock prompt in onStart.
                ConfigFlags.enabled = false;
            }
        });
        addSection(giftRootView);

    }

    @Override
    public void onAccountOpening(DrawerAccount profile) {

    }
    @Override
    public void onBackPressed(){
        // Back asks for confirmation: Yes finishes the activity, and No cancels only the dialog.
        new AlertDialog.Builder(this)
                .setTitle("Do You want to exit ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful music pick that returns a URI is handled; other request codes,
        // cancellation and empty data are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri selectedSoundUri = data.getData();
            // The DATA column holds the track's file path, which is stored instead of the content
            // URI.
            String[] projection = {MediaStore.Audio.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedSoundUri, projection, null, null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            // Only the first row is read, since the query is for a single picked item.
            cursor.moveToFirst();
            SharedPreferences.Editor pref = prefs.edit();
            pref.putString("uri", cursor.getString(column_index));
            cursor.close();
            // Committed after the cursor is closed, because getString has already returned the
            // path as a String.
            pref.commit();
            Toast.makeText(this,"Music added",Toast.LENGTH_LONG).show();
        }
    }
}
