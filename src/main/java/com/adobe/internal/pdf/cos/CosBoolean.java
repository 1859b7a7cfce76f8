package com.adobe.internal.pdf.cos;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Class that implements Boolean object
 *
 */
public class CosBoolean extends CosScalar {
    private boolean mValue;

    /**
     * Constructor that initializes CosBoolean with
     * java boolean.
     */
    CosBoolean(CosDocument document, boolean val, CosObjectID id) {
        super(document, id);
        mValue = val;
    }

    /**
     * Creates a new boolean in the target document. No clone marker is needed because it holds no
     * other objects.
     */
    public CosObject clone(CosDocument document) {
        return document.newBoolean(booleanValue());
    }

    public int getType() {
        return 2;
    }

    /**
     * return java boolean value.
     * @return java boolean value.
     */
    public boolean booleanValue() {
        return mValue;
    }

    /**
     * returns the String representation.
     * @return the String representation.
     */
    public String asString() {
        if (mValue) {
            return (new String("true"));
        }
        else {
            return (new String("false"));
        }
    }

    
    boolean equivalent(CosObject obj) {
        if (!baseEquivalence(obj)) {
            return false;
        }
        if (((CosBoolean) obj).booleanValue() != booleanValue()) {
            return false;
        }
        return true;
    }

    /**
     * Writes the PDF keyword true or false.
     */
    void write(OutputStream stream) throws IOException {
        CosWriter.write(asString(), stream);
    }
}
