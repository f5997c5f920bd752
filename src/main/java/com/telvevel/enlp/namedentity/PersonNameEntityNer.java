/*
 * Rewrites the token list so that tokens whose part-of-speech nature equals one of three
 * configured values (config keys 29, 32, 33) are handed to the shared tagging routine, while all
 * other tokens pass through unchanged. The rewritten tokens are renumbered from 0, and
 * sycSegAndNatureMap copies them back to the caller's maps.
 */
package com.telvevel.enlp.namedentity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonNameEntityNer extends EPersonNameEntity {
    public PersonNameEntityNer() {}

    public PersonNameEntityNer(String regonText, Map<Integer, String> oriSentenceSegment, Map<Integer, String> oriSentenceNature) {
        super(regonText, oriSentenceSegment, oriSentenceNature);
    }

    protected List<String> ePronounsNerRekative() {
        Map<Integer, String> tempMap = new HashMap<Integer, String>();
        Map<Integer, String> tempMapNature = new HashMap<Integer, String>();
        for (int i = 0; i < oriSentenceSegment.size(); i++) {
            // 词性命中配置的人名词性时做实体处理
            if (
                oriSentenceNature.get(i).equals(mapConfigRegex.get(29)) ||
                oriSentenceNature.get(i).equals(mapConfigRegex.get(32)) ||
                oriSentenceNature.get(i).equals(mapConfigRegex.get(33))) {

                // The returned index replaces i, so the loop's increment continues after it; a
                // call that spans several tokens skips them this way.
                i = checkAfterSegLogic(i, EPersonNameEntity.PPRenum.sign_NERTP, tempMap, oriSentenceSegment.get(i), 2, tempMapNature);
            } else {
                tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
            }
        }

        // The maps are rebuilt with dense keys 0..n-1 from the temporaries, because tagging can
        // shrink the list and later loops index by position.
        oriSentenceSegment.clear();
        oriSentenceNature.clear();

        for (int i = 0; i < tempMap.size(); i++) {
            oriSentenceSegment.put(i, tempMap.get(i));
            oriSentenceNature.put(i, tempMapNature.get(i));
        }

        tempMap.clear();
        tempMapNature.clear();

        return listOfNER;
    }

    /**
     * Overwrites the caller's maps with this stage's tokens; clearing them first means no entry
     * beyond the new, possibly shorter, length survives.
     */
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

    //判断指定的人物词语是否存在于分词结果中
    protected int isExitNer(String regonText, Map<Integer, String> tempMap, Map<Integer, String> tempMapNature) {
        // Returns the position of the first token equal to regonText, or -1. tempMap and
        // tempMapNature are cleared, then receive the tokens before that position; for example,
        // tokens [a, b, c] and text b return 1 with tempMap {0: a}, while no match leaves all
        // three in it.
        tempMap.clear();
        tempMapNature.clear();
        for (int i = 0; i < oriSentenceSegment.size(); i++) {
            String currenSegment = oriSentenceSegment.get(i);
            if (currenSegment.equals(regonText)) {
                return i;
            } else {
                tempMap.put(tempMap.size(), currenSegment);
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
            }
        }
        return -1;
    }

    /**
     * Returns null; this stage selects tokens by nature in ePronounsNerRekative and does not call
     * this classifier.
     */
    protected EPersonNameEntity.PPRenum checkPronounsNerRelation(String word) {
        return null;
    }
}
