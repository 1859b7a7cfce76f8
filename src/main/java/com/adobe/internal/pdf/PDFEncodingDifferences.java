package com.adobe.internal.pdf;

import com.adobe.internal.pdf.cos.CosArray;
import com.adobe.internal.pdf.cos.CosName;
import com.adobe.internal.pdf.cos.CosNumeric;
import com.adobe.internal.pdf.cos.CosObject;
import com.adobe.internal.pdf.cos.util.ASName;
import com.adobe.internal.pdf.cos.util.AdobeGlyphList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class represents the Differences array of the PDFEncoding dictionary.
 * This ordered sequence of differences maps codes in a simple font to font
 * glyphs.
 */
public class PDFEncodingDifferences extends PDFCosObject implements
        PDFInstantiate
{
    /**
     * mapping from character code to glyph name
     */
    private HashMap diffs;

    PDFEncodingDifferences(CosObject cosObject)
    {
        super(cosObject);
        // The mapping is built once here. Later edits to the cos array are not reflected in diffs.
        diffs = initDiffs();
    }

    static Object instantiate(CosObject cosObject)
    {
        return PDFCosFactory.instantiate("PDFEncodingDifferences",
                cosObject);
    }

    /**
     * Tests whether the differences mapping contains an entry with the given
     * int key.
     * 
     * @param key
     *            key for the entry to verify within the working differences
     *            mapping, integer
     * @return True if the entry is found within the differences mapping, else
     *         false.
     */
    public boolean contains(int key)
    {
      // Keys are boxed Integer values, matched by equals.
      if (diffs.containsKey(new Integer(key)))
      {
        return true;
      }
      return false;
    }

    /**
     * Tests to see if the differences mapping contains a glyph name.
     * 
     * @param value
     *            The glyph name to verify within the differences mapping
     * @return Boolean true if the entry is found within the differences
     *         mapping, else boolean false
     */
    public boolean contains(ASName value)
    {
      // containsValue scans every entry, so the cost grows with the mapping size.
      if (diffs.containsValue(value))
      {
        return true;
      }
      return false;
    }

    /**
     * Maps a character code to a glyph name based on the differences mapping. If
     * the working difference mapping does not contain an entry for this
     * character code, it returns null.
     * 
     * @param code
     *            character code to lookup in the differences mapping, 0-255
     * @return Glyph name as a string for the character code, else null if not
     *         found
     */
    public ASName toGlyphName(int code)
    {
      if (contains(code))
      {
        return (ASName) diffs.get(new Integer(code));
      }
      return null;
    }

    /**
     * Maps a character code to a Unicode character based on the differences
     * mapping. If the working difference mapping contains an entry for this
     * character code, its glyph name is looked up in the global glyph list.
     * Otherwise it returns a 'REPLACEMENT CHARACTER', '\uFFFD', used as a
     * substitute for an unknown character.
     * 
     * @param code
     *            character code to lookup in the differences mapping, 0-255
     * @return char array representing Unicode character if found, '\uFFFD' if
     *         not found
     */
    public char[] toUnicode(int code)
    {
      // An unmapped code gives a one-char array holding U+FFFD. A mapped name returns whatever the
      // glyph list gives, which may be more than one char.
      ASName name = toGlyphName(code);
      
      // if the name was found see if it can be mapped to unicode
      if (name != null)
        return AdobeGlyphList.get().toUnicode(name);
      
      // Names not found have the unicode REPLACEMENT CHARACTER 
      // substituted. It is in a char array because of surrogates
      char[] replacementChar = new char[1];
      
      replacementChar[0] = '\uFFFD';
      
      return replacementChar;
    }

    /**
     * Map a glyph name to a character code based on the differences mapping. If
     * the working difference mapping does not contain an entry for this glyph
     * name, it returns zero.
     * 
     * @param name
     *            Glyph name to lookup in the differences mapping.
     * @return Character code for the glyph name, or zero if not found.
     */
    public int fromGlyphName(ASName name)
    {
      if (contains(name))
      {
        for (Iterator iter = diffs.entrySet().iterator(); iter.hasNext(); )
        {
          Map.Entry e = (Map.Entry) iter.next();
          // Names are compared by reference, so a match needs the same ASName instance stored by
          // initDiffs. If several codes share a name, the one returned depends on HashMap
          // iteration order.
          if (((ASName)e.getValue()) == name)
          {
            return ((Integer)e.getKey()).intValue();
          }
        }
      }
      
      // 0 is also a valid code. A name mapped to code 0 is told apart from a miss only by
      // contains(name).
      return 0;  
    }

    /**
     * Parse the raw data from the differences array into HashMap object.
     * 
     * @return HashMap object interpreting all valid mappings data
     */
    private HashMap initDiffs()
    {
      CosArray diffArray = getCosArray();

      HashMap diffDict = new HashMap(diffArray.size());
      int curCode = 0;
      
      // a number sets the current code, each following name takes the next code
      for (Iterator iter = diffArray.iterator(); iter.hasNext(); )
      {
        CosObject obj = (CosObject) iter.next();
        
        if (obj instanceof CosNumeric)
        {
          // Example: [32 /space /exclam 65 /A] gives 32 to space, 33 to exclam and 65 to A.
          curCode = ((CosNumeric)obj).intValue();
        }
        else if (obj instanceof CosName)
        {
          // Names before any number start at code 0. A later entry for the same code replaces the
          // earlier one. Objects that are neither numbers nor names are skipped.
          diffDict.put(new Integer(curCode++), ((CosName) obj).nameValue());
        }
      }
        return diffDict;
    }
}
