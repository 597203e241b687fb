/*
 * Fills a list or grid widget with one image row per file in the given array, decoding each file
 * through the Universal Image Loader singleton. The constructor initialises that loader with
 * default settings before any row is built. getView reuses recycled rows through a tag-stored
 * ViewHolder, then loads the file's bitmap and sets it on the row's image.
 */
package com.dordenia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordenia.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ImageAdapter extends BaseAdapter{

    private Context context;
    private File[] files;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * Holds the row view from the latest getView call; each call overwrites it, so it only has
     * meaning within one call.
     */
    private View convertView;

    public ImageAdapter(Context context,File[] files){

        this.context=context;
        this.files=files;
        inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));




    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        this.convertView=convertView;
        // A null recycled view means a fresh row is inflated and its holder stored as the tag, so
        // later reuse can skip findViewById.
        if(this.convertView==null){

            viewHolder=new ViewHolder();
            this.convertView=inflater.inflate(R.layout.all_image_item,null);
            viewHolder.imageView=(ImageView)this.convertView.findViewById(R.id.image_view_all);
            this.convertView.setTag(viewHolder);

        }else {

            viewHolder=(ViewHolder) this.convertView.getTag();
        }


         Bitmap bitmap = imageLoader.loadImageSync("file://" + files[position].getAbsolutePath());
        viewHolder.imageView.setImageBitmap(bitmap);


        return this.convertView;
    }

    private class ViewHolder{

        ImageView imageView;
    }
}
