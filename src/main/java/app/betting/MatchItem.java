/*
 * Mutable serializable record for one match or recommendation card, mixing the tipster's profile,
 * both teams, odds and profit figures with display state such as title expansion, follow type and
 * menu type.
 */
package app.betting;

import android.text.SpannableString;

import java.io.Serializable;

public class MatchItem implements Serializable {
    public String strDescrption;
    public int iHotNum;
    public boolean isExpert;
    public boolean isBigWinner;
    public String  strBetTitle;
    public String  strTimeToWin;
    public String  strWinningRate;
    public String  strNickName;
    public  int iFollowType;
    public String strAvatar;
    public int iUserID;
    public String strMatchStatusDescription;
    public String strRemainingTimeInPeriod;
    public String  strHomeTeamName;
    public String strHomeAvatar;
    public String strAwayTeamName;
    public String strAwayAvatar;
    public int iNumOfCount;
    public boolean bIsTitleOpen;
    public String  strStartTitleString;
    public  double dTotalOdds;
    public  double dTotalProfile;
    public String strSportID;
    public String strSportName;
    /**
     * Boxed with no initializer, so it starts null, unlike bIsSelfDetail; unboxing it before it is
     * set throws NullPointerException.
     */
    public Boolean isFollowBet;
    public long ctsTime;
    public int category;
    public int iType;
    public int iFollowedQuantity;
    public int iIssueStatus;
    public String strCoinUnit;
    public String strEventTime;
    public int recommendId;
    public int iWeight;//权重
    /**
     * Transient because SpannableString does not implement Serializable, so after deserialization
     * this is null and must be rebuilt before it is shown.
     */
    public transient SpannableString spannableStringTime;
    public double longRecentTotalProfile;//最近盈利
    public int iWinsInARow;//连红
    public Boolean bIsSelfDetail = false;
    public String strNoCommissionTag;
    public String strAmount;
    public String strBetType;
    public boolean bIsUserDetails = false;
    public int iMenuType;
    /**
     * An int flag defaulting to 1 rather than a boolean.
     */
    public  int isFocus = 1;
}
