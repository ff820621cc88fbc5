/*
 * Keeps an EmojiInputFilter among the field's input filters. Each constructor passes the filters
 * the base class set up back through setFilters. Because every later setFilters call also goes
 * through the override, filters from the layout, such as a length limit, stay in place and the
 * emoji filter is only appended alongside them.
 */
package com.prinetor.textile.dgnewrelease.utils;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that takes no emoji: EmojiInputFilter is added to the filters it is given.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        // If the array already holds an EmojiInputFilter, it is applied as given, so repeated
        // calls never stack a second one.
        for (InputFilter filter : filters) {
            if (filter instanceof EmojiInputFilter) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = new EmojiInputFilter();
        super.setFilters(all);
    }
}
