package com.prinetor.textile.dgnewrelease.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji from typed or pasted text and keeps the rest, Chinese included.
 */
public class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence part = source.subSequence(start, end);
        if (!containsEmoji(part)) {
            return null;
        }
        return removeEmoji(part);
    }

    public static boolean containsEmoji(CharSequence text) {
        String s = text.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String removeEmoji(CharSequence text) {
        String s = text.toString();
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /**
     * Emoji and pictograph blocks, dingbats and misc symbols, and the joiner, variation selector,
     * keycap and tag characters that build emoji sequences.
     */
    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || (cp >= 0xE0020 && cp <= 0xE007F)
                || cp == 0x200D || cp == 0x20E3;
    }
}
