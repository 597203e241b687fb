/*
 * Feeds a list view from a list of string maps, showing each map's "title" and "summery" values in
 * the two text views of a reused or newly inflated row.
 */
package com.dordenia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dordenia.R;

import java.util.HashMap;
import java.util.List;

public class SettingItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map is expected to carry "title" and "summery" keys; the list is stored as given, not
     * copied, so the count follows changes made to it.
     */
    private List<HashMap<String, String>> items;
    private View currentView;
    private LayoutInflater inflater;

    public SettingItemAdapter(Context context, List<HashMap<String, String>> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when entries are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentView = convertView;
        // A recycled row is reused as is and only a null convertView inflates a new one; both text
        // views are rewritten on each call so no stale values remain.
        if (currentView == null)
            currentView = inflater.inflate(R.layout.pre_setting_item, null);

        TextView text1 = (TextView) currentView.findViewById(R.id.text1);
        TextView text2 = (TextView) currentView.findViewById(R.id.text2);

        text1.setText(items.get(position).get("title"));
        text2.setText(items.get(position).get("summery"));

        return currentView;
    }
}
