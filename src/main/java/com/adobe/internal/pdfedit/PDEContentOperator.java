package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * Base for the handlers bound in PDEContentExecutor. One instance per operator name is shared by
 * all parsers through a static map, so per-parse state lives in the parser and page description
 * passed to process.
 */
abstract class PDEContentOperator { 
    private int type; 
    private ASName name; 

    /** 
     * Constructs a content operator. 
     */ 
    PDEContentOperator(int type, ASName name)
    {
        this.type = type; 
        this.name = name; 
    } 

	public String toString() 
    { 
        return name.toString(); 
    } 

    /** 
     * Returns the PDE operator type. 
     */ 
    int getType() 
    { 
        return type; 
    } 

    /** 
     * Returns the PDF operator name. 
     */ 
    ASName getName() 
    { 
        return name; 
    } 

    /** 
     * Processes a PDF content operator. 
     */ 
    abstract void process(PDEContentParser parser, PDEPageDescription pageDesc); 

}
