/*
 * Splits English text into tokens. tag normalizes the trimmed input through the inner MyFormatText
 * tokenizer. It then collects candidate words as character spans over that normalized string, from
 * the added regex rules and from the user dictionary trie. Optimizer.getOptWords chooses a
 * sequence of those candidates, and the text between chosen words is split on whitespace. The
 * regex list and the trie persist across calls, so setupUserDict and addRegRules take effect only
 * for later tag calls. Results go to the inherited sentence list, which tag clears first and
 * getResult returns.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import com.telvevel.mllib.crf.tagger.Optimizer;
import com.telvevel.mllib.crf.tagger.Trie;
import com.telvevel.mllib.crf.tagger.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnWordSegger extends WordSegger {
    /**
     * Patterns run against the formatted string, where punctuation, quotes and clitics already
     * stand apart as space-separated pieces.
     */
    protected final List<Pattern> regexps = new ArrayList<>();
    /**
     * Keys are the formatted form of each dictionary word, and tag searches its formatted input
     * through getMatchedWords4En.
     */
    protected final Trie dict = new Trie();

    @Override
    public void setupUserDict(List<String> dictWords) throws IOException {
        for (String word : dictWords){
            MyFormatText text = new MyFormatText(word);
            String formatted = text.getFormattedString();
            String original = text.getOriginWord();
            if(!text.getFormattedString().equals(original)){
                dict.insert(formatted, original, -1d);
            }else {
                dict.insert(formatted, null, -1d);
            }
        }
    }

    /**
     * Every match of every pattern, in list order, becomes a candidate Word with an inclusive
     * right end and a fixed weight of 10.0. matcher.end() is exclusive, hence end - 1, so a match
     * covering 3..7 exclusive yields Word(3, 6).
     */
    public void applyRegRules(String input, Map<Integer, List<Word>> matchedWords){
        if (regexps.size() == 0) return;
        for (int i = 0; i < regexps.size(); i++) {
            Pattern p = regexps.get(i);
            Matcher matcher = p.matcher(input);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                Word w = new Word(start, end - 1);
                w.setWeight(10.0);
                w.addToMatchedWords(matchedWords);
            }
        }
    }

    /**
     * Skipped when the trie has no root. Otherwise the trie adds its matches into the same map the
     * regex rules filled.
     */
    private void applyDict(String input, Map<Integer, List<Word>> matchedWords){
        if(dict.getRoot() != null){
            dict.getMatchedWords4En(matchedWords, input);
        }
    }

    /**
     * Null or empty lists are ignored. Rules accumulate across calls and are never removed.
     */
    public void addRegRules(List<Pattern> rules){
        if(rules != null && rules.size() > 0){
            regexps.addAll(rules);
        }
    }

    /**
     * Null or blank text leaves the result empty. All spans below index into the formatted string,
     * not into text, so output pieces are formatted tokens. With no rules or dictionary, (hi)
     * comes out as "(", "hi", ")".
     */
    @Override
    public void tag(String text) {
        sentence.clear();
        if (text == null) return;
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return;
        MyFormatText sen = new MyFormatText(trimmed);

        String input = sen.getFormattedString();
        System.out.println(input);
        Map<Integer, List<Word>> matchedWords = new HashMap<>();
        int len = input.length();
        applyRegRules(input, matchedWords);
        applyDict(input, matchedWords);

        // Words are taken from the front of this list, so the loop relies on their order by
        // position.
        List<Word> cw = Optimizer.getOptWords(matchedWords, input);
        List<Word> result = new ArrayList<>();
        // i is the first formatted character not yet covered by an emitted word. Each branch moves
        // it past what it consumed.
        for (int i = 0; i < len; ) {
            // 没有剩余的最优词时，按空格切分余下的文本
            if(cw == null || cw.size() <= 0){
                // Example: the remaining text "ab  cd" gives (0,1) at the first space, the second
                // space only advances preSpaceIdx to 4, and (4,5) is added after the loop.
                int preSpaceIdx = i;
                for(int j = i; j < len; j++){
                    char ch = input.charAt(j);
                    if(Character.isWhitespace(ch)){
                        // 连续空格，跳过
                        if(preSpaceIdx == j){
                            preSpaceIdx += 1;
                        } else {
                            result.add(new Word(preSpaceIdx, j-1));
                            preSpaceIdx = j + 1;
                        }
                    }
                }

                // Catches the trailing run, which has no whitespace after it.
                if(preSpaceIdx < len){
                    result.add(new Word(preSpaceIdx, len-1));
                }
                // Setting i to len ends the outer loop, because no optimal words remain to place.
                i = len;

            } else {
                Word w = cw.remove(0);
                // 当但前位置与最优词的左边不想等时，说明可能中间有空格，就是通过这个空格来分词
                if(i < w.getLeft()){
                    // Runs between spaces in the gap before w become words, the last one too
                    // when w starts mid-token; the j - 1 >= preSpaceIdx check drops the empty
                    // runs that consecutive spaces produce.
                    int preSpaceIdx = i;
                    for(int j = i; j < w.getLeft(); j++){
                        char ch = input.charAt(j);
                        if(Character.isWhitespace(ch)){
                            if(j - 1 >= preSpaceIdx){
                                result.add(new Word(preSpaceIdx, j-1));
                            }
                            preSpaceIdx = j + 1;
                        }
                    }
                    // Example: for the gap "ab cd " before a word at 6, the loop adds (0,1) and
                    // (3,4) and leaves preSpaceIdx at 6, so nothing more is added here.
                    if(preSpaceIdx < w.getLeft()){
                        result.add(new Word(preSpaceIdx, w.getLeft()-1));
                    }
                }
                result.add(w);
                i = w.getRight() + 1;
            }
        }

        // A Word with a non-null getPos contributes that value instead of its text taken from
        // input.
        for (Word word : result) {
            if(word.getPos() != null){
                sentence.add(word.getPos());
            } else {
                sentence.add(word.getString(input));
            }
        }
    }

    /**
     * Splits text at whitespace and then splits each token further with splitWord. Pieces are
     * stored in rows of colLength, so piece i lives at row i / colLength and column i % colLength.
     * merges and replaced let getString rebuild each token's original text from its pieces.
     */
    class MyFormatText {
        protected int colLength = 1000;
        protected List<List<String>> words = new LinkedList<>();
        /**
         * Maps the index of a token's first piece to the number of pieces it became. Entries exist
         * only for tokens split into more than one piece, and getString joins those pieces without
         * spaces.
         */
        protected Map<Integer, Integer> merges = new HashMap<>();
        /**
         * Maps a piece index to the original quote characters it stands for, since splitWord
         * rewrites opening and closing quotes as ``, `, '' or '.
         */
        private Map<Integer, String> replaced = new HashMap<>();
        /**
         * Total pieces stored, which is also the global index the next piece receives.
         */
        protected int wordCount;

        /**
         * A token ends at whitespace or at the last character. For "a b", "a" is emitted at i = 1
         * and "b" at i = 2 through the single-character case. Null text stores no pieces.
         */
        public MyFormatText(String text, int colLength) {
            this.colLength = colLength;
            if (text == null) {
                return;
            }
            int len = text.length();
            int wordStart = -1;
            for (int i = 0; i < len; i++) {
                char ch = text.charAt(i);
                String word = null;
                if (!Character.isWhitespace(ch) && wordStart == -1) {
                    wordStart = i;
                    if (i == len - 1) {
                        word = text.substring(wordStart);
                    }
                } else if ((Character.isWhitespace(ch) || i == len - 1) && wordStart != -1) {
                    if (i == len - 1 && !Character.isWhitespace(ch)) {
                        word = text.substring(wordStart);
                    } else {
                        word = text.substring(wordStart, i);
                    }
                    wordStart = -1;
                }
                if (word != null) {
                    // wordCount is the index the token's first piece will receive, and splitWord
                    // uses it to key replaced.
                    List<String> splited = splitWord(word, this.wordCount);
                    if (splited.size() > 1) {
                        merges.put(wordCount, splited.size());
                    }
                    for (String s : splited) {
                        // A new row is added when wordCount reaches a multiple of colLength; with
                        // colLength 1000, piece 1000 starts row 1.
                        int rows = wordCount / colLength;
                        if (words.size() == rows) {
                            words.add(new ArrayList<>());
                        }
                        words.get(rows).add(s);
                        wordCount++;
                    }
                }
            }
        }

        /**
         * Peels at most one opening bracket or quote, one closing bracket or quote, a leading $,
         * one trailing punctuation mark and a trailing %, then splits clitics. The output order is
         * opener, body pieces, %, punctuation, closer. Example: don't followed by a closing double
         * quote gives "do", "n't", "''", with the quote recorded at startIdx + 2.
         */
        protected List<String> splitWord(String word, int startIdx) {
            List<String> result = new ArrayList<String>();
            if (word.startsWith("(") || word.startsWith("{") || word.startsWith("[")) {
                result.add(word.substring(0, 1));
                word = word.substring(1);
            } else if (word.startsWith("''") || word.startsWith("``")) {
                result.add("``");
                this.replaced.put(startIdx, word.substring(0, 2));
                word = word.substring(2);
            } else if (word.startsWith("\"") || word.startsWith("“") || word.startsWith("”")) {
                result.add("``");
                this.replaced.put(startIdx, word.substring(0, 1));
                word = word.substring(1);
            } else if (word.startsWith("‘") || word.startsWith("`") || word.startsWith("'")){
                result.add("`");
                this.replaced.put(startIdx, word.substring(0, 1));
                word = word.substring(1);
            }
            String last = null;
            String lastReplaced = null;
            if (word.endsWith(")") || word.endsWith("}") || word.endsWith("]")) {
                last = word.substring(word.length() - 1);
                word = word.substring(0, word.length() - 1);
            } else if (word.endsWith("''") || word.endsWith("``")) {
                last = "''";
                lastReplaced = word.substring(word.length() - 2);
                word = word.substring(0, word.length() - 2);
            } else if(word.endsWith("\"") || word.endsWith("”") || word.endsWith("“")){
                last = "''";
                lastReplaced = word.substring(word.length() - 1);
                word = word.substring(0, word.length() - 1);
            } else if(word.endsWith("‘") || word.endsWith("`") || word.endsWith("'")){
                last = "'";
                lastReplaced = word.substring(word.length() - 1);
                word = word.substring(0, word.length() - 1);
            }

            if (word.startsWith("$")) {
                result.add("$");
                word = word.substring(1);
            }

            String punc = null;
            if (word.endsWith(",")) {
                word = word.substring(0, word.length() - 1);
                punc = ",";
            } else if (word.endsWith(";")) {
                word = word.substring(0, word.length() - 1);
                punc = ";";
            } else if (word.endsWith("?")) {
                word = word.substring(0, word.length() - 1);
                punc = "?";
            } else if (word.endsWith("!")) {
                word = word.substring(0, word.length() - 1);
                punc = "!";
            } else if (word.endsWith(":")) {
                word = word.substring(0, word.length() - 1);
                punc = ":";
            } else if (word.endsWith("...")) {
                word = word.substring(0, word.length() - 3);
                punc = "...";
            } else if (word.endsWith(".") && !Abbreviations.contains(word)) {
                word = word.substring(0, word.length() - 1);
                punc = ".";
            }

            String sym = null;
            if (word.endsWith("%")) {
                word = word.substring(0, word.length() - 1);
                sym = "%";
            }

            List<String> wws = splitWordsByApostrophe(word);
            if (wws.size() > 0) {
                result.addAll(wws);
            }

            if (sym != null) {
                result.add(sym);
            }
            if (punc != null) {
                result.add(punc);
            }
            if (last != null) {
                if (lastReplaced != null) {
                    // result.size() is the offset the closing piece is about to take, so the key
                    // points at that piece.
                    this.replaced.put(startIdx + result.size(), lastReplaced);
                }
                result.add(last);
            }

            return result;
        }

        /**
         * Only the first apostrophe is considered, and it splits off a trailing clitic. John's
         * gives "John", "'s"; can't gives "ca", "n't"; we're gives "we", "'re". Any other word
         * stays whole, and an empty word yields no pieces.
         */
        private List<String> splitWordsByApostrophe(String word) {
            List<String> result = new ArrayList<String>();

            int idx = word.indexOf('\'');
            int length = word.length();
            if (idx > 0) {
                if (idx == length - 1) {
                    result.add(word.substring(0, length - 1));
                    result.add(String.valueOf('\''));
                    return result;
                }

                if (idx == length - 2) {
                    if (word.charAt(length - 1) == 's') {
                        result.add(word.substring(0, length - 2));
                        result.add("'s");
                        return result;
                    }
                    if (word.charAt(length - 1) == 'S') {
                        result.add(word.substring(0, length - 2));
                        result.add("'S");
                        return result;
                    }
                    if (word.charAt(length - 1) == '\'') {
                        result.add(word.substring(0, length - 2));
                        result.add("''");
                        return result;
                    }
                    if ((length > 3) && (word.charAt(length - 1) == 't') && (word.charAt(length - 3) == 'n')) {
                        result.add(word.substring(0, length - 3));
                        result.add("n't");
                        return result;
                    }
                    if ((length > 3) && (word.charAt(length - 1) == 'T') && (word.charAt(length - 3) == 'N')) {
                        result.add(word.substring(0, length - 3));
                        result.add("N'T");
                        return result;
                    }
                }
                if (idx == length - 3) {
                    if ((word.charAt(length - 2) == 'r') && (word.charAt(length - 1) == 'e')) {
                        result.add(word.substring(0, length - 3));
                        result.add("'re");
                        return result;
                    }
                    if ((word.charAt(length - 2) == 'R') && (word.charAt(length - 1) == 'E')) {
                        result.add(word.substring(0, length - 3));
                        result.add("'RE");
                        return result;
                    }
                }
            } else if ((idx == 0) && (length > 2) && (word.charAt(1) == '\'')) {
                result.add("''");
                result.add(word.substring(2));
                return result;
            }

            if (!word.isEmpty()) {
                result.add(word);
            }
            return result;
        }

        public int getWordCount() {
            return this.wordCount;
        }

        /**
         * Returns "" when nothing was stored. Otherwise it maps i to a row and column; i = 1234
         * with colLength 1000 is row 1, column 234.
         */
        public String getWord(int i) {
            if (this.wordCount == 0) {
                return "";
            }

            int rows = i / this.colLength;
            int col = i - rows * this.colLength;
            return this.words.get(rows).get(col);
        }

        /**
         * The range is inclusive. Pieces of one token, as listed in merges, are concatenated with
         * no space, and a single space goes between tokens. A merged token is copied whole even if
         * it runs past endIdx.
         */
        public String getString(int startIdx, int endIdx) {
            StringBuilder sb = new StringBuilder();
            for (int i = startIdx; i <= endIdx; ) {
                if (this.merges.containsKey(i)) {
                    int offset = this.merges.get(i);
                    for (int j = 0; j < offset; j++) {
                        int idx = i + j;
                        String w = getOriginWord(idx);
                        sb.append(w);
                    }
                    i += offset;
                } else {
                    String w = getOriginWord(i);
                    sb.append(w);
                    i++;
                }
                if (i <= endIdx) {
                    sb.append(' ');
                }
            }
            return sb.toString();
        }

        /**
         * Prefers the recorded original quote and falls back to the stored piece.
         */
        public String getOriginWord(int idx) {
            String w = null;
            if (this.replaced.containsKey(idx)) {
                w = this.replaced.get(idx);
            } else {
                w = getWord(idx);
            }

            return w;
        }

        /**
         * Returns the whole original text with whitespace runs collapsed to single spaces. It
         * returns "" when empty, since getString(0, -1) runs no iterations.
         */
        public String getOriginWord() {
            return getString(0, getWordCount() - 1);
        }

        /**
         * Uses the default row width of 1000.
         */
        public MyFormatText(String text) {
            this(text, 1000);
        }

        /**
         * Joins the pieces with single spaces. tag indexes this string, and the dictionary uses it
         * for its keys.
         */
        public String getFormattedString() {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < getWordCount(); i++) {
                if (i != 0) sb.append(' ');
                sb.append(getWord(i));
            }
            return sb.toString();
        }
    }
}
