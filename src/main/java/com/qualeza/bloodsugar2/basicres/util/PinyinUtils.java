/*
 * Builds an index key from the first character of a word, using pinyin4j to turn Chinese
 * characters into toneless upper-case pinyin. A result that starts with a letter from A to Z is
 * returned upper-cased. Anything else, including an empty result, becomes "#".
 */
package com.qualeza.bloodsugar2.basicres.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import android.text.TextUtils;

import com.qualeza.bloodsugar2.common.util.CollectionUtils;

public class PinyinUtils {

    public static String getFirstLetter(String word) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 首字母集合
        StringBuilder firstLetters = new StringBuilder();
        int length = word.toCharArray().length;
        char[] arr = word.toCharArray();

        // Only the first character is used: "张三" gives "ZHANG", the full syllable rather than one
        // letter, and "apple" gives "A".
        if (length > 1) {
            length = 1;
        }
        for (int i = 0; i < length; i++) {
            char ch = arr[i];
            // A leading space leaves the builder empty, so the result is "#"; an empty word skips
            // the loop and gives the same result.
            if (Character.isWhitespace(ch)) {
                continue;
            }

            // Characters from U+4E00 to U+9FA5 are replaced by the first entry of the array from
            // PinyinHelper. They become nothing if that array is empty or the call throws.
            if ((ch < -127 || ch >= 128) && ch >= 0x4e00 && ch <= 0x9fa5) {//如果是中文
                if (isChineseChar(ch)) {
                    String pinyin = "";
                    try {
                        String[] pinyinArr = PinyinHelper.toHanyuPinyinStringArray(ch, format);

                        if (!CollectionUtils.isEmpty((Object) pinyinArr)) {
                            // When a character has several readings, only the first listed pinyin
                            // is used.
                            pinyin = pinyinArr[0];
                        }

                        firstLetters.append(pinyin);
                    } catch (Exception e) {
                        e.printStackTrace();
                        firstLetters.append(pinyin);
                    }

                }
            } else {//不是中文直接追加
                firstLetters.append(ch);
            }
        }
        if (TextUtils.isEmpty(firstLetters.toString())) {
            return "#";
        }

        // A result that does not start with a letter, such as one from "1abc", falls through to
        // "#".
        if (firstLetters.toString().toUpperCase().charAt(0) >= 'A' && firstLetters.toString().toUpperCase().charAt(0) <= 'Z') {
            return firstLetters.toString().toUpperCase();
        } else {
            return "#";
        }
    }

    public static boolean isChineseChar(char c) {
        String regex = "[\u4e00-\u9fa5]";

        String s = String.valueOf(c);
        return s.matches(regex);
    }
}
