/*
 * Keeps segmentation results in a shared LRU cache keyed by id and sentence, and runs the
 * segmenter held by NLPServiceUtil only on a miss. Callers receive a SegmentResult made by the
 * copy constructor, never the cached instance itself.
 */
package com.telvevel.enlp.segment.cache;

import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.util.NLPServiceUtil;

public class SegmentCache {

    private static LRUCache<String, SegmentResult> lruCache = new LRUCache<>(NLPService.Config.LruCacheSize);

    public static SegmentResult getSegment(String fid, String sentence) {
        // The key is fid, then "#", then the sentence: fid "a" and sentence "b" give "a#b".
        // String.valueOf turns a null fid into "null".
        String key = new StringBuilder(String.valueOf(fid)).append("#").append(sentence).toString();
        SegmentResult segmentResult = lruCache.get(key);
        if (segmentResult != null) {
            return copySegmentResult(segmentResult);
        }
        segmentResult = NLPServiceUtil.enlpSegment.seg(fid, sentence);
        // The stored entry is the segmenter's own result, and only copies of it are handed out.
        lruCache.put(key, segmentResult);
        return copySegmentResult(segmentResult);
    }

    public static SegmentResult getSegment(String sentence) {
        return getSegment("", sentence);
    }

    public static SegmentResult copySegmentResult(SegmentResult segmentResult) {
        return new SegmentResult(segmentResult);
    }

}
