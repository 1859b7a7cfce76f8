package com.adobe.internal.xfdf;

import com.adobe.internal.pdf.PDFAnnotation;
import com.adobe.internal.pdf.PDFAnnotationList;
import com.adobe.internal.pdf.PDFAnnotationPopup;
import com.adobe.internal.pdf.PDFDocument;
import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFPageTree;
import com.adobe.internal.pdf.cos.util.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * convert annotations or form data between an instance of
 * the PDF DOM and XFDF
 */

public class XFDFObject {

	/**
	 * SAX feature that passes xmlns attributes through to the content handler.
	 */
	static final String NAMESPACES_PREFIXES = "http://xml.org/sax/features/namespace-prefixes";
	
	XFDFObject()
	{
		;
	}

	public static void exportAnnotations(PDFDocument pdfDocument, OutputStream os)
		throws SAXException, TransformerConfigurationException, TransformerException
	{							
		/* send the exported XFDF to the OutputStream
		 * through a SAX-to-XML transformer.
		 */	  	
		Utility.transformToXML(new PDF2XFDFAnnotationsReader(pdfDocument), null, os);	
	}  
		
	public static void importAnnotations(InputStream is, PDFDocument pdfDocument) 
		throws SAXParseException, SAXException, ParserConfigurationException, IOException
	{		
		/* create a filter to stream results from
		 * InputStream to the PDF DOM
		 * ensure that the XML namespaces are not ignored
		 */
		XFDF2PDFAnnotationReader filter = new XFDF2PDFAnnotationReader(pdfDocument); 
			
		SAXParserFactory spf = SAXParserFactory.newInstance(); 
		spf.setValidating(false); 
		// The filter needs namespace URIs on elements, so the factory must be namespace aware.
		spf.setNamespaceAware(true); 
		// do not resolve external entities from untrusted input
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		
		SAXParser parser = spf.newSAXParser(); 	
		
		XMLReader reader = parser.getXMLReader();
		// This is set on the reader that parse uses, so the filter also receives prefixed names
		// and xmlns attributes.
		reader.setFeature(NAMESPACES_PREFIXES, true); 
		
		// wire the filter and the XML parser together
		parser.parse(is, filter); 
		
		return; 	
	}
	
	public static void deleteAnnotations(PDFDocument pdfDocument)
	{
		PDFPage page; 
		int pagenum = 0; 			

		/*
		 * iterate through the pages
		 */
		PDFPageTree pdfPageTree = pdfDocument.requirePages(); 		
		// Page indexes start at 0. A null page ends the loop.
		while ((page = pdfPageTree.getPage(pagenum++)) != null)
		{
			/* get the annotation for the page. There will be one, 
			 * if any annot was visible on this page
			 */
			PDFAnnotationList annotationList = page.getAnnotationList();
			if (annotationList == null)
			{
				continue; 
			}
			for (int i = 0; i < annotationList.size(); i++)
			{					
				PDFAnnotation annotation = (PDFAnnotation) annotationList.get(i);
	
				if (annotation == null)
				{
					continue;
				}
				
				// Only annotations with an XFDF form are removed. All others stay on the page.
				XFDFAnnotation xfdfAnnot = XFDFAnnotation.createXFDFAnnotation(annotation);
				if (xfdfAnnot == null)
				{
					// not supported by XFDF; skip
				}
				else 
				{
					// XFDF supports it, so delete it
					if (annotation.hasPopup() )
					{
						
						PDFAnnotationPopup popup = annotation.getAnnotationPopup();
						// look at my position in the list. If I come after the popup
						// and I change that list, the index of the popup will change,
						// so correct it in this case.
						int popupIndex = annotationList.indexOf(popup);
						annotationList.remove(popup); 

						// For example, with the popup at index 1 and this annotation at 3,
						// removing the popup moves this annotation to 2.
						if (popupIndex < i)
						{
							i--;
						}						
					}
					
					annotationList.remove(i);
					// The next annotation has slid into index i. Decrementing lets the loop's i++
					// land on it again.
					i--;
					
				}
			}
			
			// An emptied list is removed from the page entirely. Otherwise the edited list is
			// written back.
			if (annotationList.size() == 0)
			{
				page.deleteAnnotationList(); 
			}
			else
			{
				page.setAnnotationList(annotationList); 
			}
		}				
				
	}  // end of deleteAnnotations


	public static void exportFormData(PDFInteractiveForm form, OutputStream os) 
		throws SAXException, TransformerConfigurationException, TransformerException
	{
		/* send the exported XFDF to the OutputStream
		 * through a SAX-to-XML transformer.
		 */	  	
		Utility.transformToXML(new PDF2XFDFFormsReader(form), null, os);	
	}
	
	public static void importFormData(InputStream is, PDFInteractiveForm form) throws
		SAXParseException, SAXException, ParserConfigurationException, IOException
	{		
		/* create a filter to stream results from
		 * InputStream to the PDF DOM
		 * ensure that the XML namespaces are not ignored
		 */
		XFDF2PDFFormReader filter = new XFDF2PDFFormReader(form); 
		SAXParserFactory spf = SAXParserFactory.newInstance(); 
		spf.setValidating(false); 
		spf.setNamespaceAware(true); 		
		// do not resolve external entities from untrusted input
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = spf.newSAXParser(); 	

		// wire the filter and the XML parser together
		parser.parse(is, filter); 
	}	
}
