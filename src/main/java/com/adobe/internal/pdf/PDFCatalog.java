package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.ByteStream;

/**
 * PDFCatalog wraps the document catalog dictionary.
 */
public class PDFCatalog extends PDFCosObject {
	//
	// Constructor
	//
	
	PDFCatalog(CosObject value) {
        super(value);
    }

    //
    // Instantiator
    //  

	static Object requireInstance(CosObject value) {
        // The catalog goes through requireInstance, not instantiate like the optional entries
        // below.
        return PDFCosFactory.requireInstance("PDFCatalog", value);
    }
	
	// Interactive Form dictionary (AcroForm)
	PDFInteractiveForm getInteractiveForm() {
		// AcroForm is optional, so the result depends on what the factory does with an absent
		// entry.
		return (PDFInteractiveForm)PDFInteractiveForm.instantiate(
				getValue(ASName.k_AcroForm));
	}
	
	// page tree root
	PDFPageTree getPages() {
		return (PDFPageTree)PDFPageTree.instantiate(getValue(ASName.k_Pages));
	}
	
	/**
	 * Use this rather than getPages where a page tree must exist.
	 */
	PDFPageTree requirePages() {
		return (PDFPageTree)PDFPageTree.requireInstance(
				getValue(ASName.k_Pages));
	}

    // Metadata stream for catalog
	boolean hasMetadata() {
		return dictionaryContains(ASName.k_Metadata);
	}
	
	PDFMetadata getMetadata() {
		return (PDFMetadata)PDFMetadata.instantiate(
				getValue(ASName.k_Metadata));
	}
	
	void setMetadata(PDFMetadata metadata) {
		// Replaces any existing Metadata entry; a null argument throws NullPointerException.
		setValue(ASName.k_Metadata, metadata.getCosObject());
	}

	/**
	 * Only fetches the document info; the given stream is not used.
	 */
    private void setDocumentInfo(ByteStream info) {		
		getPDFDocument().getDocumentInfo();
	}

    // returns PDFNameDictionary of all named objects for the document
    PDFNameDictionary getNameDictionary() {
        return (PDFNameDictionary)PDFNameDictionary.instantiate(
            getValue(ASName.k_Names));
    }

    void setNameDictionary(PDFNameDictionary names) {
        // Replaces any existing Names entry; a null argument throws NullPointerException.
        setValue(ASName.k_Names, names.getCosObject());
    }

}
