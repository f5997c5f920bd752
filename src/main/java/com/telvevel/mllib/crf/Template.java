package com.telvevel.mllib.crf;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 
 * deal with templete element<br>
 * 模板解析<br>
 * template is ordered.<br>
 * 
 * @see TempletItem<br>
 * */
public class Template {
	
	/**
	 * table head
	 * */
	private String[] tableHead;    
	
	/**
	 * table tail
	 * */
	private String[] tableTail;
	
	/**
	 * order
	 * */
	private int order;
	
	/**
	 * group size
	 * */
	private int gsize;
	
	/**
	 * the tag count of this train data
	 * */
	private int tagNum = -1;
	
	/**
	 * 3dim
	 * */
	private int[][][] templetGroup;
	
	/**
	 * items (templates)
	 * */
	private TempletItem[] items;


	/**
	 * constructor
	 * @param itemList items list
	 * @throws TemplateException if the list is empty
	 * */
	public Template(List<TempletItem> itemList) throws TemplateException {

		if (itemList.size() == 0) {
			throw new TemplateException("Empty templetes.");
		}
		
		// Sorting by y offsets first puts items with equal y patterns next to each other, which
		// setOrder needs to form groups.
		items = itemList.toArray(new TempletItem[itemList.size()]);
		
		Arrays.sort(items);
		
		setTableHeadAndTail();
		// Must run after the sort, since grouping compares neighbouring items.
		setOrder();//获得template的最高阶数
	}

	public int getItemsSize() {
		return items.length;
	}

	public TempletItem getItem(int i) {
		return items[i];
	}
	
	/**
	 * read template from file and validate
	 * @param templet_file
	 * @throws TemplateException
	 */
	public static Template readFromFile(String templet_file) throws TemplateException, IOException {
		BufferedReader reader = FileUtil.getBufferedReader(templet_file);
		return readTemplate(reader);
	}

	
	/**
	 * read items
	 * @param reader
	 * @return T
	 * @throws TemplateException 
	 * @throws IOException 
	 */
	private static List<TempletItem> readItems(BufferedReader reader) throws TemplateException, IOException {
		List<TempletItem> itemList = new ArrayList<TempletItem>();
		int lineNum = 0;
		String line;
		while ((line = reader.readLine()) != null) {
			lineNum ++;
			// Blank and # lines are skipped but still counted, so the error message gives the real
			// file line.
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			
			TempletItem t = TempletItem.parse(line);
			
			if (t == null) {
				throw new TemplateException("Invalid templet in line [" + lineNum + "]" + ", " + line);
			} else {
				itemList.add(t);
			}
		}
		
		return itemList;
	}
	
	/**
	 * @return 返回template集合的k阶。
	 * */
	public int getOrder() {
		return order;
	}
	
	public static Template readFromString(String str) throws TemplateException, IOException {
		BufferedReader reader = new BufferedReader(new StringReader(str));

		return readTemplate(reader);
	}

	/**
	 * read template from reader, then close it
	 * @param reader
	 * @return Template
	 * @throws TemplateException
	 */
	private static Template readTemplate(BufferedReader reader) throws TemplateException, IOException {
		try {
			List<TempletItem> itemList = readItems(reader);
			System.out.println("templates loaded");
			return new Template(itemList);
		} finally {
			// Closes the reader even when parsing or construction throws.
			FileUtil.closeSilently(reader);
		}
	}

	
	/**
	 * setOrder.<br>
	 * 同一个group下的同一标注物具有相同1~n阶。
	 * */
	private void setOrder() {
		
		// Each item's y offsets are sorted ascending, so the first is the furthest back.
		// %y[-2]%y[0] gives order 2.
		order = -items[0].getFirstY();
		
		int curGroupId = 0;
		// 对于第一个item，g=0.
		items[0].setGroupId(0);
		//items[i-1]为同一个group中排在前面的item或者相邻group的前一个item。
		//如果items[i]等于items[i-1],就将该item也标记为GroupId。
		for (int i = 1; i < items.length; i++) {

			TempletItem n = items[i];
			
			// for order
			if (-n.getFirstY() > order) {
				order = -n.getFirstY();
			}
			
			// for group
			if (items[i-1].compareY(n) != 0) {// 不在同一个group里面
				// The previous item ends its group when its y pattern differs; the current item is
				// marked as an end until a matching successor clears it, so the last item always
				// ends a group.
				items[i-1].setEndOfGroup(true);
				curGroupId ++;
			} else {
				items[i-1].setEndOfGroup(false);
			}
			
			// 也就是每个group中的最后那个item
			n.setGroupId(curGroupId);
			n.setEndOfGroup(true);
		}
		// The loop never reaches a one-item template, whose only item ends the only group.
		items[items.length - 1].setEndOfGroup(true);
		
		gsize = curGroupId + 1; //group数量。
	}
	
	
	/**
	 * 确定template中出现的x[i,j]，中最大的和最小的i。
	 * 
	 * */
	private void setTableHeadAndTail() {

		int table_head_size = 0;
		int table_tail_size = 0;

		for (TempletItem n : items) {

			if (n.getXSize() > 0) {

				// 当前item中最小的x 的row
				if (n.getFirstXRow() < 0) {
					// X points are sorted, so the first row is the most negative. %x[-2,0]%x[1,0]
					// gives head size 2 and tail size 1. Row -1 maps to B_0 and row rows+0 maps to
					// E_0.
					if (-n.getFirstXRow() > table_head_size) {
						table_head_size = -n.getFirstXRow();
					}
				}

				// 当前item中最大的x 的row
				if (n.getLastXRow() > 0) {
					if (n.getLastXRow() > table_tail_size) {
						table_tail_size = n.getLastXRow();
					}
				}
			}
		}

		// table size
		tableHead = new String[table_head_size];
		tableTail = new String[table_tail_size];
		
		// Initialize tables, B_0 B_1 ... E_0 E_1 ... 是特殊标记
		for (int i = 0; i < tableHead.length; i++) {
			tableHead[i] = "B_" + i;
		}
		for (int i = 0; i < tableTail.length; i++) {
			tableTail[i] = "E_" + i;
		}
	}

	
	/**
	 * setGroup, <br>
	 * Every Group has some items.<br>
	 *
	 * @param tagNum tag count.
	 * */
	public void setGroup(int tagNum) {
		
		this.tagNum = tagNum;

		// Must be called after construction; getGroup fails until this has run.
		templetGroup = new int[gsize][][]; 
		
		int j = 0;
		// 每个group生成一个二维数组，大小为tagNum的ySize次方
		for (int i = 0; i < items.length; i++) {
			TempletItem templet = items[i];
			if (templet.isEndOfGroup()) {
				// One cell per combination of tags at this group's y offsets, e.g. tagNum 3 and
				// two offsets gives 9.
				int n = MathUtil.pow(tagNum, templet.getYSize());
				templetGroup[j++] = new int[n][];
			}
		}

		/**
		 * setGroup<br>
		 * path_index的每个元素都从[0,Tag-1]之间选取，这个策略称为笛卡尔策略，对于一共有
		 * k个元素的集合的选取方案也就有n的k次方种结果，对于这个例子来说有Tag的k+1次方种
		 * 选取方案，每种方案就是一种笛卡儿积，也就是path_index中存储的，根据每个笛卡尔积，
		 * 生成相应的索引号。<br>
		 */
		
		int[] path_index = new int[order + 1];
		// Every tag path over the current position and order previous ones; tagNum 3, order 1
		// gives 9 paths.
		int path_size = MathUtil.pow(tagNum, order + 1);
		for (int i = 0; i < path_size; i++) {
			int cur_group = 0;
			for (int t = 0; t < items.length; t++) {// 有多少个group就处理多少次
				
				TempletItem templet = items[t];
				if (templet.isEndOfGroup()) {
					
					// path_index[-templet.getY(k)]表示template中第k个y所在位置的标记。
					int offset = 0;
					for (int k = 0; k < templet.getYSize(); k++) {
						// path_index[d] is the tag d positions back, so offset reads the item's
						// tags as base-tagNum digits. Offsets {-1,0} with tags 2,1 and tagNum 3
						// give 7.
						offset = offset * tagNum + path_index[-templet.getY(k)];
					}

					// 将path按offset划分，offset相同的path集合在一起。
					int[] arr = templetGroup[cur_group][offset];
					// Each cell lists the path numbers sharing that offset, in increasing order,
					// growing by one per append.
					if (arr == null) {
						arr = new int[]{i};
						templetGroup[cur_group][offset] = arr;
					} else {
						//每个group中存储了offset数组，每个offset对应一个num数组，该num数组中的元素都是能够按照该模板下的offset进行转移的索引号。
						int[] tempArr = new int[arr.length + 1];
						System.arraycopy(arr, 0, tempArr, 0, arr.length);
						tempArr[arr.length] = i;
						templetGroup[cur_group][offset] =  tempArr;
					}

					cur_group++;
				}
			}

			// path_index按tagNum进制加一，path_index[0]为最低位。
			int p = 0;
			// Counter step with path_index[0] as the lowest digit, kept in step with i.
			for (; p < order + 1; p++) {
				if (path_index[p] != tagNum - 1) {
					break;
				}
			}

			// 所有位都已是最大值，全部组合已处理完。
			if (p == order + 1) {
				// Every digit is tagNum-1, so all paths have been visited.
				break;
			}
			path_index[p]++;
			p--;
			for (; p >= 0; p--) {
				path_index[p] = 0;
			}
		}
	}

	/**
	 * get table head tag
	 * @param i
	 * @return tag
	 */
	public String getTableHead(int i) {
		return tableHead[i];
	}

	public String getTableTail(int i) {
		return tableTail[i];
	}
	
	public int[][] getGroup(int groupid) {
		return templetGroup[groupid];
	}

	/**
	 * 转文本，不生成表头和表尾标记
	 * */
	public String toText4Persist() {
		StringBuilder sb = new StringBuilder();
		// Writes items in sorted order, one per line, without the B_/E_ markers, which are rebuilt
		// from the items when read back.
		for (TempletItem cur_templet : items) {
			sb.append(cur_templet.toText()).append("\n");
		}
		return sb.toString();
	}
	
	public int getTableHeadSize() {
		return tableHead.length;
	}
	
	public int getTableTailSize() {
		return tableTail.length;
	}

	public int getGroupSize() {
		return gsize;
	}

	public int getTagNum() {
		return tagNum;
	}
	
	/**
	 * the max x col size, in templates.
	 * 
	 * @return x col
	 */
	public int getMaxXCol() {
		// Starts at 0, so 0 is returned when no item has x points.
		int max = 0;
		for (TempletItem item : this.items) {
			for (int xi = 0; xi < item.getXSize(); xi++) {
				if (item.getXCol(xi) > max) {
					max = item.getXCol(xi);
				}
			}
		}
		return max;
	}

}
