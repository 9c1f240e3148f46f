/*
 * Replaces each listed word in a text with as many asterisks as the word has characters. Null or
 * empty text is returned unchanged.
 */
package com.rendadex.zero.utils;

import android.text.TextUtils;

/**
 * 敏感词过滤: 发布内容里的敏感词换成同样长度的 *
 */
public class TextFilter {
    public static final String[] WORDS = {"赌博", "博彩", "色情", "毒品", "枪支", "代开发票", "办证", "传销", "法轮功", "六合彩"};

    public static String filter(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        String result = text;
        for (String word : WORDS) {
            if (result.contains(word)) {
                // A new char array holds '\0' characters, so replacing them gives a run of
                // asterisks; a two-character word becomes "**".
                result = result.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return result;
    }
}
