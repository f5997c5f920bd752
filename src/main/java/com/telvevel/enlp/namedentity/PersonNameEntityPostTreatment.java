/*
 * Finds each match of the configured pattern (config key 24) in the raw text and locates the
 * tokens that spell it. If the token right after a match is a relation word, that word is added to
 * the returned list and the token is replaced with the configured value at key 31. The stage works
 * on private copies of the token maps made in the constructor, and sycSegAndNatureMap copies them
 * back to the caller.
 */
package com.telvevel.enlp.namedentity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonNameEntityPostTreatment extends EPersonNameEntity {
    static Pattern pattern = Pattern.compile(mapConfigRegex.get(24));

    String text = "";
    Map<Integer, String> oriSentenceSegment = new HashMap<Integer, String>();
    Map<Integer, String> oriSentenceNature = new HashMap<Integer, String>();

    PersonNameEntityPostTreatment(String m_text, Map<Integer, String> m_oriSentenceSegment, Map<Integer, String> m_oriSentenceNature) {
        this.text = m_text;
        // The copy goes by position 0..size-1, which relies on the caller's keys being dense.
        for (int i = 0; i < m_oriSentenceSegment.size(); i++) {
            oriSentenceSegment.put(i, m_oriSentenceSegment.get(i));
        }
        for (int i = 0; i < m_oriSentenceNature.size(); i++) {
            oriSentenceNature.put(i, m_oriSentenceNature.get(i));
        }
    }

    // 识别并替换掉特殊关键词所在的词语
    protected List<String> ePronounsNerRekative() {
        List<String> listOfUnTag = new ArrayList<String>();
        Matcher m = pattern.matcher(text);
        int i = 0;
        while (m.find()) {
            String str = m.group(0);
            String str_backup = str;
            // i is not reset between matches, so each match is searched from where the previous
            // one stopped, in text order. Example: for match XY over tokens [X, Y, Z], X and Y
            // strip the match to empty, and at i=2 token Z is tested as the following word.
            for (; i < oriSentenceSegment.size(); i++) {
                if (str.isEmpty()) {
                    String nextWord = oriSentenceSegment.get(i);
                    if (checkIsRelation(nextWord) || checkIsRelationPlural(nextWord) || checkIsRelationSingular(nextWord)) {
                        // 标记掉精细关系人物
                        listOfUnTag.add(nextWord);

                        // Only the token text is replaced; its nature entry stays as it was.
                        oriSentenceSegment.put(i, mapConfigRegex.get(31));
                        break;
                    } else {
                        // Both breaks leave i on the tested token, so the next match's scan begins
                        // at that token.
                        break;
                    }
                }

                if (str.startsWith(oriSentenceSegment.get(i))) {
                    str = str.substring(oriSentenceSegment.get(i).length());
                } else {
                    // A segment that is not a prefix restarts matching from the whole keyword, and
                    // may itself be its start.
                    str = str_backup;
                    if (str.startsWith(oriSentenceSegment.get(i))) {
                        str = str.substring(oriSentenceSegment.get(i).length());
                    }
                }
            }
        }

        return listOfUnTag;
    }

    protected void sycSegAndNatureMap(Map<Integer, String> m_oriSentenceSegment, Map<Integer, String> m_oriSentenceNature) {
        m_oriSentenceSegment.clear();
        m_oriSentenceNature.clear();

        for (int i = 0; i < oriSentenceSegment.size(); i++) {
            m_oriSentenceSegment.put(i, oriSentenceSegment.get(i));
        }

        for (int i = 0; i < oriSentenceNature.size(); i++) {
            m_oriSentenceNature.put(i, oriSentenceNature.get(i));
        }
    }

    /**
     * Always returns sign_Empty, because this stage matches by pattern and does not classify
     * words.
     */
    protected EPersonNameEntity.PPRenum checkPronounsNerRelation(String word) {
        return EPersonNameEntity.PPRenum.sign_Empty;
    }
}
