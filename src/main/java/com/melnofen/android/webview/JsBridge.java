/*
 * Exposes app state, the bet slip and navigation to JavaScript running in a WebView, since every
 * @JavascriptInterface method here can be called from page script. Getters read UserSession,
 * SpUtils preferences, JalveDorManager's match map or the host WebViewActivity, and they return
 * plain strings or JSON built with fastjson or org.json. Actions start activities, finish the
 * host, edit the bet slip, post Messages through EventBusUtils for other screens, or forward to
 * the optional JsCallback set with setCallback. When SportConfig.enabled is true, most calls echo
 * their name through showToast, which posts to the UI thread because bridge methods run on a
 * WebView background thread.
 */
package com.melnofen.android.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.Booking;
import com.melnofen.android.api.bean.CasinoGameItemBean;
import com.melnofen.android.api.bean.EurocupBean;
import com.melnofen.android.api.bean.Market;
import com.melnofen.android.api.bean.Match;
import com.melnofen.android.api.bean.Outcome;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.ui.activity.me.UserInfoActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositGhanaActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.SimpleDepositActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.BetTracker;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.DeviceInfo;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.InstallUtils;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import jalvedor.JalveDorManager;
import app.links.DeepLinkRouter;
import app.navigation.LinkNavigator;
import app.sport.SportConfig;
import country.CountryCheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the host activity used for every navigation and toast, plus an optional callback; both are
 * public fields and can be replaced after construction.
 */
public class JsBridge {

	/**
	 * getNgRechargeInfo and getBankCardPaymentJsonString cast this to WebViewActivity with no
	 * guard, while sendPayChannel and sendBankInlineAmount catch a failed cast and return a
	 * fallback.
	 */
	public Activity activity;
	/**
	 * May stay null: each forwarding method checks it and then does nothing, except
	 * getSportListData, which returns "".
	 */
	public JsCallback callback;

    /**
     * Package name launched by jumpOPayApp and checked by checkOPayAppInstalled.
     */
    public String opayPackageName = "team.opay.pay";
	public JsBridge(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Returns this so creation and wiring can be chained, as in new JsBridge(a).setCallback(cb).
	 */
	public JsBridge setCallback(JsCallback callback) {
		this.callback = callback;
		return this;
	}

	/**
	 * Static accessor used inside jumpOPayApp's Runnable, which passes JsBridge.this.
	 */
	public static String getOpayPackageName(JsBridge bridge) {
		return bridge.opayPackageName;
	}

	public static Activity getActivity(JsBridge bridge) {
		return bridge.activity;
	}

	@JavascriptInterface
	public String getToken() {
		if(SportConfig.enabled) {
			showToast("call getToken");
		}
		
		// Returns the session token whatever the login state; bet pages use getTokenFromBet
		// instead to get a guest fallback.
		return UserSession.getToken();
	}

	@JavascriptInterface
	public String getSecretKey() {
		if( SportConfig.enabled ) {
			showToast("getSecretKey");
		}
		
		return UserSession.getSecretKey();
	}

	@JavascriptInterface
	public String getTokenFromBet() {
		if(SportConfig.enabled) {
			showToast("call getTokenFromBet");
		}
		
		// A logged-out user gets the tourist token here, and getSecretKeyFromBet branches on the
		// same check, so the token and the key come from the same pair as long as the login state
		// doesn't change between the two calls.
		return UserSession.isLoggedIn() ? UserSession.getToken() : UserSession.getTouristsToken();
	}

	@JavascriptInterface
	public String getSecretKeyFromBet() {
		if(SportConfig.enabled) {
			showToast("getSecretKeyFromBet");
		}

		return UserSession.isLoggedIn() ? UserSession.getSecretKey() : UserSession.getTouristsSecretKey();
	}

	@JavascriptInterface
	public boolean isLogin() {
		if (SportConfig.enabled) {
			showToast("call isLogin :" + UserSession.isLoggedIn());
		}
		// Also called by getLoginedHistory, so it adds a debug toast there too.
		return UserSession.isLoggedIn();
	}

	@JavascriptInterface
	public void clearLogin() {
		if (SportConfig.enabled) {
			showToast("clearLogin");
		}

		// Only clears the session; no event is posted, so native screens learn of the logout by
		// their own means.
		UserSession.logout();
	}

	@JavascriptInterface
	public String getUserInfo() {
		// Returns the stored JSON text unparsed, or "" when nothing is stored under the key.
		String userInfo = SpUtils.getString2("userInfo", "");

		if(SportConfig.enabled) {
			showToast("call getUserInfo:" + userInfo);
		}

		return userInfo;
	}

    @JavascriptInterface
    public void actionBalanceChange(){
        if(SportConfig.enabled) {
            showToast("actionBalanceChange");
        }
		// Posts ACTION_BALANCE_CHANGE without touching stored data; actionUpdateBalance stores a
		// new value first and then posts the same action.
		Message message = new Message();
		message.what = EventBusAction.ACTION_BALANCE_CHANGE;
		EventBusUtils.sendEvent(message);
    }

	@JavascriptInterface
	public void bindFaceBookLogin(String obj) {
		Message message = new Message();
		message.what = EventBusAction.ACTION_BIND_FACEBOOK;
		// The raw string from the page is passed as message.obj, and subscribers must parse it.
		message.obj = obj;
		EventBusUtils.sendEvent(message);
	}

	@JavascriptInterface
	public int getJalveDorSize() {
		return JalveDorManager.getCount();
	}

	@JavascriptInterface
	public String getCartInfo() {
		// Serializes the slip entries that getCartBetItems builds, which are only those with
		// tournament id "sr:tournament:16".
		return JSON.toJSONString(getCartBetItems());
	}
    @JavascriptInterface
    public String getEurocupCartInfo(){
        return JSON.toJSONString(getEurocupBetItems());
    }

	/**
	 * 特殊盘口的赛事
	 */
	@JavascriptInterface
	public String getSpecialMarketCartInfo(){
		return JSON.toJSONString(getSpecialMarketBetItems());
	}

	/**
	 * Builds page-facing beans from JalveDorManager's match map, keeping only matches whose
	 * tournamentId is exactly "sr:tournament:1"; getCartBetItems repeats this mapping with another
	 * id, so a field change must be made in both and in getSpecialMarketBetItems.
	 */
	public final ArrayList<EurocupBean> getEurocupBetItems(){
		Map<String, Match> map = JalveDorManager.getMatchMap();
		Iterator<Map.Entry<String, Match>> iterator = map.entrySet().iterator();
		ArrayList<EurocupBean> items = new ArrayList<EurocupBean>();

		while (iterator.hasNext()) {
			Map.Entry<String, Match> entry = iterator.next();
			Match m = entry.getValue();
			// tournamentId must be non-null; the compare is exact, so "sr:tournament:10" does not
			// pass.
			if(!m.tournamentId.equals("sr:tournament:1"))
				continue;
			EurocupBean item = new EurocupBean();
			// Market and outcome are looked up with the same map key as the match, and the entry
			// is dropped if either lookup returns null.
			Market marketItem = JalveDorManager.findMarket(entry.getKey());
			Outcome po = JalveDorManager.findOutcome(entry.getKey());
			if(null == marketItem || null == po)
				continue;
			// The entry counts as active only when both the outcome and its match are active.
			item.setActive(po.active && m.active );
			item.setOutcomeId(po.id);
			item.setOdds(po.odds);
			item.setMarketId(marketItem.id);
			item.setSpecifiers(marketItem.specifiers);
			item.setBestOdds(marketItem.bestOdds);
			item.setMarketName(marketItem.name);
			item.setSportId(m.sportId);

			item.setProducer(m.producer);
			item.setTeamName(m.name);
			item.setHomeTeamName(m.homeTeamName);
			item.setAwayTeamName(m.awayTeamName);
			item.setScheduledTime(m.scheduledTime);
			item.setCategoryId(m.categoryId);
			item.setTournamentId(m.tournamentId);
			item.setEventId(m.betradarId);
			// The parts are joined with no separator: event "E1", market "18", specifiers
			// "total=2.5" and outcome "12" give "E118total=2.512".
			item.setUniqInfo(m.betradarId + marketItem.id + marketItem.specifiers + po.id);
			items.add(item);
		}

		return items;
	}

	/**
	 * sr:tournament:16 的投注单
	 */
	public final ArrayList<EurocupBean> getCartBetItems(){
		Map<String, Match> map = JalveDorManager.getMatchMap();
		Iterator<Map.Entry<String, Match>> iterator = map.entrySet().iterator();
		ArrayList<EurocupBean> items = new ArrayList<EurocupBean>();

		while (iterator.hasNext()) {
			Map.Entry<String, Match> entry = iterator.next();
			Match m = entry.getValue();
			if(!m.tournamentId.equals("sr:tournament:16"))
				continue;
			EurocupBean item = new EurocupBean();
			Market marketItem = JalveDorManager.findMarket(entry.getKey());
			Outcome po = JalveDorManager.findOutcome(entry.getKey());
			if(null == marketItem || null == po)
				continue;
			item.setActive(po.active && m.active );
			item.setOutcomeId(po.id);
			item.setOdds(po.odds);
			item.setMarketId(marketItem.id);
			item.setSpecifiers(marketItem.specifiers);
			item.setBestOdds(marketItem.bestOdds);
			item.setMarketName(marketItem.name);
			item.setSportId(m.sportId);

			item.setProducer(m.producer);
			item.setTeamName(m.name);
			item.setHomeTeamName(m.homeTeamName);
			item.setAwayTeamName(m.awayTeamName);
			item.setScheduledTime(m.scheduledTime);
			item.setCategoryId(m.categoryId);
			item.setTournamentId(m.tournamentId);
			item.setEventId(m.betradarId);
			item.setUniqInfo(m.betradarId + marketItem.id + marketItem.specifiers + po.id);
			items.add(item);
		}

		return items;
	}


	/**
	 * 特殊盘口的赛事
	 */
	public final ArrayList<EurocupBean> getSpecialMarketBetItems(){
		// Unlike the two tournament filters, this one takes every match whose outcome has
		// specialMarket == 1, from any tournament.
		Map<String, Match> map = JalveDorManager.getMatchMap();
		Iterator<Map.Entry<String, Match>> iterator = map.entrySet().iterator();
		ArrayList<EurocupBean> items = new ArrayList<EurocupBean>();

		while (iterator.hasNext()) {
			Map.Entry<String, Match> entry = iterator.next();
			Match m = entry.getValue();
			Market marketItem = JalveDorManager.findMarket(entry.getKey());
			Outcome po = JalveDorManager.findOutcome(entry.getKey());
			// The null check must come before reading specialMarket on the outcome.
			if(null == po){
				continue;
			}
			if(po.specialMarket != 1)
				continue;
			EurocupBean item = new EurocupBean();

			item.setActive(po.active && m.active );
			item.setOutcomeId(po.id);
			item.setOdds(po.odds);

			item.setSpecialMarket(po.specialMarket);
			// 特殊赔率可能取不到 marketItem
			if(null != marketItem){
				item.setMarketId(marketItem.id);
				item.setSpecifiers(marketItem.specifiers);
				item.setBestOdds(marketItem.bestOdds);
				item.setMarketName(marketItem.name);
				item.setUniqInfo(m.betradarId + marketItem.id + marketItem.specifiers + po.id);
			}


			item.setSportId(m.sportId);

			item.setProducer(m.producer);
			item.setTeamName(m.name);
			item.setHomeTeamName(m.homeTeamName);
			item.setAwayTeamName(m.awayTeamName);
			item.setScheduledTime(m.scheduledTime);
			item.setCategoryId(m.categoryId);
			item.setTournamentId(m.tournamentId);
			item.setEventId(m.betradarId);

			items.add(item);
		}

		return items;
	}

	/**
	 * 获取首充信息及充值金额
	 */
	@JavascriptInterface
	public String getNgRechargeInfo() {
		// Builds the JSON by hand: firstRecharge goes in unquoted, so its string form must be a
		// JSON literal such as true or 1, and rechargeAmount goes between quotes as is; true and
		// 500 give {"firstRecharge":true,"rechargeAmount":"500"}.
		StringBuilder pt = new StringBuilder();
		pt.append("{\"firstRecharge\":");
		pt.append(((WebViewActivity) activity).ngFirstRecharge);
		pt.append(",\"rechargeAmount\":\"");
		pt.append(((WebViewActivity) activity).ngRechargeAmount);
		pt.append("\"}");
		if(SportConfig.enabled) {
			showToast("getNgRechargeInfo:" + pt.toString());
		}
		return pt.toString();
	}

	/**
	 * 获取银行卡方式充值信息
	 */
	@JavascriptInterface
	public String getBankCardPaymentJsonString() {
		// Returns whatever WebViewActivity.getPaymentJson gives, and the debug toast shows that
		// full payload.
		String pt = ((WebViewActivity) activity).getPaymentJson();
		if(SportConfig.enabled) {
			showToast(pt);
		}
		return pt;
	}

	@JavascriptInterface
	public void jumpToGiftsUI() {
		// Routes a fixed gifts deep link through DeepLinkRouter, as openPage does for links the
		// page supplies.
		DeepLinkRouter.handleUri(activity, Uri.parse("melnofen://gifts"));
	}

	/**
	 * 综合充值和快速充值所需的信息
	 */
	@JavascriptInterface
	public String getComprehensiveQuickPaymentInfo() {
		// Any exception, including a JSONException from put, returns "" so the page never gets
		// partial JSON.
		String amount = "";
		JSONObject jsonObject = new JSONObject();
		try {
			amount = CountryCheck.getAmount();
			// A blank amount becomes "0", so the page always sees a numeric string for the amount;
			// CountryCheck returning "" gives "amount":"0".
			if(MelnofenUtils.isBlank(amount))amount = "0";
			jsonObject.put("platform", "7");
			jsonObject.put("token", UserSession.getToken());
			jsonObject.put("country", UserSession.getCountryCode());

			jsonObject.put("secret", UserSession.getSecretKey());
			jsonObject.put("amount", amount);
		} catch (Exception e) {
			return "";
		}

		return jsonObject.toString();
	}

	@JavascriptInterface
	public void setComprehensiveQuickPaymentResult(int state) {
		if(SportConfig.enabled) {
			showToast("setComprehensiveQuickPaymentResult:" + state);
		}

		// Only state 0 posts a message, with what set to 52; any other state only shows the debug
		// toast.
		if(state == 0) {
			Message message = new Message();
			message.what = 52;
			EventBusUtils.sendEvent(message);
		}
	}

	/**
	 * 点击返回按钮
	 */
	@JavascriptInterface
	public void onBackViewKeyDown() {
		if (null != callback) {
			// The back action is handled by the callback; with none set the call is ignored.
			callback.onBackViewKeyDown2();
		}
	}

	@JavascriptInterface
	public void finishCurrentPage() {
		if(SportConfig.enabled) {
			showToast("finishCurrentPage");
		}

		// Finishes the bridge's own activity, while ngRechargeCancel finishes whatever
		// ActivityStack reports as current.
		activity.finish();
	}

	@JavascriptInterface
	public void toLoginUi() {
		if(SportConfig.enabled) {
			showToast("toLoginUi");
		}

		// Logged out opens login; logged in with country "ng" opens the profile page; logged in
		// with any other country does nothing.
		if(!UserSession.isLoggedIn()) {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		} else {
			// ng 跳资料页
			if(UserSession.getCountryCode().equals("ng")){
				Intent userInfoIntent = new Intent(activity, UserInfoActivity.class);
				activity.startActivity(userInfoIntent);
			}
		}
	}

	@JavascriptInterface
	public void toRegisterUi() {
		if(SportConfig.enabled) {
			showToast("toRegisterUi");
		}

		Intent intent = new Intent(activity, RegisterActivity.class);
		// The extra is always "casino", whichever page calls.
		intent.putExtra("actionFrom", "casino");
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void toWithdrawViewer() {
		if(SportConfig.enabled) {
			showToast("toWithdrawViewerx");
		}

		if(UserSession.isLoggedIn()) {
			// The relative path is resolved by LinkNavigator; logged-out users go to login
			// instead, as in toDepositeViewer.
			LinkNavigator.openWebPage(activity, "/withdraw.html");
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * 按国家打开充值页面，未登录时打开登录页
	 */
	@JavascriptInterface
	public void simpleDeposit(String depositType, String payAmount, String payBonus, String configSuffix){
		// Picks the deposit screen in this order: not logged in opens login; "ng" gets all four
		// values; "gh" gets none; a depositType equal to "simplifiedDeposit" (any case) gets
		// amount, bonus and suffix but not the type; anything else opens DepositActivity with an
		// empty bundle.
		if(SportConfig.enabled){
			showToast("ngSimpleDeposit");
		}

		try {
			if(UserSession.isLoggedIn()){
				Bundle bundle = new Bundle();
				Intent intent;
				if(UserSession.getCountryCode().equals("ng")){
					intent = new Intent(activity, DepositNigeriaActivity.class);
					// Blank arguments are stored as "", so target screens read "" and never null
					// for these keys.
					bundle.putString("depositType", MelnofenUtils.isBlank(depositType) ? "" : depositType);
					bundle.putString("payAmount", MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
					bundle.putString("payBonus", MelnofenUtils.isBlank(payBonus) ? "" : payBonus);
					bundle.putString("configSuffix", MelnofenUtils.isBlank(configSuffix) ? "" : configSuffix);
				}else if(UserSession.getCountryCode().equals("gh")) {
					intent = new Intent(activity, DepositGhanaActivity.class);
				}else if(!MelnofenUtils.isBlank(depositType) && depositType.equalsIgnoreCase("simplifiedDeposit")){
					intent = new Intent(activity, SimpleDepositActivity.class);
					bundle.putString("payAmount", MelnofenUtils.isBlank(payAmount) ? "" : payAmount);
					bundle.putString("payBonus", MelnofenUtils.isBlank(payBonus) ? "" : payBonus);
					bundle.putString("configSuffix", MelnofenUtils.isBlank(configSuffix) ? "" : configSuffix);
				}else{
					intent = new Intent(activity, DepositActivity.class);
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}else{
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
		} catch (Exception e) {
			// This error toast shows even when the debug flag is off.
			showToast("deposit error");
		}
	}

	@JavascriptInterface
	public void toDepositeViewer() {
		if(SportConfig.enabled) {
			showToast("toDepositeViewer");
		}

		if(UserSession.isLoggedIn()) {
			LinkNavigator.openWebPage(activity, "/deposit.html");
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void toOtherViewer(String route) {
		if(SportConfig.enabled) {
			showToast("toOtherViewer");
		}

		// The route string goes to the callback unchanged.
		if(null != callback) {
			callback.openOtherViewer(route);
		}
	}

	/**
	 * 在投注单中添加或移除选项
	 */
	@JavascriptInterface
	public void changeBetItem(String action, String eurocup) {
		// A blank action or payload is ignored; otherwise the payload is parsed as one
		// EurocupBean, the shape getCartInfo returns.
		if(MelnofenUtils.isBlank(action) || MelnofenUtils.isBlank(eurocup)) {
			return;
		}
		EurocupBean bean = JSON.parseObject(eurocup, EurocupBean.class);
		updateBetItem(action, bean);
	}

	/**
	 * Rebuilds a minimal Match from the bean: one wrapper Market in match.marketList whose markets
	 * list holds the real market with its single outcome, keyed by JalveDorManager.makeBetKey.
	 */
	public final void updateBetItem(String action, EurocupBean item) {
		Match match = new Match();
		ArrayList<Market> marketList = new ArrayList<Market>();
		ArrayList<Outcome> outcomes = new ArrayList<Outcome>();
		Market marketItem = new Market();
		Outcome outcome = new Outcome();
		
		// Concatenating with "" turns the producer into its string form before the key is built
		// from producer, event, market, specifiers and outcome.
		String uniqId = JalveDorManager.makeBetKey("" + item.getProducer(), item.getEventId(), item.getMarketId(), item.getSpecifiers(), item.getOutcomeId());
		outcome.betId = uniqId;
		outcome.active = item.isActive();
		outcome.id = item.getOutcomeId();
		// Odds are narrowed to float, so a value such as 1.85 is stored as the nearest float.
		outcome.odds = (float) item.getOdds();
		outcome.desc = item.getOutcomeName();

		/**特殊赔率 - begin **/
		outcome.specialMarket = item.getSpecialMarket();
		outcome.specialBetMaxAmount = item.getSpecialBetMaxAmount();
		outcome.specialBetUser = item.isSpecialBetUser();
		/**特殊赔率 -- end **/


		outcomes.add(outcome);

		marketItem.id = item.getMarketId();
		// The market name comes from the bean's oddsType, whereas the cart getters fill marketName
		// from Market.name.
		marketItem.name = item.getOddsType();
		marketItem.bestOdds = item.isBestOdds();
		marketItem.specifiers = item.getSpecifiers();
		marketItem.outcomes = outcomes;

		marketList.add(marketItem);
		// The wrapper market carries only the id, and the real market list hangs off its markets
		// field.
		ArrayList<Market> theMarketLists = new ArrayList<>();
		Market market = new Market();
		market.id = marketItem.id;
		theMarketLists.add(market);
		match.marketList = theMarketLists;
		//往market解析
		theMarketLists.get(0).markets = marketList;

		match.homeTeamName = item.getHomeTeamName();
		match.awayTeamName = item.getAwayTeamName();
		match.sportId = item.getSportId();
		match.betradarId = item.getEventId();
		// The event id fills both betradarId and id.
		match.id = item.getEventId();
		match.producer = item.getProducer();
		match.name = item.getTeamName();
		match.active = item.isActive();
        match.scheduledTime = item.getScheduledTime();
        match.tournamentId = item.getTournamentId();
        match.categoryId = item.getCategoryId();

		// Status 6 is set on BetTracker before the slip changes, for both add and remove.
		BetTracker.getInstance().setStatus(6);
		// Only the exact, case-sensitive "add" adds; "remove" or any other value removes the key.
		if( action.equals("add") ) {
			JalveDorManager.addBet(uniqId, match);
		} else {
			JalveDorManager.removeBet(uniqId);
		}
		// Listeners are notified after either change so slip views refresh.
		JalveDorManager.notifyOddsChanged();
	}

	@JavascriptInterface
	public void showJalveDorView(String lists) {
		Message msg = new Message();
		// The list string is passed as msg.obj unparsed.
		msg.obj = lists;
		msg.what = EventBusAction.ACTION_WEB_JALVEDOR;
		EventBusUtils.sendEvent(msg);
	}

	@JavascriptInterface
	public void ngRechargeCancel() {
		Message message = new Message();
		message.what = EventBusAction.ACTION_NG_RECHARGE_CANCEL;
		EventBusUtils.sendEvent(message);
		// The cancel event is posted before the current activity is finished.
		ActivityStack.getInstance().finishCurrent();
	}

	@JavascriptInterface
	public void openPage(String url) {
		if(SportConfig.enabled) {
			showToast("call open:" + url);
		}

		// Parse or routing failures are silently dropped, with only the debug toast to show the
		// call happened.
		try {
			Uri uri = Uri.parse(url);
			DeepLinkRouter.handleUri(activity, uri);
		} catch (Exception e) {
		}
	}

	/**
	 * 重新投注，打开投注单页面
	 */
	@JavascriptInterface
	public void rebet(String data) {
		if (SportConfig.enabled) {
			showToast("rebet");
		}

		// A malformed array shows "json error"; on success the bookings are handed to
		// JalveDorActivity under the "rebet" key.
		try {
			ArrayList<Booking> bookings = (ArrayList<Booking>) JSON.parseArray(data, Booking.class);
			Intent intent = new Intent(activity, JalveDorActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing JalveDorActivity in the task and clears
			// activities above it instead of stacking a second slip.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putSerializable("rebet", bookings);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} catch (Exception e) {
			showToast("json error");
		}
	}

	@JavascriptInterface
	public void setCurrentDepositTypeName(String name) {
		// This and the reward, prize and share methods below only forward their string argument to
		// the callback.
		if (null != callback) {
			callback.setCurrentDepositTypeName2(name);
		}
	}

	@JavascriptInterface
	public void registerRewardBonus(String score) {
		if (null != callback) {
			callback.onRegisterRewardBonus(score);
		}
	}

	@JavascriptInterface
	public void depositRewardBonus(String score) {
		if (null != callback) {
			callback.onDepositRewardBonus(score);
		}
	}

	@JavascriptInterface
	public void depositRewardBonusNew(String score) {
		if (null != callback) {
			callback.onDepositRewardBonusNew(score);
		}
	}

	@JavascriptInterface
	public void showSurpriseThursdayWinDialog(String prize) {
		if (null != callback) {
			callback.onSurpriseThursdayWinDialog(prize);
		}
	}

	@JavascriptInterface
	public void openMakeCall(String phone) {
		// The phone value is handed to MessageUtils.showMessage as is.
		MessageUtils.showMessage(activity, phone);
	}

	@JavascriptInterface
	public void openMakeEmail(String email) {
		// The second argument is passed as "".
		MessageUtils.showDialog(activity, email, "");
	}

	@JavascriptInterface
	public void jumpOPayApp() {
		// Runs on the UI thread because it starts activities and shows toasts from a bridge call.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (InstallUtils.canLaunchApp(MyApp.instance, getOpayPackageName(JsBridge.this))) {
						// If getLaunchIntentForPackage returns null, startActivity throws and the
						// outer catch only prints the trace.
						Intent intent = MyApp.instance.getPackageManager().getLaunchIntentForPackage(getOpayPackageName(JsBridge.this));
						getActivity(JsBridge.this).startActivity(intent);
					} else {
						try {
							// When the app can't be launched, a fixed web link is opened; a
							// missing browser is logged with code 306.
							getActivity(JsBridge.this).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://go.onelink.me/app/ONELINK_ID")));
						} catch(ActivityNotFoundException e) {
							MelnofenUtils.logException(e, 306);
						}

						// The not-installed toast shows even when the fallback link opened.
						ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.string_deposit_nigeria_opay_not_install));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@JavascriptInterface
	public boolean checkAppInstalled(String packageName) {
		// Returns whatever DisplayUtil.launchApp reports for the given package.
		return DisplayUtil.launchApp(packageName);
	}

	@JavascriptInterface
	public boolean checkOPayAppInstalled() {
		return InstallUtils.canLaunchApp(MyApp.instance, opayPackageName);
	}

	@JavascriptInterface
	public void setToken(String token) {
		if(SportConfig.enabled) {
			showToast("call toKen");
		}

		if(null != callback) {
			// The one-argument overload passes "" as the secret key; page script selects an
			// overload by argument count.
			callback.setTokenPair(token, "");
		}
	}

	@JavascriptInterface
	public void setToken(String token, String secretKey) {
		if(SportConfig.enabled) {
			showToast("call toKen");
		}

		if(null != callback) {
			callback.setTokenPair(token, secretKey);
		}
	}

	@JavascriptInterface
	public void actionUpdateBalance(String balance) {
		if(SportConfig.enabled) {
			showToast("actionUpdateBalance");
		}

		UserInfo userInfo = UserSession.getUserInfo();
		// With no stored user info, nothing is saved and no balance event is posted.
		if(null != userInfo) {
			// The balance string is stored exactly as the page sent it.
			userInfo.balance = balance;
			UserSession.saveUserInfo(JSON.toJSONString(userInfo));

			Message message = new Message();
			message.what = EventBusAction.ACTION_BALANCE_CHANGE;
			EventBusUtils.sendEvent(message);
		}
	}
	/**
	 * 通知余额更新
	 */
	@JavascriptInterface
	public void appActionUpdateBalance() {
		if(SportConfig.enabled) {
			showToast("actionUpdateBalance");
		}

		Message message = new Message();
		// Posts APP_ACTION_UPDATE_BALANCE and carries no value, unlike actionUpdateBalance.
		message.what = EventBusAction.APP_ACTION_UPDATE_BALANCE;
		EventBusUtils.sendEvent(message);
	}

	@JavascriptInterface
	public void actionTwoCouponPush() {
		if(SportConfig.enabled) {
			showToast("actionTwoCouponPush");
		}

		Message message = new Message();
		message.what = EventBusAction.ACTION_REQ_TWO_COUPON_PUSH;
		EventBusUtils.sendEvent(message);
	}



	@JavascriptInterface
	public String getCountry() {
		if(SportConfig.enabled) {
			showToast("getCountry：" + UserSession.getCountryCode());
		}

		return UserSession.getCountryCode();
	}

	public String getCasinoBaseUrl() {
		// Drops the last two characters of the country's casino URL, so a 12-character value
		// yields its first 10; a blank value returns null.
		String url = CountryUtil.getCurrentCountry().getCasinoTargetUrl();
		if(!MelnofenUtils.isBlank(url)) {
			return url.substring(0, url.length() - 2);
		}
		return null;
	}

	public void appendGameUrl(String game, StringBuilder pt, String baseUrl) {
		// "virtualFootball" gets its own page; any other name maps to
		// baseUrl/game/name/index.html, so "dice" with base "B" gives "B/game/dice/index.html".
		if(game.equals("virtualFootball")) {
			// With no base URL nothing is appended, and toGame's URL then starts at its query
			// string.
			if(!MelnofenUtils.isBlank(baseUrl))
				pt.append(baseUrl + "/virtualFootball.html#/virtualFootball?");
		}else {
			if(!MelnofenUtils.isBlank(baseUrl)) {
				pt.append(baseUrl + "/game/" + game + "/index.html");
			}
		}
	}

	/**
	 * Returns the last path segment, or "" for a route that ends in "/".
	 */
	public final String lastPathSegment(String route) {
		if(!route.endsWith("/")) {
			// Appending "/" and splitting drops trailing empty parts: "games/slot/dice" gives
			// ["games","slot","dice"] and so "dice", while a single segment "dice" gives one part,
			// fails the length check and yields "".
			String[] array = (route + "/").split("/");
			if(array.length >= 2) {
				return array[array.length - 1];
			}
		}
		return "";
	}

	@JavascriptInterface
	public String getSportListData() {
		// Returns the callback's sport list JSON, or "" with no callback.
		return null != callback ? callback.getSportListJson() : "";
	}

	public CasinoGameItemBean findCasinoGame(String gameId, List<CasinoGameItemBean> gameList) {
		// A linear scan that returns the first game with an equal id, or null when none matches.
		for(int i = 0; i < gameList.size(); i++) {
			if(gameId.equals(gameList.get(i).getGameId())) {
				return gameList.get(i);
			}
		}
		return null;
	}

	/**
	 * 立即进入游戏
	 */
	@JavascriptInterface
	public void toGame(String gameId) {
		// Opens a casino game page from the cached "mGameList" JSON, returning silently when the
		// cache, the game or its resource path is missing.
		try {
			String gameListJson = SpUtils.getString2("mGameList",null);
			if(MelnofenUtils.isBlank(gameListJson))
				return;
			List<CasinoGameItemBean> itemBeans = JSON.parseArray(gameListJson, CasinoGameItemBean.class);
			if(null == itemBeans || itemBeans.size() == 0)
				return;

			CasinoGameItemBean game = findCasinoGame(gameId, itemBeans);
			if(null == game)
				return;
			String route = game.getResource();
			if(MelnofenUtils.isBlank(route)) {
				return;
			}
			String name = lastPathSegment(route);
			StringBuilder pt = new StringBuilder();
			appendGameUrl(name, pt, getCasinoBaseUrl());
			pt.append("?gameId=" + gameId);
			pt.append("&country=" + UserSession.getCountryCode());
			// getCasinoBaseUrl is called a second time here; when it returns null, string
			// concatenation writes "null" into the parameter.
			pt.append("&ost=" + getCasinoBaseUrl());
			pt.append("&isApp=1");
			pt.append("&platform=" + String.valueOf(7));
			pt.append("&gameServerUrl=" + Api.GAME_SOCKET_HOST);
			pt.append("&httpUrl=" + Api.CASINO_HTTP_URL);
			// isDemo is always true here, and rd is a fresh random number that makes each URL
			// distinct.
			pt.append("&isDemo=true");
			pt.append("&rd=" + Math.random());
			DeepLinkRouter.openWebWithTitle(activity, pt.toString(),"Bangcasino");
			// The host activity is finished after the game page is opened.
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public int getCurrentLiveNum() {
		// Returns 0 when no live count has been stored.
		return SpUtils.getInt2("CurrentLiveNum", 0);
	}

	@JavascriptInterface
	public void shareWithFacebook(String score) {
		if (null != callback) {
			callback.onShareFacebook(score);
		}
	}

	@JavascriptInterface
	public void shareWithTwitter(String score) {
		if (null != callback) {
			callback.onShareTwitter(score);
		}
	}

	@JavascriptInterface
	public void shareWithTelegram(String score) {
		if (null != callback) {
			callback.onShareTelegram(score);
		}
	}

	@JavascriptInterface
	public void shareWithWhatsApp(String score) {
		if (null != callback) {
			callback.onShareWhatsApp(score);
		}
	}

	@JavascriptInterface
	public void showWhatsApp() {
		if (null != callback) {
			callback.onShowWhatsApp();
		}
	}

	@JavascriptInterface
	public void shareActiveContent(String name) {
		Message message = new Message();
		message.what = EventBusAction.ACTION_SHARE_NEW;
		// The page's name string travels as message.obj.
		message.obj = name;
		EventBusUtils.sendEvent(message);
	}

	@JavascriptInterface
	public void showWorldCupGetBall(String dialogType) {
		if (null != callback) {
			callback.onWorldCupGetBall(dialogType);
		}
	}

	@JavascriptInterface
	public void showWorldCupGetBallCode(String freeBallCode) {
		if (null != callback) {
			callback.onWorldCupGetBallCode(freeBallCode);
		}
	}

	@JavascriptInterface
	public void showWorldCupWinPrize(String winPrizeMessage) {
		if (null != callback) {
			callback.onWorldCupWinPrize(winPrizeMessage);
		}
	}

	@JavascriptInterface
	public void registerPopProcess(String areaCode, String phoneNumber) {
		Message message = new Message();
		// Posts what 41 with the area code and phone number in the message data bundle, passed as
		// given.
		message.what = 41;
		Bundle bundle = new Bundle();
		bundle.putString("areaCode", areaCode);
		bundle.putString("phoneNumber", phoneNumber);
		message.setData(bundle);
		EventBusUtils.sendEvent(message);
	}

	@JavascriptInterface
	public void registerFreebet(String areaCode, String phoneNumber, String password) {
		Message message = new Message();
		message.what = EventBusAction.ACTION_FREEBET_REGISTER;
		Bundle bundle = new Bundle();
		bundle.putString("areaCode", areaCode);
		bundle.putString("phoneNumber", phoneNumber);
		// The password is put in the bundle as given, alongside area code and phone number.
		bundle.putString("password", password);
		message.setData(bundle);
		EventBusUtils.sendEvent(message);
	}

	@JavascriptInterface
	public void showAIHelp() {
		if(SportConfig.enabled) {
			showToast("showAIHelp");
		}

		MelnofenUtils.openAiHelpConversation();
	}

	@JavascriptInterface
	public int getLoginedHistory() {
		// Returns 1 only when nobody is logged in now but the stored "isLogin" flag is 1; logged
		// in, or a flag of 0, gives 0.
		if (!isLogin() && SpUtils.getInt2("isLogin", 0) == 1) {
			return 1;
		}

		return 0;
	}

	@JavascriptInterface
	public void handleActivityActionOpenPageNoFinish(String url) {
		// A case-sensitive "melnofen" prefix routes through DeepLinkRouter; any other URL opens in
		// a new WebViewActivity, and this variant keeps the host open.
		if (url.startsWith("melnofen")) {
			Uri uri = Uri.parse(url);
			DeepLinkRouter.handleUri(activity, uri);
		} else {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void handleActivityActionWithTitleOpenPageNoFinish(String url, String title) {
		if (url.startsWith("melnofen")) {
			Uri uri = Uri.parse(url);
			DeepLinkRouter.handleUri(activity, uri);
		} else {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", url);

			// A blank title is left out, so the new page decides its own title.
			if (!MelnofenUtils.isBlank(title)) {
				intent.putExtra("title", title);
			}
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void reenterWebViewPage(String title, String url) {
		// Unlike the handle* methods, this always opens a WebViewActivity, even for a deep-link
		// URL.
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);

		if (!MelnofenUtils.isBlank(title)) {
			intent.putExtra("title", title);
		}
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void handleActivityActionOpenPage(String url) {
		if (url.startsWith("melnofen")) {
			Uri uri = Uri.parse(url);
			DeepLinkRouter.handleUri(activity, uri);
			// This variant finishes the host after either route, and so does the titled one below.
			activity.finish();
		} else {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@JavascriptInterface
	public void handleActivityActionWithTitleOpenPage(String url, String title) {
		if (url.startsWith("melnofen")) {
			Uri uri = Uri.parse(url);
			DeepLinkRouter.handleUri(activity, uri);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, WebViewActivity.class);
			intent.putExtra("url", url);
			if (!MelnofenUtils.isBlank(title)) {
				intent.putExtra("title", title);
			}
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@JavascriptInterface
	public void JumpToBrowser(String url) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.parse(url);
			intent.setData(uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			MelnofenUtils.logException(e, 7);
		}
	}

	@JavascriptInterface
	public void reDepositActionQuickly(String config) {
		if(SportConfig.enabled) {
			showToast("reDepositActionQuickly:" + config);
		}

		// The config string goes to LinkNavigator.openQuickBetDeposit as is.
		LinkNavigator.openQuickBetDeposit(activity, config);
	}

	@JavascriptInterface
	public String sendPayChannel() {
		try {
			// A failed cast or call returns "", while sendBankInlineAmount falls back to "-1".
			return ((WebViewActivity) activity).getPayChange();
		} catch (Exception e) {
			MelnofenUtils.logException(e, 9);
		}
		return "";
	}

	/**
	 * 发送输入的充值金额
	 */
	@JavascriptInterface
	public String sendBankInlineAmount() {
		try {
			return ((WebViewActivity) activity).getPayAmount();
		} catch (Exception e) {
			MelnofenUtils.logException(e, 8);
		}
		return "-1";
	}

	@JavascriptInterface
	public String sendRegisterContent() {
		DeviceInfo info = new DeviceInfo();
		// Reads the stored time (0 if missing) and token ("" if missing); sendFireBaseContent
		// builds the same object.
		info.setFireBaseTime(SpUtils.getLong2("fileBaseTokenTime",0));
		info.setFireBaseToken(SpUtils.getString2("fireBaseToken",""));
		return JSON.toJSONString(info);
	}

	@JavascriptInterface
	public String sendFireBaseContent() {
		DeviceInfo info = new DeviceInfo();
		info.setFireBaseTime(SpUtils.getLong2("fileBaseTokenTime",0));
		info.setFireBaseToken(SpUtils.getString2("fireBaseToken",""));
		return JSON.toJSONString(info);
	}

	@JavascriptInterface
	public void cashChestCloseDialog() {
		if (null != callback) {
			callback.onCashChestClose();
		}
	}

	/**
	 * Toasts need the main looper, so the message is posted with runOnUiThread; used for debug
	 * echoes and for unconditional error toasts.
	 */
	public final void showToast(final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(msg);
			}
		});
	}

	/**
	 * Implemented by the host page owner; the names here differ from the bridge's, since
	 * shareWith* pass their score argument as url and the reward methods pass score as amount.
	 */
	public interface JsCallback {

		void openOtherViewer(String route);

		void setCurrentDepositTypeName2(String name);

		void setTokenPair(String token, String secretKey);

		void onShareFacebook(String url);

		void onShareTelegram(String url);

		void onShareWhatsApp(String url);

		void onShareTwitter(String url);

		void onShowWhatsApp();

		void onDepositRewardBonus(String amount);

		void onDepositRewardBonusNew(String amount);

		void onRegisterRewardBonus(String amount);

		void onWorldCupGetBall(String amount);

		void onWorldCupGetBallCode(String freeBallCode);

		void onWorldCupWinPrize(String winPrizeMessage);

		void onSurpriseThursdayWinDialog(String prize);

		void onBackViewKeyDown2();

		void onCashChestClose();

		String getSportListJson();
	}

}
