/*
 * Tags personal pronouns, grouping each one with neighbouring tokens into one mention where
 * configured patterns say so. Six word sets, one per person and number, are loaded at class load,
 * and checkPronounsNerRelation maps a token to a first-, second- or third-person singular or
 * plural class. ePronounsNerRekative walks the tokens, passes each recognised pronoun or merged
 * phrase with its class to the shared tagging routine, copies exception cases through untagged,
 * then renumbers the tokens. sycSegAndNatureMap writes the result back to the caller's maps.
 */
package com.telvevel.enlp.namedentity;


import com.telvevel.enlp.NLPService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PersonNameEntyPronouns extends EPersonNameEntity {
    /**
     * These starting empty sets are replaced by the ones getHashSet returns in the static
     * initializer.
     */
    protected static HashSet<String> hashSetFor1s = new HashSet<String>();
    protected static HashSet<String> hashSetFor1p = new HashSet<String>();
    protected static HashSet<String> hashSetFor2s = new HashSet<String>();
    protected static HashSet<String> hashSetFor2p = new HashSet<String>();
    protected static HashSet<String> hashSetFor3s = new HashSet<String>();
    protected static HashSet<String> hashSetFor3p = new HashSet<String>();
    private static final String firstPersonSPath;
    private static final String firstPersonPPath;
    private static final String SecondPersonSPath;
    private static final String SecondPersonPPath;
    private static final String ThirdPersonSPath;
    private static final String ThirdPersonPPath;

    //人称代词词表初始化
    static {
        // Loaded once at class load from the NLPService.Config *PersonSPath and *PersonPPath paths.
        // If one load throws, the message is printed and that set and all later ones stay empty, so
        // those pronouns are never tagged.
        firstPersonSPath = NLPService.Config.FirstPersonSPath;
        firstPersonPPath = NLPService.Config.FirstPersonPPath;
        SecondPersonSPath = NLPService.Config.SecondPersonSPath;
        SecondPersonPPath = NLPService.Config.SecondPersonPPath;
        ThirdPersonSPath = NLPService.Config.ThirdPersonSPath;
        ThirdPersonPPath = NLPService.Config.ThirdPersonPPath;
        try {
            hashSetFor1s = getHashSet(firstPersonSPath);
            hashSetFor1p = getHashSet(firstPersonPPath);
            hashSetFor2s = getHashSet(SecondPersonSPath);
            hashSetFor2p = getHashSet(SecondPersonPPath);
            hashSetFor3s = getHashSet(ThirdPersonSPath);
            hashSetFor3p = getHashSet(ThirdPersonPPath);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
    }

    public PersonNameEntyPronouns() {}

    public PersonNameEntyPronouns(String regonText, Map<Integer, String> oriSentenceSegment, Map<Integer, String> oriSentenceNature) {
        super(regonText, oriSentenceSegment, oriSentenceNature);
    }

    protected List<String> ePronounsNerRekative() {
        Map<Integer, String> tempMap = new HashMap<Integer, String>();
        Map<Integer, String> tempMapNature = new HashMap<Integer, String>();
        // Each branch either copies token i through unchanged or passes a mention ending at some
        // index to checkAfterSegLogic, whose result replaces i so the loop's increment moves past
        // it.
        for (int i = 0; i < oriSentenceSegment.size(); i++) {
            PPRenum retPPRenum = checkPronounsNerRelation(oriSentenceSegment.get(i));

            // 不存在匹配的代词
            if (retPPRenum.equals(EPersonNameEntity.PPRenum.sign_Empty)) {
                // 配置词后接关系称谓时合并处理
                if (mapConfigRegex.get(15).equals(oriSentenceSegment.get(i)) && i < oriSentenceSegment.size() - 1
                        && (checkIsRelationPlural(oriSentenceSegment.get(i + 1)) || checkIsRelation(oriSentenceSegment.get(i + 1)))) {
                    // A non-pronoun equal to config key 15, followed by a plural or general
                    // relation word, becomes one mention of class sign_FP. ++i makes the relation
                    // token's index the mention's end, and the i < size-1 check keeps i+1 in
                    // range.
                    StringBuilder stringBuilder = new StringBuilder(oriSentenceSegment.get(i));
                    stringBuilder.append(oriSentenceSegment.get(++i));
                    i = checkAfterSegLogic(i, PPRenum.sign_FP, tempMap, stringBuilder.toString(), 1, tempMapNature);
                } else {
                    tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                    tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
                }
            } else if (i - 1 >= 0 && oriSentenceSegment.get(i - 1).equals(mapConfigRegex.get(21))) {
                tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
            } else if (oriSentenceSegment.get(i).equals(mapConfigRegex.get(22)) && !oriSentenceNature.get(i).equals(mapConfigRegex.get(23))) {
                // A pronoun equal to config key 22 is copied through untagged unless its nature
                // equals config key 23.
                tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
            } else if (i < oriSentenceSegment.size() - 1 && oriSentenceSegment.get(i + 1).equals(mapConfigRegex.get(1))
                    && (retPPRenum.equals(PPRenum.sign_FPP) || retPPRenum.equals(PPRenum.sign_SPP) || retPPRenum.equals(PPRenum.sign_TPP))) {

                // A plural pronoun followed by the token at config key 1 is merged with it; the
                // mention ends at i+1 and keeps its plural class. Singular pronouns fall through
                // to the later branches.
                StringBuilder stringBuilder = new StringBuilder(oriSentenceSegment.get(i));
                stringBuilder.append(oriSentenceSegment.get((i + 1)));
                i = checkAfterSegLogic(i + 1, retPPRenum, tempMap, stringBuilder.toString(), 1, tempMapNature);
            } else if (i < oriSentenceSegment.size() - 2 && ((oriSentenceSegment.get(i + 1).equals(mapConfigRegex.get(9)) ||
                    oriSentenceSegment.get(i + 1).equals(mapConfigRegex.get(11))) && oriSentenceSegment.get(i + 2).equals(mapConfigRegex.get(10)) ||
                    (oriSentenceSegment.get(i + 1).equals(mapConfigRegex.get(12)) && oriSentenceSegment.get(i + 2).equals(mapConfigRegex.get(13))))) {
                // Reached when the pronoun is followed by config 9 or 11 then 10, or by 12 then
                // 13; i < size-2 guards both pairs. The three tokens merge and the class keeps its
                // person but becomes plural: FP and FPP give FPP, SP and SPP give SPP, and TP and
                // TPP give TPP.
                if (retPPRenum.equals(PPRenum.sign_FP) || retPPRenum.equals(PPRenum.sign_FPP)) {
                    retPPRenum = PPRenum.sign_FPP;
                } else if (retPPRenum.equals(PPRenum.sign_SP) || retPPRenum.equals(PPRenum.sign_SPP)) {
                    retPPRenum = PPRenum.sign_SPP;
                } else {
                    retPPRenum = PPRenum.sign_TPP;
                }
                StringBuilder stringBuilder = new StringBuilder(oriSentenceSegment.get(i));
                stringBuilder.append(oriSentenceSegment.get(i + 1));
                stringBuilder.append(oriSentenceSegment.get(i + 2));
                i = checkAfterSegLogic(i + 2, retPPRenum, tempMap, stringBuilder.toString(),1, tempMapNature);
            } else if (i < oriSentenceSegment.size() - 1 && oriSentenceSegment.get(i + 1).equals(mapConfigRegex.get(34))) {
                // Applies the same plural conversion to a two-token merge with the token at config
                // key 34.
                if (retPPRenum.equals(PPRenum.sign_FP) || retPPRenum.equals(PPRenum.sign_FPP)) {
                    retPPRenum = PPRenum.sign_FPP;
                } else if (retPPRenum.equals(PPRenum.sign_SP) || retPPRenum.equals(PPRenum.sign_SPP)) {
                    retPPRenum = PPRenum.sign_SPP;
                } else {
                    retPPRenum = PPRenum.sign_TPP;
                }
                StringBuilder stringBuilder = new StringBuilder(oriSentenceSegment.get(i));
                stringBuilder.append(oriSentenceSegment.get((i + 1)));
                i = checkAfterSegLogic(i + 1, retPPRenum, tempMap, stringBuilder.toString(), 1, tempMapNature);
            } else {
                // 接下来的词
                String tempStr = "";
                // Joins every token after the pronoun into one string, so the next checks match
                // only when the whole rest of the sentence equals a configured value.
                for (int j = i + 1; j < oriSentenceSegment.size(); j++) {
                    tempStr += oriSentenceSegment.get(j);
                }

                if (tempStr.equals(mapConfigRegex.get(17)) || tempStr.equals(mapConfigRegex.get(18)) ||
                        tempStr.equals(mapConfigRegex.get((19)))) {
                    // When the rest of the text equals config key 17, 18 or 19, the pronoun is
                    // copied through untagged.
                    tempMap.put(tempMap.size(), oriSentenceSegment.get(i));
                    tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(i));
                } else if (tempStr.equals(mapConfigRegex.get(20))) {
                    // When the rest equals config key 20, the pronoun and the next two tokens are
                    // copied untagged and i advances by two; for example, at i=5 tokens 5, 6 and 7
                    // are copied and the loop continues at 8.
                    for (int j = i; j < i + 3; j++) {
                        tempMap.put(tempMap.size(), oriSentenceSegment.get(j));
                        tempMapNature.put(tempMapNature.size(), oriSentenceNature.get(j));
                    }
                    i = i + 2;
                } else {
                    // Default case: the pronoun alone is tagged with its own class.
                    i = checkAfterSegLogic(i, retPPRenum, tempMap, oriSentenceSegment.get(i), 1, tempMapNature);
                }
            }
        }

        // Renumbers the tokens densely, since merges shrink the list.
        oriSentenceSegment.clear();
        oriSentenceNature.clear();

        for (int i = 0; i < tempMap.size(); i++) {
            oriSentenceSegment.put(i,tempMap.get(i));
            oriSentenceNature.put(i,tempMapNature.get(i));
        }

        tempMap.clear();
        tempMapNature.clear();
        return listOfPPR;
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
        // Sets are checked in the fixed order 1s, 1p, 2s, 2p, 3s, 3p, and the first hit wins; for
        // example, a word in both first-person sets is classed sign_FP.
        if (hashSetFor1s.contains(word)) {
            return PPRenum.sign_FP;
        } else if (hashSetFor1p.contains(word)) {
            return PPRenum.sign_FPP;
        } else if (hashSetFor2s.contains(word)) {
            return PPRenum.sign_SP;
        } else if (hashSetFor2p.contains(word)) {
            return PPRenum.sign_SPP;
        } else if (hashSetFor3s.contains(word)) {
            return PPRenum.sign_TP;
        } else if (hashSetFor3p.contains(word)) {
            return PPRenum.sign_TPP;
        }

        return PPRenum.sign_Empty;
    }
}
