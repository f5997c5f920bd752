/*
 * Assigns part-of-speech tags to an already segmented term list, using a Stanford maximum-entropy
 * model loaded from the configured path. Spaces inside words are swapped for a configured marker
 * before tagging, so each term stays one token. Tags are then written back into the same Term
 * objects by position. If the model returns a different number of tokens, the list comes back
 * untouched.
 */
package com.telvevel.enlp.segment;

import com.telvevel.enlp.NLPService;
import com.hankcs.hanlp.corpus.tag.Nature;
import com.hankcs.hanlp.seg.common.Term;

import edu.stanford.nlp.ling.CoreLabel;
import edu.stanford.nlp.ling.HasWord;
import edu.stanford.nlp.ling.TaggedWord;
import edu.stanford.nlp.tagger.maxent.MaxentTagger;

import java.util.ArrayList;
import java.util.List;

public class PosTagger {

    private String spaceReplaceTag = NLPService.Config.SpaceReplaceTag;
    private String chineseDistsimtagger = NLPService.Config.ChineseDistsimtagger;
    /**
     * Fields are initialised in declaration order, so the model path is already set when the model
     * is loaded, once per PosTagger.
     */
    private final MaxentTagger tagger = new MaxentTagger(chineseDistsimtagger);

    public List<Term> tagPOS(List<Term> termList) {
        if (termList == null || termList.isEmpty()) {
            return termList;
        }

        return tagByStanfordModel(termList);
    }

    /**
     * Expects space-separated "word/tag" tokens, one per term. For example, "a/NN b/VV" sets NN
     * and VV on a two-term list. Splitting at the last "/" keeps any "/" inside a word. A term
     * whose word differs after the marker is turned back into spaces keeps its old nature. A tag
     * that is not a Nature constant makes valueOf throw IllegalArgumentException.
     */
    List<Term> appendNature(List<Term> termList, String wordStr) {
        String[] wordStrs = wordStr.split(" ");
        if (wordStrs.length != termList.size()) {
            System.out.println("词性标注错误");
            return termList;
        }

        for (int i = 0; i < wordStrs.length; i++) {
            String wordAndNature = wordStrs[i];
            int start = wordAndNature.lastIndexOf("/");
            String word = wordAndNature.substring(0, start);
            String nature = wordAndNature.substring(start + 1, wordStrs[i].length());
            if (word.contains(spaceReplaceTag)) {
                word = word.replaceAll(spaceReplaceTag, " ");
            }
            if (word.equals(termList.get(i).word)) {
                termList.get(i).nature = Nature.valueOf(nature);
            }
        }
        return termList;
    }

    private String tagByStanfordModel(String wordStr) {
        return tagger.tagString(wordStr);
    }

    private List<Term> tagByStanfordModel(List<Term> termList) {
        if (termList == null || termList.isEmpty()) { return termList; }

        List<HasWord> sent = new ArrayList<HasWord>();
        for( Term t : termList){
            // A raw space would split one word into several tokens and break the one-to-one match
            // checked below.
            String word = t.word.replaceAll(" ", spaceReplaceTag);
            CoreLabel cl = new CoreLabel();
            cl.setValue(word);
            cl.setWord(word);
            sent.add(cl);
        }
        List<TaggedWord> taggedSent = tagger.tagSentence(sent);
        if( taggedSent.size() != termList.size()){
            return termList;
        }

        //将词性放入List<Term>对应的位置
        for( int i=0;i<taggedSent.size();i++ ){
            String natureStr = taggedSent.get(i).tag();
            // Tag "x" leaves the nature set by segmentation in place. Any other tag must name a
            // Nature constant, or valueOf throws.
            if( !natureStr.equals("x")){
                termList.get(i).nature = Nature.valueOf(natureStr);
            }
        }


        return termList;

    }

    /**
     * Builds one whitespace-separated token per term, with inner spaces replaced by the marker, so
     * word count and token count match.
     */
    private String termList2String(List<Term> termList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < termList.size(); i++) {
            Term t = termList.get(i);
            String word = t.word;
            word = word.replace(" ", spaceReplaceTag);
            if (i == 0) {
                sb.append(word);
            } else {
                sb.append(" " + word);
            }
        }
        return sb.toString();
    }

}
