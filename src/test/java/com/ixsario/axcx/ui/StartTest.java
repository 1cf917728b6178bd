/*
 * Checks where the splash screen leads. On a first run it leads to the welcome screen. It leads to
 * the index screen once the welcome button has been tapped or the isFirst preference is true.
 * Refusing or interrupting the permission request finishes the splash screen, and also an index
 * screen that is already open. nextScreenAfterSplash builds a fresh splash and runs the main
 * looper until that splash starts another activity.
 */
package com.ixsario.axcx.ui;

import static com.ixsario.axcx.ui.TestSupport.grant;
import static com.ixsario.axcx.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.example.weight.utils.StringUtils;
import com.ixsario.axcx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    private static Intent nextScreenAfterSplash() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // The splash may start its next screen only after work queued on the main looper, so this
        // polls for up to 10 seconds instead of reading the intent right after setup.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstRunShowsWelcomeWhoseButtonOpensIndex() throws Exception {
        grant(PERMISSIONS);
        assertEquals(WelcomeActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.btn_enter).performClick();
        assertEquals(IndexActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // What the click stored lasts for the rest of the test, so a second splash now skips the
        // welcome screen.
        assertEquals(IndexActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void laterRunOpensIndex() throws Exception {
        grant(PERMISSIONS);
        StringUtils.setBooleanSharePrefrences(RuntimeEnvironment.getApplication(), "isFirst", true);
        assertEquals(IndexActivity.class.getName(), nextScreenAfterSplash().getComponent().getClassName());
    }

    @Test
    public void refusedOrInterruptedPermissionRequestExitsTheApp() {
        // The index screen is opened first so the test can check that a refusal finishes it as
        // well as the splash.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // One denied entry is enough; the others stay 0, which is PERMISSION_GRANTED.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(127, asked, results);
        assertTrue(splash.isFinishing());
        assertTrue(index.isFinishing());

        SplashActivity interrupted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Android delivers empty arrays when a permission request is interrupted before the user
        // answers; the splash must finish then too.
        interrupted.onRequestPermissionsResult(127, new String[0], new int[0]);
        assertTrue(interrupted.isFinishing());
    }
}
