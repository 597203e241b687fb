/*
 * Shows every file in the diary_with_lock folder on external storage as a grid and opens the
 * tapped one in ShowImageViewActivity. The folder is listed once in onCreateView, and the same
 * array feeds both the adapter and the click listener, so a grid position indexes the file array
 * directly.
 */
package com.dordenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.dordenia.R;

import java.io.File;

public class AllImagesFragment extends Fragment{
	
	private View rootView;
	private GridView gridView;
	private ImageAdapter imageAdapter;
	String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/diary_with_lock";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.layout_all_image, null);
		final File[] files = new File(folderPath).listFiles();
		gridView = (GridView) rootView.findViewById(R.id.all_imaege_grid_view);
		// listFiles returns null when the folder is missing or can't be read; then no adapter is
		// set, the grid stays empty and the click listener can never fire.
		if(files != null){
			imageAdapter = new ImageAdapter(getActivity(),files);
			gridView.setAdapter(imageAdapter);
		}
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Intent intent = new Intent(getActivity(),ShowImageViewActivity.class);
				// The full path goes out under the image_path extra, the key the viewer activity
				// must read.
				intent.putExtra("image_path", files[position].getAbsolutePath());
				startActivity(intent);
			}
		});
		return rootView;
	}
	
	
}
