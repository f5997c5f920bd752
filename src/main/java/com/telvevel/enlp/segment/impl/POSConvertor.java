/*
 * Holds two tag-mapping tables, loaded once from configured files when the class initialises, and
 * translates tags in either direction. A lookup with no entry returns the input tag, so unknown
 * tags pass through unchanged.
 */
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
    private static final String hanlp2enlpMapFilePath = NLPService.Config.Hanlp2EnlpPosMapPath;

    static {
        load();
    }

    private static void load() {
        enlp2hanlpMap = getMap(enlp2hanlpMapFilePath);
        hanlp2enlpMap = getMap(hanlp2enlpMapFilePath);
    }

    public static String enlp2hanlp(String pos) {
        String posResult = enlp2hanlpMap.get(pos);
        // Unmapped tags, and null when the map has no null key, are returned as given.
        return posResult == null ? pos : posResult;
    }

    public static String hanlp2enlp(String pos) {
        String posResult = hanlp2enlpMap.get(pos);
        return posResult == null ? pos : posResult;
    }

    //initial and load all posMap into Map
    private static Map<String, String> getMap(String txtpath) {
        Map<String, String> map = new HashMap<String, String>();
        List<String> lines = new ArrayList<String>();
        try {
            // readLines without a charset uses the platform default encoding.
            lines = FileUtils.readLines(new File(txtpath));
            for (String line : lines) {
                // Splits on single whitespace characters, so fields[0] is the target tag and
                // fields[1] a comma-separated list of source tags. For example, "n nr,ns" maps
                // both nr and ns to n. Any further fields are ignored.
                String[] fields = line.split("\\s");
                if (fields.length < 2) {
                    System.out.println("error line " + line);
                    continue;
                }
                String[] fromTags = fields[1].split(",");
                for (String fromTag : fromTags) {
                    // A source tag listed on several lines keeps the target from the last one.
                    map.put(fromTag, fields[0]);
                }
            }
            return map;
        } catch (Exception e) {
            System.out.println(e);
            // The failure is rethrown unchecked from the static initialiser, so POSConvertor fails
            // to initialise and every later use of the class fails too.
            throw new RuntimeException(e);
        }
    }

}
