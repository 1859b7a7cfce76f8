package com.adobe.internal.pdf.cos.util;

import java.util.Comparator;

/**
 * Quick sort of objects.
 * 
 */
public class QSort
{
	/**
	 * Private constructor -- We just want to use the static sort() methods.
	 */
	private QSort()
	{
	}

	/**
	 * Sort the input array.
	 * 
	 * Implementation may not be stable; equivalent elements are not guaranteed
	 * to retain their original order.
	 * 
	 * @param args
	 *            Array of objects to sort
	 * @param comparator
	 *            The comparator to use for comparing the objects in the array
	 */
	public static final void sort(Object[] args, Comparator comparator)
	{
		// An empty array gives high = -1, so nothing is sorted.
		sort(args, comparator, 0, args.length - 1);
	}

	/**
	 * Sort a range of objects in the input array.
	 * 
	 * Implementation may not be stable; equivalent elements are not guaranteed
	 * to retain their original order.
	 * 
	 * @param args
	 *            Array of objects to sort
	 * @param comparator
	 *            The comparator to use for comparing the objects in the array
	 * @param low
	 *            Lowest index of range to sort
	 * @param high
	 *            Highest index of range to sort
	 */
	public static final void sort(Object[] args, Comparator comparator, int low, int high)
	{
		if (low < high)
		{
			int pivot = partition(args, comparator, low, high);
			sort(args, comparator, low, pivot - 1);
			sort(args, comparator, pivot + 1, high);
		}
	}

	/**
	 * Internal helper method for sort(). Partitions the input range.
	 * 
	 * @param a
	 *            Array of objects to sort
	 * @param comparator
	 *            The comparator to use for comparing the objects in the array
	 * @param low
	 *            Lowest index of range to sort
	 * @param high
	 *            Highest index of range to sort
	 */
	private static final int partition(Object[] a, Comparator comparator, int low, int high)
	{
		int v = low;
		int up = low + 1;
		int down = high;

		// Partition around middle value.
		swap(a, v, (v + high) / 2);
		// The pivot now sits at low, so the scans cover low+1..high. For example, with low 0 and
		// high 9, the element at index 4 is moved to 0.
		for (;;)
		{
			// up is bounded by high. down needs no bound, because comparing the pivot with itself
			// is not < 0, so down stops at v at the latest.
			while ((up < high) && (comparator.compare(a[up], a[v]) < 0))
			{
				up++;
			}
			while (comparator.compare(a[v], a[down]) < 0)
			{
				down--;
			}
			if (up >= down)
			{
				break;
			}
			// Both indices move past the swapped pair, so runs of equal elements cannot stall the
			// loop.
			swap(a, up++, down--);
		}
		// Every element after down compares not less than the pivot, so placing the pivot at down
		// puts it in its final slot. The recursive calls exclude that slot.
		swap(a, down, v);
		return down;
	}

	/**
	 * Internal helper method. Swaps two array elements.
	 * 
	 * @param a
	 *            Array containing elements to be swapped
	 * @param index1
	 *            Index of first array element to be swapped
	 * @param index2
	 *            Index of second array element to be swapped
	 */
	private static final void swap(Object[] a, int index1, int index2)
	{
		Object tmp = a[index1];
		a[index1] = a[index2];
		a[index2] = tmp;
	}
}
