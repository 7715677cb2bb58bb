/*
 * Stand-in routes of the push area: the Firebase messaging token each device reports (Api.reportFCMToken), and the
 * World Cup draw's prize push (a test hook: the test names the winning ball code).
 */
package backend;

import java.util.List;
import java.util.Map;

public final class PushRoutes {
    static void install(StandInBackend b) {
        b.on("/api/sys/uploadFirebaseMsgToken", q -> {
            b.fcmTokens.put(StandInBackend.need(q, "deviceUid"), StandInBackend.need(q, "firebaseMsgToken"));
            b.say("firebase token of device " + q.p("deviceUid") + ", user " + q.p("userId"));
            return null;
        });
    }

    /** The World Cup draw picks the account's ball code: it is told through worldCup_winPrize (WorldCupWinPrizeEntry). */
    public static void worldCupDraw(StandInBackend b, String phone, String code) {
        StandInBackend.Account a = b.account(phone);
        String name = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 3);
        b.push.toUser(a, "worldCup_winPrize", b.gson.toJson(Map.of("imgUrl", "", "periodType", 1,
                "data", List.of(Map.of("userName", name, "code", code, "isMe", true)))));
    }
}
