/*
 * Routes links inside the app. Text starting with "melnofen" is parsed and dispatched by host in
 * handleUri; anything else opens in WebViewActivity. The open methods differ in the extras they
 * add (title, login check). openWithAction also sends extension codes 5011 to 5020 through a login
 * or registration gate first. handleUri starts an activity, opens a web page through
 * LinkNavigator, or unwinds the stack to MainActivity and sends an event-bus Message. It returns
 * true for a recognised host and false for a wrong scheme, empty host or unknown host.
 */
package app.links;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melnofen.android.api.Api;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.activity.PD_DetailActivity;
import com.melnofen.android.prediction.activity.PD_WebViewActivity;
import com.melnofen.android.ui.activity.JalveDorActivity;
import com.melnofen.android.ui.activity.DetailsActivity;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.SearchActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.ui.activity.me.GeneralActivity;
import com.melnofen.android.ui.activity.me.UserInfoActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DisplayUtil;
import com.melnofen.android.uitls.PrefStore;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.webview.WebViewActivity;

import app.navigation.LinkNavigator;
import locale.LocaleContextWrapper;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

public class DeepLinkRouter {

    /**
     * Built with the no-argument constructor, this Handler binds to the looper of the thread that
     * first loads the class. Every delayed post in handleUri runs there.
     */
    public static Handler handler = new Handler();

    public static void open(Activity activity, String url) {
        if (AppUtils.isBlank(url)) {
            return;
        }

        if (url.startsWith("melnofen")) {
            handleUri(activity, Uri.parse(url));
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }


    /**
     * Open web with action
     */
    public static void openWithAction(final Activity activity, final String url, String pageName, int extension) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Code 5012 is tested before the range check that would also catch it. It therefore always
        // goes to registration, even for a logged-in user.
        if (extension == 5012) {
            //如果跳转到注册页
            Intent intent = new Intent(activity, RegisterActivity.class);
            // The requested URL is passed as actionFrom so the registration or login screen
            // receives the link it came from.
            intent.putExtra("actionFrom", url);
            activity.startActivity(intent);
        } else if (extension >= 5011 && extension <= 5020) {
            // For a logged-out user, the stored isLogin preference picks login (1) or registration
            // (0). Any other stored value opens nothing. A logged-in user gets the URL as a web
            // page.
            if (PrefStore.getInt2("isLogin", 0) == 1 && !UserSession.isLoggedIn()) {
                //直接跳转登录
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.putExtra("actionFrom", url);
                activity.startActivity(intent);
            } else if (PrefStore.getInt2("isLogin", 0) == 0 && !UserSession.isLoggedIn()) {
                //直接跳转注册
                Intent intent = new Intent(activity, RegisterActivity.class);
                intent.putExtra("actionFrom", url);
                activity.startActivity(intent);
            } else if (UserSession.isLoggedIn()) {
                LinkNavigator.openWebPage(activity, url);
            }
        } else {
            // Other extensions fall back to the same melnofen-or-web split as open().
            if (url.startsWith("melnofen")) {
                handleUri(activity, Uri.parse(url));
            } else {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }

        }
    }

    /**
     * Open web url with title
     */
    public static void openWebWithTitle(Activity activity, String url, String title) {
        // This uses TextUtils.isEmpty, unlike open(), so a whitespace-only URL is not rejected
        // here.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("melnofen")) {
            handleUri(activity, Uri.parse(url));
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            // The title extra is added only when it is not blank, so WebViewActivity gets no title
            // key for a blank title.
            if (!AppUtils.isBlank(title)) {
                intent.putExtra("title", title);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * Open web url with title and login check flag
     */
    public static void openWebWithCheck(Activity activity, String url, String title, boolean isCheck) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("melnofen")) {
            handleUri(activity, Uri.parse(url));
        } else {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", url);
            // check_login is always put, so WebViewActivity receives an explicit true or false.
            intent.putExtra("check_login", isCheck);
            if (!AppUtils.isBlank(title)) {
                intent.putExtra("title", title);
            }
            activity.startActivity(intent);
        }
    }

    public static boolean handleUri(final Activity activity, final Uri uri) {
        // Only the exact "melnofen" scheme is handled; any other scheme returns false before the
        // host is read.
        if (!"melnofen".equals(uri.getScheme())) {
            return false;
        }

        String host = uri.getHost();
        // A melnofen URI with no host returns false, so callers see it as unhandled.
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        else if ("home_results".equals(host)) {
            // Most main-screen hosts follow this pattern: finish activities above MainActivity,
            // then send ACTION_MAIN_POSITION with a position code in message.obj 500 ms later. The
            // event is therefore delivered after the stack has been unwound.
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    // The results host sends the same position, 103, so both links lead to the
                    // same screen.
                    message.obj = 103;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);


        } else if ("home_football_upcoming".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 104;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);

        } else if ("home_football_today".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    // The today host sends this same position, 101.
                    message.obj = 101;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("home_e_football".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // Position 107 carries the E-Football sport id in the message data.
                    bundle.putString("SportID", "E-Football");
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 107;
                    message.setData(bundle);
                    EventBusUtils.sendEvent(message);
                }
            }, 500);


        } else if ("today".equals(host)) {

            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 101;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("menu".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    // The live host also sends position 1.
                    message.obj = 1;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("me".equals(host) || ("login".equals(host) && UserSession.isLoggedIn() || ("register".equals(host) && UserSession.isLoggedIn()))) {

            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 4;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("jalvedor".equals(host)) {
            Intent intent = new Intent(activity, JalveDorActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // isBookCode defaults to true when the query parameter is absent.
            // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing JalveDorActivity in the
            // task rather than stacking a new one on top.
            intent.putExtra("isBookCode", uri.getBooleanQueryParameter("isBookCode", true));
            activity.startActivity(intent);
        } else if ("sport_history".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    // This delayed case sends ACTION_SPORT_HISTORY and sets no position in obj.
                    message.what = EventBusAction.ACTION_SPORT_HISTORY;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("live_chat".equals(host)) {
            String countryCode = UserSession.getCountryCode();
            // The country code is attached as a user tag only when it is present. The support
            // screen then opens with a default API config.
            if (!AppUtils.isBlank(countryCode)) {
                UserConfig userConfig = new UserConfig.Builder()
                        .setUserTags(countryCode).build();
                AIHelpSupport.updateUserInfo(userConfig);
            }

            ConversationConfig.Builder builder = new ConversationConfig.Builder();
            builder.setAlwaysShowHumanSupportButtonInBotPage(true);
            AIHelpSupport.show(new net.aihelp.config.ApiConfig.Builder().build());
        } else if ("sport".equals(host)) {

            // The message is built before the delay and captured by the runnable, so it is final.
            // Each query parameter is copied only when non-empty, and time is stored under the key
            // timeSelect.
            final Message message = new Message();
            Bundle bundle = new Bundle();

            String sportID = uri.getQueryParameter("sportId");
            if (!TextUtils.isEmpty(sportID)) {
                bundle.putString("sportId", sportID);
            }

            String time = uri.getQueryParameter("time");
            if (!TextUtils.isEmpty(time)) {
                bundle.putString("timeSelect", time);
            }

            String sportCategoryId = uri.getQueryParameter("sportCategoryId");
            if (!TextUtils.isEmpty(sportCategoryId)) {
                bundle.putString("sportCategoryId", sportCategoryId);
            }

            String tournamentId = uri.getQueryParameter("tournamentId");
            if (!TextUtils.isEmpty(tournamentId)) {
                bundle.putString("tournamentId", tournamentId);
            }

            String upcomingName = uri.getQueryParameter("upcomingName");
            if (!TextUtils.isEmpty(upcomingName)) {
                bundle.putString("upcomingName", upcomingName);
            }

            message.setData(bundle);


            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 106;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);


        } else if ("live".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 1;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("my_bets".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 3;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("details".equals(host)) {
            String producer = uri.getQueryParameter("producer");
            Intent intent = new Intent(activity, DetailsActivity.class);
            if (!TextUtils.isEmpty(producer)) {
                // producer must be an integer string; any other text makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                int value = Integer.parseInt(producer);
                intent.putExtra("producer", value);
            }
            String sportID = uri.getQueryParameter("sportId");
            if (!TextUtils.isEmpty(sportID)) {
                intent.putExtra("sportId", sportID);
            }
            String matchID = uri.getQueryParameter("matchId");
            if (!TextUtils.isEmpty(matchID)) {
                intent.putExtra("matchId", matchID);
            }

            // Details opens directly without unwinding the stack. Absent sportId or matchId simply
            // leave those extras out.
            activity.startActivity(intent);
        } else if ("gifts".equals(host)) {
            Intent intent = new Intent(activity, GiftsActivityNew.class);
            activity.startActivity(intent);
        } else if ("search".equals(host)) {
            String keywords = uri.getQueryParameter("keywords");
            Intent intent = new Intent(activity, SearchActivity.class);
            if (!TextUtils.isEmpty(keywords)) {
                intent.putExtra("keywords", keywords);
            }
            activity.startActivity(intent);
        } else if ("login".equals(host) && !UserSession.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if ("register".equals(host) && !UserSession.isLoggedIn()) {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        } else if ("deposit".equals(host)) {
            // Deposit, withdraw, jackpot, bonusActivity, transactions and message hand
            // LinkNavigator a relative page path.
            LinkNavigator.openWebPage(activity, "/deposit.html");
        } else if ("withdraw".equals(host)) {
            LinkNavigator.openWebPage(activity, "/withdraw.html");
        } else if ("jackpot".equals(host)) {
            LinkNavigator.openWebPage(activity, "/jackpot.html");
        } else if ("casinobet".equals(host)) {
            // Casinobet sends both events at once, without unwinding the stack or waiting. It
            // sends position 101 first, then a home tab change to 11 in arg1.
            Message message = new Message();
            message.what = EventBusAction.ACTION_MAIN_POSITION;
            message.obj = 101;
            EventBusUtils.sendEvent(message);

            Message message1 = new Message();
            message1.what = EventBusAction.ACTION_HOME_CHANGE_TAB;
            message1.arg1 = 11;
            EventBusUtils.sendEvent(message1);
        } else if ("bonusActivity".equals(host)) {
            LinkNavigator.openWebPage(activity, "/bonusActivity.html");
        } else if ("casino".equals(host)) {
            // The external app is launched if launchApp succeeds. If it returns false, the
            // casino_url_place_holder key is handed to LinkNavigator as a web page.
            if (!DisplayUtil.launchApp("com.bang.casino")) {
                LinkNavigator.openWebPage(activity, "casino_url_place_holder");
            }
        } else if ("results".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    message.obj = 103;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("transactions".equals(host)) {
            LinkNavigator.openWebPage(activity, "/transactions.html");
        } else if ("promotions".equals(host)) {
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = EventBusAction.ACTION_MAIN_POSITION;
                    // Promotions uses position 12; my_bets above uses 3.
                    message.obj = 12;
                    EventBusUtils.sendEvent(message);
                }
            }, 500);
        } else if ("message".equals(host)) {
            LinkNavigator.openWebPage(activity, "/message.html");
        } else if ("general".equals(host)) {
            activity.startActivity(new Intent(activity, GeneralActivity.class));
        } else if ("terms".equals(host)) {
            LinkNavigator.openTermsAndConditions();
        } else if ("faq".equals(host)) {
            // The language code is appended straight onto faqUrl, with no separator added here.
            LinkNavigator.openWebPage(activity, LinkNavigator.faqUrl + LocaleContextWrapper.getInstance().getLanguageCode());
        } else if ("userInfo".equals(host)) {
            // The user info page opens only for a logged-in user whose country code is "ng".
            // Otherwise nothing opens, yet the host still counts as handled and returns true.
            if (UserSession.isLoggedIn() && UserSession.getCountryCode().equals("ng")) {
                activity.startActivity(new Intent(activity, UserInfoActivity.class));
            }
        } else if ("forget".equals(host)) {
            // A logged-in user is just returned to MainActivity; a logged-out user gets the forget
            // web page.
            if (UserSession.isLoggedIn()) {
                ActivityStack.getInstance().finishUntil(MainActivity.class);
            } else {
                LinkNavigator.openWebPage(activity, "forget");
            }
        } else if ("today_jalvedor".equals(host)) {
            //已识别的链接，无需处理
        } else if ("virtuals".equals(host)) {
            // Like casino, this passes a key string rather than a path to LinkNavigator.
            LinkNavigator.openWebPage(activity, "virtuals_url_place_holder");
        } else if ("pd_home".equals(host)) {
            // pd_home unwinds like the delayed cases, but posts both events immediately: position
            // 101, then home tab 12 in arg1.
            ActivityStack.getInstance().finishUntil(MainActivity.class);

            Message message = new Message();
            message.what = EventBusAction.ACTION_MAIN_POSITION;
            message.obj = 101;
            EventBusUtils.sendEvent(message);
            Message message1 = new Message();
            message1.what = EventBusAction.ACTION_HOME_CHANGE_TAB;
            message1.arg1 = 12;
            EventBusUtils.sendEvent(message1);
        } else if ("pd_details".equals(host)) {
            String recommmendId = uri.getQueryParameter(PD_DetailActivity.RECOMMEND_ID);
            // rId stays -1 when the parameter is blank. A non-numeric value makes parseInt throw.
            int rId = -1;
            if (!AppUtils.isBlank(recommmendId)) {
                rId = Integer.parseInt(recommmendId);
            }
            String focusUserId = uri.getQueryParameter(PD_DetailActivity.FOCUS_USER_ID);

            Intent i = new Intent(activity, PD_DetailActivity.class);
            i.putExtra(PD_DetailActivity.RECOMMEND_ID, rId);
            // Concatenating with "" turns a missing focusUserId into the text "null" instead of a
            // null extra.
            i.putExtra(PD_DetailActivity.FOCUS_USER_ID, "" + focusUserId);
            activity.startActivity(i);

        } else if ("pd_home_faq".equals(host)) {
            // pd_home_faq repeats the pd_home switch to home tab 12 and then opens the help page
            // on top of it.
            ActivityStack.getInstance().finishUntil(MainActivity.class);
            Message message = new Message();
            message.what = EventBusAction.ACTION_MAIN_POSITION;
            message.obj = 101;
            EventBusUtils.sendEvent(message);
            Message message1 = new Message();
            message1.what = EventBusAction.ACTION_HOME_CHANGE_TAB;
            message1.arg1 = 12;
            EventBusUtils.sendEvent(message1);

            String title = "To help illustrate";
            // The help page URL is Api.LINK_HOST followed by a fixed path, opened with a fixed
            // title.
            String url = Api.LINK_HOST + "/activity/helpIllustrate.html";
            PD_WebViewActivity.open(activity, title, url);
        } else {
            // Unknown hosts return false.
            return false;
        }
        // Every matched branch returns true, including today_jalvedor, which does nothing.
        return true;
    }


}
