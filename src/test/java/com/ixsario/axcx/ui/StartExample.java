/*
 * Starts the app under Robolectric as the launcher would and prints each activity it reaches,
 * asserting nothing. It prints the splash screen, then the screen the splash starts, then the
 * screen started by tapping that screen's enter button. show prints a screen's class and, for a
 * BaseActivity, the last URL its web view loaded. next waits for the given screen to start another
 * activity and builds that activity from the recorded intent.
 */
package com.ixsario.axcx.ui;

import static com.ixsario.axcx.ui.TestSupport.grant;
import static com.ixsario.axcx.ui.TestSupport.lastUrl;
import static com.ixsario.axcx.ui.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.ixsario.axcx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does and prints each screen that opens, with the page it loads.
 * Not part of the test run: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    private static Activity show(Activity activity) {
        System.out.println("opens " + activity.getClass().getSimpleName()
                + (activity instanceof BaseActivity ? ", page " + lastUrl((BaseActivity) activity) : ""));
        return activity;
    }

    private static Activity next(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The recorded intent names its target only by class name, so the class is loaded by
        // reflection; a target that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> screen = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(screen, next[0]).setup().get());
    }

    @Test
    public void start() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity welcome = next(show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        System.out.println("tap " + welcome.getString(R.string.welcome_enter));
        welcome.findViewById(R.id.btn_enter).performClick();
        next(welcome);
    }
}
