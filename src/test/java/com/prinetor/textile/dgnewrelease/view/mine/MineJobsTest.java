package com.prinetor.textile.dgnewrelease.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.dgnewrelease.MainActivity;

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
        PopupWindow share = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }
}
