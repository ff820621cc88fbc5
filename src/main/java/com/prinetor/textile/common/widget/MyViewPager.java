package com.prinetor.textile.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prinetor.textile.dgnewrelease.widget.NoScrollViewPager;

/**
 * ViewPager whose swiping can be switched off with setNoScroll; unlike NoScrollViewPager it
 * swipes until then.
 */
public class MyViewPager extends NoScrollViewPager {

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNoScroll(false);
    }
}
