/*
 * Adapts an array of drawable resource ids to item views, each showing one id as the background of
 * its ImageView. getView reuses a recycled view when one is given, taking its ImageView from the
 * ViewHolder stored in the tag instead of searching the layout again.
 */
package com.dordenia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dordenia.R;

public class EmojiAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private View currentView;
	private int[] emojiIds;
	public EmojiAdapter(Context context,int[] emojiIds) {
		this.context = context;
		this.emojiIds = emojiIds;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return emojiIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id boxed as an Integer, not a view or bitmap; the item id is just
		// the position.
		return emojiIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentView = convertView;
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			currentView = inflater.inflate(R.layout.emogi_item, null);
			holder.image = (ImageView) currentView.findViewById(R.id.image_view);
			currentView.setTag(holder);
		}else{
			holder = (ViewHolder) currentView.getTag();
		}
		holder.image.setBackgroundResource(emojiIds[position]);
		return currentView;
	}
	private class ViewHolder{
		ImageView image;
	}
}
