package com.telvevel.mllib.crf;

import java.util.ArrayList;
import java.util.List;

/**
 * One sequence has many nodes.
 * 
 * */
public class Sequence {

	/**
	 * transit (the transition obj)
	 * */
	private int transit = -1;

	/**
	 * node count.
	 * */
	private int nodeNum;

	/**
	 * template sharing.
	 * */
	private Template template;

	/**
	 * nodes.
	 * */
	private List<Node> nodes = new ArrayList<Node>();
	
	/**
	 * y
	 * */
	private List<Integer> y;

	/**
	 * constructor
	 * @param ext_table
	 * @param template 
	 * 
	 * */
	public Sequence(List<List<String>> ext_table, Template template) {
		this.nodeNum = ext_table.size();
		this.template = template;
		
		// set empty node
		for (int i = 0; i < nodeNum; i++) {
			Node nod = new Node(this, i);
			nodes.add(nod);
		}
		
		// generate cliques
		generate(ext_table);
	}

	
	public int getNodeNum() {
		return nodeNum;
	}

	public Node getNode(int i) {
		return nodes.get(i);
	}

	
	/**
	 * check whether all x objs of the pattern exist.
	 * 
	 * @param ext_table
	 * @param i
	 * @param pat
	 * 
	 * @return true if successful
	 */
	private boolean getXtop(List<List<String>> ext_table, int i, TempletItem pat) {

		boolean has_xstring = true;
		int rows = ext_table.size();

		for (int k = 0; k < pat.getXSize(); k++) {
			int indexRow = pat.getXRow(k) + i;
			int indexCol = pat.getXCol(k);
			if (indexRow >= 0 && indexRow < rows) {
				List<String> row = ext_table.get(indexRow);
				String str = row.get(indexCol);
				if (str == null) {
					has_xstring = false;
					break;
				}
			}
		}

		return has_xstring;
	}
	
	/**
	 * fill the x objs implements.
	 * @param ext_table
	 * @param i sequence pos.
	 * @param j template item pos. 
	 * @return
	 */
	private String getXStr(List<List<String>> ext_table, int i, int j) {
		
		int rows = ext_table.size();
		TempletItem pat = template.getItem(j);

		StringBuilder s = new StringBuilder();
		s.append(j).append(":");
		
		String value;
		for (int k = 0; k < pat.getXSize(); k++) {
			int indexRow = pat.getXRow(k) + i;
			int indexCol = pat.getXCol(k);
			
			if (indexRow < 0) {
				value = template.getTableHead(-indexRow - 1);
			} else if (indexRow >= rows) {
				value = template.getTableTail(indexRow - rows);
			} else {
				value = ext_table.get(indexRow).get(indexCol);
			}
			
			s.append(value).append("\u0001");
		}
		
		return s.toString();
	}

	/**
	 * Read a table and generate cliques & trans.
	 * 
	 * @param ext_table
	 *            the sequence objs
	 */
	private void generate(List<List<String>> ext_table) {

		for (int i = 0; i < nodeNum; i++) {
			Node nod = getNode(i);
			List<String> s_list = new ArrayList<String>();

			for (int j = 0; j < template.getItemsSize(); j++) {
				TempletItem pat = template.getItem(j);

				if (pat.getFirstY() + i >= 0) {
					int xSize = pat.getXSize();

					if (xSize > 0) {//1.if x pattern not null.
						boolean has_xstring = getXtop(ext_table, i, pat);
						if (has_xstring) {
							String s = getXStr(ext_table, i, j);
							s_list.add(s);
						}
					} else {//2.if x pattern is null.
						String s = new StringBuilder().append(j).append(":").toString();
						s_list.add(s);
					}

					if (pat.isEndOfGroup()) {// 3.生成Clique
						Clique cli = new Clique(nod, pat.getY(), pat.getGroupId());													
						cli.setXstr(s_list);
						nod.addClique(cli);
						s_list.clear();
					}
				}
			}
		}
	}
	
	public Template getTemplate() {
		return template;
	}


	/**
	 * setFvector.
	 * generate the feature vectors.
	 * 
	 * @param dat feature dictionary.
	 * */
	public void setFvector(DoubleArrayTrie dat) {

		for (int i = 0; i < getNodeNum(); i++) {
			Node nod = getNode(i);
			for (int j = 0; j < nod.getCliqueNum(); j++) {
				Clique c = nod.getClique(j);
				c.generateFvector(dat);
			}
		}
	}


	/**
	 * Set y (target tag list)
	 * @param y1 the set tags
	 * */
	public void setY(List<Integer> y1) {

		this.y = new ArrayList<Integer>();
		y.addAll(y1);
		
		for (int i = 0; i < nodeNum; i++) {
			Node nod = nodes.get(i);
			nod.setKey();
		}
		
	}

	public int getY(int j) {
		return y.get(j);
	}

	public int getTransit() {
		return transit;
	}

	/**
	 * 获得Transit参数obj。
	 * */
	public void setTransit() {

		for (int j = 0; j < nodeNum; j++) {
			Node nod = getNode(j);
			
			// 找到非空边缘clique
			if (transit >= 0) {
				break;
			}
			transit = nod.getTransit();
		}
	}

}
