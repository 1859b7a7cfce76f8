package com.adobe.internal.pdf.cos;

import java.util.Comparator;

class CosWriterXRefSort implements Comparator
	{
	public int compare(Object o1, Object o2)
		{
		CosObjectID xr1 = (CosObjectID) o1;
		CosObjectID xr2 = (CosObjectID) o2;

		int n1 = xr1.getObjNum();
		int n2 = xr2.getObjNum();

		if (n1 == n2)
			{
			return 0;
			}
		if (n1 < n2)
			{
			return -1;
			}
		else
			{
			return 1;
			}
		}

	/**
	 * Test whether this comparator is equal to another.
	 * 
	 * @param o
	 *           Another object.
	 * @return True if <code>o</code> is a <code>CosWriterXRefSort</code>
	 *         whose compare method
	 *         behaves exactly the same as that of this object;
	 *         otherwise, false.
	 */
	public boolean equals(Object o)
		{
		return (o instanceof CosWriterXRefSort);
		}

	}
