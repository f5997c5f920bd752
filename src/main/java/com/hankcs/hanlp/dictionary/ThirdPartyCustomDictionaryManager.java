/*
 * Keeps one custom word dictionary per app id and uses it to refine HanLP segmentation. The static
 * block at the end calls reloadAllDictionary when the class loads. That method clears the map,
 * reads app ids from a list file, and passes every .txt file under each app's directory through
 * addDictionary to insertWord, which creates an app's dictionary on its first word. segment runs
 * the standard segmenter, then lays that app's xud words over the result. Because reload clears
 * the map before refilling it, a lookup during a reload can find a missing or partly filled
 * dictionary.
 */
package com.hankcs.hanlp.dictionary;


import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.HanLP;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.Segment;
import com.hankcs.hanlp.seg.common.Term;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FileUtils;

public class ThirdPartyCustomDictionaryManager {

    /**
     * Maps app id to its dictionary; entries appear lazily through insertWord and disappear on
     * every reload.
     */
    private static Map<String, ThirdPartyCustomDictionary> thirdPartyCustomDictionaryMap = new ConcurrentHashMap<>();

    private final static String thirdPartyPath = NLPService.Config.ThirdPartyPath;
    private final static String appidListFileNamePath = thirdPartyPath + "/" + NLPService.Config.AppidListFileName;

    /**
     * Returns the map's live key view, so later reloads and inserts show through it.
     */
    public static Set<String> getAppids() {
        return thirdPartyCustomDictionaryMap.keySet();
    }

    public static boolean reloadAllDictionary() {
        try {
            // Cleared before the list file is checked, so a missing list file or a failure partway
            // leaves only the apps loaded so far.
            thirdPartyCustomDictionaryMap.clear();
            File appidListFile = new File(appidListFileNamePath);
            if (!appidListFile.exists()) {
                System.out.println("文件不存在：" + appidListFileNamePath);
                return false;
            }
            List<String> fidList = FileUtils.readLines(appidListFile, "UTF-8");
            String[] fileExtList = new String[]{"txt"};
            File appDir;
            for (String fid : fidList) {
                // Only ids of one or more ASCII letters and digits are used in the path below;
                // blank lines and ids such as "a/b" are printed and skipped.
                if (!fid.matches("[a-zA-Z0-9]+")) {
                    System.out.println(fid);
                    continue;
                }
                String appDirPath = thirdPartyPath + "/" + fid + "/nlp/CustomDirectory";
                appDir = new File(appDirPath);
                if (!appDir.exists()) {
                    System.out.println("文件夹不存在：" + appDir);
                    continue;
                }
                Collection<File> fileList = FileUtils.listFiles(appDir, fileExtList, true);
                boolean status;
                for (File file : fileList) {
                    // A failed file is only reported; loading goes on and the method still returns
                    // true.
                    status = addDictionary(fid, file.getAbsolutePath());
                    if (status) {
                        System.out.println("加载 " + fid + " 的词表文件" + file.getAbsolutePath() + "，成功");
                    } else {
                        System.out.println("加载 " + fid + " 的词表文件" + file.getAbsolutePath() + "，失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("加载第三方词表失败");
            return false;
        }
        System.out.println("加载第三方词表成功");
        return true;
    }

    public static boolean insertWord(String fid, String word) {
        word = word.trim();
        if (word.isEmpty()) {
            return false;
        }
        ThirdPartyCustomDictionary dictionary = thirdPartyCustomDictionaryMap.computeIfAbsent(fid, k -> new ThirdPartyCustomDictionary());
        // With limit 2, the line "abc\tn 10" gives word "abc" and attribute text "n 10", while a
        // line without a tab gives one element and a null attribute. Keys are uppercased because
        // segment uppercases the text it searches, which makes matching case-insensitive.
        String[] elements = word.split("\t", 2);
        elements[0] = elements[0].toUpperCase(); // 单词都转成大写
        if (elements.length == 2) {
            dictionary.insertWord(elements[0], elements[1]);
        } else if (elements.length == 1) {
            dictionary.insertWord(elements[0], null);
        }
        return true;
    }

    public static boolean addDictionary(String fid, String dictionaryPath) {
        // 读取词表文件
        File dictionaryFile = new File(dictionaryPath);
        if (!dictionaryFile.exists()) {
            return false;
        }
        try {
            // Every line goes to insertWord; blank lines make it return false, and that result is
            // ignored.
            List<String> wordList = FileUtils.readLines(dictionaryFile, "utf-8");
            for (String word : wordList) {
                insertWord(fid, word);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static ThirdPartyCustomDictionary getDictionary(String fid) {
        return thirdPartyCustomDictionaryMap.get(fid);
    }

    /**
     * Offsets must be enabled because segment maps each term back to text positions through
     * term.offset.
     */
    private static final Segment standardSegment = HanLP.newSegment().enableOffset(true);

    /**
     * HanLP's standard segmentation with offsets, then the words of app fid's dictionary laid
     * over it: each app word found in the text (longest first, left to right) becomes one term
     * of nature xud, and the terms it covers give way to it. A null, empty or unknown fid gives
     * the plain segmentation.
     */
    public static List<Term> segment(String fid, String text) {
        List<Term> terms = standardSegment.seg(text);
        ThirdPartyCustomDictionary dictionary = fid == null ? null : getDictionary(fid);
        if (dictionary == null) {
            return terms;
        }
        char[] key = text.toUpperCase().toCharArray();
        // wordEnd[i] > i: an app word spans [i, wordEnd[i]); inApp[i]: character i lies in one.
        int[] wordEnd = new int[key.length];
        boolean[] inApp = new boolean[key.length];
        for (int i = 0; i < key.length; ) {
            int end = i;
            // Both the double-array trie and the optional extra trie are searched at i; among hits
            // whose first nature is xud, the longest wins.
            List<Map.Entry<String, CoreDictionary.Attribute>> hits = dictionary.thirdPartyDat.commonPrefixSearchWithValue(key, i);
            if (dictionary.thirdPartyTrie != null) {
                hits.addAll(dictionary.thirdPartyTrie.commonPrefixSearchWithValue(key, i));
            }
            for (Map.Entry<String, CoreDictionary.Attribute> hit : hits) {
                if (hit.getValue().nature[0] == Nature.xud) {
                    end = Math.max(end, i + hit.getKey().length());
                }
            }
            // When no xud word starts here, advance one character; otherwise jump past the match
            // so that app words never overlap. With "AB" and "ABC" in "ABCD", wordEnd[0]=3 and
            // characters 0 to 2 are marked.
            if (end == i) {
                i++;
                continue;
            }
            wordEnd[i] = end;
            for (int j = i; j < end; j++) {
                inApp[j] = true;
            }
            i = end;
        }
        List<Term> result = new ArrayList<Term>();
        // Each standard term is cut at app-word edges. For text "ABCD" with terms "AB" and "CD"
        // and app word "BC", the output is "A", "BC" and "D".
        for (Term term : terms) {
            int end = term.offset + term.length();
            for (int i = term.offset; i < end; ) {
                int j = i;
                if (inApp[i]) {
                    // An app word is emitted only from the term holding its first character; in a
                    // later term its covered characters have wordEnd 0 and are just skipped.
                    if (wordEnd[i] > i) {
                        Term t = new Term(text.substring(i, wordEnd[i]), Nature.xud);
                        t.offset = i;
                        result.add(t);
                    }
                    while (j < end && inApp[j] && (j == i || wordEnd[j] == 0)) j++;
                } else {
                    while (j < end && !inApp[j]) j++;
                    // A term with no app characters is reused as it is; a cut piece becomes a new
                    // term with the original nature.
                    Term t = j - i == term.length() ? term : new Term(text.substring(i, j), term.nature);
                    t.offset = i;
                    result.add(t);
                }
                i = j;
            }
        }
        return result;
    }

    static {
        reloadAllDictionary();
    }

}
