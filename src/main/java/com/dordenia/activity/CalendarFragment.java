/*
 * Shows a month calendar opened on today's date. When the user picks a day, it starts MainActivity
 * with that day passed as a day-month-year string.
 */
package com.dordenia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordenia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

/**
 * This fragment contains a calendar view which allows user ti select a date of 
 * his interest for taking notes.
 */
public class CalendarFragment extends Fragment  implements OnDateSelectedListener
{

	private View rootView;	
	private MaterialCalendarView calendarView;
	private Calendar calendar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_calender, null);
						
		calendarView = (MaterialCalendarView) rootView.findViewById(R.id.calendarView);
		calendar = Calendar.getInstance();
		calendarView.setCurrentDate(calendar);	
		// The fragment itself receives date selections through onDateSelected.
		calendarView.setOnDateChangedListener(this);
		return rootView;
	}

	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected)
	{
		Intent intent = new Intent(getActivity(),MainActivity.class);
		// The widget counts months from zero, so one is added. Picking 5 March 2016 sends
		// "5-3-2016", the form that AllNotesFragment splits on hyphens.
		intent.putExtra("date",widget.getSelectedDate().getDay()  + "-"+(widget.getSelectedDate().getMonth()+1)+ "-" +  widget.getSelectedDate().getYear());
		startActivity(intent);		
	}


}
