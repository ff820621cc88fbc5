/*
 * Checks CommonAdapter through a subclass whose convert writes "position:item" into text1 of the
 * platform's simple_list_item_1 row. The tests cover replacing the list with NotifyDataChanged
 * while observers are notified, reusing a passed-in convertView and refilling it for the new
 * position, and counting a null list as zero rows.
 */
package com.prinetor.textile.common.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every row reads "position:item", so an assertion checks the index and the item together: row
     * 2 of [x, y, z] reads "2:z".
     */
    private CommonAdapter<String> adapter(List<String> list) {
        return new CommonAdapter<String>(context, list, android.R.layout.simple_list_item_1) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text1, position + ":" + item);
            }
        };
    }

    @Test
    public void notifyDataChangedShowsTheNewListAndRedraws() {
        CommonAdapter<String> adapter = adapter(new ArrayList<>(Arrays.asList("a", "b")));
        // A one-element array lets the anonymous observer record the call, since a captured local
        // variable cannot be reassigned.
        final boolean[] changed = {false};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });

        // Three items replace the two, so the count and row 2 show the new list rather than the
        // old one.
        adapter.NotifyDataChanged(Arrays.asList("x", "y", "z"));

        assertTrue(changed[0]);
        assertEquals(3, adapter.getCount());
        TextView row = (TextView) adapter.getView(2, null, new FrameLayout(context));
        assertEquals("2:z", row.getText().toString());
    }

    @Test
    public void recycledRowIsRefilled() {
        CommonAdapter<String> adapter = adapter(Arrays.asList("a", "b"));
        FrameLayout parent = new FrameLayout(context);
        TextView first = (TextView) adapter.getView(0, null, parent);

        // The first row is passed back as convertView, so the same view must come back, refilled
        // with "1:b".
        TextView again = (TextView) adapter.getView(1, first, parent);

        assertSame(first, again);
        assertEquals("1:b", again.getText().toString());
    }

    @Test
    public void noListCountsAsEmpty() {
        // A null list has to give a count of 0 rather than throwing.
        assertEquals(0, adapter(null).getCount());
    }
}
