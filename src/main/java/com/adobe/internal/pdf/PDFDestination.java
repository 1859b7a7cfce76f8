package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosNull;
import com.adobe.internal.pdf.cos.CosNumeric;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosString;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.PDFDocEncoding;

import java.util.ArrayList;

/**
 * This class represents a Destination object in a PDF file.
 * <p>
 * A Destination object is a PDF object that corresponds to a location in the PDF
 * document. These can be represented by name or by an explicit array.
 */
public class PDFDestination extends PDFCosObject implements PDFInstantiate
{
    /**
     * getType returns these codes. Values 2 to 9 name the array form by its second element.
     * DEST_NAME covers a destination held as a name or a string.
     */
    public static final int DEST_NONE = 0;
    public static final int DEST_NAME = 1;
    public static final int DEST_XYZ = 2;
    public static final int DEST_FIT = 3;
    public static final int DEST_FITH = 4;
    public static final int DEST_FITV = 5;
    public static final int DEST_FITR = 6;
    public static final int DEST_FITB = 7;
    public static final int DEST_FITBH = 8;
    public static final int DEST_FITBV = 9;

    public PDFDestination(CosObject cosObject)
    {
        super(cosObject);
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFDestination", cosObject);
    }

    /**
     * Create a new destination based on the passed information; the resulting
     * PDFDestination points directly to a string object containing the name.
     * 
     * @param pdf
     *            PDF document to contain the created destination
     * @param nameStr
     *            Name of the created destination
     * @return New destination
     */
    public static PDFDestination create(PDFDocument pdf, byte[] nameStr)
    {
        // The string object itself is the destination, so getType reports DEST_NAME and the array
        // accessors return null for it.
        PDFDestination d = new PDFDestination(pdf
                .getDocument().newString(nameStr));
        return d;
    }

    /**
     * Create a new destination in document pdf of array type, which must be
     * specified later by setting the type property.
     * 
     * @param pdf
     *            Document which will contain the new destination
     * @return The destination
     */
    public static PDFDestination create(PDFDocument pdf)
    {
        // Six slots: page, type and up to four parameters, all null initially
        CosArray dest = pdf.getDocument().newArray(
                new ArrayList(6));
        // The same null object fills all six slots: page, type and four parameters.
        CosNull x = pdf.getDocument().newNull();
        for (int i = 0; i < 6; i++)
        {
            dest.add(x);
        }
        // Until setType stores a name at index 1, getType returns DEST_NONE and every getter below
        // returns null.
        return new PDFDestination(dest);
    }

    /**
     * Return the type of this destination.
     * 
     * This is DEST_NONE, DEST_NAME, or one of the types corresponding to the
     * array types.
     */
    public int getType()
    {
        CosObject cosObj = getCosObject();
        // Anything other than a name, string or array stays DEST_NONE.
        int t = DEST_NONE;
        switch (cosObj.getType())
        {
            case CosObject.t_Name:
            case CosObject.t_String:
                t = DEST_NAME;
                break;
            case CosObject.t_Array:
                // A null result, or a name that is none of the eight below, leaves t at DEST_NONE.
                ASName destType = ((CosArray) cosObj).getName(1);
                if (destType == null)
                {
                    t = DEST_NONE;
                }
                else if (destType.equals(ASName.k_XYZ))
                {
                    t = DEST_XYZ;
                }
                else if (destType.equals(ASName.k_Fit))
                {
                    t = DEST_FIT;
                }
                else if (destType.equals(ASName.k_FitH))
                {
                    t = DEST_FITH;
                }
                else if (destType.equals(ASName.k_FitV))
                {
                    t = DEST_FITV;
                }
                else if (destType.equals(ASName.k_FitR))
                {
                    t = DEST_FITR;
                }
                else if (destType.equals(ASName.k_FitB))
                {
                    t = DEST_FITB;
                }
                else if (destType.equals(ASName.k_FitBH))
                {
                    t = DEST_FITBH;
                }
                else if (destType.equals(ASName.k_FitBV))
                {
                    t = DEST_FITBV;
                }
            // The array branch falls into default, which only breaks, so the chosen t is kept.
            default:
                break;
        }
        return t;
    }

    /**
     * Return the type of this destination as an type-specific string value.
     * 
     * @return null for DEST_NONE and DEST_NAME, or the second element of the
     *         array
     */
    public String getTypeAsString()
    {
        // Both checks leave only arrays whose index 1 is a known type name, so the cast and
        // getName(1) below do not see other objects.
        if (getType() == DEST_NONE || getType() == DEST_NAME)
        {
            return null;
        }
        return ((CosArray) getCosObject()).getName(1).toString();
    }

    /**
     * Set the type of this destination to a string value.
     * 
     * This applies only to destinations that have been created as an array.
     * 
     * @param typeStr
     *            the new destination type
     */
    public void setType(String typeStr)
    {
        ((CosArray) getCosObject())
                .setName(1, typeStr);
    }

    /**
     * Get the name of this destination as a string.
     * 
     * @return the string containing the name, or null when this is not a
     *         destination by name
     */
    public String getDestName()
    {
        CosObject obj = getCosObject();
        switch (obj.getType())
        {
            // A name returns its name text. A string's bytes are passed through
            // PDFDocEncoding.toEscapeString.
            case CosObject.t_Name:
                return ((CosName) obj).nameValue().toString();
            case CosObject.t_String:
                return PDFDocEncoding.toEscapeString(((CosString) obj)
                        .stringValue().getBytes());
            default:
                return null;
        }
    }

    /**
     * Return the target page of this destination as a string representing the
     * page index.
     * <p>
     * A numeric array entry is returned as is; a page object entry is returned
     * as the index of that page.
     * 
     * @return String for integer on page, null for no page
     */
    public String getPage()
    {
        // Only array destinations have a page slot. Named ones give null.
        if (getType() == DEST_NONE || getType() == DEST_NAME)
        {
            return null;
        }

        CosObject obj = ((CosArray) getCosObject()).get(0);
        if (obj instanceof CosNull)
            return null;
        // A number stored by setPage with useValue comes back as is; for example 3 gives "3". A
        // page object is mapped back to its index through PDFPage.
        if (obj instanceof CosNumeric)
        {
            return Integer.toString(obj.intValue());
        }
        return Integer.toString(((PDFPage) PDFPage
                .instantiate(obj)).getIndex());
    }

    /**
     * Set the target page of this destination.
     * <p>
     * Either the given number itself or the page object with that index is
     * stored in the array.
     * 
     * @param valueStr
     *            a string representing an integer value
     * @param useValue
     *            if this page number mode is used
     */
    public void setPage(String valueStr, boolean useValue)
    {
        CosArray array = (CosArray) getCosObject();
        // Non-integer text throws NumberFormatException before the array is touched.
        int pageNumber = Integer.valueOf(valueStr).intValue();

        // With useValue the number itself is stored. Otherwise the page with that index is looked
        // up in the page tree and its object is stored, so the index must exist in the document.
        if (useValue)
        {
            array.setInt(0, pageNumber);
        }
        else
        {
            array.set(0, getPDFDocument().requirePages().getPage(
                    pageNumber).getCosObject());
        }
    }

    /*------------------------------accessors for the parameters array elements for the XYZ etc. params-------------------*/

    /**
     * Retrieve the "Left" or "Top" parameter of this destination depending on the type.
     * <p>
     * Both are represented at array position 2, so they are presented as the same method.
     * @return A string representing a double value for this parameter
     *         or null for any parameter that isn't present or doesn't make
     *         sense for this type.
     */
    public String getLeftOrTop()
    {
        if (getType() == DEST_NONE || getType() == DEST_NAME)
        {
            return null;
        }
        
        CosObject obj = ((CosArray) getCosObject()).get(2);
        // A slot still holding the null from create reads as absent.
        if (obj instanceof CosNull)
            return null;
        
        // Numbers come back through Double.toString; for example a stored 72 gives "72.0".
        return Double.toString(obj.doubleValue());
    }
    
    /**
     * Set the "Left" or "Top" parameter of this destination depending on the type.
     * <p>
     * Both are represented at array position 2, so they are presented as the same method.
     * @param valueStr A string representing a double value for this parameter
     */
    public void setLeftOrTop(String valueStr)
    {
        // Setters cast without checking, so they apply only to array destinations.
        CosArray array = (CosArray) getCosObject();
        
        // Unparseable text throws NumberFormatException and leaves the array unchanged.
        double leftOrTop = Double.valueOf(valueStr).doubleValue();
        array.setDouble(2, leftOrTop);
    }

    /**
     * Retrieve the "Top" or "Bottom" parameter of this destination depending on the type.
     * <p>
     * Both are represented at array position 3, so they are presented as the same method.
     * @return A string representing a double value for this parameter
     *         or null for any parameter that isn't present or doesn't make
     *         sense for this type.
     */
    public String getTopOrBottom()
    {
        if (getType() == DEST_NONE || getType() == DEST_NAME)
        {
            return null;
        }
        
        CosObject obj = ((CosArray) getCosObject()).get(3);
        if (obj instanceof CosNull)
            return null;
        
        return Double.toString(obj.doubleValue());
    }
    
    /**
     * Set the "Top" or "Bottom" parameter of this destination depending on the type.
     * <p>
     * Both are represented at array position 3, so they are presented as the same method.
     * @param valueStr A string representing a double value for this parameter
     */
    public void setTopOrBottom(String valueStr)
    {
        CosArray array = (CosArray) getCosObject();
        
        double topOrBottom = Double.valueOf(valueStr).doubleValue();
        array.setDouble(3, topOrBottom);
    }

    /**
     * Retrieve the "Zoom" or "Right" parameter of this destination depending on the type.
     * <p>
     * Both are represented at array position 4, so they are presented as the same method.
     * @return A string representing a double value for this parameter
     *         or null for any parameter that isn't present or doesn't make
     *         sense for this type.
     */
    public String getZoomOrRight()
    {
        if (getType() == DEST_NONE || getType() == DEST_NAME)
        {
            return null;
        }
        
        CosObject obj = ((CosArray) getCosObject()).get(4);
        if (obj instanceof CosNull)
            return null;
        
        return Double.toString(obj.doubleValue());
    }
    
    /**
     * Set the "Zoom" or "Right" parameter of this destination depending on the type.
     * <p>
     * Both are represented at array position 4, so they are presented as the same method.
     * @param valueStr A string representing a double value for this parameter
     */
    public void setZoomOrRight(String valueStr)
    {
        CosArray array = (CosArray) getCosObject();
        
        double zoomOrRight = Double.valueOf(valueStr).doubleValue();
        array.setDouble(4, zoomOrRight);
    }

    /**
     * Retrieve the "Top" parameter of this destination at array position 5.
     * @return A string representing a double value for this parameter
     *         or null for any parameter that isn't present or doesn't make
     *         sense for this type.
     */
    public String getTop()
    {
        if (getType() == DEST_NONE || getType() == DEST_NAME)
        {
            return null;
        }
        
        CosObject obj = ((CosArray) getCosObject()).get(5);
        if (obj instanceof CosNull)
            return null;
        
        return Double.toString(obj.doubleValue());
    }
    
    /**
     * Set the "Top" parameter of this destination at array position 5.
     * @param valueStr A string representing a double value for this parameter
     */
    public void setTop(String valueStr)
    {
        CosArray array = (CosArray) getCosObject();
        
        double top = Double.valueOf(valueStr).doubleValue();
        array.setDouble(5, top);
    }

    /**
     * Finalize this destination array to match its actual type.
     * 
     * Removes the trailing unused elements from the array representing this
     * destination; information stored in them will be lost.
     */
    public void finalizeArray()
    {
        CosArray array = (CosArray) getCosObject();
        // Cases fall through so that each type drops all of its unused slots
        switch (getType())
        {
            // Counts assume the six slots from create. Fit and FitB drop 4, leaving page and type.
            // FitH, FitV, FitBH and FitBV drop 3, leaving 3. XYZ drops 1, leaving 5. Each call
            // trims again, so call it once, after the type is set.
            case DEST_FIT:
            case DEST_FITB:
                array.remove(array.size() - 1);
            case DEST_FITH:
            case DEST_FITV:
            case DEST_FITBH:
            case DEST_FITBV:
                array.remove(array.size() - 1);
                array.remove(array.size() - 1);
            case DEST_XYZ:
                array.remove(array.size() - 1);
                break;
            // FitR keeps all six slots. DEST_NONE and DEST_NAME have nothing to trim.
            default:
                break;
        }
    }
}
