/*
 * Applies the general graphics state operators of a content stream. Each instance carries one type
 * code. process checks the page description's state, pops that operator's operands and hands the
 * converted values to the matching operator_ method of the page description.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFDashPattern;
import com.adobe.internal.pdf.PDFLineCap;
import com.adobe.internal.pdf.PDFLineJoin;
import com.adobe.internal.pdf.PDFRenderingIntent;
import com.adobe.internal.pdf.cos.util.ASArray;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.pdf.exceptions.PDFException;

class PDEGeneralGStateOperator extends PDEContentOperator
{
    /**
     * Type codes passed to the constructor and matched by the switch in process; each value is
     * distinct within this class.
     */
    static final int w = 1;
    static final int J = 2;
    static final int j = 3;
    static final int M = 4;
    static final int d = 5;
    static final int ri = 6;
    static final int i = 7;
    static final int gs = 8;
    
    PDEGeneralGStateOperator(int type, ASName token)
    {
        super(type, token);
    }
    
    /**
     * Operands come from the parser's shared stack, so they must already be pushed when the
     * operator is processed; a missing or wrong-typed operand makes the pop throw.
     */
    void process(PDEContentParser parser, PDEPageDescription pageDescription)
    {
        //These operators can appear at the page description or text object level
        if (!pageDescription.isStatePageDescLevel() && !pageDescription.isStateTextObject())
        {
            // In any state other than page description level or text object, the operator is
            // rejected before any operand is popped.
            throw(new PDFException("general graphics state operation not allowed in state " + pageDescription.getState()));
        }
        
        PDEOperandStack stack = parser.getOperandStack();
        
        switch(getType())
        {
        case w:
        {
            pageDescription.operator_w(stack.popNumber().doubleValue());
            break;
        }
        case J:
        {
            // The cap arrives as a number and is mapped to PDFLineCap after intValue truncation,
            // so 1.7 is looked up as 1.
            pageDescription.operator_J(PDFLineCap.getLineCapForValue(stack.popNumber().intValue()));
            break;
        }
        case j:
        {
            pageDescription.operator_j(PDFLineJoin.getLineJoinForValue(stack.popNumber().intValue()));
            break;
        }
        case M:
        {
            pageDescription.operator_M(stack.popNumber().doubleValue());
            break;
        }
        case d:
        {
            // Operands come off in reverse order, so the phase, written last, is on top. For "[3
            // 2] 1 d" the phase 1 is popped before the array [3 2]. A fractional phase such as
            // 1.5 is kept as a double.
            double phase = stack.popNumber().doubleValue();
            // popArray reassembles the bracketed array from flat stack entries, so the array's
            // delimiters must lie directly below the phase.
            ASArray array = stack.popArray();
            double[] dashArray;
            int size = array.size();
            dashArray = new double[size];
            for (int i = 0; i < size; i++)
            {
                // Elements are cast to Number, so a non-numeric entry throws ClassCastException
                // rather than PDFException.
                dashArray[i] = ((Number)array.get(i)).doubleValue();
            }
            PDFDashPattern o = new PDFDashPattern(dashArray, phase);
            pageDescription.operator_d(o);
            break;
        }
        case ri:
        {
            ASName token = stack.popName();
            pageDescription.operator_ri(PDFRenderingIntent.getIntentForValue(token));
            break;
        }
        case i:
        {
            double flatness = stack.popNumber().doubleValue();
            pageDescription.operator_i(flatness);
            break;
        }
        case gs:
        {
        	ASName key = stack.popName();
        	// The operand is a resource name; the dictionary it names is looked up in the page
        	// description's resources and passed on.
        	pageDescription.operator_gs(pageDescription.getResources().getExtGState(key)); 
        	break;
        }
        // Unknown type codes do nothing, and any operands stay on the stack.
        default:
        { 
            break;
        }
        }
    }
}
