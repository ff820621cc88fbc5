/*
 * Shows CategoryEntity items in BaseTagGroup, supplying each tag's label and reading and writing
 * its checked state on the entity itself.
 */
package com.prinetor.textile.dgnewrelease.view.publish;

import android.content.Context;
import android.util.AttributeSet;

import com.prinetor.textile.dgnewrelease.model.CategoryEntity;
import com.prinetor.textile.dgnewrelease.widget.BaseTagGroup;

import java.util.List;

/**
 * Tag cloud of categories; a tag is checked when its CategoryEntity isChecked.
 */
public class CategoryTagGroup extends BaseTagGroup<CategoryEntity> {

    public CategoryTagGroup(Context context) {
        super(context);
    }

    public CategoryTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the caller's list to setItems; setChecked writes into those same CategoryEntity
     * objects, so the caller's list carries the checked state.
     */
    public void setMatchingTags(List<CategoryEntity> tags) {
        setItems(tags);
    }

    @Override
    protected String getName(CategoryEntity item) {
        return item.name;
    }

    @Override
    protected boolean isChecked(CategoryEntity item) {
        return item.isChecked;
    }

    @Override
    protected void setChecked(CategoryEntity item, boolean checked) {
        item.isChecked = checked;
    }
}
