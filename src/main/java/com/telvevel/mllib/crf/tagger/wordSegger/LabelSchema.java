/*
 * Two tagging schemes that turn a word length into per-character position tags and turn a tag
 * sequence back into word spans. BEIS marks begin, inside, end and single characters. BCDEIS also
 * gives the second and third characters of longer words their own tags, C and D. toWords reverses
 * the concatenated output of assignTags, and it reads input only to skip words that would start on
 * whitespace.
 */
package com.telvevel.mllib.crf.tagger.wordSegger;

import com.telvevel.mllib.crf.tagger.Word;

import java.util.ArrayList;
import java.util.List;

public enum LabelSchema {
    BEIS {
        @Override
        public String[] assignTags(int len){
            String[] tags = new String[len];
            for (int i = 0; i < len; i++) {
                if (len == 1) {
                    tags[i] = "S";
                } else {
                    if (i == 0) {
                        tags[i] = "B";
                    } else if (i == len - 1) {
                        tags[i] = "E";
                    } else {
                        tags[i] = "I";
                    }
                }
            }
            return tags;
        }

        @Override
        public List<Word> toWords(String input, String[] tags) {
            List<Word> words = new ArrayList<>();
            for(int j = 0; j < tags.length; j++){
                String t = tags[j];
                char ch = input.charAt(j);
                // 标注为B或者S的并且不为空格
                if(t.equals("B") || t.equals("S")){
                    if(!Character.isWhitespace(ch)){
                        int right = j;
                        if (t.equals("B")){
                            for(int k = (j + 1); k < tags.length; k++){
                                String tk = tags[k];
                                if(tk.equals("I")){
                                    right = k;
                                }else if(tk.equals("B")){
                                    break;
                                }else if(tk.equals("E")){
                                    right = k;
                                    break;
                                }
                            }
                        }
                        Word w = new Word(j, right);
                        // Jumping j to right keeps this word's inner tags from being read again;
                        // the loop's j++ then moves just past the word.
                        j = right;
                        words.add(w);
                    }
                }
            }
            return words;
        }
    },

    BCDEIS {
        @Override
        public String[] assignTags(int len) {
            String[] tags = new String[len];
            for (int i = 0; i < len; i++) {
                if (len == 1) {
                    tags[i] = "S";
                } else {
                    if (i == 0) {
                        tags[i] = "B";
                    } else if (i == len - 1) {
                        tags[i] = "E";
                    } else if (len > 2 && i == 1) {
                        tags[i] = "C";
                    } else if (len > 3 && i == 2) {
                        tags[i] = "D";
                    } else if (i == len - 1 || i <= 2) {
                        throw new RuntimeException("Internal logic error.");
                    } else {
                        tags[i] = "I";
                    }
                }
            }
            return tags;
        }

        @Override
        public List<Word> toWords(String input, String[] tags) {
            List<Word> words = new ArrayList<>();
            for(int j = 0; j < tags.length; j++){
                String t = tags[j];
                char ch = input.charAt(j);
                // 标注为B或者S的并且不为空格
                if(t.equals("B") || t.equals("S")){
                    if(!Character.isWhitespace(ch)){
                        int right = j;
                        if (t.equals("B")){
                            for(int k = (j + 1); k < tags.length; k++){
                                String tk = tags[k];
                                if(tk.equals("C") || tk.equals("D") || tk.equals("I")){
                                    right = k;
                                }else if(tk.equals("B")){
                                    break;
                                }else if(tk.equals("E")){
                                    right = k;
                                    break;
                                }
                            }
                        }
                        Word w = new Word(j, right);
                        j = right;
                        words.add(w);
                    }
                }
            }
            return words;
        }
    };

    /**
     * Returns one tag per character of a word of length len.
     */
    abstract public String[] assignTags(int len);

    abstract public List<Word> toWords(String input, String[] tags);
}
