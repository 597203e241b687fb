package com.dordenia.activity;

import java.io.Serializable;

/**
 * Class containing model of a note.
*/
public class Note implements Serializable
{    
    /**
     * A note for display needs a date set. The adapter and the filters read getDate() without a
     * null check.
     */
    private int noteId   ;
    private String date;
    private String description;
    private String imagePath; 
    private int emoji;
    
    /**
     * Constructor to intialize note object.
     */
    public Note ()
    {
        noteId   = 0;
        date = null;
        description = null;
        imagePath = null;
        // An emoji of 0 selects the first icon in the adapter's table.
        emoji = 0;
    } 
    
    /**
	 * Method to get description of Note object.
	 * @return description A string containing description. 
	 */
	public String getDescription() 
	{
		return description;
	}

	/**
	 * Method to set description of Note.
	 * @param description Text to be set as description of Note object.
	 */
	public void setDescription(String description) 
	{
		this.description = description;
	}

	/**
	 * Method to set Id of Note object.
	 * @param noteId Integer value of Id to be set.
	 */
    public void setId (int noteId)
    {
        this.noteId = noteId;
    }
    
    /**
     * Method to get date associated with Note.
     * @return date A string containing date associated with note.
     */
    public String getDate()
    {
        return date;
    }
    
    /**
     * Method to set date associated with Note.
     * @param date A string containing date associated with note.
     */
    public void setDate(String date)
    {
        this.date = date;
    }
    
    /**
     * Method to set path of image associated with Note.
     * @param imagePath A string containing path of an image associated with Note object.
     */
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    
    /**
     * Method to get index of emoji associated with Note.
     * @return Integer value to index of emoji.
     */
    public int getEmoji() 
    {
		return emoji;
	}

    /**
     * Method to set index of emoji asociated with Note object.
     * @param emoji An integer value corresponding to index of emoji.
     */
	public void setEmoji(int emoji) 
	{
		this.emoji = emoji;
	}

}
