/*
 * Builds a params entity with forty specification options and opens SpecificationsActivity through
 * its launch helper. It picks a unit for the first row through UnitsActivity and hands that result
 * back. It then scrolls the list one row height at a time, checking that only adapter position 0
 * shows the chosen unit. Scrolling makes the RecyclerView reuse row views, so the view first bound
 * at position 0 later shows other positions, and a unit left on it would show up in the wrong row.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.model.ParamsEntity;
import com.prinetor.textile.dgnewrelease.view.publish.units.UnitsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The specification rows of a params row: each shows the unit chosen for it.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecificationsActivityTest {

    /** After a unit is picked for the first row, no other row shows it while the list scrolls. */
    @Test
    public void aRowWithoutAChosenUnitShowsNoneInARowViewScrolledIn() throws Exception {
        // Builds {"options":[...]} with forty entries titled 规格0 to 规格39, each offering the units
        // 米 and 码, so the list is long enough to scroll.
        StringBuilder options = new StringBuilder("{\"options\":[");
        for (int i = 0; i < 40; i++) {
            // The comma goes before every entry except the first, which keeps the array valid
            // JSON.
            options.append(i == 0 ? "" : ",").append("{\"title\":\"规格").append(i).append("\",\"unit\":[\"米\",\"码\"]}");
        }
        ParamsEntity entity = new ParamsEntity();
        entity.optionJson = options.append("]}").toString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts the screen from the host; the test reads the resulting Intent back from
        // the host's shadow and builds the activity itself.
        SpecificationsActivity.launch(host, entity, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        SpecificationsActivity screen = Robolectric.buildActivity(SpecificationsActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_content);
        // Clicking the first row's unit field starts UnitsActivity, whose Intent is read back the
        // same way.
        rows.getChildAt(0).findViewById(R.id.tv_unit).performClick();
        Intent unitsIntent = shadowOf(screen).getNextStartedActivity();
        UnitsActivity units = Robolectric.buildActivity(UnitsActivity.class, unitsIntent).setup().get();
        RecyclerView unitRows = units.findViewById(R.id.rv_content);
        // Tapping the first unit row sets UnitsActivity's result; 米 is the first unit listed for
        // each option above.
        unitRows.getChildAt(0).performClick();
        // The result is delivered by hand with the same request Intent, because activities built
        // separately by Robolectric do not pass results to each other.
        shadowOf(screen).receiveResult(unitsIntent, Activity.RESULT_OK, shadowOf(units).getResultIntent());
        // Lets queued work run so the first row is rebound with the chosen unit before it is read.
        StartApp.settle();
        assertEquals("米", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_unit)).getText().toString());
        for (int step = 0; step < 20; step++) {
            // Twenty steps of one row height each, settling after each step so rebinding happens
            // before the rows are checked.
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
            StartApp.settle();
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Checks by adapter position rather than child index, since after scrolling child
                // 0 can show any position; only position 0 may read 米, all others must be empty.
                int position = rows.getChildAdapterPosition(rows.getChildAt(i));
                assertEquals("row " + position, position == 0 ? "米" : "", ((TextView) rows.getChildAt(i).findViewById(R.id.tv_unit)).getText().toString());
            }
        }
    }
}
