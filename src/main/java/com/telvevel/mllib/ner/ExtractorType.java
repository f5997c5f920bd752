/*
 * Registry of Extractor instances keyed by upper-case name, held in one static map that the whole
 * program shares. The static block adds the fixed extractors. getExtractor matches names without
 * regard to case, builds PREFIX_n and SUFFIX_n extractors on first request, and stores them in the
 * same map so later requests return the same instance. Names it does not know yield null.
 */
package com.telvevel.mllib.ner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExtractorType {
	public static final String SUFFIX_ = "SUFFIX_";

	public static final String PREFIX_ = "PREFIX_";

	//has a hyphen ( -) ?                   -- HAS_HYPHEN
	public static final String  HAS_HYPHEN = "HAS_HYPHEN";

	//is numeric?                           -- IS_DIGITAL
	public static final String IS_DIGITAL = "IS_DIGITAL";

	//all upper case letter?                -- ALL_UPPERCASE
	public static final String ALL_UPPERCASE = "ALL_UPPERCASE";

	//first letter is upper case?           -- BEGIN_WITH_UPPERCASE
	public static final String BEGIN_WITH_UPPERCASE = "BEGIN_WITH_UPPERCASE";

	//default token
	public static final String DEFAUL_TOKEN = "DEFAUL_TOKEN";

	/**
	 * Public and mutable, and getExtractor adds to it on demand.
	 */
	public static final Map<String, Extractor> map = new HashMap<String, Extractor>();

	static {
		map.put(DEFAUL_TOKEN, new Extractor() {
			private static final long serialVersionUID = 1L;

			@Override
			public String extract(List<String> context, int i) {
				return context.get(i);
			}
		});
		map.put(BEGIN_WITH_UPPERCASE, new Extractor() {
			private static final long serialVersionUID = 1L;

			@Override
			public String extract(List<String> context, int i) {
				// An empty token would make charAt(0) throw. DataTransformer passes only tokens
				// that are non-blank after trimming.
				return Character.isUpperCase(context.get(i).charAt(0)) ? "T" : "F";
			}
		});
		map.put(ALL_UPPERCASE, new Extractor() {
			private static final long serialVersionUID = 1L;

			@Override
			public String extract(List<String> context, int i) {
				String token = context.get(i);
				boolean b = true;
				// An empty token gives "T" because the loop never runs. The digit check below
				// behaves the same.
				for(int k = 0, len = token.length(); k < len; k++) {
					if(!Character.isUpperCase(token.charAt(k))) {
						b = false;
						break;
					}
				}

				return b ? "T" : "F";
			}
		});
		map.put(IS_DIGITAL, new Extractor() {
			private static final long serialVersionUID = 1L;

			@Override
			public String extract(List<String> context, int i) {
				String token = context.get(i);
				boolean b = true;
				for(int k = 0, len = token.length(); k < len; k++) {
					if(!Character.isDigit(token.charAt(k))) {
						b = false;
						break;
					}
				}

				return b ? "T" : "F";
			}
		});
		map.put(HAS_HYPHEN, new Extractor() {
			private static final long serialVersionUID = 1L;

			@Override
			public String extract(List<String> context, int i) {
				String token = context.get(i);

				boolean b = token.contains("-");
				return b ? "T" : "F";
			}
		});
	}

	public static Extractor getExtractor(String name) throws PrefixExtractorException, SuffixExtractorException {
		// For example, "prefix_3" becomes "PREFIX_3", is not in the map, parses n = 3 and caches a
		// PrefixExtractor(3) under "PREFIX_3".
		String ups = name.toUpperCase();
		if(map.containsKey(ups)) {
			return map.get(ups);
		}

		int n;

		if(ups.startsWith(ExtractorType.PREFIX_)) {
			String ds = ups.substring(ExtractorType.PREFIX_.length());
			n = 0;
			try {
				n = Integer.parseInt(ds);
				// A length of zero or less, or a part after the prefix that is not an integer,
				// ends in the checked exception. The suffix branch below follows the same rule.
				if(n <= 0) {
					throw new PrefixExtractorException("The prefix length must be a non-negative integer. found:" + name);
				}
			} catch (NumberFormatException e) {
				throw new PrefixExtractorException("The prefix length must be a non-negative integer. found:" + name);
			}
			Extractor extractor = new PrefixExtractor(n);
			map.put(ups, extractor);
			return extractor;
		}

		else if(ups.startsWith(ExtractorType.SUFFIX_)) {
			String ds = ups.substring(ExtractorType.SUFFIX_.length());
			n = 0;
			try {
				n = Integer.parseInt(ds);
				if(n <= 0) {
					throw new SuffixExtractorException("The suffix length must be a non-negative integer. found:" + name);
				}
			} catch (NumberFormatException e) {
				throw new SuffixExtractorException("The suffix length must be a non-negative integer. found:" + name);
			}
			Extractor extractor = new SuffixExtractor(n);
			map.put(ups, extractor);
			return extractor;
		}

		return null;
	}
}
