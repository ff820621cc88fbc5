/*
 * Drives the personal and enterprise certification screens and the ID-card camera under
 * Robolectric, against the shared TextileServer. The server's state is reset before each test.
 * Each test opens screens through the mineTab, click, next and picked helpers from
 * MineWebJobsTest, then taps through them. It checks the latest toast and what the server's Store
 * recorded. Edits the test makes to the Store hold the Store's monitor. StartApp.settle runs after
 * each step that waits on a reply, before anything is asserted.
 */
package com.prinetor.textile.dgnewrelease.view.mine;

import static com.prinetor.textile.dgnewrelease.view.mine.MineWebJobsTest.click;
import static com.prinetor.textile.dgnewrelease.view.mine.MineWebJobsTest.mineTab;
import static com.prinetor.textile.dgnewrelease.view.mine.MineWebJobsTest.next;
import static com.prinetor.textile.dgnewrelease.view.mine.MineWebJobsTest.picked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.prinetor.textile.R;
import com.prinetor.textile.StartApp;
import com.prinetor.textile.TestSession;
import com.prinetor.textile.common.utils.StringUtils;
import com.prinetor.textile.dgnewrelease.model.Account;
import com.prinetor.textile.dgnewrelease.utils.AccountUtils;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.authorization.EnterpriseAuthorizationActivity;
import com.prinetor.textile.dgnewrelease.view.mine.enterprise.certification.EnterPriseCertificationActivity;
import com.prinetor.textile.dgnewrelease.view.mine.personalcertification.PersonalCertificationActivity;
import com.prinetor.textile.dgnewrelease.widget.scan.camera.CameraActivity;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import textile.server.Store;
import textile.server.TextileServer;

/** Personal and enterprise certification and the ID-card capture. */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobsTest {
    /**
     * One server instance serves every test in the class; it is fetched once and only reset
     * between tests.
     */
    private static TextileServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TextileServer.shared();
    }

    @Before
    public void setUp() {
        // Resets the shared server so that state from an earlier test does not carry over into
        // this one.
        server.reset();
    }

    /**
     * A failed verification stores nothing; a passed one fetches the materials the service
     * recorded, saves them as the profile and the refreshed identity shows the user certified.
     */
    @Test
    public void personalCertificationSavesVerifiedMaterials() throws Exception {
        Account account = TestSession.login(server, "13900000038");
        Activity main = mineTab();

        // First round: the service reports AUDIT_FAIL and supplies no material, so no
        // certification profile may exist for this uid afterwards.
        verify(main, "AUDIT_FAIL", null);
        assertEquals("实人认证不通过", ShadowToast.getTextOfLatestToast());
        assertNull(server.store().certProfiles.get(account.uid));

        // Material the verification service returns on a pass; the assertions below check how the
        // app maps each field onto the saved profile.
        JsonObject material = new JsonObject();
        material.addProperty("name", "张三");
        material.addProperty("sex", "m");
        material.addProperty("identificationNumber", "330106199003071234");
        material.addProperty("address", "杭州市西湖区");
        material.addProperty("ethnicGroup", "汉");
        verify(main, "AUDIT_PASS", material);
        assertEquals("您的个人认证已成功", ShadowToast.getTextOfLatestToast());
        JsonObject profile = server.store().certProfiles.get(account.uid);
        assertEquals("张三", profile.get("userName").getAsString());
        // The material's sex "m" is saved as 1.
        assertEquals(1, profile.get("sex").getAsInt());
        // Compared with what StringUtils.IDCardBirthTime derives from the same ID number, so this
        // check follows that helper's output rather than a fixed number.
        assertEquals(StringUtils.IDCardBirthTime("330106199003071234"), profile.get("birthday").getAsInt());
        // After the identity refresh, the locally held identity status reads 1.
        assertEquals(1, AccountUtils.getIdentityAuthorStatus());
    }

    /**
     * The licence photo is not recognised, so the fields are typed (a missing one is named);
     * the authorization step downloads the template, asks for the letter, uploads it and saves.
     */
    @Test
    public void enterpriseCertificationSubmitsTypedLicenceAndLetter() throws Exception {
        Account account = TestSession.login(server, "13900000039");
        Store s = server.store();
        Store.Company company = new Store.Company();
        // Seeds the company and rewires the user under the Store's monitor, the same lock verify
        // uses while the app runs.
        synchronized (s) {
            company.companyId = s.nextId();
            company.companyName = "织造厂";
            company.members.put(account.uid, 0);
            s.companies.put(company.companyId, company);
            Store.User u = s.users.get(account.uid);
            // identifyType 1 with identifyId set to the company id is the enterprise identity that
            // MineJobsTest.mineOverviewAsEnterprise also uses.
            u.authStatus = 1;
            u.identifyType = 1;
            u.identifyId = company.companyId;
        }
        // Logs in a second time so the session picks up the identity written into the Store above.
        TestSession.login(server, "13900000039");
        Activity main = mineTab();
        click(main, R.id.mine_certification);
        EnterPriseCertificationActivity cert = Robolectric.buildActivity(EnterPriseCertificationActivity.class,
                next(main, EnterPriseCertificationActivity.class)).setup().get();
        // The licence picture is not recognised, so every form field below has to be typed by
        // hand.
        pick(cert, R.id.tv_camera, "licence.png");
        assertEquals("营业执照自动识别失败！", ShadowToast.getTextOfLatestToast());

        type(cert, R.id.enterprise_name, "杭州织造有限公司");
        type(cert, R.id.enterprise_credit_code, "91330106MA0000000X");
        type(cert, R.id.enterprise_address, "杭州市西湖区");
        type(cert, R.id.enterprise_type, "有限责任公司");
        // Saving with the legal person blank is refused with a toast naming that field, and no
        // next screen is started.
        click(cert, R.id.enterprise_save);
        assertEquals("请填写法定代表人姓名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cert).getNextStartedActivity());
        type(cert, R.id.enterprise_legal_person, "李四");
        // With the form complete, saving starts the authorization screen, which is built from that
        // intent next.
        click(cert, R.id.enterprise_save);

        EnterpriseAuthorizationActivity auth = Robolectric.buildActivity(EnterpriseAuthorizationActivity.class,
                next(cert, EnterpriseAuthorizationActivity.class)).setup().get();
        click(auth, R.id.tv_download_template);
        assertEquals("企业授权书模板下载成功！请查看系统相册", ShadowToast.getTextOfLatestToast());
        // Completing before a letter is picked is refused.
        click(auth, R.id.enterprise_complete);
        assertEquals("请选择企业授权书！", ShadowToast.getTextOfLatestToast());
        pick(auth, R.id.iv_authorization, "letter.png");
        click(auth, R.id.enterprise_complete);
        assertEquals("企业认证信息保存成功！", ShadowToast.getTextOfLatestToast());
        JsonObject saved = s.companyCerts.get(company.companyId);
        assertEquals("杭州织造有限公司", saved.get("companyName").getAsString());
        assertEquals("李四", saved.get("legalRepresentative").getAsString());
        // Both pictures come back as URLs under the server's /files/ path, which shows the licence
        // and the letter were uploaded before the record was saved.
        assertTrue(saved.get("idPicture").getAsString().startsWith(server.baseUrl() + "/files/"));
        assertTrue(saved.get("certificateBook").getAsString().startsWith(server.baseUrl() + "/files/"));
    }

    /** The certification screen asks the camera screen for a card; ID-card OCR does not recognise the picture. */
    @Test
    public void idCardCaptureGoesToOcr() throws Exception {
        // Built directly from a bare intent with no login; only the local camera and OCR path
        // runs.
        PersonalCertificationActivity p = Robolectric.buildActivity(PersonalCertificationActivity.class).setup().get();
        click(p, R.id.tv_camera);
        // The camera screen is started for a result, so its answer returns to this certification
        // screen.
        Intent asked = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), asked.getComponent().getClassName());
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked).setup().get();
        camera.findViewById(R.id.tv_take).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

        // An OK result whose intent has no "data" extra is treated as a failed capture.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals("拍照失败，请重试", ShadowToast.getTextOfLatestToast());
        // An 8x8 blank bitmap is a real capture but not an ID card. Settling lets the recognition
        // finish before the toast is read.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        StartApp.settle();
        assertEquals("身份证扫描失败！", ShadowToast.getTextOfLatestToast());
        // When OCR fails, the camera screen stays open and sets no result.
        assertTrue(!camera.isFinishing() && shadowOf(camera).getResultIntent() == null);
    }

    /** Taps certification; once the server has given out the ticket, the verification service records its result. */
    private static void verify(Activity main, String result, JsonObject material) throws Exception {
        // Counts tickets before the tap. The new ticket is then the one at index before in the
        // Store's iteration order, which relies on certTickets keeping insertion order.
        Store s = server.store();
        int before;
        synchronized (s) {
            before = s.certTickets.size();
        }
        main.findViewById(R.id.mine_certification).performClick();
        Store.CertTicket ticket = null;
        // Polls every 50 ms, up to 100 times (about 5 s), for the app's request to create a
        // ticket. If none appears, ticket stays null and the assignment below throws.
        for (int i = 0; i < 100 && ticket == null; i++) {
            Thread.sleep(50);
            synchronized (s) {
                if (s.certTickets.size() > before) ticket = s.certTickets.values().toArray(new Store.CertTicket[0])[before];
            }
        }
        synchronized (s) {
            // Material is attached before the result is set, so a passed verification finds it
            // when the app fetches the materials.
            ticket.material = material;
        }
        server.setRpResult(ticket.token, result);
        // Settled twice because the result sets off further requests, such as the materials fetch
        // and the identity refresh, whose replies must also be handled before the caller asserts.
        StartApp.settle();
        StartApp.settle();
    }

    /**
     * Sets the text directly, with no key events; listeners fire as they do for setText.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the photo control and answers the picker with one image. */
    private static void pick(Activity a, int id, String name) throws Exception {
        // Grants camera and image reading first so the tap goes straight to the picker instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        click(a, id);
        Intent picker = shadowOf(a).getNextStartedActivity();
        // The picker must be the PictureSelector library's activity; picked(name) builds the
        // result it would return.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, picked(name));
        StartApp.settle();
    }
}
