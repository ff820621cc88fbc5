/*
 * Keeps one table of built-in emoticon strings and drives three paths from it. The panel adapter
 * shows one cell per entry plus a trailing delete cell, and reports clicks to an
 * EmoticonClickListener. delClick removes text from an EditText and uses the table to take a whole
 * entry at once. The text watcher and spannableEmoticonFilter both pass ranges to markEmoticons,
 * which wraps each occurrence of an entry in a RelativeSizeSpan of EMOTICON_SCALE. Entry order is
 * the order of the panel cells.
 */
package com.prinetor.textile.dgnewrelease.utils.keyboard.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.dgnewrelease.utils.emoji.EmojiBean;
import com.prinetor.textile.dgnewrelease.utils.keyboard.interfaces.EmoticonClickListener;
import com.prinetor.textile.dgnewrelease.utils.keyboard.widget.EmoticonsEditText;

/**
 * Emoticon rules of the chat: the built-in emoticons (Unicode emoji, so no images), the panel
 * adapter, deleting one emoticon or character in the input, and showing emoticons a little larger
 * than the text around them.
 */
public final class SimpleCommonUtils {

    /**
     * Panel order, and the set of strings that delClick and markEmoticons recognise. Each entry is
     * one or two chars long, and the two-char widening in markEmoticons assumes no entry is
     * longer.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34",
            "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83E\uDD1D",
            "\uD83C\uDF39", "\uD83C\uDF89", "\u2764\uFE0F", "\uD83D\uDC94", "\u2615", "\uD83C\uDF7A"};
    /**
     * Size relative to the surrounding text: in a 14sp line, emoticons show at 16.8sp.
     */
    private static final float EMOTICON_SCALE = 1.2f;

    private SimpleCommonUtils() {
    }

    /**
     * The emoticon panel: one cell per built-in emoticon, then a delete cell.
     */
    public static BaseAdapter getCommonAdapter(Context context, EmoticonClickListener listener) {
        return new EmoticonsAdapter(context, listener);
    }

    /**
     * Emoticons typed or inserted into the input are shown at the list's emoticon size.
     */
    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
        // onTextChanged records the inserted range and afterTextChanged marks it once the Editable
        // is final. A pure deletion has count 0, so start equals end and markEmoticons returns at
        // once.
        etContent.addTextChangedListener(new TextWatcher() {
            private int start;
            private int end;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.end = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clamp keeps the end inside the text if the text is shorter than when the
                // range was recorded. Example: inserting a two-char entry at index 5 gives start 5
                // and end 7, so the search runs from 3 to 9.
                markEmoticons(s, start, Math.min(end, s.length()));
            }
        });
    }

    /**
     * The delete cell: removes the selection, else the emoticon or the one character before the
     * cursor.
     */
    public static void delClick(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // -1 means the field has no selection or cursor, so there is nothing to delete.
        if (start < 0) {
            return;
        }
        // The selection ends can come in either order, hence min and max.
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
            return;
        }
        if (start == 0) {
            return;
        }
        // The default step is one code point, so a surrogate pair goes as a unit. The loop then
        // lengthens the step to any longer table entry that ends at the cursor. Example: with a
        // two-code-point entry just before cursor 3, the code point before covers one char. The
        // entry matches chars 1 to 3, so both chars are deleted rather than only the last one.
        int length = Character.charCount(Character.codePointBefore(text, start));
        for (String emoji : EMOJI) {
            // start >= emoji.length() keeps subSequence from reaching below index 0.
            if (emoji.length() > length && start >= emoji.length()
                    && emoji.contentEquals(text.subSequence(start - emoji.length(), start))) {
                length = emoji.length();
            }
        }
        text.delete(start - length, start);
    }

    /**
     * Sets a message's text with its emoticons marked.
     */
    public static void spannableEmoticonFilter(TextView tv, String content) {
        // Null clears the view instead of wrapping a null string.
        if (content == null) {
            tv.setText(null);
            return;
        }
        SpannableString text = new SpannableString(content);
        markEmoticons(text, 0, text.length());
        tv.setText(text);
    }

    private static void markEmoticons(Spannable text, int start, int end) {
        if (start >= end) {
            return;
        }
        // Widen to whole emoticons that the changed range cuts into.
        int from = Math.max(0, start - 2);
        int to = Math.min(text.length(), end + 2);
        String s = text.toString();
        for (String emoji : EMOJI) {
            // indexOf runs over a String copy taken before any span is added. A match counts when
            // it starts before to, even if it ends past it.
            int i = s.indexOf(emoji, from);
            while (i >= 0 && i < to) {
                // Ranges that already carry a RelativeSizeSpan are skipped. Re-marking the same
                // text therefore never stacks spans, which would multiply the enlargement.
                if (text.getSpans(i, i + emoji.length(), RelativeSizeSpan.class).length == 0) {
                    text.setSpan(new RelativeSizeSpan(EMOTICON_SCALE), i, i + emoji.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The search resumes after this match, so overlapping finds of the same entry are
                // not counted.
                i = s.indexOf(emoji, i + emoji.length());
            }
        }
    }

    /**
     * Cells of the emoticon panel; a click hands the cell's EmojiBean, or the delete flag, to the
     * listener.
     */
    private static class EmoticonsAdapter extends BaseAdapter {

        private final Context context;
        private final EmoticonClickListener listener;

        EmoticonsAdapter(Context context, EmoticonClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // The extra position, EMOJI.length, is the delete cell.
            return EMOJI.length + 1;
        }

        @Override
        public Object getItem(int position) {
            // Each call makes a new EmojiBean. The delete cell has no item and yields null, which
            // is the null object the listener gets for it.
            return position < EMOJI.length ? new EmojiBean(EMOJI[position]) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView cell = (TextView) convertView;
            // Only new cells get centring and the 44dp height; reused cells keep them. Text, size
            // and click handler are set again below because the position changes.
            if (cell == null) {
                cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        context.getResources().getDisplayMetrics());
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            final boolean isDel = position == EMOJI.length;
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, isDel ? 14 : 24);
            cell.setText(isDel ? "删除" : EMOJI[position]);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // actionType is always 0 from this panel.
                        listener.onEmoticonClick(getItem(position), 0, isDel);
                    }
                }
            });
            return cell;
        }
    }
}
