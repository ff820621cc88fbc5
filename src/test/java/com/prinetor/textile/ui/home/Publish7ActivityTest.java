/*
 * Starts Publish7Activity alone, with an HttpParams extra "bean1" holding goodsName and validity
 * standing for what the earlier wizard steps collect, types a description and presses next. It
 * then waits for the store to hold a goods record and checks its name, that its HTML detail
 * contains the typed text, its owner, and that MainActivity is started once the submit ends.
 */
package com.prinetor.textile.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.MainActivity;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textile.server.Store;

/**
 * The last step of the old publish wizard submits what the earlier steps collected.
 */
@RunWith(RobolectricTestRunner.class)
public class Publish7ActivityTest {

    @Test
    public void nextPublishesTheCollectedGoodsWithTheirDescription() throws Exception {
        ScreenTests.reset();
        Store.User user = ScreenTests.signIn("13500000001");
        HttpParams params = new HttpParams();
        params.put("goodsName", "剑杆织机");
        params.put("validity", 30);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Publish7Activity.class);
        // The HttpParams object goes into the Intent as a serializable extra under "bean1".
        intent.putExtra("bean1", params);
        final Publish7Activity activity = Robolectric.buildActivity(Publish7Activity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_main_title)).setText("九成新，可试机");
        activity.findViewById(R.id.btn_next).performClick();

        final Store store = ScreenTests.store();
        // The submit is asynchronous, so the test waits until the goods map is no longer empty and
        // takes its first value as the new record.
        ScreenTests.idleUntil(() -> !store.goods.isEmpty());
        JsonObject goods = store.goods.values().iterator().next();
        assertEquals("剑杆织机", goods.get("goods_name").getAsString());
        // detail is stored as HTML, so it is turned into plain text before the contains check.
        assertTrue(Html.fromHtml(goods.get("detail").getAsString()).toString().contains("九成新，可试机"));
        assertEquals(user.uid, goods.get("user_id").getAsInt());

        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity below still
        // returns it.
        ScreenTests.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
