package com.melnofen.android.ui.activity.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.melnofen.android.BackendTest;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.AccountRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends BackendTest {
    private static final String ACCOUNT = "254712000777";

    @Test
    public void editsTheFirstName() throws Exception {
        registered("ke", ACCOUNT, "secret1");
        logIn("ke", "0712000777", "secret1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        settle();

        laidOut(info.findViewById(R.id.user_info_rv)).findViewById(R.id.item_user_info_first_name_rl).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_info_et)).setText("Amina");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_info_save_rl).performClick();
        settle();

        assertEquals("Amina", AccountRoutes.profiles.get(ACCOUNT).get("first_name"));
        assertEquals("Amina", UserSession.getUserInfo().firstName);
    }

    /** The list as the screen lays it out (the test window never runs a layout pass of its own). */
    public static View laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }
}
