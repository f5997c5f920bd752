package com.hankcs.hanlp.optimizer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one template rule as its tab-separated segments, in the order used to build and read the
 * trie.
 */
class SingleRuleConf {
    private List<String> segs;

    public SingleRuleConf(String conf) {
        segs = new ArrayList<String>();
        String[] items = conf.split("\t");
        // split discards trailing empty strings, so "a\t" yields one item and is rejected.
        if (items.length <= 1) throw new IllegalArgumentException(String.format("invalid_conf[%s]", conf));

        for (String item : items) {
            segs.add(item);
        }
    }

    public List<String> getSegs() {
        return segs;
    }
}
