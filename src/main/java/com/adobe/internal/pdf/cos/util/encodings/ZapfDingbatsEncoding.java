package com.adobe.internal.pdf.cos.util.encodings;

import java.util.Arrays;

import com.adobe.internal.pdf.cos.util.ASName;

/**
 * The built-in encoding of the ZapfDingbats font (PDF specification, Annex D). Its glyphs, named
 * a1 to a206 there, are those of the Unicode Dingbats block, which follows the font's code order:
 * 0x21 to 0x7E give U+2701 to U+275E, 0x80 to 0x8D give U+2768 to U+2775 and 0xA1 to 0xFE give
 * U+2761 to U+27BE. Where that block left a gap for a glyph Unicode already held elsewhere, the
 * code maps to that older character.
 */
public class ZapfDingbatsEncoding extends CharSetEncoding
{
    /**
     * Codes, each followed by the character it maps to outside the Dingbats block.
     */
    private static final int[] ELSEWHERE = {
        0x25, 0x260E, 0x2A, 0x261B, 0x2B, 0x261E, 0x48, 0x2605, 0x6C, 0x25CF, 0x6E, 0x25A0,
        0x73, 0x25B2, 0x74, 0x25BC, 0x75, 0x25C6, 0x77, 0x25D7, 0xA8, 0x2663, 0xA9, 0x2666,
        0xAA, 0x2665, 0xAB, 0x2660, 0xD5, 0x2192, 0xD6, 0x2194, 0xD7, 0x2195};

    private static final ZapfDingbatsEncoding encoding = new ZapfDingbatsEncoding();

    private ZapfDingbatsEncoding()
    {
        super(ASName.k_ZapfDingbatsEncoding, zapfDingbatsMap());
    }

    private static char[] zapfDingbatsMap()
    {
        char[] map = new char[256];
        Arrays.fill(map, '\uFFFD');
        map[0x20] = ' ';
        for (int c = 0x21; c < 0x7F; c++)
        {
            map[c] = (char) (0x2700 + c - 0x20);
        }
        for (int c = 0x80; c < 0x8E; c++)
        {
            map[c] = (char) (0x2768 + c - 0x80);
        }
        for (int c = 0xA1; c < 0xFF; c++)
        {
            map[c] = (char) (0x2761 + c - 0xA1);
        }
        map[0xF0] = '\uFFFD';
        // 0xAC to 0xB5 are the circled digits one to ten.
        for (int c = 0xAC; c < 0xB6; c++)
        {
            map[c] = (char) (0x2460 + c - 0xAC);
        }
        for (int i = 0; i < ELSEWHERE.length; i += 2)
        {
            map[ELSEWHERE[i]] = (char) ELSEWHERE[i + 1];
        }
        return map;
    }

    /**
     * Returns the built-in encoding of the ZapfDingbats font.
     */
    public static ZapfDingbatsEncoding getEncoding()
    {
        return encoding;
    }
}
