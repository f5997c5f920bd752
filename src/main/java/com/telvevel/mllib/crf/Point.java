package com.telvevel.mllib.crf;

/**
 * One %x[row,col] point of a template item. Points sort by row, then by col, both ascending, so
 * the first point of a sorted list has the most negative row.
 */
public class Point implements Comparable<Point> {

	private final int row;
	private final int col;

	public Point(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}

	public int getCol() {
		return col;
	}

	@Override
	public int compareTo(Point p) {
		return row != p.row ? Integer.compare(row, p.row) : Integer.compare(col, p.col);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Point)) {
			return false;
		}
		Point p = (Point) o;
		return row == p.row && col == p.col;
	}

	@Override
	public int hashCode() {
		return 31 * row + col;
	}
}
