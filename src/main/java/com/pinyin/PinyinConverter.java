package com.pinyin;

import android.content.Context;
import android.icu.text.Transliterator;

/**
 * The pinyin of a character, by which the app list files Chinese titles under a Latin letter.
 * Latin letters stand for themselves; other characters without a Latin reading give null.
 */
public class PinyinConverter {
    private static Transliterator hanToLatin;

    private PinyinConverter() {
    }

    public static synchronized String getPinyin(Context context, char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c);
        }
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return null;
        }
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = hanToLatin.transliterate(String.valueOf(c)).trim();
        if (latin.length() == 0 || !Character.isLetter(latin.charAt(0)) || latin.charAt(0) > 'z') {
            return null;
        }
        return latin.toLowerCase();
    }
}
