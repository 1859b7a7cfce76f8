package com.adobe.internal.pdf.cos.util;

/**
 * Creator for the Helvetica Oblique font descriptor.
 * 
 * 
 */
class HelveticaOblique_FDCreator extends FDCreator
{
	/**
	 * Creator for the Helvetica Oblique font descriptor.
	 * 
	 * @param font The name of the font to create
	 */
	ASDictionary create(ASName font)
	{
	    ASDictionary fd = new ASDictionary();
		fd.put(ASName.k_FontName, font);
		fd.put(ASName.k_Flags, new ASNumber(112));
	    // Metrics are in PDF glyph-space units. This box and XHeight differ from the bold oblique
	    // descriptor.
	    fd.put(ASName.k_FontBBox, new ASRectangle(-170.0, -225.0, 1116.0, 931.0));
	    fd.put(ASName.k_ItalicAngle, new ASNumber(-12));
	    fd.put(ASName.k_Ascent, new ASNumber(718));
	    fd.put(ASName.k_Descent, new ASNumber(-207));
	    fd.put(ASName.k_CapHeight, new ASNumber(718));
	    fd.put(ASName.k_XHeight, new ASNumber(523));
	    fd.put(ASName.k_StemV, new ASNumber(88));
	    fd.put(ASName.k_StemH, new ASNumber(76));
	    return fd;
	}
}
