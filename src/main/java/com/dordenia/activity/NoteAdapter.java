package com.dordenia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenia.R;

import java.util.List;

/**
 * This class conains data adapter for notes created for given dates.
 */
public class NoteAdapter extends BaseAdapter 
{
	private Context context = null;
	private List<Note> notes = null;
	private View currentView = null;
	private LayoutInflater inflater;
	/**
	 * Maps a note's stored emoji index to a drawable, so the order of this table is the meaning of
	 * every saved index. A note's emoji value must stay within 0..24 for the lookup in getView to
	 * succeed.
	 */
	private int emojiIcons[]={
			R.drawable.emmoji_1,R.drawable.emmoji_2,R.drawable.emmoji_3,R.drawable.emmoji_4,R.drawable.emmoji_5,R.drawable.emmoji_6,
			R.drawable.emmoji_7,R.drawable.emmoji_8,R.drawable.emmoji_9,R.drawable.emmoji_10,R.drawable.emmoji_11,R.drawable.emmoji_12,
			R.drawable.emmoji_13,R.drawable.emmoji_14,R.drawable.emmoji_15,R.drawable.emmoji_16,R.drawable.emmoji_17,R.drawable.emmoji_19,
			R.drawable.emmoji_21,R.drawable.emmoji_22,R.drawable.emmoji_23,R.drawable.emmoji_27,R.drawable.emmoji_28,R.drawable.emmoji_29,
			R.drawable.emmoji_30
	};
	
	/**
	 * Constructor for adapter.
	 * @param context Context of activity where this class is being called
	 * @param notes	List of notes to be displayed
	 */
	public NoteAdapter(Context context, List<Note> notes)
	{
		this.context = context;
		// The caller's list is kept, not copied, and is read again on every call, so later changes
		// to that list show up here.
		this.notes = notes;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}
	
	/**
	 * Method to get size of list to be displayed
	 */
	public int getCount() 
	{		
		return notes.size();
	}

	/**
	 * Method to get item at particular position of list
	 */
	public Object getItem(int position)
	{
		return notes.get(position);
	}

	/**
	 * Method to get id of a particular item
	 */
	public long getItemId(int position)
	{
		// The id is the row position, not the note's id, so it changes whenever an earlier row is
		// removed.
		return position;
	}

	/**
	 * Method to get view of particular item to be displayed in list
	 */
	public View getView(int position, View contentView, ViewGroup parent) 
	{		
		final class ViewHolder
		{
			  TextView dateView;
			  TextView descriptionView;
			  ImageView emojiView;
		}
		// The holder stores the three child views in the row's tag, so a recycled row skips the
		// findViewById lookups.
		ViewHolder  holder = null;		
        currentView = contentView;
        if(currentView==null)
        {
        	holder = new ViewHolder();        	
        	currentView = inflater.inflate(R.layout.list_item, null);
            holder.dateView = (TextView) currentView.findViewById(R.id.text_date);
            holder.descriptionView = (TextView) currentView.findViewById(R.id.text_description);
            holder.emojiView = (ImageView) currentView.findViewById(R.id.emogi_icon);
            currentView.setTag(holder);
        }
	    else
	    {
	      holder = (ViewHolder) currentView.getTag();
	    }

        // All three fields are set on every call, so a recycled row never shows data from the note
        // it held before.
        holder.dateView.setText(notes.get(position).getDate());
	    holder.descriptionView.setText(notes.get(position).getDescription());
	    // The emoji index comes from the note; a value outside the table's range throws here.
	    holder.emojiView.setBackgroundResource(emojiIcons[notes.get(position).getEmoji()]);
        return currentView;
	}
	 
	 
}
