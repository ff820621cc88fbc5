package com.prinetor.textile.dgnewrelease.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.view.mine.collect.MineCollectActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import textile.server.Store;
import textile.server.TextileServer;

/** Jobs of the Mine tab: overview, collections, profile, enterprises, tags, referrals. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private static TextileServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TextileServer.shared();
    }

    @Before
    public void reset() {
        server.reset();
    }

    private MainActivity mineTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StartApp.settle();
        return main;
    }

    /** Builds and shows the activity the last start asked for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T started = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        StartApp.settle();
        return started;
    }

    private static List<String> texts(Activity a) {
        return StartApp.visibleTexts(a.getWindow().getDecorView());
    }

    /** Job 29: the header shows the identity and its badge; the QR card encodes my homepage and shares. */
    @Test
    public void mineOverviewAndQrCard() throws Exception {
        TestSession.login("13800000029");
        Store.User u = server.store().userByMobile("13800000029");
        u.userName = "王织";
        u.authStatus = 1;
        MainActivity main = mineTab();
        assertTrue(StartApp.visibleTexts(main.getWindow().getDecorView()).contains("王织"));
        assertTrue(main.findViewById(R.id.iv_certification).isSelected());

        main.findViewById(R.id.iv_qrcode).performClick();
        StartApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView qr = dialog.findViewById(R.id.iv_qrcode);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        qr.performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    /** Job 35: my collected posts and products are listed and can be removed. */
    @Test
    public void myCollections() throws Exception {
        TestSession.login("13800000035");
        Store s = server.store();
        int uid = s.userByMobile("13800000035").uid;
        Store.Post post = new Store.Post();
        post.informationId = s.nextId();
        post.title = "精梳棉纱供应";
        post.auditStatus = 1;
        post.informationStatus = 1;
        s.posts.put(post.informationId, post);
        Store.Product product = new Store.Product();
        product.publishId = s.nextId();
        product.productionName = "剑杆织机";
        product.productionType = 1;
        s.products.put(product.publishId, product);
        collect(s, uid, 1, post.informationId);
        collect(s, uid, 2, product.publishId);

        MainActivity main = mineTab();
        main.findViewById(R.id.mine_collect).performClick();
        MineCollectActivity collections = next(main);
        assertTrue(texts(collections).contains("精梳棉纱供应"));
        collections.findViewById(R.id.btn_delete).performClick();
        StartApp.settle();
        assertFalse(texts(collections).contains("精梳棉纱供应"));

        ((ViewPager) collections.findViewById(R.id.vp_content)).setCurrentItem(1);
        StartApp.settle();
        assertTrue(texts(collections).contains("剑杆织机"));
        View delete = null;
        for (View v : collections.getWindow().getDecorView().getTouchables()) if (v.getId() == R.id.btn_delete) delete = v;
        delete.performClick();
        StartApp.settle();
        assertFalse(texts(collections).contains("剑杆织机"));
        assertTrue(s.collects.isEmpty());
    }

    private static void collect(Store s, int uid, int kind, int resId) {
        Store.Collect c = new Store.Collect();
        c.collectId = s.nextId();
        c.uid = uid;
        c.kind = kind;
        c.resId = resId;
        s.collects.add(c);
    }
}
