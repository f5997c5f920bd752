/*
 * Small numeric helpers: integer power by repeated multiplication, a dot product, and in-place a
 * += b*c over the first n elements.
 */
package com.telvevel.mllib.crf;

public class MathUtil {

	public static int pow(int e, int m) {
		int n = 1;
		for (int k = 0; k < m; k++) {
			n *= e;
		}
		return n;
	}

	public static double innerProduct(int n, double[] a, double[] b) {
		double s = 0.0;
		for (int i = 0; i < n; i++) {
			s += a[i] * b[i];
		}
		return s;
	}

	public static void daxpy(int n, double[] a, double b, double[] c) {
		for (int i = 0; i < n; i++) {
			a[i] += b * c[i];
		}
	}
	
}
