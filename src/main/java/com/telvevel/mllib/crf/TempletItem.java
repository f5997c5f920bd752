package com.telvevel.mllib.crf;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * TempletItem does not depend on the template file encoding, just like
 * %x[4,-4], TempletItem just need to interpretated by instance reader.<br>
 * 
 * 模板元
 * 
 * */
public class TempletItem implements Comparable<TempletItem> {

	/**
	 * x row & col.
	 * */
	private int[] x_row;
	private int[] x_col;
	
	/**
	 * group info.<br>
	 * In many differen item, there will be two or same group,<br>
	 * for example, if x pattern are different, but y pattern is the same.
	 * */
	private boolean endOfGroup = false; 
	
	/**
	 * group id.
	 * */
	private int groupId = 0;
	
	/**
	 * xSize & ySize
	 * */
	private int xSize;
	private int ySize;
	
	/**
	 * y offsets, maybe more than one.<br>
	 * %y[-1] %y[0]
	 * */
	private int[] y;
	
	
	/**
	 * X points and y offsets are sorted ascending here, so first and last are the extreme values.
	 */
	public TempletItem(List<Point> xList, List<Integer> yList) {
		// Sorts copies, leaving the caller's lists in their given order.
		List<Point> tX = new ArrayList<Point>(xList);
		Collections.sort(tX);//升序
		xSize = tX.size();
		x_row = new int[xSize];
		x_col = new int[xSize];
		for (int i = 0; i < xSize; i++) {
			Point p = tX.get(i);
			x_row[i] = p.getRow();
			x_col[i] = p.getCol();
		}
		
		List<Integer> tY = new ArrayList<Integer>();
		tY.addAll(yList);
		Collections.sort(tY);//升序
		ySize = tY.size();
		y = new int[ySize];
		for (int i = 0; i < ySize; i++) {
			y[i] = tY.get(i);
		}
	}
	
	/**
	 * parse a string and generate an item.
	 * 
	 * @param line
	 * @return item or null if parse failed.
	 */
	public static TempletItem parse(String line) {
		if (line == null) {
			return null;
		}
		// The line must start with % and contain %y; split on % leaves an empty arr[0], hence the
		// loop starts at 1.
		if (!(line.contains("%y") && line.startsWith("%"))) {
			return null;
		}
		String[] arr = line.split("%");
		List<Point> xList = new ArrayList<Point>();
		List<Integer> yList = new ArrayList<Integer>();
		for (int i = 1; i < arr.length; i++) {
			String str = arr[i].trim();
			if (str.startsWith("x[") && str.endsWith("]")) {
				String xStr = str.substring(2, str.length() - 1);
				// Needs exactly two comma-separated integers; a repeated point rejects the whole
				// line.
				if (!xStr.contains(",")) {
					return null;
				}
				String[] xArr = xStr.split(",");
				if (xArr.length != 2) {
					return null;
				}
				try {				
					int left = Integer.parseInt(xArr[0]);
					int right = Integer.parseInt(xArr[1]);
					Point p = new Point(left, right);
					if (!xList.contains(p)) {
						xList.add(p);
					} else {
						return null;
					}
				} catch (NumberFormatException e) {
					return null;
				}
				
			} else if (str.startsWith("y") && str.endsWith("]")) {
				// Skips the two characters before the number. Positive offsets and repeated
				// offsets reject the line.
				String yStr = str.substring(2, str.length() - 1);
				try {
					int v = Integer.parseInt(yStr);
					if (v > 0) {
						return null;
					}
					if (!yList.contains(v)) {
						yList.add(v);
					} else {
						return null;
					}
				} catch (NumberFormatException e) {
					return null;
				}				
			} else {
				return null;
			}
		}
		if (!isValid(yList)) {
			return null;
		}
		return new TempletItem(xList, yList);
	}
	
	/**
	 * rules:
	 * must not be empty
	 * must contain a zero
	 * no positive number before the first zero
	 * 
	 * @param yList
	 * @return true/false
	 */
	private static boolean isValid(List<Integer> yList) {
		// Empty lists and lists without 0 are rejected: %y[-1] alone fails, %y[-1]%y[0] passes.
		if (yList.size() == 0) {
			return false;
		}
		boolean noZero = true;
		for (int i = 0; i < yList.size(); i++) {
			int v = yList.get(i);
			if (v > 0) {
				return false;
			}
			if (v == 0) {
				noZero = false;
				break;
			}
		}
		if (noZero) {
			return false;
		}
		return true;
	}

	public int getY(int k) {
		return y[k];
	}
	
	public boolean isEndOfGroup() {
		return endOfGroup;
	}

	public void setEndOfGroup(boolean endOfGroup) {
		this.endOfGroup = endOfGroup;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getXSize() {
		return xSize;
	}

	public int getXRow(int k) {
		return x_row[k];
	}

	public int getXCol(int k) {
		return x_col[k];
	}
	
	public int getFirstXRow() {
		// Throws when xSize is 0; callers check getXSize first.
		return getXRow(0);
	}

	public int getFirstXCol() {
		return getXCol(0);
	}

	public int getLastXRow() {
		return getXRow(xSize - 1);		
	}

	public int getLastXCol() {
		return getXCol(xSize - 1);
	}

	public String toText() {
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < getXSize(); k++) {
			sb.append("%x[").append(getXRow(k)).append(",").append(getXCol(k)).append("]");
		}
		for (int v : y) {
			sb.append("%y[").append(v).append("]");
		}
		return sb.toString();
	}

	public int getYSize() {
		return ySize;
	}
	
	public int getFirstY() {
		return getY(0);
	}

	
	@Override
	public int compareTo(TempletItem t) {
		// Y first so items with equal y patterns sort next to each other for grouping; x only
		// orders within a group.
		int val = compareY(t);
		 
		if (val != 0) {
			return val;
		}

		return compareX(t);
	}

	/**
	 * x-compare 升序
	 * @param t
	 * @return compare first x row, if equals then compare x col .
	 */
	int compareX(TempletItem t) {
		// When the shared prefix is equal, the item with fewer x points sorts first.
		int len = Math.min(this.getXSize(), t.getXSize());
		for (int i = 0; i < len; i++) {
			Point l = new Point(getXRow(i), getXCol(i));
			Point r = new Point(t.getXRow(i), t.getXCol(i));
			if (!l.equals(r)) {
				return l.compareTo(r);
			}
		}
		if (this.getXSize() < t.getXSize()) {
			return -1;
		}
		if (this.getXSize() > t.getXSize()) {
			return 1;
		}
		return 0;
	}

	/**
	 * 升序
	 * @param t
	 * @return 0 if equals, 1 if greater, -1 if less
	 */
	public int compareY(TempletItem t) {
		// When the sizes differ, every offset of the shorter item reads as 0. [0] against [-1,0]
		// compares 0 with -1, so [0] sorts after.
		int len = Math.max(getYSize(), t.getYSize());
		for (int i = 0; i < len; i++) {
			int l = getYSize() < len ? 0 : getY(i);
			int r = t.getYSize() < len ? 0 : t.getY(i);
			if (l < r) {
				return -1;
			} else if (l > r) {
				return 1;
			}
		}
		return 0;
	}
	
	/**
	 * 读取template说明文件。<br>
	 * read template from text file.
	 * 
	 * @return a sorted templet item list.
	 * @throws CrfLeanException 
	 * */
	public static TempletItem[] readTemplet(BufferedReader reader) throws CrfLeanException {
		
		// Code 12 carries the bad line and its number, 11 a read failure, 13 an empty template.
		// The result is sorted but has no group ids or end marks.
		List<TempletItem> itemList = new ArrayList<TempletItem>();
		
		TempletItem n;
		String line;
		int lineNum = 0;
		try {
			while ((line = reader.readLine()) != null) {
				lineNum++;
				if (line.length() != 0 && !line.startsWith("#")) { // 避免#开头也就是注释
					n = parse(line);
					
					if (n == null) {
						throw new CrfLeanException(CrfLeanException.TEMPLET_FORMAT_ERROR, line, String.valueOf(lineNum));
					} else {
						itemList.add(n);
					}
				}
			}
		} catch (IOException e) {
			throw new CrfLeanException(CrfLeanException.TEMPLET_FILE_READ_ERROR);
		}

		if (itemList.size() == 0) {
			throw new CrfLeanException(CrfLeanException.TEMPLET_EMPTY);
		}

		TempletItem[] templets = itemList.toArray(new TempletItem[itemList.size()]);

		// sort templet
		Arrays.sort(templets);

		return templets;
	}

	/**
	 * Returns the internal array; changes to it change this item.
	 */
	public int[] getY() {
		return y;
	}
	
	
}
