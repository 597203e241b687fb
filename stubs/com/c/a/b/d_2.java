// Shrunk name of the image loader's ImageLoader: hands on to the served universal-image-loader.
package com.c.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 instance = new d_2();

    public static d_2 a() {
        return instance;
    }

    public void a(e_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    // Loads the bitmap behind the URI now, on the calling thread.
    public Bitmap a(String uri) {
        return ImageLoader.getInstance().loadImageSync(uri);
    }
}
