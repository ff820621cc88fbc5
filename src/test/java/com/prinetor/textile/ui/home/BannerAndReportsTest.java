/*
 * Checks BannerWebViewAcyivity and two report fragments. The banner is opened with a URL on the
 * shared test server and a title, and the test checks that both are shown and that back closes the
 * screen. Both report fragments are then attached to one bare FragmentActivity, and each of their
 * lists must hold exactly one row.
 */
package com.prinetor.textile.ui.home;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.ui.goods.GoodsAllReportFragment;
import com.prinetor.textile.ui.goods.GoodsLostReportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import textile.server.TextileServer;

/** The banner web page and the two report lists. */
@RunWith(RobolectricTestRunner.class)
public class BannerAndReportsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Calls TextileServer.shared() once so the server exists before baseUrl() is read.
        TextileServer.shared();
    }

    @Test
    public void bannerShowsItsPageAndTitleAndReportListsShowTheirRows() throws Exception {
        // Resets the store first, so the report lists hold exactly one row each.
        ScreenTests.reset();
        String url = TextileServer.shared().baseUrl() + "/app/banner.html";
        BannerWebViewAcyivity banner = Robolectric.buildActivity(BannerWebViewAcyivity.class,
                new Intent().putExtra("url", url).putExtra("title", "春季展会")).setup().get();
        settle();
        assertEquals("春季展会", ((TextView) banner.findViewById(R.id.tv_webview)).getText().toString());
        // The WebView must load the given URL unchanged.
        assertEquals(url, shadowOf((WebView) banner.findViewById(R.id.webView)).getLastLoadedUrl());
        banner.findViewById(R.id.fl_back).performClick();
        // fl_back finishes the banner screen.
        assertTrue(banner.isFinishing());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment all = new GoodsAllReportFragment(), lost = new GoodsLostReportFragment();
        // Both fragments are added to the same container; commitNow makes their views exist before
        // the lists are read below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).add(android.R.id.content, lost).commitNow();
        for (int id : new int[]{R.id.lv_report1, R.id.lv_report2}) {
            assertEquals(1, ((ListView) all.getView().findViewById(id)).getAdapter().getCount());
        }
        for (int id : new int[]{R.id.lv_lostreport1, R.id.lv_lostreport2}) {
            assertEquals(1, ((ListView) lost.getView().findViewById(id)).getAdapter().getCount());
        }
    }
}
