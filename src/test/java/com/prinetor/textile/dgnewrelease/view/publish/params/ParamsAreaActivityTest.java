/*
 * Opens ParamsAreaActivity with a row position, a title and a text, and checks that the screen
 * shows the title and text. It then edits the text and taps the confirm view. An EventBus
 * subscriber collects what is posted, and the test expects exactly one ParamsAreaEditEvent
 * carrying the same position and the trimmed text, and expects the activity to be finishing.
 */
package com.prinetor.textile.dgnewrelease.view.publish.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.prinetor.textile.dgnewrelease.event.ParamsAreaEditEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-line editor of a params row hands its text back to the row it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamsAreaActivityTest {

    public static class Listener {
        final List<ParamsAreaEditEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ParamsAreaEditEvent event) {
            events.add(event);
        }
    }

    @Test
    public void ensurePostsTheTextForItsRowAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParamsAreaActivity.class);
        intent.putExtra("position", 3);
        intent.putExtra("title", "工艺说明");
        intent.putExtra("content", "平纹");
        ParamsAreaActivity activity = Robolectric.buildActivity(ParamsAreaActivity.class, intent).setup().get();
        assertEquals("工艺说明", activity.tvTitle.getText().toString());
        assertEquals("平纹", activity.etMultiText.getText().toString());

        Listener listener = new Listener();
        // Registered only around the click and unregistered in finally, so a failing click cannot
        // leave a subscriber on the shared default bus for later tests.
        EventBus.getDefault().register(listener);
        try {
            // Spaces are added at both ends so that the expected event text, which lacks them,
            // shows the activity trims before posting.
            activity.etMultiText.setText(" 平纹，双面磨毛 ");
            activity.tvEnsure.performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        // Exactly one event: a single confirm click posts once, and no other row's event arrives.
        assertEquals(1, listener.events.size());
        assertEquals(3, listener.events.get(0).position);
        assertEquals("平纹，双面磨毛", listener.events.get(0).textArea);
        assertTrue(activity.isFinishing());
    }
}
