package com.tortarix.vbu.mpeg.graphlib.data;

import java.awt.Color;

/**
 * This class holds all of the information for a band or line in a chart.
 */
public class DataBand {

	private long startValue, stopValue;
	private long value;
	private boolean vertical;
	private String title;
	/**
	 * Null until setColor is called; the constructor does not set it.
	 */
	private Color colour;
	
	/**
	 * Construct a DataBand. If the band type is 'vertical', the band is
	 * vertical and 'value' indicates the X position. If 'vertical' is false,
	 * the band is horizontal, and value indicates the Y position.
	 * 
	 * @param vertical true if the band is vertical
	 * @param value X or Y coord in graph
	 * @param title title printed by the user

	 */
	public DataBand(boolean vertical, long value, String title) {
		// The title is stored as given, null included.
		this.vertical = vertical;
		this.value = value;
		// Start begins above stop, so start > stop until both setters are called. An unset stop of
		// Long.MIN_VALUE converts to HOLE_VALUE through XYDataSet.getScaledDownXValue.
		this.startValue = Long.MAX_VALUE;
		this.stopValue = Long.MIN_VALUE;
		this.title = title;
	}

	/**
	 * Set the start value of the band
	 * @param value start value of the band
	 */
	public void setStartValue(long value) { this.startValue = value; }

	/**
	 * Get the start value of the band
	 * @return start value of the band
	 */
	public long getStartValue() { return startValue; }

	/**
	 * Set the stop value of the band
	 * @param value stop value of the band
	 */
	public void setStopValue(long value) { this.stopValue = value; }

	/**
	 * Get the stop value of the band
	 * @return stop value of the band
	 */
	public long getStopValue() { return stopValue; }


	/**
	 * Set the 'vertical' flag.
	 * If set, the band is vertical and 'value' indicates the X position.
	 * If clear, the band is horizontal, and value indicates the Y position.
	 * @param vertical true if the band is vertical
	 */
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	/**
	 * return the band type as a boolean. If the band is vertical, return true;
	 * @return true if the band is vertical.
	 */
	public boolean isVertical() {
		return vertical;
	}

	/**
	 * Return value.
	 * @return the X or Y position of the band.
	 */
	public long getValue() {
		return value;
	}

	/**
	 * Set value.
	 * @param value the new value.
	 */
	public void setValue(long value){
		this.value = value;
	}

   /**
    * Get a String containing the band title
    * @return title title to use in the band label
    */
    public String getTitle(){
        return this.title;
    }
    
    /**
	 * Set the band title.
	 * @param title The title to set
	 */
	 public void setTitle(String title) {
		 this.title = title;
    }

	 /**
	  * Get the band colour.
	  * @return The colour
	  */
	 public Color getColour() {
		 return colour;
	 }

 	/**
	 * Set the band colour.
	 * @param colour The colour to set
	 */
	public void setColor(Color colour) {
		this.colour = colour;
	}

}
