/*
 * Tests the push socket end to end against the backend. MainActivity binds the service and the
 * socket connects; events the backend sends then reach match listeners or open a dialog.
 * mainWithSocket gives Robolectric the service's binder, so the activity's bindService receives
 * it, then waits until PushSocketManager reports a connected socket. close resets the static
 * socket manager and the binding after every test, because both outlive an activity.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;

import com.melnofen.android.BackendTest;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.recevier.WebSocketReceiver;
import com.melnofen.android.service.MelnofenService;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.PushRoutes;
import listener.MatchNoticeListener;

@RunWith(RobolectricTestRunner.class)
public class PushSocketManagerTest extends BackendTest {
    /**
     * This is the full number with country code, which the backend logs; logIn takes the local
     * form 0733444555.
     */
    private static final String ACCOUNT = "254733444555";

    /** Starts MainActivity, which binds MelnofenService (its binder as Android would hand it over), and waits for the socket. */
    public static MainActivity mainWithSocket() {
        close(); // an earlier class's MainActivity may have left WebsocketManager bound (it is static)
        Application app = RuntimeEnvironment.getApplication();
        // The binder comes from a created MelnofenService, so the binding MainActivity makes is
        // handed a real one.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MelnofenService.class),
                Robolectric.buildService(MelnofenService.class).create().get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // PushSocketManager.instance is read anew on each poll, because close leaves it null until
        // the new socket manager exists.
        await(() -> PushSocketManager.instance.socket != null && PushSocketManager.instance.socket.connected());
        return main;
    }

    /** Closes the socket and drops the service binding, so the next test's app connects afresh. */
    @After
    public void closeSocket() {
        close();
    }

    public static void close() {
        WebsocketManager.getInstance().closeSocket();
        WebsocketManager.getInstance().unbind();
        // Clearing the instance stops the next mainWithSocket from seeing the old, closed socket
        // as ready.
        PushSocketManager.instance = null;
    }

    @Test
    public void theSocketBindsTheUserAfterLogIn() throws Exception {
        boundAfterLogIn();
    }

    private static void boundAfterLogIn() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        mainWithSocket();
        logIn("ke", "0733444555", "secret1");
        // The backend's log shows that the socket sent user_login with this account after the
        // log-in.
        await(() -> backend.log.contains("push user_login " + ACCOUNT));
    }

    @Test
    public void matchEventsAreParsedAndBroadcast() {
        List<Object> heard = new ArrayList<>();
        // Each callback records a single object per event, so the list size counts events.
        MatchNoticeListener screen = new MatchNoticeListener() {
            public void onMatchStatus(MatchStatusProto.MatchStatus m) { heard.add(m); }
            public void onOddsChange(OddsChangeNoticeProto.OddsChangeNoticeList l) { heard.add(l.getList(0)); }
            public void onBestOddsChange(BestOddsChangeNoticeProto.BestOddsChangeNoticeList l) { heard.add(l.getList(0)); }
            public void onBetEvent(BetEventNoticeProto.BetEventNoticeList l) { heard.add(l.getList(0)); }
            public void onConnected() { }
        };
        mainWithSocket();
        WebSocketReceiver.addMatchListener(screen);
        try {
            backend.setOdds("sr:match:1001", "1", "1", 2.35);
            backend.setMatchStatus("sr:match:1002", true, "2", "0", "2nd half");
            backend.removeMarket("sr:match:1002", "18");
            // Three backend calls give four events: the odds change also produces a best-odds
            // notice, and removing market 18 produces a bet event.
            await(() -> heard.size() == 4);
        } finally {
            // The listener is removed in finally so later tests do not add to this list.
            WebSocketReceiver.removeMatchListener(screen);
        }
        OddsChangeNoticeProto.OddsChangeNotice odds = find(heard, OddsChangeNoticeProto.OddsChangeNotice.class);
        assertEquals("sr:match:1001", odds.getEventId());
        assertEquals(2.35, odds.getOdds(), 0.001);
        assertEquals(2.35, find(heard, BestOddsChangeNoticeProto.BestOddsChangeNotice.class).getOdds(), 0.001);
        MatchStatusProto.MatchStatus status = find(heard, MatchStatusProto.MatchStatus.class);
        assertEquals("2", status.getHomeScore());
        assertEquals("2nd half", status.getMatchStatusDescription());
        BetEventNoticeProto.BetEventNotice removed = find(heard, BetEventNoticeProto.BetEventNotice.class);
        assertEquals(18, removed.getMarketId());
        // The removed market's specifier comes from the backend's own data for market 18.
        assertEquals("total=2.5", removed.getSpecifiers());
    }

    /** The World Cup prize's dialog (its push) reaches the country's support: WhatsApp's chat, or its number where WhatsApp is missing. */
    @Test
    public void theWorldCupPrizesWhatsAppReachesSupport() throws Exception {
        boundAfterLogIn();
        // The backend pushes a prize draw with code A1B2 to the logged-in account.
        PushRoutes.worldCupDraw(backend, ACCOUNT, "A1B2");
        Application app = RuntimeEnvironment.getApplication();
        // The queue is only peeked until the started intent is the prize dialog, then that intent
        // is consumed to build GlobalDialogActivity.
        await(() -> shadowOf(app).peekNextStartedActivity() != null && "DIALOG_FROM_worldCup_winPrize".equals(shadowOf(app).peekNextStartedActivity().getStringExtra("from")));
        GlobalDialogActivity host = Robolectric.buildActivity(GlobalDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(seen(prize.getWindow().getDecorView(), "A1B2"));
        tap(prize.findViewById(R.id.rl_button_whats_app));
        // With no chat app installed in the test environment, the button dials the support number
        // instead.
        assertEquals("tel:254700000008", shadowOf(host).getNextStartedActivity().getDataString());
    }

    private static <T> T find(List<Object> heard, Class<T> type) {
        // Returns the first object heard of the given type, or fails and prints the whole list
        // when none matches.
        for (Object o : heard) if (type.isInstance(o)) return type.cast(o);
        throw new AssertionError("no " + type.getSimpleName() + " in " + heard);
    }
}
