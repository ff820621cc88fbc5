/*
 * A vertical button with an icon above a label. The constructor reads an icon and a string from
 * the HomePanelView styleable, then init inflates home_panel_layout into this view and applies
 * whichever of the two was given.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetor.textile.R;

//自定义首页的九宫格按钮
public class HomePanelView extends LinearLayout {

    private View contentView;

    private ImageView imageView;

    private TextView textView;

    @DrawableRes
    private int icon;

    @StringRes
    private int text;


    public HomePanelView(Context context) {
        this(context, null);
    }

    public HomePanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomePanelView);
        // Indexes 0 and 1 of the styleable; -1 means the attribute was absent, and init then keeps
        // the layout's own icon or text.
        icon = typedArray.getResourceId(0, -1);
        text = typedArray.getResourceId(1, -1);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentView = LayoutInflater.from(context).inflate(R.layout.home_panel_layout, this, true);
        imageView = contentView.findViewById(R.id.icon);
        textView = contentView.findViewById(R.id.text);
        if (icon != -1) {
            // The icon is set as the background rather than the image source, so it stretches to
            // the ImageView's bounds.
            imageView.setBackgroundResource(icon);
        }
        if (text != -1) {
            textView.setText(text);
        }

    }
}
