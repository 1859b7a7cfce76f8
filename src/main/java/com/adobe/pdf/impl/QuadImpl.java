package com.adobe.pdf.impl;

import com.adobe.internal.pdf.cos.util.ASQuad;

/**
 * The public quad of a word: a copy of the library's own ASQuad, which is a com.adobe.pdf.Quad.
 */
class QuadImpl extends ASQuad
{
	QuadImpl(ASQuad quad)
	{
		super(quad);
	}
}
