/*
 * Tests several static helpers by setting state and reading it back: the session's country rules,
 * search highlighting, the rapid-tap guard, and the guest token stored per country.
 */
package com.melnofen.android.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.ui.fragment.CasinoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonKitTest {

    @Test
    public void theCountryGivesTheCurrencyAndTheLocalPhoneForm() {
        UserSession.setAreaInfo("ng"); // the country the user chose
        assertEquals("NGN", AppConfig.getCurrency());
        // The 234 prefix becomes a leading 0, and masking keeps the last four digits behind seven
        // stars.
        assertEquals("08031234567", MelnofenUtils.normalizePhoneNumber("2348031234567"));
        assertEquals("*******4567", MelnofenUtils.maskPhoneNumber("2348031234567"));
        // Saved user info naming 'ke' overrides the 'ng' chosen above for both currency and
        // platform id.
        CountryPrefs.saveUserInfo("{\"token\":\"t\",\"country\":\"ke\"}"); // a logged-in user's own country wins
        assertEquals("KSH", UserSession.getCurrency());
        assertEquals("254", UserSession.getPlatformId());
    }

    @Test
    public void aSearchForATeamWithABracketMarksItInTheMatchName() {
        // Matching ignores case and takes the bracket literally; only the typed part is wrapped,
        // so the tag closes before the final ')'.
        assertEquals("<font color='#10A310'>Arsenal (W</font>) vs. Chelsea (W)", // the user is still typing "arsenal (w)"
                CommonUtils.highlightMatches("Arsenal (W) vs. Chelsea (W)", "arsenal (w"));
    }

    @Test
    public void aSecondTapWithinASecondIsRefused() {
        // Zero makes the first check see a long gap, so that tap passes and its time is recorded.
        RapidTapGuard.lastTapTime = 0;
        assertFalse(RapidTapGuard.isRapidTap());
        assertTrue(RapidTapGuard.isRapidTap());
        // A last tap 1001 ms ago is outside the window, so the tap passes.
        RapidTapGuard.lastTapTime = System.currentTimeMillis() - 1001;
        assertFalse(RapidTapGuard.isRapidTap());
    }

    @Test
    public void theGuestTokenIsReadBackUnderTheCountryItWasWrittenUnder() {
        UserSession.setAreaInfo("ke");
        MelnofenResponse guest = new MelnofenResponse(); // the tourist user CasinoFragment asked for
        guest.result = 1;
        guest.data = "{\"token\":\"guest-ke\",\"secretKey\":\"s\"}";
        Message msg = Message.obtain();
        msg.arg1 = 1;
        msg.obj = guest;
        // The message is built as the API answer and handed straight to CasinoFragment's handler,
        // with no fragment shown.
        new CasinoFragment().ApiHandleCreatTouristsUser(msg);
        assertEquals("guest-ke", UserSession.getTouristsToken());

        UserSession.setAreaInfo("ug");
        // Under 'ug' no guest token is found, since the stored one belongs to 'ke'.
        assertEquals("", UserSession.getTouristsToken());
    }
}
