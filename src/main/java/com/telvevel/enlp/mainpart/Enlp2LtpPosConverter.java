/*
 * Maps an array of Enlp tags, position by position, to LTP tags using the configured map file, and
 * fails on the first tag with no mapping.
 */
package com.telvevel.enlp.mainpart;


import com.telvevel.enlp.NLPService;

public class Enlp2LtpPosConverter extends PosConverter {
    private static String posMapFile = NLPService.Config.Enlp2LtpPosMapPath;

    public Enlp2LtpPosConverter() {
        super(posMapFile);
    }

    public String[] convert(String[] enlpPosTagArray) throws Exception {
        String[] ltpPosTagArray = new String[enlpPosTagArray.length];
        for (int i = 0; i < enlpPosTagArray.length; ++i) {
            String ltpPosTag = super.convert(enlpPosTagArray[i]);
            // A missing or empty mapping aborts the whole conversion, so a returned array never
            // holds a null or empty tag.
            if (ltpPosTag == null || ltpPosTag.isEmpty()) {
                throw new Exception(String.format("Wrong POS tag: %s", enlpPosTagArray[i]));
            }
            ltpPosTagArray[i] = ltpPosTag;
        }
        return ltpPosTagArray;
    }
}
