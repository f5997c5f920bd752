package com.telvevel.mllib.crf.lbfgs;

import static com.telvevel.mllib.crf.MathUtil.daxpy;
import static com.telvevel.mllib.crf.MathUtil.innerProduct;

/**
 * Limited-memory BFGS minimiser driven by its caller. Each call of optimize passes the objective
 * and gradient at the current x and writes the next point to evaluate into the same array, so one
 * call is one function evaluation. The direction comes from the two-loop recursion over the last
 * m accepted steps; the step length from a backtracking line search that accepts the first trial
 * meeting the Armijo condition.
 */
public class Lbfgs {

	/** Sufficient decrease required of an accepted step. */
	private static final double FTOL = 1e-4;
	/** Converged when |g| <= GTOL * max(1, |x|). */
	private static final double GTOL = 1e-5;
	/** Trials per line search before giving up. */
	private static final int MAX_TRIALS = 20;

	private final int n;
	private final int m;
	private final double[][] s;
	private final double[][] y;
	private final double[] rho;
	/** Slot of the next (s, y) pair in the ring, and the number of pairs held. */
	private int head = 0;
	private int count = 0;

	/** Last accepted point, with its objective and gradient. */
	private final double[] x0;
	private final double[] g0;
	private double f0;
	private final double[] d;
	private double dg0;
	private double step;
	private int trials;
	private boolean started = false;

	/**
	 * @param n number of variables
	 * @param m number of recent steps kept for the curvature estimate
	 */
	public Lbfgs(int n, int m) {
		this.n = n;
		this.m = m;
		this.s = new double[m][n];
		this.y = new double[m][n];
		this.rho = new double[m];
		this.x0 = new double[n];
		this.g0 = new double[n];
		this.d = new double[n];
	}

	/**
	 * @param x the point f and g belong to; overwritten in place with the next point
	 * @param f objective at x
	 * @param g gradient at x
	 * @return 1 to evaluate the new x; 0 when converged and -1 when the line search failed, in
	 *         both cases with x left at the best accepted point
	 */
	public int optimize(double[] x, double f, double[] g) {
		if (started) {
			if (!(f <= f0 + FTOL * step * dg0)) {
				if (++trials >= MAX_TRIALS) {
					System.arraycopy(x0, 0, x, 0, n);
					return -1;
				}
				// Minimum of the quadratic through f0, dg0 and f, kept within [0.1, 0.5] of the
				// failed step; a NaN or infinite f halves it.
				double t = -dg0 * step * step / (2 * (f - f0 - dg0 * step));
				step = t >= 0.1 * step && t <= 0.5 * step ? t : (t < 0.1 * step ? 0.1 * step : 0.5 * step);
				moveTo(x);
				return 1;
			}
			double[] sk = s[head];
			double[] yk = y[head];
			for (int i = 0; i < n; i++) {
				sk[i] = x[i] - x0[i];
				yk[i] = g[i] - g0[i];
			}
			double sy = innerProduct(n, sk, yk);
			// A pair without positive curvature would spoil the estimate and is dropped.
			if (sy > 1e-10 * innerProduct(n, yk, yk)) {
				rho[head] = 1.0 / sy;
				head = (head + 1) % m;
				count = Math.min(count + 1, m);
			}
		}
		started = true;
		System.arraycopy(x, 0, x0, 0, n);
		System.arraycopy(g, 0, g0, 0, n);
		f0 = f;

		double gnorm = Math.sqrt(innerProduct(n, g, g));
		if (gnorm <= GTOL * Math.max(1.0, Math.sqrt(innerProduct(n, x, x)))) {
			return 0;
		}
		direction(g);
		dg0 = innerProduct(n, g, d);
		if (!(dg0 < 0)) {
			// Not a descent direction: forget the history and go down the gradient.
			count = 0;
			for (int i = 0; i < n; i++) {
				d[i] = -g[i];
			}
			dg0 = -gnorm * gnorm;
		}
		// Without history the first trial moves a unit distance.
		step = count == 0 ? 1.0 / Math.sqrt(innerProduct(n, d, d)) : 1.0;
		trials = 0;
		moveTo(x);
		return 1;
	}

	/**
	 * d = -H g by the two-loop recursion, newest pair first, with the initial H scaled by s.y/y.y
	 * of the newest pair.
	 */
	private void direction(double[] g) {
		for (int i = 0; i < n; i++) {
			d[i] = -g[i];
		}
		double[] alpha = new double[m];
		int k = head;
		for (int j = 0; j < count; j++) {
			k = (k - 1 + m) % m;
			alpha[k] = rho[k] * innerProduct(n, s[k], d);
			daxpy(n, d, -alpha[k], y[k]);
		}
		if (count > 0) {
			int last = (head - 1 + m) % m;
			double gamma = 1.0 / (rho[last] * innerProduct(n, y[last], y[last]));
			for (int i = 0; i < n; i++) {
				d[i] *= gamma;
			}
		}
		// k now holds the oldest pair.
		for (int j = 0; j < count; j++) {
			double beta = rho[k] * innerProduct(n, y[k], d);
			daxpy(n, d, alpha[k] - beta, s[k]);
			k = (k + 1) % m;
		}
	}

	/**
	 * x = x0 + step * d.
	 */
	private void moveTo(double[] x) {
		System.arraycopy(x0, 0, x, 0, n);
		daxpy(n, x, step, d);
	}
}
