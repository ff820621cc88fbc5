package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.ui.home.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import textile.server.Store;
import textile.server.TextileServer;

/** N7: the old search screen opens the new result screen, which searches the typed keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Test
    public void n7_oldSearchOpensResultsThatSearchTheTypedKeyword() throws Exception {
        ScreenTests.reset();
        Store s = ScreenTests.store();
        String[] titles = {"纯棉平纹布", "涤纶长丝"};
        for (String title : titles) {
            Store.Post p = new Store.Post();
            p.informationId = s.nextId();
            p.catalogId = s.categories.get(0).getAsJsonObject().get("id").getAsInt();
            p.title = title;
            p.content = "";
            p.auditStatus = 1;
            p.informationStatus = 1;
            p.publishTime = System.currentTimeMillis();
            p.expirationTime = -1;
            s.posts.put(p.informationId, p);
        }
        SearchActivity old = Robolectric.buildActivity(SearchActivity.class).setup().get();
        settle();
        old.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(old).getNextStartedActivity();
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        settle();
        result.findViewById(R.id.tv_search).performClick();
        settle();
        assertEquals("请输入搜索内容", ScreenTests.lastToast());
        ((EditText) result.findViewById(R.id.et_search)).setText("涤纶");
        result.findViewById(R.id.tv_search).performClick();
        ScreenTests.idleUntil(() -> !StartApp.visibleTexts(result.findViewById(android.R.id.content)).contains("纯棉平纹布"));
        List<String> texts = StartApp.visibleTexts(result.findViewById(android.R.id.content));
        assertTrue(texts.toString(), texts.contains("涤纶长丝"));
        assertTrue(texts.toString(), !texts.contains("纯棉平纹布"));
    }
}
