/*
 * Opens NewsActivity with an "id" extra, as the web pages do, and checks its tabs and article list
 * against the shared server's store. The first test reads the store's news categories to know how
 * many tabs to expect and which page the id should select. The second posts an article to the
 * server's stub endpoint, waits until its title shows anywhere in the window, and clicks the list
 * row that holds it. It then builds the detail screen from the recorded intent. findText walks the
 * view tree to find the title.
 */
package com.prinetor.textile.dgnewrelease.view.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textile.server.TextileServer;

/**
 * The news screen as the web pages open it ("NewsList" with a category id).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void oneTabPerCategoryStartingAtTheRequestedOne() throws Exception {
        ScreenTests.reset();
        JsonArray categories = ScreenTests.store().newsCategories;
        // Asking for the last category's id should open the last page: with three categories, the
        // id of the third gives current item 2.
        final int count = categories.size();
        int last = categories.get(count - 1).getAsJsonObject().get("id").getAsInt();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        intent.putExtra("id", last);
        final NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        // The adapter is only set once the categories arrive, so the test polls instead of
        // asserting straight after setup.
        ScreenTests.idleUntil(() -> activity.vpContent.getAdapter() != null);

        assertEquals(count, activity.tabLayout.getTabCount());
        assertEquals(count - 1, activity.vpContent.getCurrentItem());
        assertEquals(categories.get(0).getAsJsonObject().get("name").getAsString(),
                activity.tabLayout.getTabAt(0).getText().toString());
    }

    @Test
    public void anArticleAddedToACategoryIsListedAndOpens() throws Exception {
        ScreenTests.reset();
        String title = "秋冬面料行情";
        // A form-encoded POST; classifyId=2 matches the id extra used below, so the new article
        // belongs to the category the screen opens on.
        HttpURLConnection post = (HttpURLConnection) new URL(TextileServer.shared().baseUrl() + "/stub/article").openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("classifyId=2&content=%3Cp%3Ebody%3C%2Fp%3E&publishUser=editor&title="
                    + URLEncoder.encode(title, "UTF-8")).getBytes("UTF-8"));
        }
        // The article must be stored before the screen is built, or the list could load without
        // it.
        assertEquals(200, post.getResponseCode());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("id", 2);
        final NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ScreenTests.idleUntil(() -> findText(news.getWindow().getDecorView(), title) != null);
        View item = findText(news.getWindow().getDecorView(), title);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();

        Intent started = shadowOf(news).getNextStartedActivity();
        // Building the detail screen from the exact recorded intent carries over whatever extras
        // the list put on it.
        final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started).setup().get();
        // The detail loads asynchronously, so the wait is on the title text itself; the author
        // field is checked only after that.
        ScreenTests.idleUntil(() -> title.equals(((TextView) detail.findViewById(R.id.tv_news_title)).getText().toString()));
        assertEquals("editor", ((TextView) detail.findViewById(R.id.tv_news_auther)).getText().toString());
    }

    /**
     * Depth-first and pre-order: it returns the first TextView whose whole text equals the target,
     * or null when none does; hidden views are searched too.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
