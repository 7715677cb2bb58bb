/*
 * Holds a serializable bundle made of a list of CountryBean entries plus league flags, auth
 * package entries, external webview URLs and a live-match count of open type. Each CountryBean
 * bundles contact channels, currency, stake limits, tax figures, phone-number rules and two
 * NavMenu lists. Outside NavMenu the types are plain field holders whose getters return the stored
 * references, so a caller that edits a returned list edits the bean itself. NavMenu adds identity
 * logic: equals and hashCode both go through getSid, which picks the first non-empty of sid,
 * sportId and id, and getNum prefers eventSize over num when eventSize is positive.
 */
package com.melnofen.android.api.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryInfo  implements Serializable {

    /**
     * Pairs a status and a message, both Strings. status is not parsed into a boolean here, so
     * callers compare its text themselves. The fields are public and also have accessors, so they
     * can be read or written either way.
     */
    public static class MatchTrackerSwitch implements Serializable{
        public String status;
        public String msg;

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
    /**
     * A field holder with no logic beyond get and set. Numeric fields default to 0 or 0.0 and
     * strings to null until set, so a missing limit reads as 0 rather than as absent.
     */
    public static class CountryBean implements Serializable {
        /**
         * Stored as isSelect but exposed through isSelect() and setSelect(), so under JavaBeans
         * naming the property seen through the accessors is select.
         */
        private boolean isSelect;
        private String code;
        private String callUs;
        private String liveChat;
        private String avatar;
        private String casinoTargetUrl;
        private String customerServiceEmail;
        private String customerServiceFacebook;
        private String customerServiceHotline;
        private String customerServiceInstagram;
        private String customerServiceTwitter;
        private String customerServiceWhatsApp;
        private MatchTrackerSwitch matchTrackerSwitch;
        private String currency;
        private String currencyUnit;
        private String recommendStakes;
        /**
         * Kept as one raw String, and no splitting or number parsing happens in this class.
         */
        private String recommendedDepositAmounts; //充值金额的推荐，用逗号分隔
        private int seq;
        private String alias;
        private String name;
        private String registerMobileRule;
        private String registerChannel;
        private boolean whetherSendCode;
        private String aboutUsMsg;
        private String licenseMsg;
        private int defaultBetAmount;
        /**
         * taxRate and exciseTax are doubles, while minAmountForTax and the bet and cash-out limits
         * are whole ints. Nothing here relates them or checks a minimum against a maximum, so for
         * example minBetAmount 500 with maxBetAmount 100 is stored as given.
         */
        private double taxRate;
        private int minAmountForTax;
        private int minBetAmount;
        private int maxBetAmount;
        private int minCashoutAmount;
        private int maxRewardAmount;
        private int registerMobileDigits; //手机号位数
        private int  registerMobileBeginDigits;//手机号开头的位数
        private boolean payPageSwitch;//充值区间显示/隐藏的控制
        private double   exciseTax;
        /**
         * Both menu lists start as empty ArrayLists, so their getters return non-null until a
         * setter replaces them. The setters accept null and store it as is.
         */
        private ArrayList<NavMenu> navigationBarMenus = new ArrayList<>();
        private ArrayList<NavMenu> homeMenuList = new ArrayList<>();

        public double getExciseTax() {
            return exciseTax;
        }

        public int getMinAmountForTax() {
            return minAmountForTax;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through it
         * changes this bean.
         */
        public ArrayList<NavMenu> getHomeMenuList() {
            return homeMenuList;
        }
        public ArrayList<NavMenu> getNavigationBarMenus() {
            return navigationBarMenus;
        }

        public int getDefaultBetAmount() {
            return defaultBetAmount;
        }

        public int getMaxBetAmount() {
            return maxBetAmount;
        }
        public int getMaxRewardAmount() {
            return maxRewardAmount;
        }

        public int getMinBetAmount() {
            return minBetAmount;
        }

        public int getMinCashoutAmount() {
            return minCashoutAmount;
        }

        public double getTaxRate() {
            return taxRate;
        }

        public MatchTrackerSwitch getMatchTrackerSwitch() {
            return matchTrackerSwitch;
        }

        public String getAboutUsMsg() {
            return aboutUsMsg;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCallUs() {
            return callUs;
        }

        public String getCasinoTargetUrl() {
            return casinoTargetUrl;
        }

        public String getCode() {
            return code;
        }

        public String getCurrency() {
            return currency;
        }

        public String getCurrencyUnit() {
            return currencyUnit;
        }

        public String getAlias() {
            return alias;
        }

        public String getCustomerServiceEmail() {
            return customerServiceEmail;
        }

        public String getCustomerServiceFacebook() {
            return customerServiceFacebook;
        }

        public String getCustomerServiceHotline() {
            return customerServiceHotline;
        }

        public String getCustomerServiceInstagram() {
            return customerServiceInstagram;
        }

        public String getCustomerServiceTwitter() {
            return customerServiceTwitter;
        }

        public String getCustomerServiceWhatsApp() {
            return customerServiceWhatsApp;
        }

        public String getLicenseMsg() {
            return licenseMsg;
        }

        public String getLiveChat() {
            return liveChat;
        }

        public String getName() {
            return name;
        }

        public String getRecommendedDepositAmounts() {
            return recommendedDepositAmounts;
        }

        public String getRecommendStakes() {
            return recommendStakes;
        }

        public String getRegisterChannel() {
            return registerChannel;
        }

        public String getRegisterMobileRule() {
            return registerMobileRule;
        }

        public int getSeq() {
            return seq;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public boolean isWhetherSendCode() {
            return whetherSendCode;
        }

        public void setAboutUsMsg(String aboutUsMsg) {
            this.aboutUsMsg = aboutUsMsg;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCallUs(String callUs) {
            this.callUs = callUs;
        }

        public void setCasinoTargetUrl(String casinoTargetUrl) {
            this.casinoTargetUrl = casinoTargetUrl;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setCurrencyUnit(String currencyUnit) {
            this.currencyUnit = currencyUnit;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCustomerServiceEmail(String customerServiceEmail) {
            this.customerServiceEmail = customerServiceEmail;
        }

        public void setCustomerServiceFacebook(String customerServiceFacebook) {
            this.customerServiceFacebook = customerServiceFacebook;
        }

        public void setCustomerServiceHotline(String customerServiceHotline) {
            this.customerServiceHotline = customerServiceHotline;
        }

        public void setCustomerServiceInstagram(String customerServiceInstagram) {
            this.customerServiceInstagram = customerServiceInstagram;
        }

        public void setCustomerServiceTwitter(String customerServiceTwitter) {
            this.customerServiceTwitter = customerServiceTwitter;
        }

        public void setCustomerServiceWhatsApp(String customerServiceWhatsApp) {
            this.customerServiceWhatsApp = customerServiceWhatsApp;
        }

        public void setLicenseMsg(String licenseMsg) {
            this.licenseMsg = licenseMsg;
        }

        public void setLiveChat(String liveChat) {
            this.liveChat = liveChat;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecommendedDepositAmounts(String recommendedDepositAmounts) {
            this.recommendedDepositAmounts = recommendedDepositAmounts;
        }

        public void setRecommendStakes(String recommendStakes) {
            this.recommendStakes = recommendStakes;
        }

        public void setRegisterChannel(String registerChannel) {
            this.registerChannel = registerChannel;
        }

        public void setRegisterMobileRule(String registerMobileRule) {
            this.registerMobileRule = registerMobileRule;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setWhetherSendCode(boolean whetherSendCode) {
            this.whetherSendCode = whetherSendCode;
        }

        public void setDefaultBetAmount(int defaultBetAmount) {
            this.defaultBetAmount = defaultBetAmount;
        }

        /**
         * Replaces the reference without copying the list, so later edits made by the caller to
         * that list show up here.
         */
        public void setHomeMenuList(ArrayList<NavMenu> homeMenuList) {
            this.homeMenuList = homeMenuList;
        }

        public void setMaxBetAmount(int maxBetAmount) {
            this.maxBetAmount = maxBetAmount;
        }

        public void setMaxRewardAmount(int maxRewardAmount) {
            this.maxRewardAmount = maxRewardAmount;
        }

        public void setMinBetAmount(int minBetAmount) {
            this.minBetAmount = minBetAmount;
        }

        public void setMatchTrackerSwitch(MatchTrackerSwitch matchTrackerSwitch) {
            this.matchTrackerSwitch = matchTrackerSwitch;
        }

        public void setMinCashoutAmount(int minCashoutAmount) {
            this.minCashoutAmount = minCashoutAmount;
        }

        public void setNavigationBarMenus(ArrayList<NavMenu> navigationBarMenus) {
            this.navigationBarMenus = navigationBarMenus;
        }

        public void setTaxRate(double taxRate) {
            this.taxRate = taxRate;
        }

        public int getRegisterMobileBeginDigits() {
            return registerMobileBeginDigits;
        }

        public int getRegisterMobileDigits() {
            return registerMobileDigits;
        }

        public void setRegisterMobileBeginDigits(int registerMobileBeginDigits) {
            this.registerMobileBeginDigits = registerMobileBeginDigits;
        }

        public void setRegisterMobileDigits(int registerMobileDigits) {
            this.registerMobileDigits = registerMobileDigits;
        }

        public boolean isPayPageSwitch() {
            return payPageSwitch;
        }

        public void setPayPageSwitch(boolean payPageSwitch) {
            this.payPageSwitch = payPageSwitch;
        }

        public void setExciseTax(double exciseTax) {
            this.exciseTax = exciseTax;
        }

        public void setMinAmountForTax(int minAmountForTax) {
            this.minAmountForTax = minAmountForTax;
        }
    }

    /**
     * Starts as null, unlike the other list fields, so both getCountryList and getCountryVOList
     * return null until setCountryVOList runs.
     */
    private List<CountryBean> countryVOList = null;
    /**
     * Typed as Object, so nothing here fixes its shape, and callers must check the runtime type
     * before using it.
     */
    private Object sportLiveMatchNum;
    /**
     * Holds two existence flags and two id strings, all stored independently. Nothing links a flag
     * to its ids, so existSuperLeague can be true while superLeagueIds is null. superLeagueIds is
     * a single String and is not split here.
     */
    public static class SuperLeagueVo implements Serializable {

        private boolean existSuperLeague;
        private boolean existPremierLeague;
        private String superLeagueIds;
        private String premierLeagueId;

        public String getPremierLeagueId() {
            return premierLeagueId;
        }

        public String getSuperLeagueIds() {
            return superLeagueIds;
        }

        public boolean isExistPremierLeague() {
            return existPremierLeague;
        }

        public boolean isExistSuperLeague() {
            return existSuperLeague;
        }

        public void setExistPremierLeague(boolean existPremierLeague) {
            this.existPremierLeague = existPremierLeague;
        }

        public void setExistSuperLeague(boolean existSuperLeague) {
            this.existSuperLeague = existSuperLeague;
        }

        public void setPremierLeagueId(String premierLeagueId) {
            this.premierLeagueId = premierLeagueId;
        }


        public void setSuperLeagueIds(String superLeagueIds) {
            this.superLeagueIds = superLeagueIds;
        }
    }

    private SuperLeagueVo superLeagueVO;
    /**
     * appPackageVOList and outWebviewUrls start as empty ArrayLists, so their getters return
     * non-null values until a setter stores null. They are declared as List, so any replacement
     * must itself be Serializable for this bean to serialize.
     */
    private List<AuthLogin> appPackageVOList=new ArrayList<>();
    private List<String> outWebviewUrls=new ArrayList<>();

    public List<AuthLogin> getAppPackageVOList() {
        return appPackageVOList;
    }

    /**
     * Returns the same reference as getCountryVOList, so the two getters are interchangeable.
     */
    public List<CountryBean> getCountryList() {
        return countryVOList;
    }

    public List<CountryBean> getCountryVOList() {
        return countryVOList;
    }

    public List<String> getOutWebviewUrls() {
        return outWebviewUrls;
    }


    /**
     * Five public String fields with no accessors or logic; all start as null and are read and
     * written directly.
     */
    public static class AuthLogin implements Serializable{

        public String uri;
        public String packageName;
        public String token;
        public String secretKey;
        public String sign;

    }

    public Object getSportLiveMatchNum() {
        return sportLiveMatchNum;
    }

    public void setAppPackageVOList(List<AuthLogin> appPackageVOList) {
        this.appPackageVOList = appPackageVOList;
    }

    public void setCountryVOList(List<CountryBean> countryVOList) {
        this.countryVOList = countryVOList;
    }

    public void setOutWebviewUrls(List<String> outWebviewUrls) {
        this.outWebviewUrls = outWebviewUrls;
    }

    public void setSportLiveMatchNum(Object sportLiveMatchNum) {
        this.sportLiveMatchNum = sportLiveMatchNum;
    }
    public SuperLeagueVo getSuperLeagueVO() {
        return superLeagueVO;
    }

    public void setSuperLeagueVO(SuperLeagueVo superLeagueVO) {
        this.superLeagueVO = superLeagueVO;
    }

    /**
     * A menu entry whose identity is the key from getSid rather than object identity. Two entries
     * with the same key are equal and collapse into one in a HashSet or into one key of a HashMap.
     */
    public static class NavMenu implements Serializable{
        private boolean isSelect;
        private String selfText;
        private String icon;
        private String name;
        private int level;
        private String levelName;
        private String sportLogo;//国家小图标
        private String clickIcon;
        private String sportId;
        private int num;
        private int eventSize;
        private int seq;
        private String id; //项目ID或者“各种产品类型ID：例：scratchcard/TCGSPP/BCASTEST/ESAETO（不是代表国家ID 而是子产品的标识符）
        private String sid; //项目ID  用户：跳转比赛列表区分国家 篮球 ID 分享ID
        private String newIcon;
        private boolean newMark;//新游戏标记
        private boolean hotMark;
        private int newHomeType;//0:体育，2:第三方游戏，3:彩票
        private boolean checkLogin;
        private int newGame;//是否为新游戏（左边菜单）
        private int rowColumns;
        private String targetUrl;//跳转地址

        /**
         * Another NavMenu is compared by getSid, which never returns null, so this comparison does
         * not throw. Two entries whose sid, sportId and id are all empty share the key "" and are
         * equal. Any other object type falls back to Object.equals, which is reference identity.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (obj != null && obj instanceof NavMenu){
                NavMenu temp = (NavMenu)obj;
                return getSid().equals(temp.getSid());
            }
            return super.equals(obj);
        }

        /**
         * Uses the same key as equals, so equal entries always have equal hashes. The key is read
         * from mutable fields, so changing sid, sportId or id while the entry sits in a hashed
         * collection leaves it in its old bucket, and lookups then miss it.
         */
        @Override
        public int hashCode() {
            return getSid().hashCode();
        }

        public String getSelfText() {
            return selfText;
        }

        public void setSelfText(String selfText) {
            this.selfText = selfText;
        }

        public int getLevel() {
            return level;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getLevelName() {
            return levelName;
        }

        public String getSportLogo() {
            return sportLogo;
        }

        public String getClickIcon() {
            return clickIcon;
        }

        public void setClickIcon(String clickIcon) {
            this.clickIcon = clickIcon;
        }

        public void setSportLogo(String sportLogo) {
            this.sportLogo = sportLogo;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getRowColumns() {
            return rowColumns;
        }

        public void setRowColumns(int rowColumns) {
            this.rowColumns = rowColumns;
        }

        /**
         * True only for newHomeType 2, 3 or 5; every other value, including the default 0, gives
         * false.
         */
        public boolean isGame() {
            return newHomeType == 2 || newHomeType == 3 || newHomeType == 5;
        }

        public void setNewGame(int newGame) {
            this.newGame = newGame;
        }

        /**
         * Only the value 1 counts, so 0, 2 or negative values return false; getNewGame exposes the
         * raw number.
         */
        public boolean isNewGame() {
            return newGame == 1;
        }

        public int getNewGame() {
            return newGame;
        }

        public boolean isCheckLogin() {
            return checkLogin;
        }

        public void setCheckLogin(boolean checkLogin) {
            this.checkLogin = checkLogin;
        }

        public String getSportId() {
            return sportId;
        }

        /**
         * Changes getSid, and so equality and hash, whenever sid is empty.
         */
        public void setSportId(String sportId) {
            this.sportId = sportId;
        }

        public boolean isNewMark() {
            return newMark;
        }

        public void setNewMark(boolean newMark) {
            this.newMark = newMark;
        }

        public int getNewHomeType() {
            return newHomeType;
        }

        public void setNewHomeType(int newHomeType) {
            this.newHomeType = newHomeType;
        }

        public boolean isHotMark() {
            return hotMark;
        }

        public void setHotMark(boolean hotMark) {
            this.hotMark = hotMark;
        }

        /**
         * Checks sid, then sportId, then id, and takes the first that is neither null nor empty;
         * it returns "" when all three are empty. For example, sid null, sportId "1" and id "x"
         * give "1", while sid "", sportId "" and id "x" give "x".
         */
        public String getSid() {
            //sportId 和 sid是一样的，接口的key不一样而已，
            // id代表的是运动项目或者子产品标识，sid代表的是运动项目ID
            return TextUtils.isEmpty(sid) ? (TextUtils.isEmpty(sportId) ? (TextUtils.isEmpty(id) ? "" : id) : sportId) : sid;
        }

        /**
         * Changing sid can change getSid and therefore the entry's equality and hash, so avoid it
         * while the entry is held in a hashed collection.
         */
        public void setSid(String sid) {
            this.sid = sid;
        }

        /**
         * Returns eventSize when it is above zero and otherwise returns num, so a zero or negative
         * eventSize never hides num. For example, eventSize 12 with num 30 gives 12, and eventSize
         * 0 with num 30 gives 30. getEventSize still returns the raw value.
         */
        public int getNum() {
            if (getEventSize() > 0) {
                return eventSize;
            }
            return num;
        }

        public int getEventSize() {
            return eventSize;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setEventSize(int eventSize) {
            this.eventSize = eventSize;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getId() {
            return id;
        }

        /**
         * Affects getSid, and so equality and hash, only when both sid and sportId are empty.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNewIcon() {
            return newIcon;
        }

        public void setNewIcon(String newIcon) {
            this.newIcon = newIcon;
        }

        public boolean isSelect() {
            return isSelect;
        }

        /**
         * The selection flag is not part of equals or hashCode, so toggling it keeps an entry's
         * place in hashed collections.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

}
