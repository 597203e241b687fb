/*
 * Runs one diary page for the date passed in the launching intent. It loads that day's note, image
 * thumbnails and mood emoji from DiaryDatabase, lets the user edit them, and writes them back on
 * save or before moving to the next or previous day. Images come from the gallery, the camera or a
 * painting dialog, and each passes through a crop dialog. saveBitmap writes the result to a file,
 * and its thumbnail's view tag holds the file path; saveDiary joins those tags into the stored
 * path list. Display settings and a chosen music track come from shared preferences, and the track
 * plays in a looping MediaPlayer that is stopped in onStop and released in onDestroy.
 */
package com.dordenia.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenia.R;
import com.edmodo.cropper.CropImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * State lives in fields because the click listeners, dialogs and activity callbacks all read the
 * same views, the current emoji index and the last saved image path.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery pick; they only need to differ from each other.
     */
    private static final int TAKE_PHOTO_CODE = 2;
    private static final int PICK_FROM_GALLERY = 1;
    /**
     * Date string from the launching intent; once onCreate has run, the title text, not this
     * field, holds the day being edited.
     */
    private String dateText = "";
    /**
     * Absolute path of the file written by the last successful saveBitmap; the crop button reads
     * it right after saving to tag the new thumbnail, and a failed save leaves the earlier value
     * in place.
     */
    private String imagePath = null;
    private MediaPlayer player = null;
    private ImageView smileyView, galleryView, selectBgView, brushColorView, undoView, brushSizeView;
    private ImageView musicView, paintView, saveView, nextView, previousView, emojiView, paintSaveView;
    private ImageView settingPaintView;
    private RelativeLayout mainLayout;
    private RelativeLayout paintMainLayout;
    private SharedPreferences prefs;
    private TextView titleText;
    private EditText noteEdit;
    /**
     * Track location from the "uri" preference, read once in onCreate, so a track chosen elsewhere
     * while this activity lives is not picked up; null means none was chosen.
     */
    private String musicUri;
    private ImageLoader imageLoader;
    private DiaryDatabase diaryStore;
    /**
     * Fields of the loaded entry as DiaryDatabase returns them: index 2 is the note, 3 the
     * space-separated image paths and 4 the emoji index as text; an empty list means the date has
     * no entry.
     */
    private List<String> entries;
    private AmbilWarnaDialog colorPicker;
    private AmbilWarnaDialog brushColorPicker;
    private LinearLayout imageContainer, optionLayout;
    /**
     * Position in emojiResIds of the chosen emoji; this position, not the drawable id, is what
     * gets saved.
     */
    private int emojiIndex = 0;
    /**
     * Saved entries store positions in this array, so reordering, inserting or removing items
     * changes which emoji old entries show; its 25 items give valid positions 0 to 24.
     */
    private int[] emojiResIds = {R.drawable.emmoji_1, R.drawable.emmoji_2, R.drawable.emmoji_3, R.drawable.emmoji_4,
            R.drawable.emmoji_5, R.drawable.emmoji_6, R.drawable.emmoji_7, R.drawable.emmoji_8, R.drawable.emmoji_9
            , R.drawable.emmoji_10, R.drawable.emmoji_11, R.drawable.emmoji_12, R.drawable.emmoji_13,
            R.drawable.emmoji_14, R.drawable.emmoji_15, R.drawable.emmoji_16, R.drawable.emmoji_17
            , R.drawable.emmoji_19, R.drawable.emmoji_21, R.drawable.emmoji_22, R.drawable.emmoji_23
            , R.drawable.emmoji_27, R.drawable.emmoji_28, R.drawable.emmoji_29, R.drawable.emmoji_30};


    private Dialog paintDialog;
    /**
     * Replaced by a new DrawingView each time the paint dialog opens; the two color pickers, built
     * once, act on whichever canvas is current.
     */
    private DrawingView paintCanvas;
    private RelativeLayout drawingLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppHelper.showAd();
        setContentView(R.layout.activiy_main);

        // The keyboard button opens a fixed companion keyboard app when it is installed, and
        // otherwise its store page.
        findViewById(R.id.image_keyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isPackageInstalled("com.fancytextkeyboard")) {

                    Intent LaunchIntent = getPackageManager()
                            .getLaunchIntentForPackage("com.fancytextkeyboard");

                    startActivity(LaunchIntent);

                } else {

                    try {

                        // The market scheme needs a store app; when none can handle it,
                        // ActivityNotFoundException sends the user to the same page over the web.
                        Uri uri = Uri
                                .parse("market://details?id=com.fancytextkeyboard");

                        Intent showPlayStoreIntent = new Intent(
                                Intent.ACTION_VIEW, uri);

                        startActivity(showPlayStoreIntent);

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + "com.fancytextkeyboard")));
                    }
                }

            }
        });
        ConfigFlags.enabled = false;
        diaryStore = new DiaryDatabase(this);
        player = new MediaPlayer();
        entries = new ArrayList<>();
        getSupportActionBar().hide();

        // Must be initialised before loadDiary, because showEntries decodes thumbnails through
        // this loader.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // Views are bound before anything below touches titleText, noteEdit, emojiView or the
        // image strip.
        bindViews();
        initColorPickers();
        Intent i = getIntent();
        dateText = i.getStringExtra("date");
        titleText.setText(dateText);
        // prefs must be set before applySettings, which reads from it.
        prefs = getSharedPreferences("diary_pref", MODE_PRIVATE);
        musicUri = prefs.getString("uri", null);
        loadDiary(dateText);
        applySettings();

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
     * turned into false; the GET_ACTIVITIES flag only widens what is fetched and does not change
     * the answer.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {

            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

    }

    /**
     * Both dialogs start at black and call into paintCanvas, so they are shown only from paint
     * dialog buttons, after showPaintDialog has created the canvas; cancelling leaves the canvas
     * as it was.
     */
    private void initColorPickers() {
        colorPicker = new AmbilWarnaDialog(this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                paintCanvas.setPaintBackgrond(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
        brushColorPicker = new AmbilWarnaDialog(this, Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                paintCanvas.setBrushColor(color);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }
        });
    }

    /**
     * Defaults apply when a key was never written: size 20, black text, the default typeface and
     * background 1. setTextSize with one argument takes scaled pixels.
     */
    private void applySettings() {
        int fontSize = prefs.getInt("font_size", 20);
        int color = prefs.getInt("color", Color.BLACK);
        int fontFamily = prefs.getInt("font_style", 0);
        int drawableId = prefs.getInt("drawable", 1);

        noteEdit.setTextSize(fontSize);
        noteEdit.setTextColor(color);
        // Font 0 keeps the default typeface. Any other value n loads the asset "n.ttf", so 3 loads
        // "3.ttf"; 10 is the one font stored as "10.otf".
        if (fontFamily != 0) {
            if (fontFamily != 10) {
                Typeface font = Typeface.
                        createFromAsset(getAssets(), fontFamily + ".ttf");
                noteEdit.setTypeface(font);
            } else if (fontFamily == 10) {
                Typeface font = Typeface.
                        createFromAsset(getAssets(), fontFamily + ".otf");
                noteEdit.setTypeface(font);
            }
        }
        // Only ids 1 to 8 map to a background; any other stored value leaves the layout's own
        // background in place.
        switch (drawableId) {
            case 1:
                mainLayout.setBackgroundResource(R.drawable.bg_1);
                break;
            case 2:
                mainLayout.setBackgroundResource(R.drawable.bg_2);
                break;
            case 3:
                mainLayout.setBackgroundResource(R.drawable.bg_3);
                break;
            case 4:
                mainLayout.setBackgroundResource(R.drawable.bg_4);
                break;
            case 5:
                mainLayout.setBackgroundResource(R.drawable.bg_5);
                break;
            case 6:
                mainLayout.setBackgroundResource(R.drawable.bg_6);
                break;
            case 7:
                mainLayout.setBackgroundResource(R.drawable.bg_7);
                break;
            case 8:
                mainLayout.setBackgroundResource(R.drawable.bg_8);
                break;
        }
    }


    /**
     * Called from onCreate and after each day change; the date string is the lookup key, so it
     * must match the string saveDiary used for that day.
     */
    private void loadDiary(String date) {
        entries = diaryStore.getDiary(date);
        if (entries.size() != 0) {
            showEntries(entries);
        } else {
            // The fields are cleared when no entry exists. Otherwise the previous day's text,
            // images and emoji would stay on screen and be saved under this date by the next save.
            noteEdit.setText("");
            imageContainer.removeAllViews();
            emojiIndex = 0;
            emojiView.setBackgroundResource(0);
        }

    }

    /**
     * Rebuilds the note, emoji and thumbnail strip from a non-empty entry. Each thumbnail's tag
     * carries its file path, which later feeds the viewer, deletion and the path list built by
     * saveDiary.
     */
    private void showEntries(List<String> entries) {
        // drop the images of the previously shown day
        imageContainer.removeAllViews();
        noteEdit.setText(entries.get(2));
        String imagePaths[] = entries.get(3).split(" ");
        // The stored index picks the emoji; a value outside 0 to 24 throws when it indexes
        // emojiResIds.
        emojiIndex = Integer.parseInt(entries.get(4));
        emojiView.setBackgroundResource(emojiResIds[emojiIndex]);
        // An entry without images stores "", which split turns into one empty path.
        if (entries.get(3).length() != 0) {

            for (int i = 0; i < imagePaths.length; i++) {
                // Thumbnails are 150 by 150 pixels and stretched to fit, since FIT_XY ignores the
                // picture's aspect ratio.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(150, 150);
                final ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
                imageView.setImageBitmap(imageLoader.loadImageSync("file://" + imagePaths[i]));
                imageView.setTag(imagePaths[i]);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this,
                                ShowImageViewActivity.class);
                        intent.putExtra("image_path", "" + imageView.getTag());
                        startActivity(intent);

                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String getImagePath = imageView.getTag().toString();
                        final File file = new File(getImagePath);
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("Do you want to delete")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // The file is removed at once, but the stored entry still
                                        // lists the path until the next saveDiary rewrites the
                                        // list from the remaining thumbnails.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        imageContainer.removeView(imageView);


                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                })
                                .show();

                        return true;
                    }
                });
                imageContainer.addView(imageView, imageParams);
                imageContainer.setVisibility(View.VISIBLE);
            }
        }


    }

    private void bindViews() {
        smileyView = (ImageView) findViewById(R.id.image_smiley);
        galleryView = (ImageView) findViewById(R.id.image_gallery);
        musicView = (ImageView) findViewById(R.id.image_music);
        paintView = (ImageView) findViewById(R.id.image_paint);
        saveView = (ImageView) findViewById(R.id.image_save);
        nextView = (ImageView) findViewById(R.id.image_next);
        previousView = (ImageView) findViewById(R.id.image_previous);
        emojiView = (ImageView) findViewById(R.id.image_emogi);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);

        nextView.setOnClickListener(clickListener);
        previousView.setOnClickListener(clickListener);
        smileyView.setOnClickListener(clickListener);
        galleryView.setOnClickListener(clickListener);
        musicView.setOnClickListener(clickListener);
        paintView.setOnClickListener(clickListener);
        saveView.setOnClickListener(clickListener);
        titleText = (TextView) findViewById(R.id.text_title);
        noteEdit = (EditText) findViewById(R.id.edt_note);
        imageContainer = (LinearLayout) findViewById(R.id.linear_layout);
    }

    /**
     * Shared by the seven buttons bound in bindViews and routed by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_save:
                    saveDiary();
                    break;
                case R.id.image_next:
                    // The current day is saved under the old title before the title changes; in
                    // the reverse order the text would be stored under the new day. For example,
                    // on day 09 of a month, next saves day 09, sets the title to day 10 and loads
                    // that day.
                    saveDiary();
                    titleText.setText(nextDay(titleText.getText().toString()));
                    loadDiary(titleText.getText().toString());

                    break;

                case R.id.image_previous:
                    saveDiary();
                    titleText.setText(previousDay(titleText.getText().toString()));
                    loadDiary(titleText.getText().toString());

                    break;
                case R.id.image_smiley:
                    showEmojiDialog();
                    break;
                case R.id.image_gallery:
                    new AlertDialog.Builder(MainActivity.this).setMessage("Select Source of image")
                            .setPositiveButton("Gallery", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_PICK with an image type returns the chosen item's
                                    // content Uri in the result data.
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_PICK);
                                    startActivityForResult(intent, PICK_FROM_GALLERY);
                                }
                            })
                            .setNegativeButton("Camera", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // With no output Uri the camera returns only a small preview
                                    // bitmap in the "data" extra, which onActivityResult then
                                    // crops.
                                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(takePictureIntent, TAKE_PHOTO_CODE);
                                }
                            })
                            .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();

                    break;

                case R.id.image_music:
                    // The same button toggles play and pause. Because playMusic resets the player,
                    // resuming after a pause starts the track from the beginning.
                    if (player.isPlaying()) {
                        pauseMusic();
                    } else {
                        playMusic();
                    }
                    break;

                case R.id.image_paint:
                    showPaintDialog();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * A new dialog is built on each tap. Picking a cell sets both the visible emoji and
     * emojiIndex, but the change is stored only by the next saveDiary.
     */
    private void showEmojiDialog() {
        final Dialog dialog = new Dialog(this);
        View v = getLayoutInflater().inflate(R.layout.emogi_dialog, null);
        GridView emojiGridView = (GridView) v.findViewById(R.id.grid_view);
        EmojiAdapter adapter = new EmojiAdapter(this, emojiResIds);
        emojiGridView.setAdapter(adapter);
        emojiGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                emojiView.setBackgroundResource(emojiResIds[position]);
                emojiIndex = position;
                dialog.dismiss();
            }
        });
        dialog.setTitle("Describe You day");
        dialog.setContentView(v);
        dialog.show();
    }

    /*******************************************
     * showing drawing dialog
     *************************************************/

    private void showPaintDialog() {

        // Sized to the display's full width and height; a fresh canvas means each painting starts
        // blank.
        paintCanvas = new DrawingView(this, getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        paintDialog = new Dialog(this);
        View v = getLayoutInflater().inflate(R.layout.painting_dialog, null);
        selectBgView = (ImageView) v.findViewById(R.id.select_bg);
        optionLayout = (LinearLayout) v.findViewById(R.id.option_layout);
        brushColorView = (ImageView) v.findViewById(R.id.brush_color);
        undoView = (ImageView) v.findViewById(R.id.image_undo);
        brushSizeView = (ImageView) v.findViewById(R.id.brush_size);
        paintSaveView = (ImageView) v.findViewById(R.id.image_save);
        settingPaintView = (ImageView) v.findViewById(R.id.setting_paint);

        //click listeners for menu
        selectBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.show();
            }
        });

        brushColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brushColorPicker.show();
            }
        });

        undoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paintCanvas.undo();
            }
        });

        brushSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View brushView = getLayoutInflater().inflate(R.layout.brush_size, null);
                SeekBar brushSizeBar = (SeekBar) brushView.findViewById(R.id.seek_bar);
                // Only releasing the thumb updates the stroke, so the size still applies if the
                // dialog is then cancelled; both buttons just close it.
                brushSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                        paintCanvas.setStrokeSize(seekBar.getProgress());
                    }
                });
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Set Brush Size")
                        .setPositiveButton("done", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //do nothing here
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing here
                            }
                        })
                        .setView(brushView)
                        .show();
            }
        });

        paintSaveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawing cache renders the dialog's main layout, canvas included, into a
                // bitmap. The bitmap then goes through the same crop flow as a photo and ends up
                // as one more thumbnail.
                paintMainLayout.setDrawingCacheEnabled(true);
                paintMainLayout.buildDrawingCache();
                Bitmap bitmap = paintMainLayout.getDrawingCache();
                cropImage(bitmap);

            }
        });

        settingPaintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionLayout.getVisibility() == View.VISIBLE) {

                    optionLayout.setVisibility(View.GONE);
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // These lookups run before the dialog is shown, so paintMainLayout is set by the time its
        // save button can be tapped.
        paintMainLayout = (RelativeLayout) v.findViewById(R.id.main_layout);
        drawingLayout = (RelativeLayout) v.findViewById(R.id.drawing_layout);
        drawingLayout.addView(paintCanvas);
        paintDialog.setTitle("Make Painting");
        paintDialog.setContentView(v);

        paintDialog.show();
    }

    /*****************************************
     * dealing with hardware back button
     *************************************/

    @Override
    public void onBackPressed() {
        // Only the default back behaviour runs. Nothing here calls saveDiary, so edits not yet
        // saved with the save, next or previous button are not stored.
        super.onBackPressed();
    }


    /**
     * Nothing is stored while the note is empty, even when images or an emoji were chosen.
     * Thumbnail tags are joined with spaces: tags /a and /b give " /a /b", trimmed to "/a /b", and
     * no thumbnails give "".
     */
    private void saveDiary() {
        if (noteEdit.getText().toString().length() != 0) {
            String path = "";
            for (int i = 0; i < imageContainer.getChildCount(); i++) {

                path = path + " " + imageContainer.getChildAt(i).getTag();
            }
            diaryStore.saveDiary(titleText.getText().toString(), noteEdit.getText().toString(), path.trim(), emojiIndex);
        }

    }


    /**
     * Parses day-month-year with dashes and adds one day through Calendar, so month and year roll
     * over. The result has no zero padding: day 09 becomes "10" and day 05 becomes "6". A string
     * that does not parse yields "" after the stack trace is printed.
     */
    private String nextDay(String date) {
        String nextDayDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate;
        try {
            currentDate = formatter.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            c.add(Calendar.DAY_OF_MONTH, 1);
            // Calendar.MONTH is zero-based, hence the +1.
            nextDayDate = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextDayDate;

    }

    /**
     * Works like nextDay but steps one day back, and a parse failure returns "" without any log.
     */
    private String previousDay(String date) {
        String previousDayDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate;
        try {
            currentDate = formatter.parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(currentDate);
            c.add(Calendar.DAY_OF_MONTH, -1);
            previousDayDate = c.get(Calendar.DAY_OF_MONTH) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.YEAR);
        } catch (Exception e) {
        }

        return previousDayDate;
    }

    /**
     * Both branches hand the bitmap to cropImage; any exception, such as a missing extras bundle,
     * is printed and the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && intent != null) {
                Uri uri = intent.getData();

                // The image loader resolves the content Uri itself and returns null when decoding
                // fails, which skips the crop.
                Bitmap bitmap = imageLoader.loadImageSync(uri.toString());
                if (bitmap != null) {
                    cropImage(bitmap);


                }


            } else if (requestCode == TAKE_PHOTO_CODE && resultCode == RESULT_OK && intent != null) {
                Bundle extras = intent.getExtras();
                Bitmap bitmap = (Bitmap) extras.get("data");
                if (bitmap != null) {
                    cropImage(bitmap);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen crop dialog on the bitmap. Only the crop button adds a thumbnail, so
     * leaving the dialog any other way discards the image.
     */
    private void cropImage(Bitmap bitmap) {
        final Dialog cropDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        cropDialog.setContentView(R.layout.crop_image_dialog);
        final CropImageView cropView = (CropImageView) cropDialog.findViewById(R.id.CropImageView);
        Button rotateLeftButton = (Button) cropDialog.findViewById(R.id.btn_dialog_rotate1);
        Button rotateRightButton = (Button) cropDialog.findViewById(R.id.btn_dialog_rotate2);
        Button cropButton = (Button) cropDialog.findViewById(R.id.btn_dialog_crop);
        cropView.setImageBitmap(bitmap);
        cropView.setAspectRatio(100, 100);

        rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.rotateImage(90);

            }
        });

        rotateRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropView.rotateImage(-90);

            }
        });
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView imageView = new ImageView(MainActivity.this);
                // saveBitmap must run before setTag below, because it sets imagePath to the file
                // just written; the thumbnail shows a fresh crop rather than the file read back
                // from disk.
                saveBitmap(cropView.getCroppedImage());
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(150, 150);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(2, 2, 2, 2);
                imageView.setImageBitmap(cropView.getCroppedImage());
                imageView.setTag(imagePath);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivity.this,
                                ShowImageViewActivity.class);
                        intent.putExtra("image_path", imageView.getTag().toString());
                        startActivity(intent);

                    }
                });
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        String getImgPath = imageView.getTag().toString();
                        final File file = new File(getImgPath);
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage("Do you want to delete")
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // As in showEntries, the stored entry keeps listing the
                                        // path until the next saveDiary.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        imageContainer.removeView(imageView);


                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                })
                                .show();

                        return true;
                    }
                });
                imageContainer.addView(imageView, imageParams);
                imageContainer.setVisibility(View.VISIBLE);
                cropDialog.dismiss();
            }
        });


        cropDialog.show();
    }

    /**
     * Writes the bitmap as PNG into a fixed folder on external storage, creating the folder if
     * needed, and records the absolute path in imagePath; PNG ignores the quality value 90.
     */
    public void saveBitmap(Bitmap bmp) {
        Calendar calendar = Calendar.getInstance();
        int milli = calendar.get(Calendar.MILLISECOND);
        int second = calendar.get(Calendar.SECOND);
        int minute = calendar.get(Calendar.MINUTE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The date and the zero-padded time name the file: 10:05:03.007 on 16 Dec 2026 gives
        // "image_2026-12-16_100503007". The file has no extension even though it holds PNG data.
        String fileName = String.format("image_%tF_%02d%02d%02d%03d", calendar, hour, minute, second, milli);
        // Images go to external storage, in the folder the photo gallery and the backup read.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "diary_with_lock";
        try {
            File directory = new File(dir);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Names are unique only to the millisecond, so two saves in the same millisecond write
            // to the same file.
            File imgFile = new File(directory, (fileName));
            FileOutputStream out = new FileOutputStream(imgFile);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            imagePath = imgFile.getAbsolutePath();
            Log.e("this is path", "" + imagePath);
        } catch (Exception e) {
            // On failure imagePath is left unchanged, and only a log line records the error.
            Log.e("error in saving image", e.getMessage());
        }
    }

    /**
     * Each call resets and reloads the track, sets it to loop and leaves the start to the prepared
     * listener; with no track chosen, only a toast is shown.
     */
    private void playMusic() {
        try {
            if (musicUri != null) {
                // reset lets a paused or stopped player take the track again.
                player.reset();
                player.setDataSource(musicUri);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare blocks until the source is ready; a failure, such as an unreadable Uri,
                // lands in the catch and nothing plays.
                player.prepare();
                player.setLooping(true);
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        player.start();
                    }
                });
            } else {
                Toast.makeText(MainActivity.this, "Select Music from main menu first", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Errors are swallowed. The player keeps its position, but the next playMusic call resets it
     * and discards that position.
     */
    private void pauseMusic() {
        try {
            player.pause();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            // A playing track stops with the activity; the player is released in onDestroy.
            if (player.isPlaying()) {
                player.stop();
            }

        } catch (Exception e) {
            e.getStackTrace();
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // After release the player must not be used again, and nothing here recreates it.
        player.release();
        super.onDestroy();
    }


}
