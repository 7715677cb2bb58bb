package com.melnofen.android.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonKitTest {

    @Test
    public void theCountryGivesTheCurrencyAndTheLocalPhoneForm() {
        UserSession.setAreaInfo("ng"); // the country the user chose
        assertEquals("NGN", AppConfig.getCurrency());
        assertEquals("08031234567", MelnofenUtils.normalizePhoneNumber("2348031234567"));
        assertEquals("*******4567", MelnofenUtils.maskPhoneNumber("2348031234567"));
        CountryPrefs.saveUserInfo("{\"token\":\"t\",\"country\":\"ke\"}"); // a logged-in user's own country wins
        assertEquals("KES", UserSession.getCurrency());
        assertEquals("254", UserSession.getPlatformId());
    }

    @Test
    public void oddsShowTwoDecimalsAndAmountsAreGroupedInThousands() {
        assertEquals("1.50", FormatUtils.formatOddsValue(1.5f));
        assertEquals("1,234,567.89", CommonUtils.formatMoney(1234567.891));
        assertEquals("0.50", FormatUtils.formatAmount(0.5));
        assertEquals("1,235", FormatUtils.formatFloatGrouped(1234.6f));
    }

    @Test
    public void aSecondTapWithinASecondIsRefused() {
        RapidTapGuard.lastTapTime = 0;
        assertFalse(ClickGuard.isFastClick());
        assertTrue(ClickGuard.isFastClick());
        RapidTapGuard.lastTapTime = System.currentTimeMillis() - 1001;
        assertFalse(ClickGuard.isFastClick());
    }

    @Test
    public void settingsAreReadBackUnderTheNameAndCountryTheyWereWrittenUnder() {
        UserSession.setAreaInfo("ke");
        ConfigPrefs.setTipStatus(true); // what the home screen keeps of the deposit tip
        ConfigPrefs.setRate(150);
        SharedPrefs.putString("touristsToken" + UserSession.getCountry(), "guest-ke"); // as CasinoFragment keeps its guest
        assertTrue(BonusPrefs.isShowDepositBonusAdd());
        assertEquals(150, BonusPrefs.getDepositBonusAddValue());
        assertEquals("guest-ke", UserSession.getTouristsToken());

        UserSession.setAreaInfo("ug");
        assertFalse(BonusPrefs.isShowDepositBonusAdd());
        assertEquals(200, BonusPrefs.getDepositBonusAddValue());
        assertEquals("", UserSession.getTouristsToken());
    }
}
