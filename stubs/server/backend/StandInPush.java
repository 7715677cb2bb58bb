/*
 * Stand-in for the betting backend's socket.io push (Api.SOCKET_URI, path /bet) that PushSocketManager
 * listens to. Built on netty-socketio (Socket.IO v5 / Engine.IO v4). It binds a socket to its user on
 * "user_login" (the token), takes the app's enter_page/leave_page and enter_page2/leave_page2, sends match
 * events to every socket as protobuf bytes (match_status, odds_change, removeMarket, bestOdds) and user events
 * as JSON text to that user's sockets.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;
import com.melnofen.android.protobuf.BestOddsChangeNoticeProto;
import com.melnofen.android.protobuf.BetEventNoticeProto;
import com.melnofen.android.protobuf.MatchStatusProto;
import com.melnofen.android.protobuf.OddsChangeNoticeProto;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;

import java.net.ServerSocket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInPush {

    private final StandInBackend backend;
    private final Map<UUID, StandInBackend.Account> bound = new ConcurrentHashMap<>();
    private SocketIOServer server;
    private int port;

    StandInPush(StandInBackend backend) { this.backend = backend; }

    void start() throws Exception {
        for (int tries = 1; ; tries++) {
            try {
                listen();
                return;
            } catch (Exception e) { // another process took the free port before the bind: take another
                if (server != null) server.stop();
                if (tries == 5) throw e;
            }
        }
    }

    private void listen() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/bet");
        server = new SocketIOServer(config);
        // netty-socketio 2.0.x still puts the Engine.IO v3 type byte (4) before each binary attachment on
        // websocket; Engine.IO v4 clients (the app's socket.io-client 2.x) would read it as data: drop it.
        server.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addLast(new ChannelOutboundHandlerAdapter() {
                    @Override
                    public void write(ChannelHandlerContext ctx, Object msg, ChannelPromise promise) throws Exception {
                        if (msg instanceof BinaryWebSocketFrame) ((BinaryWebSocketFrame) msg).content().skipBytes(1);
                        super.write(ctx, msg, promise);
                    }
                });
            }
        });
        server.addEventListener("user_login", Object.class, (client, token, ack) -> {
            StandInBackend.Account a = backend.session(String.valueOf(token));
            if (a != null) bound.put(client.getSessionId(), a);
            backend.say("push user_login " + (a == null ? "with an unknown token" : a.phone));
            if (ack.isAckRequested()) ack.sendAckData(a != null);
        });
        // the rooms the app enters and leaves (MatchRequestHelper: a list or match page; JalveDorManager: the slip's
        // selections); every socket gets the match events anyway, so they are only logged.
        for (String room : new String[]{"enter_page", "leave_page", "enter_page2", "leave_page2"})
            server.addEventListener(room, Object.class, (client, page, ack) -> backend.say("push " + room + " " + page));
        server.addDisconnectListener(client -> bound.remove(client.getSessionId()));
        server.start();
    }

    void stop() { server.stop(); }

    int port() { return port; }

    /** Sends a user event (JSON text, read by the app as objects[0].toString()) to the user's sockets. */
    void toUser(StandInBackend.Account a, String event, String json) {
        for (SocketIOClient c : server.getAllClients())
            if (bound.get(c.getSessionId()) == a) c.sendEvent(event, json);
        backend.say("push " + event + " to " + a.phone + ": " + json);
    }

    /** The balance after a change, as push_amount "userId:balance" (WebSocketReceiver keeps the part after the colon). */
    void balance(StandInBackend.Account a) {
        toUser(a, "push_amount", a.userId + ":" + StandInBackend.money(a.balance));
    }

    private void toAll(String event, byte[] bytes) {
        server.getBroadcastOperations().sendEvent(event, (Object) bytes);
        backend.say("push " + event + " (" + bytes.length + " bytes)");
    }

    void matchStatus(JsonObject m) {
        MatchStatusProto.MatchStatus.Builder b = MatchStatusProto.MatchStatus.newBuilder()
                .setEventId(m.get("id").getAsString())
                .setProducer(m.get("producer").getAsInt())
                .setActive(m.get("active").getAsBoolean());
        if (m.has("homeScore")) b.setHomeScore(m.get("homeScore").getAsString());
        if (m.has("awayScore")) b.setAwayScore(m.get("awayScore").getAsString());
        if (m.has("matchStatus")) b.setMatchStatusDescription(m.get("matchStatus").getAsString());
        toAll("match_status", b.build().toByteArray());
    }

    void oddsChanged(JsonObject m, String marketId, String outcomeId, double odds, boolean active) {
        String eventId = m.get("id").getAsString();
        int producer = m.get("producer").getAsInt();
        String specifiers = backend.specifiers(marketId);
        toAll("odds_change", OddsChangeNoticeProto.OddsChangeNoticeList.newBuilder()
                .addList(OddsChangeNoticeProto.OddsChangeNotice.newBuilder().setProducer(producer).setEventId(eventId)
                        .setMarketId(marketId).setSpecifiers(specifiers).setId(outcomeId).setOdds(odds).setActive(active))
                .build().toByteArray());
        toAll("bestOdds", BestOddsChangeNoticeProto.BestOddsChangeNoticeList.newBuilder()
                .addList(BestOddsChangeNoticeProto.BestOddsChangeNotice.newBuilder().setProducer(producer).setEventId(eventId)
                        .setMarketId(marketId).setSpecifiers(specifiers).setId(outcomeId).setOdds(odds).setActive(active))
                .build().toByteArray());
    }

    void marketRemoved(JsonObject m, String marketId, String specifiers) {
        toAll("removeMarket", BetEventNoticeProto.BetEventNoticeList.newBuilder()
                .addList(BetEventNoticeProto.BetEventNotice.newBuilder().setProducer(m.get("producer").getAsInt())
                        .setEventId(m.get("id").getAsString()).setMarketId(Integer.parseInt(marketId))
                        .setSpecifiers(specifiers).setMarketStatus("closed"))
                .build().toByteArray());
    }
}
