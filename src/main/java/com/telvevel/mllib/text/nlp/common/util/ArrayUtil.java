package com.telvevel.mllib.text.nlp.common.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Utility for array manipulation.
 *
 */
public class ArrayUtil {
	/**
	 * Check if specified array contains the given element.
	 * @param arr
	 * @param element
	 * @return
	 */
	public static boolean contains(String[] arr, String element) {
		// True for any match, including one at index 0.
		if(indexOf(arr, element)>=0)
			return true;
		return false;
	}

	/**
	 * Get the index of the given element in specified array.
	 * @param arr
	 * @param element
	 * @return
	 */
	public static int indexOf(String[] arr, String element) {
		// Linear scan with equals; the first match wins, so a duplicate reports its lowest index,
		// and a miss returns -1.
		for (int i = 0; i <arr.length; i++) {
			if(arr[i].equals(element))
				return i;
		}
		return -1;
	}

	/**
	 * Find elements in <code>right</code> but not in <code>left</code>.
	 * @param left
	 * @param right
	 * @return
	 */
	public static String[] findNonExisted(String[] left, String[] right) {

		// The set drops duplicates from right, so each missing value appears once. The result
		// order follows HashSet iteration, not input order.
		Set<String> set = new HashSet<String>();

		for (int i = 0; i < right.length; i++) {
			set.add(right[i]);
		}

		// A null left returns every distinct value of right.
		if(left==null)
			return set.toArray(new String[set.size()]);


		List<String> list = new ArrayList<String>();

		for(String label : set){
			if(!ArrayUtil.contains(left, label))
				list.add(label);
		}

		return list.toArray(new String[list.size()]);
	}

}
