package com.telvevel.mllib.text.nlp.common.util;

/**
 * Utility for {@link Character}.
 *
 */
public class CharacterUtil {
	/**
     * check whether user defined white space
     *
     * @param charCode char
     * @return true if white space char
     */
    public static boolean isWhitespace(char charCode) {
        // Character.isWhitespace excludes no-break spaces such as U+00A0. The SPACE_SEPARATOR test
        // admits them, so both kinds of space split tokens.
        return Character.isWhitespace(charCode) || Character.getType(charCode) == Character.SPACE_SEPARATOR;
    }

    /**
     * check whether user defined letters
     *
     * @param charCode char
     * @return true if defined letters
     */
    public static boolean isLetter(char charCode) {
        return Character.isLetter(charCode);
    }

    /**
     * check whether user defined numbers
     *
     * @param charCode char
     * @return true if defined numbers
     */
    public static boolean isNumber(char charCode) {
        return Character.isDigit(charCode);
    }
}
