package com.melnofen.android.ui.fragment;

import static com.melnofen.android.ui.activity.me.UserInfoActivityTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.CheckUpdate;
import com.melnofen.android.service.DownLoadService;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.NewVersionDialog;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest extends BackendTest {
    private static final String ACCOUNT = "254712000555";

    private FragmentActivity host;
    private View list;

    /** The Me tab as MainActivity shows it. */
    private void openMe(boolean loggedIn) throws Exception {
        registered("ke", ACCOUNT, "secret1").balance = 1234.5;
        if (loggedIn) logIn("ke", "0712000555", "secret1");
        else PrefStore.putString("area_info", "ke");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        settle();
        list = host.findViewById(R.id.fragment_me_rv);
    }

    private String text(int id) {
        return ((TextView) laidOut(list).findViewById(id)).getText().toString();
    }

    private void settings(int row) {
        ((ViewGroup) laidOut(list)).getChildAt(1).findViewById(R.id.ll_setting).performClick(); // the menu row
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        settle();
    }

    @Test
    public void showsTheAccountAndBalanceWhenLoggedIn() throws Exception {
        openMe(true);
        assertEquals(AppUtils.normalizePhoneNumber(ACCOUNT), text(R.id.item_me_user_name_tv));
        assertEquals("1,234.50", text(R.id.tv_balance_amount) + text(R.id.tv_balance_amount_small));
    }

    @Test
    public void logOutEndsTheSessionAndShowsTheLoggedOutHeader() throws Exception {
        openMe(true);
        settings(R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_login_out_yes_btn_tv).performClick();
        await(() -> backend.account(ACCOUNT).token == null);
        assertTrue(!UserSession.isLoggedIn());
        assertEquals(host.getString(R.string.string_me_user_header_reg_or_log), text(R.id.item_me_user_name_tv));
        assertEquals("--", text(R.id.tv_balance_amount));
    }

    @Test
    public void checkingForUpdatesShowsTheNewVersion() throws Exception {
        openMe(false);
        settings(R.id.ll_check_for_updates);
        assertEquals(host.getString(R.string.string_no_new_version_found), ShadowToast.getTextOfLatestToast());

        backend.newVersion = "9.9.9";
        settings(R.id.ll_check_for_updates);
        backend.newVersion = null;
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewVersionDialog);
        assertEquals("Version 9.9.9 is available", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_new_version_find_content_tv)).getText().toString());

        // the user has allowed notifications and updates: the permission check passes and the download starts
        Shadows.shadowOf(host.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_new_version_find_update_btn_tv).performClick();
        Intent download = Shadows.shadowOf(host.getApplication()).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        assertEquals("9.9.9", ((CheckUpdate) download.getSerializableExtra("check_update")).getNewVersion());
    }

    @Test
    public void aPromoCodeGivesABonus() throws Exception {
        openMe(true);
        AccountRoutes.giftCode("PROMO10", 10);
        laidOut(list).findViewById(R.id.cl_promocode).performClick();
        Robolectric.buildActivity(GlobalDialogActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_promocode)).setText("PROMO10");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_promocode_btn_frame).performClick();
        settle();
        assertEquals(10.0, ((Number) AccountRoutes.bonuses(ACCOUNT).get(0).get("balance")).doubleValue(), 0.001);
    }

    @Test
    public void messagesOpenInTheWebViewWithTheSession() throws Exception {
        openMe(true);
        laidOut(list).findViewById(R.id.cl_message).performClick();
        Intent web = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertTrue(Shadows.shadowOf(page.webView).getLastLoadedUrl().endsWith("/casino/#/notice?type=app"));
        assertNull(Shadows.shadowOf(page).getNextStartedActivity()); // logged in: no log-in screen first
    }
}
