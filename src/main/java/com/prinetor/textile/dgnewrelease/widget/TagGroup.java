/*
 * Binds BaseTagGroup to MatchingTag: name is shown, and isSelect is read for the starting state
 * and written by clearChecked. The list passed to setMatchingTags is therefore changed in place.
 */
package com.prinetor.textile.dgnewrelease.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prinetor.textile.dgnewrelease.model.MatchingTag;

import java.util.List;

/**
 * Tag cloud of matching tags; a tag is checked when its MatchingTag isSelect.
 */
public class TagGroup extends BaseTagGroup<MatchingTag> {

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMatchingTags(List<MatchingTag> tags) {
        setItems(tags);
    }

    @Override
    protected String getName(MatchingTag item) {
        return item.name;
    }

    @Override
    protected boolean isChecked(MatchingTag item) {
        return item.isSelect;
    }

    @Override
    protected void setChecked(MatchingTag item, boolean checked) {
        item.isSelect = checked;
    }
}
