/*
 * Base for segmenters: tag fills the shared sentence list, and getResult returns that same list
 * rather than a copy.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class WordSegger {
    protected List<String> sentence = new ArrayList<>();

    public abstract void setupUserDict(List<String> dictWords) throws IOException;

    public abstract void tag(String text);

    public List<String> getResult(){
        return sentence;
    }
}
