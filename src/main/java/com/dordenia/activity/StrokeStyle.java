package com.dordenia.activity;

/**
 * Class to define type of stroke to be drawn in draw pad.
 */
public class StrokeStyle
{
	private int color;
	private int width;
	
	/**
	 * Method to get color of a particular stroke.
	 * @return color A integer value corresponding to RGB value of stored color of stroke.
	 */
	public int getColor()
	{
		// The color is the packed ARGB int taken from Paint.getColor().
		return color;
	}
	
	/**
	 * Method to set color of a particular stroke.
	 * @param color A integer value corresponding to RGB value of color of stroke.
	 */
	public void setColor(int color) 
	{
		this.color = color;
	}
	
	/**
	 * Method to get width of a particular stroke.
	 * @return width An integer value corresponding to width of the stroke.
	 */
	public int getWidth()
	{
		return width;
	}
	
	/**
	 * Method to set width of a particular stroke.
	 * @param width An integer value corresponding to width of the stroke.
	 */
	public void setWidth(int width) 
	{
		this.width = width;
	}
	
}
