package com.prinetor.textile.dgnewrelease.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Titles, descriptions and parameter values are typed through this filter. */
public class EmojiInputFilterTest {

    private final EmojiInputFilter filter = new EmojiInputFilter();

    private CharSequence type(String text) {
        return filter.filter(text, 0, text.length(), null, 0, 0);
    }

    @Test
    public void plainTextPassesUnchanged() {
        // null keeps the typed text as it is; a CJK extension B character is not an emoji
        assertNull(type("纯棉布料 100% ¥12.5/米"));
        assertNull(type("\uD840\uDC00"));
    }

    @Test
    public void emojiAreDroppedAndTheRestKept() {
        assertEquals("你好", type("你\uD83D\uDE00好"));
        assertEquals("ok", type("o\u2764\uFE0Fk"));
        assertEquals("", type("\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67"));
        assertEquals("1", type("1\u20E3"));
    }

    @Test
    public void onlyTheReplacedRangeIsFiltered() {
        String pasted = "ab\uD83D\uDE00cd";
        assertEquals("c", filter.filter(pasted, 2, 5, null, 0, 0));
    }
}
