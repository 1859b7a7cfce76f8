package com.adobe.internal.pdf.cos.util;

/**
 * Creator for the Helvetica Bold Oblique font descriptor.
 * 
 * 
 */
class HelveticaBoldOblique_FDCreator extends FDCreator
{
	/**
	 * Creator for the Helvetica Bold Oblique font descriptor.
	 * 
	 * @param font The name of the font to create
	 */
	ASDictionary create(ASName font)
	{
	    ASDictionary fd = new ASDictionary();
		// The given name is stored as passed in; only the metrics below are fixed.
		fd.put(ASName.k_FontName, font);
		fd.put(ASName.k_Flags, new ASNumber(112));
	    // Metrics are in PDF glyph-space units, 1000 per em.
	    fd.put(ASName.k_FontBBox, new ASRectangle(-174.0, -228.0, 1114.0, 962.0));
	    // ItalicAngle is in degrees counterclockwise from vertical, so -12 leans right.
	    fd.put(ASName.k_ItalicAngle, new ASNumber(-12));
	    fd.put(ASName.k_Ascent, new ASNumber(718));
	    fd.put(ASName.k_Descent, new ASNumber(-207));
	    fd.put(ASName.k_CapHeight, new ASNumber(718));
	    fd.put(ASName.k_XHeight, new ASNumber(532));
	    fd.put(ASName.k_StemV, new ASNumber(88));
	    fd.put(ASName.k_StemH, new ASNumber(76));
	    return fd;
	}
}
