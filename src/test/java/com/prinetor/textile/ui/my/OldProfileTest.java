package com.prinetor.textile.ui.my;

import static com.prinetor.textile.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import textile.server.Store;
import textile.server.TextileServer;

/** O13-O17: the old profile, company, certification, recommendation and password screens. */
@RunWith(RobolectricTestRunner.class)
public class OldProfileTest {

    @BeforeClass
    public static void server() throws Exception {
        TextileServer.shared();
    }

    @Before
    public void reset() throws Exception {
        ScreenTests.reset();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void o13_companyNameEditedFromTheProfileIsSavedAndShown() throws Exception {
        Store.User u = ScreenTests.signIn("13800138243");
        MyinfoActivity info = open(MyinfoActivity.class, null);
        info.findViewById(R.id.rl_my_mycompany).performClick();
        settle();
        ShadowActivity.IntentForResult req = shadowOf(info).getNextStartedActivityForResult();
        Myinfo3Activity edit = open(Myinfo3Activity.class, req.intent);
        ((EditText) edit.findViewById(R.id.et_mycompany_name)).setText("织梦纺织");
        edit.findViewById(R.id.tv_info2_save).performClick();
        settle();
        ShadowActivity result = shadowOf(edit);
        shadowOf(info).receiveResult(req.intent, result.getResultCode(), result.getResultIntent());
        assertEquals("织梦纺织", text(info, R.id.tv_mycompany));
        assertEquals("织梦纺织", ScreenTests.store().legacyProfiles.get("u" + u.uid).get("company").getAsString());
        assertEquals("织梦纺织", text(open(MyinfoActivity.class, null), R.id.tv_mycompany));
    }
}
