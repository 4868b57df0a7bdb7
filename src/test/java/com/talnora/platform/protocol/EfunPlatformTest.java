/*
 * Drives the platform's login, purchase, analytics and ads calls the way a game would, under
 * Robolectric, against a local LoginServer and the PubgameActivity screen, and checks what reaches
 * the game's listener, the Efun.db store, toasts and logs. Each test gets a fresh Activity as the
 * game and a new server on the port of the configured login URL; the server's user map starts
 * empty each time, so registrations never carry over between tests.
 */
package com.talnora.platform.protocol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.pubgame.sdk.base.dex.PubgameActivity;
import com.sun.net.httpserver.HttpServer;
import com.talnora.ads.activity.EfunGAService;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.platform.activity.LoginActivity;
import com.talnora.platform.constant.GameConstant;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import loginserver.LoginServer;

@RunWith(RobolectricTestRunner.class)
public class EfunPlatformTest {

    /**
     * Filled in order by the listener passed as results::add, so a null entry records a login that
     * ended without a usable answer.
     */
    private final List<LoginParameters> results = new ArrayList<>();
    private Activity game;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The port comes from the configured login URL, so the command's posts reach this server;
        // that URL must name a port, since Uri.getPort gives -1 otherwise.
        server = LoginServer.start(Uri.parse(EfunResConfiguration.getLoginPreferredUrl(game)).getPort());
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, so the next test can bind the same port.
        server.stop(0);
    }

    /** Has the game ask for a login, and starts LoginActivity as Android would. */
    private LoginActivity start(boolean switchAccount) {
        if (switchAccount) {
            EfunPlatform.getInstance().egEfunSwitchAccount(game, results::add);
        } else {
            EfunPlatform.getInstance().egEfunLogin(game, results::add);
        }
        // getNextStartedActivity pops the intent the platform started from the game, and setup
        // drives the new LoginActivity through create, start and resume as the system would.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    /** Hands LoginActivity the sign-in result, then waits for it to finish or toast. */
    private void reply(LoginActivity login, int resultCode, Intent answer) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        // getNextStartedActivityForResult pops the sign-in request LoginActivity made, and
        // receiveResult delivers the answer under that request's code.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, resultCode, answer);
        // Robolectric's paused main looper only runs posted work when idled, so this polls: up to
        // 500 rounds of 10 ms, about 5 seconds, stopping once the activity finishes or the toast
        // count rises above the count taken before replying.
        for (int i = 0; i < 500 && !login.isFinishing() && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in through the stand-in sign-in screen; returns the player id it gave. */
    private String signIn(boolean switchAccount, String fbId) throws InterruptedException {
        LoginActivity login = start(switchAccount);
        // peek leaves the request queued so that reply can pop it.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        // Building PubgameActivity from the request runs its onCreate, which sets the result and
        // finishes at once.
        Activity screen = Robolectric.buildActivity(PubgameActivity.class, request).setup().get();
        // Adds facebookID to the screen's own answer, so the test picks the Facebook id while the
        // screen supplies the player id.
        Intent answer = shadowOf(screen).getResultIntent().putExtra("facebookID", fbId);
        reply(login, shadowOf(screen).getResultCode(), answer);
        return answer.getStringExtra("PlayerID");
    }

    @Test
    public void loginRegistersThenFindsThePlayer() throws Exception {
        // The first sign-in is expected to register the player (code 1006) and record the Facebook
        // id on the result.
        String player = signIn(false, "fb-1");
        // The screen hands back its saved guest again, so the server already knows the player and
        // answers 1000 with the same userid.
        signIn(false, null);
        assertEquals("1006", results.get(0).getCode());
        assertEquals("fb-1", results.get(0).getFbId());
        assertEquals("1000", results.get(1).getCode());
        assertEquals(results.get(0).getUserId(), results.get(1).getUserId());
        // Efun.db is expected to map the userid, as text, to the player id the sign-in screen
        // gave.
        assertEquals(player, EfunDatabase.getSimpleString(game, "Efun.db", results.get(0).getUserId() + ""));
    }

    @Test
    public void switchAccountLogsInAnotherPlayer() throws Exception {
        String first = signIn(false, null);
        // A switch makes the screen create a new guest, so the server registers a second player
        // (code 1006) with the next userid.
        assertNotEquals(first, signIn(true, null));
        assertEquals("1006", results.get(1).getCode());
        assertNotEquals(results.get(0).getUserId(), results.get(1).getUserId());
    }

    @Test
    public void failedLoginsToastOrFinish() throws Exception {
        LoginActivity cancelled = start(false);
        // Cancelling is expected to finish the activity and hand the listener a single null.
        reply(cancelled, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Arrays.asList((LoginParameters) null), results);

        LoginActivity failed = start(false);
        // Any other result code is expected to finish without calling the listener, so results
        // keeps one entry.
        reply(failed, Activity.RESULT_FIRST_USER, null);
        assertTrue(failed.isFinishing());
        assertEquals(1, results.size());

        LoginActivity refused = start(false);
        // An empty player id is expected to show the text LoginServer sends with code 1001,
        // finish, and hand the listener a second null.
        reply(refused, Activity.RESULT_OK, new Intent().putExtra("PlayerID", ""));
        assertEquals("player id is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        assertEquals(Arrays.asList(null, null), results);

        // With the server stopped the post fails and the response is null, so the toast is
        // expected to be a fixed message instead of a server message, and the listener is not
        // called.
        server.stop(0);
        LoginActivity offline = start(false);
        reply(offline, Activity.RESULT_OK, new Intent().putExtra("PlayerID", "p1"));
        assertEquals("網絡連接失敗，請稍後重試", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        // Non-JSON text parses to null, the same as a missing response.
        assertNull(EfunLoginHelper.StrToLoginParameters("<html>"));
        assertEquals(2, results.size());
    }

    /** The payload that reached the stand-in billing screen. */
    private JSONObject purchase() throws Exception {
        // Pops the game's latest start-for-result and checks its request code and that server code
        // s1 came through from the pay call.
        IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GameConstant.RESULT_CODE_PURCHASE, request.requestCode);
        assertEquals("s1", request.intent.getStringExtra("serverCode"));
        return new JSONObject(request.intent.getStringExtra("extraInfo"));
    }

    @Test
    public void payFormsSendTheSavedLzUserId() throws Exception {
        String player = signIn(false, null);
        // The Efun userid as text; the pay calls are expected to replace it with the player id
        // saved under it in Efun.db.
        String efunUid = results.get(0).getUserId() + "";
        EfunPlatform platform = EfunPlatform.getInstance();

        platform.payStore(game, efunUid, "60", "s1");
        JSONObject store = purchase();
        assertEquals(player, store.getString("userId"));
        assertEquals("60", store.getString("creditId"));
        assertEquals("lzqj", store.getString("gameCode"));
        // The store form is expected to carry only the user, credit and game code fields.
        assertFalse(store.has("lsId") || store.has("orderId") || store.has("roleId"));

        platform.egGooglePay(game, efunUid, "60", "s1", "r1");
        JSONObject five = purchase();
        // The five-argument egGooglePay is expected to send empty lsId and orderId along with the
        // role id.
        assertEquals("", five.getString("lsId") + five.getString("orderId"));
        assertEquals("r1", five.getString("roleId"));

        platform.egGooglePay(game, efunUid, "60", "s1", "ls1", "o1", "r1");
        JSONObject seven = purchase();
        // The seven-argument form is expected to pass lsId and orderId through unchanged.
        assertEquals("ls1/o1", seven.getString("lsId") + "/" + seven.getString("orderId"));

        // With an id never saved in Efun.db, efunGooglePay is expected to leave userId out
        // entirely while still sending the remark.
        platform.efunGooglePay(game, "never-saved", "60", "s1", "o1", "t1", "note", "r1");
        JSONObject efun = purchase();
        assertEquals("note", efun.getString("remark"));
        assertFalse(efun.has("userId"));
    }

    @Test
    public void purchaseResultLogsWhenPaidAndToastsOtherwise() {
        LoginActivity login = start(false);
        // callOnActivityResult calls onActivityResult directly, without going through the
        // started-activity queue.
        shadowOf(login).callOnActivityResult(GameConstant.RESULT_CODE_PURCHASE, Activity.RESULT_OK, new Intent().putExtra("OrderId", "o1"));
        // A paid purchase is expected to log the order id under tag efun and keep the activity
        // open.
        assertTrue(ShadowLog.getLogsForTag("efun").stream().anyMatch(log -> log.msg.equals(" orderId: o1")));
        assertFalse(login.isFinishing());
        shadowOf(login).callOnActivityResult(GameConstant.RESULT_CODE_PURCHASE, Activity.RESULT_CANCELED, null);
        // An unpaid purchase is expected to show a toast and finish the activity.
        assertEquals("取消購買", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    private static List<String> trackerLogs() {
        // The tracker's log messages in the order they were written.
        return ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void referrerIsTrackedOnTheFirstStartOnly() {
        ServiceController<EfunGAService> service = Robolectric.buildService(EfunGAService.class,
                new Intent().putExtra("referrer", "utm_source=ads")).create().startCommand(0, 1);
        service.withIntent(new Intent()).startCommand(0, 2);
        service.destroy();
        assertEquals(Arrays.asList("startNewSession UA-00000000-1 dispatchPeriod 20",
                "dispatch UA-00000000-1 referrer utm_source=ads", "trackPageView UA-00000000-1 /ADS_LZQJ",
                "stopSession UA-00000000-1"), trackerLogs());

        // A service created and destroyed without a start, plus one started without a referrer,
        // are expected to add exactly one log line between them.
        Robolectric.buildService(EfunGAService.class).create().destroy();
        Robolectric.buildService(EfunGAService.class, new Intent()).create().startCommand(0, 1);
        assertEquals(5, trackerLogs().size());
    }

    @Test
    public void efunAdsRecordsAdvertiserAndPartner() {
        EfunPlatform.getInstance().efunAds(game);
        // The values are expected under the same keys that EfunAdsPlatform.initEfunAdsWithPartner
        // writes.
        assertEquals("lz$$lz_lzqj_tw_2_apk", EfunDatabase.getSimpleString(game, "Efun.db", "advertisersName"));
        assertEquals("lz", EfunDatabase.getSimpleString(game, "Efun.db", "partnerName"));
    }
}
