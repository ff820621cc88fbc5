/*
 * Checks ProtocolUtils.jump, which turns an AdEntity into a started screen. With targetType 1, a
 * source type of "1", "2" or "3" and a numeric id open the post, news or product detail with that
 * id. Type "4" or an unusable id falls back to GoodsWebViewActivity with the ad's link and title.
 * targetType 2, an empty link with no source target, or no source detail starts nothing. ad builds
 * the entity, and jump returns the intent that was started, or null.
 */
package com.prinetor.textile.dgnewrelease.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.prinetor.textile.dgnewrelease.model.AdEntity;
import com.prinetor.textile.dgnewrelease.view.detail.SupplyDemandDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mall.detail.ProductionDetailActivity;
import com.prinetor.textile.dgnewrelease.view.mine.webview.GoodsWebViewActivity;
import com.prinetor.textile.dgnewrelease.view.news.detail.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tapped banner or column ad opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolUtilsTest {

    /**
     * A plain Robolectric activity serves as the context whose shadow records each startActivity
     * call.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AdEntity ad(int targetType, String type, String id, String link) {
        AdEntity ad = new AdEntity();
        ad.targetType = targetType;
        ad.title = "横幅";
        ad.link = link;
        // SourceDetail is an inner class of AdEntity, so it needs an enclosing instance.
        ad.sourceDetailJson = ad.new SourceDetail();
        ad.sourceDetailJson.type = type;
        ad.sourceDetailJson.id = id;
        return ad;
    }

    private Intent jump(AdEntity ad) {
        ProtocolUtils.jump(activity, ad);
        // Robolectric's getNextStartedActivity takes the intent off the recorded queue and gives
        // null when nothing was started, so each jump reads only its own start.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sourceTypeOpensPostNewsOrProduct() {
        Intent post = jump(ad(1, "1", "7", ""));
        assertEquals(SupplyDemandDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(7, post.getIntExtra("informationId", 0));

        // When the source type resolves to a screen, the link is not used.
        Intent news = jump(ad(1, "2", "8", "http://127.0.0.1/ignored"));
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(8, news.getIntExtra("id", 0));

        // " 9 " opens product 9, so the id's surrounding spaces do not block parsing. A null link
        // is irrelevant here.
        Intent product = jump(ad(1, "3", " 9 ", null));
        assertEquals(ProductionDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(9, product.getIntExtra("publishId", 0));
    }

    @Test
    public void plainBannerOrUnusableIdOpensTheLink() {
        // Type "4" falls back to the web page and carries the ad's title as well as its link.
        Intent web = jump(ad(1, "4", "0", "http://127.0.0.1/h5/a.html"));
        assertEquals(GoodsWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/a.html", web.getStringExtra("url"));
        assertEquals("横幅", web.getStringExtra("title"));

        // A source type that names a post still opens the link when its id is not a number.
        Intent badId = jump(ad(1, "1", "abc", "http://127.0.0.1/h5/b.html"));
        assertEquals(GoodsWebViewActivity.class.getName(), badId.getComponent().getClassName());
    }

    @Test
    public void noJumpTargetOrNothingToOpenStartsNothing() {
        // targetType 2 starts nothing even though its source detail would otherwise open post 7.
        assertNull(jump(ad(2, "1", "7", "http://127.0.0.1/h5/a.html")));
        // Falling back to an empty link opens nothing rather than an empty page.
        assertNull(jump(ad(1, "4", "0", "")));
        AdEntity noDetail = ad(1, null, null, null);
        // A missing source detail must not throw and starts nothing.
        noDetail.sourceDetailJson = null;
        assertNull(jump(noDetail));
    }
}
