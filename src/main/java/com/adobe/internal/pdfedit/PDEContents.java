/*
 * Collects the text objects or paths of one page by running a single PDEContentParser over the
 * page's content streams. Each collecting method chooses which operators to stop at and resets the
 * parser. After every stop it reads the object the shared page description has just completed. A
 * page without contents yields empty lists.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.PDFContents;
import com.adobe.internal.pdf.PDFPage;
import com.adobe.internal.pdf.PDFResources;
import com.adobe.internal.pdf.cos.util.ASName;

import java.util.HashSet;

/**
 * Class PDEContents represents the contents of a page.
 */
public class PDEContents 
{
    private PDFPage page; 
    private PDFContents contents; 
    private PDFResources resources; 

    private PDEPageDescription pageDesc;
    private PDEContentParser parser;

    /**
     * Only ET is watched, so each text object is read after its whole BT…ET block has been
     * processed.
     */
    private static HashSet textOps = new HashSet(); 
    static { 
        textOps.add(ASName.k_ET); 
    } 

    /**
     * The painting operators, including n, which ends a path without painting it. A path is read
     * once it is painted or ended, never at W or W*.
     */
    private static HashSet pathOps = new HashSet(); 
    static { 
        pathOps.add(ASName.k_S); 
        pathOps.add(ASName.k_s); 
        pathOps.add(ASName.k_f); 
        pathOps.add(ASName.k_F); 
        pathOps.add(ASName.k_fStar); 
        pathOps.add(ASName.k_B); 
        pathOps.add(ASName.k_BStar); 
        pathOps.add(ASName.k_b); 
        pathOps.add(ASName.k_bStar); 
        pathOps.add(ASName.k_n); 
    } 

    /** 
     * Constructs a PDEContents object. 
     */ 
    public PDEContents(PDFPage page)
    {
        this.page = page; 

        this.contents = page.getContents(); 
        this.resources = page.getResources();

        // With no contents, pageDesc and parser stay null; the contents check in each collecting
        // method keeps them from being used.
        if (this.contents != null) {
            this.pageDesc = new PDEPageDescription(page);
            this.parser = new PDEContentParser(pageDesc, contents.listIterator());
        }
        else
            this.parser = null;
    } 

    public PDETextObjectList getTextObjects()
    {
		PDETextObjectList texts = new PDETextObjectList();
		if (contents !=  null) {
			parser.setClientOperators(textOps); 
			parser.reset();
			ASName op;
			while ((op=parser.nextOperator()) != null) {
				texts.add(pageDesc.getCurrentTextObj());
			}
		}
		return texts;
    } 
    
    public PDEWordList getWordList()
    {
		PDETextObjectList txtObjs = getTextObjects();
		PDEWordafier wa = new PDEWordafier(page.getIndex()+1, txtObjs);
		return wa.buildWordList();
	}

	PDEPathList getPaths()
	{
		PDEPathList paths = new PDEPathList();
		if (contents !=  null) {
			parser.setClientOperators(pathOps); 
			parser.reset();
			ASName op;
			while ((op=parser.nextOperator()) != null) {
				paths.add(pageDesc.getCurrentPath());
			}
		}
		return paths;
	}
	
}
