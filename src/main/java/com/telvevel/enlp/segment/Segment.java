/*
 * Base class for segmenters. Each public seg call goes straight to the subclass's segSentence, and
 * the overloads without an id pass an empty string as fid.
 */
package com.telvevel.enlp.segment;

import com.telvevel.enlp.SegmentResult;

public abstract class Segment {

    protected abstract SegmentResult segSentence(String fid, String text);

    public SegmentResult seg(String fid, String text) {
        return segSentence(fid, text);
    }

    public SegmentResult seg(String text) {
        return seg("", text);
    }

    protected SegmentResult segSentence(String text) {
        return segSentence("", text);
    }


}
