/*
 * Fills a caller-supplied map from each PDF content-stream operator name to the single handler
 * object the content parser looks up when it meets that operator. Handlers are grouped by subclass
 * of PDEContentOperator, and each is built from a small number and its own name, so getName and
 * toString give back the operator text. The parser calls bindCallbackObjects once from its static
 * initializer, so one set of handler instances serves every parser.
 */
package com.adobe.internal.pdfedit;

import com.adobe.internal.pdf.cos.util.ASName;

import java.util.HashMap;

class PDEContentExecutor
{

	/**
	 * put replaces any earlier entry, so binding a name twice keeps only the last handler, and
	 * names already in the map are left alone. A name not bound here makes the parser's
	 * handleOperator throw "unexpected operator in content stream".
	 */
	static
	public void bindCallbackObjects(HashMap map)
	{
		/* GSTATE OPERATORS */
		map.put(ASName.k_w, new PDEGeneralGStateOperator(1, ASName.k_w));

			// The first argument is the type that getType returns; it counts from 1 separately
			// within each handler class. Here J is 2 among the general graphics-state operators,
			// while Q below is also 2 among the special ones, so only class and number together
			// tell operators apart.
			map.put(ASName.k_J, new PDEGeneralGStateOperator(2, ASName.k_J));

			map.put(ASName.k_j, new PDEGeneralGStateOperator(3, ASName.k_j));

			map.put(ASName.k_M, new PDEGeneralGStateOperator(4, ASName.k_M));

			map.put(ASName.k_d, new PDEGeneralGStateOperator(5, ASName.k_d));

			map.put(ASName.k_ri, new PDEGeneralGStateOperator(6, ASName.k_ri));

			map.put(ASName.k_i, new PDEGeneralGStateOperator(7, ASName.k_i));

			map.put(ASName.k_gs, new PDEGeneralGStateOperator(8, ASName.k_gs));

			// Save (q), restore (Q) and matrix concatenation (cm) get their own class, numbered 1
			// to 3, apart from the parameter-setting operators above.
			map.put(ASName.k_q, new PDESpecialGStateOperator(1, ASName.k_q));

			map.put(ASName.k_Q, new PDESpecialGStateOperator(2, ASName.k_Q));

			map.put(ASName.k_cm, new PDESpecialGStateOperator(3, ASName.k_cm));

		/**
		 * *********************** PATH OPERATORS *********************************
		 */

			map.put(ASName.k_m, new PDEPathConstructionOperator(1, ASName.k_m));

			map.put(ASName.k_l, new PDEPathConstructionOperator(2, ASName.k_l));

			map.put(ASName.k_c, new PDEPathConstructionOperator(3, ASName.k_c));

			map.put(ASName.k_v, new PDEPathConstructionOperator(4, ASName.k_v));

			map.put(ASName.k_y, new PDEPathConstructionOperator(5, ASName.k_y));

			map.put(ASName.k_h, new PDEPathConstructionOperator(6, ASName.k_h));

			map.put(ASName.k_re, new PDEPathConstructionOperator(7, ASName.k_re));

			// These ten painting operators, S (1) through n (10), are the same names PDEContents
			// watches to report finished paths.
			map.put(ASName.k_S, new PDEPathPaintingOperator(1, ASName.k_S));

			map.put(ASName.k_s, new PDEPathPaintingOperator(2, ASName.k_s));

			map.put(ASName.k_f, new PDEPathPaintingOperator(3, ASName.k_f));

			map.put(ASName.k_F, new PDEPathPaintingOperator(4, ASName.k_F));

			map.put(ASName.k_fStar, new PDEPathPaintingOperator(5, ASName.k_fStar));

			map.put(ASName.k_B, new PDEPathPaintingOperator(6, ASName.k_B));

			map.put(ASName.k_BStar, new PDEPathPaintingOperator(7,ASName.k_BStar));

			map.put(ASName.k_b, new PDEPathPaintingOperator(8, ASName.k_b));

			map.put(ASName.k_bStar, new PDEPathPaintingOperator(9, ASName.k_bStar));

			map.put(ASName.k_n, new PDEPathPaintingOperator(10, ASName.k_n));

			// W and W* get clipping handlers numbered 1 and 2 and are not among the names
			// PDEContents stops at for paths.
			map.put(ASName.k_W,	new PDEClippingPathOperator(1, ASName.k_W));

			map.put(ASName.k_WStar, new PDEClippingPathOperator(2, ASName.k_WStar));

		/**
		 * *********************** TEXT OPERATORS *********************************
		 */

			map.put(ASName.k_BT, new PDETextObjectOperator(1, ASName.k_BT));

			// ET is the operator PDEContents stops at to read each finished text object.
			map.put(ASName.k_ET, new PDETextObjectOperator(2, ASName.k_ET));

			map.put(ASName.k_Tc, new PDETextStateOperator(1, ASName.k_Tc));

			map.put(ASName.k_Tw, new PDETextStateOperator(2, ASName.k_Tw));

			map.put(ASName.k_Tz, new PDETextStateOperator(3, ASName.k_Tz));

			map.put(ASName.k_TL, new PDETextStateOperator(4, ASName.k_TL));

			map.put(ASName.k_Tf, new PDETextStateOperator(5, ASName.k_Tf));

			map.put(ASName.k_Tr, new PDETextStateOperator(6, ASName.k_Tr));

			map.put(ASName.k_Ts, new PDETextStateOperator(7, ASName.k_Ts));

			map.put(ASName.k_Td, new PDETextPositioningOperator(1, ASName.k_Td));

			map.put(ASName.k_TD, new PDETextPositioningOperator(2, ASName.k_TD));

			map.put(ASName.k_Tm, new PDETextPositioningOperator(3, ASName.k_Tm));

			map.put(ASName.k_TStar, new PDETextPositioningOperator(4, ASName.k_TStar));

			map.put(ASName.k_Tj, new PDETextShowingOperator(1, ASName.k_Tj));

			map.put(ASName.k_TJ, new PDETextShowingOperator(2, ASName.k_TJ));

			// Single and double quote use the named constants k_SingleQuote and k_DoubleQuote and
			// follow Tj and TJ as 3 and 4.
			map.put(ASName.k_SingleQuote, new PDETextShowingOperator(3,ASName.k_SingleQuote));

			map.put(ASName.k_DoubleQuote, new PDETextShowingOperator(4,ASName.k_DoubleQuote));

		/* TYPE3 FONT OPERATORS */
			map.put(ASName.k_d0, new PDEType3FontOperator(1, ASName.k_d0));

			map.put(ASName.k_d1, new PDEType3FontOperator(2, ASName.k_d1));

		/* COLOR OPERATORS */
			map.put(ASName.k_CS, new PDEColorOperator(1, ASName.k_CS));

			map.put(ASName.k_cs, new PDEColorOperator(2, ASName.k_cs));

			map.put(ASName.k_SC, new PDEColorOperator(3, ASName.k_SC));

			map.put(ASName.k_SCN, new PDEColorOperator(4, ASName.k_SCN));

			map.put(ASName.k_sc, new PDEColorOperator(5, ASName.k_sc));

			map.put(ASName.k_scn, new PDEColorOperator(6, ASName.k_scn));

			map.put(ASName.k_G, new PDEColorOperator(7, ASName.k_G));

			map.put(ASName.k_g, new PDEColorOperator(8, ASName.k_g));

			map.put(ASName.k_RG, new PDEColorOperator(9, ASName.k_RG));

			map.put(ASName.k_rg, new PDEColorOperator(10, ASName.k_rg));

			map.put(ASName.k_K, new PDEColorOperator(11, ASName.k_K));

			map.put(ASName.k_k, new PDEColorOperator(12, ASName.k_k));

		/* SHADING PATTERN OPERATORS */
			map.put(ASName.k_sh, new PDEShadingPatternOperator(1, ASName.k_sh));

		/* INLINE IMAGE OPERATORS */
			map.put(ASName.k_BI, new PDEInlineImageOperator(1, ASName.k_BI));

			// BI, ID and EI all get inline image handlers; the raw bytes after ID are not tokens,
			// and the parser's skipInlineImage steps over them.
			map.put(ASName.k_ID, new PDEInlineImageOperator(2, ASName.k_ID));

			map.put(ASName.k_EI, new PDEInlineImageOperator(3, ASName.k_EI));

		/* XOBJECT OPERATORS */
			map.put(ASName.k_Do, new PDEXObjectOperator(1, ASName.k_Do));

		/* MARKED CONTENT OPERATORS */
			map.put(ASName.k_MP, new PDEMarkedContentOperator(1, ASName.k_MP));

			map.put(ASName.k_DP, new PDEMarkedContentOperator(2, ASName.k_DP));

			map.put(ASName.k_BMC, new PDEMarkedContentOperator(3, ASName.k_BMC));

			map.put(ASName.k_BDC, new PDEMarkedContentOperator(4, ASName.k_BDC));

			map.put(ASName.k_EMC, new PDEMarkedContentOperator(5, ASName.k_EMC));

		/* COMPATIBILITY OPERATORS */
			map.put(ASName.k_BX, new PDECompatibilityOperator(1, ASName.k_BX));

			// BX and EX are bound like any other operator, so they reach a handler instead of the
			// parser's unexpected-operator error.
			map.put(ASName.k_EX, new PDECompatibilityOperator(2, ASName.k_EX));
	}
}
