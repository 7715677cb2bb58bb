package app.push;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.melnofen.android.BackendTest;
import com.melnofen.android.service.MelnofenService;
import com.melnofen.android.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PushSocketManagerTest extends BackendTest {
    private static final String ACCOUNT = "254733444555";

    /** Starts MainActivity, which binds MelnofenService (its binder as Android would hand it over), and waits for the socket. */
    public static MainActivity mainWithSocket() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MelnofenService.class),
                Robolectric.buildService(MelnofenService.class).create().get().onBind(null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PushSocketManager.instance.socket != null && PushSocketManager.instance.socket.connected());
        return main;
    }

    /** The socket's events arrive on its own threads: settles until the condition holds or ~10 s pass. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) settle();
        assertTrue(condition.getAsBoolean());
    }

    @After
    public void closeSocket() {
        WebsocketManager.getInstance().closeSocket();
        WebsocketManager.getInstance().unbind();
        PushSocketManager.instance = null;
    }

    @Test
    public void theSocketBindsTheUserAfterLogIn() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        mainWithSocket();
        logIn("ke", "0733444555", "secret1");
        await(() -> backend.log.contains("push user_login " + ACCOUNT));
    }
}
