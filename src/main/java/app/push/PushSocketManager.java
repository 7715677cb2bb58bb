/*
 * Keeps one Socket.IO connection to Api.SOCKET_URI and passes what the server pushes to the rest
 * of the app as broadcasts limited to this app's package. Control comes in through the binder
 * methods start, close, restart and send. These call connectSocket, closeSocket, restartConnection
 * and sendSocketMessage, and all four of those read or replace the shared socket field. Each new
 * socket gets connection-state logs plus one listener field for each server event. The
 * match_status, odds_change, removeMarket and bestOdds events arrive as protobuf bytes and are
 * parsed, then broadcast under the match action; the rest are broadcast as text under the user
 * action, and every broadcast carries a "what" extra naming its event. Outgoing messages leave
 * only while the socket is connected.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.melnofen.android.api.Api;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;

import app.sport.SportConfig;

import app.notification2.Logger;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * The listener objects are instance fields, created once with the manager. Every socket that
 * connectSocket builds registers these same objects, so a restart reattaches identical handlers to
 * the new socket.
 */
public class PushSocketManager {
    /**
     * Used by every broadcast: it supplies the package name that limits each Intent, and it makes
     * the sendBroadcast call. The constructor sets it, and nothing in this class changes it
     * afterwards.
     */
    public Context context = null;

    /**
     * Null before the first connectSocket and after closeSocket. connectSocket assigns a new
     * instance on each call; restartConnection and closeSocket are the methods that close the
     * previous one.
     */
    public Socket socket = null;

    /**
     * The shared instance from getInstance. The public constructor can still create separate
     * managers that do not share it.
     */
    public static PushSocketManager instance = null;

    /**
     * Only stores the context. No socket exists until connectSocket is called.
     */
    public PushSocketManager(Context context){
        this.context = context;
    }

    /**
     * Lazy singleton that keeps the first caller's context; later calls ignore their argument.
     * Example: getInstance(a) followed by getInstance(b) returns one object whose context is still
     * a.
     */
    public static PushSocketManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushSocketManager(context);
        }
        return instance;
    }

    /**
     * Binder entry points handed out by getBinder. start() builds a socket that binds the
     * logged-in user and broadcasts the connect event. restart() builds one that does the same.
     */
    public WebsocketInterface.Stub lifecycleListener = new WebsocketInterface.Stub() {
        @Override
        public void start() {
            connectSocket(true);
        }

        // Shuts the connection and clears the field, so later send calls do nothing until start or
        // restart builds a new socket.
        @Override
        public void close() {
            closeSocket();
        }

        @Override
        public void restart() {
            restartConnection();
        }

        // The caller gets nothing back: this returns void, and the Ack inside sendSocketMessage
        // only writes a log.
        @Override
        public void send(String eventName, String msg) {
            sendSocketMessage(eventName, msg);
        }

        @Override
        public void configure(int pingInterval, long recoveryTimeout, boolean throttle, float throttleMaxPerSecond, double throttleLatencyMin, String transport) {

        }
    };

    /**
     * Closing first and clearing in finally leaves the field null even when close throws, so
     * sendSocketMessage stops emitting and the next connectSocket starts fresh. If socket is
     * already null, the method only sets it to null again.
     */
    public final void closeSocket(){
        try{
            if(socket != null){
                if (SportConfig.enabled) Log.e("WebSocketServer", "close socket!");
                socket.close();
            }
        }
        catch (Exception e){
            AppUtils.logException(e, 262);
        }
        finally {
            socket = null;
        }
    }

    /**
     * Closes the current socket if there is one, then opens a new one with isNeedMonitorStatus
     * set. If close throws, the catch skips connectSocket, so no new socket is built and the field
     * keeps the closed instance.
     */
    public final void restartConnection(){
        try {
            if (SportConfig.enabled) Log.e("WebSocketServer", "restartConnection");
            if (socket != null) {
                socket.close();
            }
            // Passes true, so the socket built here sends "user_login" and broadcasts
            // "message_event_connect" on connect. Unlike closeSocket, the field is not cleared
            // first; connectSocket overwrites it with the new instance.
            connectSocket(true);
        }
        catch (Exception e){
            AppUtils.logException(e, 263);
        }
    }

    /**
     * Emits messageEventName with msg as its only argument and attaches an Ack, which asks the
     * server to acknowledge. The server's acknowledgement is only logged.
     */
    public final void sendSocketMessage(final String messageEventName, final String msg){
        try {
            // Nothing is queued here. If socket is null or not connected(), the message is
            // dropped silently. That includes the "user_login" token sent from the connect
            // handler.
            if (socket != null && socket.connected()) {
                if (SportConfig.enabled) {
                    Log.i("WebSocketServer", "send message:" + messageEventName + ", " + msg);
                }
                // The Object array holds exactly one element, so the server receives one argument.
                // Example: send("user_login", token) emits user_login carrying the token string
                // alone.
                socket.emit(messageEventName, new Object[]{msg}, new Ack() {
                    @Override
                    public void call(Object... args) {
                        // Logs how many values came back with the acknowledgement, for example "1"
                        // for a single reply value.
                        if (SportConfig.enabled) Log.i("WebSocketServer", args.length + "");
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions from emit are logged and not rethrown, so callers of send never see a
            // failure.
            AppUtils.logException(e, 259);
        }
    }

    // When isNeedMonitorStatus is set, a successful connect binds the logged-in user and broadcasts the connect event
    public final void connectSocket(final boolean isNeedMonitorStatus){
        try {
            // Each call builds a new options object and a new socket; nothing from a previous
            // connection is reused except the listener fields.
            IO.Options opts = new IO.Options();
            // Socket.IO endpoint path: the handshake goes to /bet on the host of Api.SOCKET_URI,
            // not to the library default /socket.io.
            opts.path = "/bet";
            // Added to the handshake URL as device=APP on every connection attempt, including
            // automatic reconnects.
            opts.query = "device=APP";
            // Automatic reconnection allows up to 10 attempts. The first waits about 1000 ms,
            // later waits grow, and no wait goes above 30000 ms. Once the tenth attempt fails the
            // client stops trying, and only another connectSocket or restart connects again.
            opts.reconnection = true;
            opts.reconnectionAttempts = 10;
            opts.reconnectionDelay = 1000;
            opts.reconnectionDelayMax = 30000;
            // WebSocket transport only, with no HTTP long-polling fallback, so a blocked WebSocket
            // shows up as connect_error.
            opts.transports = new String[]{"websocket"};
            // IO.socket throws on a malformed URI. The catch at the bottom then logs it, and the
            // field keeps whatever socket it held before this call.
            socket = IO.socket(Api.SOCKET_URI, opts);
            // The handler needs a final local because anonymous classes can capture only final or
            // effectively final locals, and the field itself can be reassigned.
            final Socket created = socket;

            // Socket.on returns the emitter, which lets the registrations chain. Every handler is
            // attached before connect() so that no early event arrives with nobody listening.
            socket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    // The connect, reconnect, connect_error and disconnect logs are written every
                    // time. Most other logs in this class are gated on SportConfig.enabled.
                    Log.e("WebSocketServer", "connect");
                    // The logs read the socket this handler was registered on, not the field, which
                    // closeSocket may have cleared by the time it fires.
                    if(isNeedMonitorStatus) {
                        // The handler runs on every successful connect, including automatic
                        // reconnects, so login state is read fresh each time. A user who logs in
                        // before a reconnect is bound on that reconnect.
                        if (UserSession.isLoggedIn()) {
                            if (SportConfig.enabled) {
                                Log.e("WebSocketServer", "connect and bind user login,session:" + created.id());
                            }
                            // sendSocketMessage reads the socket field, not created. If the field
                            // has since been replaced or cleared, the token goes to the newer
                            // socket or is not sent at all.
                            sendSocketMessage("user_login", UserSession.getToken());

                        } else {
                            if (SportConfig.enabled) {
                                Log.e("WebSocketServer", "connect and no login,session:" + created.id());
                            }
                        }

                        // The connect notice uses the match action and carries only "what", with
                        // no "msg" extra, so receivers get no payload for it.
                        Intent intent = new Intent();
                        intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE");
                        Bundle bundle = new Bundle();
                        bundle.putString("what", "message_event_connect");
                        intent.putExtras(bundle);
                        // setPackage limits delivery to receivers inside this app's own package;
                        // every broadcast below does the same.
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }
                    else{
                        // Without monitoring, a connect only logs the session id. No token is sent
                        // and nothing is broadcast.
                        if (SportConfig.enabled) Log.e("WebSocketServer", "connect session:" + created.id());
                    }
                }
            }).on("reconnect", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    Log.e("WebSocketServer", "reconnect");
                }
            }).on("connect_error", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    // Each failed attempt reaches this handler. With reconnection on, the client
                    // keeps retrying within the limits set above.
                    Log.e("WebSocketServer", "connect_error");
                }
            }).on("disconnect", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    // A manual close through closeSocket or restartConnection also fires this. A
                    // close made that way does not start automatic reconnection.
                    Log.e("WebSocketServer", "disconnect");
                }
            }).on("match_status", matchStatusListener)
                    .on("odds_change", oddsChangeListener)
                    .on("removeMarket", removeMarketListener)
                    .on("bestOdds", bestOddsListener)
                    .on("kickoff", kickoffListener)
                    .on("push_amount", pushAmountListener)
                    .on("notice_response", noticeResponseListener)
                    .on("order_win", orderWinListener)
                    .on("betResponse", betResponseListener)
                    .on("notice_window", noticeWindowListener)
                    .on("gift_notify", giftNotifyListener)
                    .on("dispatch_gift", dispatchGiftListener)
                    .on("liveNumChange", liveNumChangeListener)
                    .on("admin_gift_notify", adminGiftNotifyListener)
                    .on("pop_tips", popTipsListener)
                    .on("mail_code", mailCodeListener)
                    .on("general_dialog", generalDialogListener)
                    .on("two_coupon_code", twoCouponCodeListener)
                    .on("reject_code", rejectCodeListener)
                    .on("qualificaton_code", qualificationCodeListener)
                    .on("payment_push", paymentPushListener)
                    .on("points", pointsListener)
                    .on("Push_Withdraw_Result", withdrawResultListener)
                    .on("promo-code-reward", promoCodeRewardListener)
                    .on("worldCup_GetBall", worldCupGetBallListener)
                    .on("worldCup_GetBallCode", worldCupGetBallCodeListener)
                    .on("worldCup_winPrize", worldCupWinPrizeListener)
                    .on("deposit-gift-send", depositGiftSendListener)
                    .on("Gift-Notice-V5", giftNoticeListener)
                    .on("surprise_thursday_winPrize", surpriseThursdayWinPrizeListener)
                    .on("user_daily_firstbet_reward", userDailyFirstBetRewardListener);

            // connect() starts the handshake asynchronously and returns before the connect handler
            // runs, so socket.connected() can still be false right after this line.
            socket.connect();
        }
        catch (Exception e){
            // Failures while building the socket are only written to the log here. The other
            // control methods report theirs through AppUtils.logException.
            Log.e("WebSocketServer", e.getMessage());
        }
    }

    /**
     * Returns the stub as an IBinder. Every holder of it drives this one manager and its shared
     * socket field.
     */
    public IBinder getBinder(){
        return lifecycleListener;
    }

    /**
     * Binary handler: the first argument must be the raw bytes of a MatchStatus protobuf. A null
     * argument is ignored. A non-byte payload fails the cast, malformed bytes fail parseFrom and
     * an event with no arguments fails the index; all three are caught, and nothing is broadcast.
     */
    public Emitter.Listener matchStatusListener = new Emitter.Listener() {
        // A lint marker for API level 24. It adds no runtime version check.
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                MatchStatusProto.MatchStatus matchStatus = MatchStatusProto.MatchStatus.parseFrom((byte[]) objects[0]);
                // The toString dump is built only when SportConfig.enabled is true, because the
                // condition also guards the string concatenation.
                if (SportConfig.enabled) Logger.logDefault("matchStatus:"+matchStatus.toString());
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE");
                Bundle bundle = new Bundle();
                // The parsed message is stored with putSerializable, so receivers read it back
                // with getSerializable. The "what" value tells them which proto type to cast it
                // to.
                bundle.putSerializable("msg",matchStatus);
                bundle.putString("what", "match_status");
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                // A normal broadcast: sendBroadcast returns at once and receivers run later, so
                // this handler does not wait for them.
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Besides the printed stack trace, the failure is also reported through
                // AppUtils.logException. Most of the text handlers further down only print the
                // stack trace.
                AppUtils.logException(e, 260);
            }
        }
    };

    /**
     * Same flow as matchStatusListener, but the bytes decode to an OddsChangeNoticeList. The whole
     * list is broadcast as one message under "odds_change", not split per entry.
     */
    public Emitter.Listener oddsChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled){
                    // This receipt log comes before the null check, so with logging on it also
                    // records events whose payload is null.
                    Log.i("WebSocketServer", "oddsChangeListener receiver");
                }
                if (objects[0] == null) return;
                OddsChangeNoticeProto.OddsChangeNoticeList oddsChangeNoticeList = OddsChangeNoticeProto.OddsChangeNoticeList.parseFrom((byte[]) objects[0]);
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg",oddsChangeNoticeList);
                bundle.putString("what", "odds_change");
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e,261);
            }
        }
    };

    /**
     * Decodes the bytes as a BetEventNoticeList and broadcasts it on the match action under
     * "removeMarket". Failures are reported with the same AppUtils tag as oddsChangeListener.
     */
    public Emitter.Listener removeMarketListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                BetEventNoticeProto.BetEventNoticeList betEventNoticeList = BetEventNoticeProto.BetEventNoticeList.parseFrom((byte[]) objects[0]);
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg",betEventNoticeList);
                bundle.putString("what", "removeMarket");
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e,261);
            }
        }
    };

    /**
     * The last protobuf handler: it decodes a BestOddsChangeNoticeList. Every handler after this
     * one sends text instead of a parsed message.
     */
    public Emitter.Listener bestOddsListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                BestOddsChangeNoticeProto.BestOddsChangeNoticeList bestOddsChangeNoticeList = BestOddsChangeNoticeProto.BestOddsChangeNoticeList.parseFrom((byte[]) objects[0]);
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_MATCH_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putSerializable("msg",bestOddsChangeNoticeList);
                bundle.putString("what", "bestOdds");
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.logException(e,261);
            }
        }
    };

    /**
     * Text pattern used by all handlers from here down. The first argument is converted with
     * toString, put under "msg" and broadcast on the user action. A JSON object payload such as
     * {"id":1} arrives as that text, so receivers parse it themselves.
     */
    public Emitter.Listener kickoffListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "kickoff");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Kickoff is the only text handler that also reports through
                // AppUtils.logException.
                AppUtils.logException(e,261);
            }
        }
    };

    /**
     * Forwards push_amount text unchanged. A failure is only printed to the stack trace and is not
     * reported.
     */
    public Emitter.Listener pushAmountListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "push_amount");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * With SportConfig.enabled, the log reads the payload before the null check, so a null payload
     * throws NullPointerException inside the try and is caught. With logging off, the null check
     * returns. Either way, nothing is broadcast for null.
     */
    public Emitter.Listener noticeResponseListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "notice_response");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same log-then-check order as noticeResponseListener, broadcast under "payment_push".
     */
    public Emitter.Listener paymentPushListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "payment_push");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * As in every handler here, the "what" value is the exact event name the listener is
     * registered for, here "points".
     */
    public Emitter.Listener pointsListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "points");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The "what" value keeps the server's capitalised name Push_Withdraw_Result, so receivers must
     * compare it with the same case.
     */
    public Emitter.Listener withdrawResultListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "Push_Withdraw_Result");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Hyphenated event names such as promo-code-reward become the "what" value unchanged.
     */
    public Emitter.Listener promoCodeRewardListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "promo-code-reward");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Pairs with the next handler. The two events differ only in their "what" value, which is all
     * that lets receivers tell them apart.
     */
    public Emitter.Listener worldCupGetBallListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "worldCup_GetBall");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Its key worldCup_GetBallCode begins with the previous key worldCup_GetBall, so receivers
     * must compare whole strings, not prefixes.
     */
    public Emitter.Listener worldCupGetBallCodeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "worldCup_GetBallCode");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Broadcast under "worldCup_winPrize". A failure to convert or send is printed and the event
     * is dropped, with no retry.
     */
    public Emitter.Listener worldCupWinPrizeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "worldCup_winPrize");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the first argument is read, so any extra arguments sent with deposit-gift-send are
     * ignored.
     */
    public Emitter.Listener depositGiftSendListener = new Emitter.Listener(){
        @Override
        public void call(Object... objects){
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "deposit-gift-send");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Same log-then-check text flow, broadcast under "surprise_thursday_winPrize".
     */
    public Emitter.Listener surpriseThursdayWinPrizeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "surprise_thursday_winPrize");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Registered for "Gift-Notice-V5". It is separate from gift_notify, admin_gift_notify and
     * dispatch_gift, and each of those has its own handler and "what" value.
     */
    public Emitter.Listener giftNoticeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "Gift-Notice-V5");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Broadcasts reject_code text on the user action, after the same log-then-check order as the
     * handlers above.
     */
    public Emitter.Listener rejectCodeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "reject_code");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The null check comes before the log here, so a null payload returns quietly even with
     * logging on. The key keeps the spelling qualificaton_code used in the registration.
     */
    public Emitter.Listener qualificationCodeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                if(SportConfig.enabled) {
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "qualificaton_code");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Checks for null first and does no logging, then sends the text under "order_win".
     */
    public Emitter.Listener orderWinListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "order_win");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Forwards betResponse text as it arrives. Nothing here links it to an earlier outgoing
     * message, so any matching is left to receivers.
     */
    public Emitter.Listener betResponseListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "betResponse");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Broadcasts notice_window text; failures are printed to the stack trace only.
     */
    public Emitter.Listener noticeWindowListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "notice_window");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Forwards gift_notify text under the user action.
     */
    public Emitter.Listener giftNotifyListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "gift_notify");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Null is checked before logging, so the two debug lines print only when a real payload
     * arrives.
     */
    public Emitter.Listener twoCouponCodeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                if(SportConfig.enabled) {
                    Log.i("WebSocketServer", "twoCouponListener receiver");
                    Log.d("WebSocketServer", "msg:" + objects[0].toString());
                }
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "two_coupon_code");
                bundle.putString("msg", objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Broadcasts general_dialog text unchanged under the user action.
     */
    public Emitter.Listener generalDialogListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "general_dialog");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Forwards dispatch_gift text; the null check is the only filtering done.
     */
    public Emitter.Listener dispatchGiftListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "dispatch_gift");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Each liveNumChange event becomes its own broadcast; nothing here merges or drops repeated
     * events.
     */
    public Emitter.Listener liveNumChangeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "liveNumChange");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Forwards admin_gift_notify text. It is kept apart from gift_notify by its own "what" value.
     */
    public Emitter.Listener adminGiftNotifyListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "admin_gift_notify");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Broadcasts pop_tips text under the user action.
     */
    public Emitter.Listener popTipsListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "pop_tips");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Forwards mail_code text unchanged.
     */
    public Emitter.Listener mailCodeListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "mail_code");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Writes through the same app.notification2 Logger as matchStatusListener rather than
     * android.util.Log, and is the last handler that connectSocket registers.
     */
    public Emitter.Listener userDailyFirstBetRewardListener = new Emitter.Listener() {
        @Override
        public void call(Object... objects) {
            try {
                // Concatenation turns a null payload into the text "null", so this log runs before
                // the null check without throwing. It is also not gated on SportConfig.enabled.
                // The check below still stops the broadcast.
                Logger.logDefault("user_daily_firstbet_reward， msg:"+objects[0]);
                if (objects[0] == null) return;
                Intent intent = new Intent();
                intent.setAction("com.melnofen.android.ACTION_RECEIVE_PUSH_USER_MESSAGE");
                Bundle bundle = new Bundle();
                bundle.putString("what", "user_daily_firstbet_reward");
                bundle.putString("msg",objects[0].toString());
                intent.putExtras(bundle);
                intent.setPackage(context.getPackageName());
                context.sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
