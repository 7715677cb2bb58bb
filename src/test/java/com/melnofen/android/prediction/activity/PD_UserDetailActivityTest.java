package com.melnofen.android.prediction.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PD_UserDetailActivityTest extends PredictionTest {

    @Test
    public void followingTheTipsterCountsAFan() throws Exception {
        prediction("Arsenal win at home");
        registered("ke", "254733000003", "secret1");
        logIn("ke", "0733000003", "secret1");
        int tipster = backend.account(TIPSTER).userId;
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class,
                new Intent().putExtra("iUserID", tipster)).setup().get();
        settle();
        assertEquals("254****001", ReflectionHelpers.<TextView>getField(page, "nickNameView").getText().toString());

        ReflectionHelpers.<View>getField(page, "followButtonFrame").performClick();
        settle();
        assertTrue(backend.log.contains(backend.account("254733000003").userId + " follows " + tipster));
        assertEquals(page.getString(R.string.subscribed), ReflectionHelpers.<TextView>getField(page, "followButtonText").getText().toString());
    }

    @Test
    public void theTipsterRenamesThemselves() throws Exception {
        prediction("Arsenal win at home");
        logIn("ke", "0711000001", "tipster1");
        int tipster = backend.account(TIPSTER).userId;
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class,
                new Intent().putExtra("iUserID", tipster)).setup().get();
        settle();
        ReflectionHelpers.<View>getField(page, "editProfileButtonFrame").performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        ReflectionHelpers.<EditText>getField(page.editProfileDialog, "nicknameInput").setText("Gunner");
        ReflectionHelpers.<View>getField(page.editProfileDialog, "saveButton").performClick();
        settle();
        assertEquals("Gunner", get("/api/bet/recommend/user/details?userId=" + tipster).getAsJsonObject("data")
                .getAsJsonObject("recommendUser").get("userAlias").getAsString());
        assertEquals("Gunner", ReflectionHelpers.<TextView>getField(page, "nickNameView").getText().toString());
    }
}
