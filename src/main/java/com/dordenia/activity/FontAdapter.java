/*
 * Supplies list rows that each preview one bundled font: the fonts array fixes the row count and
 * the getItem values, while getView picks the font from the assets purely by position. Positions 0
 * to 11 load asset files named by position plus one, the same numbering PersonalizationFragment
 * saves as font_style.
 */
package com.dordenia.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenia.R;

public class FontAdapter extends BaseAdapter{
	private Context context;
	private String fonts[] = null;
	private LayoutInflater inflater;
	private View currentView;
	/**
	 * Holds only the last typeface loaded; nothing reads it outside getView.
	 */
	private Typeface typeface;
	public FontAdapter(Context context,String fonts[]) {
		this.context = context;
		this.fonts = fonts;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return fonts.length;
	}

	@Override
	public Object getItem(int position) {
		return fonts[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentView = convertView;
		if(currentView == null){
			currentView = inflater.inflate(R.layout.font_list_item, null);
		}
		TextView textView = (TextView) currentView.findViewById(R.id.font_item_text);
		// Position p maps to asset p+1 with a .ttf extension, except position 9, which loads
		// 10.otf; for example position 4 loads 5.ttf. A position above 11 leaves the typeface
		// untouched, so a recycled row would keep the font of the row it last showed.
		// createFromAsset runs on every call, so scrolling loads the file again each time.
		switch (position) {
		case 0:
			typeface = Typeface.createFromAsset(context.getAssets(), "1.ttf");
			textView.setTypeface(typeface);
			break;
		case 1:
			typeface = Typeface.createFromAsset(context.getAssets(), "2.ttf");
			textView.setTypeface(typeface);
			break;
		case 2:
			typeface = Typeface.createFromAsset(context.getAssets(), "3.ttf");
			textView.setTypeface(typeface);
			break;
		case 3:
			typeface = Typeface.createFromAsset(context.getAssets(), "4.ttf");
			textView.setTypeface(typeface);
			break;
		case 4:
			typeface = Typeface.createFromAsset(context.getAssets(), "5.ttf");
			textView.setTypeface(typeface);
			break;
		case 5:
			typeface = Typeface.createFromAsset(context.getAssets(), "6.ttf");
			textView.setTypeface(typeface);
			break;
		case 6:
			typeface = Typeface.createFromAsset(context.getAssets(), "7.ttf");
			textView.setTypeface(typeface);
			break;
		case 7:
			typeface = Typeface.createFromAsset(context.getAssets(), "8.ttf");
			textView.setTypeface(typeface);
			break;
		case 8:
			typeface = Typeface.createFromAsset(context.getAssets(), "9.ttf");
			textView.setTypeface(typeface);
			break;
		case 9:
			typeface = Typeface.createFromAsset(context.getAssets(), "10.otf");
			textView.setTypeface(typeface);
			break;
		case 10:
			typeface = Typeface.createFromAsset(context.getAssets(), "11.ttf");
			textView.setTypeface(typeface);
			break;
		case 11:
			typeface = Typeface.createFromAsset(context.getAssets(), "12.ttf");
			textView.setTypeface(typeface);
			break;
		default:
			break;
		}
		return currentView;
	}
	
}
