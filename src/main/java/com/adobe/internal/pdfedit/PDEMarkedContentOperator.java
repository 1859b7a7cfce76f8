/*
 * Checks and consumes the operands of the marked content operators without recording them. Each
 * case pops and discards its tag and any properties, and EMC takes none.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

class PDEMarkedContentOperator extends PDEContentOperator
{
    static final int MP = 1;
    static final int DP = 2;
    static final int BMC = 3;
    static final int BDC = 4;
    static final int EMC = 5;
    
    PDEMarkedContentOperator(int type, ASName token)
    {
        super(type, token);
    }
    
    /**
     * Valid only at page description level or inside a text object; elsewhere a PDFException is
     * thrown before anything is popped.
     */
    public void process(PDEContentParser parser, PDEPageDescription pageDescription)
    {
        //These operators can appear at the page description or text object level
        if (!pageDescription.isStatePageDescLevel() && !pageDescription.isStateTextObject())
        {
            throw(new PDFException("marked content operation not allowed in state " + pageDescription.getState()));
        }
        
        PDEOperandStack stack = parser.getOperandStack();
        
        switch(getType())
        {
        case MP:
        {
            stack.popName();
            break;
        }
        case DP:
        {
            // Properties sit above the tag: for /Tag /Props DP, /Props is popped first, then /Tag.
            // An inline dictionary is recognised by its closing marker on top. Any other top type
            // is left in place, and the following popName throws PDFException on it.
            if (stack.peekTypeIsName())   //Properties are a name resource
            {
                stack.popName();
            }
            else if (stack.peekTypeIsDictionary()) //Properties are inline
            {
                stack.popDictionary();
            }
            stack.popName();
            break;
        }
        case BMC:
        {
            stack.popName();
            break;
        }
        case BDC:
        {
            if (stack.peekTypeIsName())    //properties are a name resource
            {
                stack.popName();
            }
            else if (stack.peekTypeIsDictionary())  //Properties are inline
            {
                stack.popDictionary();
            }
            stack.popName();
            break;
        }
        // EMC has no operands, and unknown types fall through here too.
        case EMC:
        default:
        {
            break;
        }
        }
    }
}
