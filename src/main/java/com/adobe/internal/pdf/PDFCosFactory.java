package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosDocument;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.DataAccess;
import com.adobe.internal.pdf.cos.util.exceptions.PDFInstantiateException;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * PDFCosFactory makes the model objects of this package by class name: the
 * named class is built around a CosObject through its (CosObject)
 * constructor. Nothing is cached; each call makes a new wrapper.
 */
final class PDFCosFactory {

    private PDFCosFactory() {
    }

    /**
     * Wraps the Cos object in the named class of this package; a null object
     * gives null.
     */
    static Object instantiate(String className, CosObject cosObject) {
        if (cosObject == null)
            return null;
        return make(className, cosObject);
    }

    /**
     * Like instantiate, but the object must exist: null throws
     * PDFInstantiateException.
     */
    static Object requireInstance(String className, CosObject cosObject) {
        if (cosObject == null)
            throw new PDFInstantiateException("Missing object for " + className);
        return make(className, cosObject);
    }

    /** A new, empty dictionary in the document, wrapped in the named class. */
    static Object newDictionary(PDFDocument document, String className) {
        return make(className, document.getDocument().newDictionary());
    }

    /** A new, empty array in the document, wrapped in the named class. */
    static Object newArray(PDFDocument document, String className) {
        return make(className, document.getDocument().newArray());
    }

    /** A new name object in the document, wrapped in the named class. */
    static Object newName(PDFDocument document, ASName name, String className) {
        return make(className, document.getDocument().newName(name));
    }

    /** A new stream with empty data, wrapped in the named class. */
    static Object newStream(PDFDocument document, String className) {
        return make(className, document.getDocument().newStream());
    }

    /** A new stream holding the given data, wrapped in the named class. */
    static Object newStream(PDFDocument document, DataAccess data,
            String className) {
        return make(className, document.getDocument().newStream(data));
    }

    /** A new stream holding the given data, wrapped in the named class. */
    static Object newStream(PDFDocument document, InputStream data,
            String className) {
        CosDocument cosDoc = document.getDocument();
        return make(className, cosDoc.newStream(data));
    }

    private static Object make(String className, CosObject cosObject) {
        try {
            Class c = Class.forName(PDFCosFactory.class.getPackage().getName()
                    + "." + className);
            Constructor ctor = c.getDeclaredConstructor(
                    new Class[] { CosObject.class });
            ctor.setAccessible(true);
            return ctor.newInstance(new Object[] { cosObject });
        } catch (InvocationTargetException e) {
            // Errors of the constructor itself (a bad cast, say) pass through.
            if (e.getCause() instanceof RuntimeException)
                throw (RuntimeException) e.getCause();
            throw new PDFInstantiateException(className + ": " + e.getCause());
        } catch (Exception e) {
            throw new PDFInstantiateException(className + ": " + e);
        }
    }
}
