/*
 * Robolectric tests that a simulated GPS fix reaches a screen's page as a javascript:APPlocation
 * call with longitude first and latitude second. The first test opens screens one after another
 * and checks that the newest screen gets the next fix and an earlier one does not. The second test
 * checks further screens with locationType forced to 0, and checks that a destroyed screen's page
 * stays as it was.
 */
package com.ixsario.axcx.ui;

import static com.ixsario.axcx.ui.TestSupport.grant;
import static com.ixsario.axcx.ui.TestSupport.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.ixsario.axcx.command.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * The URL every receiving screen should load, built from the longitude and latitude that fix()
     * sets.
     */
    private static final String FIX = "javascript:APPlocation('104.06','30.67')";

    @Before
    public void grantLocation() {
        // Both location permissions are granted before each test so the screens can receive
        // updates.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void fix() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(104.06);
        location.setLatitude(30.67);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        // Idling the main looper delivers the fix, and the work it posts, before the assertions
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachFixReachesTheScreenOfLocationType() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        fix();
        assertEquals(FIX, lastUrl(index));

        ChioceAddrActivity chioceAddr = Robolectric.buildActivity(ChioceAddrActivity.class,
                new Intent().putExtra("strUrl", "file:///android_asset/Mobile/html/chioceAddr.html")).setup().get();
        // Blanking the index page makes it visible afterwards that the next fix skipped index,
        // whose last URL stays about:blank.
        index.myWebView.loadUrl("about:blank");
        fix();
        assertEquals(FIX, lastUrl(chioceAddr));
        assertEquals("about:blank", lastUrl(index));

        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("strUrl", "file:///android_asset/Mobile/html/orderDetail.html")).setup().get();
        fix();
        assertEquals(FIX, lastUrl(order));
    }

    @Test
    public void screensThatNeverRegisteredThemselvesGetFixesAndAClosedScreenNone() {
        Intent page = new Intent().putExtra("strUrl", "file:///android_asset/Mobile/html/nav.html");
        ActivityController<NearbyDetailsActivity> details = Robolectric.buildActivity(NearbyDetailsActivity.class, page).setup();
        // Destroyed before the loop so the last assertion can show that a closed screen keeps its
        // own page after later fixes.
        details.pause().stop().destroy();
        for (Class<? extends BaseActivity> screen : Arrays.asList(NavActivity.class, NearbyActivity.class,
                PropertyFlowActivity.class, AddStrokeActivity.class)) {
            BaseActivity activity = Robolectric.buildActivity(screen, page).setup().get();
            // Forced to 0 before each fix so every screen has to get the fix whatever value it set
            // while opening.
            MyApplication.locationType = 0;
            fix();
            assertEquals(FIX, lastUrl(activity));
        }
        assertEquals("file:///android_asset/Mobile/html/nav.html", lastUrl(details.get()));
    }
}
