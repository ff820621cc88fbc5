/*
 * Signs a user in and gives them two system messages on the shared server, then launches the app
 * and checks that a start of BadgeService was requested. Robolectric records started services
 * without running them, so the test builds and starts the service itself, then expects the badge
 * count to equal the two unread messages.
 */
package com.prinetor.textile.dgnewrelease;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinetor.textile.StartApp;
import com.prinetor.textile.dgnewrelease.utils.BadgeUtil;
import com.prinetor.textile.dgnewrelease.view.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textile.server.TextileServer;

/**
 * The launcher badge: a signed-in start counts the unread messages and BadgeService shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeServiceTest {

    @Test
    public void unreadMessagesAtStartBecomeTheBadgeCount() throws Exception {
        ScreenTests.reset();
        ScreenTests.signIn("13600000031");
        TextileServer.shared().addSystemMessage("13600000031", "认证通过", "");
        TextileServer.shared().addSystemMessage("13600000031", "注册成功", "");

        StartApp.launch();
        // This takes the next service start recorded on the application during the launch.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BadgeService.class.getName(), service.getComponent().getClassName());
        // The service is started with flags 0 and start id 1.
        Robolectric.buildService(BadgeService.class, service).create().startCommand(0, 1);

        assertEquals(2, BadgeUtil.getBadgeCount());
    }
}
