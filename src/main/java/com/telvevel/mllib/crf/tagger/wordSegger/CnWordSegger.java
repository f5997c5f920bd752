/*
 * Segments a Chinese sentence into words. Dictionary and regular-expression matches are gathered
 * as candidate spans, and Optimizer picks a set of words. Those words, plus whitespace and runs of
 * letters, digits, '@' and '.', are turned into fixed per-character labels, and a CRF model labels
 * the rest, or "S" is used without a model. tag3 does this on the trimmed, half-width string and
 * returns the labels; tag2 and tag turn the labels back into spans and strings of the caller's
 * input. dict and regexps are read on every call, so items added later affect later calls.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import com.telvevel.mllib.crf.Model;
import com.telvevel.mllib.crf.ModelPersiter;
import com.telvevel.mllib.crf.TemplateException;
import com.telvevel.mllib.crf.tagger.AbstractNerTagger;
import com.telvevel.mllib.crf.tagger.CharConverter;
import com.telvevel.mllib.crf.tagger.Optimizer;
import com.telvevel.mllib.crf.tagger.StringUtil;
import com.telvevel.mllib.crf.tagger.Trie;
import com.telvevel.mllib.crf.tagger.Word;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class CnWordSegger extends WordSegger {
    protected Model crf;

    protected LabelSchema labelSchema = LabelSchema.BEIS;
    protected final List<Pattern> regexps = new ArrayList<>();
    protected final Trie dict = new Trie();

    private List<AbstractNerTagger> nerTaggers = new ArrayList<>();

    /**
     * Tries a dictionary match at every start index; matches from all starts go into the same map.
     */
    private void applyDict(String input, Map<Integer, List<Word>> matchedWords) {
        if (dict.getRoot() == null)
            return;

        for (int i = 0; i < input.length(); i++) {
            dict.getMatchedWords(matchedWords, input, i);
        }
    }

    /**
     * Every match of every pattern becomes a span with weight 10, using end - 1 because
     * Matcher.end is exclusive. Example: a match over indexes 3 to 5 has end 6 and gives Word(3,
     * 5).
     */
    public void applyRegRules(String input, Map<Integer, List<Word>> matchedWords) {
        if (regexps.size() == 0)
            return;

        for (int i = 0; i < regexps.size(); i++) {
            Pattern pattern = regexps.get(i);
            Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                Word w = new Word(start, end - 1);
                w.setWeight(10);
                w.addToMatchedWords(matchedWords);
            }
        }
    }

    public void loadModel(InputStream is) throws IOException, TemplateException {
        // labelSchema is set to BEIS, so labels from this model are turned into words with that
        // schema.
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new BufferedInputStream(is))));
        this.crf = ModelPersiter.load(in);
        this.labelSchema = LabelSchema.BEIS;
    }

    public Trie getDict() {
        return dict;
    }

    public List<Word> tag2(String str) {
        List<Word> words = new ArrayList<>();

        String[] ttag = tag3(str);
        // tag3 gives null for null or blank input, and its tags start at the first character trim
        // keeps, so the words are moved back onto str.
        if (ttag == null)
            return words;
        int off = str.indexOf(str.trim());
        for (Word w : labelSchema.toWords(str.substring(off), ttag))
            words.add(new Word(w.getLeft() + off, w.getRight() + off));

        return words;
    }
    
    /**
     * Fallback without a model: constrained positions keep their labels, and every other character
     * is labeled "S" on its own.
     */
    protected String[] doSegNoModel(String input, Map<Integer, String> con) {
        String[] ttag = new String[input.length()];
        for (int i = 0; i < ttag.length; i++) {
            if (con.containsKey(i)) {
                ttag[i] = con.get(i);
            } else {
                ttag[i] = "S";
            }
        }

        return ttag;
    }

    /**
     * Builds a one-column feature table, one row per character holding that character, and lets
     * the model label it under the fixed labels in con.
     */
    public String[] doSegWithModel(String input, Map<Integer, String> con) {
        List<List<String>> extTable = new ArrayList<>();
        for (int i = 0; i < input.length(); i++) {
            List<String> row = new ArrayList<>();
            char ch = input.charAt(i);
            String token = String.valueOf(ch);
            row.add(token);
            extTable.add(row);
        }

        return crf.tag2(extTable, con);
    }

    /**
     * Three passes. A later pass leaves alone a word that overlaps labels already given, so
     * optimizer words keep their labels over whitespace and foreign runs.
     */
    private Map<Integer, String> appendConstraint(String input, List<Word> constraintWords) {
        Map<Integer, String> con = new HashMap<>();
        for (int i = 0; i < constraintWords.size(); i++) {
            Word w = constraintWords.get(i);
            giveTag(con, w);
        }

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (Character.isWhitespace(ch))
                giveTag(con, new Word(i, i));
        }

        // do a little bit foreign word segment...
        int j = -1;
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            if (isForeignWord(ch)) {
                if (j == -1)
                    j = i;
                if (i == input.length() - 1)
                    giveTag(con, new Word(j, i));
            } else if (j != -1) {
                giveTag(con, new Word(j, i - 1));
                j = -1;
            }
        }

        return con;
    }

    private void giveTag(Map<Integer, String> con, Word w) {
        for (int j = 0; j < w.getLength(); j++) {
            if (con.containsKey(w.getLeft() + j))
                return;
        }

        // A word any of whose positions already carries a label is left alone; otherwise it gets
        // the schema labels for its length.
        int len = w.getLength();
        String[] labels = labelSchema.assignTags(len);
        for (int j = 0; j < labels.length; j++) {
            con.put(w.getLeft() + j, labels[j]);
        }
    }

    private boolean isForeignWord(char ch) {
        if (Character.isUpperCase(ch) || 
                Character.isLowerCase(ch) || 
                ch == '@' || 
                ch == '.' || 
                Character.isDigit(ch)) {
            return true;
        }
        return false;
    }

    public void addRegRules(List<Pattern> rules) {
        if (rules == null || rules.size() <= 0)
            return;
        this.regexps.addAll(rules);
    }

    @Override
    public void setupUserDict(List<String> dictWords) {
        // User words get pos "NR" and frequency -1.0, so any other pos of the same word with a
        // higher frequency wins in setBestPos.
        for (String word : dictWords) {
            this.dict.insert(word, "NR", -1.0);
        }
    }

    @Override
    public void tag(String str) {
        // sentence is cleared first, so it holds only this call's words.
        sentence.clear();
        List<Word> words = tag2(str);
        for (Word word : words) {
            sentence.add(word.getString(str));
        }
    }

    public void addDictItem(String word, String pos, double freq) {
        dict.insert(word, pos, freq);
    }

    /**
     * Returns one label per character of the trimmed, half-width string, or null for null or blank
     * input; the labels index that string, not str.
     */
    public String[] tag3(String str) {
        String[] ttag = null;
        
        if (str == null)
            return ttag;
        
        str = str.trim();
        // 全角数字转换成半角数字
        str = CharConverter.toHalf(str);
        
        if (str.isEmpty())
            return ttag;

        Map<Integer, List<Word>> matchedWords = new HashMap<>();
        // 正则分词，权重等于10
        applyRegRules(str, matchedWords);
        // 字典分词
        applyDict(str, matchedWords);

        // 优化给出最优词组
        List<Word> cw = Optimizer.getOptWords(matchedWords, str);

        // 已分词部分作为约束，未分词部分过crf
        Map<Integer, String> con = appendConstraint(str, cw);
        
        if (crf != null) {
            ttag = doSegWithModel(str, con);
        } else {
            ttag = doSegNoModel(str, con);
        }
        
        return ttag;
    }

    /**
     * Checks run in this order and the first match wins, e.g. '7' gives "1" before any later test;
     * a character matching none is "0".
     */
    public static String getCharType(char ch) {
        String type = "0";
        if (Character.isDigit(ch)) {
            type = "1";
        } else if (StringUtil.is_cdigit(ch)) {
            type = "2";
        } else if (Character.isUpperCase(ch) || 
                Character.isLowerCase(ch)) {
            type = "3";
        } else if (is_punc_alone(ch)) {
            type = "4";
        } else if (is_punc_not_alone(ch)) {
            type = "5";
        } else if (is_time(ch)) {
            type = "6";
        }

        return type;
    }

    private static boolean is_time(char ch) {
        if ("年月日时分秒".contains(String.valueOf(ch))) {
            return true;
        }
        return false;
    }

    private static boolean is_punc_not_alone(char ch) {
        if ("@%.".contains(String.valueOf(ch))) {
            return true;
        }
        return false;
    }

    private static boolean is_punc_alone(char ch) {
        if ("，、。！《》？".contains(String.valueOf(ch))) {
            return true;
        }
        return false;
    }

    /**
     * One extra feature column per character: its type code from getCharType.
     */
    public String[] getAppendFeatures(String sen, int idx) {
        return new String[] { getCharType(sen.charAt(idx)) };
    }
    
    public void addNerTagger(AbstractNerTagger nerTagger) {
        this.nerTaggers.add(nerTagger);
    }
}
