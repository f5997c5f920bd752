package com.telvevel.enlp.segment.impl;


import com.telvevel.enlp.NLPService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class POSConvertor {

    private static Map<String, String> enlp2hanlpMap = null;
    private static Map<String, String> hanlp2enlpMap = null;
    private static final String enlp2hanlpMapFilePath = NLPService.Config.Enlp2HanlpPosMapPath;
    private static final String hanl2penlpMapFilePath = NLPService.Config.Hanlp2EnlpPosMapPath;

    static {
        load();
    }

    private static void load() {
        enlp2hanlpMap = getMap(enlp2hanlpMapFilePath);
        hanlp2enlpMap = getMap(hanl2penlpMapFilePath);
    }

    /**
     * Unmapped tags come back unchanged, so callers cannot tell mapped from unmapped tags.
     */
    public static String enlp2hanlp(String pos) {
        String posResult = enlp2hanlpMap.get(pos);
        return posResult == null ? pos : posResult;
    }

    public static String hanlp2enlp(String pos) {
        String posResult = hanlp2enlpMap.get(pos);
        return posResult == null ? pos : posResult;
    }

    //initial and load all posMap into Map
    private static Map<String, String> getMap(String txtpath) {
        Map<String, String> map = new HashMap<String, String>();
        List<String> sentences = new ArrayList<String>();
        try {
            sentences = FileUtils.readLines(new File(txtpath));
            for (String s : sentences) {
                String[] tempSentence = s.split("\\s");
                if (tempSentence.length < 2) {
                    System.out.println("error line " + s);
                    continue;
                }
                String[] tempS_list = tempSentence[1].split(",");
                for (String tempS : tempS_list) {
                    map.put(tempS, tempSentence[0]);
                }
            }
            return map;
        } catch (Exception e) {
            System.out.println(e);
            throw new RuntimeException(e);
        }
    }

}
