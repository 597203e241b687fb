/*
 * Shows every diary note in a list and lets the user narrow it by month or year, open a note, or
 * delete one. onCreateView loads all entries from DiaryDatabase once, into allNotes as the master
 * copy and into visibleNotes as the list the NoteAdapter shows. Each filter clears visibleNotes,
 * refills it from allNotes and binds a new adapter to notesList. Click handlers read positions
 * from visibleNotes, so it must stay the list behind whatever adapter is bound. Dates are handled
 * as day-month-year strings joined by hyphens.
 */
package com.dordenia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dordenia.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment provides list of all Notes associated with dates.
 */
public class AllNotesFragment extends Fragment
{	
	private View rootView;
	private	StartAppAd rewardedVideo;
	private ListView notesList;
	private NoteAdapter notesAdapter;
	private List<String> sortOptions;
	private Spinner sortSpinner;
	private DiaryDatabase noteStore;
	/**
	 * Both lists are created in onCreateView. visibleNotes is then replaced by the database
	 * result, and allNotes keeps its own list of the same Note objects so every filter can rebuild
	 * from it.
	 */
	private List<Note> visibleNotes = null;
	private List<Note> allNotes = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_all_notes, null);
		rewardedVideo = new StartAppAd(getActivity());		
		// The ad is requested each time the view is created. The listener shows it as soon as
		// loading succeeds, and on failure it only logs the error message.
		rewardedVideo.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {
            	rewardedVideo.showAd();	            	
            }
            @Override
            public void onFailedToReceiveAd(Ad arg0) {
              Log.e("error",arg0.getErrorMessage());	
            }
         });		
		visibleNotes = new ArrayList<Note>();
		allNotes = new ArrayList<Note>();
		
		sortOptions = new ArrayList<String>();
		
		// filterNotes switches on these exact strings, so renaming an option here needs the same
		// change there.
		sortOptions.add("All Notes");
		sortOptions.add("By Month");
		sortOptions.add("By Year");		

		sortSpinner = (Spinner) rootView.findViewById(R.id.spinner);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice,sortOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		
		sortSpinner.setAdapter(adapter);
		notesList = (ListView) rootView.findViewById(R.id.list_view);
		
		noteStore = new DiaryDatabase(getActivity());	
		
		visibleNotes = noteStore.getAllEntries();
		// allNotes receives the same Note references as visibleNotes, which lets a delete remove
		// one note from both lists by object.
		allNotes.addAll(visibleNotes);
		
		notesAdapter = new NoteAdapter(getActivity(),visibleNotes);	     
	    notesList.setAdapter(notesAdapter);
			    
	    sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
			{				
				String sortOption = sortSpinner.getSelectedItem().toString();
				filterNotes(sortOption);
			}

			public void onNothingSelected(AdapterView<?> arg0)
			{
			}
			
		});
	    
	    notesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    {

			public void onItemClick(AdapterView<?> parent, View v, int position,long id)
			{
				Intent intent = new  Intent(getActivity(),MainActivity.class);
				// position indexes visibleNotes, which matches the bound adapter after any filter.
				// Only the note's date string is passed on.
				intent.putExtra("date", visibleNotes.get(position).getDate());
				startActivity(intent);
			}
	    	
	    });
	    
	    notesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
	    {

			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,final int position, long arg3) 
			{
				new AlertDialog.Builder(getActivity(),android.R.style.Theme_DeviceDefault_Dialog_Alert)
				.setMessage("You want to delete this note ?")    			
				.setPositiveButton("Yes",new  DialogInterface.OnClickListener()
				{

        			public void onClick(DialogInterface arg0,int arg1)
					{
	        			// The note is read before it is taken out of visibleNotes so it can still
	        			// be deleted from the database, keyed by its date, and removed from
	        			// allNotes.
	        			Note note = visibleNotes.get(position);
	        			noteStore.deleteDiary(note.getDate());
	        			visibleNotes.remove(position);	      
	        			allNotes.remove(note);
	        			// A fresh adapter is bound over visibleNotes, so after a delete the
	        			// current filter stays in effect.
	        			notesAdapter = new NoteAdapter(getActivity(),visibleNotes);
    				    notesList.setAdapter(notesAdapter);
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{
						arg0.dismiss();								
					}	    		
		    	})
		    	.show();
				// Returning true consumes the long press, so the ordinary item click does not also
				// fire.
				return true;
				
			}
			
	    });
	    
		return rootView;
	}
	private  void filterNotes(String sortOption)
	{
		switch(sortOption)
		{
			case "All Notes" : 
					//Show content to all notes by default						
					visibleNotes.clear();
	                // The list is refilled in place, keeping the same object that the click
	                // handlers and the new adapter use.
	                visibleNotes.addAll(allNotes);					
					NoteAdapter allAdapter = new NoteAdapter(getActivity(),visibleNotes);
				    notesList.setAdapter(allAdapter);
				break;
			case "By Month"	:
					//Show content of all notes by month
					filterByMonth();
				break;
			case "By Year" : 
					//Show content of all notes by year
					filterByYear();				
				break;
		}
	}
	private void filterByYear()
	{
		final Dialog dialog = new Dialog(getActivity());
		final List<String> years = new ArrayList<String>();
		// Collects distinct years in order of first appearance. For "5-3-2016" the text after the
		// last hyphen is "2016".
		for(int i = 0;i< allNotes.size();i++)
		{
			if(!years.contains(allNotes.get(i).getDate().substring(allNotes.get(i).getDate().lastIndexOf("-")+1)))
			{
				years.add(allNotes.get(i).getDate().substring(allNotes.get(i).getDate().lastIndexOf("-")+1));
			}
		}		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice,years);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position,long id)
			{
				String year = years.get(position);
				visibleNotes.clear();
				
				for(int i = 0; i < allNotes.size(); i++)
				{
					Note note = allNotes.get(i);
					// A note is kept when the chosen year text appears anywhere in its date
					// string.
					if(note.getDate().contains(year))
					{
						visibleNotes.add(note);
					}
				}
				
				NoteAdapter yearAdapter = new NoteAdapter(getActivity(),visibleNotes);
				notesList.setAdapter(yearAdapter);
				dialog.dismiss();
			}
		});
		dialog.setTitle("Select Year");
		dialog.setContentView(listView);
		dialog.show();
	}
	
	private void filterByMonth()
	{
		final Dialog dialog = new Dialog(getActivity());
		final List<String> months = new ArrayList<String>();
		// The order of this list matters, because a note's month number minus one is used as an
		// index into it.
		months.add("January");
		months.add("February");
		months.add("March");
		months.add("April");
		months.add("May");
		months.add("June");
		months.add("July");
		months.add("August");
		months.add("September");
		months.add("October");
		months.add("November");
		months.add("December");
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice,months);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ListView listView = new ListView(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View v, int position,long id)
			{
				String month = months.get(position);
				visibleNotes.clear();
				for(int i = 0; i < allNotes.size(); i++)
				{
					Note note = allNotes.get(i);
					// For "5-3-2016", indexOf gives 1 and lastIndexOf gives 3, so the substring is
					// "3", and 3 - 1 = 2 selects "March". A month part that is not a number, or is
					// outside 1 to 12, makes parseInt or get throw.
					int when = Integer.parseInt(note.getDate().substring(note.getDate().indexOf("-")+1,note.getDate().lastIndexOf("-")))-1;
					String monthString = months.get(when);
					if(monthString.equals(month))
					{
						visibleNotes.add(note);
					}
				}
						
				NoteAdapter monthAdapter = new NoteAdapter(getActivity(),visibleNotes);
				notesList.setAdapter(monthAdapter);
				dialog.dismiss();
			}
		});
		dialog.setTitle("Select Month");
		dialog.setContentView(listView);
		dialog.show();
	}
    
}
