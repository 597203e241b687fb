/*
 * Shows one image in a zoomable view. The image's file path arrives as the "image_path" intent
 * extra and is logged, then decoded through the Universal Image Loader singleton and passed to
 * ZoomableImageView.setBitmap.
 */
package com.dordenia.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dordenia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ShowImageViewActivity extends AppCompatActivity {

    private ZoomableImageView imageView;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimage_view);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c9004a")));
        getSupportActionBar().setTitle("Diary with Lock");
        getSupportActionBar().setElevation(0.0f);

        imageView = (ZoomableImageView)findViewById(R.id.zoomable_imageview);
        imageLoader = ImageLoader.getInstance();
        // Gives the singleton a default configuration before the load below uses it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(ShowImageViewActivity.this));

        Log.e("this is path",""+getIntent().getStringExtra("image_path"));
        Bitmap bitmap=imageLoader.loadImageSync("file://" +getIntent().getStringExtra("image_path"));
        imageView.setBitmap(bitmap);
    }
}
