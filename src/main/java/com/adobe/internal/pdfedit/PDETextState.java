package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFFont;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Holds the text state parameters of a page description. Field defaults are the PDF initial
 * values: spacing, leading and rise 0, horizontal scaling 100 percent, rendering mode 0 (fill) and
 * knockout on.
 */
class PDETextState
{
    private double charSpacing = 0;
    private double wordSpacing = 0;
    /**
     * Percentage of normal glyph width. 100 leaves glyphs unscaled and 50 halves their width.
     */
    private double horizScaling = 100;
    private double leading = 0;
    /**
     * Name and font are null by default, so readers must allow for null before a font is set.
     */
    private ASName fontName = null;
    private double fontSize = 0;
    private PDFFont font = null;
    private int renderingMode = 0;
    private double rise = 0;
    private boolean knockout = true;

    /**
     * Class constructor (package scope only)
     */
    PDETextState() {}

    /**
     * Class constructor (package scope only), copies all parameters
     * of the source text state onto the constructed object.
     */
    PDETextState(PDETextState source)
    {
	// Copies field by field through the setters. fontName and font are shared references, not
	// duplicated, so both states point at the same objects.
	setCharSpacing(source.getCharSpacing());
	setWordSpacing(source.getWordSpacing());
	setHorizScaling(source.getHorizScaling());
	setLeading(source.getLeading());
	setFontName(source.getFontName());
	setFontSize(source.getFontSize());
	setFont(source.getFont());
	setRenderingMode(source.getRenderingMode());
	setRise(source.getRise());
	setKnockout(source.getKnockout());
    }

    /**
     * Get char spacing parameter
     */
    double getCharSpacing()
    {
	return charSpacing;
    }

    /**
     * Set char spacing parameter
     */
    void setCharSpacing(double charSpacing)
    {
	this.charSpacing = charSpacing;
    }

    /**
     * Get word spacing parameter
     */
    double getWordSpacing()
    {
	return wordSpacing;
    }

    /**
     * Set word spacing parameter
     */
    void setWordSpacing(double wordSpacing)
    {
	this.wordSpacing = wordSpacing;
    }

    /**
     * Get horizontal scaling parameter
     */
    double getHorizScaling()
    {
	return horizScaling;
    }

    /**
     * Set horizontal scaling parameter
     */
    void setHorizScaling(double horizScaling)
    {
	this.horizScaling = horizScaling;
    }

    /**
     * Get leading parameter.
     */
    double getLeading()
    {
	return leading;
    }

    /**
     * Set leading parameter.
     */
    void setLeading(double leading)
    {
	this.leading = leading;
    }

    /**
     * Get font name parameter.
     */
    ASName getFontName()
    {
	return fontName;
    }

    /**
     * Set font name parameter.
     */
    void setFontName(ASName fontName)
    {
	this.fontName = fontName;
    }

    /**
     * Get font size parameter.
     */
    double getFontSize()
    {
	return fontSize;
    }

    /**
     * Set font size parameter.
     * Note that this method will not change the font,
     * it only sets the size parameter in the text state.
     */
    void setFontSize(double fontSize)
    {
	this.fontSize = fontSize;
    }

    /**
     * Get the PDFFont object.
     */
    PDFFont getFont()
    {
	return font;
    }

    /**
     * Set the PDFFont object. Note that this method will not
     * change the font name or size, it
     * only sets PDFFont object reference in the text state.
     */
    void setFont(PDFFont font)
    {
	this.font = font;
    }

    /**
     * Get rendering mode parameter.
     */
    int getRenderingMode()
    {
	return renderingMode;
    }

    /**
     * Set rendering mode parameter.
     */
    void setRenderingMode(int renderingMode)
    {
	this.renderingMode = renderingMode;
    }

    /**
     * Get rise parameter.
     */
    double getRise()
    {
	return rise;
    }

    /**
     * Set rise parameter.
     */
    void setRise(double rise)
    {
	this.rise = rise;
    }

    /**
     * Get knockout parameter.
     */
    boolean getKnockout()
    {
	return knockout;
    }

    /**
     * Set knockout parameter.
     */
    void setKnockout(boolean knockout)
    {
	this.knockout =	knockout;
    }
}
