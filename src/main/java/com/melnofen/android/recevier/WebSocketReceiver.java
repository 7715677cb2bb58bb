/*
 * Receives two broadcast actions carrying pushed messages and routes each by the "what" string in
 * its extras. For the match action, each registered MatchNoticeListener gets the serialized
 * protobuf notice from the bundle through the callback that matches "what". For the user action,
 * exactly one branch runs per broadcast and does some mix of: posting an EventBus Message,
 * starting GlobalDialogActivity with a "from" tag and the message, showing a CustomNotification
 * over the current activity, or handing a parsed BetResponse to bet listeners. Listener lists and
 * the two notification counters are static, so all receiver instances share them.
 */
package com.melnofen.android.recevier;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.BottomPushBean;
import com.melnofen.android.api.bean.BetResponse;
import com.melnofen.android.api.bean.OrderWin;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.ui.activity.login.RegisterActivity;
import com.melnofen.android.ui.activity.login.VerifyMobileActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.custom_notification.CustomNotification;

import app.notification2.BottomTextNotice;
import app.notification2.Logger;
import app.notification2.PayResultNotice;
import app.notification2.PayResultNotifyView;
import app.notification2.PointsNotifyView;
import app.links.DeepLinkRouter;
import app.sport.SportConfig;
import listener.BetResponseListener;
import listener.MatchNoticeListener;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class WebSocketReceiver extends BroadcastReceiver
{
    /**
     * Iteration over a CopyOnWriteArrayList walks a snapshot, so a listener may add or remove
     * listeners from inside a callback without disturbing the loop in onReceive.
     */
    public static CopyOnWriteArrayList<MatchNoticeListener> matchListeners = new CopyOnWriteArrayList<>();
    /**
     * Bet listeners are kept in a plain list. addBetListener keeps out null and repeats, so each
     * listener appears once and is called once per betResponse broadcast.
     */
    public static ArrayList<BetResponseListener> betListeners = new ArrayList<>();
    public static ArrayList<Object> pendingItems = new ArrayList<>();

    /**
     * Registers a match listener only if it is non-null and not already present, so registering
     * twice still gives one callback per notice. Callers pair this with removeMatchListener,
     * because the list is static and holds the listener until it is removed.
     */
    static public void addMatchListener(MatchNoticeListener l)
    {
        if (l != null && !matchListeners.contains(l))
            matchListeners.add(l);
    }


    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    static public void removeMatchListener(MatchNoticeListener l)
    {
        matchListeners.remove(l);
    }

    /**
     * Same rule as addMatchListener: null and a listener already in the list are ignored.
     */
    static public void addBetListener(BetResponseListener l)
    {
        if (l != null && !betListeners.contains(l))
            betListeners.add(l);
    }


    /**
     * Callers should remove their listener when it stops listening, because the static list holds
     * it otherwise.
     */
    static public void removeBetListener(BetResponseListener l)
    {
        betListeners.remove(l);
    }

    /**
     * Counter shared by the payment_push and points branches. It is incremented before each use
     * and passed to CustomNotification.setType, so the first such notification gets 2, the next 3,
     * and so on.
     */
    public static int pushCount = 1;
    /**
     * Counter shared by the Push_Withdraw_Result and Gift-Notice-V5 branches, used the same way as
     * pushCount. The first of those notifications gets type 2.
     */
    public static int withdrawCount = 1;
    /**
     * Only the two action strings below are handled; any other action falls through both checks
     * and does nothing. The "what" and "msg" extras are read from the intent's extras bundle in
     * every branch.
     */
    @Override
    public void onReceive(final Context context, Intent intent)
    {

        // Match notices: "what" is read once, then every listener is tried in turn. Each listener
        // receives the object stored under "msg", cast to the protobuf type for that kind of
        // notice.
        if ("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE".equals(intent.getAction()))
        {
            Bundle bundle = intent.getExtras();
            String what = bundle.getString("what");

            // Each "what" check ends in continue, so at most one callback runs per listener. A
            // "what" that matches none of the checks calls nothing.
            for (MatchNoticeListener l: matchListeners) {
                try {
                    // The "what" value is always logged. The notice object itself is logged only
                    // when SportConfig.enabled is set.
                    if ("match_status".equals(what)) {
                        Logger.logDefault("what:" + what);
                        if (SportConfig.enabled)
                            Logger.logDefault("bundle:" + bundle.getSerializable("msg"));
                        l.onMatchStatus((MatchStatusProto.MatchStatus) bundle.getSerializable("msg"));
                        continue;
                    }

                    if ("odds_change".equals(what)) {
                        Logger.logDefault("what:" + what);
                        if (SportConfig.enabled)
                            Logger.logDefault("bundle:" + bundle.getSerializable("msg"));
                        l.onOddsChange((OddsChangeNoticeProto.OddsChangeNoticeList) bundle.getSerializable("msg"));
                        continue;
                    }

                    if ("bestOdds".equals(what)) {
                        l.onBestOddsChange((BestOddsChangeNoticeProto.BestOddsChangeNoticeList) bundle.getSerializable("msg"));
                        continue;
                    }

                    // A "removeMarket" message is delivered through onBetEvent as a
                    // BetEventNoticeList.
                    if ("removeMarket".equals(what)) {
                        l.onBetEvent((BetEventNoticeProto.BetEventNoticeList) bundle.getSerializable("msg"));
                        continue;
                    }

                    // A connect notice carries no payload, and "msg" is not read.
                    if ("message_event_connect".equals(what)) {
                        l.onConnected();
                        continue;
                    }
                }catch (Exception e)
                {
                    // The try sits inside the loop, so an exception from one listener is logged
                    // and the loop moves on to the next listener. A failed cast of the bundle
                    // object is caught here as well.
                    MelnofenUtils.logException(e, 254);
                }
            }
        } else if ("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE".equals(intent.getAction())) {
            // User messages: each branch reads its own "msg" extra. A "what" that matches no
            // branch is ignored.
            Bundle bundle = intent.getExtras();
            String what = bundle.getString("what");
            if ("kickoff".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", what + " kickoff");
                // Kick-off is only announced on the event bus, with the raw message as the Message
                // obj. Whoever subscribes to ACTION_KICK_OFF decides what to do.
                Message m = new Message();
                m.what = EventBusAction.ACTION_KICK_OFF;
                m.obj = msg;
                EventBusUtils.sendEvent(m);
            } else if ("mail_code".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", what + " mail_code");
                Message m = new Message();
                m.what = EventBusAction.ACTION_MAIL_CODE;
                m.obj = msg;
                EventBusUtils.sendEvent(m);
            } else if ("push_amount".equals(what)) {
                // The balance is whatever follows the single colon. For "x:12.50", split gives
                // ["x", "12.50"] and the balance becomes "12.50". "a:b:c" gives three parts, and
                // "x:" gives one part because split drops trailing empty strings, so both are
                // ignored.
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                if (!TextUtils.isEmpty(msg)) {
                    String[] parts = msg.split(":");
                    if (parts.length == 2) {
                        UserInfo user = UserSession.getUserInfo();
                        if (user != null) {
                            // The cached UserInfo is changed and then serialized back through
                            // UserSession.onLogin, so the new balance is stored before
                            // ACTION_BALANCE_CHANGE is posted. The event itself carries no obj.
                            user.balance = parts[1];
                            UserSession.onLogin(JSON.toJSONString(user));
                            Message m = new Message();
                            m.what = EventBusAction.ACTION_BALANCE_CHANGE;
                            EventBusUtils.sendEvent(m);
                        }
                    }
                }
            } else if ("notice_response".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                // For the four listed country codes, the message is parsed as JSON, and only a
                // "param" value of exactly "success" posts ACTION_DEPOSITE_SUCCESS. Anything else
                // posts nothing.
                if (UserSession.getCountryCode().equals("ug") || UserSession.getCountryCode().equals("gh") || UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("tz")) {
                    String param = JSON.parseObject(msg).getString("param");
                    if (!MelnofenUtils.isBlank(param) && "success".equals(param)) {
                        Message m = new Message();
                        m.what = EventBusAction.ACTION_DEPOSITE_SUCCESS;
                        EventBusUtils.sendEvent(m);
                    }
                } else {
                    // Every other country code shows the raw message in GlobalDialogActivity and
                    // posts ACTION_DEPOSIT_SUCCESS_NG, with no check of the message content.
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                    // application context rather than from an Activity.
                    Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                    intentDialog.putExtra("from", "notice");
                    intentDialog.putExtra("message", msg);
                    intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.instance.startActivity(intentDialog);
                    Message m = new Message();
                    m.what = EventBusAction.ACTION_DEPOSIT_SUCCESS_NG;
                    EventBusUtils.sendEvent(m);
                }
            } else if ("payment_push".equals(what)) {
                // The counter is incremented before the country check, so it advances even when no
                // notification is shown.
                pushCount++;
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                if (UserSession.getCountryCode().equals("ug") || UserSession.getCountryCode().equals("gh") || UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("tz")) {
                    // The payment notice is attached to whatever activity ActivityStack reports as
                    // current. After it is shown, the raw message also goes out as
                    // ACTION_PUSH_PAYMENT.
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    new CustomNotification<Void>()
                            .setType(pushCount)
                            .setCollapsible(true)
                            .setStyle(10000)
                            .setDuration(100)
                            .setHost(new PayResultNotice(activity, msg))
                            .show();
                    Message m = new Message();
                    m.what = EventBusAction.ACTION_PUSH_PAYMENT;
                    m.obj = msg;
                    EventBusUtils.sendEvent(m);
                }
            } else if ("points".equals(what)) {
                // Points notices have no country gate.
                pushCount++;
                String msg = bundle.getString("msg");
                Logger.log("WebSocketReceiver", msg);

                // If the current screen is the register or login activity, the notice is placed on
                // MainActivity taken from the stack instead.
                Activity activity = ActivityStack.getInstance().currentActivity();
                if (activity instanceof RegisterActivity)
                    activity = ActivityStack.getInstance().findActivity(MainActivity.class);
                if (activity instanceof LoginActivity)
                    activity = ActivityStack.getInstance().findActivity(MainActivity.class);

                // The early return ends onReceive with nothing shown when no activity is available
                // or the chosen one is finishing. pushCount has still been incremented.
                if (activity == null || activity.isFinishing())
                    return;

                new CustomNotification<Void>()
                        .setType(pushCount)
                        .setCollapsible(true)
                        .setStyle(10000)
                        .setDuration(100)
                        .setHost(new PointsNotifyView(activity, msg))
                        .show();

                // The log records which activity actually hosted the notice after the
                // substitutions above.
                Logger.logDefault("WebSocketServer:show:" + activity.getComponentName());
            } else if ("Push_Withdraw_Result".equals(what)) {
                // Same shape as payment_push, but it uses withdrawCount and a PayResultNotifyView
                // host, and posts ACTION_PUSH_WITHDRAW with the raw message.
                withdrawCount++;
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                if (UserSession.getCountryCode().equals("ug") || UserSession.getCountryCode().equals("gh") || UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("tz")) {
                    Activity activity = ActivityStack.getInstance().currentActivity();
                    new CustomNotification<Void>()
                            .setType(withdrawCount)
                            .setCollapsible(true)
                            .setStyle(10000)
                            .setDuration(100)
                            .setHost(new PayResultNotifyView(activity, msg))
                            .show();
                    Message m = new Message();
                    m.what = EventBusAction.ACTION_PUSH_WITHDRAW;
                    m.obj = msg;
                    EventBusUtils.sendEvent(m);
                }
            } else if ("promo-code-reward".equals(what)) {
                // A promo-code reward is only forwarded on the event bus with the raw message.
                // Nothing is logged or shown here.
                String msg = bundle.getString("msg");
                Message m = new Message();
                m.what = EventBusAction.ACTION_PUSH_PROMOCODE;
                m.obj = msg;
                EventBusUtils.sendEvent(m);
            } else if ("worldCup_GetBall".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                // The three world-cup branches differ only in the "from" extra, which tells
                // GlobalDialogActivity which case it is showing. The raw message is passed under
                // "message".
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "DIALOG_FROM_worldCup_GetBall");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("worldCup_GetBallCode".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "DIALOG_FROM_worldCup_GetBallCode");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("worldCup_winPrize".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "DIALOG_FROM_worldCup_winPrize");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("reject_code".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                // "reject_code" and "qualificaton_code" start the dialog with the same "from"
                // value, so the dialog cannot tell them apart except through the message text.
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "reject_code_and_qualificaton_code");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("qualificaton_code".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "reject_code_and_qualificaton_code");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("order_win".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                // Here the message is parsed into an OrderWin, and that object, not the JSON
                // string, is put under "message". The dialog therefore reads a typed extra for
                // this "from" value.
                OrderWin order = JSON.parseObject(msg, OrderWin.class);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "order_win");
                intentDialog.putExtra("message", order);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("betResponse".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "bet response:" + msg);
                // The response is parsed once and the same BetResponse instance goes to every bet
                // listener. There is no try here, so an exception from a listener leaves onReceive
                // and the remaining listeners are not called.
                BetResponse response = JSON.parseObject(msg, BetResponse.class);
                for (BetResponseListener listener : betListeners) {
                    listener.onBetResponse(response);
                }
            } else if ("notice_window".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "notice window:" + msg);
                // A "notice_window" message is shown with the "from" value "window".
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "window");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("gift_notify".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "bet response:" + msg);
                // The event carries no obj, while the dialog gets the message. The event is posted
                // before the dialog starts, so both happen for every gift_notify.
                Message m = new Message();
                m.what = EventBusAction.ACTION_FIRST_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(m);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "package");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("dispatch_gift".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "bet response:" + msg + ",," + "what: " + what);
                // Gift dispatch depends on the current screen. On MainActivity, if its adDialog is
                // showing or its isDialogShowing flag is set, the message is posted as
                // ACTION_GIFT_MARKET instead of starting another dialog. Otherwise the
                // coupon_market dialog starts.
                if (ActivityStack.getInstance().currentActivity() instanceof MainActivity) {
                    if ((((MainActivity) ActivityStack.getInstance().currentActivity()).adDialog != null && ((MainActivity) ActivityStack.getInstance().currentActivity()).adDialog.isShowing())
                            || ((MainActivity) ActivityStack.getInstance().currentActivity()).isDialogShowing) {
                        Message m = new Message();
                        m.what = EventBusAction.ACTION_GIFT_MARKET;
                        m.obj = msg;
                        EventBusUtils.sendEvent(m);
                    } else {
                        Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                        intentDialog.putExtra("from", "coupon_market");
                        intentDialog.putExtra("message", msg);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.instance.startActivity(intentDialog);
                    }
                } else if (ActivityStack.getInstance().currentActivity() instanceof VerifyMobileActivity) {
                    // On VerifyMobileActivity the event is posted only when that activity's
                    // registered flag is true. When it is false, this broadcast does nothing at
                    // all.
                    if (((VerifyMobileActivity) ActivityStack.getInstance().currentActivity()).registered) {
                        Message m = new Message();
                        m.what = EventBusAction.ACTION_GIFT_MARKET;
                        m.obj = msg;
                        EventBusUtils.sendEvent(m);
                    }
                } else {
                    // Any other current activity, including none, gets the coupon_market dialog
                    // directly.
                    Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                    intentDialog.putExtra("from", "coupon_market");
                    intentDialog.putExtra("message", msg);
                    intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.instance.startActivity(intentDialog);
                }
            } else if ("liveNumChange".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "bet response:" + msg + ",," + "what: " + what);
                // A live-count change is forwarded as ACTION_LIVE_CHANGE with the raw message.
                // Nothing is shown.
                Message m = new Message();
                m.what = EventBusAction.ACTION_LIVE_CHANGE;
                m.obj = msg;
                EventBusUtils.sendEvent(m);
            } else if ("admin_gift_notify".equals(what)) {//admin派发礼包
                String msg = bundle.getString("msg");
                // Same screen check as dispatch_gift, minus the VerifyMobileActivity case. While
                // MainActivity has a dialog up, the message goes out as ACTION_ADMIN_GIFT. In
                // every other case the admin_gift_notify dialog starts.
                if (ActivityStack.getInstance().currentActivity() instanceof MainActivity) {
                    boolean isBK = (((MainActivity) ActivityStack.getInstance().currentActivity()).adDialog != null && ((MainActivity) ActivityStack.getInstance().currentActivity()).adDialog.isShowing());
                    if (isBK || ((MainActivity) ActivityStack.getInstance().currentActivity()).isDialogShowing) {
                        Message m = new Message();
                        m.what = EventBusAction.ACTION_ADMIN_GIFT;
                        m.obj = msg;
                        EventBusUtils.sendEvent(m);
                    } else {
                        Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                        intentDialog.putExtra("from", "admin_gift_notify");
                        intentDialog.putExtra("message", msg);
                        intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.instance.startActivity(intentDialog);
                    }
                } else {
                    Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                    intentDialog.putExtra("from", "admin_gift_notify");
                    intentDialog.putExtra("message", msg);
                    intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.instance.startActivity(intentDialog);
                }
            } else if ("pop_tips".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "risk bet:" + msg);
                // A "pop_tips" message is shown in the dialog with the "from" value "pop_tips".
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "pop_tips");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("general_dialog".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "MESSAGE_LCB_GENERAL_DIALOG:" + msg);
                // The "from" values do not match the "what" keys here: general_dialog opens the
                // dialog as "lose_cash_back", and two_coupon_code, below, opens it as
                // "benefit_coupon".
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "lose_cash_back");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("two_coupon_code".equals(what)) {
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "MESSAGE_LCB_GENERAL_DIALOG:" + msg);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "benefit_coupon");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            } else if ("deposit-gift-send".equals(what)) {//存款送礼
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "MESSAGE_GIFT_PACKAGE_PUSH:" + msg);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                // Both this branch and the next only start the dialog, each with its own "from"
                // value, and post no event.
                intentDialog.putExtra("from", "deposit-gift-send");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            }else if ("surprise_thursday_winPrize".equals(what)) {//惊喜星期四
                String msg = bundle.getString("msg");
                if (SportConfig.enabled)
                    Log.i("WebSocketReceiver", "MESSAGE_GIFT_PACKAGE_PUSH:" + msg);
                Intent intentDialog = new Intent(MyApp.instance, GlobalDialogActivity.class);
                intentDialog.putExtra("from", "DIALOG_FROM_SURPRISE_THURSDAY_WINPRIZE");
                intentDialog.putExtra("message", msg);
                intentDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.instance.startActivity(intentDialog);
            }else if ("Gift-Notice-V5".equals(what)) {
                // This branch shares withdrawCount with withdrawal results, so the two kinds of
                // notices draw type values from one sequence.
                withdrawCount++;
                String msg = bundle.getString("msg");
                String message = JSON.parseObject(msg).getString("message");
                if (SportConfig.enabled) Log.i("WebSocketReceiver", msg);
                Activity activity = ActivityStack.getInstance().currentActivity();
                BottomPushBean.ItemBean itemBean = new BottomPushBean.ItemBean();
                itemBean.title=message;
                itemBean.url="melnofen://gifts";
                // Tapping the detail opens the item's URL through DeepLinkRouter, using the
                // activity captured when the broadcast arrived. Closing runs no extra code in this
                // listener.
                BottomTextNotice notice = new BottomTextNotice(activity, itemBean, new BottomTextNotice.BottomNoticeListener() {
                    @Override
                    public void onDetailClick(BottomPushBean.ItemBean bean) {
                        DeepLinkRouter.open(activity,bean.url);
                    }

                    @Override
                    public void onCloseClick(BottomPushBean.ItemBean bean) {

                    }
                });
                // The bottom notice is shown with the same collapsible, style and duration
                // settings as the other pushed notices.
                new CustomNotification<Void>()
                        .setType(withdrawCount)
                        .setCollapsible(true)
                        .setStyle(10000)
                        .setDuration(100)
                        .setHost(notice)
                        .show();

            }else if ("user_daily_firstbet_reward".equals(what)) {//每日首投
                // The daily first-bet reward only posts ACTION_FIRSTBET_REWARD with no obj. The
                // "msg" extra is never read.
                Message m = new Message();
                m.what = EventBusAction.ACTION_FIRSTBET_REWARD;
                EventBusUtils.sendEvent(m);
            }
        }
    }
}
