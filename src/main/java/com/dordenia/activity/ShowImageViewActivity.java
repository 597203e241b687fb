package com.dordenia.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.dordenia.R;

/**
 * Shows one image in a ZoomableImageView. The file path comes from the "image_path" extra.
 */
public class ShowImageViewActivity extends AppCompatActivity {

    private ZoomableImageView imageView;
    private d_2 imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showimage_view);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#c9004a")));
        getSupportActionBar().setTitle("Diary with Lock");
        getSupportActionBar().setElevation(0.0f);

        imageView = (ZoomableImageView)findViewById(R.id.zoomable_imageview);
        imageLoader = d_2.a();
        imageLoader.a(e_2.a(ShowImageViewActivity.this));

        Log.e("this is path",""+getIntent().getStringExtra("image_path"));
        Bitmap bitmap=imageLoader.a("file://" +getIntent().getStringExtra("image_path"));
        imageView.setBitmap(bitmap);
    }
}
