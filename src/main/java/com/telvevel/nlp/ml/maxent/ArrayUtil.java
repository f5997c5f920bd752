/*
 * Small helpers for string arrays used when growing label tables: a linear search by equals, and a
 * set difference that returns the labels of a new array that are absent from an existing one.
 */
package com.telvevel.nlp.ml.maxent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtil {
	public static boolean contains(String[] arr, String element){
		if(indexOf(arr, element)>=0){
			return true;
		}
		return false;
	}
	
	public static int indexOf(String[] arr, String element){
		for(int i=0;i<arr.length;i++){
			if(arr[i].equals(element)){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Duplicates in newly are removed through a HashSet, so the output follows set order rather
	 * than input order. A null existed returns every distinct label. For example, existed {a} and
	 * newly {a,b,b} give {b}.
	 */
	public static String[] findNonExisted(String[] existed, String[] newly){
		Set<String> set = new HashSet<>();
		for(int i=0;i<newly.length;i++){
			set.add(newly[i]);
		}
		if(existed == null){
			return set.toArray(new String[set.size()]);
		}
		List<String> list = new ArrayList<>();
		for(String label : set){
			if(!contains(existed,label)){
				list.add(label);
			}
		}
		return list.toArray(new String[list.size()]);
	}
	

}
