package com.hankcs.hanlp.corpus.tag;

import com.hankcs.hanlp.corpus.util.CustomNatureUtility;

/**
 * The part-of-speech enum of hanlp portable-1.3.4, with the two natures of the HanLP fork this
 * project was written on appended: xud (a word from an app's third-party dictionary) and nud
 * (placeholder nature).
 *
 * This class takes the library enum's place on the classpath (project classes come before the
 * jar's): on Java 17 hanlp cannot add enum constants at run time. The library's constants are kept
 * in the library's order, so the ordinals stored in the jar's .bin dictionary caches stay valid.
 */
public enum Nature {
	bg, mg, nl, nx, qg, ud, uj, uz, ug, ul, uv, yg, zg, n, nr, nrj,
	nrf, nr1, nr2, ns, nsf, nt, ntc, ntcf, ntcb, ntch, nto, ntu, nts, nth, nh, nhm,
	nhd, nn, nnt, nnd, ng, nf, ni, nit, nic, nis, nm, nmc, nb, nba, nbc, nbp,
	nz, g, gm, gp, gc, gb, gbc, gg, gi, j, i, l, t, tg, s, f,
	v, vd, vn, vshi, vyou, vf, vx, vi, vl, vg, a, ad, an, ag, al, b,
	bl, z, r, rr, rz, rzt, rzs, rzv, ry, ryt, rys, ryv, rg, Rg, m, mq,
	Mg, q, qv, qt, d, dg, dl, p, pba, pbei, c, cc, u, uzhe, ule, uguo,
	ude1, ude2, ude3, usuo, udeng, uyy, udh, uls, uzhi, ulian, e, y, o, h, k, x,
	xx, xu, w, wkz, wky, wyz, wyy, wj, ww, wt, wd, wf, wn, wm, ws, wp,
	wb, wh, end, begin,
	/** a word of an app's (fid's) third-party dictionary */
	xud,
	/** placeholder nature */
	nud;

	public boolean startsWith(String prefix) {
		return toString().startsWith(prefix);
	}

	public boolean startsWith(char prefix) {
		return toString().charAt(0) == prefix;
	}

	public char firstChar() {
		return toString().charAt(0);
	}

	/** The nature of this name, or null when there is none. */
	public static Nature fromString(String name) {
		try {
			return valueOf(name);
		} catch (Exception e) {
			return null;
		}
	}

	/** The nature of this name, added at run time when there is none. */
	public static Nature create(String name) {
		Nature nature = fromString(name);
		return nature != null ? nature : CustomNatureUtility.addNature(name);
	}
}
