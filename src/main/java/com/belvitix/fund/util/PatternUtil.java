package com.belvitix.fund.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternUtil {
    /**
     * Returns true if the word contains any listed punctuation, including full-width "！".
     */
    public static boolean matchInvalidateWord(String word) {
        // '-' is escaped so it is matched literally rather than forming a character range
        String regex = "[`^!！@#$%&*()\\-=+]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(word);
        boolean hasMatchy = matcher.find();
        return hasMatchy;
    }
}
