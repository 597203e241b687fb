package com.dordenia.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * This class provides support for sqlite database which includes creation of database and upgrades in schema of database.
 */
public class DiaryDatabaseHelper extends SQLiteOpenHelper
{

    private static String databaseName = "Diarydatabase.db";
    /**
     * Raising this number runs onUpgrade, which drops the Diary table and every note in it before
     * recreating it empty.
     */
    private static int databaseVersion = 1;
    
    public DiaryDatabaseHelper(Context context)
    {
        // constructor to initialize instance of the database helper
        super(context, databaseName, null, databaseVersion);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // This method is called when the database is created for the first time.
        // This is where the creation of tables and the initial population of the tables happens.
        db.execSQL("create table Diary ( id integer primary key autoincrement, date text, description text, image_path text, emoji integer );");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    	//This method is called when you increment the database_version field
        db.execSQL("drop table Diary");
        // The table is recreated with the version 1 schema: id, date, description, image_path and
        // emoji.
        onCreate(db);              
    }
    
}
