/*
 * Holds a tag-to-tag map read from a UTF-8 text file when the object is built, and answers lookups
 * from it. The CTB and LTP converters extend it with their own files.
 */
package com.telvevel.enlp.mainpart;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class PosConverter {
    private Map<String, String> posMap = new HashMap<>();

    public PosConverter(String posMapFile) {
        load(posMapFile);
    }

    private void load(String posMapFile) {
        try {
            List<String> lines = FileUtils.readLines(new File(posMapFile), "UTF-8");
            for (int i = 0; i < lines.size(); ++i) {
                String line = lines.get(i).trim();
                // Each line must split on single spaces into exactly two tokens, such as "m CD".
                // Blank or malformed lines are printed and skipped, and a repeated key keeps the
                // last value.
                String[] elements = line.split(" ");
                if (elements.length != 2)
                    System.out.println("error line " + i + " " + line);
                else
                    posMap.put(elements[0], elements[1]);
            }
        } catch (Exception e) {
            // A read failure is printed and thrown, so no converter runs with an empty map.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public String convert(String pos) {
        // Returns null for any tag not in the file.
        return posMap.get(pos);
    }
}
