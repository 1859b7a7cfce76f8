/*
 * Interns PDF names so that each distinct byte sequence has exactly one ASName object. getName
 * turns the bytes into an ISO-8859-1 key, looks it up in a static map under a lock, and builds and
 * stores a new instance only on a miss; create encodes its text as UTF-8 and goes through getName.
 * Each instance keeps its raw bytes for write, which re-adds #xx escapes, and a decoded string for
 * toString. The k_ constants are built through create when the class initializes, and they fill
 * the same map that later lookups use.
 */
package com.adobe.internal.pdf.cos.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * A PDF name. There is only one ASName per name, so that names can be compared
 * with == as well as with equals. Instances are made by create and getName.
 */
public final class ASName
{
    /** The interned names, keyed by their bytes read as ISO-8859-1. */
    private static final HashMap sNames = new HashMap();

    /** The bytes of the name, without the leading '/' and without # escapes. */
    private final byte[] mBytes;

    /** The name as text. */
    private final String mString;

    /**
     * Private so that instances come only from getName, which is what lets == stand in for equals;
     * the array passed in is kept as is, and getName always passes its own fresh copy.
     */
    private ASName(byte[] bytes)
    {
        // Raw bytes are kept so that write can emit a name that is not valid UTF-8 byte for byte.
        mBytes = bytes;
        // Decoded once here so toString does no work later; see decode for the fallback on invalid
        // UTF-8.
        mString = decode(bytes);
    }

    /**
     * Returns the name with the given text (encoded in UTF-8).
     */
    public static ASName create(String name)
    {
        try
        {
            // Because the text goes through UTF-8, create("é") stores the two bytes C3 A9, so it
            // matches a name from a file only when that file's name decodes to those same two
            // bytes.
            byte[] bytes = name.getBytes("UTF-8");
            return getName(bytes, 0, bytes.length);
        }
        catch (UnsupportedEncodingException e)
        {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; it is rethrown unchecked so callers need no throws clause.
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Returns the name made of len bytes of buf from offset. The bytes are the
     * name itself: the tokenizers have already decoded its # escapes.
     */
    public static ASName getName(byte[] buf, int offset, int len)
    {
        String key;
        try
        {
            // ISO-8859-1 maps each byte 0x00..0xFF to the char of the same value, so two keys are
            // equal exactly when their byte sequences are equal; e.g. the bytes 41 E9 give the key
            // "Aé". A UTF-8 key would map different malformed bytes to the same replacement char.
            key = new String(buf, offset, len, "ISO-8859-1");
        }
        catch (UnsupportedEncodingException e)
        {
            // ISO-8859-1 is also a required charset, so this is handled the same way as in create.
            throw new IllegalStateException(e.getMessage());
        }
        // The lookup and the insert sit under one lock, so two threads asking for the same new
        // name cannot each build an instance and break == comparison; HashMap itself has no
        // locking of its own.
        synchronized (sNames)
        {
            ASName name = (ASName) sNames.get(key);
            // A miss: this byte sequence has not been seen before.
            if (name == null)
            {
                byte[] bytes = new byte[len];
                // Only the len bytes from offset are copied, so later changes to buf cannot alter
                // an interned name and the name does not hold on to the rest of a larger buffer.
                System.arraycopy(buf, offset, bytes, 0, len);
                name = new ASName(bytes);
                // Nothing is ever removed from the map, so every distinct name stays in memory as
                // long as the class is loaded.
                sNames.put(key, name);
            }
            // Equal bytes always yield the object stored on the first request.
            return name;
        }
    }

    /** UTF-8 text when the bytes are valid UTF-8, otherwise one char per byte. */
    private static String decode(byte[] bytes)
    {
        try
        {
            // A CharsetDecoder made by newDecoder reports malformed input by throwing rather than
            // substituting U+FFFD, and that throw is what selects the fallback below.
            return java.nio.charset.Charset.forName("UTF-8").newDecoder()
                .decode(java.nio.ByteBuffer.wrap(bytes)).toString();
        }
        catch (java.nio.charset.CharacterCodingException e)
        {
            // Fallback for bytes that are not valid UTF-8: each byte becomes the char of the same
            // value, so the lone byte E9 gives "é" (U+00E9).
            char[] chars = new char[bytes.length];
            // The mask undoes sign extension: byte E9 is -23 in Java, and casting -23 straight to
            // char would give U+FFE9.
            for (int i = 0; i < bytes.length; i++)
                chars[i] = (char) (bytes[i] & 0xFF);
            return new String(chars);
        }
    }

    /**
     * Writes the name in PDF syntax: '/' and the bytes, with #xx for '#', white
     * space, delimiters and bytes outside 0x21..0x7E.
     */
    public void write(OutputStream os) throws IOException
    {
        // The leading slash is not part of mBytes, so it is written here.
        os.write('/');
        for (int i = 0; i < mBytes.length; i++)
        {
            byte b = mBytes[i];
            // Java bytes are signed, so bytes 0x80..0xFF are negative and are caught by b < 0x21;
            // b > 0x7E then adds only 0x7F. '#' is escaped so a reader does not take it as the
            // start of an escape, and isRegular catches white space and delimiters; e.g. the name
            // "A B" is written as /A#20B.
            if (b == '#' || b < 0x21 || b > 0x7E || !ByteOps.isRegular(b))
            {
                os.write('#');
                // Shifting a negative byte sign-extends it, so the mask keeps only the high four
                // bits: byte E9 gives HEX[14] then HEX[9], that is "E9".
                os.write(HEX[(b >> 4) & 0x0F]);
                os.write(HEX[b & 0x0F]);
            }
            else
                os.write(b);
        }
    }

    /**
     * Uppercase hex digits, indexed by a value 0..15, for the two digits of each #xx escape in
     * write.
     */
    private static final byte[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /** The name as text, without the leading '/'. */
    public String toString()
    {
        // For a name whose bytes are not valid UTF-8 this text uses one char per byte, so
        // create(toString()) can give a different name: bytes E9 give "é", which create encodes as
        // C3 A9.
        return mString;
    }

    // The names used by the library. k_X is the name /X; operators ending in
    // '*' are spelled XStar. k_Client_Data_PDF, k_Cos_Object_Cloned and
    // k_Cos_Object_Dirty are keys for user data, not PDF names.
    public static final ASName k_A = create("A");
    /**
     * Static fields are initialized in textual order, so sNames above already exists when these
     * create calls run; placed above sNames, they would reach getName with a null map.
     */
    public static final ASName k_A85 = create("A85");
    public static final ASName k_AHx = create("AHx");
    public static final ASName k_AIS = create("AIS");
    public static final ASName k_AS = create("AS");
    public static final ASName k_ASCII85Decode = create("ASCII85Decode");
    public static final ASName k_ASCII85Encode = create("ASCII85Encode");
    public static final ASName k_ASCIIHexDecode = create("ASCIIHexDecode");
    public static final ASName k_ASCIIHexEncode = create("ASCIIHexEncode");
    public static final ASName k_AcroForm = create("AcroForm");
    public static final ASName k_Action = create("Action");
    public static final ASName k_Annot = create("Annot");
    public static final ASName k_Ascent = create("Ascent");
    public static final ASName k_Author = create("Author");
    public static final ASName k_AvgWidth = create("AvgWidth");
    public static final ASName k_B = create("B");
    public static final ASName k_BDC = create("BDC");
    public static final ASName k_BE = create("BE");
    public static final ASName k_BG = create("BG");
    public static final ASName k_BG2 = create("BG2");
    public static final ASName k_BI = create("BI");
    public static final ASName k_BM = create("BM");
    public static final ASName k_BMC = create("BMC");
    public static final ASName k_BPC = create("BPC");
    public static final ASName k_BS = create("BS");
    /**
     * The operator B* as a name; '*' is a regular byte within 0x21..0x7E, so write emits it as /B*
     * with no escape.
     */
    public static final ASName k_BStar = create("B*");
    public static final ASName k_BT = create("BT");
    public static final ASName k_BX = create("BX");
    public static final ASName k_BaseFont = create("BaseFont");
    public static final ASName k_BitsPerComponent = create("BitsPerComponent");
    public static final ASName k_BlackIs1 = create("BlackIs1");
    public static final ASName k_Border = create("Border");
    public static final ASName k_Btn = create("Btn");
    public static final ASName k_C = create("C");
    public static final ASName k_CA = create("CA");
    public static final ASName k_CCF = create("CCF");
    public static final ASName k_CCITTFaxDecode = create("CCITTFaxDecode");
    public static final ASName k_CIDFontType0 = create("CIDFontType0");
    public static final ASName k_CIDFontType2 = create("CIDFontType2");
    public static final ASName k_CIDSystemInfo = create("CIDSystemInfo");
    public static final ASName k_CMYK = create("CMYK");
    public static final ASName k_CMapName = create("CMapName");
    public static final ASName k_CS = create("CS");
    public static final ASName k_CalGray = create("CalGray");
    public static final ASName k_CalRGB = create("CalRGB");
    public static final ASName k_CapHeight = create("CapHeight");
    public static final ASName k_Ch = create("Ch");
    public static final ASName k_CharProcs = create("CharProcs");
    public static final ASName k_CheckSum = create("CheckSum");
    public static final ASName k_Circle = create("Circle");
    /**
     * Interned in the same map as every other name, so create("Client_Data_PDF") anywhere returns
     * this object.
     */
    public static final ASName k_Client_Data_PDF = create("Client_Data_PDF");
    public static final ASName k_ColorSpace = create("ColorSpace");
    public static final ASName k_Colors = create("Colors");
    public static final ASName k_Columns = create("Columns");
    public static final ASName k_Condensed = create("Condensed");
    public static final ASName k_Contents = create("Contents");
    public static final ASName k_Cos_Object_Cloned = create("Cos_Object_Cloned");
    public static final ASName k_Cos_Object_Dirty = create("Cos_Object_Dirty");
    public static final ASName k_CreationDate = create("CreationDate");
    public static final ASName k_Creator = create("Creator");
    public static final ASName k_D = create("D");
    public static final ASName k_DA = create("DA");
    public static final ASName k_DCT = create("DCT");
    public static final ASName k_DCTDecode = create("DCTDecode");
    public static final ASName k_DP = create("DP");
    public static final ASName k_DS = create("DS");
    public static final ASName k_DV = create("DV");
    public static final ASName k_DW = create("DW");
    public static final ASName k_DW2 = create("DW2");
    public static final ASName k_DamagedRowsBeforeError = create("DamagedRowsBeforeError");
    public static final ASName k_DecodeParms = create("DecodeParms");
    public static final ASName k_DescendantFonts = create("DescendantFonts");
    public static final ASName k_Descent = create("Descent");
    public static final ASName k_Dest = create("Dest");
    public static final ASName k_DeviceCMYK = create("DeviceCMYK");
    public static final ASName k_DeviceGray = create("DeviceGray");
    public static final ASName k_DeviceN = create("DeviceN");
    public static final ASName k_DeviceRGB = create("DeviceRGB");
    public static final ASName k_Do = create("Do");
    /**
     * The " operator as a name; 0x22 is neither white space nor a delimiter, so write emits /"
     * unescaped.
     */
    public static final ASName k_DoubleQuote = create("\"");
    public static final ASName k_E = create("E");
    public static final ASName k_EF = create("EF");
    public static final ASName k_EI = create("EI");
    public static final ASName k_EMC = create("EMC");
    public static final ASName k_ET = create("ET");
    public static final ASName k_EX = create("EX");
    public static final ASName k_EarlyChange = create("EarlyChange");
    public static final ASName k_EmbeddedFile = create("EmbeddedFile");
    public static final ASName k_EmbeddedFiles = create("EmbeddedFiles");
    public static final ASName k_EncodedByteAlign = create("EncodedByteAlign");
    public static final ASName k_Encoding = create("Encoding");
    public static final ASName k_Encrypt = create("Encrypt");
    public static final ASName k_EndOfBlock = create("EndOfBlock");
    public static final ASName k_EndOfLine = create("EndOfLine");
    public static final ASName k_Expanded = create("Expanded");
    public static final ASName k_ExtraCondensed = create("ExtraCondensed");
    public static final ASName k_ExtraExpanded = create("ExtraExpanded");
    public static final ASName k_F = create("F");
    public static final ASName k_FL = create("FL");
    public static final ASName k_FS = create("FS");
    public static final ASName k_FT = create("FT");
    public static final ASName k_Ff = create("Ff");
    public static final ASName k_Fields = create("Fields");
    public static final ASName k_FileAttachment = create("FileAttachment");
    public static final ASName k_Filespec = create("Filespec");
    public static final ASName k_Filter = create("Filter");
    public static final ASName k_First = create("First");
    public static final ASName k_Fit = create("Fit");
    public static final ASName k_FitB = create("FitB");
    public static final ASName k_FitBH = create("FitBH");
    public static final ASName k_FitBV = create("FitBV");
    public static final ASName k_FitH = create("FitH");
    public static final ASName k_FitR = create("FitR");
    public static final ASName k_FitV = create("FitV");
    public static final ASName k_Fl = create("Fl");
    public static final ASName k_Flags = create("Flags");
    public static final ASName k_FlateDecode = create("FlateDecode");
    public static final ASName k_Font = create("Font");
    public static final ASName k_FontBBox = create("FontBBox");
    public static final ASName k_FontDescriptor = create("FontDescriptor");
    public static final ASName k_FontFamily = create("FontFamily");
    public static final ASName k_FontFile = create("FontFile");
    public static final ASName k_FontFile2 = create("FontFile2");
    public static final ASName k_FontFile3 = create("FontFile3");
    public static final ASName k_FontMatrix = create("FontMatrix");
    public static final ASName k_FontName = create("FontName");
    public static final ASName k_FontStretch = create("FontStretch");
    public static final ASName k_FontWeight = create("FontWeight");
    public static final ASName k_Form = create("Form");
    public static final ASName k_FreeText = create("FreeText");
    public static final ASName k_G = create("G");
    public static final ASName k_GoTo = create("GoTo");
    public static final ASName k_GoToR = create("GoToR");
    public static final ASName k_H = create("H");
    public static final ASName k_HT = create("HT");
    public static final ASName k_Height = create("Height");
    public static final ASName k_Highlight = create("Highlight");
    public static final ASName k_I = create("I");
    public static final ASName k_IC = create("IC");
    public static final ASName k_ICCBased = create("ICCBased");
    public static final ASName k_ID = create("ID");
    public static final ASName k_IM = create("IM");
    public static final ASName k_IRT = create("IRT");
    /**
     * The hyphen is part of the name text; the field name uses an underscore because '-' cannot
     * appear in a Java identifier.
     */
    public static final ASName k_Identity_H = create("Identity-H");
    public static final ASName k_Identity_V = create("Identity-V");
    public static final ASName k_Image = create("Image");
    public static final ASName k_ImageMask = create("ImageMask");
    public static final ASName k_Index = create("Index");
    public static final ASName k_Indexed = create("Indexed");
    public static final ASName k_Info = create("Info");
    public static final ASName k_Ink = create("Ink");
    public static final ASName k_InkList = create("InkList");
    public static final ASName k_IsMap = create("IsMap");
    public static final ASName k_ItalicAngle = create("ItalicAngle");
    public static final ASName k_J = create("J");
    public static final ASName k_K = create("K");
    public static final ASName k_Keywords = create("Keywords");
    public static final ASName k_Kids = create("Kids");
    public static final ASName k_L = create("L");
    public static final ASName k_LC = create("LC");
    public static final ASName k_LE = create("LE");
    public static final ASName k_LJ = create("LJ");
    public static final ASName k_LW = create("LW");
    public static final ASName k_LZW = create("LZW");
    public static final ASName k_LZWDecode = create("LZWDecode");
    public static final ASName k_LZWEncode = create("LZWEncode");
    public static final ASName k_Lab = create("Lab");
    public static final ASName k_Launch = create("Launch");
    public static final ASName k_Leading = create("Leading");
    public static final ASName k_Length = create("Length");
    public static final ASName k_Length1 = create("Length1");
    public static final ASName k_Length2 = create("Length2");
    public static final ASName k_Length3 = create("Length3");
    public static final ASName k_Line = create("Line");
    public static final ASName k_Link = create("Link");
    public static final ASName k_M = create("M");
    public static final ASName k_ML = create("ML");
    public static final ASName k_MMType1 = create("MMType1");
    public static final ASName k_MP = create("MP");
    public static final ASName k_MacRomanEncoding = create("MacRomanEncoding");
    public static final ASName k_MaxWidth = create("MaxWidth");
    public static final ASName k_Metadata = create("Metadata");
    public static final ASName k_MissingWidth = create("MissingWidth");
    public static final ASName k_ModDate = create("ModDate");
    public static final ASName k_Movie = create("Movie");
    public static final ASName k_N = create("N");
    public static final ASName k_NM = create("NM");
    public static final ASName k_Name = create("Name");
    public static final ASName k_Named = create("Named");
    public static final ASName k_Names = create("Names");
    public static final ASName k_NeedAppearances = create("NeedAppearances");
    public static final ASName k_NewWindow = create("NewWindow");
    public static final ASName k_Normal = create("Normal");
    public static final ASName k_OP = create("OP");
    public static final ASName k_OPM = create("OPM");
    public static final ASName k_Open = create("Open");
    public static final ASName k_Opt = create("Opt");
    public static final ASName k_Ordering = create("Ordering");
    public static final ASName k_P = create("P");
    public static final ASName k_Page = create("Page");
    public static final ASName k_Pages = create("Pages");
    public static final ASName k_Params = create("Params");
    public static final ASName k_Parent = create("Parent");
    public static final ASName k_Popup = create("Popup");
    public static final ASName k_Predictor = create("Predictor");
    public static final ASName k_Prev = create("Prev");
    public static final ASName k_Producer = create("Producer");
    public static final ASName k_Q = create("Q");
    public static final ASName k_QuadPoints = create("QuadPoints");
    public static final ASName k_R = create("R");
    public static final ASName k_RC = create("RC");
    public static final ASName k_RD = create("RD");
    public static final ASName k_RG = create("RG");
    public static final ASName k_RGB = create("RGB");
    public static final ASName k_RI = create("RI");
    public static final ASName k_RL = create("RL");
    public static final ASName k_RV = create("RV");
    public static final ASName k_Rect = create("Rect");
    public static final ASName k_Registry = create("Registry");
    public static final ASName k_Resources = create("Resources");
    public static final ASName k_Root = create("Root");
    public static final ASName k_Rotate = create("Rotate");
    public static final ASName k_Rows = create("Rows");
    public static final ASName k_RunLengthDecode = create("RunLengthDecode");
    public static final ASName k_S = create("S");
    public static final ASName k_SA = create("SA");
    public static final ASName k_SC = create("SC");
    public static final ASName k_SCN = create("SCN");
    public static final ASName k_SM = create("SM");
    public static final ASName k_SMask = create("SMask");
    public static final ASName k_SemiCondensed = create("SemiCondensed");
    public static final ASName k_SemiExpanded = create("SemiExpanded");
    public static final ASName k_Separation = create("Separation");
    public static final ASName k_Sig = create("Sig");
    /**
     * The ' operator as a name; 0x27 is a regular byte, so write emits it unescaped as /'.
     */
    public static final ASName k_SingleQuote = create("'");
    public static final ASName k_Size = create("Size");
    public static final ASName k_Sound = create("Sound");
    public static final ASName k_Square = create("Square");
    public static final ASName k_Squiggly = create("Squiggly");
    public static final ASName k_Stamp = create("Stamp");
    public static final ASName k_StandardEncoding = create("StandardEncoding");
    public static final ASName k_State = create("State");
    public static final ASName k_StateModel = create("StateModel");
    public static final ASName k_StemH = create("StemH");
    public static final ASName k_StemV = create("StemV");
    public static final ASName k_StrikeOut = create("StrikeOut");
    public static final ASName k_Subj = create("Subj");
    public static final ASName k_Subject = create("Subject");
    public static final ASName k_Subtype = create("Subtype");
    public static final ASName k_Supplement = create("Supplement");
    public static final ASName k_SymbolEncoding = create("SymbolEncoding");
    public static final ASName k_T = create("T");
    public static final ASName k_TD = create("TD");
    public static final ASName k_TJ = create("TJ");
    public static final ASName k_TK = create("TK");
    public static final ASName k_TL = create("TL");
    public static final ASName k_TM = create("TM");
    public static final ASName k_TR = create("TR");
    public static final ASName k_TR2 = create("TR2");
    /**
     * T* as a name, spelled TStar in the field name like the other operators ending in '*'.
     */
    public static final ASName k_TStar = create("T*");
    public static final ASName k_TU = create("TU");
    public static final ASName k_Tc = create("Tc");
    public static final ASName k_Td = create("Td");
    public static final ASName k_Text = create("Text");
    public static final ASName k_Tf = create("Tf");
    public static final ASName k_Title = create("Title");
    public static final ASName k_Tj = create("Tj");
    public static final ASName k_Tm = create("Tm");
    public static final ASName k_ToUnicode = create("ToUnicode");
    public static final ASName k_Tr = create("Tr");
    public static final ASName k_TrueType = create("TrueType");
    public static final ASName k_Ts = create("Ts");
    public static final ASName k_Tw = create("Tw");
    public static final ASName k_Tx = create("Tx");
    public static final ASName k_Type = create("Type");
    public static final ASName k_Type0 = create("Type0");
    public static final ASName k_Type1 = create("Type1");
    public static final ASName k_Type3 = create("Type3");
    public static final ASName k_Tz = create("Tz");
    public static final ASName k_UCR = create("UCR");
    public static final ASName k_UCR2 = create("UCR2");
    public static final ASName k_URI = create("URI");
    public static final ASName k_UltraCondensed = create("UltraCondensed");
    public static final ASName k_UltraExpanded = create("UltraExpanded");
    public static final ASName k_Underline = create("Underline");
    public static final ASName k_UseCMap = create("UseCMap");
    public static final ASName k_V = create("V");
    public static final ASName k_W = create("W");
    public static final ASName k_W2 = create("W2");
    public static final ASName k_WMode = create("WMode");
    public static final ASName k_WStar = create("W*");
    public static final ASName k_Widget = create("Widget");
    public static final ASName k_Width = create("Width");
    public static final ASName k_WinAnsiEncoding = create("WinAnsiEncoding");
    public static final ASName k_XFA = create("XFA");
    public static final ASName k_XHeight = create("XHeight");
    public static final ASName k_XRef = create("XRef");
    public static final ASName k_XRefStm = create("XRefStm");
    public static final ASName k_XYZ = create("XYZ");
    public static final ASName k_ZapfDingbatsEncoding = create("ZapfDingbatsEncoding");
    public static final ASName k_b = create("b");
    public static final ASName k_bStar = create("b*");
    public static final ASName k_beginbfchar = create("beginbfchar");
    public static final ASName k_beginbfrange = create("beginbfrange");
    public static final ASName k_begincmap = create("begincmap");
    public static final ASName k_begincodespacerange = create("begincodespacerange");
    public static final ASName k_c = create("c");
    public static final ASName k_ca = create("ca");
    public static final ASName k_cm = create("cm");
    public static final ASName k_cs = create("cs");
    public static final ASName k_d = create("d");
    public static final ASName k_d0 = create("d0");
    public static final ASName k_d1 = create("d1");
    public static final ASName k_endbfchar = create("endbfchar");
    public static final ASName k_endbfrange = create("endbfrange");
    public static final ASName k_endcmap = create("endcmap");
    public static final ASName k_endcodespacerange = create("endcodespacerange");
    public static final ASName k_f = create("f");
    public static final ASName k_fStar = create("f*");
    /**
     * An ASName with the text "false"; it is written as the name /false and is a separate object
     * from any boolean value.
     */
    public static final ASName k_false = create("false");
    public static final ASName k_g = create("g");
    public static final ASName k_gs = create("gs");
    public static final ASName k_h = create("h");
    public static final ASName k_i = create("i");
    public static final ASName k_j = create("j");
    public static final ASName k_k = create("k");
    public static final ASName k_l = create("l");
    public static final ASName k_m = create("m");
    public static final ASName k_n = create("n");
    /**
     * Likewise only a name, written /null, distinct from a null object.
     */
    public static final ASName k_null = create("null");
    public static final ASName k_op = create("op");
    public static final ASName k_q = create("q");
    public static final ASName k_re = create("re");
    public static final ASName k_rg = create("rg");
    public static final ASName k_ri = create("ri");
    public static final ASName k_s = create("s");
    public static final ASName k_sc = create("sc");
    public static final ASName k_scn = create("scn");
    public static final ASName k_sh = create("sh");
    /**
     * The same object that create("true") returns anywhere, since every lookup goes through the
     * one map.
     */
    public static final ASName k_true = create("true");
    public static final ASName k_v = create("v");
    public static final ASName k_w = create("w");
    /**
     * Because each constant is the interned instance, a name parsed from a file with the same
     * bytes is this very object, and code can test it against these constants with ==.
     */
    public static final ASName k_y = create("y");
}
