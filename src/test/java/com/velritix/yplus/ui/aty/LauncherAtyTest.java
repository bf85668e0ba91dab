/*
 * Tests how the launcher routes at start-up. With all permissions granted, it opens the guide on
 * first run, and after that it opens login or the main screen depending on whether a token is
 * stored. A denied permission must end the launcher without opening anything. The guide's button
 * must clear the first-run flag, open login and finish.
 */
package com.velritix.yplus.ui.aty;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.velritix.yplus.R;
import com.velritix.yplus.bean.User;
import com.velritix.yplus.bean.model.UserModel;
import com.velritix.yplus.logic.DataLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherAtyTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void grantAll() {
        // Granting these four permissions up front lets the launcher route at once. Without them
        // it first starts a permission request, as the denial test shows.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE);
    }

    private Intent launch() {
        // Each call builds a fresh launcher, so it reads whatever flag and token are stored at
        // that moment.
        LauncherAty aty = Robolectric.buildActivity(LauncherAty.class).setup().get();
        return shadowOf(aty).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensTheGuide() {
        grantAll();
        // With nothing stored, the first-run flag sends the launcher to the guide.
        assertEquals(AppGuideAty.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensTheMainScreenElseLogin() {
        grantAll();
        // Once the first-run flag is false, no token means login. Saving any token switches the
        // next launch to the main screen.
        DataLogic.saveIsFir(false);
        assertEquals(LoginAty.class.getName(), launch().getComponent().getClassName());
        DataLogic.saveAccessToken("token");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionExitsTheApp() throws Exception {
        ActivityController<LauncherAty> controller = Robolectric.buildActivity(LauncherAty.class).setup();
        LauncherAty aty = controller.get();
        shadowOf(aty).getNextStartedActivity(); // the permission request
        // Answers request code 6006 with a denial for one permission.
        aty.onRequestPermissionsResult(6006, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        // Waits 400 ms of real time, then runs whatever the main looper has queued. Only after
        // that is the launcher checked to be finishing with nothing started.
        Thread.sleep(400);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(aty.isFinishing());
        assertNull(shadowOf(aty).getNextStartedActivity());
    }

    @Test
    public void guideButtonSavesTheFirstRunFlagAndOpensLogin() {
        AppGuideAty aty = Robolectric.buildActivity(AppGuideAty.class).setup().get();
        // The guide's login button must store the first-run flag as false, start login and finish
        // the guide.
        aty.findViewById(R.id.iv_to_login).performClick();
        assertFalse(DataLogic.getIsFir());
        assertEquals(LoginAty.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertTrue(aty.isFinishing());
    }
}
