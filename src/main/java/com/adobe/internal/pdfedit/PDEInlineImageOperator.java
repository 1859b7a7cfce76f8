/*
 * Handles the three inline image operators. BI starts the image. ID gathers the image's key/value
 * operands into a dictionary and has the parser skip the image data. EI ends the image.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASDictionary;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

class PDEInlineImageOperator extends PDEContentOperator
{
    static final int BI = 1;
    static final int ID = 2;
    static final int EI = 3;
    
    PDEInlineImageOperator(int type, ASName token)
    {
        super(type, token);
    }
    
    public void process(PDEContentParser parser, PDEPageDescription pageDescription)
    {        
        PDEOperandStack stack = parser.getOperandStack();
        
        switch (getType())
        {
            case BI:
            {
                // BI is valid only at page description level. It pops nothing, so the image's
                // key/value pairs then gather on the operand stack.
                if (!pageDescription.isStatePageDescLevel())
                {                
                    throw(new PDFException(" BI in-line image operation not allowed in state " + pageDescription.getState()));
                }
                pageDescription.operator_BI();
                break;
            }
            case ID:
            {
                if (!pageDescription.isStateInlineImageObject())
                {
                    throw(new PDFException("ID in-line image operation not allowed in state " + pageDescription.getState()));
                }
                // popImageDictionary drains the whole operand stack, so anything left below the
                // image's entries is read as part of the dictionary.
                ASDictionary dict = stack.popImageDictionary();
                // The parsed dictionary goes to the parser, which moves past the image data.
                parser.skipInlineImage(dict);
                break;
            }
            case EI:
            {
                if (!pageDescription.isStateInlineImageObject())
                {
                    throw(new PDFException("EI in-line image operation not allowed in state " + pageDescription.getState()));
                }
                // EI is accepted only while an inline image object is open.
                pageDescription.operator_EI();
                break;
            }
            default:
            {
                break;
            }
        }
    }
}
