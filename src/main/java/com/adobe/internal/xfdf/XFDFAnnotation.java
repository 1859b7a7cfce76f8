/*
 * Converts annotations between PDF objects and XFDF XML attributes and elements in both
 * directions, as the shared base for the per-type annotation classes. For export,
 * createXFDFAnnotation wraps an existing PDFAnnotation, and subclasses build a SAX attribute set
 * through the add*XFDFAttribute helpers and then emit child elements through the createXFDF*
 * helpers. For import, an instance built on a PDFDocument creates a PDFAnnotation from parsed
 * attributes, fills it through the fill*Attributes helpers and attaches it to a page with
 * setAnnotation. Embedded data is read in two steps: startDataStream sets filter and length and
 * reports raw mode, and endDataStream then decodes the collected text into the same stream. Both
 * directions rely on the parallel lookup tables and on comma-separated lists.
 */
package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationCircle;
import com.adobe.internal.pdf.PDFAnnotationFileAttachment;
import com.adobe.internal.pdf.PDFAnnotationFreeText;
import com.adobe.internal.pdf.PDFAnnotationHighlight;
import com.adobe.internal.pdf.PDFAnnotationInk;
import com.adobe.internal.pdf.PDFAnnotationLine;
import com.adobe.internal.pdf.PDFAnnotationLink;
import com.adobe.internal.pdf.PDFAnnotationPopup;
import com.adobe.internal.pdf.PDFAnnotationSound;
import com.adobe.internal.pdf.PDFAnnotationSquare;
import com.adobe.internal.pdf.PDFAnnotationStrikeOut;
import com.adobe.internal.pdf.PDFAnnotationText;
import com.adobe.internal.pdf.PDFAnnotationUnderline;
import com.adobe.internal.pdf.PDFBorderEffects;
import com.adobe.internal.pdf.PDFBorderStyle;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFFileSpecification;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFRectangle;
import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.PDFDocEncoding;
import com.adobe.internal.pdf.cos.util.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Base class to all XFDF annotations.
 */

public abstract class XFDFAnnotation extends XFDFObject
{
    //  -------------------------------------------------------------
    //  flags bits
    //  -------------------------------------------------------------

    static final int[] flagsBits = new int[]{
        1,
        2,
        4,
        8,
        16,
        32,
        64,
        128,
        256,
    };

    /**
     * Parallel to flagsBits: the word at index i names the bit at the same index, so both arrays
     * must keep the same length and order; makeFlags reads them word-to-bit and
     * addCommonXFDFAttributes reads them bit-to-word.
     */
    static final String[] flagsText = new String[]{
        "invisible",
        "hidden",
        "print",
        "nozoom",
        "norotate",
        "noview",
        "readonly",
        "locked",
        "togglenoview",
    };

    //  -------------------------------------------------------------
    //  Border style conversions tables
    //  -------------------------------------------------------------

    static final String[] acroBorderStyle = new String[]{
        "S",
        "D",
        "B",
        "I",
        "U"
    };
    static final String[] xfdfBorderStyle = new String[]{
        "solid",
        "dash",
        "bevelled",
        "inset",
        "underline"
    };

    //  -------------------------------------------------------------

    static final String flagsSeparator = ",";
    /**
     * One empty attribute set shared by every element written without attributes; since it is
     * static and shared, callers must pass it without adding to it.
     */
    static final Attributes nullAttrs = new AttributesImpl();

    //  -------------------------------------------------------------

    protected PDFAnnotation pdfAnnot = null;
    /**
     * Set only by the document constructor; setAnnotation dereferences it, so page attachment
     * works only on instances built for import.
     */
    protected PDFDocument pdfDoc = null;
    /**
     * Stays -1 unless a subclass stores the page it parsed; getCurPage reports this value as is.
     */
    protected int curPage = -1; /* page number */

    /**
     * Stream length in bytes at or above which exported data is written in raw hex mode regardless
     * of its encoding.
     */
    private static final int    L4K                 = 4096;
    /**
     * Maximum number of stream bytes read and encoded per chunk when writing a data element.
     */
    private static final int    STREAMBUFLEN        = 512;

    XFDFAnnotation()
    {
    }

    /**
     * Export-side constructor: wraps an existing annotation and leaves the document null, so
     * setAnnotation must not be called on such an instance.
     */
    XFDFAnnotation(PDFAnnotation pdfAnnot)
    {
        this.pdfAnnot = pdfAnnot;
        this.pdfDoc = null;
    }

    /**
     * Import-side constructor: keeps the target document, and the annotation stays null until a
     * subclass creates it from XFDF attributes.
     */
    XFDFAnnotation(PDFDocument doc)
    {
        this.pdfDoc = doc;
        this.pdfAnnot = null;
    }

    /**
     * Each subclass builds its own PDF annotation type from the element's attributes, typically
     * using the fill* helpers below.
     */
    abstract PDFAnnotation createPDFAnnotation(Attributes attrs);

    /**
     * Picks the wrapper by testing the runtime type against each supported annotation class in
     * turn; the first matching instanceof check decides which wrapper is returned.
     */
    static XFDFAnnotation createXFDFAnnotation(PDFAnnotation pdfAnnotation)
    {
        if(pdfAnnotation instanceof PDFAnnotationCircle)
            return new XFDFAnnotationCircle((PDFAnnotationCircle)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationFileAttachment)
            return new XFDFAnnotationFileAttachment((PDFAnnotationFileAttachment)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationFreeText)
            return new XFDFAnnotationFreeText((PDFAnnotationFreeText)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationHighlight)
            return new XFDFAnnotationHighlight((PDFAnnotationHighlight)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationInk)
            return new XFDFAnnotationInk((PDFAnnotationInk)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationLine)
            return new XFDFAnnotationLine((PDFAnnotationLine)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationLink)
            return new XFDFAnnotationLink((PDFAnnotationLink)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationSound)
            return new XFDFAnnotationSound((PDFAnnotationSound)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationSquare)
            return new XFDFAnnotationSquare((PDFAnnotationSquare)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationStrikeOut)
            return new XFDFAnnotationStrikeOut((PDFAnnotationStrikeOut)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationText)
            return new XFDFAnnotationText((PDFAnnotationText)pdfAnnotation);
        if (pdfAnnotation instanceof PDFAnnotationUnderline)
            return new XFDFAnnotationUnderline((PDFAnnotationUnderline)pdfAnnotation);
        // Any other annotation type, popups included, gets no wrapper here; callers must handle
        // the null, and popups are written through getXFDFAnnotationPopup instead.
        return null;
    }

    /**
     * Get the contents of the inreplyto element. The default action
     * is to return <code>null</code>.
     */
    protected String getInReplyTo(Attributes attrs)
    {
        // Subclasses that support replies override this to read the reply reference from the
        // attributes.
        return null;
    }

    /**
     * Add the annotation to the given page of the document.
     */
    protected boolean setAnnotation(PDFAnnotation pdfAnnot, int curPage)
    {
        // The page is looked up by the given index in the document's page tree; if no page comes
        // back, the annotation is left unattached and false is returned.
        PDFPage pdfPage = pdfDoc.requirePages().getPage(curPage);
        if (pdfPage != null)
        {
            pdfPage.addAnnotation(pdfAnnot);
            return true;
        }
        return false;
    }

    /**
     * Get the current page of the document in which the
     * annotation is defined.
     */
    int getCurPage()
    {
        return this.curPage;
    }

    /**
     * Get a 4-item rectangle array from an XFDF string.
     */
    static double[] getRectangle(String str)
    {
        // Parses "llx, lly, urx, ury" into four doubles, for example "10.0, 20.0, 110.0, 70.0"
        // gives {10, 20, 110, 70}; empty tokens are skipped, and fewer or more than four numbers
        // yield null.
        double[] box = new double[4];
        int pos = 0;
        StringBuffer sb = new StringBuffer(str);
        String token;
        int i=0;
        while((token=getCommaToken(sb))!=null)
        {
            // Empty tokens come from doubled commas such as "1,,2"; skipping them means they do
            // not count toward the four values.
            if(token.length()==0)
                continue;
            // A fifth number makes the whole rectangle invalid rather than being ignored.
            if(i>3)
                return null;
            // A token that is not a number makes the Double constructor throw
            // NumberFormatException, which is not caught here.
            box[i++] = (new Double(token)).doubleValue();
        }
        // Callers treat null as a missing rectangle, so fillCommonAttributes leaves the
        // annotation's rectangle unchanged.
        if(i!=4)
            return null;
        return box;
    }

    private String encodeStream(byte[] buf, boolean isRaw)
    {
        // Raw mode writes the bytes as hex text; otherwise the bytes are turned directly into a
        // string, which suits only ASCII data.
        if (isRaw)
            return Utility.toHexString(buf);
        return Utility.toString(buf);
    }

    private static String getCommaToken(StringBuffer sb)
    {
        // get next xyz, from comma separated values
        int pos = sb.indexOf(XFDFAnnotation.flagsSeparator);
        // With no comma left, the rest of the buffer is the last token; an empty buffer ends the
        // iteration by returning null.
        if(pos == -1)
        {
            pos = sb.length();
            if(pos==0)
                return null;
        }
        String token = skipSpaces(sb.substring(0, pos));
        // Consumes the token and its comma from the buffer, so repeated calls walk the list; when
        // no comma is present, pos+1 runs one past the end, which StringBuffer.delete accepts.
        sb.delete(0,pos+1);
        return token;
    }

    private static String skipSpaces(String token)
    {
        // Only leading blanks are removed, which covers the ", " separator written by the rect
        // export.
        int l = 0;
        while(l < token.length() && token.charAt(l)==' ') l++;
        return token.substring(l);
    }

    /**
     * Convert a string representing the flags field, i.e.
     * words separated by comma, to the integer value
     */
    static int makeFlags(String s)
    {
        int pos;
        int val = 0;
        int i;
        StringBuffer sb = new StringBuffer(s);
        String token;
        // For example "print, readonly" yields the tokens "print" and "readonly", giving 4 | 64 =
        // 68; words not found in flagsText add no bit.
        while(((token=getCommaToken(sb))!=null))
        {
            if((i=Utility.findStringInArray(token, flagsText)) >= 0)
                val |= flagsBits[i];
        }
        return val;
    }

    /**
     * Return the PDF border style, representation
     * based on the XFDF conventions.
     */
    static String getAcroBorderStyle(String xfdfStyle)
    {
        if(xfdfStyle == null )
            return null;
        String acroStyle = null;
        int pos;
        String token;
        // Only the first token that maps to a PDF style is used, so "dash,cloudy" gives "D"; the
        // cloudy part is handled separately by getAcroEffectsStyle.
        StringTokenizer st = new StringTokenizer(xfdfStyle, XFDFAnnotation.flagsSeparator);
        while(st.hasMoreTokens())
        {
            token = st.nextToken();
            // The XFDF and PDF tables are passed in that order, so the lookup goes from the XFDF
            // word to the PDF letter at the same index.
            acroStyle = Utility.substituteStringFromArray(token, xfdfBorderStyle, acroBorderStyle);
            if(acroStyle != null)
                break;
        }
        return acroStyle;
    }

    /**
     * Return the PDF border effects style, representation
     * based on the XFDF conventions.
     */
    static ASName getAcroEffectsStyle(String xfdfStyle)
    {
        if(xfdfStyle == null )
            return null;
        ASName acroStyle = null;
        int pos;
        String token = null;
        StringTokenizer st = new StringTokenizer(xfdfStyle, XFDFAnnotation.flagsSeparator);
        while(st.hasMoreTokens())
        {
            token = st.nextToken();
            // Only the word "cloudy" is recognised as a border effect, and it maps to the C style;
            // every other token is ignored.
            if(token.equals(ATTR_C))
            {
                acroStyle = ASName.k_C;
                break;
            }
        }
        return acroStyle;
    }

    XFDFAnnotationPopup getXFDFAnnotationPopup()
    {
        // Requires an export-side instance, since pdfAnnot must be set; a missing popup gives
        // null.
        PDFAnnotationPopup pdfPopup = pdfAnnot.getAnnotationPopup();
        if(pdfPopup == null)
            return null;
        return new XFDFAnnotationPopup(pdfPopup);
    }

    String getBorderEffectsStyle(PDFBorderEffects pdfBorderEffects)
    {
        ASName style = pdfBorderEffects.getStyle();
        // Reverse of getAcroEffectsStyle: only the C effect has an XFDF word, and any other style
        // yields null so that nothing is emitted.
        if(style == ASName.k_C)
            return ATTR_C;
        return null;
    }

    /**
     * Generate XFDF-style RGB color representation as an '#rrggbb' string.
     */
    String getRGBColorsForXFDF(ASName name)
    {
        // Returns null when the entry is absent or is not a three-component array, for example a
        // grayscale or CMYK color, so only RGB colors are exported.
        if(!pdfAnnot.dictionaryContains(name))
            return null;
        CosArray colors = pdfAnnot.getDictionaryArrayValue(name);
        if (colors.size() != 3)
            return null;

        StringBuffer sbColors = new StringBuffer(7);
        sbColors.append('#');
        for (int i = 0; i < 3; i++)
        {
            // Each component from 0 to 1 is scaled to 0–255 and rounded half up; for example {1.0,
            // 0.5, 0.0} gives 255, 127.5→128 and 0, which become "FF", "80" and "0".
            String colHex = Integer.toHexString(new BigDecimal(colors.getDouble(i) * 255.0).setScale(0, BigDecimal.ROUND_HALF_UP).intValue()).toUpperCase();
            // Single-digit hex values are zero-padded so each channel takes two characters,
            // turning the example above into "#FF8000".
            if(colHex.length()==1)
                sbColors.append('0');
            sbColors.append(colHex);
        }
        return sbColors.toString();
    }

    /**
     * Write the annotation as XFDF to the given handler.
     * The base implementation writes nothing.
     */
    void transformToXFDF(ContentHandler saxHandler, int page) throws SAXException
    {
    }

    /**
     * Generate the annotation attributes which are shared
     * by all annotation types.
     */
    void addCommonXFDFAttributes(AttributesImpl attrs, int page)
    {
        // "page" attribute
        if(page>=0)
            attrs.addAttribute("", ATTR_PAGE,
                 ATTR_PAGE, STRING_TYPE, Integer.toString(page));

        // "color" attribute
        String color = getRGBColorsForXFDF(ASName.k_C);
        // The color comes from the annotation's C entry; a non-RGB or missing color leaves the
        // attribute out.
        if(color != null)
            attrs.addAttribute("", ATTR_COLOR,
                 ATTR_COLOR, STRING_TYPE, color);
        // "date" attribute
        if(pdfAnnot.hasModificationDate())
            attrs.addAttribute("", ATTR_MOD_DATE,
                 ATTR_MOD_DATE, STRING_TYPE, pdfAnnot.getModificationDate().asString());
        // "title" attribute
        String title = pdfAnnot.getTitle();
        if(title != null)
            attrs.addAttribute("", ATTR_TITLE,
                 ATTR_TITLE, STRING_TYPE, title);
        // "name" attribute
        String name = pdfAnnot.getName();
        if(name != null)
            attrs.addAttribute("", ATTR_NAME,
                 ATTR_NAME, STRING_TYPE, name);
        // "rect" attribute
        if(pdfAnnot.hasRectangle())
        {
            PDFRectangle rect = pdfAnnot.getRectangle();
            // Written as values separated by comma and space, for example "10.0, 20.0, 110.0,
            // 70.0"; getRectangle strips the leading spaces when reading it back.
            attrs.addAttribute("", ATTR_RECT,
                 ATTR_RECT, STRING_TYPE,
                Double.toString(rect.llx()) + flagsSeparator + ' ' +
                Double.toString(rect.lly()) + flagsSeparator + ' ' +
                Double.toString(rect.urx()) + flagsSeparator + ' ' +
                Double.toString(rect.ury()));
        }
        //"flags" attribute
        int flags;
        // A zero flag value writes no attribute; otherwise the known bits are named in table
        // order, so 68 becomes "print,readonly", and bits above 256 are dropped.
        if(((flags=pdfAnnot.getFlags())) != 0)
        {
            StringBuffer sbFlags = new StringBuffer();
            String separator = "";
            for(int i=0; i < flagsText.length; i++)
            {
                if((flags & flagsBits[i]) != 0)
                {
                    sbFlags.append(separator);
                    sbFlags.append(flagsText[i]);
                    separator = flagsSeparator;
                }
            }
            attrs.addAttribute("", ATTR_FLAGS,
                 ATTR_FLAGS, STRING_TYPE, sbFlags.toString());
        }
    }

    /**
     * Generate XFDF markup annotation attributes
     */
    void addMarkupXFDFAttributes(AttributesImpl attrs)
    {
        // "creationdate"
        if(pdfAnnot.hasCreationDate())
            attrs.addAttribute("", ATTR_CREATE_DATE,
                 ATTR_CREATE_DATE, STRING_TYPE, pdfAnnot.getCreationDate().asString());
        // "opacity"
        if(pdfAnnot.hasOpacity())
            attrs.addAttribute("", ATTR_OPACITY,
                 ATTR_OPACITY, STRING_TYPE, pdfAnnot.getOpacity());
        // "subject"
        if(pdfAnnot.hasSubject())
            attrs.addAttribute("", ATTR_SUBJ,
                 ATTR_SUBJ, STRING_TYPE, pdfAnnot.getSubject());
    }

    /**
     * Generate XFDF border style attributes
     */
    void addBorderStyleXFDFAttributes(AttributesImpl attrs, boolean borderEffectsAllowed)
    {
        // Nothing at all is written when the annotation has no border style, even if it has border
        // effects.
        PDFBorderStyle pdfBorderStyle = pdfAnnot.getBorderStyle();
        if(pdfBorderStyle != null)
        {
            boolean hasDashEntry = false;
            String xfdfBorderStyle = null;
            String acroBorderStyle = null;
            if(pdfBorderStyle.hasWidth())
                attrs.addAttribute("", ATTR_WIDTH,
                     ATTR_WIDTH, STRING_TYPE, pdfBorderStyle.getWidthAsString());
            if(pdfBorderStyle.hasStyle())
            {
                acroBorderStyle = pdfBorderStyle.getStyle().toString();
                // PDF letter to XFDF word through the parallel tables, for example "D" becomes
                // "dash"; an unknown letter presumably leaves the style null.
                xfdfBorderStyle = Utility.substituteStringFromArray(acroBorderStyle, XFDFAnnotation.acroBorderStyle, XFDFAnnotation.xfdfBorderStyle);

            }
            // The dash array is exported only when the style is D, so a dash entry under a solid
            // style is dropped.
            if(pdfBorderStyle.hasDash() && acroBorderStyle!=null && acroBorderStyle.equals("D"))
            {
                attrs.addAttribute("", ATTR_DASHES,
                     ATTR_DASHES, STRING_TYPE, Utility.makeNumbersString(pdfBorderStyle.getDash(), XFDFAnnotation.flagsSeparator));
                hasDashEntry = true;
            }
            if(hasDashEntry == false && xfdfBorderStyle!=null && xfdfBorderStyle.equals("dash"))
                // Dashing pattern is only meaningful for a 'D' (dashed) border style.
                // We *didn't* have a dash array entry, so we will not emit a border style
                // entry in the case the current border style is reported as dashed.
                xfdfBorderStyle = null;
            // The cloudy effect is merged into the same style attribute, for example
            // "solid,cloudy", which fillBorderStyleAttributes and fillBorderEffectsAttributes
            // later split apart again.
            if(borderEffectsAllowed)
            {
                PDFBorderEffects pdfBorderEffects = pdfAnnot.getBorderEffects();
                if(pdfBorderEffects != null)
                {
                    if(pdfBorderEffects.hasStyle())
                    {
                        String borderEffectsStyle = getBorderEffectsStyle(pdfBorderEffects);
                        if(borderEffectsStyle != null)
                        {
                            // Without a plain style, the effect word alone becomes the style, for
                            // example "cloudy".
                            if(xfdfBorderStyle == null)
                                xfdfBorderStyle = borderEffectsStyle;
                            else
                            {
                                StringBuffer sbBS=new StringBuffer(xfdfBorderStyle.length() + borderEffectsStyle.length() + 1);
                                sbBS.append(xfdfBorderStyle);
                                sbBS.append(flagsSeparator);
                                sbBS.append(borderEffectsStyle);
                                xfdfBorderStyle = sbBS.toString();
                            }
                        }
                    }
                    if(pdfBorderEffects.hasIntensity())
                    {
                        attrs.addAttribute("", ATTR_INTENSITY,
                             ATTR_INTENSITY, STRING_TYPE, pdfBorderEffects.getIntensityAsString());
                    }
                }
            }
            // One style attribute covers both the border style and the effect, and it is written
            // only if either produced a value.
            if(xfdfBorderStyle != null)
                attrs.addAttribute("", ATTR_STYLE,
                    ATTR_STYLE, STRING_TYPE, xfdfBorderStyle);
        }
    }

    /**
     * Generate data stream XFDF attributes
     */
    private boolean addStreamXFDFAttributes(AttributesImpl attrs, CosStream pdfStream)
    {
        String filterXFDFAttrValue = null;
        CosObject filter = pdfStream.get(ASName.k_Filter);
        // The Filter entry may be a single name or an array of names; anything else, including
        // absence, leaves the filter attribute out.
        int filterType = (filter != null) ? filter.getType() : CosObject.t_Null;

        if(filterType == CosObject.t_Name)
        {
            ASName filterName = pdfStream.getName(ASName.k_Filter);
            filterXFDFAttrValue = filterName.toString();
        }
        else if(filterType == CosObject.t_Array)
        {
            CosArray filterArray = pdfStream.getCosArray(ASName.k_Filter);
            String separator = "";
            // Array filters are joined with commas in stream order, which startDataStream splits
            // back into a list on import.
            StringBuffer sb = new StringBuffer(filterArray.size() * 10);
            for(int i = 0; i < filterArray.size(); i++)
            {
                ASName filterName = filterArray.getName(i);
                sb.append(separator);
                sb.append(filterName.toString());
                separator = flagsSeparator;
            }
            filterXFDFAttrValue = sb.toString();
        }

        if(filterXFDFAttrValue!=null)
        {
            attrs.addAttribute("",ATTR_FILTER,
                 ATTR_FILTER, STRING_TYPE, filterXFDFAttrValue);
        }

        // The declared Length entry is exported and also drives the raw-mode decision below.
        int xfdfDataLen = pdfStream.getInt(ASName.k_Length);
        attrs.addAttribute("", ATTR_LENGTH,
             ATTR_LENGTH, STRING_TYPE, Integer.toString(xfdfDataLen));

        // use raw hex mode for long or non-ASCII streams
        String xfdfMode = (((xfdfDataLen >= L4K) || !pdfStream.isASCIIEncoded()) ? (ATTR_RAW):(ATTR_FILTERED));
        // Encoding follows mode: raw data is written as hex, filtered data as ASCII.
        String xfdfEnc = ((xfdfMode.equals(ATTR_RAW)) ? (ATTR_HEX):(ATTR_ASCII));

        attrs.addAttribute("", ATTR_MODE,
            ATTR_MODE, STRING_TYPE, xfdfMode);
        attrs.addAttribute("", ATTR_ENCODING,
            ATTR_ENCODING, STRING_TYPE, xfdfEnc);

        // The returned flag tells createXFDFStreamData how to encode each chunk, so the attributes
        // and the written body always agree.
        return xfdfMode.equals(ATTR_RAW);
    }


    /**
     * Generate interior color attribute
     */
    void addInteriorColorXFDFAttribute(AttributesImpl attrs)
    {
        String attrValue = getRGBColorsForXFDF(ASName.k_IC);
        if(attrValue != null)
            attrs.addAttribute("", ATTR_INTERIOR_COLOR,
                 ATTR_INTERIOR_COLOR, STRING_TYPE, attrValue);
    }

    /**
     * Generate fringe attribute
     */
    void addFringeXFDFAttribute(AttributesImpl attrs)
    {
        // Only a four-value fringe is exported; any other length is silently left out.
        if(pdfAnnot.hasFringe() && pdfAnnot.getFringe().length==4)
        {
            attrs.addAttribute("", ATTR_FRINGE,
                 ATTR_FRINGE, STRING_TYPE, Utility.makeNumbersString(pdfAnnot.getFringe(), XFDFAnnotation.flagsSeparator));
        }
    }

    /**
     * Generate coordinates attribute
     */
    boolean addCoordXFDFAttribute(AttributesImpl attrs)
    {
        if(pdfAnnot.hasQuadPoints())
        {
            attrs.addAttribute("", ATTR_QUADPOINTS,
                 ATTR_QUADPOINTS, STRING_TYPE, Utility.makeNumbersString(pdfAnnot.getQuadPoints(), XFDFAnnotation.flagsSeparator));
        }
        // Returns false even when coordinates were written, so the result cannot be used to detect
        // them.
        return false;
    }

    static String getAttributeName(Attributes attrs, int i)
    {
        // A namespace-aware parser fills the local name, while others may leave it empty and give
        // only the qualified name, so both are tried.
        String name = attrs.getLocalName(i);
        if(name == null || name.length() == 0)
            name = attrs.getQName(i);
        // A null result means the attribute has no usable name; every caller skips such entries.
        if(name == null || name.length() == 0)
            return null;
        return name;
    }

    protected int findAttribute(String name, Attributes attrs)
    {
        // Returns the index of the first attribute whose name matches exactly, or -1; name must be
        // non-null.
        for(int i=0; i < attrs.getLength(); i++)
        {
            if(name.equals(getAttributeName(attrs, i)))
                return i;
        }
        return -1;
    }

    /**
     * Create a file specification.
     */
    protected void createFileSpec(Attributes attrs)
    {
        // Only link annotations receive a file specification here; for any other type, or when no
        // annotation exists yet, the call does nothing.
        if (pdfAnnot == null || !(pdfAnnot instanceof PDFAnnotationLink))
            return;
        final String originalName = "OriginalName";

        int i;
        if((i=findAttribute(originalName, attrs))!=-1)
        {
            String name = attrs.getValue(i);
            PDFAnnotationLink pdfAnnotLink = (PDFAnnotationLink)pdfAnnot;
            PDFDocument pdfdoc = pdfAnnotLink.getPDFDocument();
            // The attribute text is converted from its escaped form into PDFDoc encoding before
            // becoming the file name of a new specification attached to the link's actions.
            PDFFileSpecification pdffs = PDFFileSpecification.create(pdfdoc,
                                            PDFDocEncoding.fromEscapeString(name),
                                            null);
            pdfAnnotLink.getActions().setFileSpecification(pdffs);
        }
    }

    /**
     * Start the data stream. Called from startElement().
     */
    protected boolean startDataStream(Attributes attrs)
    {
        boolean isRaw = false;
        CosStream pdfDataStream = null;
        int attrIndex;

        // Only sound and file attachment annotations carry a data stream; for any other type the
        // method returns false and attributes are not read.
        if (pdfAnnot instanceof PDFAnnotationSound)
            pdfDataStream = ((PDFAnnotationSound)pdfAnnot).getDataStream();
        else if (pdfAnnot instanceof PDFAnnotationFileAttachment)
        {
            // the data goes into the attachment's embedded file, made here if still missing
            PDFAnnotationFileAttachment fileAnnot = (PDFAnnotationFileAttachment)pdfAnnot;
            fileAnnot.setEmbededFile(fileAnnot.getOrMakeFileSpecification().getOrMakeEmbeddedFile());
            pdfDataStream = fileAnnot.getDataStream();
        }

        if (pdfDataStream == null)
            return false;

        // A filter value with commas becomes a list, for example "A,B" gives ["A","B"]; without a
        // comma, the single string is passed as is.
        if((attrIndex = findAttribute(ATTR_FILTER,attrs))>=0)
        {
            String filter = attrs.getValue(attrIndex);
            int i;
            if((i=filter.indexOf(XFDFAnnotation.flagsSeparator))== -1)
                pdfAnnot.setStreamFilter(pdfDataStream, filter);
            else
            {
                StringTokenizer st = new StringTokenizer(filter, XFDFAnnotation.flagsSeparator);
                ArrayList<String> arr = new ArrayList<String>(st.countTokens());
                while(st.hasMoreTokens())
                    arr.add(st.nextToken());
                pdfAnnot.setStreamFilter(pdfDataStream, arr);
            }
        }
        if((attrIndex = findAttribute(ATTR_LENGTH,attrs))>=0)
        {
            String length = attrs.getValue(attrIndex);
            // The length must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException.
            pdfAnnot.setStreamLength(pdfDataStream,Integer.parseInt(length));
        }
        if((attrIndex = findAttribute(ATTR_MODE,attrs))>=0)
        {
            // Raw mode is reported only for the exact value "raw"; missing or other values mean
            // filtered. The caller passes this flag back to endDataStream.
            isRaw = attrs.getValue(attrIndex).equals(ATTR_RAW);
        }
        return isRaw;
    }

    /**
     * End/commit the data stream. Called from endElement().
     */
    protected void endDataStream(String data, boolean isRaw)
    {
        CosStream pdfDataStream = null;

        // The stream is looked up again rather than stored, so for file attachments it relies on
        // startDataStream having already set up the embedded file.
        if (pdfAnnot instanceof PDFAnnotationSound)
            pdfDataStream = ((PDFAnnotationSound)pdfAnnot).getDataStream();
        else if (pdfAnnot instanceof PDFAnnotationFileAttachment)
            pdfDataStream = ((PDFAnnotationFileAttachment)pdfAnnot).getDataStream();

        if (pdfDataStream == null)
            return;

        try
        {
            // Raw data is hex text converted back to bytes; filtered data is taken as ASCII bytes.
            // The bytes are stored as already-encoded stream content, matching the filter set in
            // startDataStream.
            byte[] enc_data = isRaw ? Utility.fromHexString(data) : data.getBytes("ASCII");
            pdfAnnot.setDataStreamEncoded(pdfDataStream,enc_data);
        }
        catch (UnsupportedEncodingException e)
        {
            // The checked encoding exception is rethrown unchecked, without its cause.
            throw new RuntimeException();
        }
    }

    /**
     * Fill the common annotation attributes.
     */
    protected int fillCommonAttributes(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        // Returns the page index from the page attribute, or -1 when it is absent; a non-numeric
        // page throws NumberFormatException.
        int page = -1;
        int attrLen = attrs.getLength();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                if(name.equals(ATTR_PAGE))
                    page = (new Integer(attrs.getValue(i))).intValue();
                else if(name.equals(ATTR_COLOR))
                    pdfAnnot.setRGBColor(attrs.getValue(i));
                else if(name.equals(ATTR_MOD_DATE))
                    pdfAnnot.setModificationDate(attrs.getValue(i));
                else if(name.equals(ATTR_TITLE))
                    pdfAnnot.setTitle(attrs.getValue(i));
                else if(name.equals(ATTR_NAME))
                    pdfAnnot.setName(attrs.getValue(i));
                else if(name.equals(ATTR_RECT))
                {
                    // An invalid rectangle string leaves the annotation's rectangle unset instead
                    // of failing.
                    double[] rect = getRectangle(attrs.getValue(i));
                    if(rect != null)
                        pdfAnnot.setRectangle(rect[0], rect[1], rect[2], rect[3]);
                }
                else if(name.equals(ATTR_FLAGS))
                    pdfAnnot.setFlags(makeFlags(attrs.getValue(i)));
            }
        }
        return page;
    }

    /**
     * Fill the Markup annotation attributes.
     */
    protected void fillMarkupAttributes(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        int attrLen = attrs.getLength();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                // Date and opacity values are passed through as strings, without parsing here.
                if(name.equals(ATTR_CREATE_DATE))
                    pdfAnnot.setCreationDate(attrs.getValue(i));
                else if(name.equals(ATTR_OPACITY))
                    pdfAnnot.setOpacity(attrs.getValue(i));
                else if(name.equals(ATTR_SUBJ))
                    pdfAnnot.setSubject(attrs.getValue(i));
            }
        }
    }

    protected void fillBorderStyleAttributes(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        int attrLen = attrs.getLength();
        boolean changed = false;
        // The border style is fetched or created up front but stored on the annotation only if at
        // least one attribute changed it.
        PDFBorderStyle pdfBorderStyle = pdfAnnot.getOrMakeBorderStyle();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                if(name.equals(ATTR_WIDTH))
                {
                    pdfBorderStyle.setWidth(attrs.getValue(i));
                    changed = true;
                }
                else if(name.equals(ATTR_STYLE))
                {
                    // A style with no recognised word, such as "cloudy" alone, sets nothing here;
                    // that word is picked up by fillBorderEffectsAttributes.
                    String style = getAcroBorderStyle(attrs.getValue(i));
                    if(style != null)
                    {
                        pdfBorderStyle.setStyle(style);
                        changed = true;
                    }
                }
                else if(name.equals(ATTR_DASHES))
                {
                    // The dash list is comma-separated, matching the export format from
                    // addBorderStyleXFDFAttributes.
                    pdfBorderStyle.setDash(attrs.getValue(i), XFDFAnnotation.flagsSeparator);
                    changed = true;
                }
            }
        }
        if(changed)
            pdfAnnot.setBorderStyle(pdfBorderStyle);
    }

    /**
     * Fill the markup border effects style attributes.
     */
    protected void fillBorderEffectsAttributes(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        int attrLen = attrs.getLength();
        boolean changed = false;
        // As with border style, the effects object is fetched or created but stored only if style
        // or intensity was actually set.
        PDFBorderEffects pdfBorderEffects = pdfAnnot.getOrMakeBorderEffects();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                if(name.equals(ATTR_STYLE))
                {
                    // Reads the same style attribute as fillBorderStyleAttributes; only a "cloudy"
                    // token sets the effect.
                    ASName style = getAcroEffectsStyle(attrs.getValue(i));
                    if(style != null)
                    {
                        pdfBorderEffects.setStyle(style);
                        changed = true;
                    }
                }
                else if(name.equals(ATTR_INTENSITY))
                {
                    pdfBorderEffects.setIntensity(attrs.getValue(i));
                    changed = true;
                }
            }
        }
        if(changed)
            pdfAnnot.setBorderEffects(pdfBorderEffects);
    }

    /**
     * Fill the interior color attribute.
     */
    protected void fillInteriorColorAttribute(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        int attrLen = attrs.getLength();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                if(name.equals(ATTR_INTERIOR_COLOR))
                {
                    pdfAnnot.setRGBInteriorColor(attrs.getValue(i));
                    // Only the first interior-color attribute is used; any later duplicate is
                    // ignored.
                    break;
                }
            }
        }
    }

    /**
     * Fill the fringe attribute.
     */
    protected void fillFringeAttribute(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        int attrLen = attrs.getLength();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                if(name.equals(ATTR_FRINGE))
                {
                    // The fringe values are comma-separated, matching what addFringeXFDFAttribute
                    // writes.
                    pdfAnnot.setFringe(attrs.getValue(i), XFDFAnnotation.flagsSeparator);
                    break;
                }
            }
        }
    }

    /**
     * Fill the coord attribute.
     */
    protected void fillCoordAttribute(PDFAnnotation pdfAnnot, Attributes attrs)
    {
        int attrLen = attrs.getLength();
        for (int i=0; i < attrLen; i++)
        {
            String name = getAttributeName(attrs, i);
            if(name != null)
            {
                if(name.equals(ATTR_QUADPOINTS))
                {
                    // Coordinates are read from the "coords" attribute as a comma-separated list
                    // of numbers.
                    pdfAnnot.setQuadPoints(attrs.getValue(i), XFDFAnnotation.flagsSeparator);
                    break;
                }
            }
        }
    }

    /**
     * Create the 'contents' element for annotations which are of simple type.
     *   @param saxHandler  The handler for XML serialization events.
     *   @return <code>true</code> if the element was written out;
     *           <code>false</code>, if the annotation has no simple contents.
     */
    boolean createXFDFContent(ContentHandler saxHandler)
                                    throws SAXException
    {
        // A null contents entry writes nothing; an empty string still produces an empty element.
        String content = pdfAnnot.getContents();
        if (content != null)
        {
            saxHandler.startElement("", ELEM_CONTENTS,
                                    ELEM_CONTENTS, XFDFAnnotation.nullAttrs);
            saxHandler.characters(content.toCharArray(), 0, content.length());
            saxHandler.endElement("", ELEM_CONTENTS, ELEM_CONTENTS);
            return true;
        }
        return false;
    }

    /**
     * This ensures that an XML namespace declaration is present
     * on the <code>&lt;body></code> element used for annotation rich contents.
     */
    private String ensureNSinBodyElement(String richContents)
    {
        if (richContents == null)
            return null;

        // Returns null when there is no "<body" tag, so createXFDFRichContent writes no element at
        // all.
        StringBuffer augmentedRichContents = new StringBuffer(richContents.length());
        // Only the first "<body" occurrence is rewritten; text before it is copied unchanged.
        int pos = richContents.indexOf("<body");
        if (pos < 0)
            return null;
        if (pos > 0)
            augmentedRichContents.append(richContents.substring(0, pos));

        // Both namespace declarations are always written fresh at the start of the body tag, so
        // any existing copies must be removed from the rest of the text to avoid duplicate
        // attributes.
        augmentedRichContents.append("<body xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:xfa=\"http://www.xfa.org/schema/xfa-data/1.0/\" ");

        // Skips "<body" plus the one character after it, usually the space before its attributes;
        // for a body at index 0 copying resumes at index 6.
        int fixPointSrc = pos + XFDFAnnotation.ELEM_BODY.length() + 2;

        // The declarations are matched as exact text, double quotes included, so a declaration
        // written differently is not removed.
        int xhtml = richContents.indexOf(XFDFAnnotation.NS_XHTML);
        int xfa = richContents.indexOf(XFDFAnnotation.NS_XFA);
        // Each declaration found at or after the resume point is cut out by copying the text up to
        // it and then jumping past it; when both are present, the earlier one is handled first so
        // the copy only moves forward.
        if (xhtml > 0)
        {
            if (xfa > 0)
            {
                if (xhtml < xfa)
                {
                    if (fixPointSrc <= xhtml)
                    {
                        augmentedRichContents.append(richContents.substring(fixPointSrc, xhtml));
                        fixPointSrc = xhtml + XFDFAnnotation.NS_XHTML.length();
                    }
                    if (fixPointSrc <= xfa)
                    {
                        augmentedRichContents.append(richContents.substring(fixPointSrc, xfa));
                        fixPointSrc = xfa + XFDFAnnotation.NS_XFA.length();
                    }
                }
                else
                {
                    if (fixPointSrc <= xfa)
                    {
                        augmentedRichContents.append(richContents.substring(fixPointSrc, xfa));
                        fixPointSrc = xfa + XFDFAnnotation.NS_XFA.length();
                    }
                    if (fixPointSrc <= xhtml)
                    {
                        augmentedRichContents.append(richContents.substring(fixPointSrc, xhtml));
                        fixPointSrc = xhtml + XFDFAnnotation.NS_XHTML.length();
                    }
                }
            }
            else
            {
                if (fixPointSrc <= xhtml)
                {
                    augmentedRichContents.append(richContents.substring(fixPointSrc, xhtml));
                    fixPointSrc = xhtml + XFDFAnnotation.NS_XHTML.length();
                }

            }
        }
        else
        {
            // With only the xfa declaration present, it is cut the same way.
            if (xfa > 0)
            {
                if (fixPointSrc <= xfa)
                {
                    augmentedRichContents.append(richContents.substring(fixPointSrc, xfa));
                    fixPointSrc = xfa + XFDFAnnotation.NS_XFA.length();
                }
            }
        }
        // Everything after the last removed declaration is copied as is. For example, a body tag
        // that already declared the xhtml namespace ends up with the new declarations followed by
        // its remaining text.
        if (fixPointSrc < richContents.length())
            augmentedRichContents.append(richContents.substring(fixPointSrc));

        return augmentedRichContents.toString();
    }

    /**
     * Create the 'contents-richtext' element.
     *   @param saxHandler  The handler for XML serialization events.
     *   @return <code>true</code> if the element was written out;
     *           <code>false</code>, if the annotation has no rich contents.
     */
    boolean createXFDFRichContent(ContentHandler saxHandler)
                                   throws SAXException
    {
        try
        {
            // The namespace fix runs first; a null result, whether from no rich text or no body
            // tag, writes nothing.
            String richContent = ensureNSinBodyElement(pdfAnnot.getRichContents());

            if (richContent == null)
                return false;

            // The rich text is fed through a helper that copies its parsed markup into the same
            // handler, so it nests as XML inside the element rather than as escaped text.
            XFDFCopyString2Blob blobHandler = new XFDFCopyString2Blob(saxHandler, null);
            saxHandler.startElement("", ELEM_RICH_CONTENTS,
                                        ELEM_RICH_CONTENTS, XFDFAnnotation.nullAttrs);
            blobHandler.copyBlob(richContent);
            saxHandler.endElement("", ELEM_RICH_CONTENTS, ELEM_RICH_CONTENTS);
        }
        catch (ParserConfigurationException e)
        {
            // Parser setup and I/O failures are wrapped so callers deal only with SAXException.
            throw new SAXException(e);
        }
        catch (IOException e)
        {
            throw new SAXException(e);
        }
        return true;
    }

    /**
     * Create the 'defaultstyle' element.
     *   @param saxHandler  The handler for XML serialization events.
     *   @return <code>true</code> if the element was written out;
     *           <code>false</code>, if the annotation has no default style.
     */
    boolean createXFDFDefaultStyle(ContentHandler saxHandler)
                                    throws SAXException
    {
        String defaultStyle = pdfAnnot.getDefaultStyle();
        if (defaultStyle != null)
        {
            saxHandler.startElement("", ELEM_DEFAULT_STYLE,
                                    ELEM_DEFAULT_STYLE, XFDFAnnotation.nullAttrs);
            saxHandler.characters(defaultStyle.toCharArray(), 0, defaultStyle.length());
            saxHandler.endElement("", ELEM_DEFAULT_STYLE, ELEM_DEFAULT_STYLE);
            return true;
        }
        return false;
    }

    /**
     * Create the 'defaultappearance' element.
     *   @param saxHandler  The handler for XML serialization events.
     *   @return <code>true</code> if the element was written out;
     *           <code>false</code>, if the annotation does not have such an entry.
     */
    boolean createXFDFDefaultAppearance(ContentHandler saxHandler)
                                    throws SAXException
    {
        String defaultAppearance = pdfAnnot.getDefaultAppearance();
        if (defaultAppearance != null)
        {
            saxHandler.startElement("", ELEM_DEFAULT_APPEARANCE,
                                    ELEM_DEFAULT_APPEARANCE, XFDFAnnotation.nullAttrs);
            saxHandler.characters(defaultAppearance.toCharArray(), 0, defaultAppearance.length());
            saxHandler.endElement("", ELEM_DEFAULT_APPEARANCE, ELEM_DEFAULT_APPEARANCE);
            return true;
        }
        return false;
    }

    /**
     * Create the 'data' element.
     *   @param saxHandler  The handler for XML serialization events.
     *   @param  pdfDataStream   The data stream stream.
     *   @return <code>true</code> if the element was written out;
     *           <code>false</code>, if there is no stream.
     */
    boolean createXFDFStreamData(ContentHandler saxHandler, CosStream pdfDataStream)
                                                       throws SAXException
    {
        // A null stream writes nothing and returns false.
        if(pdfDataStream == null)
            return false;
        AttributesImpl attrs = new AttributesImpl();
        // Attributes must be built before the element starts; the returned flag decides how every
        // chunk is encoded.
        boolean    isRaw = addStreamXFDFAttributes(attrs, pdfDataStream);

        ByteStream data = pdfDataStream.getStreamEncoded();
        // The stream is rewound so all of it is written, even if it was read before.
        data.setPosition(0L);

        // Newlines put the data element and, in raw (hex) mode, each chunk on their own lines;
        // filtered data is written as is, since a reader would take newlines in it as data.
        saxHandler.characters(END_ELEM, 0, 1);
        saxHandler.startElement("", ELEM_DATA, ELEM_DATA, attrs);

        // write the encoded stream in chunks, one per line
        long bytesLeft;
        // The encoded stream is read to the end; for example 1100 bytes are written as chunks of
        // 512, 512 and 76.
        while((bytesLeft = data.bytesAvailable()) > 0)
        {
            // The chunk size never exceeds STREAMBUFLEN, and the last chunk takes whatever
            // remains.
            int len = (int)StrictMath.min(bytesLeft, (long)XFDFAnnotation.STREAMBUFLEN);
            byte buf[] = new byte[len];
            data.get(buf, 0, len);
            String encStream = encodeStream(buf, isRaw);

            // In raw mode each chunk starts on a new line, and one more newline closes the data
            // before the end tag.
            if (isRaw)
                saxHandler.characters(END_ELEM, 0, 1);
            saxHandler.characters(encStream.toCharArray(), 0, encStream.length());
        }

        if (isRaw)
            saxHandler.characters(END_ELEM, 0, 1);
        saxHandler.endElement("", ELEM_DATA, ELEM_DATA);
        return true;
    }

    /**
     * Write the 'popup' element if the annotation has a popup.
     *   @param saxHandler  The handler for XML serialization events.
     *   @return always <code>false</code>.
     */
    boolean createXFDFPopupElement(ContentHandler saxHandler)
                                    throws SAXException
    {
        // The popup is written with page -1, so addCommonXFDFAttributes leaves its page attribute
        // out.
        if(pdfAnnot.hasPopup())
            getXFDFAnnotationPopup().transformToXFDF(saxHandler,-1);
        return false;
    }

    /**
     * A single newline used as character data between elements and between raw data chunks.
     */
    final static char[] END_ELEM = "\n".toCharArray();
    final static String ATTR_PAGE           = "page";
    final static String ATTR_COLOR          = "color";
    final static String ATTR_MOD_DATE       = "date";
    final static String ATTR_TITLE          = "title";
    final static String ATTR_NAME           = "name";
    final static String ATTR_RECT           = "rect";
    final static String ATTR_FLAGS          = "flags";

    final static String ATTR_CREATE_DATE    = "creationdate";
    final static String ATTR_OPACITY        = "opacity";
    final static String ATTR_SUBJ           = "subject";

    final static String ATTR_WIDTH          = "width";
    final static String ATTR_DASHES         = "dashes";
    final static String ATTR_STYLE          = "style";
    final static String ATTR_INTENSITY      = "intensity";
    final static String ATTR_INTERIOR_COLOR = "interior-color";
    final static String ATTR_FRINGE         = "fringe";
    /**
     * The quad points attribute is named "coords" in XFDF.
     */
    final static String ATTR_QUADPOINTS     = "coords";

    final static String ATTR_LENGTH         = "length";
    final static String ATTR_FILTER         = "filter";
    final static String ATTR_RAW            = "raw";
    final static String ATTR_FILTERED       = "filtered";
    final static String ATTR_ASCII          = "ascii";
    final static String ATTR_HEX            = "hex";
    final static String ATTR_MODE           = "mode";
    final static String ATTR_ENCODING       = "encoding";
    /**
     * The only border effect word recognised in either direction.
     */
    final static String ATTR_C = "cloudy";
    final static String ATTR_S = "solid";

    final static String ATTR_BODY_XFA = "xmlns:xfa";
    final static String ATTR_BODY_XHTML = "xmlns";

    final static String STRING_TYPE         = "string";
    final static String ELEM_CONTENTS       = "contents";
    final static String ELEM_DEFAULT_STYLE  = "defaultstyle";
    final static String ELEM_DEFAULT_APPEARANCE = "defaultappearance";
    final static String ELEM_RICH_CONTENTS  = "contents-richtext";
    final static String ELEM_DATA           = "data";
    final static String ELEM_BODY           = "body";
    final static String XMLNS_XFA = "http://www.xfa.org/schema/xfa-data/1.0/";
    final static String XMLNS_XHTML = "http://www.w3.org/1999/xhtml";
    /**
     * Full attribute text, with name, equals sign and quoted namespace, matched literally by
     * ensureNSinBodyElement when it removes existing declarations.
     */
    final static String NS_XFA = ATTR_BODY_XFA + "=\"" + XMLNS_XFA + "\"";
    final static String NS_XHTML = ATTR_BODY_XHTML + "=\"" + XMLNS_XHTML + "\"";

}
