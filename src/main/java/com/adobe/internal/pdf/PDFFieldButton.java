package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;

/**
 * PDFFieldButton is the dictionary for a button type form field.
 * 
 * 
 * @see PDFField
 */
public class PDFFieldButton extends PDFField implements PDFInstantiate
{
    /**
     * kPushButton is 1 << 16 = 65536, kRadioButton is 32768, and kNoToggleToOff is 16384.
     */
    final int kPushButton = 1 << 16;
    final int kRadioButton = 1 << 15;
    final int kNoToggleToOff = 1 << 14;

    /**
     * Constructor used by PDFCosFactory.
     */
    PDFFieldButton(CosObject obj)
    {
        super(obj);
    }

    // Required by PDFCosFactory.
    static Object instantiate(CosObject obj)
    {
        return PDFCosFactory.instantiate("PDFFieldButton", obj);
    }

    /** Returns true if the field is a push button */
    boolean isPushButton()
    {
        return (super.getFlags() & kPushButton) != 0;
    }

    /** Returns true if the field is a checkbox */
    public boolean isCheckBox()
    {
        // Checkbox is the fallback when neither the push-button bit nor the radio bit is set. If
        // both bits are set, the field is not a checkbox.
        return (!isPushButton() && !isRadioButton());
    }

    /** Returns true if the field is a radio button */
    boolean isRadioButton()
    {
        return (super.getFlags() & kRadioButton) != 0;
    }

    /**
     * Sets the field's appearance state (AS) to its current name value
     */
    public void setStateFromValue()
    {
        CosObject obj = getCosDictionary().get(ASName.k_V);
        // A missing V, or a V that is not a name, leaves AS as it was.
        if (obj == null || !(obj instanceof CosName)) {
            // No state value
            return;
        }
        setDictionaryNameValue(ASName.k_AS, ((CosName) obj).nameValue());
    }
}
