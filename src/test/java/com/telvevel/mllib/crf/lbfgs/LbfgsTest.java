package com.telvevel.mllib.crf.lbfgs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LbfgsTest {

	@Test
	public void testMinimisesRosenbrock() {
		double[] x = { -1.2, 1.0 };
		Lbfgs lbfgs = new Lbfgs(2, 5);
		int rc = 1;
		for (int calls = 0; rc > 0 && calls < 1000; calls++) {
			double a = 1 - x[0], b = x[1] - x[0] * x[0];
			rc = lbfgs.optimize(x, a * a + 100 * b * b, new double[] { -2 * a - 400 * x[0] * b, 200 * b });
		}
		assertEquals(0, rc);
		assertEquals(1.0, x[0], 1e-4);
		assertEquals(1.0, x[1], 1e-4);
	}
}
