package com.melnofen.android.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.melnofen.android.BackendTest;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangeRegionActivityTest extends BackendTest {

    @Test
    public void changingTheRegionLogsOutAndRestartsInIt() throws Exception {
        registered("ke", "254712000888", "secret1");
        logIn("ke", "0712000888", "secret1");
        GeneralActivity general = Robolectric.buildActivity(GeneralActivity.class).setup().get();
        general.findViewById(R.id.activity_general_change_region_rl).performClick();
        ChangeRegionActivity change = Robolectric.buildActivity(ChangeRegionActivity.class,
                Shadows.shadowOf(general).getNextStartedActivity()).setup().get();

        ViewGroup rows = (ViewGroup) UserInfoActivityTest.laidOut(change.findViewById(R.id.change_region_rv));
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.activity_change_region_rl);
            if (row != null && "ng".equals(((CountryInfo.CountryBean) row.getTag()).getName())) {
                row.performClick();
                break;
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_normal_second_btn_tv).performClick();

        assertFalse(UserSession.isLoggedIn());
        assertEquals("ng", UserSession.getAreaInfo());
        assertEquals("ng", UserSession.getCountryCode()); // the country that picks the payment screens
        Intent restart = Shadows.shadowOf(change).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }
}
