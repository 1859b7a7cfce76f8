package com.adobe.internal.pdf;

/**
 * Implemented by TOA model objects that supported 'factory'-style instantiation.
 * Classes should also implement a package-private method with the following signature:
 * <pre>
 *   static Object instantiate(CosObject cosObject);
 * </pre>
 * which allows the class, and any superclasses, to be instantiated
 * generically, for example: recursively from a set of elements
 * that represents a graph.
 */
interface PDFInstantiate {
}
