/*
 * Seeds three listed posts in one category that differ in information type, publisher identity
 * type and publish time. It then queries SearchResultPresenter.getSupplyDemandData through the
 * search helper and compares the returned titles and total count. Each search clears the view's
 * answered flag and waits for it to be set again, so several searches in one test never read an
 * earlier answer.
 */
package com.prinetor.textile.dgnewrelease.view.search.searchresult;

import static org.junit.Assert.assertEquals;

import com.prinetor.textile.dgnewrelease.model.SupplyDemandEntity;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import textile.server.Store;

/**
 * The search filters of SearchResultPresenter as the stand-in server applies them.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultPresenterTest {

    private final FakeView view = new FakeView();
    private SearchResultPresenter presenter;

    @Before
    public void setUp() throws Exception {
        ScreenTests.reset();
        presenter = new SearchResultPresenter(RuntimeEnvironment.getApplication(), view);
        int catalogId = ScreenTests.store().categories.get(0).getAsJsonObject().get("id").getAsInt();
        // Titles, types and times are chosen so each filter removes a known post: only 纯棉纱线 has
        // type 1, only 涤纶长丝 has identity type 1, and the times order the posts 1000 < 2000 < 3000.
        addPost(catalogId, "纯棉平纹布", 0, 0, 1000L);
        addPost(catalogId, "纯棉纱线", 1, 0, 2000L);
        addPost(catalogId, "涤纶长丝", 0, 1, 3000L);
    }

    private static void addPost(int catalogId, String title, int informationType, int identifyType, long publishTime) throws Exception {
        Store s = ScreenTests.store();
        Store.Post p = new Store.Post();
        p.informationId = s.nextId();
        p.catalogId = catalogId;
        p.title = title;
        p.content = "";
        p.informationType = informationType;
        p.identifyType = identifyType;
        // Same status and expiration values that SearchScreensTest sets on the posts it expects a
        // search to find.
        p.auditStatus = 1;
        p.informationStatus = 1;
        p.publishTime = publishTime;
        p.expirationTime = -1;
        s.posts.put(p.informationId, p);
    }

    /**
     * Fixes page 1, twenty per page, and empty or -1 for the other filters, so only keyword, sort,
     * type, sortField and identityType vary between calls.
     */
    private List<String> search(String keyword, int sort, int type, int sortField, int identifyType) throws Exception {
        // Cleared before each call; without this the wait would end at once on the previous
        // answer.
        view.answered = false;
        presenter.getSupplyDemandData(false, 1, 20, "", keyword, -1, sort, type, "", sortField, identifyType);
        ScreenTests.idleUntil(() -> view.answered);
        List<String> titles = new ArrayList<>();
        // Titles are collected in the order returned, so the list assertions also check the sort.
        for (SupplyDemandEntity e : view.rows) titles.add(e.informationTitle);
        return titles;
    }

    @Test
    public void eachFilterNarrowsTheResults() throws Exception {
        // keyword and type (0 supply)
        List<String> titles = search("纯棉", 1, 0, 0, -1);
        assertEquals(1, view.total);
        assertEquals("纯棉平纹布", titles.get(0));

        // -1 leaves the type out; sort 0 is oldest first, 1 newest first
        assertEquals(listOf("纯棉平纹布", "纯棉纱线"), search("纯棉", 0, -1, 0, -1));
        // Sort 1 puts 纯棉纱线 (time 2000) ahead of 纯棉平纹布 (time 1000); sort 0 above gives the reverse.
        assertEquals(listOf("纯棉纱线", "纯棉平纹布"), search("纯棉", 1, -1, 0, -1));

        // the last argument is the publisher's identity type (1 company)
        assertEquals(listOf("涤纶长丝"), search("", 1, -1, 0, 1));
    }

    private static List<String> listOf(String... titles) {
        List<String> out = new ArrayList<>();
        for (String t : titles) out.add(t);
        return out;
    }

    static class FakeView implements SearchResultContract.View {
        boolean answered;
        List<SupplyDemandEntity> rows;
        int total;

        @Override
        public void onGetSupplyDemandData(boolean isLoadMore, List<SupplyDemandEntity> demandEntities, int totalCount) {
            // A null list is stored as empty so search can loop over rows without a null check.
            rows = demandEntities == null ? new ArrayList<SupplyDemandEntity>() : demandEntities;
            total = totalCount;
            answered = true;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showNoData() {
        }

        @Override
        public void showException() {
        }

        @Override
        public void hideNoData() {
        }

        @Override
        public void hideException() {
        }

        @Override
        public void hideAll() {
        }
    }
}
