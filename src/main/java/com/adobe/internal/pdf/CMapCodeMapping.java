package com.adobe.internal.pdf;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Maps one source code, or an inclusive range of codes, to hex byte strings or character names.
 * Instances sort by start code only.
 */
class CMapCodeMapping implements Comparable {
    private int startCode;
    private int endCode;

    private ArrayList data;

    /**
     * A single code forms a range of one, with start equal to end.
     */
    CMapCodeMapping(int code) {
        this.startCode = code;
        this.endCode = code;

        data = new ArrayList();
    }

    CMapCodeMapping(int start, int end) {
        this.startCode = start;
        this.endCode = end;

        data = new ArrayList();
    }

    void addHexData(byte[] data) {
        this.data.add(data);
    }

    void addCharName(String name) {
        data.add(name);
    }

    int getStartCode() {
        return ((Integer) startCode).intValue();
    }

    int getEndCode() {
        return ((Integer) endCode).intValue();
    }

    boolean contains(int code) {
        return (code >= startCode && code <= endCode);
    }

    /**
     * With a single data entry, that entry serves every code in the range and the index is
     * ignored. Otherwise the entry of the code's place in the range is used.
     */
    boolean isHexData(int i) {
        if (data.size() == 1) {
            return (data.get(0) instanceof byte[]);
        }
        return (data.get(i - startCode) instanceof byte[]);
    }

    boolean isCharName(int i) {
        return !isHexData(i);
    }

    byte[] getHexData(int code) {
        if (data.size() == 1) {
            return (byte[]) data.get(0);
        }
        return (byte[]) data.get(code - startCode);
    }

    char[] getHexDataAsCharArray(int code) {
        // Code that enables the correct parsing of a ToUnicode bfrange entry
        // specified with a single code word when an array of values is implied
        // e.g. 3f 40 41 42 (mapping 3f to the Unicode equivalent of 0x4041
        // and 3f+1 to the Unicode equivalent of 0x4042...
        byte[] bytes;
        // Example: data <4041> for range 3f..45 and code 41: the loop runs twice and the last byte
        // goes from 41 to 43, giving the character 0x4043. A last byte of ff plus one becomes 00,
        // and the byte before it stays unchanged.
        if (data.size() == 1) {
            bytes = (byte[]) data.get(0);
            if (code > startCode) {
                // Need to increment the last byte (LSB of the Unicode
                // code word)
                byte[] mungedBytes = new byte[bytes.length];
                System.arraycopy(bytes, 0, mungedBytes, 0, bytes.length);
                int lsbOfUnicodeCodeWord = 0xff & bytes[bytes.length - 1];
                for (int i = startCode; i < code; i++) {
                    lsbOfUnicodeCodeWord++;
                }
                // the incremented value is kept within a single byte
                mungedBytes[bytes.length - 1] = (byte) (lsbOfUnicodeCodeWord & 0xff);
                bytes = mungedBytes;
            }
        } else {
            bytes = (byte[]) data.get(code - startCode);
        }
        return getCharsFromBytes(bytes);
    }

    /**
     * A null array gives null. An odd trailing byte is dropped, so three bytes give one character.
     */
    private static char[] getCharsFromBytes(byte[] bytes) {
        char[] chars = null;
        if (bytes != null) {
            // each pair of bytes forms one big-endian character
            chars = new char[bytes.length / 2];
            for (int i = 0; i < chars.length; ++i) {
                chars[i] = (char) (((bytes[i * 2] & 0xff) << 8) + (bytes[i * 2 + 1] & 0xff));
            }
        }

        return chars;
    }

    String getCharName(int code) {
        if (data.size() == 1) {
            return (String) data.get(0);
        }
        return (String) data.get(code - startCode);
    }

    // helpers for Object stuff and Collection stuff
    public int compareTo(CMapCodeMapping mapping) {
        int a = startCode;
        int b = mapping.startCode;
        return ((a < b) ? -1 : ((a == b) ? 0 : 1));
    }

    public int compareTo(Object o) {
        return compareTo((CMapCodeMapping) o);
    }

    public String toString() {
        String ret = "";
        ret += "<" + String.valueOf(this.startCode) + "> ";
        ret += "<" + String.valueOf(this.endCode) + "> ";

        String data = "";
        Iterator i = this.data.iterator();
        // Each entry replaces the previous text, so only the last entry appears in the result.
        while (i.hasNext()) {
            Object o = i.next();
            if (o instanceof byte[]) {
                try {
                    data = "\"" + new String((byte[]) o, "UTF-16BE") + "\"";
                } catch (UnsupportedEncodingException e) {
                    data = "<character description with unknown encoding>";
                }
            } else if (o instanceof String) {
                data = (String) o;
            }
        }
        ret += data;

        return ret;
    }
}
