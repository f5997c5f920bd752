/*
 * Segments three short sentences that differ only in their final punctuation. For each one it
 * prints every word with its nature, then a joined word/nature string that leaves out a trailing
 * full stop or exclamation mark. Two private helpers map characters between full-width and
 * half-width forms.
 */
package com.telvevel.TestNLP;

import com.telvevel.enlp.EWord;
import com.telvevel.enlp.SegmentResult;
import com.telvevel.enlp.util.NLPServiceUtil;

public class Test {
	
	private static String[] sentences = {"我喜欢你。", "我喜欢你！", "我喜欢你？"};

	public static void main(String[] args) {
		for(String sentence: sentences){
			SegmentResult segmentResult =  NLPServiceUtil.enlpSegment.seg(sentence);
			StringBuilder sb = new StringBuilder();
			for(int i=0; i<segmentResult.wordList.size(); i++){
				EWord ew = segmentResult.wordList.get(i);
				String natureStr = ew.nature.toString();
				System.out.println("word " + ew.word + " nature " + ew.nature);
				// Only the last word is checked, and only when it is tagged "w" and contains 。 or
				// ！. For "我喜欢你。" the 。 is dropped, while for "我喜欢你？" the ？ is still appended.
				if ("w".equals(natureStr) && i== segmentResult.wordList.size()-1){
					if (ew.word.contains("。") || ew.word.contains("！")){
						continue;
					}
				}
				
				// Pairs are appended with no separator, so consecutive word/nature pairs run
				// together in the printed line.
				sb.append(ew.word + "/" + ew.nature);
			}
			System.out.println(sb.toString());
		}
	}
	
	/** 
     * 全角转半角 
     */  
	private static String fullWidth2halfWidth(String fullWidthStr) {  
        // Null and empty input both return the empty string rather than null.
        if (null == fullWidthStr || fullWidthStr.length() <= 0) {  
            return "";  
        }  
        char[] charArray = fullWidthStr.toCharArray();  
        for (int i = 0; i < charArray.length; ++i) {  
            int charIntValue = (int) charArray[i];  
            // Full-width forms 65281..65374 sit exactly 65248 above ASCII 33..126, so subtracting
            // maps e.g. 65281 '！' to 33 '!'. 12288 is the ideographic space and becomes an
            // ordinary space 32.
            if (charIntValue >= 65281 && charIntValue <= 65374) {  
                charArray[i] = (char) (charIntValue - 65248);  
            } else if (charIntValue == 12288) {  
                charArray[i] = (char) 32;  
            }  
        }  
        return new String(charArray);  
    }  
  
    /** 
     * 半角转全角 
     */  
    private static String halfWidth2fullWidth(String halfWidthStr) {  
        if (null == halfWidthStr || halfWidthStr.length() <= 0) {  
            return "";  
        }  
        char[] charArray = halfWidthStr.toCharArray();  
        for (int i = 0; i < charArray.length; ++i) {  
            int charIntValue = (int) charArray[i];  
            // This is the inverse mapping: ASCII 33..126 gets 65248 added, so 'A' (65) becomes
            // 65313, and a space (32) becomes 12288. All other characters are left unchanged.
            if (charIntValue >= 33 && charIntValue <= 126) {  
                charArray[i] = (char) (charIntValue + 65248);  
            } else if (charIntValue == 32) {  
                charArray[i] = (char) 12288;  
            }  
        }  
        return new String(charArray);  
    }  
}
