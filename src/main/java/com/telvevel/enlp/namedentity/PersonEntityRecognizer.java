/*
 * Tags person mentions in a text by running it through a fixed chain of stages over one shared,
 * position-keyed token list. apply trims the input and hands it to applyPPR. applyPPR segments it
 * with NLPService into two parallel maps, token text and part-of-speech nature, then runs the
 * post-treatment, pronoun, NER and relatives stages in that order. Each stage is built from the
 * current maps, returns its own entity list, and writes its rewritten tokens back with
 * sycSegAndNatureMap, so the next stage sees earlier merges. mergeResult on the last stage turns
 * the final maps and all five lists into the returned string.
 */
package com.telvevel.enlp.namedentity;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonEntityRecognizer {
    //抽取人物实体，并消歧
    public static String apply(String regonText) {
        try {
            if((regonText.trim()).isEmpty()) {
                return "";
            } else {
                return applyPPR(regonText.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return regonText;
    }

    public static String applyPPR(String regonText) {
        // Any exception in a stage is printed and the trimmed input text is returned unchanged, so
        // a failure yields plain text rather than a tagged result.
        try {
            // 首先分词
            Map<Integer, String> oriSentenceSegment = new HashMap<Integer, String>();
            Map<Integer, String> oriSentenceNature = new HashMap<Integer, String>();

            setSentenceSeg(regonText, oriSentenceSegment, oriSentenceNature);

            PersonNameEntityPostTreatment personNameEntityPostTreatment = new PersonNameEntityPostTreatment(regonText, oriSentenceSegment, oriSentenceNature);
            List<String> listOfUnTag = personNameEntityPostTreatment.ePronounsNerRekative();
            // Each sync must follow that stage's extraction and precede the next constructor: it
            // replaces the shared maps' contents with the stage's rewritten tokens, which the next
            // stage is then built from.
            personNameEntityPostTreatment.sycSegAndNatureMap(oriSentenceSegment, oriSentenceNature);

            EPersonNameEntity personNameEntyPronouns = new PersonNameEntyPronouns(regonText, oriSentenceSegment, oriSentenceNature);
            List<String> listOfPPR = personNameEntyPronouns.ePronounsNerRekative();
            personNameEntyPronouns.sycSegAndNatureMap(oriSentenceSegment, oriSentenceNature);

            PersonNameEntityNer personNameEntyNer = new PersonNameEntityNer(regonText, oriSentenceSegment, oriSentenceNature);
            List<String> listOfNER = personNameEntyNer.ePronounsNerRekative();
            List<String> listOfRdb = personNameEntyNer.isExitRenJiaDaJiaBaobao();
            personNameEntyNer.sycSegAndNatureMap(oriSentenceSegment, oriSentenceNature);

            PersonNameEntityRelatives personNameEntityRelatives = new PersonNameEntityRelatives(regonText, oriSentenceSegment, oriSentenceNature);
            List<String> listOfRelation = personNameEntityRelatives.ePronounsNerRekative();
            personNameEntityRelatives.sycSegAndNatureMap(oriSentenceSegment, oriSentenceNature);

            String strRet = personNameEntityRelatives.mergeResult(oriSentenceSegment, oriSentenceNature, listOfPPR, listOfNER, listOfRdb, listOfRelation, listOfUnTag);

            //清空内存
            personNameEntyPronouns.oriSentenceSegment.clear();
            personNameEntyPronouns.oriSentenceNature.clear();
            personNameEntyNer.oriSentenceSegment.clear();
            personNameEntyNer.oriSentenceNature.clear();
            personNameEntityRelatives.oriSentenceSegment.clear();
            personNameEntityRelatives.oriSentenceNature.clear();

            //清空实体结果
            personNameEntyPronouns.listOfNER.clear();
            personNameEntyPronouns.listOfRdb.clear();
            personNameEntyPronouns.listOfPPR.clear();
            personNameEntyPronouns.listOfRelation.clear();
            personNameEntyNer.listOfNER.clear();
            personNameEntyNer.listOfRdb.clear();
            personNameEntyNer.listOfPPR.clear();
            personNameEntyNer.listOfRelation.clear();
            personNameEntityRelatives.listOfNER.clear();
            personNameEntityRelatives.listOfRdb.clear();
            personNameEntityRelatives.listOfPPR.clear();
            personNameEntityRelatives.listOfRelation.clear();

            // These clears run only after mergeResult has produced strRet, which is why they come
            // last.
            oriSentenceSegment.clear();
            oriSentenceNature.clear();
            listOfPPR.clear();
            listOfNER.clear();
            listOfRdb.clear();
            listOfRelation.clear();
            listOfUnTag.clear();

            return strRet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regonText;
    }

    protected static void setSentenceSeg(String regonText, Map<Integer, String> oriSentenceSegment, Map<Integer, String> oriSentenceNature) {
        SegmentResult segmentResult = NLPService.getWords(regonText);
        for (EWord eword : segmentResult.wordList) {
            // Using the current size as the key numbers tokens 0, 1, 2, … in segmentation order.
            // Both maps grow in step, so key k in each refers to the same token; for example,
            // three words give keys 0..2 in both.
            oriSentenceSegment.put(oriSentenceSegment.size(), eword.word);
            oriSentenceNature.put(oriSentenceNature.size(), eword.nature.toString());
        }
    }
}
