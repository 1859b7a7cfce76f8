package com.adobe.pdf;

/**
 * A Point interface with an x and y.
 */
public interface Point
{
	/**
	 * Get the x value of the point.
	 * 
	 * @return return the x value.
	 */
	double x();
	
	/**
	 * Get the y value of the point.
	 * 
	 * @return return the y value.
	 */
	double y();
}
