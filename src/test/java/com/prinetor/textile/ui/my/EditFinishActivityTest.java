/*
 * Seeds the store with one goods record owned by the signed-in user, then starts
 * EditFinishActivity with an HttpParams "bean1" carrying that record's id and a new name and a
 * GoodsDetailDate "bean2" carrying the old HTML description. It checks that the description field
 * shows the old text without tags, replaces it and presses next, then waits until the same record
 * takes the new name. The store must still hold one record, whose detail contains the new text.
 */
package com.prinetor.textile.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Html;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;
import com.prinetor.textile.R;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;
import com.prinetor.textile.model.GoodsDetailDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textile.server.Store;

/**
 * The last step of the old edit flows shows the goods' description and saves the edit.
 */
@RunWith(RobolectricTestRunner.class)
public class EditFinishActivityTest {

    @Test
    public void theEditedDescriptionIsSavedOnTheSameGoods() throws Exception {
        ScreenTests.reset();
        Store.User user = ScreenTests.signIn("13500000002");
        final Store store = ScreenTests.store();
        JsonObject old = new JsonObject();
        // The id comes from store.nextId, and the record is put under that same id as its map key.
        old.addProperty("id", store.nextId());
        old.addProperty("user_id", user.uid);
        old.addProperty("goods_name", "剑杆织机");
        old.addProperty("detail", "<p>旧说明</p>");
        old.addProperty("up_time", System.currentTimeMillis());
        store.goods.put(old.get("id").getAsInt(), old);

        HttpParams params = new HttpParams();
        // goodIds names the existing record, so the save must update that record and not create
        // another.
        params.put("goodIds", old.get("id").getAsInt());
        params.put("goodsName", "喷气织机");
        GoodsDetailDate detail = new GoodsDetailDate();
        detail.setDetail("<p>旧说明</p>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditFinishActivity.class);
        intent.putExtra("bean1", params);
        intent.putExtra("bean2", detail);
        EditFinishActivity activity = Robolectric.buildActivity(EditFinishActivity.class, intent).setup().get();
        EditText description = activity.findViewById(R.id.et_main_title);
        // The HTML "<p>旧说明</p>" from bean2 must appear in the field as the plain text "旧说明".
        assertEquals("旧说明", description.getText().toString());

        description.setText("新说明");
        activity.findViewById(R.id.btn_next).performClick();

        // The save is asynchronous, so the test waits until the record's goods_name has changed to
        // the new name.
        ScreenTests.idleUntil(() -> "喷气织机".equals(store.goods.get(old.get("id").getAsInt()).get("goods_name").getAsString()));
        // A size of 1 shows the edit replaced the record in place and added none.
        assertEquals(1, store.goods.size());
        assertTrue(Html.fromHtml(store.goods.get(old.get("id").getAsInt()).get("detail").getAsString()).toString().contains("新说明"));
    }
}
