/*
 * Static wrappers that turn segmenter and keyword output into word lists: getTokenize uses one
 * shared GetSegFun, while both keyword methods call NLPSevice.ProcessSentence with the keyWord
 * flag.
 */
package com.telvevel.hanlp.seg;

import com.telvevel.nlp.GetSegFun;
import com.telvevel.nlp.KeyWordTerm;
import com.telvevel.nlp.NLPFlag;
import com.telvevel.nlp.NLPSevice;
import com.hankcs.hanlp.seg.common.Term;

import java.util.ArrayList;
import java.util.List;

public class HanlpUtil {

    private static GetSegFun gsf = new GetSegFun();

    public static List<String> getTokenize(String queryStr) {
        List<String> result = new ArrayList<>();
        try {
            List<Term> segword = gsf.testShortest(queryStr);
            for (Term item : segword) {
                result.add(item.word.trim());
            }
        } catch (Exception e) {
            // Errors are only printed, so callers get the words added before the failure, possibly
            // an empty list, never null.
            e.printStackTrace();
        }


        return result;
    }

    public static List<String> getKeyWords(String queryStr) {
        List<KeyWordTerm> keyWordTerms = NLPSevice.ProcessSentence(queryStr, NLPFlag.keyWord.getValue()).getKeyWordLevel();
        List<String> keyWords = new ArrayList<String>();
        for (KeyWordTerm keyWordTerm:keyWordTerms){
            String keyWord = keyWordTerm.getKeyword().trim();
            keyWords.add(keyWord);
        }
        return keyWords;
    }

    public static List<KeyWordTerm> getKeyWordsWithLevel(String queryStr){
        // Unlike getKeyWords, the keywords come back untrimmed and keep their level data.
        return NLPSevice.ProcessSentence(queryStr, NLPFlag.keyWord.getValue()).getKeyWordLevel();
    }
}
