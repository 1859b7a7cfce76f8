package com.adobe.internal.xfa;

import com.adobe.internal.pdf.PDFInteractiveForm;
import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosDocument;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.CosStream;
import com.adobe.internal.pdf.cos.CosString;
import com.adobe.internal.pdf.cos.util.ByteArrayByteRepository;
import com.adobe.internal.pdf.cos.util.ByteStream;
import com.adobe.internal.pdf.cos.util.IO;
import com.adobe.internal.pdf.cos.util.OutputByteBuffer;
import com.adobe.internal.pdf.cos.util.Utility;
import com.adobe.pdf.exceptions.PDFException;
import com.adobe.pdf.exceptions.XFAParseException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * This class provides static methods for XFA form support.
 */
public class PDFFormSupport
{
    /*************************************************************************
     * Exporting XFA form.
     */
    
    /**
     * Gets the data portion of the XFA datasets. If the data has more than
     * one root element, it is wrapped in a single xfa:data element, and a
     * duplicate definition of the xfa namespace is removed.
     * @param form the interactive form
     * @return the whole data portion of XFA stream, or null if no data was found.
     * @throws SAXException if content error occurs in PDFXFAOutput.
     * @throws TransformerConfigurationException If configuration is wrong
     * @throws TransformerException if we have problem to transform the XFA
     *         data.
     */
    public static ByteStream exportXFAData(PDFInteractiveForm form) throws 
            SAXException, TransformerConfigurationException, TransformerException
    {
        // Gets the XFA entry of the form; it may be a stream, a string or an array of name/value
        // pairs.
        CosObject xfaObj = form.getXFA();
        InputStream xfaStream = null;
        // get datasets stream
        if (xfaObj instanceof CosArray) {
            CosArray xfa = (CosArray)xfaObj;
            // This is a substring match, so any name that contains "datasets" selects the
            // following value, not only an exact match.
            byte[] pattern = new byte[]{'d','a','t','a','s','e','t','s'};
            // KMP failure table for the pattern. It is all zeros after -1 because 'd' never recurs
            // in "datasets". It must be rebuilt if the pattern changes.
            int[] table = { -1, 0, 0, 0, 0, 0, 0, 0 };
            
            // Names sit at even indexes and their values at the following odd index.
            for (int i = 0; i < xfa.size(); i += 2) {
                int j = i + 1;
                CosObject item = xfa.get(i);
                if (item instanceof CosString) {
                    byte[] value = ((CosString)item).byteArrayValue();
                    if (Utility.KMPFindFirst(pattern, table, value) != -1) {
                        xfaStream = toInputStream(xfa.get(j));
                        break;
                    }
                }
            }
        }
        
        // If no datasets entry is found, or the XFA is not an array, the whole XFA is parsed. An
        // array is then read as one concatenated stream.
        if (xfaStream == null) {
            if (xfaObj == null)
                return null;
            xfaStream = toInputStream(xfaObj);
        }
        
        OutputByteBuffer dxml = new OutputByteBuffer();
        // false means the xfa prefix is not treated as declared, so the output adds xmlns:xfa to
        // the first copied element that uses an xfa: attribute.
        PDFXFAOutput output = new PDFXFAOutput(form, false);
        Utility.transformToXML(output, xfaStream, dxml);
        
        if (output.hadData()) {
            // Several top-level elements do not form a well-formed document, so they are
            // re-emitted inside one wrapper element.
            if (output.hasMultipleRoot()) {
                ByteStream xfaSector = new ByteStream(dxml.getBuffer());
                dxml = new OutputByteBuffer();
                try {
                    // Processing instructions such as the XML declaration must stay ahead of the
                    // wrapper element, so they are copied first.
                    copyInstructions(xfaSector, dxml);
                    
                    // wrap the data in a single xfa:data element
                    dxml.write("<xfa:data xmlns:xfa=\"http://www.xfa.org/schema/xfa-data/1.0/\"\n>".getBytes());
                    // If PDFXFAOutput never added a declaration, the data is copied unchanged.
                    if (!output.hasXFADefined()) {
                        IO.copy(xfaSector, dxml);                
                    } else {
                        // copy while removing the xfa namespace definition,
                        //  which the wrapper element already provides
                        ByteStream sec2 = new ByteStream(xfaSector);
                        // The first occurrence is taken to be the declaration that PDFXFAOutput
                        // inserted as the first attribute of an element.
                        long p = sec2.indexOf("xmlns:xfa".getBytes());
                        if (p < 0)
                            throw new PDFException("logic error, can't find xmlns:xfa");
                            
                        // skip past the quoted attribute value
                        sec2.setPosition(p);
                        // This assumes a double-quoted value: skip the opening and the closing
                        // quote. For ` xmlns:xfa="u"`, the position ends just after the second
                        // quote.
                        int quotes = 2;
                        while (quotes > 0)
                            if (sec2.get() == '"') --quotes;
                        
                        // keep the text before and after the attribute
                        long p2 = sec2.getPosition();
                        // pre covers [0, p) and post runs from p2 to the limit. Together they drop
                        // exactly `xmlns:xfa="..."`.
                        ByteStream pre = sec2.slice(0, p);
                        ByteStream post = sec2.slice(p2, sec2.limit() - p2);
                        IO.copy(pre, dxml);
                        IO.copy(post, dxml);
                    }
                    dxml.write("</xfa:data\n>".getBytes());
                } catch (IOException ioe) {
                    throw new PDFException("trouble copying data" + ioe.getMessage()); 
                }
            }
            return new ByteStream(dxml.getBuffer());
        }
        
        // null means no element was found inside xfa:data.
        return null;
    }
    
    // Copies the leading processing instructions; stops in front of the
    //  first '<' that does not start one.
    private static void copyInstructions(ByteStream pdfXFAStream, OutputByteBuffer dxml) throws IOException {
        // Opening bytes written back out for each instruction that was detected.
        byte[] nl = new byte[] {'<', '?'};
        while (!pdfXFAStream.eof()) {
            byte b = pdfXFAStream.get();
            if (b == 0x3c) {
                byte cp = pdfXFAStream.get();
                if ( cp == 0x3f) {
                    dxml.write(nl);
                } else {
                    // Step back over both bytes so the stream is left positioned at the '<' of the
                    // first element.
                    pdfXFAStream.unget();
                    pdfXFAStream.unget();
                    break;
                }
            } else {
                // Instruction bodies and whitespace between instructions are copied byte by byte.
                dxml.write(b);
            }
        }
    }
    
    /*************************************************************************
     * Importing XFA form.
     */
    
    /**
     * Put the incoming xml data into XFA dataset. Only dataset is changed.
     * @param form interactive form
     * @param xmlDataStream incoming standalone xml data stream.
     * @throws SAXException If parser error occurred.
     * @throws TransformerConfigurationException If configuration is wrong
     * @throws TransformerException If there are problems processing the XFA xml
     */
    public static void importXFAData(
        PDFInteractiveForm form,
        InputStream xmlDataStream) throws SAXException,
            TransformerConfigurationException, TransformerException
    {
        OutputByteBuffer xml = new OutputByteBuffer();
        CosObject xfaObj = form.getXFA();
        CosDocument doc = form.getPDFDocument().getDocument();
        // A single stream: the whole XFA is rewritten with the imported data merged in.
        if (xfaObj instanceof CosStream) {
            CosStream xfa = (CosStream)xfaObj;
            PDFXFAInput dp = new PDFXFAInput(form, xmlDataStream);
            Utility.transformToXML(
                dp,
                xfa.getStream(),
                xml);
            // The buffer is shared with generateDatasetsFragment in the array branch, so each path
            // uses it only once.
            xfa.newData(xml.getBuffer());
            
        } else if (xfaObj instanceof CosArray) {
            CosArray xfa = (CosArray)xfaObj;
            byte[] pattern = new byte[]{'d','a','t','a','s','e','t','s'};
            int[] table = { -1, 0, 0, 0, 0, 0, 0, 0 };
            
            for (int i = 0; i < xfa.size(); i += 2) {
                int j = i + 1;
                CosObject item = xfa.get(i);
                if (item instanceof CosString) {
                    byte[] value = ((CosString)item).byteArrayValue();
                    // The same substring match on names is used as in exportXFAData.
                    if (Utility.KMPFindFirst(pattern, table, value) != -1) {
                        CosObject datasets = xfa.get(j);
                        // found datasets
                        ByteStream sub = generateDatasetsFragment(form,
                            toInputStream(datasets), xmlDataStream, xml);
                            
                        // A value that is not a stream is replaced by a new stream.
                        if (datasets instanceof CosStream)
                            ((CosStream) datasets).newData(sub);
                        else
                            xfa.set(j, doc.newStream(sub));                            
                        return;
                    }
                }
            }

            // no datasets entry: insert a name/stream pair ahead of the
            //  last pair of the array

            ByteStream sub = generateDatasetsFragment(form,
                null, xmlDataStream, xml);
                
            // Each add at sz - 2 pushes the earlier insert right, so the name ends up before the
            // stream. Example: size 6 becomes 8, with "datasets" at 4, the stream at 5, and the
            // old last pair at 6-7.
            CosStream dataSetsStream = doc.newStream(sub);                   
            int sz = xfa.size();
            xfa.add(sz - 2, dataSetsStream);
            xfa.add(sz - 2, doc.newString("datasets"));
        } else {
            // A string or other entry is replaced by one new stream holding the full transformed
            // XFA.
            InputStream xfaStream = toInputStream(xfaObj);
            PDFXFAInput dp = new PDFXFAInput(form, xmlDataStream);
            Utility.transformToXML(dp, xfaStream, xml);
            CosStream cStream = doc.newStream(xml.getBuffer());
            form.putXFA( cStream);
        }
    }

    /**
     * template is null when the array has no datasets entry.
     */
    private static ByteStream generateDatasetsFragment(PDFInteractiveForm form,
        InputStream template, InputStream data, OutputByteBuffer xml)
        throws SAXException, TransformerConfigurationException,
        TransformerException {
        PDFXFAInput dp = new PDFXFAInput(form, data);
        Utility.transformToXML(dp, template, xml);
        ByteStream sub = new ByteStream(xml.getBuffer());
        
        //  find '<xfa:datasets'
        byte[] pattern = new byte[] {'<', 'x', 'f', 'a', ':', 'd', 'a', 't', 'a', 's', 'e', 't', 's'};
        int[] table = { -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        // Everything before '<xfa:datasets' is discarded, such as an XML declaration, so the
        // fragment can stand as an array value.
        long pos = Utility.KMPFindFirst(pattern, table, sub);
        if (pos == -1)
            throw new XFAParseException("missing datasets tag");
        // The slice keeps bytes from pos through the end of the output.
        sub = sub.slice (pos, sub.limit() - pos);
        return sub;
    }
    
    /**
     * Create an input stream containing the entire XFA, even if the XFA data happens
     * to be in two pieces. If the PDF does not have an XFA, returns null.
     * @param form the interactive form
     * @return the whole XFA as a stream, or null if there is no XFA
     */
    
    public static InputStream getFullXFAStream(PDFInteractiveForm form) {
    	CosObject xfaObj = form.getXFA();
    	if (xfaObj == null)
    		return null;
    	return toInputStream(xfaObj);
    }
    
    /**
     * Convert a CosObject containing an xdp or xfa packet to something we
     * can pass to the XML processor.
     * @param xfaObj the xfa object from the PDF
     * @return an InputStream suitable for transformToXML
     */
    
    private static InputStream toInputStream(CosObject xfaObj) {
    	switch(xfaObj.getType()) {
    	case CosObject.t_Stream:
    		// Each case casts to the class its type code is used for. A code that does not match
    		// that class would fail the cast.
    		CosStream xfaStream = (CosStream)xfaObj;
    		return xfaStream.getStream();
    	case CosObject.t_Array:
    		CosArray xfa = (CosArray)xfaObj;
    		// Arrays are read as the concatenation of their value entries; names are skipped.
    		return new StreamsArray(xfa);
    	case CosObject.t_String:
    		CosString str = (CosString)xfaObj;
    		ByteArrayByteRepository source = new ByteArrayByteRepository(str.byteArrayValue());
    		return new ByteStream(source);
    	default:
                // Any other entry type cannot be read as XFA.
                throw new XFAParseException("invalid XFA entry");
    	}
    }
}
