package com.adobe.internal.pdf.cos.util;

/**
 * Abstract superclass for objects that generate font descriptors given
 * a font name.
 * 
 */
abstract class FDCreator
{
	/**
	 * Create a font descriptor.
	 * 
	 * @param fontName The name of the font
	 * @return Font descriptor
	 */
	abstract ASDictionary create(ASName fontName);
}
