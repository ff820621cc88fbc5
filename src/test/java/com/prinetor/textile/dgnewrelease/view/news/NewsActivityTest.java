package com.prinetor.textile.dgnewrelease.view.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news screen as the web pages open it ("NewsList" with a category id).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void oneTabPerCategoryStartingAtTheRequestedOne() throws Exception {
        ScreenTests.reset();
        JsonArray categories = ScreenTests.store().newsCategories;
        final int count = categories.size();
        int last = categories.get(count - 1).getAsJsonObject().get("id").getAsInt();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("id", last);
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ScreenTests.idleUntil(() -> activity.vpContent.getAdapter() != null);

        assertEquals(count, activity.tabLayout.getTabCount());
        assertEquals(count - 1, activity.vpContent.getCurrentItem());
        assertEquals(categories.get(0).getAsJsonObject().get("name").getAsString(),
                activity.tabLayout.getTabAt(0).getText().toString());
    }
}
