/*
 * Tags relation words. Each token is classified as a plural, singular or general relation; any hit
 * is handed to the shared tagging routine, and other tokens pass through. The rewritten tokens are
 * renumbered from 0 and copied back to the caller by sycSegAndNatureMap, and the method returns
 * listOfRelation.
 */
package com.telvevel.enlp.namedentity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonNameEntityRelatives extends EPersonNameEntity {
    public PersonNameEntityRelatives() {}

    public PersonNameEntityRelatives(String regonText, Map<Integer, String> oriSentenceSegment, Map<Integer, String> oriSentenceNature) {
        super(regonText, oriSentenceSegment, oriSentenceNature);
    }

    protected List<String> ePronounsNerRekative() {
        Map<Integer, String> tempMap = new HashMap<Integer, String>();
        Map<Integer, String> tempMapNature = new HashMap<Integer, String>();
        for (int i = 0; i < oriSentenceSegment.size(); i++) {
            EPersonNameEntity.PPRenum ppRenum = checkPronounsNerRelation(oriSentenceSegment.get(i));

            if (!ppRenum.equals(EPersonNameEntity.PPRenum.sign_Empty)) {
                // The returned index replaces i, so the loop resumes after whatever the routine
                // consumed.
                i = checkAfterSegLogic(i, ppRenum, tempMap, oriSentenceSegment.get(i), 3, tempMapNature);
            } else {
                tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
            }
        }

        // The maps are rebuilt densely because tagging may shrink the list.
        oriSentenceSegment.clear();
        oriSentenceNature.clear();

        for (int i = 0; i < tempMap.size(); i++) {
            oriSentenceSegment.put(i,tempMap.get(i));
            oriSentenceNature.put(i,tempMapNature.get(i));
        }

        tempMap.clear();
        tempMapNature.clear();

        return listOfRelation;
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

    protected PPRenum checkPronounsNerRelation(String word) {
        // Checks run plural, then singular, then general, so a word in more than one list gets the
        // first matching class; sign_Empty means it is not a relation word.
        if (checkIsRelationPlural(word)) {
            return PPRenum.sign_RELTPP;
        } else if (checkIsRelationSingular(word)) {
            return PPRenum.sign_RELTP;
        } else if (checkIsRelation(word)) {
            return PPRenum.sign_RELUNTP;
        } else {
            return PPRenum.sign_Empty;
        }
    }
}
