/*
 * Runs SupplyDemandInfoPresenter against a freshly reset server store with one signed-in user, and
 * FakeView records the presenter's callbacks. Each test starts an asynchronous call and waits with
 * ScreenTests.idleUntil until the matching FakeView field is set. It then checks those fields and
 * the store's contents. Setup runs in a fixed order: reset, then sign in, then build the
 * presenter, so the user exists in the fresh store before any call is made.
 */
package com.prinetor.textile.dgnewrelease.view.publish.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.prinetor.textile.dgnewrelease.model.UploadImageEntity;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import textile.server.Store;

/**
 * The post form's presenter: uploading the picked images and reading the post being edited.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplyDemandInfoPresenterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new test instance for each test method, so this view's recorded fields start
     * empty every time.
     */
    private final FakeView view = new FakeView();
    private SupplyDemandInfoPresenter presenter;
    /**
     * The signed-in user, kept so the edit test can make it the owner of the post it seeds.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        ScreenTests.reset();
        user = ScreenTests.signIn("13700000001");
        presenter = new SupplyDemandInfoPresenter(RuntimeEnvironment.getApplication(), view);
    }

    /**
     * Creates a file in the temporary folder holding five fixed bytes, so each upload sends a
     * non-empty file; the folder rule deletes it after the test.
     */
    private File image(String name) throws Exception {
        File f = folder.newFile(name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        out.close();
        return f;
    }

    @Test
    public void uploadGivesOneImagePerFile() throws Exception {
        // Two files go in one call, and the test expects one UploadImageEntity per file and two
        // entries in the store's uploads.
        presenter.uploadImages(Arrays.asList(image("a.jpg"), image("b.jpg")));
        // uploadAnswered is set only in uploadSuccess, and the failure test shows that callback
        // also runs on failure, so this wait ends either way.
        ScreenTests.idleUntil(() -> view.uploadAnswered);

        assertEquals(2, view.uploaded.size());
        // The returned url points at the loopback address where the test server answers.
        assertTrue(view.uploaded.get(0).url.startsWith("http://127.0.0.1"));
        assertEquals(2, ScreenTests.store().uploads.size());
    }

    @Test
    public void aFailedUploadShowsTheReasonAndReportsNoImages() throws Exception {
        // An empty list is the failing case: the server's reason is toasted and uploadSuccess
        // still runs, here with a null list.
        presenter.uploadImages(new ArrayList<File>());
        ScreenTests.idleUntil(() -> view.uploadAnswered);

        assertNull(view.uploaded);
        assertEquals("请选择文件", ScreenTests.lastToast());
    }

    @Test
    public void editDetailHandsTheAnswerAsItCame() throws Exception {
        Store s = ScreenTests.store();
        Store.Post p = new Store.Post();
        p.informationId = s.nextId();
        p.uid = user.uid;
        // The post needs a real category id, so it takes the id of the first category the store
        // holds.
        p.catalogId = s.categories.get(0).getAsJsonObject().get("id").getAsInt();
        p.title = "纯棉平纹布";
        p.content = "";
        // The amount 30 is the value read back from the returned JSON below.
        p.amount = 30;
        s.posts.put(p.informationId, p);

        presenter.getEditSupplyDemandDetail(p.informationId);
        // The callback carries the raw response string, so the wait ends once it is non-null.
        ScreenTests.idleUntil(() -> view.editJson != null);

        // The string is parsed only here: status 1 and data.amount 30 show the presenter passed
        // the server's body on unchanged.
        JSONObject json = new JSONObject(view.editJson);
        assertEquals(1, json.getInt("status"));
        assertEquals(30, json.getJSONObject("data").getInt("amount"));
    }

    /**
     * Records only the upload and edit-detail callbacks; the loading, empty and error hooks do
     * nothing.
     */
    static class FakeView implements SupplyDemandInfoContract.View {
        boolean uploadAnswered;
        List<UploadImageEntity> uploaded;
        String editJson;

        @Override
        public void uploadSuccess(List<UploadImageEntity> imageEntities) {
            uploaded = imageEntities;
            uploadAnswered = true;
        }

        @Override
        public void getEditSupplyDemandCallBack(String result) {
            editJson = result;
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
