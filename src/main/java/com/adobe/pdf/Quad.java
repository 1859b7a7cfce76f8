package com.adobe.pdf;

/**
 *  A Quad object defines the location of a word.
 */
public interface Quad
{
	/**
	 * Get the first point of the quad. 
	 * @return return a point. 
	 */
	Point p1();
	
	/**
	 * Get the second point of the quad. 
	 * @return return a point. 
	 */
	Point p2();
	
	/**
	 * Get the third point of the quad. 
	 * @return return a point. 
	 */
	Point p3();
	
	/**
	 * Get the fourth point of the quad. 
	 * @return return a point. 
	 */
	Point p4();

}
