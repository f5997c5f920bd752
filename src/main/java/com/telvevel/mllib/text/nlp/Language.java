/*
 * Lists the three supported language codes, each holding its code string, and maps a code string
 * back to its constant, ignoring case.
 */
package com.telvevel.mllib.text.nlp;

public enum Language {
    en("en"),
    zh_CN("zh_CN"),
    zh_TW("zh_TW");

    private String name;

    private Language(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Unknown or null input returns null.
     */
    public static Language parse(String lang) {
        if ("en".equalsIgnoreCase(lang)) {
            return en;
        } else if ("zh_CN".equalsIgnoreCase(lang)) {
            return zh_CN;
        } else if ("zh_TW".equalsIgnoreCase(lang)) {
            return zh_TW;
        } else {
            return null;
        }
    }
}
