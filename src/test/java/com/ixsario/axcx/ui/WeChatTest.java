/*
 * Exercises the WeChat sign-in, share and pay round trips. A screen's JavaScript bridge starts the
 * action. answer then delivers WeChat's response to WXEntryActivity or WXPayEntryActivity through
 * the SDK's own intent. Before each test a local server is started on a free port and
 * AppConfig.WX_API is pointed at it, so that server answers the token and user-info requests.
 * Outcomes are read off the latest toast, whether screens are finishing, and the web view's last
 * loaded URL.
 */
package com.ixsario.axcx.ui;

import static com.ixsario.axcx.ui.TestSupport.bridge;
import static com.ixsario.axcx.ui.TestSupport.lastUrl;
import static com.ixsario.axcx.ui.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixsario.axcx.command.AppConfig;
import com.ixsario.axcx.command.MyApplication;
import com.ixsario.axcx.wxapi.WXEntryActivity;
import com.ixsario.axcx.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    private static final String PAGES = "file:///android_asset/Mobile/html/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0, folder.getRoot());
        // The port is known only after binding to port 0, so the base URL is set for each test;
        // WX_API is static and is read by whatever code uses it.
        AppConfig.WX_API = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static <T extends Activity> T open(Class<T> screen, String page) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("strUrl", PAGES + page)).setup().get();
    }

    /**
     * WeChat's answer, sent to the given entry screen as WeChat sends it.
     */
    private static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Under Robolectric the SDK's startActivity is only recorded, not run. The recorded intent
        // is taken and given the token extra that the SDK's intent handling expects from WeChat,
        // and the entry screen is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    private static SendAuth.Resp signIn(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return resp;
    }

    @Test
    public void signInOnLoginGivesThePageTheUser() throws Exception {
        final LoginActivity login = open(LoginActivity.class, "login.html");
        // isShaer is set first so the assert below shows that starting a sign-in clears it.
        MyApplication.isShaer = true;
        bridge(login).wxLogin();
        assertFalse(MyApplication.isShaer);

        answer(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_OK, "c1"));
        // The result needs the token request and then the user-info request to the local server,
        // so the test polls until the page receives a getOpenID call.
        waitFor(() -> lastUrl(login).startsWith("javascript:getOpenID("));
        // Traced through the server: code c1 gives openid OPENID_c1. User info for that openid
        // gives the nickname, head/OPENID_c1.png and UNION_OPENID_c1, passed in that order.
        assertEquals("javascript:getOpenID('OPENID_c1','微信用户OPENID_c1','head/OPENID_c1.png','UNION_OPENID_c1')", lastUrl(login));
    }

    @Test
    public void signInOnRegisterGivesThePageTheUser() throws Exception {
        final RegisterActivity register = open(RegisterActivity.class, "register.html");
        bridge(register).wxLogin();
        answer(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_OK, "c2"));
        waitFor(() -> lastUrl(register).startsWith("javascript:getOpenID("));
        assertEquals("javascript:getOpenID('OPENID_c2','微信用户OPENID_c2','head/OPENID_c2.png','UNION_OPENID_c2')", lastUrl(register));
    }

    @Test
    public void refusedOrFailedSignInToasts() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, "register.html");
        bridge(register).wxLogin();
        answer(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("取消授权！", ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());

        // An empty code comes with an OK status, but the server answers errcode 40029 for it. The
        // entry screen therefore finishes with the error toast only after that request returns.
        final WXEntryActivity entry = answer(WXEntryActivity.class, signIn(BaseResp.ErrCode.ERR_OK, ""));
        waitFor(entry::isFinishing);
        assertEquals("微信授权出错咯", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareToastsItsOutcome() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        bridge(index).wxShare(PAGES + "index.html", "首页", "分享");
        assertTrue(MyApplication.isShaer);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        // The share result goes to the same entry screen as sign-in; the test expects the
        // share-success toast from it.
        answer(WXEntryActivity.class, resp);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void payWithoutWeChatToasts() {
        RechargeActivity recharge = open(RechargeActivity.class, "recharge.html");
        // No WeChat client is installed under Robolectric, so the request ends in the toast about
        // a missing or outdated WeChat client.
        bridge(recharge).wxPay("{\"appid\":\"a\",\"partnerid\":\"p\",\"prepayid\":\"w\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        assertEquals("您的微信版本过低或未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidRechargeRefreshesTheWallet() {
        MyWalletActivity wallet = open(MyWalletActivity.class, "myWallet.html?id=7");
        // Blanking the page lets the test see that a successful payment reloads the wallet at its
        // original URL, id=7 query included.
        wallet.myWebView.loadUrl("about:blank");
        open(RechargeActivity.class, "recharge.html");

        WXPayEntryActivity entry = answer(WXPayEntryActivity.class, pay(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(MyApplication.isChongZhi);
        assertEquals(PAGES + "myWallet.html?id=7", lastUrl(wallet));
        // Besides reloading the open wallet, the entry screen starts a new wallet screen at
        // myWallet.html without the query.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PAGES + "myWallet.html", next.getStringExtra("strUrl"));

        // These follow WeChat's pay result codes: -2 is a cancel by the user and -1 a general
        // failure, each with its own toast.
        answer(WXPayEntryActivity.class, pay(-2));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        answer(WXPayEntryActivity.class, pay(-1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
