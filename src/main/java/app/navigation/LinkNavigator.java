/*
 * Routes in-app link requests to screens. Web pages open in a WebViewActivity whose url, title and
 * check_login extras are chosen per link, and some link keys launch native activities instead.
 * openWebPage is the central dispatcher: it matches the incoming string against fixed paths,
 * placeholder keys and the formatted URL constants at the end of the class, and starts at most one
 * activity itself. Routing reads session state from UserSession, country settings from CountryUtil
 * and CountryCheck, and the language from LocaleContextWrapper at call time, so results follow the
 * user's login, country and language as they change. The no-argument helpers take the app's
 * current activity and delegate to openWebView or openWebPage.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.ui.activity.GHCompliancePolicyRequirementsDialogActivity;
import com.melnofen.android.ui.activity.TransparentDialogActivity;
import com.melnofen.android.ui.activity.login.FindAccountForMobileActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.payment.DepositActivity;
import com.melnofen.android.ui.activity.payment.DepositGhanaActivity;
import com.melnofen.android.ui.activity.payment.DepositKenyaActivity;
import com.melnofen.android.ui.activity.payment.DepositNigeriaActivity;
import com.melnofen.android.ui.activity.payment.WithdrawActivity;
import com.melnofen.android.uitls.UiUtilsKt;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.SpUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.androidgsavvggplay.R;

import country.CountryCheck;
import locale.LocaleContextWrapper;

/**
 * Every member is static and holds no state of its own; the only fields are the URL constants at
 * the bottom.
 */
public class LinkNavigator {

  public static void openAboutUs() {
    // The about-us template is filled with the current language only, so language en gives
    // aboutUsUrl ending in ?language=en. The title comes from string resources.
    openWebView(MyApp.instance.getCurrentActivity(),false, UiUtilsKt.getString(R.string.about_us),String.format(aboutUsUrl,LocaleContextWrapper.getInstance().getLanguage()));
  }

  public static void openHelp() {
    // Fixed help address with the language appended, titled Playzone and opened without a login
    // check.
    openWebView(MyApp.instance.getCurrentActivity(),false, "Playzone",  "https://www.sportsbook.example/help?language=" + LocaleContextWrapper.getInstance().getLanguage());
  }

  /**
   * Acts only when url is exactly /ngDepositModule.html; any other value returns without starting
   * anything. The two recharge values are forwarded unchanged as extras, and check_login is set to
   * true. A null url throws at the equals call.
   */
  public static void openNgDeposit(Activity context, String url, boolean ng_first_recharge, String ng_recharge_amount) {
    if (url.equals("/ngDepositModule.html")) {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra("url", url);
      intent.putExtra("title", "Deposit");
      intent.putExtra("check_login", true);
      intent.putExtra("ng_first_recharge", ng_first_recharge);
      intent.putExtra("ng_recharge_amount", ng_recharge_amount);
      context.startActivity(intent);
    }
  }

  public static void openPrivacy() {
    // Fills both privacyUrl slots, so country ke and language en give
    // .../static/privacy/keprivacy.html?language=en. No openWebPage branch matches this address,
    // so the page opens with the url extra only.
    openWebPage(MyApp.instance.getCurrentActivity(), String.format(privacyUrl, UserSession.getCountryCode(),LocaleContextWrapper.getInstance().getLanguage()));
  }

  /**
   * Logged-out users go to LoginActivity. For logged-in users the country code picks the deposit
   * screen: ng goes to DepositNigeriaActivity, ke and tz to DepositKenyaActivity, gh to
   * DepositGhanaActivity, and any other code to DepositActivity. When the deposit-dialog switch is
   * on, a TransparentDialogActivity carrying the stake amount replaces the screen; its from extra
   * is ng for Nigeria and ke_ug_gh for every other country.
   */
  public static void openQuickBetDeposit(Activity context,String mQuickBetDepositAmount) {
    if (UserSession.isLoggedIn()) {
      if (UserSession.getCountryCode().equals("ng")) {
        // Only the exact string 1 enables the dialog; any other value falls back to the full
        // deposit screen.
        if (CountryCheck.getDepositDialogSwitch().equals("1")) {
          Intent intent = new Intent(context, TransparentDialogActivity.class);
          intent.putExtra("from", "ng");
          intent.putExtra("mQuickBetDepositAmount", mQuickBetDepositAmount);
          context.startActivity(intent);
        } else {
          context.startActivity(new Intent(context, DepositNigeriaActivity.class));
        }
      } else if (UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("tz")) {
        if (CountryCheck.getDepositDialogSwitch().equals("1")) {
          Intent intent = new Intent(context, TransparentDialogActivity.class);
          intent.putExtra("from", "ke_ug_gh");
          intent.putExtra("mQuickBetDepositAmount", mQuickBetDepositAmount);
          context.startActivity(intent);
        } else {
          context.startActivity(new Intent(context, DepositKenyaActivity.class));
        }
      }else if (UserSession.getCountryCode().equals("gh")) {
        if (CountryCheck.getDepositDialogSwitch().equals("1")) {
          Intent intent = new Intent(context, TransparentDialogActivity.class);
          intent.putExtra("from", "ke_ug_gh");
          intent.putExtra("mQuickBetDepositAmount", mQuickBetDepositAmount);
          context.startActivity(intent);
        } else {
          context.startActivity(new Intent(context, DepositGhanaActivity.class));
        }
      } else {
        if (CountryCheck.getDepositDialogSwitch().equals("1")) {
          Intent intent = new Intent(context, TransparentDialogActivity.class);
          intent.putExtra("from", "ke_ug_gh");
          intent.putExtra("mQuickBetDepositAmount", mQuickBetDepositAmount);
          context.startActivity(intent);
        } else {
          context.startActivity(new Intent(context, DepositActivity.class));
        }
      }
    } else {
      context.startActivity(new Intent(context, LoginActivity.class));
    }
  }

  public static void openHelpCenter() {
    // Default page for countries without their own help page. The three checks below are
    // independent ifs on distinct codes, so at most one overrides it. equalsIgnoreCase matches KE
    // as well as ke, and a null country code matches none and keeps the default.
    String helpUrl = "https://www.sportsbook.example/help/?page_id=277";

    if ("ke".equalsIgnoreCase(UserSession.getCountryCode())) {
      helpUrl = "https://www.sportsbook.example/help/?page_id=442";
    }
    if("ng".equalsIgnoreCase(UserSession.getCountryCode())) {
      helpUrl = "https://www.sportsbook.example/help/?page_id=448";
    }
    if ("tz".equalsIgnoreCase(UserSession.getCountryCode())) {
      helpUrl = "https://www.sportsbook.example/help/?page_id=446";
    }
    openWebView(MyApp.instance.getCurrentActivity(),false, "Playzone",  helpUrl);
  }

  public static void openTermsAndConditions() {
    // The formatted address equals the conditionUrl branch in openWebPage, so the page gets the
    // me_tcs title and check_login false.
    openWebPage(MyApp.instance.getCurrentActivity(), String.format(conditionUrl,LocaleContextWrapper.getInstance().getLanguage()));
  }

  /**
   * The url extra starts as the raw key, and each branch adds a title and check_login or replaces
   * url with a built address. Keys are matched by exact equality from top to bottom. An unmatched
   * url still opens the web view, with only the url extra. Branches that start another screen or
   * the chat set handled, so the prepared intent is dropped.
   */
  public static void openWebPage(Activity context, String url) {
    // set when another screen takes over, so the web view is not opened
    boolean handled = false;
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    if (url.equals("/jackpotHistory.html")) {
      intent.putExtra("title", "Jackpot Bet History");
      intent.putExtra("check_login", true);
    } else if (url.equals("/transactions.html") ) {
      intent.putExtra("title", UiUtilsKt.getString(R.string.transactions));
      intent.putExtra("check_login", true);
    } else if (url.equals("/transactionStatus.html")) {
      intent.putExtra("title", "Transactions Status");
      intent.putExtra("check_login", true);
    } else if (url.equals("time-is-money")) {
      intent.putExtra("time-is-money", "time-is-money");
    } else if (url.equals("/jackpot.html")) {
      intent.putExtra("title", UiUtilsKt.getString(R.string.sport_menu_jackpot));
      intent.putExtra("check_login", false);
    } else if (url.equals("/message.html")) {
      intent.putExtra("title", UiUtilsKt.getString(R.string.message));
      intent.putExtra("check_login", true);
    } else if (url.equals(String.format(conditionUrl,LocaleContextWrapper.getInstance().getLanguage())) ) {
      intent.putExtra("title", UiUtilsKt.getString(R.string.me_tcs));
      intent.putExtra("check_login", false);
    } else if (url.equals(faqUrl + LocaleContextWrapper.getInstance().getLanguage())) {
      intent.putExtra("title", UiUtilsKt.getString(R.string.me_faqs));
      intent.putExtra("check_login", false);
    } else if (url.equals("/resultSearch.html")) {
      intent.putExtra("title", "Results");
      intent.putExtra("check_login", false);
    } else if (url.equals("casino_url_place_holder")) {
      intent.putExtra("title", "Playzone");
      String casinoTargetUrl = CountryUtil.getCurrentCountry().getCasinoTargetUrl();
      boolean login = UserSession.isLoggedIn();
      if (login) {
        String token = MelnofenUtils.buildSessionToken();
        casinoTargetUrl = casinoTargetUrl + "?accessToken=" + token;
      }
      intent.putExtra("url", casinoTargetUrl);
      intent.putExtra("check_login", false);
    } else if (url.equals("/promotions.html")) {
      intent.putExtra("title", UiUtilsKt.getString(R.string.sport_menu_promotions));
      intent.putExtra("check_login", false);
    } else if (url.equals("live_chat_place_holder")) {
      // Live chat goes through MelnofenUtils instead of the web view, and no activity is started
      // from here.
      MelnofenUtils.openAiHelpConversation();
      handled = true;
    } else if (url.equals(String.format("/cashHowPlay.html?language=%s",LocaleContextWrapper.getInstance().getLanguage()))) {
      // Rebuilds the same formatted path that was just matched, so the url value is unchanged.
      intent.putExtra("url", String.format("/cashHowPlay.html?language=%s",LocaleContextWrapper.getInstance().getLanguage()));
      intent.putExtra("title", UiUtilsKt.getString(R.string.what_is_cashout_title));
      intent.putExtra("check_login", false);
    } else if (url.equals("forget")) {
      // Password recovery opens the native account-finding screen instead of a page.
      Intent activityIntent = new Intent(context, FindAccountForMobileActivity.class);
      context.startActivity(activityIntent);
      handled = true;
    } else if (url.equals("virtuals_url_place_holder") ) {
      intent.putExtra("title", "Playzone");
      // Builds the virtual football address on LINK_HOST with the channel name placed directly
      // after the question mark. ke and tz share one gameId, and a country outside ug, gh, ng, ke
      // and tz gets no gameId parameter at all.
      StringBuilder url2 = new StringBuilder();
      url2.append(Api.LINK_HOST +  "/casino/virtualFootball.html#/virtualFootball?" + MelnofenUtils.getSystemChannelName());
      if (UserSession.getCountryCode().equals("ug")) {
        url2.append("&gameId=161");
      } else if ("gh".equals(UserSession.getCountryCode())) {
        url2.append("&gameId=165");
      } else if ("ng".equals(UserSession.getCountryCode())) {
        url2.append("&gameId=163");
      } else if ("ke".equals(UserSession.getCountryCode())) {
        url2.append("&gameId=162");
      }else if ("tz".equals(UserSession.getCountryCode())) {
        url2.append("&gameId=162");
      }
      // Common tail: country, platform 7, the minigame and socket hosts, then the session token
      // and secret key, each passed through Uri.encode so characters such as & or = inside them
      // cannot split the query.
      url2.append("&ispwa=0").append("&sdkVersion=20210416").append("&country=" + UserSession.getCountryCode()).append("&ostAppJumpMiniGame")
              .append("&platform=" + String.valueOf(7)).append("&httpUrl=" + Api.MINIGAME_HOST)
              .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST).append("&userToken=" + Uri.encode(UserSession.getToken()))
              .append("&secretKey=" + Uri.encode(UserSession.getSecretKey()));
      intent.putExtra("url", url2.toString());
      intent.putExtra("check_login", false);
    } else if (url.equals("rainbowwheel") ) {
      // This game requires login; a logged-out user is sent to LoginActivity and the web view is
      // skipped.
      if (!UserSession.isLoggedIn()) {
        context.startActivity(new Intent(context, LoginActivity.class));
        handled = true;
      } else {
        intent.putExtra("title", "Playzone");
        // rand is a double in the range [0, 10100). For example, draws of 0.5 and 0.25 give 5000.0
        // + 25.0 = 5025.0, written as 5025.0 with the channel name directly after it. A new value
        // on each call makes the address differ between launches.
        double _rand = Math.random() * (10000);
        _rand += Math.random() * 100;
        StringBuilder url2 = new StringBuilder();
        url2.append(Api.LINK_HOST + "/casino/rainbowwheel.html#/?rand=" + _rand + MelnofenUtils.getSystemChannelName());
        // Same country-to-gameId pattern as the virtuals branch, with its own ids; ke and tz again
        // share one.
        if (UserSession.getCountryCode().equals("ug")) {
          url2.append("&gameId=100211");
        } else if ("gh".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=100215");
        } else if ("ng".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=100213");
        } else if ("ke".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=100212");
        }else if ("tz".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=100212");
        }
        url2.append("&ispwa=0").append("&sdkVersion=20210416").append("&country=" + UserSession.getCountryCode()).append("&ostAppJumpMiniGame")
                .append("&platform=" + String.valueOf(7)).append("&httpUrl=" + Api.MINIGAME_HOST)
                .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST).append("&userToken=" + Uri.encode(UserSession.getToken()))
                .append("&secretKey=" + Uri.encode(UserSession.getSecretKey()));
        intent.putExtra("url", url2.toString());
        intent.putExtra("check_login", false);
      }
    } else if (url.equals("virtual_jalvedor_container")) {
      // Same login gate as rainbowwheel. The address uses the jalvedorContainer route and the
      // virtual title.
      if (!UserSession.isLoggedIn()) {
        context.startActivity(new Intent(context, LoginActivity.class));
        handled = true;
      } else {
        intent.putExtra("title", UiUtilsKt.getString(R.string.virtual));
        StringBuilder url2 = new StringBuilder();
        url2.append(Api.LINK_HOST + "/casino/virtualFootball.html#/jalvedorContainer?" + MelnofenUtils.getSystemChannelName());
        if (UserSession.getCountryCode().equals("ug")) {
          url2.append("&gameId=161");
        } else if ("gh".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=165");
        } else if ("ng".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=163");
        } else if ("ke".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=162");
        }else if ("tz".equals(UserSession.getCountryCode())) {
          url2.append("&gameId=162");
        }
        url2.append("&ispwa=0").append("&sdkVersion=20210416").append("&country=" + UserSession.getCountryCode()).append("&ost=AppJumpMiniGame")
                .append("&platform=" + String.valueOf(7)).append("&httpUrl=" + Api.MINIGAME_HOST)
                .append("&gameServerUrl=" + Api.GAME_SOCKET_HOST).append("&userToken=" + Uri.encode(UserSession.getToken()))
                .append("&secretKey=" + Uri.encode(UserSession.getSecretKey()));
        intent.putExtra("url", url2.toString());
        intent.putExtra("check_login", false);
      }
    } else if (url.equals("/deposit.html")) {
      // With the country's pay-page switch off, routing goes to native screens, and handled is set
      // before branching so nothing below falls back to the web view. This mirrors
      // openQuickBetDeposit, except that no amount extra is passed and only ke reaches
      // DepositKenyaActivity; tz lands in the final branch and gets DepositActivity.
      if (!CountryUtil.getCurrentCountry().isPayPageSwitch()) {
        handled = true;
        if (UserSession.isLoggedIn()) {
          if (UserSession.getCountryCode().equals("ng")) {
            if (CountryCheck.getDepositDialogSwitch().equals("1")) {
              Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
              dialogIntent.putExtra("from", "ng");
              context.startActivity(dialogIntent);
            } else {
              context.startActivity(new Intent(context, DepositNigeriaActivity.class));
            }
          } else if (UserSession.getCountryCode().equals("ke")) {
            if (CountryCheck.getDepositDialogSwitch().equals("1")) {
              Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
              dialogIntent.putExtra("from", "ke_ug_gh");
              context.startActivity(dialogIntent);
            } else {
              context.startActivity(new Intent(context, DepositKenyaActivity.class));
            }
          }else if (UserSession.getCountryCode().equals("gh")) {
            if (CountryCheck.getDepositDialogSwitch().equals("1")) {
              Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
              dialogIntent.putExtra("from", "ke_ug_gh");
              context.startActivity(dialogIntent);
            } else {
              context.startActivity(new Intent(context, DepositGhanaActivity.class));
            }
          } else {
            if (CountryCheck.getDepositDialogSwitch().equals("1")) {
              Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
              dialogIntent.putExtra("from", "ke_ug_gh");
              context.startActivity(dialogIntent);
            } else {
              context.startActivity(new Intent(context, DepositActivity.class));
            }
          }
        } else {
          context.startActivity(new Intent(context, LoginActivity.class));
        }
      } else {
        // With the switch on, /deposit.html opens in the web view with check_login set.
        intent.putExtra("title", "Deposit");
        intent.putExtra("check_login", true);
      }
    } else if (url.equals("/withdraw.html")) {
      // Same switch as deposit. With it off, logged-in users in ng, ke, tz and ug get the withdraw
      // dialog, other countries get WithdrawActivity, and logged-out users get LoginActivity. gh
      // first passes a compliance gate.
      if (!CountryUtil.getCurrentCountry().isPayPageSwitch()) {
        handled = true;
        if (UserSession.getCountryCode().equals("ng")) {
          if (UserSession.isLoggedIn()) {
            Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
            dialogIntent.putExtra("from", "withdraw");
            context.startActivity(dialogIntent);
          } else {
            context.startActivity(new Intent(context, LoginActivity.class));
          }
        } else if (UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("tz")) {
          if (UserSession.isLoggedIn()) {
            Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
            dialogIntent.putExtra("from", "withdraw");
            context.startActivity(dialogIntent);
          } else {
            context.startActivity(new Intent(context, LoginActivity.class));
          }
        } else if (UserSession.getCountryCode().equals("gh")) {
          // popDialog stays true unless the compliance dialog is started, so this branch never
          // starts both. With no user info, or a kycPassV1 other than 0 or 2, gh behaves like ug.
          boolean popDialog = true;
          if (null != UserSession.getUserInfo()) {
            if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
              // A kycPassV1 of 0 shows the compliance dialog on every attempt and blocks the
              // withdraw dialog.
              if (UserSession.getUserInfo().kycPassV1 == 0) {
                Intent dialogIntent = new Intent(context, GHCompliancePolicyRequirementsDialogActivity.class);
                context.startActivity(dialogIntent);
                popDialog = false;
              } else if (UserSession.getUserInfo().kycPassV1 == 2) {
                // show the compliance dialog at most once every 24 hours
                long lastPopTime=SpUtils.getLong2("SB_KYC_POP_TIME",0);
                long now= System.currentTimeMillis();
                // Counts whole hours by integer division, so a gap of 23 h 59 min gives 23 and the
                // withdraw dialog opens instead. A missing timestamp reads as 0, so the first
                // attempt always qualifies.
                long hourDiff = (now - lastPopTime) / (1000 * 60 * 60);
                if (hourDiff >= 24) {
                  // Stored before the dialog starts, so the next 24-hour window begins now
                  // whatever the user then does in the dialog.
                  SpUtils.putLong("SB_KYC_POP_TIME",now);
                  Intent dialogIntent = new Intent(context, GHCompliancePolicyRequirementsDialogActivity.class);
                  context.startActivity(dialogIntent);
                  popDialog = false;
                }
              }
            }
          }
          if (popDialog) {
            if (UserSession.isLoggedIn()) {
              Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
              dialogIntent.putExtra("from", "withdraw");
              context.startActivity(dialogIntent);
            } else {
              context.startActivity(new Intent(context, LoginActivity.class));
            }
          }
        } else if (UserSession.getCountryCode().equals("ug")) {
          if (UserSession.isLoggedIn()) {
            Intent dialogIntent = new Intent(context, TransparentDialogActivity.class);
            dialogIntent.putExtra("from", "withdraw");
            context.startActivity(dialogIntent);
          } else {
            context.startActivity(new Intent(context, LoginActivity.class));
          }
        } else {
          if (UserSession.isLoggedIn()) {
            // Countries outside the five handled codes use the native withdraw screen instead of
            // the dialog.
            context.startActivity(new Intent(context, WithdrawActivity.class));
          } else {
            context.startActivity(new Intent(context, LoginActivity.class));
          }
        }
      } else {
        // With the switch on, /withdraw.html opens in the web view with check_login set.
        intent.putExtra("title", UiUtilsKt.getString(R.string.string_withdraw));
        intent.putExtra("check_login", true);
      }
    } else if (url.equals("/activity/FreeBet.html")) {
      // FreeBet and luckyWheel get absolute LINK_HOST addresses and a title, but no check_login
      // extra.
      intent.putExtra("url", Api.LINK_HOST + "/activity/FreeBet.html");
      intent.putExtra("title", UiUtilsKt.getString(R.string.free_bet));
    } else if (url.equals("/activity/luckyWheel.html")) {
      intent.putExtra("url", Api.LINK_HOST + "/activity/luckyWheel.html");
      intent.putExtra("title", "lucky Wheel");
    } else if (url.equals("sportBonus")) {
      // Relative bonus path with a fragment route and the current language, e.g.
      // /bonus.html#/sport-bonus?language=en.
      intent.putExtra("url", "/bonus.html" + "#/sport-bonus" + "?language=" + LocaleContextWrapper.getInstance().getLanguage());
      intent.putExtra("title", UiUtilsKt.getString(R.string.sport_bonus_dialog));
    } else if (url.equals("luck_draw")) {
      // luck_draw sets only the url, with no title and no check_login.
      intent.putExtra("url", Api.LINK_HOST + "/activity/LotteryDraw.html");
    }

    // A single start serves every branch that prepared the web view. Handled branches have already
    // started their own screen or the chat.
    if (!handled) {
      context.startActivity(intent);
    }
  }

  /**
   * check_login is added only when true, and false leaves the extra absent. checkLogin is a boxed
   * Boolean, so a null argument throws NullPointerException when it is unboxed.
   */
  public static void openWebView(Activity context, Boolean checkLogin, String title, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    if (checkLogin) {
      intent.putExtra("check_login", true);
    }
    context.startActivity(intent);
  }

  public static void openWinners() {
    // winnersUrl carries no query, so the language is appended as ?language=.
    openWebView(MyApp.instance.getCurrentActivity(), false, "Winners",winnersUrl + "?language=" + LocaleContextWrapper.getInstance().getLanguage());

  }

  /**
   * Templates filled with String.format. openWebPage reformats conditionUrl with the current
   * language to recognise it, so its single %s must stay the language.
   */
  public static final String conditionUrl = Api.LINK_HOST + "/condition?language=%s";
  /**
   * Two %s slots: the country code first, then the language, in the order openPrivacy supplies
   * them.
   */
  public static final String privacyUrl = Api.LINK_HOST + "/static/privacy/%sprivacy.html?language=%s";

  public static final String aboutUsUrl = Api.LINK_HOST + "/aboutus?language=%s";
  public static final String winnersUrl = Api.LINK_HOST + "/winners";
  /**
   * Ends in language= with no placeholder; callers concatenate the language code onto it.
   */
  public static final String faqUrl = Api.LINK_HOST + "/sport-bet-faq?language=";
}
