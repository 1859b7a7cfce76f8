package com.adobe.internal.pdf.cos.util;

/**
 * Creator for the Symbol font descriptor.
 * 
 * 
 */
class Symbol_FDCreator extends FDCreator
{
	/**
	 * Creator for the Symbol font descriptor.
	 * 
	 * @param font The name of the font to create
	 */
    ASDictionary create(ASName font)
	{
        ASDictionary fd = new ASDictionary();
		fd.put(ASName.k_FontName, font);
		// The given name is stored as passed in; only the metrics below are fixed.
		fd.put(ASName.k_Flags, new ASNumber(20));
	    fd.put(ASName.k_FontBBox, new ASRectangle(-180.0,-293.0,1090.0,1010.0));
	    fd.put(ASName.k_ItalicAngle, new ASNumber(0));
	    // Ascent, Descent, CapHeight and XHeight are all written as 0 here.
	    fd.put(ASName.k_Ascent, new ASNumber(0));
	    fd.put(ASName.k_Descent, new ASNumber(0));
	    fd.put(ASName.k_CapHeight, new ASNumber(0));
	    fd.put(ASName.k_XHeight, new ASNumber(0));
	    fd.put(ASName.k_StemV, new ASNumber(85));
	    fd.put(ASName.k_StemH, new ASNumber(92));
	    return fd;
	}
}
