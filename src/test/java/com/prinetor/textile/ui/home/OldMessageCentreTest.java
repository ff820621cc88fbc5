package com.prinetor.textile.ui.home;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import textile.server.Store;
import textile.server.TextileServer;

/** O11: the old message centre's system tab lists a message and its detail marks it read. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageCentreTest {

    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Before
    public void reset() throws Exception {
        ScreenTests.reset();
    }

    @Test
    public void o11_systemMessageOpensItsDetailAndIsRead() throws Exception {
        ScreenTests.signIn("13800138241");
        TextileServer.shared().addSystemMessage("13800138241", "审核通过", "您的资料已通过审核");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        settle();
        Fragment sys = msg.getSupportFragmentManager().getFragments().get(3);
        ListView lv = sys.getView().findViewById(R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(msg).getNextStartedActivity();
        MsgSysDetailActivity detail = Robolectric.buildActivity(MsgSysDetailActivity.class, next).setup().get();
        settle();
        assertEquals("您的资料已通过审核", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        Store.Message m = ScreenTests.store().messages.get(0);
        assertTrue(m.read);
    }
}
