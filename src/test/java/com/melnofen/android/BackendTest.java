package com.melnofen.android;

import static org.junit.Assert.assertTrue;

import backend.StandInBackend;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.WindowCallbackWrapper;

import app.notification2.NotificationQueue;

import com.android.internal.policy.DecorView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.androidgsavvggplay.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Runs a test class's app against the stand-in backend, with the app's hosts pointed at it. */
public abstract class BackendTest {
    protected static StandInBackend backend;
    @Rule public final EndActivities endActivities = new EndActivities();

    @BeforeClass
    public static void startBackend() {
        backend = new StandInBackend().start();
    }

    /** Api's hosts are set once the Application exists: Api's static initialiser reads MyApp.instance. */
    @Before
    public void pointApp() {
        backend.pointApp();
        NotificationQueue.instance = null; // as in a new app process: no in-app notice left queued by an earlier test
        // an uncaught exception on the main thread (a coroutine's) is printed: AIHelp's crash handler would loop the main looper for ever
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        if (ActivityStack.activityStack != null) ActivityStack.activityStack.clear(); // nor an earlier test's activities on its stack
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Lets the app's requests reach the backend and their answers come back to the main looper. */
    protected static void settle() {
        // at least a second; longer (up to five) while the backend is still answering or has just answered
        for (int i = 0; i < 200 && (i < 40 || backend.busy.get() > 0 || System.nanoTime() - backend.lastAnswer < 200_000_000L); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(25);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Events that arrive on other threads (socket, chained requests): settles until the condition holds or ~10 s pass. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) settle();
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the view as a finger would: it must be shown, enabled, lie on screen, be at least 24dp high and not lie under another window. */
    public static void tap(View v) {
        assertTrue(v + " is not shown", v.isShown());
        assertTrue(v + " is disabled", v.isEnabled());
        assertTrue(v + " lies off screen", onScreen(v));
        assertTrue(v + " is " + v.getHeight() + " px high", v.getHeight() >= 24 * v.getResources().getDisplayMetrics().density);
        View cover = coveredBy(v);
        assertTrue(v + " lies under the window of " + cover, cover == null);
        v.performClick();
    }

    /**
     * The window above v's own (a dialog, a popup, a later activity) that takes a touch at v: a focusable window
     * that is touch-modal takes every touch, another one those where it lies. Windows of finishing activities are gone.
     */
    private static View coveredBy(View v) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        List<Integer> own = zOrder(v.getRootView(), windows);
        int[] p = new int[2];
        v.getLocationInWindow(p);
        Rect window = placed(v.getRootView()); // v lies at its offset within its window
        Rect at = new Rect(window.left + p[0], window.top + p[1], window.left + p[0] + v.getWidth(), window.top + p[1] + v.getHeight());
        for (View w : windows) {
            if (!above(zOrder(w, windows), own) || w.getVisibility() != View.VISIBLE || !w.isAttachedToWindow() || w.getWidth() == 0) continue;
            Object owner = w instanceof DecorView ? ((Window) ReflectionHelpers.getField(w, "mWindow")).getCallback() : null;
            if (owner instanceof WindowCallbackWrapper) owner = ((WindowCallbackWrapper) owner).getWrapped(); // an AppCompatActivity's
            if (owner instanceof Activity && ((Activity) owner).isFinishing()) continue;
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || Rect.intersects(at, placed(w))) return w;
        }
        return null;
    }

    /** Where the window manager puts a window on the screen: its size, placed by its gravity and offsets (getLocationOnScreen is 0,0 here). */
    private static Rect placed(View w) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
        DisplayMetrics d = w.getResources().getDisplayMetrics();
        Rect r = new Rect();
        Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, d.widthPixels, d.heightPixels), lp.x, lp.y, r);
        return r;
    }

    /**
     * A window's place in the window manager's stack, as the order it was added in: an activity's dialogs lie just
     * above its own window whenever they were shown, a popup just above the window it belongs to.
     */
    private static List<Integer> zOrder(View w, List<View> windows) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
        List<Integer> z = new ArrayList<>();
        for (View parent : windows) {
            WindowManager.LayoutParams plp = (WindowManager.LayoutParams) parent.getLayoutParams();
            boolean panel = lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && parent.getWindowToken() == lp.token;
            boolean dialog = lp.type > WindowManager.LayoutParams.TYPE_BASE_APPLICATION && lp.type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW
                    && plp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && plp.token == lp.token;
            if (parent != w && (panel || dialog)) z.addAll(zOrder(parent, windows));
        }
        z.add(windows.indexOf(w));
        return z;
    }

    private static boolean above(List<Integer> a, List<Integer> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) if (!a.get(i).equals(b.get(i))) return a.get(i) > b.get(i);
        return a.size() > b.size();
    }

    private static boolean onScreen(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getGlobalVisibleRect(r) && !r.isEmpty();
    }

    /** The texts of the views under root that are shown and lie on screen. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && onScreen(root) && ((TextView) root).getText().length() > 0) out.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** Whether a text on screen under root contains this text. */
    public static boolean seen(View root, String text) {
        return texts(root).stream().anyMatch(t -> t.contains(text));
    }

    /** The shown, on-screen TextView under root whose text contains this text. */
    public static TextView onScreenText(View root, String text) {
        if (root instanceof TextView && onScreen(root) && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = onScreenText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Closes the register bonus that MainActivity shows an account yet to deposit, as the user does. */
    public static void closeBonus(MainActivity main) {
        if (main.presentBonusDialog != null && main.presentBonusDialog.isShowing()) tap(main.presentBonusDialog.closeButton);
    }

    /** Registers an account through the backend's own routes (SMS code, then register), as the register screen does. */
    protected static StandInBackend.Account registered(String country, String account, String password) throws Exception {
        if (backend.account(account) == null) {
            post("/api/payments/sms/code", "{\"verityCodeType\":1,\"account\":\"" + account + "\"}");
            post("/api/center/mini/register", "{\"country\":\"" + country + "\",\"account\":\"" + account + "\",\"randcode\":\""
                    + backend.lastSmsCode(account) + "\",\"password\":\"" + MelnofenUtils.md5HashSafe(password + "YOUR_PASSWORD_SALT") + "\"}");
        }
        return backend.account(account);
    }

    /** Chooses the country and logs in through LoginActivity with the mobile number as the user types it. */
    protected static LoginActivity logIn(String country, String mobile, String password) {
        // an earlier test's requests still under way carry the session this log-in ends: their 1007 would log out the new one
        for (int i = 0; i < 100 && (backend.busy.get() > 0 || System.nanoTime() - backend.lastAnswer < 500_000_000L); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            sleep(25);
        }
        PrefStore.putString("area_info", country);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
        login.findViewById(R.id.login_btn_ll).performClick();
        settle();
        TextView tip = login.findViewById(R.id.login_tip_tv); // the user info comes in a second request: the screen closes, or says why not
        await(() -> login.isFinishing() || tip.getText().length() > 0);
        return login;
    }

    protected static JsonObject post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    protected static JsonObject get(String pathAndQuery) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(backend.baseUrl() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
