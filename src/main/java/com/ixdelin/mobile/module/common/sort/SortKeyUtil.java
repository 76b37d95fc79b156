/*
 * Builds the key one character at a time, asking pinyin4j for each character's readings in
 * lowercase without tones. The first reading is appended when one exists; otherwise the character
 * itself is appended, so digits, Latin letters and punctuation pass through unchanged.
 */
package com.ixdelin.mobile.module.common.sort;

import com.ixdelin.mobile.module.common.utils.DebugLogger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Latin sort keys: each Chinese character becomes its pinyin, other characters stay as they are.
 */
public class SortKeyUtil {

    public static String getSortKey(String name) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so these syllables come out in plain ASCII letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder key = new StringBuilder();
        // An empty name gives an empty key.
        for (char c : name.toCharArray()) {
            String[] pinyin = null;
            try {
                // A character with several readings returns several entries and only the first is
                // used, so such a character always sorts by that one reading.
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                DebugLogger.log(e.toString());
            }
            if (pinyin != null && pinyin.length > 0) {
                key.append(pinyin[0]);
            } else {
                key.append(c);
            }
        }
        return key.toString();
    }
}
