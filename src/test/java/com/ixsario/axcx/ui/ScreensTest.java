/*
 * Robolectric tests of how the web screens load pages and move between them. They cover the index
 * start page, links that stay on the same page or open the screen a page file names, and pages
 * that name no screen going to the system. They also cover per-screen reload or finish behaviour,
 * the orderDetail bridge and the double-back exit. Screens get their page through the "strUrl"
 * extra, which open() sets.
 */
package com.ixsario.axcx.ui;

import static com.ixsario.axcx.ui.TestSupport.bridge;
import static com.ixsario.axcx.ui.TestSupport.clickLink;
import static com.ixsario.axcx.ui.TestSupport.lastUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final String PAGES = "file:///android_asset/Mobile/html/";

    /**
     * setup() runs create, start and resume, so the page is already loaded when the controller
     * comes back.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, String url) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("strUrl", url)).setup();
    }

    @Test
    public void indexKeepsItsOwnPageAndOpensTheScreenAPageNames() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Index needs no strUrl extra and starts on index.html.
        assertEquals(PAGES + "index.html", lastUrl(index));

        // A link that differs from the current page only by a fragment stays in the index WebView
        // and starts no activity.
        clickLink(index, PAGES + "index.html#x");
        assertEquals(PAGES + "index.html#x", lastUrl(index));
        assertNull(shadowOf(index).getNextStartedActivity());

        // myWallet.html?id=7 names MyWalletActivity once the query, folder and extension are
        // stripped and the first letter is capitalised; the full URL travels as strUrl.
        clickLink(index, PAGES + "myWallet.html?id=7");
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGES + "myWallet.html?id=7", next.getStringExtra("strUrl"));
        assertEquals(PAGES + "myWallet.html?id=7", lastUrl(Robolectric.buildActivity(MyWalletActivity.class, next).setup().get()));
    }

    @Test
    public void aPageThatNamesNoScreenGoesToTheSystem() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // base.html resolves to no startable screen, so an ACTION_VIEW intent with no component is
        // started instead.
        clickLink(index, PAGES + "base.html");
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertNull(next.getComponent());
    }

    @Test
    public void screensKeepReloadOrLeaveAsTheyAre() {
        CouponActivity coupon = open(CouponActivity.class, PAGES + "coupon.html").get();
        // On the coupon screen, a link to COUPON.html loads in place and starts no new screen.
        clickLink(coupon, PAGES + "COUPON.html");
        assertEquals(PAGES + "COUPON.html", lastUrl(coupon));
        assertNull(shadowOf(coupon).getNextStartedActivity());

        LeavingMessageActivity leaving = open(LeavingMessageActivity.class, PAGES + "leavingMessage.html").get();
        // From the leavingMessage screen, a link to myFriend.html opens MyFriendActivity and the
        // leaving screen finishes itself.
        clickLink(leaving, PAGES + "myFriend.html");
        assertEquals(MyFriendActivity.class.getName(), shadowOf(leaving).getNextStartedActivity().getComponent().getClassName());
        assertTrue(leaving.isFinishing());

        ActivityController<KpInfoActivity> kpInfo = open(KpInfoActivity.class, PAGES + "kpInfo.html");
        // After the page is replaced and the screen is stopped and restarted, kpInfo loads its own
        // page again.
        kpInfo.get().myWebView.loadUrl("about:blank");
        kpInfo.pause().stop().restart();
        assertEquals(PAGES + "kpInfo.html", lastUrl(kpInfo.get()));
    }

    @Test
    public void orderDetailBridgeOpensTheNamedPage() {
        OrderDetailActivity order = open(OrderDetailActivity.class, PAGES + "orderDetail.html?id=1").get();
        // The bridge gets a bare file name, and the started screen receives the full page URL
        // under the pages folder.
        bridge(order).orderDetail("orderDetail.html?id=2");
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGES + "orderDetail.html?id=2", next.getStringExtra("strUrl"));
    }

    @Test
    public void backTwiceOnIndexExits() {
        MyWalletActivity wallet = open(MyWalletActivity.class, PAGES + "myWallet.html").get();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press is consumed: it shows the exit prompt and leaves index open.
        assertTrue(index.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序-", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());

        // A second press finishes every open screen, including the wallet screen opened earlier.
        index.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(index.isFinishing());
        assertTrue(wallet.isFinishing());
    }
}
