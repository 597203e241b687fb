/*
 * Stores diary entries, at most one per date, in the SQLite table Diary, and moves them to and
 * from a JSON string. Each public method opens a writable database through DiaryDatabaseHelper,
 * does its work, and closes it in a finally block, so no connection outlives a call. Rows are read
 * by column index: 0 id, 1 date, 2 description, 3 image_path, 4 emoji. Failures are logged or
 * printed and swallowed, so callers get an empty list, an unchanged table or no toast instead of
 * an exception.
 */
package com.dordenia.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryDatabase{
	private SQLiteDatabase database;
	private Context context;
	private DiaryDatabaseHelper dbHelper;
	
	public DiaryDatabase(Context context) {
		this.context = context;
		dbHelper = new DiaryDatabaseHelper(this.context);
	}
	
	/**
	 * If opening fails the error is only printed; database keeps whatever it held before, and the
	 * caller's queries then fail inside their own try blocks.
	 */
	private void openDatabase(){
		try{
			database = dbHelper.getWritableDatabase();
		}catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	private void closeDatabase(){
		try{
			database.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Upserts by date: the lookup counts rows for that date, zero means an insert of all four
	 * columns plus a toast, otherwise the existing row's description, image_path and emoji are
	 * overwritten in place with no toast.
	 */
	public void saveDiary(String date,String description,String imagePath,int emoji){
		openDatabase();
		try{
			Cursor cursor = database.rawQuery("select * from Diary where date=?", new String[]{date});
			cursor.moveToFirst();
			int count = cursor.getCount();
			cursor.close();
			ContentValues values = new ContentValues();
			if(count == 0){
					values.put("date", date);
					values.put("description", description);
					values.put("image_path", imagePath);
					values.put("emoji", emoji);
					database.insert("Diary", null, values);
					Toast.makeText(context, "Note saved", Toast.LENGTH_LONG).show();
			}else{
				values.put("description", description);
				values.put("image_path", imagePath);
				values.put("emoji", emoji);
				database.update("Diary", values, "date=?", new String[]{date});
			}
			
		}catch (Exception e) {
			Log.e("save", e.getMessage());
		}finally{
			closeDatabase();
		}
	}
	
	/**
	 * Turns every row into a JSON object keyed like the columns; emoji goes out as a string, which
	 * restoreFromJson parses back with Integer.parseInt. An empty table yields "[]".
	 */
	public String backupToJson(){
		openDatabase();
		JSONArray array = new JSONArray();
		try{
			Cursor cursor = database.rawQuery("select * from Diary",null);
			cursor.moveToFirst();
			for(int i=0;i<cursor.getCount();i++){
				JSONObject object = new JSONObject();
				object.put("date", cursor.getString(1));
				object.put("description", cursor.getString(2));
				object.put("image_path", cursor.getString(3));
				object.put("emoji", ""+cursor.getString(4));
				array.put(object);
				cursor.moveToNext();
			}
			cursor.close();
		}catch (Exception e) {
			Log.e("backup", e.getMessage());
		}finally{
			closeDatabase();
		}
		return array.toString();
	}	

	/**
	 * Same column mapping as backupToJson, but emoji is read as an int and the row id is kept; an
	 * empty table gives an empty list.
	 */
	public List<Note> getAllEntries(){
		openDatabase();
		List<Note> notes = new ArrayList<Note>();
		try{
			Note note = null;
			Cursor cursor = database.rawQuery("select * from Diary",null);
			cursor.moveToFirst();
			for(int i=0;i<cursor.getCount();i++){
				note = new Note();
				note.setId(cursor.getInt(0));
				note.setDate(cursor.getString(1));
				note.setDescription(cursor.getString(2));
				note.setImagePath(cursor.getString(3));
				note.setEmoji(cursor.getInt(4));
				notes.add(note);
				cursor.moveToNext();
			}
			cursor.close();
		}catch (Exception e) {
			Log.e("backup", e.getMessage());
		}finally{
			closeDatabase();
		}
		return notes;
	}
	
	/**
	 * Returns [id, date, description, image_path, emoji] as strings for the given date, or an
	 * empty list when no row matches.
	 */
	public List<String> getDiary(String date){
		openDatabase();
		List<String> values = new ArrayList<String>();
		Cursor cursor = null;
		try{
			cursor = database.rawQuery("select * from Diary where date=?", new String[]{date});
			cursor.moveToFirst();
			values.add(""+cursor.getInt(0));
			values.add(cursor.getString(1));
			values.add(cursor.getString(2));
			values.add(cursor.getString(3));
			values.add(""+cursor.getString(4));
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			// A date with no entry throws above, so the cursor is closed here.
			if(cursor != null)
				cursor.close();
			closeDatabase();
		}
		return values;
	}
	
	/**
	 * Replaces the whole table: the string is parsed first, so malformed JSON throws before
	 * anything is deleted and the old rows survive. After the delete, elements are inserted one at
	 * a time; an element missing a key or with a non-numeric emoji stops the loop there, keeping
	 * only the rows inserted before it.
	 */
	public void restoreFromJson(String json){
		openDatabase();
		try{
			JSONArray array = new JSONArray(json);
			try{
				if(json.length()!=0)
					database.execSQL("Delete from Diary");
			}catch (SQLException e) {
				Log.e("truncate exception",e.getMessage());
			}
			JSONObject object = null;
			for(int i=0;i<array.length();i++){
				object = array.getJSONObject(i);
				ContentValues values = new ContentValues();
				values.put("date",object.getString("date"));
				values.put("description",object.getString("description"));
				values.put("image_path",object.getString("image_path"));
				values.put("emoji",Integer.parseInt(object.getString("emoji")));
				database.insert("Diary", null, values);
			}
			
		}catch (Exception e) {
			Log.e("exception",""+e.getMessage());
		}finally{
			closeDatabase();
		}
	}
	
	public void deleteDiary(String date){
		openDatabase();
		try{
			database.delete("Diary","date=?", new String[]{date});
			Toast.makeText(context, "Note Deleted", Toast.LENGTH_LONG).show();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeDatabase();
		}
	}
	
}
