/*
 * Exercises TagGroup and MyTabAdapter with MatchingTag lists built by tag(). For TagGroup it
 * checks one checkable TagView per tag, taps reported to the listener without changing the checked
 * state, clearing that writes back to the tags, and wrapping of fixed-width tags into rows. For
 * MyTabAdapter it checks single and multi selection written straight into the shared list's
 * isSelect flags, and getView reusing a view passed back in along with its click listener.
 */
package com.prinetor.textile.dgnewrelease.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.prinetor.textile.dgnewrelease.model.MatchingTag;
import com.prinetor.textile.dgnewrelease.view.properties.MyTabAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tag picking on the matching-tag, category and properties screens. */
@RunWith(RobolectricTestRunner.class)
public class TagSelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a MatchingTag with an id, a name and its starting selection.
     */
    private static MatchingTag tag(int id, String name, boolean selected) {
        MatchingTag tag = new MatchingTag();
        tag.id = id;
        tag.name = name;
        tag.isSelect = selected;
        return tag;
    }

    @Test
    public void tagGroupShowsSelectionAndReportsTapsToTheListener() {
        TagGroup group = new TagGroup(context);
        final List<Object> tapped = new ArrayList<>();
        // Records the tapped text and tagView.getTag(); the assertion below shows that tag is the
        // MatchingTag object itself.
        group.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag, TagGroup.TagView tagView) {
                tapped.add(tag);
                tapped.add(tagView.getTag());
            }
        });
        MatchingTag cotton = tag(1, "棉", false);
        MatchingTag silk = tag(2, "丝", true);
        group.setMatchingTags(Arrays.asList(cotton, silk));

        assertEquals(2, group.getChildCount());
        TagGroup.TagView first = (TagGroup.TagView) group.getChildAt(0);
        TagGroup.TagView second = (TagGroup.TagView) group.getChildAt(1);
        assertEquals("棉", first.getText().toString());
        assertFalse(first.getChecked());
        assertTrue(second.getChecked());

        // The listener receives 棉 and the cotton object, yet the first view stays unchecked.
        first.performClick();
        // the tap alone changes nothing; the screen decides
        assertEquals(Arrays.<Object>asList("棉", cotton), tapped);
        assertFalse(first.getChecked());

        // clearChecked writes through to the model: silk.isSelect turns false as well as its view.
        group.clearChecked();
        assertFalse(second.getChecked());
        assertFalse(silk.isSelect);

        // A second call replaces the children, so one tag gives one child.
        group.setMatchingTags(Arrays.asList(silk));
        assertEquals(1, group.getChildCount());
    }

    @Test
    public void tagGroupWrapsTagsIntoRows() {
        TagGroup group = new TagGroup(context);
        List<MatchingTag> tags = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            tags.add(tag(i, "面料" + i, false));
        }
        group.setMatchingTags(tags);
        for (int i = 0; i < 5; i++) {
            ((TagGroup.TagView) group.getChildAt(i)).setWidth(100);
        }
        int width = 300;
        // Exact width 300 and unspecified height, so the group picks its own height from the
        // number of rows.
        group.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, width, group.getMeasuredHeight());
        // two 100 px tags and a gap fit in 300 px, a third does not
        View first = group.getChildAt(0);
        assertEquals(first.getTop(), group.getChildAt(1).getTop());
        assertTrue(group.getChildAt(1).getLeft() > first.getRight());
        // Five tags at two per row give rows {0,1}, {2,3} and {4}; each new row starts at the
        // first tag's left edge.
        assertEquals(first.getLeft(), group.getChildAt(2).getLeft());
        assertTrue(group.getChildAt(2).getTop() > first.getBottom());
        View last = group.getChildAt(4);
        assertTrue(last.getTop() > group.getChildAt(2).getBottom());
        // The measured height ends exactly at the bottom of the last row, with nothing added below
        // it.
        assertEquals(last.getBottom(), group.getMeasuredHeight());
    }

    @Test
    public void tabAdapterSelectsOneOrAllAndRedraws() {
        List<MatchingTag> tags = new ArrayList<>(Arrays.asList(tag(1, "a", true), tag(2, "b", false), tag(3, "c", true)));
        // Fourth argument false is single selection: oneSelect(true, 1) leaves only b selected,
        // although a and c started selected.
        MyTabAdapter single = new MyTabAdapter(tags, context, 0, false);
        single.oneSelect(true, 1);
        assertSelection(tags, false, true, false);

        // The same list with true is multi selection: oneSelect changes only the given index and
        // keeps the other flags.
        MyTabAdapter multi = new MyTabAdapter(tags, context, 0, true);
        multi.oneSelect(true, 0);
        assertSelection(tags, true, true, false);
        multi.oneSelect(false, 1);
        assertSelection(tags, true, false, false);

        // selectOne(2) leaves only c selected even in multi mode, and allSelect(true) then sets
        // every flag.
        multi.selectOne(2);
        assertSelection(tags, false, false, true);
        multi.allSelect(true);
        assertSelection(tags, true, true, true);

        // With no view to reuse, getView builds a new chip checked from tag 1, which allSelect has
        // just set.
        BaseTagGroup.TagView chip = (BaseTagGroup.TagView) multi.getView(1, null, null);
        assertTrue(chip.getChecked());
        final int[] clicked = {-1};
        multi.setOnItemClickListener(new MyTabAdapter.OnItemClickListener() {
            @Override
            public void onClicked(View view, int pos) {
                clicked[0] = pos;
            }
        });
        // Passing the chip back returns the same view rebound to position 2, and clicking it
        // reports 2 to the listener set afterwards.
        View reused = multi.getView(2, chip, null);
        assertSame(chip, reused);
        reused.performClick();
        assertEquals(2, clicked[0]);
    }

    /**
     * Compares each expected flag by index and names the tag index in the failure message.
     */
    private static void assertSelection(List<MatchingTag> tags, boolean... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals("tag " + i, expected[i], tags.get(i).isSelect);
        }
    }
}
