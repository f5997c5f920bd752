/*
 * Holds a keyword and its level; two terms are equal only when both keyword and level match, two
 * null keywords counting as equal, and hashCode uses the same two fields so terms work as map
 * keys.
 */
package com.telvevel.nlp;

/**
 * A keyword and its level (0 = not a keyword, 1..3 = keyword levels).
 */
public class KeyWordTerm {
	public String keyword;
	public int level;

	public KeyWordTerm() {
	}

	public KeyWordTerm(String keyword, int level) {
		this.keyword = keyword;
		this.level = level;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof KeyWordTerm))
			return false;
		KeyWordTerm other = (KeyWordTerm) o;
		return level == other.level && java.util.Objects.equals(keyword, other.keyword);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(keyword, level);
	}

	@Override
	public String toString() {
		// Prints as keyword/level, for example weather/2, or null/2 when the keyword is null.
		return keyword + "/" + level;
	}
}
