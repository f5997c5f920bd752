/*
 * A PosConverter built from the mapping file at the configured path. EnlpSegment uses it to remap
 * natures just before output.
 */
package com.telvevel.enlp.segment.impl;


import com.telvevel.enlp.NLPService;
import com.telvevel.enlp.mainpart.PosConverter;

public class EnlpNotUsedPosConverter extends PosConverter {
    private static String posMapFile = NLPService.Config.EnlpNotUsedPosMapPath;

    public EnlpNotUsedPosConverter() {
        super(posMapFile);
    }
}
